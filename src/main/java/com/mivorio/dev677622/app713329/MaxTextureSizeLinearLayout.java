/*
 * Draws once to copy the hardware canvas's maximum bitmap size into BitmapDecoder's static limits,
 * then turns its own drawing back off.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These canvas methods exist from Ice Cream Sandwich on; software canvases leave the
        // limits untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapDecoder.maxTextureWidth = canvas.getMaximumBitmapWidth();
                BitmapDecoder.maxTextureHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // The constructors enable drawing so this first pass happens; disabling it afterwards
        // stops further onDraw calls.
        setWillNotDraw(true);
    }
}
