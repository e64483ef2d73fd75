package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric, not served by any registry), the host of the
 * crash and answers kits. Plain: it keeps the kits it is started with and reports through
 * AndroidLogger; nothing leaves the device.
 */
public class CrashReporter {
    private static CrashReporter singleton;

    private final Context context;
    private final List<Object> kits;
    private final boolean debuggable;
    private final Logger logger;

    private CrashReporter(Context context, List<Object> kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
        this.logger = new AndroidLogger(debuggable ? Log.DEBUG : Log.ERROR);
    }

    /**
     * Each call replaces the singleton and returns its own argument, unlike Fabric, where only the
     * first instance passed in is kept and returned.
     */
    public static CrashReporter start(CrashReporter reporter) {
        singleton = reporter;
        reporter.logger.debug("Fabric", "started with " + reporter.kits.size() + " kits");
        return reporter;
    }

    public static Logger getLogger() {
        return singleton != null ? singleton.logger : new AndroidLogger();
    }

    public static class Builder {
        private final Context context;
        private List<Object> kits = Collections.emptyList();
        private boolean debuggable;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder kits(Object... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CrashReporter build() {
            return new CrashReporter(context, kits, debuggable);
        }
    }
}
