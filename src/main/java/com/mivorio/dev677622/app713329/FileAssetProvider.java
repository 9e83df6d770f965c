/*
 * Content provider that exposes files bundled in the app's assets by URI path. onCreate caches the
 * AssetManager that openAssetFile, openTypedAssetFile and query use. The asset name is the URI
 * path without its leading slash. query reports a display name, the size when known, a MIME type
 * and a data column, and the MIME type reported is always image/jpeg. Insert, update and delete
 * change nothing.
 */
package com.mivorio.dev677622.app713329;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider that serves files from the application's assets.
 */
public class FileAssetProvider extends ContentProvider
{
    // Fields
    private AssetManager assetManager;


    // Content Provider extended methods
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // The same MIME type is returned for every URI, whatever the asset.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // A provider's onCreate runs before it serves requests, so the other methods can rely on
        // assetManager being set.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // A path of "/photos/a.jpg" becomes the asset name "photos/a.jpg".
        String assetName = uri.getPath().substring(1);

        if (assetName == null)
            throw new FileNotFoundException(buildErrorMessage(uri));

        AssetFileDescriptor afd;
        try
        {
            // openFd works only for assets stored uncompressed, and any IOException is turned into
            // a FileNotFoundException with a localized message.
            afd = assetManager.openFd(assetName);
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        // mimeTypeFilter and opts are ignored, and the asset is opened the same way as in
        // openAssetFile.
        String assetName = uri.getPath().substring(1);

        if (assetName == null)
            throw new FileNotFoundException(buildErrorMessage(uri));

        AssetFileDescriptor afd;
        try
        {
            afd = assetManager.openFd(assetName);
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Stays 0 when the asset can't be opened or is empty, which drops the SIZE column below.
        long fileSize = 0;
        String assetName = uri.getPath().substring(1);

        if (assetName != null)
        {
            try
            {
                AssetFileDescriptor afd = assetManager.openFd(assetName);
                if (afd != null)
                {
                    fileSize = afd.getLength();
                    // The descriptor is opened only to read its length, then closed.
                    afd.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        String[] columns;
        // With a known size the row is name, size, type and data; otherwise SIZE is left out. For
        // a URI ending in /docs/a.jpg, both the name and the data are "a.jpg".
        if (fileSize == 0)
        {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        else
        {
            columns = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        if (fileSize == 0)
        {
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else
        {
            cursor.addRow(new Object[] {uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    // Private methods
    private static String buildErrorMessage(Uri uri)
    {
        // Depends on MivorioApplication.onCreate having stored the resources.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }
}
