/*
 * Drives the asset content provider through the application's ContentResolver, using URIs made of
 * the provider authority and an asset path, and compares what it serves with the asset read
 * directly. It covers the query columns, plain and typed opening, the FileNotFoundException for a
 * missing asset, and getType.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PHOTO = "Gallery116753/gallery_713329_677622_116753/photo2.jpg";
    /**
     * The authority plus a slash; appending an asset path gives the URI the provider resolves.
     */
    private static final String BASE = "content://com.mivorio.dev677622.app713329.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static byte[] assetBytes() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void queryDescribesAssetAndLeavesSizeOutWhenMissing() throws Exception {
        try (Cursor cursor = resolver.query(Uri.parse(BASE + PHOTO), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE equals the asset's byte length, and DATA below holds the file name, not a
            // storage path.
            assertEquals(assetBytes().length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        try (Cursor cursor = resolver.query(Uri.parse(BASE + "missing.jpg"), null, null, null, null)) {
            // A missing asset still yields one row, but the SIZE column is left out, so
            // getColumnIndex returns -1.
            assertEquals(1, cursor.getCount());
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            cursor.moveToFirst();
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void openGivesAssetBytesOrFileNotFoundWithMessage() throws Exception {
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(Uri.parse(BASE + PHOTO), "r");
             InputStream in = afd.createInputStream()) {
            // Reads exactly the declared length, so a wrong length or wrong content fails the
            // comparison.
            assertArrayEquals(assetBytes(), in.readNBytes((int) afd.getLength()));
        }
        try (AssetFileDescriptor afd = resolver.openTypedAssetFileDescriptor(Uri.parse(BASE + PHOTO), "image/*", null);
             InputStream in = afd.createInputStream()) {
            assertArrayEquals(assetBytes(), in.readNBytes((int) afd.getLength()));
        }
        Uri missing = Uri.parse(BASE + "missing.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if no exception was thrown.
            fail();
        } catch (FileNotFoundException e) {
            // The message is unable_to_open_file formatted with the requested URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void typeIsJpeg() {
        // This .jpg asset reports the type image/jpeg.
        assertEquals("image/jpeg", resolver.getType(Uri.parse(BASE + PHOTO)));
    }
}
