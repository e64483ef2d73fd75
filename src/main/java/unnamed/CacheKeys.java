/*
 * Turns image cache keys into string keys. Each key's URI string is encoded as UTF-8, hashed with
 * SHA-1 and Base64-encoded. A MultiCacheKey expands to one hash per contained key, in list order,
 * and a plain key gives a one-element list. toStringKey keeps only the first contained key. Both
 * public methods rethrow the checked encoding exception as an unchecked one.
 */
package unnamed;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.util.SecureHashUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class CacheKeys {
    public static List<String> toStringKeys(CacheKey cacheKey) {
        try {
            List<String> stringKeys;
            // Example: a MultiCacheKey holding three keys gives a list of three hashes in the same
            // order as its keys.
            if (cacheKey instanceof MultiCacheKey) {
                List<CacheKey> repeats = ((MultiCacheKey) cacheKey).getCacheKeys();
                stringKeys = new ArrayList<>(repeats.size());
                for (int i = 0; i < repeats.size(); ++i) {
                    stringKeys.add(encodeKey(repeats.get(i)));
                }
            } else {
                stringKeys = new ArrayList<>(1);
                stringKeys.add(encodeKey(cacheKey));
            }
            return stringKeys;
        } catch (UnsupportedEncodingException e) {
            // Apparently UTF-8 is unsupported on this platform? Can't do anything.
            throw new RuntimeException(e);
        }
    }

    public static String toStringKey(CacheKey cacheKey) {
        try {
            if (cacheKey instanceof MultiCacheKey) {
                // Needs at least one contained key, because only the first one is hashed.
                cacheKey = ((MultiCacheKey) cacheKey).getCacheKeys().get(0);
            }
            return encodeKey(cacheKey);
        } catch (UnsupportedEncodingException e) {
            // Apparently UTF-8 is unsupported on this platform? Can't do anything.
            throw new RuntimeException(e);
        }
    }

    private static String encodeKey(CacheKey key) throws UnsupportedEncodingException {
        // The URI string's UTF-8 bytes are hashed, so keys with equal URI strings always give
        // equal string keys.
        return SecureHashUtil.makeSHA1HashBase64(key.getUriString().getBytes("UTF-8"));
    }
}
