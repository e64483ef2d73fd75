package com.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Dims its area like CircleOverlayView and leaves a clear band instead of a circle: it starts at
 * x, y (setx, sety), reaches as far from the right edge as x is from the left, and is h high (seth).
 */
public class RectangleOverlayView extends CircleOverlayView {

    public RectangleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createOverlay() {
        try {
            overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(overlayBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(android.R.color.black));
            paint.setAlpha(170);
            overlayCanvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
            // the same clearing as the circle's (SRC_OUT with a transparent source), over the band
            paint.setColor(0x00000000);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            overlayCanvas.drawRect(new RectF(getx(), gety(), getWidth() - getx(), gety() + geth()), paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
