/*
 * Provides one lazily created, shared CacheErrorLogger that discards every error. getInstance is
 * synchronized, so concurrent first calls still create only one instance.
 */
package unnamed;

import com.facebook.cache.common.CacheErrorLogger;

/** {@link CacheErrorLogger} implementation that does nothing. */
public class NoOpCacheErrorLogger implements CacheErrorLogger {

    private static NoOpCacheErrorLogger a = null;

    private NoOpCacheErrorLogger() {}

    public static synchronized NoOpCacheErrorLogger getInstance() {
        if (a == null) {
            a = new NoOpCacheErrorLogger();
        }

        return a;
    }

    @Override
    public void logError(CacheErrorCategory category, Class<?> clazz, String message, Throwable throwable) {}
}
