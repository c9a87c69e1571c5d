package com.gallerix.imguider;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.weight.banner.Banner;

import org.junit.Test;

/** Jobs C1-C10 and G11: the pages of a spot, a line, a guider and an album. */
@org.robolectric.annotation.Config(shadows = DetailTest.DeviceMediaPlayer.class)
public class DetailTest extends AppTest {

    /** The device's media player also keeps its playback speed (Robolectric's answers none). */
    @org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
    public static class DeviceMediaPlayer extends org.robolectric.shadows.ShadowMediaPlayer {
        private android.media.PlaybackParams params = new android.media.PlaybackParams().setSpeed(1f);

        @org.robolectric.annotation.Implementation
        protected android.media.PlaybackParams getPlaybackParams() {
            return params;
        }

        @org.robolectric.annotation.Implementation
        protected void setPlaybackParams(android.media.PlaybackParams params) {
            this.params = params;
        }
    }

    /** Opens the home banner's last page (the spot slider) from the Home tab. */
    private ScenicDetailActivity openSpot() {
        MainActivity main = launchToMain();
        waitFor(() -> backend.lastCall("v2/homepage") != null);
        pass(500);
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.top_banner)).getChildAt(0);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        View last = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() > last.getLeft()) last = pager.getChildAt(i);
        }
        last.performClick();
        return drawn(ScenicDetailActivity.class);
    }

    /** Opens the started screen and lets it draw its first frame before its data arrives. */
    private <T extends android.app.Activity> T drawn(Class<T> type) {
        backend.hold();
        try {
            T screen = next(type);
            pass(20);
            return screen;
        } finally {
            backend.release();
        }
    }

    /** The device is on Wi-Fi and its media player plays any source as a 3 s clip. */
    @org.junit.Before
    public void device() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo clip = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0);
            clip.scheduleEventAtOffset(3000, (player, shadow) -> { new Exception("EVENT3000").printStackTrace(System.out); });
            return clip;
        });
    }

    @Test
    public void explore() {
        ScenicDetailActivity spot = openSpot();
        shows(spot, "Secrets of the Forbidden City");
        android.support.v7.widget.RecyclerView rows = spot.findViewById(R.id.lv_scenic_detail_guider);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ll_listener_test).performClick();
        for (int k = 0; k < 6; k++) {
            System.out.println("ST" + k + " " + spot.getAudioService().getAudioHelper().getAudioPlayStatus() + " " + ((com.gallerix.imguider.audio.musicview.PlayerControlView) row.findViewById(R.id.mv_test)).isRotating());
            pass(k * 300);
        }
        row.performClick();
        com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity line = drawn(com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity.class);
        shows(line, "Li Wei");
        System.out.println("LINE " + texts(line.getWindow().getDecorView()));
    }

    /** Lets time pass frame by frame until the screen shows the text. */
    private void shows(android.app.Activity screen, String text) {
        waitFor(() -> {
            pass(16);
            return texts(screen.getWindow().getDecorView()).contains(text);
        });
    }
}
