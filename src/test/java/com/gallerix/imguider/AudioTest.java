/*
 * Drives the audio guide end to end under Robolectric: the signed-in user opens a line from the
 * home page, its detail page starts the player, and the tests check what the player, the lock
 * screen and the download screens show. Playback is judged through the shared AudioPlayerHelper's
 * status and current link, compared with the backend's audio URLs or a downloaded file's path.
 * Downloads are judged through the route and record tables read from the app's database. openLine
 * keeps the detail page's controller so that openPlayer can pause it and back can resume it, as
 * the system would. Failures are staged by stopping or holding the backend, by a file created
 * under the app's files directory, or by filling the download pool.
 */
package com.gallerix.imguider;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.lockscreeen.LockScreenActivity;
import com.gallerix.imguider.audio.musicview.MusicPlayerView;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.db.RecordContract;
import com.gallerix.imguider.db.RouteContract;
import com.gallerix.imguider.download.DownloadExecutor;
import com.gallerix.imguider.ui.comment.CommentActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.download.DownloadActivity;
import com.gallerix.imguider.ui.feedback.FeedbackActivity;
import com.gallerix.imguider.ui.image_scan.ImageScanActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.ui.playaudio.attraction.AttractionAPFragment;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFragment;
import com.gallerix.imguider.ui.recordsearch.RecordSearchActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.uiv2.album_details.AlbumDetailsActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static com.gallerix.imguider.audio.AudioPlayerHelper.MediaPlayerStatusEnum.PAUSED;
import static com.gallerix.imguider.audio.AudioPlayerHelper.MediaPlayerStatusEnum.PLAYBACKCOMPLETED;
import static com.gallerix.imguider.audio.AudioPlayerHelper.MediaPlayerStatusEnum.STARTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide player, listening on behind the lock screen, downloads for offline use. */
public class AudioTest extends AppTest {
    /** Attraction line 1001 (stops 5001, 5002), bought by the user. */
    static final String PALACE = "Secrets of the Forbidden City";
    /** Free city-tour line 1002: an intro (5100), then stops 5101 and 5102. */
    static final String TEMPLE = "A Walk around the Temple of Heaven";

    @Before
    public void signedInOnWifi() {
        signIn("13800000001");
        JSONObject bought = new JSONObject();
        bought.put("touristid", "1");
        bought.put("lineid", "1001");
        backend.store.list("purchases").add(bought);
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void aBoughtLinePlaysStopByStopInTheGuidePlayer() {
        AudioPlayActivity player = openPlayer(openLine(PALACE));
        // Playing means STARTED with the helper's link equal to the backend URL of record 5001, so
        // this also proves that the line's first stop was chosen.
        waitFor(() -> playing("5001"));
        // An attraction line gets AttractionAPFragment; the city-tour test expects
        // CityTourAPFragment for TEMPLE.
        assertTrue(fragment(player) instanceof AttractionAPFragment);
        assertTrue(texts(root(player)).contains(PALACE));
        assertEquals("00:01", text(player, R.id.tv_ap_totaltime));

        // The total time reads 00:01, so dragging the thumb to the middle should seek to about 500
        // ms; the assertion below allows 50 ms either way.
        drag(player.findViewById(R.id.seekbar_frag_ap), 0.5f);
        idle();
        assertEquals(500, helper().getCurrentTime(), 50);
        // Next moves the player on to the line's second stop, 5002.
        player.findViewById(R.id.iv_ap_frag_next).performClick();
        waitFor(() -> playing("5002"));
        // One tap of the rate button must give a rate of 1.25, checked to within 1e-6.
        player.findViewById(R.id.iv_play_rate_ap).performClick();
        assertEquals(1.25f, helper().getPlayRate(), 1e-6);

        View menu = player.findViewById(R.id.iv_ap_frag_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        // SHARES is a static list of share calls; clearing it after the menu opens leaves index 0
        // for the share that the Facebook item starts.
        ShareAction.SHARES.clear();
        pass(20);
        tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Facebook");
        ShareAction.Share share = ShareAction.SHARES.get(0);
        assertEquals(SHARE_MEDIA.FACEBOOK, share.platform);
        assertEquals(PALACE, share.media.getTitle());
        // The shared link is a web page whose URL carries the line id 1001.
        assertTrue(((UMWeb) share.media).getUrl().contains("fxh5customline/1001?"));
    }

    @Test
    public void anAttractionLineShowsStopPicturesIndoorMapsAndFindsAStopByName() {
        AudioPlayActivity player = openPlayer(openLine(PALACE));
        waitFor(() -> playing("5001"));
        // The banner's first child is its ViewPager; before the indoor map is shown it holds a
        // single page.
        ViewPager banner = (ViewPager) ((ViewGroup) player.findViewById(R.id.banner_attraction_ap)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());

        player.findViewById(R.id.btn_search_by_number_attraction).performClick();
        // Peeks at the for-result intent instead of taking it, keeping it for receiveResult below.
        Intent search = shadowOf(player).peekNextStartedActivityForResult().intent;
        RecordSearchActivity searching = next(RecordSearchActivity.class);
        ((EditText) searching.findViewById(R.id.search)).setText("Taihedian");
        ListView found = searching.findViewById(R.id.listview);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(searching.isFinishing());
        // The player and the search screen are separate Robolectric activities, so the result is
        // delivered to the player by hand, with the code and intent that the search screen set.
        shadowOf(player).receiveResult(search, shadowOf(searching).getResultCode(), shadowOf(searching).getResultIntent());
        waitFor(() -> playing("5002"));
        // Choosing the stop also reports one listen: the backend's record for 5002 must reach
        // times == 1.
        waitFor(() -> backend.store.record("5002").getIntValue("times") == 1);

        // Showing the indoor map adds a second banner page and moves the banner to it, index 1.
        player.findViewById(R.id.iv_indoor_map).performClick();
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        // Tapping the map page opens the image viewer on the line's picture list, positioned at
        // the map.
        page(banner, 1).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(backend.url() + "/files/pic/map-1001-north.png", scan.getStringArrayExtra("images")[1]);
        assertEquals(1, scan.getIntExtra("position", -1));
    }

    @Test
    public void theOptionsWindowPlaysOnAndLeadsToCommentQuestionsAndFeedback() {
        openPlayer(openLine(TEMPLE));
        waitFor(() -> playing("5101"));
        // Once TEMPLE plays, the options window is already showing, and the test works inside its
        // content view.
        PopupWindow options = shadowOf(app).getLatestPopupWindow();
        assertTrue(options.isShowing());
        View window = options.getContentView();
        CompoundButton auto = window.findViewById(R.id.switch_auto);
        assertTrue(auto.isChecked());
        // Turning continuous play on stores continuous_play_key as true and turns the auto switch
        // and its auto_guide_key off; the defaults passed to getBoolean are the opposite of the
        // expected values, so a missing key fails the checks.
        window.findViewById(R.id.switch_continuous).performClick();
        assertTrue(PreferenceUtils.INSTANCE.getBoolean("continuous_play_key", false));
        assertFalse(auto.isChecked());
        assertFalse(PreferenceUtils.INSTANCE.getBoolean("auto_guide_key", true));
        // With continuous play on, the next stop, 5102, is expected to play by itself after 1100
        // ms.
        pass(1100);
        waitFor(() -> playing("5102"));

        // The comment screen gets the line id as a string extra, 1002 for TEMPLE.
        window.findViewById(R.id.btn_comment).performClick();
        Intent comment = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("1002", comment.getStringExtra("lineId"));
        window.findViewById(R.id.btn_question).performClick();
        assertEquals(UserQuestionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        window.findViewById(R.id.btn_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listeningGoesOnBehindTheLockScreenAndIsControlledThere() {
        openPlayer(openLine(PALACE));
        waitFor(() -> playing("5001"));
        // A screen-off broadcast makes the app open the lock screen, which shows the current
        // stop's name.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        LockScreenActivity lock = next(LockScreenActivity.class);
        assertTrue(texts(root(lock)).contains("Meridian Gate"));

        // The lock screen's play button pauses the player and swaps to the play icon; icon()
        // compares the drawable's resource id.
        lock.findViewById(R.id.lock_music_play).performClick();
        idle();
        assertEquals(PAUSED, helper().getAudioPlayStatus());
        assertEquals(R.drawable.lock_btn_play, icon(lock.findViewById(R.id.lock_music_play)));
        // Next on the lock screen moves to stop 5002; the lock screen updates the stop name and
        // shows the pause icon again.
        lock.findViewById(R.id.lock_music_next).performClick();
        waitFor(() -> playing("5002"));
        assertTrue(texts(root(lock)).contains("Hall of Supreme Harmony"));
        assertEquals(R.drawable.lock_btn_pause, icon(lock.findViewById(R.id.lock_music_play)));
    }

    @Test
    public void theMusicDiscLeadsBackToTheLinePlaying() {
        ActivityController<DetailScenicActivity> page = openLine(TEMPLE);
        AudioPlayActivity player = openPlayer(page);
        waitFor(() -> playing("5101"));
        assertTrue(fragment(player) instanceof CityTourAPFragment);

        // Back finishes the player and resumes the kept detail page, which shows the rotating
        // music disc while audio plays.
        back(player, page);
        assertTrue(((MusicPlayerView) page.get().findViewById(R.id.music_view_base_activity)).isRotating());
        // Tapping the disc reopens the player on the line that is playing, TEMPLE here, with the
        // city-tour fragment.
        page.get().findViewById(R.id.img_music_view_base_activity).performClick();
        AudioPlayActivity back = next(AudioPlayActivity.class);
        waitFor(() -> texts(root(back)).contains(TEMPLE));
        assertTrue(fragment(back) instanceof CityTourAPFragment);
        assertTrue(texts(root(back)).contains("Hall of Prayer for Good Harvests"));
        // played() also accepts PLAYBACKCOMPLETED, so this holds even if the short clip of 5101
        // has already ended.
        assertTrue(played(audio("5101")));
    }

    @Test
    public void aBoughtLineDownloadsAndPlaysFromTheDeviceOffline() {
        ActivityController<DetailScenicActivity> page = openLine(PALACE);
        AudioPlayActivity player = openPlayer(page);
        waitFor(() -> playing("5001"));
        // download() returns only once both the route status and the download icon show the line
        // as complete.
        download(player);
        // The record's file path is read from the database, and the file on disk must have the
        // expected length.
        File first = new File(RecordContract.getInstance().getFilePathByRecordId("5001", db()));
        assertEquals(8044, first.length());
        assertEquals(1002, RecordContract.getInstance().getRecordDLStatus("5002", db()));

        // With the backend stopped, reopening the player must play from the device: played() is
        // given the local file path instead of a URL.
        backend.stop();
        back(player, page);
        AudioPlayActivity offline = openPlayer(page);
        waitFor(() -> played(first.getPath()));
        assertTrue(texts(root(offline)).contains(PALACE));
    }

    @Test
    public void downloadedLinesAndAlbumsAreListedOpenedAndDeleted() {
        AudioPlayActivity player = openPlayer(openLine(PALACE));
        waitFor(() -> playing("5001"));
        download(player);
        File first = new File(RecordContract.getInstance().getFilePathByRecordId("5001", db()));
        // The More button leads to the main screen, where the album is downloaded too, so the
        // downloads screen has one line and one album.
        player.findViewById(R.id.iv_more).performClick();
        MainActivity main = next(MainActivity.class);
        waitFor(() -> !lists(root(main)).isEmpty());
        tapItem(root(main), "Stories of Old Peking");
        SpecialActivity album = next(SpecialActivity.class);
        waitFor(() -> texts(root(album)).contains("The Hutong Barber"));
        album.findViewById(R.id.tv_download).performClick();
        // The album's route 2001 must reach the same status value that download() waits for on a
        // line.
        waitFor(() -> routeStatus("2001") == 1203);

        openTab(main, 3);
        main.findViewById(R.id.ll_download).performClick();
        // The downloads screen is built from the intent the main screen started and is kept as a
        // controller, so it can be destroyed later while a deletion runs.
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class, started(DownloadActivity.class)).setup();
        idle();
        DownloadActivity downloads = screen.get();
        assertTrue(texts(root(downloads)).contains(PALACE));
        // Every list found inside the downloads pager must hold exactly one entry.
        for (RecyclerView tab : lists(downloads.findViewById(R.id.vp_tickets))) {
            assertEquals(1, tab.getAdapter().getItemCount());
        }
        // Tapping the downloaded line opens the player with line id 1001 and UI type 1.
        tapItem(root(downloads), PALACE);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", open.getStringExtra(AudioPlayActivity.RECORDSET_ID_INTENT_KEY));
        assertEquals(1, open.getIntExtra(AudioPlayActivity.UI_TYPE_KEY, -1));

        // After the menu button, row 0's checkbox, the confirm button and the dialog's OK delete
        // the line.
        downloads.findViewById(R.id.iv_base_frag_menu).performClick();
        pass(20);
        RecyclerView rows = downloads.findViewById(R.id.recyclerview_download);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dl_checkbox).performClick();
        downloads.findViewById(R.id.selected_confirm).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        waitFor(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting removes both the audio file and the route's JSON row.
        assertFalse(first.exists());
        assertNull(RouteContract.getInstance().queryJSONDataByRouteId("1001", db()));

        // The Albums tab lists the album; tapping it opens the album page with line id 2001, and
        // the album's download status stays unchanged.
        tap(root(downloads), "Albums");
        pass(20);
        tapItem(root(downloads), "Stories of Old Peking");
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("lineid"));
        assertEquals(1203, routeStatus("2001"));

        // The user deletes the album and leaves before the deletion ends.
        downloads.findViewById(R.id.iv_base_frag_menu).performClick();
        pass(20);
        // row() finds the album's row by its title, and its checkbox is inside that row.
        View page = row(root(downloads), "Stories of Old Peking");
        page.findViewById(R.id.dl_checkbox).performClick();
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        page.findViewById(R.id.selected_confirm).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The downloads screen is paused, stopped and destroyed right after OK, yet the route row
        // of 2001 must still disappear.
        screen.pause().stop().destroy();
        waitFor(() -> RouteContract.getInstance().queryJSONDataByRouteId("2001", db()) == null);
    }

    @Test
    public void onMobileDataThePlayerAsksBeforeStreamingAndBeforeDownloading() {
        // Mobile data is set before the player opens, so the first play already asks for
        // confirmation.
        network(ConnectivityManager.TYPE_MOBILE);
        AudioPlayActivity player = openPlayer(openLine(PALACE));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You are on mobile data. Continue playing?"));
        // Accepting stores mobile_net_play_key as true, and playback starts.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        waitFor(() -> playing("5001"));
        assertTrue(PreferenceUtils.INSTANCE.getBoolean("mobile_net_play_key", false));

        // Downloading asks again; Cancel must leave no route row for 1001, and a second try with
        // OK must download the line.
        player.findViewById(R.id.iv_ap_frag_download).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("You are on mobile data. Download anyway?"));
        tap(ask, "Cancel");
        assertNull(RouteContract.getInstance().queryJSONDataByRouteId("1001", db()));
        player.findViewById(R.id.iv_ap_frag_download).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        waitFor(() -> routeStatus("1001") == 1203);
    }

    @Test
    public void aLineThatCannotLoadAndIsNotDownloadedLeavesThePlayerEmpty() {
        ActivityController<DetailScenicActivity> page = openLine(PALACE);
        // The backend stops after the line page has loaded, so only the player's load fails, and
        // with nothing downloaded the helper holds no audio info.
        backend.stop();
        openPlayer(page);
        waitFor(() -> "Failed to load".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(helper().getmAudioInfo());
    }

    @Test
    public void aDownloadThatFailsOnTheDeviceIsRetriedAndCanBePausedAndResumed() throws IOException {
        AudioPlayActivity player = openPlayer(openLine(PALACE));
        waitFor(() -> playing("5001"));
        // With this file in place, the download of 1001 is expected to end at route status 1204
        // with the retry icon, and record 5002 at 1003.
        File folder = new File(app.getFilesDir(), "img_audio_test");
        // The single | runs both calls: with ||, a successful mkdirs would skip createNewFile; the
        // assertion holds if either call creates something.
        assertTrue(folder.getParentFile().mkdirs() | folder.createNewFile());
        ImageView button = player.findViewById(R.id.iv_ap_frag_download);
        button.performClick();
        waitFor(() -> routeStatus("1001") == 1204 && icon(button) == R.drawable.ic_down_retry_new
                && RecordContract.getInstance().getRecordDLStatus("5002", db()) == 1003);

        // With the file gone, the retried download can complete later.
        assertTrue(folder.delete());
        // Other downloads fill the pool, so the retried stops still wait their turn when the user
        // pauses, and are paused when it comes.
        CountDownLatch others = new CountDownLatch(1);
        try {
            // One blocking task per pool thread occupies every worker until the latch is counted
            // down.
            for (int i = 0; i < DownloadExecutor.INSTANCE.getPoolSize(); i++) {
                DownloadExecutor.INSTANCE.getExecutorService().execute(() -> {
                    try {
                        others.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, which await clears when it throws.
                        Thread.currentThread().interrupt();
                    }
                });
            }
            // The first tap shows the pause icon and the second the start icon, both while the
            // pool is still full.
            button.performClick();
            assertEquals(R.drawable.ic_down_pause_new, icon(button));
            button.performClick();
            assertEquals(R.drawable.ic_down_start_new, icon(button));
        } finally {
            // Counts down in finally, so the blocking tasks end even if an assertion above fails.
            others.countDown();
        }
        // Once the pool frees up, record 5002 reaches 1005 and the route 1205; a further tap then
        // takes the download to the complete state.
        waitFor(() -> RecordContract.getInstance().getRecordDLStatus("5002", db()) == 1005);
        assertEquals(1205, routeStatus("1001"));
        button.performClick();
        waitFor(() -> routeStatus("1001") == 1203 && icon(button) == R.drawable.ic_down_complete_new);
        assertTrue(new File(RecordContract.getInstance().getFilePathByRecordId("5002", db())).exists());
    }

    @Test
    public void aDownloadThatFailsWhileTheDownloadsScreenIsOpenLeavesItShowing() throws IOException {
        AudioPlayActivity player = openPlayer(openLine(PALACE));
        waitFor(() -> playing("5001"));
        File folder = new File(app.getFilesDir(), "img_audio_test");
        assertTrue(folder.getParentFile().mkdirs() | folder.createNewFile());
        // The backend holds its replies, so the download is still running while the user moves to
        // the downloads screen; release lets it end there with 1204.
        backend.hold();
        player.findViewById(R.id.iv_ap_frag_download).performClick();
        player.findViewById(R.id.iv_more).performClick();
        MainActivity main = next(MainActivity.class);
        openTab(main, 3);
        main.findViewById(R.id.ll_download).performClick();
        DownloadActivity downloads = next(DownloadActivity.class);
        backend.release();
        waitFor(() -> routeStatus("1001") == 1204);
        // The screen still shows the failed line together with the empty-list text.
        assertTrue(texts(root(downloads)).containsAll(Arrays.asList(PALACE, "No downloads yet")));
    }

    // ---- helpers

    /** Home tab, the line's card, its page (kept, as the system keeps it under the screens it opens). */
    ActivityController<DetailScenicActivity> openLine(String name) {
        MainActivity main = launchToMain();
        // Waits for the home lists to load before tapping the card with this name.
        waitFor(() -> !lists(root(main)).isEmpty());
        tapItem(root(main), name);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailScenicActivity.class.getName(), intent.getComponent().getClassName());
        // The detail page is built from the intent that the card started, set up and kept, so
        // callers can pause and resume it through this controller.
        ActivityController<DetailScenicActivity> page = Robolectric.buildActivity(DetailScenicActivity.class, intent).setup();
        waitFor(() -> texts(root(page.get())).contains(name));
        return page;
    }

    /** The line page's play button (the line is bought); the page goes into the background. */
    AudioPlayActivity openPlayer(ActivityController<DetailScenicActivity> page) {
        // tv_shopping acts as the play button here; pausing the page mimics it going under the
        // player.
        page.get().findViewById(R.id.tv_shopping).performClick();
        page.pause();
        return next(AudioPlayActivity.class);
    }

    /** The player's back button: the line page under it comes back. */
    static void back(AudioPlayActivity player, ActivityController<DetailScenicActivity> page) {
        // The player must be finishing after back; resume brings the kept page to the front again.
        player.findViewById(R.id.iv_ap_frag_back).performClick();
        assertTrue(player.isFinishing());
        page.resume();
    }

    /** Downloads the line shown in the player; waits until every stop is on the device. */
    void download(AudioPlayActivity player) {
        player.findViewById(R.id.iv_ap_frag_download).performClick();
        // Both the route status and the button's icon must show completion, so the UI has caught
        // up with the database.
        waitFor(() -> routeStatus("1001") == 1203 && icon(player.findViewById(R.id.iv_ap_frag_download)) == R.drawable.ic_down_complete_new);
    }

    static int routeStatus(String line) {
        // The status of a line's route row in the app's database, as an int code.
        return RouteContract.getInstance().getRouteStatusByRouteId(line, db());
    }

    static SQLiteDatabase db() {
        return BaseApplication.getBaseApplication().getDBInstance();
    }

    static AudioPlayerHelper helper() {
        return AudioPlayerHelper.getInstance(null);
    }

    /** The device has played (or plays) this source. */
    static boolean played(String link) {
        // Only a helper that is STARTED or PLAYBACKCOMPLETED, with audio info loaded, counts; the
        // link may be a URL or a local path.
        AudioPlayerHelper.MediaPlayerStatusEnum status = helper().getAudioPlayStatus();
        return (status == STARTED || status == PLAYBACKCOMPLETED) && helper().getmAudioInfo() != null
                && link.equals(helper().getmAudioInfo().getmLink());
    }

    static int icon(ImageView view) {
        // Robolectric records which resource each drawable was created from, so icons compare as
        // R.drawable ids, such as R.drawable.ic_down_complete_new.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The device plays this stop of the backend's audio. */
    boolean playing(String record) {
        // Stricter than played(): the stop must be playing right now, and from the backend's URL,
        // not from a downloaded file.
        return helper().getAudioPlayStatus() == STARTED && played(audio(record));
    }

    String audio(String record) {
        // For record 5001 this gives backend.url() + "/files/audio/5001.wav".
        return backend.url() + "/files/audio/" + record + ".wav";
    }

    static Fragment fragment(AudioPlayActivity player) {
        // The player holds its page as its first fragment, either the attraction or the city-tour
        // one.
        return player.getSupportFragmentManager().getFragments().get(0);
    }

    /** The banner's page at this position. */
    static View page(ViewPager pager, int position) {
        // A ViewPager's child order need not follow page positions, so each child's layout-params
        // position field is read instead.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (ReflectionHelpers.<Integer>getField(child.getLayoutParams(), "position") == position) return child;
        }
        // Returns null when no child exists for that position.
        return null;
    }

    /** The user drags the seek bar's thumb to this fraction of the track. */
    static void drag(SeekBar bar, float fraction) {
        // x lies inside the track, between the paddings: a 200 px bar with 10 px paddings and
        // fraction 0.5 gives 10 + 180 × 0.5 = 100.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap on the track at mid-height.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }
}

