/*
 * Tests the shared base classes through minimal subclasses: Helper fixes an
 * InterstitialHelperBase's ad state and readiness, and Screen is a Robolectric-built
 * ActionBarListDashboardActivity. The interstitial test counts runs of the pending action across
 * pause and stop calls, and the dashboard test checks the index found from getActivityClasses, the
 * share item, Up and a hidden action bar.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {
    /** The smallest interstitial helper: a fixed ad state and readiness. */
    private static final class Helper extends InterstitialHelperBase {
        /**
         * Every override returns these unchanged, so one Helper models one ad state with an ad
         * that is always or never ready.
         */
        final int state;
        final boolean ready;

        Helper(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override protected int getAdState() { return state; }
        @Override protected boolean showAd(Activity activity) { return ready; }
        @Override protected boolean isAdReady() { return ready; }
        @Override protected boolean isAdLoaded() { return ready; }
    }

    /** The smallest dashboard screen. */
    public static class Screen extends ActionBarListDashboardActivity {
        /**
         * Static so it can be chosen before Robolectric builds the screen; each test sets it
         * before building.
         */
        static boolean hideBar;

        /**
         * The second entry matches this class's name as written, and the test expects currentIndex
         * 1 from it.
         */
        @Override public String[] getActivityClasses() { return new String[] {"Other", "BaseClassesTest$Screen"}; }
        @Override protected void setContentLayout() { setContentView(R.layout.photo_index_main); }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected String getActivityType() { return "Dashboard"; }
        @Override protected boolean checkAds() { return false; }
        @Override protected boolean hasContentAd() { return true; }
        @Override protected boolean hidesActionBar() { return hideBar; }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
    }

    @Test
    public void interstitialActionRunsOnceAtTheMomentItsStateGives() {
        // A one-element array, because a lambda can only capture effectively final locals.
        int[] runs = {0};
        Helper waiting = new Helper(AdState.ON_PAUSE, true);
        // ON_PAUSE: the stop does not run the action, the first pause does and the second pause
        // adds nothing, so the count is 1.
        assertTrue(waiting.showInterstitial(() -> runs[0]++));
        waiting.onActivityStop();
        assertEquals(0, runs[0]);
        waiting.onActivityPause();
        waiting.onActivityPause();
        assertEquals(1, runs[0]);

        // ON_PAUSE_OR_STOP runs on the stop, and the pause after it does not repeat the action: 1
        // becomes 2.
        Helper onStop = new Helper(AdState.ON_PAUSE_OR_STOP, true);
        onStop.showInterstitial(() -> runs[0]++);
        onStop.onActivityStop();
        onStop.onActivityPause();
        assertEquals(2, runs[0]);

        // A ready BEFORE_AD and AFTER_REQUEST, and ON_PAUSE with no ad ready, each add exactly one
        // run over these calls: 2 + 3 = 5.
        for (Helper atOnce : new Helper[] {new Helper(AdState.BEFORE_AD, true),
                new Helper(AdState.ON_PAUSE, false), new Helper(AdState.AFTER_REQUEST, true)}) {
            atOnce.showInterstitial(() -> runs[0]++);
            atOnce.onActivityPause();
            atOnce.onActivityStop();
        }
        assertEquals(5, runs[0]);
    }

    @Test
    public void dashboardSharesAppFindsItsIndexAndHandsOtherItemsOn() {
        Screen.hideBar = false;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(1, screen.currentIndex);

        MenuBuilder menu = new MenuBuilder(screen);
        // Called by hand on a MenuBuilder so the inflated items can be looked up.
        screen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.share));
        shadowOf(screen).clickMenuItem(R.id.share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share starts ACTION_SEND directly, carrying the text that LicenseCheck builds.
        assertEquals(LicenseCheck.createShareIntent(screen).getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        Screen.hideBar = true;
        Screen hidden = Robolectric.buildActivity(Screen.class).setup().get();
        // With the bar hidden, DISPLAY_SHOW_TITLE is off, and currentIndex is -1 although
        // getActivityClasses is unchanged.
        assertEquals(0, hidden.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(-1, hidden.currentIndex);
    }
}
