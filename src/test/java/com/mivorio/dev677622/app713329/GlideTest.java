/*
 * Covers the app's Glide wiring. The manifest must declare exactly one GlideModule,
 * GlideConfiguration, whose options make the builder prefer ARGB_8888 decoding. ColorMatrixTarget
 * must tint both placeholders and results with its matrix, square near-square results in an
 * ImageView, and start and stop the image with the target's lifecycle. StillImage is a fake
 * GlideDrawable that records the loop count, running flag and colour filter the target hands it.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlideTest {
    /** A still image as Glide hands it over, recording what the target does with it. */
    private static final class StillImage extends GlideDrawable {
        boolean running;
        int loopCount;
        ColorFilter filter;

        /**
         * Not animated, because Glide's image-view target only wraps non-animated results in
         * SquaringDrawable.
         */
        @Override public boolean isAnimated() { return false; }
        @Override public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        /**
         * 100x98 has a ratio of about 1.02, within Glide's 5% margin of square, so together with
         * the near-square view the result gets squared.
         */
        @Override public int getIntrinsicWidth() { return 100; }
        @Override public int getIntrinsicHeight() { return 98; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    @Test
    public void manifestRegistersConfigurationPreferringArgb8888() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        GlideBuilder builder = new GlideBuilder(context);
        modules.get(0).applyOptions(context, builder);
        // GlideBuilder offers no getter for the format, so its private decodeFormat field is read
        // by reflection. A Glide build without that field makes this line throw
        // NoSuchFieldException.
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }

    @Test
    public void colorMatrixTargetFiltersSquaresAndFollowsLifecycle() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Gives the view a 100x97 size (ratio about 1.03), inside the 5% margin, so the target
        // treats the view as square when the result arrives.
        view.layout(0, 0, 100, 97);
        ColorMatrix greyscale = new ColorMatrix();
        // Saturation 0 makes a greyscale matrix, but the test checks only the filter's type, not
        // its values.
        greyscale.setSaturation(0);
        ColorMatrixTarget target = new ColorMatrixTarget(view, greyscale);

        ColorDrawable placeholder = new ColorDrawable(0xFFFF0000);
        // The placeholder must be shown unchanged yet filtered, so the matrix applies while
        // loading too.
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertTrue(placeholder.getColorFilter() instanceof ColorMatrixColorFilter);

        StillImage image = new StillImage();
        target.onResourceReady(image, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertTrue(image.filter instanceof ColorMatrixColorFilter);
        // -1 is Glide's loop-forever count, which the image-view target passes before starting the
        // drawable.
        assertEquals(-1, image.loopCount);
        assertTrue(image.running);
        target.onStop();
        assertFalse(image.running);
        target.onStart();
        assertTrue(image.running);

        // Glide starts a load that has no placeholder configured with none.
        target.onLoadStarted(null);
        assertNull(view.getDrawable());
    }
}
