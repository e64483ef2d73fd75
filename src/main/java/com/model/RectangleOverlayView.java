package com.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

/**
 * Dims its area like CircleOverlayView and leaves a clear full-width band: it starts at y and is
 * h high (setx, sety and seth).
 */
public class RectangleOverlayView extends CircleOverlayView {

    public RectangleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void createOverlay() {
        super.createOverlay();
    }
}
