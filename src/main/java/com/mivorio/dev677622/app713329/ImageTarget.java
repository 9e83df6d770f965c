/*
 * BitmapLoader callback that pairs one ImageView with the asset path it asked for and compares the
 * two on delivery.
 */
package com.mivorio.dev677622.app713329;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap only while the view's tag still names the requested path, so a recycled
 * view never gets a stale image.
 */
public final class ImageTarget implements BitmapLoader.Callback {
    private final ImageView view;
    private final String path;

    public ImageTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        // The view's tag names the current request; equals also copes with a null tag.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // The cleared tag marks delivery, so a later callback for this path does nothing.
            view.setTag(null);
        }
    }
}
