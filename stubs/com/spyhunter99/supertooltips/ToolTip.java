package com.spyhunter99.supertooltips;

import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the supertooltips library's ToolTip (not served by any registry): what a tip shows
 * (a content view on a coloured bubble) and how it appears. ToolTipManager shows it.
 */
public class ToolTip {

    public enum AnimationType {
        FROM_MASTER_VIEW, FROM_TOP, NONE
    }

    View contentView;
    int color = Color.WHITE;
    AnimationType animationType = AnimationType.FROM_MASTER_VIEW;
    int duration = 300;
    boolean shadow;

    public ToolTip withContentView(View view) {
        contentView = view;
        return this;
    }

    public ToolTip withColor(int color) {
        this.color = color;
        return this;
    }

    public ToolTip withAnimationType(AnimationType type) {
        animationType = type;
        return this;
    }

    public ToolTip withDuration(int milliseconds) {
        duration = milliseconds;
        return this;
    }

    public ToolTip withShadow() {
        shadow = true;
        return this;
    }
}
