/*
 * Checks the app's custom view pieces in isolation. AspectRatioImageView is measured with and
 * without a ratio ancestor. MaxTextureSizeLinearLayout records texture limits into BitmapDecoder,
 * and decode must scale to them. ColumnGridLayoutManager's column count is checked before and
 * after layout. BitmapDecoder's limits are static and shared across tests, so the texture test
 * resets them to 0 in finally. Helpers make fake images of a given intrinsic size and measure
 * views in a 300x300 spec.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * A plain Activity hosts the views, so none of the gallery's own activities run.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ShapeDrawable image(int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    private static void measure(View view, int mode) {
        // The same 300 applies both ways: EXACTLY imposes the size, while AT_MOST lets the view
        // choose up to 300.
        view.measure(MeasureSpec.makeMeasureSpec(300, mode), MeasureSpec.makeMeasureSpec(300, mode));
    }

    private Bitmap decode(String name) throws Exception {
        try (InputStream in = activity.getAssets().open("Gallery116753/gallery_713329_677622_116753/" + name)) {
            return BitmapDecoder.decode(in);
        }
    }

    @Test
    public void aspectRatioImageViewFitsImageCappedByRatioAncestor() {
        View page = LayoutInflater.from(activity).inflate(R.layout.photo_page, null);
        AspectRatioImageView photo = page.findViewById(R.id.photo);
        // A 600x400 image in an exact 300 spec measures 300x200, so the height follows the 3:2
        // image rather than the 300 offered.
        photo.setImageDrawable(image(600, 400));
        measure(photo, MeasureSpec.EXACTLY);
        assertEquals(300, photo.getMeasuredWidth());
        assertEquals(200, photo.getMeasuredHeight());

        // The ancestor is 400x400; width ratio 0.5 and height ratio 0.25 cap the bounds at 200x100.
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.recycler);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        AspectRatioImageView capped = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixToRatio, "width|height")
                .addAttribute(R.attr.ratioParent, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.25")
                .build());
        ancestor.addView(capped);
        capped.setImageDrawable(image(600, 400));
        measure(capped, MeasureSpec.EXACTLY);
        // The 600x400 image must fit the 200x100 cap while keeping 3:2. Height 100 binds, giving
        // width 100 × 1.5 = 150.
        assertEquals(150, capped.getMeasuredWidth());
        assertEquals(100, capped.getMeasuredHeight());

        // With no drawable the view must measure exactly like a plain ImageView.
        photo.setImageDrawable(null);
        ImageView plain = new ImageView(activity);
        measure(photo, MeasureSpec.AT_MOST);
        measure(plain, MeasureSpec.AT_MOST);
        assertEquals(plain.getMeasuredWidth(), photo.getMeasuredWidth());
        assertEquals(plain.getMeasuredHeight(), photo.getMeasuredHeight());
    }

    @Test
    public void textureLimitsRecordedOnHardwareDrawAndDecodeFitsThem() throws Exception {
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) LayoutInflater.from(activity).inflate(R.layout.photo_main, null);
        try {
            // A software canvas records nothing, leaving the width at 0, and the layout must end
            // up with willNotDraw set.
            root.onDraw(new Canvas());
            assertEquals(0, BitmapDecoder.maxTextureWidth);
            assertTrue(root.willNotDraw());
            // A canvas that claims hardware acceleration with a 100x40 bitmap maximum acts as the
            // GPU's texture limit.
            root.onDraw(new Canvas() {
                @Override
                public boolean isHardwareAccelerated() {
                    return true;
                }

                @Override
                public int getMaximumBitmapWidth() {
                    return 100;
                }

                @Override
                public int getMaximumBitmapHeight() {
                    return 40;
                }
            });
            assertEquals(100, BitmapDecoder.maxTextureWidth);
            assertEquals(40, BitmapDecoder.maxTextureHeight);

            // Fitting inside 100x40, the height limit binds: the result is 40 high with width 60,
            // under the 100 limit.
            Bitmap scaled = decode("photo1.jpg");
            assertEquals(60, scaled.getWidth());
            assertEquals(40, scaled.getHeight());
            // The thumbnail comes out 40x40, square and within both limits.
            Bitmap kept = decode("thumb1.jpg");
            assertEquals(40, kept.getWidth());
            assertEquals(40, kept.getHeight());
            // The host's decoder, like a device's, then refuses bytes that are no image.
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            // Unreadable data must give null from decode rather than an exception.
            assertNull(BitmapDecoder.decode(new ByteArrayInputStream("no image".getBytes())));
        } finally {
            // Without this reset the static limits would make later decodes in the same test
            // process scale down.
            BitmapDecoder.maxTextureWidth = 0;
            BitmapDecoder.maxTextureHeight = 0;
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp-mdpi")
    public void columnGridPicksCountClosestToBaseItemWidthOnceLaidOut() throws Exception {
        // Base 360 over 2 columns is 180 per item; 800 wide gives 4 columns of 200.
        RecyclerView laidOut = new RecyclerView(activity);
        activity.setContentView(laidOut);
        // Waits until the view has a real width, so the manager below is attached after layout.
        TestSupport.idleUntil(() -> laidOut.getWidth() > 0);
        ColumnGridLayoutManager attached = new ColumnGridLayoutManager(activity, 2);
        laidOut.setLayoutManager(attached);
        // Set on a view that is already laid out, the computed count must apply at once.
        assertEquals(4, attached.getSpanCount());

        RecyclerView waiting = new RecyclerView(activity);
        ColumnGridLayoutManager beforeLayout = new ColumnGridLayoutManager(activity, 2);
        waiting.setLayoutManager(beforeLayout);
        activity.setContentView(waiting);
        // Before the RecyclerView has a width the count stays at the caller's 2, and it changes
        // only once layout provides one.
        assertEquals(2, beforeLayout.getSpanCount());
        TestSupport.idleUntil(() -> waiting.getWidth() > 0);
        assertEquals(4, beforeLayout.getSpanCount());

        // Attached again, each recomputes from the caller's 2, not from the 4 it applied.
        activity.setContentView(laidOut);
        assertEquals(4, attached.getSpanCount());
        activity.setContentView(waiting);
        assertEquals(4, beforeLayout.getSpanCount());
    }
}
