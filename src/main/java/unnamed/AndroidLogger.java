/*
 * Implements Logger on top of android.util.Log and drops messages below a minimum priority. Each
 * named method checks a fixed priority through isLoggable: verbose 2, debug 3, info 4, warn 5 and
 * error 6. These match Log's constants. The two-argument overloads pass a null throwable.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger {
    private int level;

    public AndroidLogger(int level) {
        this.level = level;
    }

    public AndroidLogger() {
        // The default of 4 (info) hides debug and verbose output.
        this.level = 4;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // The tag is ignored and only priority counts; with level 4, warn (5) passes and debug (3)
        // is dropped.
        return this.level <= level;
    }

    @Override
    public void debug(String tag, String message, Throwable t) {
        if (isLoggable(tag, 3)) {
            Log.d(tag, message, t);
        }
    }

    public void verbose(String tag, String message, Throwable t) {
        if (isLoggable(tag, 2)) {
            Log.v(tag, message, t);
        }
    }

    public void info(String tag, String message, Throwable t) {
        if (isLoggable(tag, 4)) {
            Log.i(tag, message, t);
        }
    }

    @Override
    public void warn(String tag, String message, Throwable t) {
        if (isLoggable(tag, 5)) {
            Log.w(tag, message, t);
        }
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        if (isLoggable(tag, 6)) {
            Log.e(tag, message, t);
        }
    }

    @Override
    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    @Override
    public void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    @Override
    public void info(String tag, String message) {
        info(tag, message, null);
    }

    @Override
    public void warn(String tag, String message) {
        warn(tag, message, null);
    }

    @Override
    public void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public void println(int level, String tag, String message) {
        println(level, tag, message, false);
    }

    @Override
    public void println(int level, String tag, String message, boolean force) {
        // force bypasses the threshold, so the message is written whatever the minimum priority.
        if (force || isLoggable(tag, level)) {
            Log.println(level, tag, message);
        }
    }
}
