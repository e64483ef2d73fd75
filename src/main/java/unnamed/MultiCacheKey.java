/*
 * Groups several cache keys into one key. Equality and the hash follow the list, the URI string
 * comes from the first key, and containsUri matches if any inner key does.
 */
package unnamed;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;

import java.util.List;

public class MultiCacheKey implements CacheKey {
    /**
     * Keeps the caller's list itself, so later changes to that list change this key.
     */
    List<CacheKey> a;

    public MultiCacheKey(List<CacheKey> cacheKeys) {
        a = cacheKeys;
    }

    public List<CacheKey> getCacheKeys() {
        return a;
    }

    @Override
    public String toString() {
        return "MultiCacheKey:" + a.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean areKeysEqual = false;
        if (o == this) {
            areKeysEqual = true;
        } else if (o instanceof MultiCacheKey) {
            MultiCacheKey otherKey = (MultiCacheKey) o;
            // List equality compares elements in order, so the same keys in a different order are
            // not equal.
            areKeysEqual = a.equals(otherKey.a);
        }
        return areKeysEqual;
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String getUriString() {
        // Needs a non-empty list; only the first key's URI is used.
        return a.get(0).getUriString();
    }

    @Override
    public boolean containsUri(Uri uri) {
        for (CacheKey key : a) {
            // Stops at the first inner key that matches.
            if (key.containsUri(uri)) return true;
        }
        return false;
    }
}
