package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Main-thread hand-off and the duration text of the part list and the book page. */
public class ThreadUtils {
    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** Seconds as "h:mm:ss", or "m:ss" under an hour; e.g. 3725 gives "1:02:05", 125 "2:05". */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) return String.format("%d:%02d:%02d", hours, minutes, secs);
        return String.format("%d:%02d", minutes, secs);
    }
}
