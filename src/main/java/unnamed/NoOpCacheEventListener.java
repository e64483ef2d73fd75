package unnamed;

import com.facebook.cache.common.CacheEventListener;

/**
 * {@link CacheEventListener} implementation that does nothing on all events.
 */
public class NoOpCacheEventListener implements CacheEventListener {

    private static NoOpCacheEventListener a = null;

    private NoOpCacheEventListener() {}

    /**
     * Lazily created singleton. synchronized ensures concurrent first calls share one instance.
     */
    public static synchronized NoOpCacheEventListener a() {
        if (a == null) {
            a = new NoOpCacheEventListener();
        }

        return a;
    }

    /**
     * Every event callback below is deliberately empty, so cache events are dropped.
     */
    @Override
    public void a(CacheEvent event) { }

    @Override
    public void b(CacheEvent event) { }

    @Override
    public void c(CacheEvent event) { }

    @Override
    public void d(CacheEvent event) { }

    @Override
    public void e(CacheEvent event) { }

    @Override
    public void f(CacheEvent event) { }

    @Override
    public void g(CacheEvent event) { }
}
