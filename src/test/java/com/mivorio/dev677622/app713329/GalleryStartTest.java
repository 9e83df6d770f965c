/*
 * Launches the gallery's start activity under Robolectric and checks that its RecyclerView shows
 * one cell per entry of the photo-index string array, each holding a decoded thumbnail. The test
 * first waits through TestSupport.idleUntil, because thumbnails can be set only after posted work
 * reaches the main looper. It then compares the counts and prints each cell's file name and
 * drawable size.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryStartTest {
    @Test
    public void launcherShowsOneLoadedThumbnailPerIndexEntry() throws Exception {
        // Fails early if Robolectric did not pick up the manifest's application class, before any
        // activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        Gallery116753 activity = Robolectric.buildActivity(Gallery116753.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery116753_photo_index_files);

        // The check returns false only while some laid-out cell still lacks a drawable. With zero
        // children it returns true at once, so the count assertion below is what catches an empty
        // grid.
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // Only laid-out children are counted, so this holds only while every index entry fits on
        // the test screen.
        assertEquals(thumbnails.length, recycler.getChildCount());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            System.out.println("Photo index cell " + i + ": " + thumbnails[i] + " "
                    + thumbnail.getDrawable().getIntrinsicWidth() + "x" + thumbnail.getDrawable().getIntrinsicHeight());
        }
    }
}
