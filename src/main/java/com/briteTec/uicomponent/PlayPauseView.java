/*
 * Draws its icon from the playing flag on each onDraw, scaled to the view's size; showPlaying and
 * showPaused flip the flag and request a redraw.
 */
package com.briteTec.uicomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Round play/pause button of the player: a triangle while paused, two bars while playing. */
public class PlayPauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean playing;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff02b5d1);
        setClickable(true);
    }

    public void showPlaying() {
        playing = true;
        invalidate();
    }

    public void showPaused() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // A disabled view draws at about 40% opacity (100 of 255).
        paint.setAlpha(isEnabled() ? 255 : 100);
        // The path is shared across draws and rebuilt each time, so it must be reset first or the
        // old shape would stay.
        path.reset();
        if (playing) {
            // Two bars as fractions of the size: on a 100 px square they span x 30–44 and 56–70, y
            // 25–75.
            path.addRect(w * 0.3f, h * 0.25f, w * 0.44f, h * 0.75f, Path.Direction.CW);
            path.addRect(w * 0.56f, h * 0.25f, w * 0.7f, h * 0.75f, Path.Direction.CW);
        } else {
            // A triangle pointing right, with its tip at the vertical middle.
            path.moveTo(w * 0.32f, h * 0.22f);
            path.lineTo(w * 0.78f, h * 0.5f);
            path.lineTo(w * 0.32f, h * 0.78f);
            path.close();
        }
        canvas.drawPath(path, paint);
    }
}
