/*
 * Robolectric tests open the spot, line, guider, album and album-player screens from the home
 * screen and check what they show, which activities they start, which audio link plays and which
 * rows land in the fake backend's store. The open helpers chain: openGuider goes through openLine
 * and openPlayer goes through openAlbum, and each opens its screen through drawn. All waiting is
 * frame-paced: until advances the clock 16 ms per poll, so network answers and animations arrive
 * only as time is passed. Tests affect each other's checks only through backend.store, the
 * signed-in user and the AudioPlayerHelper singleton.
 */
package com.gallerix.imguider;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.musicview.PlayerControlView;
import com.gallerix.imguider.ui.check.CheckActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.image_selector.ImagePreviewActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.zoom_image.ZoomImageActivity;
import com.gallerix.imguider.uiv2.album_details.AlbumDetailsActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.reward_list.RewardListActivity;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.uiv2.wallet.WalletActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.weight.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages of a spot, a line, a guider and an album. */
public class DetailTest extends AppTest {

    /**
     * The device is on Wi-Fi and draws frames only as time passes (a rotating play button would
     * otherwise run the clock on).
     */
    @Before
    public void device() {
        ShadowChoreographer.setPaused(true);
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void aSpotShowsItsGuideLinesDetailAndTips() {
        // The spot is the banner's last page, reached through openSpot's pager walk.
        ScenicDetailActivity spot = openSpot();
        shows(spot, "Secrets of the Forbidden City");
        List<String> texts = texts(root(spot));
        // The spot sells tickets, so its middle tab lists them in place of the ticket text.
        assertTrue(texts.containsAll(Arrays.asList("Guide", "Tickets", "Tips", "Li Wei", "¥6.00",
                "A Walk around the Temple of Heaven", "4 Jingshan Front Street, Dongcheng",
                "Forbidden City Entrance Ticket", "Book tickets a week ahead; enter through the Meridian Gate.")));
        tapItem(root(spot), "Secrets of the Forbidden City");
        // Tapping the line's row must start the line page with the line's store id as a string
        // extra.
        assertEquals("1001", started(DetailScenicActivity.class).getStringExtra("lineId"));
    }

    @Test
    public void tryListenPlaysTheLinesSampleOnItsRow() {
        ScenicDetailActivity spot = openSpot();
        shows(spot, "Secrets of the Forbidden City");
        // findViewHolderForAdapterPosition returns null for an unbound row, so the shows call
        // above has to run first to make sure row 0 exists.
        View row = ((RecyclerView) spot.findViewById(R.id.lv_scenic_detail_guider)).findViewHolderForAdapterPosition(0).itemView;
        PlayerControlView ring = row.findViewById(R.id.mv_test);
        row.findViewById(R.id.ll_listener_test).performClick();
        // Half a second lets the helper prepare the sample before playing() asserts that something
        // plays.
        pass(500);
        assertTrue(playing().endsWith("/files/audio/try-1001.wav"));
        assertTrue(ring.isRotating());
        until(() -> !AudioPlayerHelper.getInstance(app).isPlaying());
        // After playback ends, a few more frames let the ring pick up the stopped state before its
        // rotation is checked.
        pass(50);
        assertFalse(ring.isRotating());
    }

    @Test
    public void aLineShowsItsGuideStopsReviewsAndQuestions() {
        DetailScenicActivity line = openLine("Secrets of the Forbidden City");
        shows(line, "Li Wei");
        assertTrue(texts(root(line)).containsAll(Arrays.asList("¥6.00", "Licensed guide, Beijing",
                "Hall of Supreme Harmony")));
        // The tab labels carry their counts, so with three reviews and three questions the exact
        // labels are "Reviews 3" and "Q&A 3".
        tap(root(line), "Reviews 3");
        shows(line, "Li Wei knows every corner of the palace.");
        tap(root(line), "Q&A 3");
        shows(line, "How long should I plan for the whole palace?");
        // No user is signed in here, so Buy must lead to login instead of a purchase.
        tap(root(line), "Buy");
        started(LoginActivity.class);
        assertTrue(PreferenceUtils.INSTANCE.getBoolean("unitary", false));
    }

    @Test
    public void aQuestionsPictureOpensThatQuestionsPictures() {
        // Giving question 1 its own picture lets the check below show that the sunrise question's
        // row passes on only its own picture, question-2.png, and not question 1's.
        backend.store.get("questions", "id", "1").put("pictures", backend.url() + "/files/pic/question-1.png");
        DetailScenicActivity line = openLine("Secrets of the Forbidden City");
        shows(line, "Li Wei");
        tap(root(line), "Q&A 3");
        shows(line, "Which gate is best for the sunrise?");
        row(root(line), "Which gate is best for the sunrise?").findViewById(R.id.img_item_ques).performClick();
        assertEquals(Arrays.asList(backend.url() + "/files/pic/question-2.png"),
                started(ImagePreviewActivity.class).getStringArrayListExtra("select_result"));
    }

    @Test
    public void aBoughtLinePlaysWhereOthersAreSold() {
        // This user owns the Golden Pavilion line, so no price is shown and Buy leads straight to
        // playback.
        signIn("13800000001");
        DetailScenicActivity line = openLine("Golden Pavilion at Dawn");
        shows(line, "Tanaka Yui");
        assertNull(withText(root(line), "¥3.00"));
        assertEquals(View.VISIBLE, line.findViewById(R.id.ll_gift).getVisibility());
        tap(root(line), "Buy");
        // The extra is read through the activity's own key constant, and the line's id "1003" must
        // arrive under it.
        assertEquals("1003", started(AudioPlayActivity.class).getStringExtra(AudioPlayActivity.RECORDSET_ID_INTENT_KEY));
    }

    @Test
    public void viewAllShowsEveryStopOfTheLine() {
        DetailScenicActivity line = openLine("Secrets of the Forbidden City");
        shows(line, "Li Wei");
        tap(root(line), "View all");
        CheckActivity stops = drawn(CheckActivity.class);
        shows(stops, "Hall of Supreme Harmony");
        List<String> texts = texts(root(stops));
        // The stop list pairs each stop with its number, so "1" and "2" appear as separate texts
        // beside the stop names.
        assertTrue(texts.containsAll(Arrays.asList("Secrets of the Forbidden City", "1", "Meridian Gate", "2")));
    }

    @Test
    public void aGuidersProfileShowsLinesAndAlbumsAndPlaysTheIntroduction() {
        GuiderDetailActivity guider = openGuider();
        List<String> texts = texts(root(guider));
        // No favours exist yet for this guider, which is why the follower count reads zero.
        assertTrue(texts.containsAll(Arrays.asList("Licensed guide, Beijing", "1500 listens", "0 followers",
                "Audio guides", "Albums", "Secrets of the Forbidden City")));
        guider.findViewById(R.id.ll_guider_introduction).performClick();
        // Tapping the introduction plays the guider's own clip, and half a second lets it start.
        pass(500);
        assertTrue(playing().endsWith("/files/audio/guider-101.wav"));
        tapItem(root(guider), "Secrets of the Forbidden City");
        assertEquals("1001", started(DetailScenicActivity.class).getStringExtra("lineId"));
    }

    @Test
    public void aUserFollowsAndUnfollowsAGuider() {
        // This user's store id is "2", which is what favour looks up below.
        signIn("4155550102");
        GuiderDetailActivity guider = openGuider();
        View love = guider.findViewById(R.id.img_love);
        guider.findViewById(R.id.rl_love).performClick();
        // Waiting on the heart's selected state confirms the follow request has come back, rather
        // than just that the tap happened.
        until(love::isSelected);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The favour row stores the guider's id "101" as favourid, the same id used in the
        // guider's audio and photo links.
        assertEquals("101", favour("2", "guider").getString("favourid"));
        guider.findViewById(R.id.rl_love).performClick();
        until(() -> !love.isSelected());
        // Unfollowing deletes the row outright instead of flagging it, so favour finds nothing.
        assertNull(favour("2", "guider"));
    }

    @Test
    public void anAlbumSortsSharesAndDownloadsItsTracks() {
        signIn("13800000001");
        SpecialActivity album = openAlbum();
        // Default order puts The Hutong Barber first; "newly" reverses it and "default" restores
        // it, each re-sort needing a few frames.
        assertEquals(Arrays.asList("The Hutong Barber", "Tea at the Drum Tower"), tracks(album));
        assertTrue(texts(root(album)).containsAll(Arrays.asList("Li Wei",
                "Barbers, tea houses and bell towers of the old city.")));
        album.findViewById(R.id.tv_newly).performClick();
        pass(50);
        assertEquals(Arrays.asList("Tea at the Drum Tower", "The Hutong Barber"), tracks(album));
        album.findViewById(R.id.tv_default).performClick();
        pass(50);
        assertEquals(Arrays.asList("The Hutong Barber", "Tea at the Drum Tower"), tracks(album));
        album.findViewById(R.id.ll_top_menu).performClick();
        // The top menu opens a bottom sheet, the share sheet named in the test.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        album.findViewById(R.id.tv_download).performClick();
        // The album counts as downloaded once both of its tracks are on the device.
        until(() -> texts(album.findViewById(R.id.recy_special)).stream().filter("Downloaded"::equals).count() == 2
                && AudioTest.routeStatus("2001") == 1203);
        // Both tracks' audio files must have been fetched from the backend, not only marked as
        // downloaded.
        assertTrue(backend.lastCall("/files/audio/6001.wav") != null && backend.lastCall("/files/audio/6002.wav") != null);
    }

    @Test
    public void aGuestIsSentToLoginToFollowDownloadOrReward() {
        // As a guest, following, downloading and rewarding each have to divert to login before any
        // request is made.
        openGuider().findViewById(R.id.rl_love).performClick();
        started(LoginActivity.class);
        SpecialActivity album = openAlbum();
        album.findViewById(R.id.tv_download).performClick();
        started(LoginActivity.class);
        album.findViewById(R.id.ll_gift).performClick();
        started(LoginActivity.class);
        // A guest's tap on follow must leave no favour row behind.
        assertTrue(backend.store.list("favours").isEmpty());
    }

    @Test
    public void thePlayerPlaysTheChosenTrackAndCountsListens() {
        AlbumDetailsActivity player = openPlayer("Tea at the Drum Tower");
        assertTrue(playing().endsWith("/files/audio/6002.wav"));
        assertTrue(texts(root(player)).containsAll(Arrays.asList("Stories of Old Peking",
                "Alex Doe", "The barber episode made me laugh.")));
        player.findViewById(R.id.iv_album_menu).performClick();
        pass(50);
        // The menu opens a dialog listing the album's tracks; tapping one switches playback to it.
        tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The Hutong Barber");
        pass(500);
        assertTrue(playing().endsWith("/files/audio/6001.wav"));
        // The wait ends when 6001's listen count reaches one, and 6002 must still read zero at
        // that point.
        until(() -> backend.store.record("6001").getIntValue("times") == 1);
        assertEquals(0, backend.store.record("6002").getIntValue("times"));

        // Newest first, the list's first track is the one that plays.
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The track list is read from the same dialog that is still showing.
        list.findViewById(R.id.tv_latest_order).performClick();
        pass(50);
        tapItem(list, "Tea at the Drum Tower");
        pass(500);
        assertTrue(playing().endsWith("/files/audio/6002.wav"));
    }

    @Test
    public void aUserFavoursAndUnfavoursAnAlbum() {
        signIn("13800000001");
        AlbumDetailsActivity player = openPlayer("The Hutong Barber");
        player.findViewById(R.id.iv_album_like).performClick();
        until(() -> "Subscribed".equals(ShadowToast.getTextOfLatestToast()));
        // An album favour row stores "u2001" as its favourid, and user "1" is the signed-in
        // account.
        assertEquals("u2001", favour("1", "album").getString("favourid"));
        player.findViewById(R.id.iv_album_like).performClick();
        until(() -> "Unsubscribed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(favour("1", "album"));
    }

    @Test
    public void aRewardTakesGoldAndListsTheRewarder() {
        signIn("13800000001");
        DetailScenicActivity line = openLine("Golden Pavilion at Dawn");
        shows(line, "Tanaka Yui");
        line.findViewById(R.id.ll_gift).performClick();
        View sheet = giftSheet("Balance  1000 G-coins");
        // The sheet shows the current tip count, with two spaces in the label, and gift amounts
        // from 10 to 1000.
        assertTrue(texts(sheet).containsAll(Arrays.asList("0  tips", "10", "50", "1000")));
        tapItem(sheet, "50");
        tap(sheet, "Reward");
        until(() -> "Thank you for your tip!".equals(ShadowToast.getTextOfLatestToast()));
        // The reward spends the chosen gift: 1000 gold minus 50 leaves 950 on user 1.
        assertEquals(950, backend.store.get("users", "id", "1").getIntValue("gold"));

        line.findViewById(R.id.ll_gift).performClick();
        // Reopening the sheet has to show the lowered balance and a tip count of one, so the sheet
        // reloads its data on each opening.
        sheet = giftSheet("Balance  950 G-coins");
        assertTrue(texts(sheet).contains("1  tips"));
        sheet.findViewById(R.id.ll_header_parent).performClick();
        RewardListActivity list = drawn(RewardListActivity.class);
        shows(list, "Wang Fang");
        // The list's texts are joined by toString, so "50 G-coins" matches even when it sits
        // inside a longer text view.
        assertTrue(texts(root(list)).toString().contains("50 G-coins"));
    }

    @Test
    public void shortOfGoldTheRewardIsRefusedAndTopUpOpensTheWallet() {
        // This user has no gold, so the reward request must be refused with no row written.
        signIn("4155550102");
        SpecialActivity album = openAlbum();
        album.findViewById(R.id.ll_gift).performClick();
        View sheet = giftSheet("Balance  0 G-coins");
        tap(sheet, "Reward");
        until(() -> "Not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.list("rewards").isEmpty());
        tap(sheet, "Top up");
        started(WalletActivity.class);
    }

    @Test
    public void aGuidersPhotoOpensFullScreen() {
        GuiderDetailActivity guider = openGuider();
        guider.findViewById(R.id.guider_header).performClick();
        ZoomImageActivity zoom = drawn(ZoomImageActivity.class);
        SimpleDraweeView photo = zoom.findViewById(R.id.iv_spot);
        // The photo's URI shows only through the controller's string form, so the guider's picture
        // link is matched as a substring.
        assertTrue(String.valueOf(photo.getController()).contains("/files/pic/guider-101.png"));
    }

    @Test
    public void aLineThatFailsToLoadShowsItsLastCopyOrNoData() {
        MainActivity main = launchToMain();
        shows(openLine(main, "Secrets of the Forbidden City"), "Li Wei");
        // Removing both lines from the store makes the next loads of their pages fail.
        backend.store.list("lines").remove(backend.store.find("lines", "lineid", "1001"));
        backend.store.list("lines").remove(backend.store.find("lines", "lineid", "1002"));
        // The Forbidden City line was opened once above, so after the failure its page still shows
        // its earlier stops.
        shows(openLine(main, "Secrets of the Forbidden City"), "Hall of Supreme Harmony");
        // The Temple of Heaven line was never opened, so it has nothing to fall back on and shows
        // "No data".
        shows(openLine(main, "A Walk around the Temple of Heaven"), "No data");
    }

    /** Opens the home banner's spot slider (its last page) from the Home tab. */
    private ScenicDetailActivity openSpot() {
        MainActivity main = launchToMain();
        // The banner fills from the homepage call, so the pager is touched only after that call
        // has been made and given time to land.
        until(() -> backend.lastCall("v2/homepage") != null);
        pass(500);
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.top_banner)).getChildAt(0);
        // Jumping without smooth scrolling lands on the last page at once, with no scroll
        // animation to wait out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pass(20);
        View last = pager.getChildAt(0);
        // The pager keeps neighbouring pages as children too, and the last page sits furthest
        // right, so the child with the greatest left edge is clicked: with children at 0 and 1080,
        // the one at 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() > last.getLeft()) last = pager.getChildAt(i);
        }
        last.performClick();
        return drawn(ScenicDetailActivity.class);
    }

    /** Opens a line from the Home tab's hot lines. */
    private DetailScenicActivity openLine(String name) {
        return openLine(launchToMain(), name);
    }

    private DetailScenicActivity openLine(MainActivity main, String name) {
        // Waiting for a known hot line's text makes sure the home list is bound before a row is
        // tapped.
        shows(main, "Secrets of the Forbidden City");
        tapItem(root(main), name);
        return drawn(DetailScenicActivity.class);
    }

    /** Opens Li Wei's profile from his line's page. */
    private GuiderDetailActivity openGuider() {
        DetailScenicActivity line = openLine("Secrets of the Forbidden City");
        shows(line, "Li Wei");
        // The guider block on the line page leads to the profile.
        line.findViewById(R.id.ll_guider).performClick();
        GuiderDetailActivity guider = drawn(GuiderDetailActivity.class);
        // The profile is returned only once its album list has loaded, since "Stories of Old
        // Peking" is an album title.
        shows(guider, "Stories of Old Peking");
        return guider;
    }

    /** Opens the album from the Home tab's albums. */
    private SpecialActivity openAlbum() {
        MainActivity main = launchToMain();
        shows(main, "Stories of Old Peking");
        tapItem(root(main), "Stories of Old Peking");
        SpecialActivity album = drawn(SpecialActivity.class);
        shows(album, "Tea at the Drum Tower");
        return album;
    }

    /** Opens the album's player on the tapped track. */
    private AlbumDetailsActivity openPlayer(String track) {
        // Tapping a track row on the album page opens the player on that track.
        tapItem(root(openAlbum()), track);
        AlbumDetailsActivity player = drawn(AlbumDetailsActivity.class);
        shows(player, "Stories of Old Peking");
        // Half a second lets the chosen track start before callers read playing().
        pass(500);
        return player;
    }

    /** Waits for the reward sheet to show the balance and the gifts, and returns its view. */
    private View giftSheet(String balance) {
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing bottom sheet can still be empty, so the wait also needs the balance text
            // and the largest gift "1000", which appear only once the sheet's data is in.
            return dialog instanceof BottomSheetDialog && dialog.isShowing()
                    && texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList(balance, "1000"));
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The track names in the album page's list, in order. */
    private static List<String> tracks(Activity album) {
        List<String> texts = texts(album.findViewById(R.id.recy_special));
        // Both track titles start with "T" and other row texts do not, so the filter keeps exactly
        // the titles, in list order.
        texts.removeIf(text -> !text.startsWith("T"));
        return texts;
    }

    /** The link the app's audio player plays. */
    private String playing() {
        AudioPlayerHelper player = AudioPlayerHelper.getInstance(app);
        // Failing here with "nothing plays" is clearer than a null pointer from the link lookup
        // below.
        assertTrue("nothing plays", player.isPlaying() && player.getmAudioInfo() != null);
        return player.getmAudioInfo().getmLink();
    }

    private JSONObject favour(String userid, String type) {
        // The first favour of the user with the given type is returned, or null when the user has
        // none of that type.
        for (Object o : backend.store.where("favours", "userid", userid)) {
            if (type.equals(((JSONObject) o).getString("favourtype"))) return (JSONObject) o;
        }
        return null;
    }

    /** Opens the started screen and lets it draw its first frame before its data arrives. */
    private <T extends Activity> T drawn(Class<T> type) {
        // The hold runs until the first frame is drawn; release sits in finally so that a failing
        // next cannot leave the backend held for later tests.
        backend.hold();
        try {
            T screen = next(type);
            pass(20);
            return screen;
        } finally {
            backend.release();
        }
    }

    /** Lets time pass frame by frame until the screen shows the text. */
    private void shows(Activity screen, String text) {
        until(() -> texts(root(screen)).contains(text));
    }

    /** Lets time pass frame by frame (and network answers land) until the condition holds. */
    private void until(java.util.concurrent.Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll moves the clock one frame, about 16 ms, before the check, so a condition
            // that is already true still costs one frame; any exception from the condition is
            // passed on to waitFor.
            pass(16);
            return condition.call();
        });
    }
}
