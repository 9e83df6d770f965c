/*
 * RecyclerView decoration that insets every item equally on all four sides.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the grid_spacing dimen around every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // Read once as whole pixels; a later change to the dimen needs a new decoration.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Ignores position, so neighbours end up two spacings apart while the outer edge gets one.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
