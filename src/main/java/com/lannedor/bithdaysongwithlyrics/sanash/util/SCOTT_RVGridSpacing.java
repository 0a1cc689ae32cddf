package com.lannedor.bithdaysongwithlyrics.sanash.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid with spanCount columns. With includeEdge the outer
 * edges get the gap too.
 */
public class SCOTT_RVGridSpacing extends RecyclerView.ItemDecoration {

    int spanCount, spacing;
    boolean includeEdge;

    public SCOTT_RVGridSpacing(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Each column takes its share of the gaps, so all cells keep the same width.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
