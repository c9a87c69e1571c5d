/*
 * Robolectric tests cover start-up: the location lookup after launch, the splash, the first-run
 * guide pages and launches through a tourguide link. at builds a location that
 * LocationClient.deliver feeds to the app, and the saved city is read from PreferenceUtils. Saving
 * first-open as true skips the guide pages, while firstRunShowsThreeGuidePagesThenHome leaves it
 * unset and sees it become true. pass advances the time so the splash moves on.
 */
package com.gallerix.imguider;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.splash.GuiderActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.AndroidInfo;
import com.gallerix.imguider.utils.PreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the first-run pages and a launch through a link. */
public class StartTest extends AppTest {

    /**
     * Only latitude and longitude are set, and these are all that the geo lookup's request checks.
     */
    private static BDLocation at(double lat, double lng) {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void launchLocatesTheUsersCityThenOpensTheHomeTab() {
        PreferenceUtils.INSTANCE.saveFirstOpen(true);
        launch(null);
        // 39.91, 116.40 resolves to Beijing. The latitude goes to the backend's homepage/geo call,
        // and the app version read at start is "31".
        LocationClient.deliver(at(39.91, 116.40));
        waitFor(() -> PreferenceUtils.INSTANCE.getUserLocationInfo() != null);
        assertEquals("Beijing", PreferenceUtils.INSTANCE.getUserLocationInfo().getLocalECountry());
        assertEquals(39.91, backend.lastCall("homepage/geo").json().getDoubleValue("lat"), 1e-9);
        waitFor(() -> PreferenceUtils.INSTANCE.getAppVersion() != null);
        assertEquals("31", PreferenceUtils.INSTANCE.getAppVersion().getVersion());

        // 5000 ms gets past the splash, which then opens the main screen.
        pass(5000);
        MainActivity main = next(MainActivity.class);
        waitFor(() -> texts(root(main)).contains("Secrets of the Forbidden City"));
        assertTrue(texts(root(main)).contains("Li Wei"));
    }

    @Test
    public void aLocationOutsideEveryOpenCityIsNotSaved() {
        PreferenceUtils.INSTANCE.saveFirstOpen(true);
        launch(null);
        // 33.86 degrees south, 151.21 degrees east lies in no open city: the geo call is still
        // made, but nothing is saved. pass(100) gives its answer time to land.
        LocationClient.deliver(at(-33.86, 151.21));
        waitFor(() -> backend.lastCall("homepage/geo") != null);
        pass(100);
        assertNull(PreferenceUtils.INSTANCE.getUserLocationInfo());
    }

    @Test
    public void firstRunShowsThreeGuidePagesThenHome() {
        launch(null);
        pass(5000);
        GuiderActivity guide = next(GuiderActivity.class);
        ViewPager pager = guide.findViewById(R.id.whatsnew_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager jumps straight to the last of the 3 pages, and idle lets it lay out that page.
        pager.setCurrentItem(2, false);
        idle();
        // The pager keeps several pages as children, so the test clicks the one whose start button
        // is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.tv_experience_now).getVisibility() == View.VISIBLE) page.performClick();
        }
        assertTrue(PreferenceUtils.INSTANCE.getFirstOpen());
        assertNotNull(next(MainActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLaunchLinkRecordsTheInstallChannelOnce() {
        // The first link saves its channel id both in preferences and in the device info; the
        // second link's "other" does not overwrite it.
        launch(Uri.parse("tourguide://open?mlink=channel&chid=partner7"));
        assertEquals("partner7", PreferenceUtils.INSTANCE.getString("channel", ""));
        assertEquals("partner7", AndroidInfo.getInstance().androidData.getChid());
        launch(Uri.parse("tourguide://open?mlink=channel&chid=other"));
        assertEquals("partner7", PreferenceUtils.INSTANCE.getString("channel", ""));
        // A link launch leaves first-open unset, so the guide has not been marked as seen.
        assertFalse(PreferenceUtils.INSTANCE.getFirstOpen());
    }

    @Test
    public void aDetailLinkOpensItsLineAfterTheSplashOnce() {
        PreferenceUtils.INSTANCE.saveFirstOpen(true);
        launch(Uri.parse("tourguide://open?mlink=detail&lineid=1001"));
        pass(5000);
        next(MainActivity.class);
        DetailScenicActivity line = next(DetailScenicActivity.class);
        assertEquals("1001", line.getIntent().getStringExtra("lineId"));
        waitFor(() -> texts(root(line)).contains("Secrets of the Forbidden City"));
        // A second launch does not reopen the line, so no further screen is started.
        launchToMain();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
