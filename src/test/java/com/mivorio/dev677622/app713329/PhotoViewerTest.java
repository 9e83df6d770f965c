/*
 * Drives the full-screen photo pager activity through Robolectric. It covers opening at an index,
 * toggling captions across pages and recreation, and sharing the current photo from both the
 * options and context menus. It also covers the wallpaper flow with its permission rationale,
 * export and chooser, and caption state reapplied on scroll and page selection. Helpers reach
 * pages through the adapter's fragmentRefs, whose get() may give null, so page() can return null
 * and photo() or caption() then throw. Every open waits until the current page's photo has a
 * drawable.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Asset folder of the photos, which is also the path part of the content URIs the share
     * intents carry.
     */
    private static final String FOLDER = "Gallery116753/gallery_713329_677622_116753/";

    private static ActivityController<Gallery116753_Content> open(int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery116753_Content.class);
        // A negative index leaves the extra out, so the activity's default page is tested.
        if (index >= 0) {
            intent.putExtra("index_position", index);
        }
        ActivityController<Gallery116753_Content> controller = Robolectric.buildActivity(Gallery116753_Content.class, intent).setup();
        // Waits on the current item rather than the requested index, so open(-1) also waits for
        // whichever page the activity starts on.
        TestSupport.idleUntil(() -> photo(controller.get(), controller.get().viewPager.getCurrentItem()).getDrawable() != null);
        return controller;
    }

    private static View page(Gallery116753_Content activity, int position) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) activity.pagerAdapter.fragmentRefs.get(position).get();
        return fragment == null ? null : fragment.getView();
    }

    private static ImageView photo(Gallery116753_Content activity, int position) {
        return page(activity, position).findViewById(R.id.photo);
    }

    private static TextView caption(Gallery116753_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption);
    }

    private static Intent sharedStream(Gallery116753_Content activity) {
        // Sharing must go through a chooser whose EXTRA_INTENT is the SEND intent. Reading the
        // next started activity consumes it, so each share can be checked only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    @Test
    public void pagerOpensAtIndexWithPhotoTitleAndCaptionUnderPinnedHeader() throws Exception {
        Gallery116753_Content activity = open(1).get();
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertNotNull(photo(activity, 1).getDrawable());
        assertEquals("Green", ((TextView) page(activity, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("A green photo", caption(activity, 1).getText().toString());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeStyle());

        // Without index_position the pager must start at page 0.
        assertEquals(0, open(-1).get().viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleAnimatesCurrentPageFollowsOthersAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery116753_Content> controller = open(1);
        Gallery116753_Content activity = controller.get();
        // On the first toggle captions hide. The current page 1 animates out once, while
        // neighbouring page 0, already created, switches with no animation.
        shadowOf(activity).clickMenuItem(R.id.captions);
        // A condition that is true at once makes idleUntil run exactly one round of the main
        // looper.
        TestSupport.idleUntil(() -> true);
        assertEquals(View.INVISIBLE, caption(activity, 1).getVisibility());
        assertEquals(1, shadowOf(caption(activity, 1)).getAnimations().size());
        assertEquals(View.INVISIBLE, caption(activity, 0).getVisibility());
        assertTrue(shadowOf(caption(activity, 0)).getAnimations().isEmpty());

        // Page 2 is created after the toggle, so its fragment must read the shared caption state
        // when its view is made.
        activity.viewPager.setCurrentItem(2, false);
        TestSupport.idleUntil(() -> page(activity, 2) != null);
        assertEquals(View.INVISIBLE, caption(activity, 2).getVisibility());

        // After recreation the hidden state must come back from saved state. A second toggle then
        // shows captions again without any looper idling.
        controller.recreate();
        Gallery116753_Content recreated = controller.get();
        TestSupport.idleUntil(() -> page(recreated, 2) != null);
        assertEquals(View.INVISIBLE, caption(recreated, 2).getVisibility());
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(recreated, 2).getVisibility());
    }

    @Test
    public void shareFromOptionsAndContextMenuSendsCurrentPhoto() throws Exception {
        Gallery116753_Content activity = open(2).get();
        // The photo is served through the FileAssetProvider authority with the asset path as the
        // URI path. Page 2 is photo3.jpg.
        Uri expected = Uri.parse("content://com.mivorio.dev677622.app713329.provider.FileAssetProvider/" + FOLDER + "photo3.jpg");
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(expected, sharedStream(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // Built by hand as a long press would build it. With wallpaper off the single item has
        // group id 3 and shares; with wallpaper on below, the first item has group id 1 and starts
        // the wallpaper flow.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.viewPager.createContextMenu(menu);
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
        activity.onContextItemSelected(menu.getItem(0));
        assertEquals(expected, sharedStream(activity).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperWithheldByLicenceAndBehindItAsksExportsAndOffers() throws Exception {
        Gallery116753_Content activity = open(0).get();
        MenuBuilder options = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(options);
        // LicenseServer here always returns false, and with that the options menu must lack the
        // wallpaper item while still offering captions.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.captions));

        // No path in this setup turns wallpaper on, so the private wallpaperEnabled flag is set by
        // reflection. Renaming that field breaks the test.
        Field enabled = Gallery116753_Content.class.getDeclaredField("wallpaperEnabled");
        enabled.setAccessible(true);
        enabled.set(activity, true);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.viewPager.createContextMenu(menu);
        assertEquals(1, menu.getItem(0).getGroupId());

        // Forcing the rationale means choosing wallpaper first shows an explanation dialog and
        // requests nothing until its positive button is pressed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(menu.getItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
        // Request code 2 is the code the permission callback below is called with.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops intents started so far, so the chooser read below is the one the export starts.
        shadowOf(activity).clearNextStartedActivities();

        // The grant is given both in the shadow and through the callback, so the export can write
        // to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The export must be a byte-for-byte copy of page 0's asset, photo1.jpg, under the public
        // Pictures directory.
        File exported = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ghetto Wallpapers"), "wallpaper.jpg");
        try (InputStream asset = activity.getAssets().open(FOLDER + "photo1.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(exported.toPath()));
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser must carry ATTACH_DATA with a MediaStore images URI, so the exported file
        // has to be entered into the media store.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void pageScrollAndSelectionReapplyCaptionState() throws Exception {
        Gallery116753_Content activity = open(0).get();
        // After hiding captions, page 1's caption is forced visible to see whether the pager
        // callbacks restore the hidden state.
        shadowOf(activity).clickMenuItem(R.id.captions);
        caption(activity, 1).setVisibility(View.VISIBLE);
        // A half-way scroll from page 0 must reapply the hidden state to the incoming page 1.
        activity.onPageScrolled(0, 0.5f, 10);
        assertEquals(View.INVISIBLE, caption(activity, 1).getVisibility());

        caption(activity, 1).setVisibility(View.VISIBLE);
        // onPageSelected must reapply caption state and consume any pending state, leaving the
        // field null.
        activity.viewPager.pendingState = new android.os.Bundle();
        activity.onPageSelected(1);
        assertEquals(View.INVISIBLE, caption(activity, 1).getVisibility());
        assertNull(activity.viewPager.pendingState);
    }
}
