/*
 * Provides one lazily created, shared CacheEventListener whose callbacks ignore every event. It
 * fits a cache that needs a listener but records nothing.
 */
package unnamed;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;

/**
 * {@link CacheEventListener} implementation that does nothing on all events.
 */
public class NoOpCacheEventListener implements CacheEventListener {

    private static NoOpCacheEventListener a = null;

    private NoOpCacheEventListener() {}

    /**
     * Synchronized on the class, so the null check and the assignment happen together and all
     * callers get the same instance.
     */
    public static synchronized NoOpCacheEventListener getInstance() {
        if (a == null) {
            a = new NoOpCacheEventListener();
        }

        return a;
    }

    @Override
    public void onHit(CacheEvent event) { }

    @Override
    public void onMiss(CacheEvent event) { }

    @Override
    public void onWriteAttempt(CacheEvent event) { }

    @Override
    public void onWriteSuccess(CacheEvent event) { }

    @Override
    public void onReadException(CacheEvent event) { }

    @Override
    public void onWriteException(CacheEvent event) { }

    @Override
    public void onEviction(CacheEvent event) { }

    @Override
    public void onCleared() { }
}
