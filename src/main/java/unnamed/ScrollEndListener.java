/*
 * Calls onReachEnd once when a NestedScrollView is scrolled downward close to the end of its last
 * child, and only while a network is available; reset re-arms it for the next end.
 */
package unnamed;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.soldaria.MainActivity;

public abstract class ScrollEndListener implements NestedScrollView.OnScrollChangeListener {

    private Context context;
    private boolean triggered = false;

    public ScrollEndListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
        // fires once when scrolling down to within about two inches of the bottom
        if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            double ydpi = metrics.ydpi;
            // The threshold is content height minus view height minus two inches of pixels. For
            // example, 5000 - 1000 - 400*2 gives 3200, so a downward move to scrollY 3250 fires.
            // Without a network the trigger is not used up, so a later scroll can still fire.
            if (MainActivity.isNetworkAvailable(context, false) && !triggered && scrollY >= scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight() - ydpi * 2 && scrollY > oldY) {
                onReachEnd();
                triggered = true;
            }
        }
    }

    public abstract void onReachEnd();

    /**
     * Call this after more content has loaded so that reaching the new end fires onReachEnd again.
     */
    public void reset() {
        this.triggered = false;
    }

}
