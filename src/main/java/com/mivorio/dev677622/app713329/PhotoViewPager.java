/*
 * ViewPager that only adds a package-visible field for state held until a page is chosen.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager; pendingState is dropped once a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    Parcelable pendingState;

    /**
     * Attribute constructor, so the pager can be inflated from layout XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
