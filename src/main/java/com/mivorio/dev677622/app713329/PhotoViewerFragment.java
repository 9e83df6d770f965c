/*
 * Builds one viewer page from values kept in its arguments Bundle, so a page that the
 * FragmentManager recreates can restore its title, caption and caption visibility. The photo comes
 * from a BitmapLoader: a cache hit is shown at once; otherwise ImageTarget fills the view later,
 * provided its tag still names the path. Caption visibility is written back to the arguments on
 * every change, so it may be set before the view exists.
 */
package com.mivorio.dev677622.app713329;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Not kept in the arguments, so recreation loses it, and onCreateView then makes a new one.
     */
    private BitmapLoader loader;
    /**
     * Null until onCreateView runs; until then setCaptionVisible only records the flag.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, BitmapLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // No fade when the page is first built.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);

        // A page that the FragmentManager restored has lost the activity's loader.
        if (loader == null) {
            loader = BitmapLoader.create(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // As in the index: the tag names the awaited path and is cleared on a cache hit.
        photo.setTag(path);
        BitmapDrawable drawable = loader.loadBitmap(path, new ImageTarget(photo, path));
        // A non-null result means a cache hit; clearing the tag makes any later ImageTarget
        // callback for this view do nothing.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * A hidden caption stays INVISIBLE, so an animated hide still draws its fade-out.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Written first, so the flag survives recreation even when no view exists yet.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            // Fades 0 to 1 when showing and 1 to 0 when hiding, over the platform's short
            // animation time.
            Animation animation = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // Posted, so the animation starts on a later pass of the UI thread's queue, not inside
            // this call.
            captionView.post(new ViewAnimationStarter(captionView, animation));
        }
    }
}
