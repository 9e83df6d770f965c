/*
 * Builds the Gallery116753 index with Robolectric and checks the grid's column count and cell
 * size, background thumbnail loading followed by cache reuse, a tap opening Gallery116753_Content,
 * and the context menu's share and wallpaper items. Tests that need loaded thumbnails go through
 * start. Reflection replaces the private fields thumbnailFiles and wallpaperAllowed to force a
 * missing file or the wallpaper path, and the wallpaper tests also grant storage permission and
 * register or remove a wallpaper picker on the shadow package manager.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    /**
     * The asset folder of the photos; a pending thumbnail's tag is this prefix plus its file name.
     */
    private static final String FOLDER = "Gallery116753/gallery_713329_677622_116753/";

    private Gallery116753 start() throws Exception {
        Gallery116753 activity = Robolectric.buildActivity(Gallery116753.class).setup().get();
        RecyclerView recycler = activity.recyclerView;
        // Waits until the last attached cell shows a drawable before handing the screen to a test.
        TestSupport.idleUntil(() -> thumbnail(recycler, recycler.getChildCount() - 1).getDrawable() != null);
        return activity;
    }

    private static ImageView thumbnail(RecyclerView recycler, int position) {
        // Throws NullPointerException when that position has no bound view holder, for example
        // when it is off screen.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private static ContextMenuBuilder contextMenu(Gallery116753 activity, int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // The item view fills the builder the way a long press would.
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so inherited fields are not
        // found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void gridHasSquareDisplaySizedCellsLoadedInBackgroundThenFromCache() throws Exception {
        Gallery116753 activity = start();
        RecyclerView recycler = activity.recyclerView;
        // 1920x1080: a third of 1080 is 360, 1920/360 rounds up to 6 columns of 320.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) {
            ImageView cell = thumbnail(recycler, i);
            assertEquals(320, cell.getLayoutParams().width);
            assertEquals(320, cell.getLayoutParams().height);
            // A null tag means the image was delivered, since delivery clears it.
            assertNull(cell.getTag());
        }

        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(1);
        // Rebinding with no idling in between still gives a drawable and a cleared tag, so the
        // second load came from the cache.
        thumbnail(recycler, 1).setImageDrawable(null);
        activity.adapter.onBindViewHolder(holder, 1);
        assertNotNull(thumbnail(recycler, 1).getDrawable());
        assertNull(thumbnail(recycler, 1).getTag());
    }

    @Test
    public void missingThumbnailLeavesItsCellEmpty() throws Exception {
        // Only create has run, so the adapter's file list can be swapped before any cell is bound.
        ActivityController<Gallery116753> controller = Robolectric.buildActivity(Gallery116753.class).create();
        set(controller.get().adapter, "thumbnailFiles", new String[] {"missing.jpg", "thumb2.jpg"});
        RecyclerView recycler = controller.start().resume().visible().get().recyclerView;
        TestSupport.idleUntil(() -> thumbnail(recycler, 1).getDrawable() != null);
        // Once cell 1 has loaded, cell 0 stays empty and keeps its full asset path as tag, because
        // only delivery clears it.
        assertNull(thumbnail(recycler, 0).getDrawable());
        assertEquals(FOLDER + "missing.jpg", thumbnail(recycler, 0).getTag());
    }

    @Test
    public void tapOpensViewerAtThatPosition() throws Exception {
        Gallery116753 activity = start();
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery116753_Content.class.getName(), started.getComponent().getClassName());
        // The tapped adapter position goes out as index_position; -1 would mean the extra is
        // absent.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void contextMenuSharesPhotoThroughAssetProvider() throws Exception {
        Gallery116753 activity = start();
        ContextMenuBuilder menu = contextMenu(activity, 1);
        MenuItem share = menu.findItem(1);
        // Id 1 in group 3 is the share item.
        assertEquals(3, share.getGroupId());
        assertTrue(activity.onContextItemSelected(share));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Position 1 maps to photo2.jpg, served through the asset provider's content URI.
        assertEquals(Uri.parse("content://com.mivorio.dev677622.app713329.provider.FileAssetProvider/"
                + FOLDER + "photo2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void licenceWithholdsWallpaperItem() throws Exception {
        ContextMenuBuilder menu = contextMenu(start(), 0);
        // With wallpaperAllowed at its default, the menu has one item: the share item in group 3.
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }

    @Test
    public void wallpaperBehindLicenceAsksPermissionThenExportsAndOffersIt() throws Exception {
        Gallery116753 activity = start();
        set(activity, "wallpaperAllowed", true);
        MenuItem wallpaper = contextMenu(activity, 2).getItem(0);
        assertEquals(1, wallpaper.getGroupId());

        activity.onContextItemSelected(wallpaper);
        // Without the permission, selecting the item only requests WRITE_EXTERNAL_STORAGE under
        // request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops anything started so far, so the chooser read below comes from the permission
        // result.
        shadowOf(activity).clearNextStartedActivities();

        // Also granted in the shadow, so a later permission check agrees with the result passed
        // in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ghetto Wallpapers");
        try (InputStream asset = activity.getAssets().open(FOLDER + "photo3.jpg")) {
            // wallpaper.jpg is a byte-for-byte copy of photo3.jpg, the photo at position 2.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The ATTACH_DATA target is a media store image entry, so the copy was registered there.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));

        // Exporting again does not overwrite: the next file is wallpaper1.jpg.
        activity.onContextItemSelected(wallpaper);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAttachDataAppFallbackOrDirectWriteRuns() throws Exception {
        Gallery116753 activity = start();
        set(activity, "wallpaperAllowed", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes startActivity throw for intents that nothing resolves, so only registered handlers
        // can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MenuItem wallpaper = contextMenu(activity, 0).getItem(0);

        // The system wallpaper picker takes over when one exists.
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        // The picker answers only ACTION_SET_WALLPAPER, so ATTACH_DATA still finds no app.
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "system";
        resolveInfo.activityInfo.name = "Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(picker, resolveInfo);
        activity.onContextItemSelected(wallpaper);
        // The picker is started directly, not through a chooser.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());

        // Without it the photo is written directly, and the change is confirmed once.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(picker, "system");
        activity.onContextItemSelected(wallpaper);
        // Nothing starts: the photo is written as the wallpaper directly.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts are sent, but the toast count below is 1, so only the first is
        // confirmed.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idles once so the broadcasts are handled before the toasts are counted.
        TestSupport.idleUntil(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // The confirmation leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
