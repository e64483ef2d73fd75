/*
 * A draggable scroll handle attached to one edge of a PDFView that shows the current page number
 * and keeps the document and the handle in step. setupLayout must run first: it sizes the handle,
 * picks its edge and background from the swipe direction, attaches it to the pdfView and stores
 * that view for the other methods. The viewer moves the handle by calling setScroll with a
 * fraction, while a drag goes the other way, from onTouchEvent through setPosition into
 * pdfView.setPositionOffset. scrollOffset is shared state between setPosition, updateScrollOffset
 * and onTouchEvent, and hideRunnable hides the handle one second after hideDelayed.
 */
package com.dorririx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import unnamed.DensityUtils;
import unnamed.PdfResources;
import unnamed.PersianDigits;

public class PDFReaderScrollBar extends RelativeLayout implements ScrollHandle {

    /**
     * Sizes are in dp; setupLayout and setPosition convert them to pixels with
     * DensityUtils.dpToPx.
     */
    private static final int HANDLE_LONG = 65;
    private static final int HANDLE_SHORT = 40;

    protected TextView pageLabel;
    protected Context context;
    /**
     * Pixel correction subtracted from each requested position so the handle's travel stays inside
     * the view; updateScrollOffset sets it to the handle size times the requested fraction, e.g. a
     * 40 px handle at fraction 0.5 gives 20.
     */
    private float scrollOffset = 0;
    private Handler hideHandler = new Handler();
    private PDFView pdfView;
    /**
     * Captured on a down event as the gap between the raw touch coordinate and the handle's
     * position, so the handle keeps the same spot under the finger while dragging.
     */
    private float touchOffset;
    /**
     * True puts the handle on the left edge (vertical swipe) or the top edge; false puts it on the
     * right or bottom.
     */
    private boolean startSide;

    /**
     * A single shared instance, so setScroll and a touch-down can cancel a pending hide with
     * removeCallbacks.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PDFReaderScrollBar(Context context, boolean startSide) {

        super(context);
        this.context = context;
        this.startSide = startSide;
        pageLabel = new TextView(context);
        pageLabel.setTypeface(MainActivity.getTitleTypeface(context));

        // Starts hidden; the first setScroll makes it visible.
        setVisibility(INVISIBLE);
        setTextColor(Color.BLACK);
        setTextSize(16);

    }

    public PDFReaderScrollBar(Context context) {
        this(context, false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setupLayout(PDFView pdfView) {

        int align, width, height;
        Drawable background;

        // When pdfView.isSwipeVertical() is true, the handle is 65 dp wide and 40 dp tall, sits on the left or
        // right edge and moves along Y. Otherwise the sizes swap, it sits on the top or bottom
        // edge and moves along X. Either way its 40 dp side lies along the axis of movement, which
        // is why setPosition clamps by HANDLE_SHORT.
        if (pdfView.isSwipeVertical()) {
            width = HANDLE_LONG;
            height = HANDLE_SHORT;
            if (this.startSide) {
                align = RelativeLayout.ALIGN_PARENT_LEFT;
                background = ContextCompat.getDrawable(this.context, PdfResources.Drawables.default_scroll_handle_left);
            } else {
                align = RelativeLayout.ALIGN_PARENT_RIGHT;
                background = ContextCompat.getDrawable(this.context, PdfResources.Drawables.default_scroll_handle_right);
            }
        } else {
            width = HANDLE_SHORT;
            height = HANDLE_LONG;
            if (this.startSide) {
                align = RelativeLayout.ALIGN_PARENT_TOP;
                background = ContextCompat.getDrawable(this.context, PdfResources.Drawables.default_scroll_handle_top);
            } else {
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
                background = ContextCompat.getDrawable(this.context, PdfResources.Drawables.default_scroll_handle_bottom);
            }
        }

        // setBackground exists only from API 16, so older devices use the deprecated setter, which
        // is why the method suppresses deprecation warnings.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(background);
        } else {
            setBackground(background);
        }

        RelativeLayout.LayoutParams lp = new LayoutParams(
                unnamed.DensityUtils.dpToPx(context, width),
                DensityUtils.dpToPx(context, height)
        );
        lp.setMargins(0, 0, 0, 0);

        LayoutParams tvlp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // -1 is RelativeLayout.TRUE, so the page label is centered inside the handle.
        tvlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(pageLabel, tvlp);
        lp.addRule(align);
        pdfView.addView(this, lp);
        // Stored only after attaching; canHandleTouch treats a null pdfView as not yet set up.
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        // Only detaches the view; the pdfView field stays assigned.
        pdfView.removeView(this);
    }

    @Override
    public void setScroll(float position) {

        // A hidden handle is shown; a visible one has any pending hide cancelled so it stays up
        // while scrolling continues.
        if (!shown()) {
            show();
        } else {
            hideHandler.removeCallbacks(hideRunnable);
        }

        // position is a fraction of the document, e.g. 0.25 on a 1200 px tall view gives 300 px
        // before setPosition applies the offset correction.
        float pos = pdfView.isSwipeVertical() ? pdfView.getHeight() * position : pdfView.getWidth() * position;
        setPosition(pos);
    }

    private void setPosition(float pos) {

        // Infinite or NaN input is ignored and leaves the handle where it is.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }

        float offset = pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView.getWidth();
        // Subtracts the correction, then clamps to the range from 0 to the view size minus 40 dp
        // in pixels; e.g. a 1000 px view at density 2 caps the handle at 920 px so it never runs
        // past the far edge.
        float newPos = pos - scrollOffset;
        if (newPos < 0) {
            newPos = 0;
        } else if (newPos > offset - DensityUtils.dpToPx(context, HANDLE_SHORT)) {
            newPos = offset - DensityUtils.dpToPx(context, HANDLE_SHORT);
        }

        if (pdfView.isSwipeVertical())
            setY(newPos);
        else
            setX(newPos);

        // Must follow setY/setX, because updateScrollOffset reads the new position back with
        // getY/getX.
        updateScrollOffset();
        invalidate();
    }

    private void updateScrollOffset() {
        float pos, offset, pdfViewSize;
        if (pdfView.isSwipeVertical()) {
            pos = getY();
            offset = getHeight();
            pdfViewSize = pdfView.getHeight();
        } else {
            pos = getX();
            offset = getWidth();
            pdfViewSize = pdfView.getWidth();
        }
        // Unless setPosition clamped, pos plus the old scrollOffset is the requested position, so
        // the new offset is handle size times the requested fraction. Trace: view 1000 px, handle
        // 40 px, a request of 500 with offset 0 puts the handle at 500 and sets the offset to 20;
        // the same request then places it at 480 and keeps 20.
        scrollOffset = ((pos + scrollOffset) / pdfViewSize) * offset;
    }

    @Override
    public void hideDelayed() {
        // Hides after 1000 ms unless setScroll or a touch-down removes the runnable first.
        hideHandler.postDelayed(hideRunnable, 1000);
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        if (!pageLabel.getText().equals(text)) {
            // The label shows the number through PersianDigits.toPersianDigits.
            pageLabel.setText(PersianDigits.toPersianDigits(text));
        }
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void setTextColor(int color) {
        pageLabel.setTextColor(color);
    }

    public void setTextSize(int size) {
        // COMPLEX_UNIT_DIP means the size does not follow the user's font scale, unlike sp.
        pageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    private boolean canHandleTouch() {
        // Needs setupLayout to have set pdfView, at least one page, and pdfView.documentFitsView() false.
        return pdfView != null && pdfView.getPageCount() > 0 && !pdfView.documentFitsView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the event by default; ignored cases and unhandled actions fall back to
        // RelativeLayout.
        boolean retVal = true;
        if (!canHandleTouch()) {
            retVal = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Stops a running fling so it does not fight the drag, and cancels any pending
                    // hide so the handle stays up while held.
                    pdfView.stopFling();
                    hideHandler.removeCallbacks(hideRunnable);

                    if (pdfView.isSwipeVertical()) {
                        touchOffset = event.getRawY() - getY();
                    } else {
                        touchOffset = event.getRawX() - getX();
                    }
                    // fall through: move the handle to the touch position
                case MotionEvent.ACTION_MOVE:
                    if (pdfView.isSwipeVertical()) {
                        // Adding scrollOffset cancels the subtraction in setPosition, so the
                        // handle lands at rawY minus touchOffset, clamped.
                        float pos = event.getRawY() - touchOffset + scrollOffset;
                        setPosition(pos);
                        // scrollOffset divided by the handle height equals the fraction stored by
                        // updateScrollOffset, which is passed to pdfView so the document follows
                        // the handle.
                        pdfView.setPositionOffset(scrollOffset / getHeight(), false);
                    } else {
                        float pos = event.getRawX() - touchOffset + scrollOffset;
                        setPosition(pos);
                        pdfView.setPositionOffset(scrollOffset / getWidth(), false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Release or cancel starts the one-second hide timer and lets the viewer snap
                    // to a page.
                    hideDelayed();
                    pdfView.performPageSnap();
                    break;
                default:
                    retVal = super.onTouchEvent(event);
            }
        }
        return retVal;
    }
}
