/*
 * Decodes a stream at full size, then makes one scaled copy if the image exceeds the static
 * texture limits.
 */
package com.mivorio.dev677622.app713329;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes bitmaps no larger than the canvas limits that MaxTextureSizeLinearLayout records.
 */
public final class BitmapDecoder {
    /**
     * Largest bitmap the hardware canvas can draw; 0 while unknown.
     */
    static int maxTextureWidth = 0;
    /**
     * A limit left at 0 is skipped, leaving the other one in force.
     */
    static int maxTextureHeight = 0;

    /**
     * Returns null when the stream holds no decodable image; a bitmap over a known limit is
     * scaled down, keeping its aspect ratio, to fit.
     */
    public static Bitmap decode(InputStream is) {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (bitmap == null) {
            return null;
        }
        double scale = 1.0;
        if (maxTextureWidth > 0 && bitmap.getWidth() > maxTextureWidth) {
            scale = (double) maxTextureWidth / bitmap.getWidth();
        }
        // Uses the width-scaled height: 4000x3000 with both limits at 2048 gives scale 0.512 from
        // the width, 3000 * 0.512 = 1536 fits, so the result is 2048x1536.
        if (maxTextureHeight > 0 && bitmap.getHeight() * scale > maxTextureHeight) {
            scale = (double) maxTextureHeight / bitmap.getHeight();
        }
        if (scale < 1.0) {
            // max(1, ...) stops a very thin image from rounding to a zero size, which
            // createScaledBitmap rejects.
            int width = Math.max(1, (int) (bitmap.getWidth() * scale));
            int height = Math.max(1, (int) (bitmap.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }
}
