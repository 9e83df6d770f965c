/*
 * A Glide ImageView target that tints the placeholder and the loaded drawable with the current
 * ColorMatrix. It keeps the loaded drawable so that onStart and onStop can start and stop its
 * animation, and so that setColorMatrix can re-tint it without a reload.
 */
package com.mivorio.dev677622.app713329;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorMatrixTarget extends ImageViewTarget<GlideDrawable> {
    private ColorMatrix colorMatrix;
    /**
     * Passed to setLoopCount on each loaded drawable; Glide treats -1 as loop forever.
     */
    private int loopCount = -1;
    private GlideDrawable gifDrawable;

    public ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public final void onStart() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    public final void setColorMatrix(ColorMatrix cm) {
        colorMatrix = cm;
        // If no drawable has loaded yet, the matrix is only stored and the next onResourceReady
        // applies it; a null matrix leaves the current filter in place.
        if (gifDrawable != null && colorMatrix != null) {
            ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // mutate gives the drawable its own state, so the filter does not spread to other
            // drawables that share its constant state.
            gifDrawable.mutate();
            gifDrawable.setColorFilter(colorFilter);
            gifDrawable.setLoopCount(loopCount);
            setDrawable(gifDrawable);
        }
    }

    /**
     * setResource passes a GlideDrawable, so it resolves to this more specific private overload,
     * which sets the view directly.
     */
    private void setDrawable(GlideDrawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void setDrawable(Drawable errorDrawable) {
        super.setDrawable(errorDrawable);
    }

    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        if (!resource.isAnimated()) {
            // Example: a 300x300 view gives 1.0 and a 510x500 image gives 1.02, both within 0.05,
            // so the image is wrapped. A view not yet measured has height 0, which makes the ratio
            // infinite or NaN, so no wrapping happens.
            float viewAspectRatio = (float) view.getWidth() / view.getHeight();
            float imageAspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            // nearly square image in a nearly square view: wrap it to the view's width
            if (Math.abs(viewAspectRatio - 1.0F) <= 0.05F && Math.abs(imageAspectRatio - 1.0F) <= 0.05F) {
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }

        if (resource != null && colorMatrix != null) {
            ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        super.onResourceReady(resource, transition);

        gifDrawable = resource;
        gifDrawable.setLoopCount(loopCount);
        gifDrawable.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable fallbackDrawable) {
        super.onLoadFailed(e, fallbackDrawable);
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        setDrawable(resource);
    }

    @Override
    public final void onStop() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // The placeholder, when one is configured, gets the same filter, so it matches the tint of
        // the final image.
        if (colorMatrix != null && placeholder != null) {
            ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(colorFilter);
        }

        view.setImageDrawable(placeholder);
    }
}
