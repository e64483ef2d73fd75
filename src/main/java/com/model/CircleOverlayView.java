/*
 * A LinearLayout that draws its children and then covers them with a dimmed layer, a black fill at
 * alpha 170, with a transparent circle cut out at the center and radius set through setx, sety and
 * set_Radius. The overlay is drawn once into a cached bitmap at the view's size on the next
 * dispatchDraw. onLayout drops that cache, so the next draw rebuilds it at the current size.
 */
package com.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.AppResources;

public class CircleOverlayView extends LinearLayout {

    /**
     * Pixel values; createOverlay reads the center and radius fields when it draws the cut-out
     * circle.
     */
    private float overlayWidth;
    private float overlayHeight;
    private float centerX;
    private float centerY;
    private float radius;
    protected Bitmap overlayBitmap;
    private int shape = 0;

    public CircleOverlayView(Context context) {
        super(context);
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getx() {
        return centerX;
    }

    /**
     * The setters do not clear the cached bitmap, so a new center or radius shows only after the
     * next layout drops the cache.
     */
    public void setx(float centerX) {
        this.centerX = centerX;
    }

    public float getw() {
        return overlayWidth;
    }

    public void setw(float overlayWidth) {
        this.overlayWidth = overlayWidth;
    }

    public float geth() {
        return overlayHeight;
    }

    public void seth(float overlayHeight) {
        this.overlayHeight = overlayHeight;
    }

    public void set_Radius(float radius) {
        this.radius = radius;
    }

    public float gety() {
        return centerY;
    }

    public void sety(float centerY) {
        this.centerY = centerY;
    }

    public int get_shape() {
        return shape;
    }

    public void set_shape(int shape) {
        this.shape = shape;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Built lazily because the view's size is known only after layout.
        if (overlayBitmap == null){
            createOverlay();
        }

        // Drawn after the children so the dim layer covers them.
        canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
    }

    protected void createOverlay() {
        try {
            overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(overlayBitmap);

            RectF outerRectangle = new RectF(0.0f, 0.0f, getWidth(), getHeight());

            Paint transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            transparentPaint.setColor(getResources().getColor(android.R.color.black));
            // Alpha 170 of 255 is about two-thirds opacity.
            transparentPaint.setAlpha(170);
            overlayCanvas.drawRect(outerRectangle, transparentPaint);

            // punch a transparent circle out of the dimmed overlay
            transparentPaint.setColor(0x00000000);
            // SRC_OUT keeps the source only where the destination is transparent; with a fully
            // transparent source, every pixel the circle covers becomes transparent.
            transparentPaint.setXfermode(new PorterDuffXfermode((PorterDuff.Mode.SRC_OUT)));

            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            float radius = getResources().getDimensionPixelSize(AppResources.Dimens.radius);
            overlayCanvas.drawCircle(this.centerX, this.centerY, this.radius, transparentPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Drops the cached overlay so the next draw matches the new bounds.
        overlayBitmap = null;
    }

}
