/*
 * Measures a RecyclerView to fit its content by measuring every adapter item, not only the visible
 * ones. onMeasure calls measureChild for each position; it borrows a view from the recycler,
 * measures it, stores its size including margins in the shared childSize array, and hands the view
 * back to the recycler. The loop adds these sizes up along the orientation, and an EXACTLY spec on
 * either axis overrides the computed value.
 */
package com.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends LinearLayoutManager {

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Sum the children along the orientation; the cross size is taken from the first child
        for ( int i = 0 ; i < getItemCount() ; i++ ) {

            // itemSize aliases childSize, so each measureChild call overwrites the previous item's
            // values; they are read within the same iteration.
            int[] itemSize = childSize;


            measureChild(recycler, i , View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED) , View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED) , itemSize);

            if ( getOrientation() == HORIZONTAL ) {
                width = width + itemSize[0];
                if ( i == 0 ) {
                    height = itemSize[1];
                }
            } else {
                height = height + itemSize[1];
                if ( i == 0 ) {
                    width = itemSize[0];
                }
            }

        }

        // Only EXACTLY replaces the summed width. AT_MOST and UNSPECIFIED keep the sum even when
        // it exceeds widthSize: three 100px items laid out horizontally under AT_MOST 250 measure
        // 300.
        switch ( widthMode ) {
            case View.MeasureSpec.EXACTLY :
                width = widthSize;
            case View.MeasureSpec.AT_MOST :
            case View.MeasureSpec.UNSPECIFIED :
        }

        switch ( heightMode ) {
            case View.MeasureSpec.EXACTLY :
                height = heightSize;
            case View.MeasureSpec.AT_MOST :
            case View.MeasureSpec.UNSPECIFIED :
        }

        setMeasuredDimension(width , height);

    }

    private int[] childSize = new int[2];
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The padding is passed as space already used, so a MATCH_PARENT child is sized to the
            // spec minus padding.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin;
            measuredDimension[1] = measuredDimension[1] + p.topMargin;
            // Returns the borrowed view so the recycler can reuse it during layout.
            recycler.recycleView(view);
        }
    }

    protected MyLinearLayoutManager() {
        super(null);
    }

}
