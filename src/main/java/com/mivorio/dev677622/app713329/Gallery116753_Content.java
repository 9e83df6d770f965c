/*
 * Shows the photos listed in a string-array resource as swipeable pages loaded from app assets,
 * with menus to share the current photo, set it as wallpaper, or toggle captions. onCreate builds
 * a PhotoPagerAdapter over the file, title and caption arrays, wires the page listener and context
 * menu, and jumps to the index passed in the launching intent. Setting a wallpaper first passes a
 * storage-permission check, then either streams the asset straight to WallpaperManager or copies
 * it to shared storage, resolves a MediaStore Uri and offers an ACTION_ATTACH_DATA chooser.
 * Caption visibility is one activity-wide flag, saved under "CaptionState" and pushed to live
 * fragments through refreshFragment and the adapter's weak-reference map.
 */
package com.mivorio.dev677622.app713329;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery116753_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int pendingIndex = -1;
    /**
     * Set to 2 before every permission request; the rationale dialog's listener reads it later
     * when the user taps OK.
     */
    private int permissionRequestCode;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();
    /**
     * When true, onCreate moves the pager to the "index_position" extra of the launching intent.
     */
    private boolean scrollToExtraIndex = true;

    /**
     * Evaluated once per instance at construction; it gates the wallpaper options item, the
     * wallpaper context entry and setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !LicenseCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Raised just before a direct WallpaperManager.setStream call so the following
     * wallpaper-changed broadcast shows a success toast; cleared on failure or after that toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Starts as a copy of captionsEnabled; onCreate and onRestoreInstanceState overwrite it from
     * saved state and the captions menu item flips it.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Created in onCreate before setAdapter, because getItem hands it to every PhotoViewerFragment
     * it builds.
     */
    private BitmapLoader bitmapLoader = null;

    private Uri exportPhoto(int index, boolean isWallpaper) {
        Uri uri = null;
        File outputFile = null;
        String assetUrl = getPhotoPath(index);
        if (assetUrl != "") {
            uri = Uri.parse(assetUrl);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its leading dot, so "sunset.png" yields ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File picturesFolder;
                // Devices below Froyo lack getExternalStoragePublicDirectory, so the Pictures path
                // is built by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ghetto Wallpapers");
                }
                else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ghetto Wallpapers");
                }
                // mkdirs also creates any missing parent folders.
                if (!picturesFolder.exists()) picturesFolder.mkdirs();
                String appFolderPath = picturesFolder.getAbsolutePath();
                String uniqueUrl = null;

                if (appFolderPath != null) {
                    uniqueUrl = uniqueFileUrl(appFolderPath, fileName, extension);
                }
                if (uniqueUrl != null) {
                    uri = Uri.parse(uniqueUrl);
                    if (uri != null) {
                        outputFile = new File(uri.getPath());
                    }
                }
                else {
                    uri = null;
                }
                // The copy is attempted only when a target file was resolved. An IOException is
                // logged and shown as a failure, and the returned Uri may name a file that was
                // never written; setAsWallpaper checks exists() before inserting it.
                if (outputFile != null) {
                    AssetFileDescriptor afd = null;
                    try {
                        // openFd only works for assets stored uncompressed in the APK; a
                        // compressed asset raises an IOException here and lands in the failure
                        // toast.
                        afd = getResources().getAssets().openFd(assetUrl);
                        copyAssetToFile(afd, outputFile);
                        // The media-scanner broadcast makes the copy visible to gallery apps; the
                        // scan runs asynchronously, so the MediaStore query in setAsWallpaper may
                        // not find the file yet and then inserts the row itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }

    private static String uniqueFileUrl(String folder, String name, String extension) {
        String fileName = name + extension;
        int count = 0;
        File newFile = new File(folder, fileName);
        while (newFile.exists()) {
            count++;
            fileName = name + count + extension;
            newFile = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Positions outside 0..count-1 are ignored, which lets onPageScrolled pass i + 1 beyond the
     * last page. instantiateItem returns the adapter's existing fragment for the position or
     * creates one through getItem, and the override also records it in fragmentRefs.
     */
    private void refreshFragment(int position, boolean showCaption, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            Object fragment = pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                ((PhotoViewerFragment)fragment).setCaptionVisible(showCaption, animate);
            }
        }
    }

    /**
     * Streams the whole asset into outputFile, replacing any existing content. Errors are printed
     * and rethrown so exportPhoto can show its failure toast; the finally block closes the input
     * stream before the output stream.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte buffer[] = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int n;
            // read returns -1 only at end of stream and may fill less than the buffer, so only the
            // first n bytes are written each pass.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent sendIntent = null;
            if (shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");

                String assetUrl = getPhotoPath(index);
                if (assetUrl != "") {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app713329.provider.FileAssetProvider/" + assetUrl));
                }
                else {
                    sendIntent = null;
                }
            }
            if (sendIntent != null) {
                shareIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Receives every wallpaper-changed broadcast while registered but only toasts when
     * wallpaperPending was raised by a direct setStream call; clearing the flag keeps later
     * changes from other sources silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Maps a pager index to its asset path, e.g. index 0 with array entry "sunset.jpg" gives
     * "Gallery116753/gallery_713329_677622_116753/sunset.jpg". An out-of-range index or a blank
     * array entry returns an empty string, which each caller treats as "no photo" and skips its
     * action.
     */
    private String getPhotoPath(int itemIndex) {
        String assetUrl = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery116753_photo_files);
        if (itemIndex >= 0 && itemIndex < photoFiles.length) {
            String assetFile =  photoFiles[itemIndex];
            if (!"".equals(assetFile)) {
                assetUrl = "Gallery116753/gallery_713329_677622_116753/" + assetFile;
            }
        }
        return assetUrl;
    }

    /**
     * Two strategies: below Gingerbread, when DeviceCompat reports no attach-data support, the
     * asset stream goes straight to WallpaperManager; otherwise the photo is exported, given a
     * MediaStore content Uri and offered through an ACTION_ATTACH_DATA chooser so the user picks
     * the app that applies it. If no activity can take the chooser, DeviceCompat's fallback runs
     * when available, and otherwise the direct stream is used after all.
     */
    private void setAsWallpaper(int itemIndex) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCompat.supportsAttachData()) {
            String assetUrl = getPhotoPath(itemIndex);
            if (assetUrl != "") {
                try {
                    wallpaperPending = true;

                    // setStream reads the whole stream before returning, so closing it right after
                    // is fine; the success toast comes later from WallpaperSetReceiver.
                    InputStream wallpaperStream = getResources().getAssets().open(assetUrl);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(wallpaperStream);
                    wallpaperStream.close();
                }
                catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (wallpaperEnabled) {
            String assetUrl = getPhotoPath(itemIndex);
            if (assetUrl != "") {
                Uri contentUri = null;

                // wallpaperEnabled is known to be true here, so the copy is named wallpaper.<ext>.
                Uri fileUri = exportPhoto(itemIndex, wallpaperEnabled);
                File wallpaperFile = new File(fileUri.getPath());
                String path = wallpaperFile.getAbsolutePath();
                ContentResolver contentResolver = getContentResolver();
                // Looks up the MediaStore row whose DATA column equals the copy's absolute path;
                // it exists only if the media scan started by exportPhoto has already indexed the
                // file.
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[] { path }, null);
                // Use the first image with this path if it is already in the MediaStore
                if (cursor != null && cursor.moveToFirst()) {
                    int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            Integer.toString(imageId));
                }
                else {
                    // If the image is not already in the MediaStore, insert it
                    if (wallpaperFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, path);
                        contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (contentUri != null) {
                    Intent wpScreenIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wpScreenIntent.setDataAndType(contentUri, "image/*");
                    wpScreenIntent.putExtra("mimeType", "image/*");
                    // FLAG_ACTIVITY_NEW_TASK is added to the chooser intent itself, not to the
                    // wrapped ACTION_ATTACH_DATA intent.
                    Intent chooser = Intent.createChooser(wpScreenIntent, getResources().getString(R.string.set_as_chooser_title));

                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex) {
                        if (DeviceCompat.isFallbackAvailable()) {
                            DeviceCompat.launchFallback(this);
                        }
                        else {
                            try {
                                if (assetUrl != "") {
                                    try {
                                        // Same direct path as the pre-Gingerbread branch, used
                                        // when no app can handle ACTION_ATTACH_DATA and
                                        // DeviceCompat has no fallback.
                                        wallpaperPending = true;

                                        InputStream wallpaperStream = getResources().getAssets().open(assetUrl);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(wallpaperStream);
                                        wallpaperStream.close();
                                    }
                                    catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException errNull) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * WRITE_EXTERNAL_STORAGE is requested before both wallpaper paths because the export writes to
     * shared storage. When already granted the current page's photo is set at once; otherwise the
     * answer arrives in onRequestPermissionsResult. If the system asks for a rationale, a dialog
     * explains first and only its OK button sends the request.
     */
    private void checkPermissionAndSetWallpaper() {
        // Must stay 2 to match the case in onRequestPermissionsResult.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain to the user why the permission is needed
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button shares this listener; only BUTTON_POSITIVE matches,
                        // so Cancel closes the dialog without requesting.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery116753_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
            }
            else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
        else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean checkAds() {
        return sharedHelper.check(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery116753_activity_title);
    }

    @Override
    protected final int getThemeStyle() {
        // Maps each unpinned detail style to its pinned counterpart and leaves any other style
        // unchanged, e.g. DetailOverrides_UnpinnedNoImage becomes DetailOverrides_PinnedNoImage.
        int style = super.getThemeStyle();
        // Always pin the header
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        if (savedInstanceState != null) {
            // Saved state wins over the default; a bundle without the key yields true. The flag is
            // settled before the adapter exists so the first fragments are built with it.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionsVisible = captionsEnabled;
        }
        bitmapLoader = BitmapLoader.create(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager)findViewById(R.id.pager);
        // The 16 dp gap between pages is converted with the display density, e.g. 32 px at density
        // 2.0.
        viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Long-pressing the pager opens the menu built in onCreateContextMenu.
        registerForContextMenu(viewPager);
        if (scrollToExtraIndex) {
            int selectedItem = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedItem = extras.getInt("index_position", -1);
            }
            // A missing extra reads as -1 and leaves the pager on page 0; false skips the scroll
            // animation.
            if (selectedItem != -1) {
                viewPager.setCurrentItem(selectedItem, false);
            }
        }
        AdBanner.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSize.Placement.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onPageScrolled(int i, float v, int offsetPixels) {
        // During a drag, i is the page on the left and i + 1 the page sliding in, so both get the
        // current caption state without animation while scrolling.
        refreshFragment(i, captionsVisible, false);
        refreshFragment(i + 1, captionsVisible, false);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    public void onPageSelected(int i) {
        // The pager's pendingState is cleared on every selection before the newly selected page
        // gets the current caption state.
        viewPager.pendingState = null;
        refreshFragment(i, captionsVisible, false);
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo files array, taking the title and
     * caption at the same index, so the titles and captions arrays must be at least as long as the
     * files array. fragmentRefs holds weak references keyed by position so the captions toggle can
     * reach live fragments without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        public final Fragment getItem(int i) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery116753_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery116753_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery116753_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // captionsVisible is read at creation, so a fragment recreated after
                    // destroyItem picks up the latest toggle.
                    fragment = PhotoViewerFragment.newInstance("Gallery116753/gallery_713329_677622_116753/" + photoFiles[i], photoTitles[i], photoCaptions[i], captionsVisible, bitmapLoader);
                }
            }
            return fragment;
        }

        public final int getCount() {
            // Re-reads the files array on every call; the page count is that array's length.
            return getResources().getStringArray(R.array.Gallery116753_photo_files).length;
        }

        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            Object obj = super.instantiateItem(viewGroup, i);
            if (obj != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)obj;
                // A previous reference for the same position is cleared before the new one
                // replaces it.
                WeakReference<Fragment> weakReference = fragmentRefs.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                fragmentRefs.put(i, new WeakReference<>(photoViewerFragment));
            }
            return obj;
        }

        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            // Clearing leaves the map entry in place but makes its get() return null, which the
            // captions loop skips.
            WeakReference<Fragment> weakReference = fragmentRefs.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // The inflated menu keeps its captions and wallpaper items only when those features are
        // on; share is appended separately as an action always shown in the app bar.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        MenuItem shareMenuItem = null;
        if (shareEnabled) {
            shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        int currentItem;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                consumed = true;
                break;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                consumed = true;
                break;
            case R.id.captions:
                // Flips the shared flag, animates the change on the visible page, then applies it
                // without animation to every other fragment that is still referenced.
                captionsVisible = !captionsVisible;
                currentItem = viewPager.getCurrentItem();
                refreshFragment(currentItem, captionsVisible, true);

                // Positions with no live fragment are skipped; getItem gives them the new state
                // when they are recreated.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    Fragment fragment = null;
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    if (i != currentItem && fragment != null) {
                        ((PhotoViewerFragment)fragment).setCaptionVisible(captionsVisible, false);
                    }
                }
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        if (inState != null) {
            // Reads the key onSaveInstanceState writes, defaulting to true, before the superclass
            // restores view state.
            captionsVisible = inState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(inState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Entries are told apart by group id, 1 for wallpaper and 3 for share, each with item id
        // 0; onContextItemSelected switches on that group.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = false;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != -1) {
            // Any group other than 1, 2 or 3 leaves consumed false and falls through to the
            // superclass.
            switch (item.getGroupId()) {
                case 2:
                    consumed = true;
                    break;
                case 1:
                    // Set wallpaper
                    if (wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                    }
                    consumed = true;
                    break;
                case 3:
                    // Share
                    if (shareEnabled) {
                        Intent chooser = createShareIntent(currentItem);
                        if (chooser != null) {
                           startActivity(chooser);
                        }
                    }
                    consumed = true;
                    break;
            }
            if (!consumed) {
                consumed = super.onContextItemSelected(item);
            }
        }
        else {
            consumed = super.onContextItemSelected(item);
        }
        return consumed;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
