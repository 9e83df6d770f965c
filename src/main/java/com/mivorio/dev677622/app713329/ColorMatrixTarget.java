package com.mivorio.dev677622.app713329;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies an optional colour matrix as a filter to the placeholder and the loaded drawable shown
 * in the ImageView.
 */
public class ColorMatrixTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;
    private int loopCount = -1;
    private com.bumptech.glide.load.resource.a.b gifDrawable;

    public ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    /**
     * Restarts the current drawable; does nothing before a resource has arrived.
     */
    @Override
    public final void a() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    /**
     * A new matrix is applied at once to a drawable already shown. A null matrix is stored, but
     * the filter already on the drawable stays.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        colorMatrix = cm;
        if (gifDrawable != null && colorMatrix != null) {
            ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // Mutating first keeps the filter from spreading to other drawables that share the
            // same constant state.
            gifDrawable.mutate();
            gifDrawable.setColorFilter(colorFilter);
            gifDrawable.a(loopCount);
            setDrawable(gifDrawable);
        }
    }

    private void setDrawable(com.bumptech.glide.load.resource.a.b resource) {
        ImageView view = (ImageView) h;
        view.setImageDrawable(resource);
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        if (!resource.a()) {
            // A view of zero height gives an infinite or NaN ratio; the comparisons below are then
            // false and nothing is wrapped. Example: a 500x490 view gives 1.020, within 0.05 of
            // square.
            float viewAspectRatio = (float) ((ImageView) h).getWidth() / ((ImageView) h).getHeight();
            float imageAspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
            // nearly square image in a nearly square view: wrap it to the view's width
            if (Math.abs(viewAspectRatio - 1.0F) <= 0.05F && Math.abs(imageAspectRatio - 1.0F) <= 0.05F) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
            }
        }

        if (resource != null && colorMatrix != null) {
            ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }

        // The drawable is stored and started only after the superclass has handled it, and the
        // same loopCount is passed each time.
        super.a(resource, transition);

        gifDrawable = resource;
        gifDrawable.a(loopCount);
        gifDrawable.start();
    }

    @Override
    public void a(Exception e, Drawable fallbackDrawable) {
        super.a(e, fallbackDrawable);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        a((com.bumptech.glide.load.resource.a.b) resource, transition);
    }

    @Override
    protected final void a(Object resource) {
        setDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public final void b() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public final void b(Drawable errorDrawable) {
        super.b(errorDrawable);
    }

    @Override
    public final void c(Drawable placeholder) {
        Drawable drawable = placeholder;

        // The placeholder gets the same filter, so it matches the tint of the final image.
        if (colorMatrix != null) {
            ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorFilter);
        }

        ImageView view = (ImageView) h;
        view.setImageDrawable(drawable);
    }
}
