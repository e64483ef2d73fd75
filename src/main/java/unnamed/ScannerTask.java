package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** Drops, off the main thread, the reply ApiRequest cached in the default preferences under a key. */
public class ScannerTask extends Thread {
    private final Context context;
    private final String cacheKey;

    public ScannerTask(Context context, String cacheKey) {
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(cacheKey).commit();
    }
}
