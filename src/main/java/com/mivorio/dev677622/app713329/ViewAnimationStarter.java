/*
 * A Runnable that starts an animation on a view later, and holds the view only weakly so that a
 * pending run does not keep it alive.
 */
package com.mivorio.dev677622.app713329;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewAnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public ViewAnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View target = viewRef.get();
        Animation anim = animation;
        // Does nothing if the view was collected or is GONE; an INVISIBLE view still gets the
        // animation.
        if (target != null && anim != null && target.getVisibility() != View.GONE) {
            target.startAnimation(anim);
        }
    }
}
