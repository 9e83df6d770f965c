package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * This LayoutManager is mostly just a fancy GridLayoutManager that makes the number of columns
 * dynamic to the width of the RecyclerView.
 */

public class ColumnGridLayoutManager extends GridLayoutManager
{
    // Fields
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Last span count passed to setSpanCount by a caller; it seeds each recomputation, whose
     * result is applied without replacing it.
     */
    protected int columnCount;

    // GridLayoutManager extended methods

    public ColumnGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        columnCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);
        // Held weakly so a detached RecyclerView is not kept alive; cleared again on detach.
        recyclerViewRef = new WeakReference<>(view);
        super.setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    // Protected methods
    protected final int computeSpanCount(int defaultValue)
    {
        int nColumns = defaultValue;
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null)
        {
            if (recyclerView.getWidth() == 0)
            {
                // Not laid out yet; recompute once the layout pass is done
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            }
            else
            {
                Context context = recyclerView.getContext();
                if (DeviceUtils.shouldAdjustColumns(context))
                {
                    int w = recyclerView.getWidth();
                    // Target item width is the base width split into the default count. Example:
                    // base 360 with 2 columns gives 180.
                    int itemSizeH = DeviceUtils.getBaseWidth(context) / nColumns;
                    int minDx = Integer.MAX_VALUE;
                    int prevDx = minDx;
                    // Try column counts above the default and keep the one whose item width is closest
                    for (int i = 0; i < 9; i++)
                    {
                        // Starts at the default, so the result never has fewer columns than the
                        // default and at most 8 more.
                        int nc = defaultValue + i;
                        int dx = Math.abs((w / nc) - itemSizeH);
                        if (dx < minDx)
                        {
                            minDx = dx;
                            nColumns = nc;
                        }
                        else if (dx > prevDx)
                        {
                            break;
                        }
                        prevDx = dx;
                    }
                }
            }
        }
        return nColumns;
    }

    // Sub-Classes
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
    {
        // Fields
        private RecyclerView recyclerView;

        // Public methods
        public SpanCountUpdater(RecyclerView rv)
        {
            recyclerView = rv;
        }

        // OnGlobalLayoutListener
        @Override
        public final void onGlobalLayout()
        {
            // Only the older method name exists before API 16; removing the listener first makes
            // each scheduled update run once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The width is known now, so the count is recomputed from the current columnCount.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(columnCount));
        }
    }
}
