/*
 * Checks with Robolectric that starting the app opens an analytics session tagged with the package
 * name and logs app_launch, that each screen start logs page_view with its type, and that ending
 * the session stops all logging. Results are read from a.events and a.sessionProperties.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String PACKAGE = "com.mivorio.dev677622.app713329";

    /**
     * Pairs alternating keys and values: params("k1", "v1", "k2", "v2") gives {k1=v1, k2=v2}, and
     * an odd count throws.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static Map.Entry<String, Map<String, String>> lastEvent() {
        // The newest recorded event as a name and its parameters; throws if none exists.
        return a.events.get(a.events.size() - 1);
    }

    @Test
    public void appStartStoresResourcesAndStartsSessionWithLaunchEvent() {
        // The runner created the application before this test, so its startup has already run.
        assertNotNull(MivorioApplication.getAppResources());
        assertTrue(Analytics.isAnalyticsEnabled());
        assertEquals(Collections.singletonMap("package_name", PACKAGE), a.sessionProperties);
        // Index 0: the launch must be the first event, not merely present.
        assertEquals("app_launch", a.events.get(0).getKey());
        assertEquals(params("package_name", PACKAGE), a.events.get(0).getValue());
    }

    @Test
    public void eachScreenStartLogsItsPageViewAndEmptyTypeIsLeftOut() {
        Robolectric.buildActivity(Gallery116753.class).setup();
        assertEquals("page_view", lastEvent().getKey());
        assertEquals(params("package_name", PACKAGE, "activity_type", "Photo Index"), lastEvent().getValue());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery116753_Content.class);
        Robolectric.buildActivity(Gallery116753_Content.class, intent).setup();
        assertEquals(params("package_name", PACKAGE, "activity_type", "Photo"), lastEvent().getValue());

        Analytics.logPageView("");
        // With an empty type only package_name remains, so the key is dropped rather than sent
        // blank.
        assertEquals(params("package_name", PACKAGE), lastEvent().getValue());
    }

    @Test
    public void bannerAdIsLoggedUntilSessionEnds() {
        Analytics.logBannerAd();
        assertEquals("banner_ad", lastEvent().getKey());
        assertEquals(params("package_name", PACKAGE), lastEvent().getValue());

        Analytics.endSession();
        assertFalse(Analytics.isAnalyticsEnabled());
        // The baseline is taken after endSession; the calls that follow, a second endSession
        // included, add nothing.
        int count = a.events.size();
        Analytics.logBannerAd();
        Analytics.logPageView("Photo");
        Analytics.endSession();
        assertEquals(count, a.events.size());
    }
}
