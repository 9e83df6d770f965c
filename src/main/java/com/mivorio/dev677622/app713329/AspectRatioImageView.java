/*
 * Image view that sizes itself from its drawable's intrinsic aspect ratio, optionally capped by a
 * fraction of a chosen ancestor's size. The constructor reads the XML attributes once into final
 * fields. onMeasure first narrows the available content width and height using that ancestor. It
 * then picks one of three sizing branches from the fixToRatio flags and hands the result to
 * ImageView.onMeasure as exact specs. With no drawable, or with neither flag set, measuring is
 * left to ImageView.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
    // Constants
    private static final int STRATEGY_WIDTH_FROM_HEIGHT = 1;
    /**
     * Bits tested against the fixToRatio attribute: bit 1 sets fixWidthToRatio and bit 2 sets
     * fixHeightToRatio, so 3 sets both and the default 0 sets neither.
     */
    private static final int STRATEGY_HEIGHT_FROM_WIDTH = 2;

    // Fields
    private final boolean fixWidthToRatio;
    private final boolean fixHeightToRatio;
    /**
     * Id of the ancestor whose size caps the content area; the default -1 turns the ancestor
     * lookup off.
     */
    private final int ratioParentId;
    /**
     * Fractions of the ancestor's size allowed for this view, both defaulting to 1.0; when both
     * are 1.0 the ancestor is ignored even if ratioParentId is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    // ImageView method overrides
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute; fixToRatio is read twice, once for
        // each bit.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        fixWidthToRatio = (a.getInt(R.styleable.AspectRatioImageView_fixToRatio, 0) & STRATEGY_WIDTH_FROM_HEIGHT) == STRATEGY_WIDTH_FROM_HEIGHT;
        fixHeightToRatio = (a.getInt(R.styleable.AspectRatioImageView_fixToRatio, 0) & STRATEGY_HEIGHT_FROM_WIDTH) == STRATEGY_HEIGHT_FROM_WIDTH;
        ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // Returns the TypedArray to its pool, so it must not be read after this.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int imagePaddingHorizontal = getPaddingLeft() + getPaddingRight();
        int imagePaddingVertical = getPaddingTop() + getPaddingBottom();
        // Available content size is the spec size minus padding, so padding is added back when the
        // exact specs are built below.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - imagePaddingHorizontal;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - imagePaddingVertical;

        // If the ratioParent and ratios have been specified, use them to figure the resize
        if (ratioParentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0))
        {
            // Walk up the ancestor stack to find ancestor with the correct id
            ViewParent parent = getParent();
            // Only the nearest ancestor with the id is used: the loop stops there even if it has
            // no LayoutParams, and it ends at the root if nothing matches.
            while (parent != null)
            {
                View parentView = (View) parent;
                if (parentView.getId() == ratioParentId)
                {
                    // We found it! Does it have LayoutParams?
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (layoutParams != null)
                    {
                        double wMax;
                        // A positive layout width is an explicit pixel size, while MATCH_PARENT
                        // and WRAP_CONTENT are negative, so the ancestor's last measured width is
                        // used instead. For example, a 1000-pixel ancestor with widthRatio 0.5 and
                        // 20 pixels of padding gives wMax 480.
                        if (layoutParams.width > 0)
                            wMax = (layoutParams.width * widthRatio) - imagePaddingHorizontal;
                        else
                            wMax = (parentView.getMeasuredWidth() * widthRatio) - imagePaddingHorizontal;

                        double hMax;
                        if (layoutParams.height > 0)
                            hMax = (layoutParams.height * heightRatio) - imagePaddingVertical;
                        else
                            hMax = (parentView.getMeasuredHeight() * heightRatio) - imagePaddingVertical;

                        // A cap only ever shrinks the available size, and it is skipped when it is
                        // not positive.
                        if (hMax > 0 && maxHeight > hMax)
                            maxHeight = hMax;
                        if (wMax > 0 && maxWidth > wMax)
                            maxWidth = wMax;
                    }
                    break;
                }

                // Ancestor was not the right one. Move up to the next one.
                parent = parentView.getParent();
            }
        }


        Drawable d = getDrawable();
        if (d != null) {
            if ((fixWidthToRatio) && (fixHeightToRatio))
            {
                double nativeWidth = d.getIntrinsicWidth();
                double nativeHeight = d.getIntrinsicHeight();
                if (nativeWidth > 0 && nativeHeight > 0) {
                    // Uniform scale that fits both bounds: maxWidth 300, maxHeight 400 and a
                    // 200x100 drawable give min(1.5, 4) = 1.5, so the content is 300x150.
                    double ratio = Math.min(Math.abs(maxWidth / nativeWidth), Math.abs(maxHeight / nativeHeight));
                    // Adding 0.5 before the int cast rounds non-negative values to the nearest
                    // pixel.
                    int targetWidth = (int) (nativeWidth * ratio + 0.5);
                    int targetHeight = (int) (nativeHeight * ratio + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth + imagePaddingHorizontal, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(targetHeight + imagePaddingVertical, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (fixWidthToRatio)
            {
                double nativeWidth = d.getIntrinsicWidth();
                if (nativeWidth > 0)
                {
                    // keep the aspect ratio of the image
                    double nativeHeight = d.getIntrinsicHeight();
                    // Height follows the available width at the drawable's ratio: maxWidth 300
                    // with a 200x100 drawable gives 150. The width spec is passed through
                    // unchanged.
                    int targetHeight = (int) (maxWidth * nativeHeight / nativeWidth + 0.5);
                    // Use an exact height rather than a maximum
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(targetHeight + imagePaddingVertical, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

            }
            else if (fixHeightToRatio)
            {
                double nativeHeight = d.getIntrinsicHeight();
                if (nativeHeight > 0)
                {
                    // keep the aspect ratio
                    double nativeWidth = d.getIntrinsicWidth();
                    // Width follows the available height: maxHeight 300 with a 200x100 drawable
                    // gives 600. The height spec is kept as given.
                    int targetWidth = (int) (nativeWidth * maxHeight / nativeHeight + 0.5);
                    // Use an exact width rather than a maximum
                    super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth + imagePaddingHorizontal, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
