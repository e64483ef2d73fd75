/*
 * Draws a grey full ring and, over it, a coloured arc for progress out of max; the setters store
 * the value and invalidate, so onDraw repaints from the fields.
 */
package com.briteTec.uicomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring that shows progress out of max as an arc (the player cover ring, a part's download). */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels, for example 6 px at a density of 2.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xffdddddd);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xff02b5d1);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Kept between 0 and max when set, so the arc never sweeps backwards or past a full
        // circle.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        // Inset by the stroke width so the stroke, which is centred on the oval, is not clipped at
        // the view edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees (twelve o'clock) and goes clockwise, so 25 of 100 sweeps 90
        // degrees. With max at zero or below only the track is drawn, which also avoids dividing
        // by zero.
        if (max > 0) canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }
}
