/*
 * Positioning waits for a posted runnable because the bubble's size is known only after layout; it
 * then centres the bubble on the anchor, clamps it into the root's width and scales it in from its
 * bottom or top edge.
 */
package com.spyhunter99.supertooltips;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the supertooltips library's ToolTipManager (not served by any registry): shows one
 * tip at a time as a bubble over the activity's content, above its anchor view (below it when there
 * is no room above), and closes it again.
 */
public class ToolTipManager {
    private final Activity activity;
    private View activeTip;

    public ToolTipManager(Activity activity) {
        this.activity = activity;
    }

    public View showToolTip(final ToolTip toolTip, final View anchor) {
        closeActiveTooltip();
        final float density = activity.getResources().getDisplayMetrics().density;
        final FrameLayout bubble = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.color);
        background.setCornerRadius(8 * density);
        bubble.setBackgroundDrawable(background);
        if (toolTip.shadow && Build.VERSION.SDK_INT >= 21) {
            bubble.setElevation(4 * density);
        }
        if (toolTip.contentView != null) {
            bubble.addView(toolTip.contentView);
        }
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.post(new Runnable() {
            @Override
            public void run() {
                int[] anchorPos = new int[2];
                int[] rootPos = new int[2];
                anchor.getLocationInWindow(anchorPos);
                root.getLocationInWindow(rootPos);
                float x = anchorPos[0] - rootPos[0] + anchor.getWidth() / 2f - bubble.getWidth() / 2f;
                float y = anchorPos[1] - rootPos[1] - bubble.getHeight();
                if (y < 0) {
                    y = anchorPos[1] - rootPos[1] + anchor.getHeight();
                }
                bubble.setX(Math.max(0, Math.min(x, root.getWidth() - bubble.getWidth())));
                bubble.setY(y);
                if (toolTip.animationType != ToolTip.AnimationType.NONE) {
                    bubble.setPivotX(bubble.getWidth() / 2f);
                    bubble.setPivotY(toolTip.animationType == ToolTip.AnimationType.FROM_TOP ? 0 : bubble.getHeight());
                    bubble.setScaleX(0f);
                    bubble.setScaleY(0f);
                    bubble.animate().scaleX(1f).scaleY(1f).setDuration(toolTip.duration).start();
                }
            }
        });
        activeTip = bubble;
        return bubble;
    }

    public void closeActiveTooltip() {
        if (activeTip != null && activeTip.getParent() != null) {
            ((ViewGroup) activeTip.getParent()).removeView(activeTip);
        }
        activeTip = null;
    }
}
