/*
 * Robolectric UI tests that walk the app from the Mine tab and Settings into the currency
 * converter, the speech and text translator, the mobile-data switches, cache clearing, About,
 * customer service, feedback, interface language, price currency, push-click routing and article
 * sharing. Each test drives real activities through AppTest helpers such as openMine, next,
 * waitFor, tapItem, texts and root. It then checks results against a fake backend, whose store the
 * tests seed or change and whose lastCall records requests. Tests also read state the app leaves
 * behind: the PreferenceUtils singleton, the latest toast and dialog shadows, the started-activity
 * queue and ShareAction.SHARES.
 */
package com.gallerix.imguider;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.ui.about_us.AboutUsActivity;
import com.gallerix.imguider.ui.detail_scenic_web.DetailScenicWebActivity;
import com.gallerix.imguider.ui.feedback.FeedbackActivity;
import com.gallerix.imguider.ui.language_setup.LanguageSetupActivity;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.ui.my_questions.MyQuestionsActivity;
import com.gallerix.imguider.ui.recommend.RecommendActivity;
import com.gallerix.imguider.ui.setup.SetupActivity;
import com.gallerix.imguider.uiv2.forex.ForexActivity;
import com.gallerix.imguider.uiv2.forex.ForexBean;
import com.gallerix.imguider.uiv2.forex.ForexItemView;
import com.gallerix.imguider.uiv2.forex.forex_list.ForexListActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.uiv2.price_type.PriceTypeActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.uiv2.translate.TranslateActivity;
import com.gallerix.imguider.uiv2.translate.speechlist.SpeechListActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.microsoft.cognitiveservices.speechrecognition.MicrophoneRecognitionClient;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forex, translate, settings, feedback, push and share. */
public class MiscTest extends AppTest {

    /** Opens the exchange rates from the Mine tab. */
    private ForexActivity openForex() {
        // Clicks the exchange-rate row on the Mine page, then hands back the ForexActivity that
        // the click started.
        openMine().findViewById(R.id.ll_huilv).performClick();
        return next(ForexActivity.class);
    }

    /** Opens the translator from the Mine tab; the user allows the microphone when asked. */
    private TranslateActivity openTranslator() {
        openMine().findViewById(R.id.ll_fanyi).performClick();
        TranslateActivity translate = next(TranslateActivity.class);
        // Blocks until the translation key fetched from the backend is stored in preferences, so
        // the microphone step and any later translate request run with keys already in place.
        waitFor(() -> PreferenceUtils.INSTANCE.getString("app_baidu_fanyi_key", "").equals("20240101000001"));
        // Robolectric shows no permission dialog, so the test grants RECORD_AUDIO on the shadow
        // application and then calls the result callback itself with request code 1, the way the
        // system would after the user accepts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        translate.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        return translate;
    }

    /** A finger on the view: down, move or up at (10, 10). */
    private static void touch(View view, int action) {
        // The arguments are down time 0, event time 0, the action, x 10, y 10 and meta state 0.
        // Down and up land on the same point, so a press followed by a release counts as a plain
        // tap-and-hold, unlike the move to y -200 used to cancel.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** The texts of the conversation's bubbles, once the given number of them is there. */
    private List<String> bubbles(TranslateActivity translate, int count) {
        RecyclerView list = translate.findViewById(R.id.recy_translate);
        // Each adapter item is one exchange: with count 1 the first test finds both the spoken
        // source and its translation. Measuring and laying out at 480 by 2000 px makes the
        // RecyclerView create its child views; without layout it has no children and texts would
        // find nothing.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return texts(list);
    }

    /** Opens Settings from the Mine tab. */
    private SetupActivity openSettings() {
        openMine().findViewById(R.id.ll_setup).performClick();
        return next(SetupActivity.class);
    }

    /** Opens the feedback form from Settings. */
    private FeedbackActivity openFeedback() {
        openSettings().findViewById(R.id.ll_request).performClick();
        return next(FeedbackActivity.class);
    }

    /** A push message carrying this custom payload. */
    private static UMessage push(String custom) {
        UMessage message = new UMessage();
        // The custom field carries the JSON payload, with keys such as type and relationid, that
        // the push-click tests build.
        message.custom = custom;
        return message;
    }

    /** Taps the list row that shows this text, once it is shown. */
    private void tapItem(Activity activity, String text) {
        // Waits for the row to appear, then passes the activity's root view to the View overload
        // of tapItem.
        waitFor(() -> withText(root(activity), text) != null);
        tapItem(root(activity), text);
    }

    @Test
    public void forexTypingInOneRowRecomputesTheOthers() {
        ForexActivity forex = openForex();
        LinearLayout rows = forex.findViewById(R.id.ll_parent);
        // Three rows are shown by default. Row 0 is the CNY row and row 1 is the USD row, so
        // typing 14 in row 1 must give 100.00 as the CNY row's hint. Converted amounts appear as
        // hints, not as text.
        waitFor(() -> rows.getChildCount() == 3);
        ForexItemView usd = (ForexItemView) rows.getChildAt(1);
        EditText field = usd.findViewById(R.id.et_price);
        // The field is focused before typing, as it would be when a user taps into it.
        field.requestFocus();
        field.setText("14");
        EditText cny = rows.getChildAt(0).findViewById(R.id.et_price);
        assertEquals("100.00", cny.getHint().toString());
    }

    @Test
    public void forexIgnoresAnAmountTooLargeToConvert() {
        ForexActivity forex = openForex();
        LinearLayout rows = forex.findViewById(R.id.ll_parent);
        waitFor(() -> rows.getChildCount() == 3);
        EditText field = rows.getChildAt(1).findViewById(R.id.et_price);
        field.requestFocus();
        field.setText("14");
        // A 20-digit amount stays in the field as typed, but the CNY hint keeps the 100.00 worked
        // out from 14, so that value is not recalculated.
        field.setText("99999999999999999999");
        assertEquals("99999999999999999999", field.getText().toString());
        assertEquals("100.00", ((EditText) rows.getChildAt(0).findViewById(R.id.et_price)).getHint().toString());
    }

    @Test
    public void forexKeepsTheRowsChosenBeforeInsteadOfTheDefaults() {
        // Saves entries 6 and 1 of the backend's forex list as the user's earlier choice. The
        // opened page must then show just these two rows instead of the three defaults.
        List<ForexBean> chosen = JSON.parseArray(backend.store.list("forex").toJSONString(), ForexBean.class);
        PreferenceUtils.INSTANCE.saveSelectForex(Arrays.asList(chosen.get(6), chosen.get(1)));
        ForexActivity forex = openForex();
        // Waits for the rates request and then runs the main looper, so the rows are built before
        // they are counted.
        waitFor(() -> backend.lastCall("v2/homepage/forex") != null);
        idle();
        LinearLayout rows = forex.findViewById(R.id.ll_parent);
        assertEquals(2, rows.getChildCount());
        EditText baht = rows.getChildAt(0).findViewById(R.id.et_price);
        baht.requestFocus();
        baht.setText("50");
        // Typing 50 in the first row gives 1.40 in the second. Clearing the field gives a hint of
        // "0", not "0.00".
        assertEquals("1.40", ((EditText) rows.getChildAt(1).findViewById(R.id.et_price)).getHint().toString());
        baht.setText("");
        assertEquals("0", ((EditText) rows.getChildAt(1).findViewById(R.id.et_price)).getHint().toString());
    }

    /**
     * A screen 1200 dp tall lets the picker lay out its whole list, so every group letter and
     * currency is among the texts read.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void forexPickerSwapsARowForACurrencyFromItsPinyinGroup() {
        ForexActivity forex = openForex();
        LinearLayout rows = forex.findViewById(R.id.ll_parent);
        waitFor(() -> rows.getChildCount() == 3);
        ((ForexItemView) rows.getChildAt(2)).getLl_parent().performClick();
        ForexListActivity picker = next(ForexListActivity.class);
        View page = root(picker);
        List<String> shown = texts(page);
        // The single letters are group headers. JPY has to sit after the R header and before the T
        // header, as its group.
        assertTrue(shown.containsAll(Arrays.asList("人民币 - CNY", "美元 - USD", "欧元 - EUR", "G", "港币 - HKD", "R", "日元 - JPY", "T", "Y")));
        assertTrue(shown.indexOf("R") < shown.indexOf("日元 - JPY") && shown.indexOf("日元 - JPY") < shown.indexOf("T"));
        tapItem(page, "日元 - JPY");
        // Picking a currency finishes the picker. returnTo then hands its result back to the
        // converter, which relabels row 2.
        assertTrue(picker.isFinishing());
        returnTo(forex, picker);
        assertEquals("JPY", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_price_type)).getText().toString());

        // Pressing Back on the converter is what saves the row choice, so the stored list holds
        // JPY at index 2.
        forex.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("JPY", PreferenceUtils.INSTANCE.getSelectForex().get(2).getCode());
    }

    @Test
    public void translatorTranslatesSpeechAndTypedTextAndSpeaksTheResult() {
        TranslateActivity translate = openTranslator();
        View left = translate.findViewById(R.id.tv_left_record);
        // Press and hold, feed a phrase to the fake recognizer (which must report that it took
        // it), then release to send it.
        touch(left, MotionEvent.ACTION_DOWN);
        assertTrue(MicrophoneRecognitionClient.speak("你好"));
        touch(left, MotionEvent.ACTION_UP);
        assertTrue(bubbles(translate, 1).containsAll(Arrays.asList("你好", "Hello")));
        Call call = backend.lastCall("/api/trans/vip/translate");
        // Speech from the left button is translated from zh to en, as recorded in the request's
        // query parameters.
        assertEquals("zh", call.query.get("from"));
        assertEquals("en", call.query.get("to"));
        // The device's speech engine comes up.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speech engine is only ready after onInit, so the test fires SUCCESS itself and then
        // checks that the translation was spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello", shadowOf(tts).getLastSpokenText());

        // img_enter_other switches to typed input for the other side. The typed English is then
        // translated into Chinese, adds a second bubble and is spoken with the same engine.
        translate.findViewById(R.id.img_enter_other).performClick();
        ((EditText) translate.findViewById(R.id.edt_content)).setText("How much is it");
        translate.findViewById(R.id.tv_send).performClick();
        assertTrue(bubbles(translate, 2).containsAll(Arrays.asList("How much is it", "多少钱")));
        assertEquals("多少钱", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void translatorRefusesEmptyTextDropsCancelledSpeechAndRefetchesKeysAfterARefusedSign() {
        TranslateActivity translate = openTranslator();
        // img_enter_self switches to typed input for the user's side. Sending with the field empty
        // gives a toast instead of a request.
        translate.findViewById(R.id.img_enter_self).performClick();
        translate.findViewById(R.id.tv_send).performClick();
        assertEquals("Please enter text to translate", ShadowToast.getTextOfLatestToast());

        View left = translate.findViewById(R.id.tv_left_record);
        touch(left, MotionEvent.ACTION_DOWN);
        // Moving 210 px up from the press point before releasing cancels the recording. The toast
        // appears and no translate request reaches the backend.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -200, 0));
        touch(left, MotionEvent.ACTION_UP);
        assertEquals("Translation cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCall("/api/trans/vip/translate"));

        // The service's secret changed since the keys were fetched: the signed request is refused.
        JSONObject keys = backend.store.list("fanyiapps").getJSONObject(0);
        // The app still signs with the secret it stored earlier, so the backend refuses the next
        // request. The app then fetches keys again, which the preference wait observes. The first
        // send adds no bubble, and a second send with the new secret succeeds.
        keys.put("secret", "rotated-secret-2");
        EditText text = translate.findViewById(R.id.edt_content);
        text.setText("你好");
        translate.findViewById(R.id.tv_send).performClick();
        waitFor(() -> PreferenceUtils.INSTANCE.getString("app_baidu_fanyi_key_miyao", "").equals("rotated-secret-2"));
        assertEquals(0, ((RecyclerView) translate.findViewById(R.id.recy_translate)).getAdapter().getItemCount());
        text.setText("你好");
        translate.findViewById(R.id.tv_send).performClick();
        assertTrue(bubbles(translate, 1).contains("Hello"));
    }

    @Test
    public void translatorWhoseKeysCannotBeFetchedSaysSoAndDropsTheLoadingView() {
        // The backend has no translation keys to hand out: the key request fails.
        backend.store.list("fanyiapps").clear();
        openMine().findViewById(R.id.ll_fanyi).performClick();
        TranslateActivity translate = next(TranslateActivity.class);
        waitFor(() -> backend.lastCall("bingkey") != null);
        assertEquals("Translation failed", ShadowToast.getTextOfLatestToast());
        // Both loading overlays must be hidden after the failure, or the page would stay blocked.
        assertEquals(View.GONE, translate.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, translate.findViewById(R.id.loading_background).getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void translatorTargetLanguageIsChosenFromTheLanguageList() {
        TranslateActivity translate = openTranslator();
        translate.findViewById(R.id.ll_target_language).performClick();
        SpeechListActivity languages = next(SpeechListActivity.class);
        View page = root(languages);
        List<String> shown = texts(page);
        // Recently used first, then every language but the other side's Chinese; English is ticked.
        assertEquals(Arrays.asList("Recently used", "English", "Selected", "Chinese (Simplified)", "All languages"),
                shown.subList(1, 6));
        assertEquals(1, Collections.frequency(shown, "Chinese (Simplified)"));
        tapItem(page, "Japanese");
        returnTo(translate, languages);
        assertEquals("Japanese", ((TextView) translate.findViewById(R.id.tv_target_language)).getText().toString());

        translate.findViewById(R.id.img_enter_self).performClick();
        ((EditText) translate.findViewById(R.id.edt_content)).setText("谢谢");
        translate.findViewById(R.id.tv_send).performClick();
        assertTrue(bubbles(translate, 1).contains("ありがとう"));
        // The chosen target is sent as "jp" in the request's to parameter.
        assertEquals("jp", backend.lastCall("/api/trans/vip/translate").query.get("to"));
        translate.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back stores the language pair, source then target, as '#'-separated codes in two forms:
        // zh-CN and ja-JP, then zh and jp.
        assertTrue(PreferenceUtils.INSTANCE.getSelectFanYi().startsWith("zh-CN#ja-JP#zh#jp#"));
    }

    @Test
    public void settingsSwitchesLetPlaybackAndDownloadsUseMobileData() {
        SetupActivity setup = openSettings();
        // Each click turns one switch on: one for playing and one for downloading over mobile
        // data. The download flag is then read back from preferences.
        setup.findViewById(R.id.switch_net_play).performClick();
        setup.findViewById(R.id.switch_net_down).performClick();
        assertTrue(PreferenceUtils.INSTANCE.getBoolean("mobile_net_download_key", false));

        // On mobile data the player now starts an online track without asking first.
        network(ConnectivityManager.TYPE_MOBILE);
        AudioInfo track = new AudioInfo();
        track.setmLink(backend.url() + "/files/audio/track-1.wav");
        // Registers the track URL with the shadow player, with a 1000 ms duration and no
        // preparation delay, so it can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getmLink()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioService player = setup.getAudioService();
        player.setPlayList(new ArrayList<>(Collections.singletonList(track)), 0);
        player.playOrPause(0);
        // No confirmation dialog appears on mobile data, and the helper now holds the track that
        // was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(track.getmLink(), player.getAudioHelper().getmAudioInfo().getmLink());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheSizeShownDrops() throws Exception {
        // 3072 zero bytes make 3 KB in the cache directory, so the size label has to start with
        // "3.".
        Files.write(new File(app.getCacheDir(), "page.html").toPath(), new byte[3072]);
        SetupActivity setup = openSettings();
        // Waits until the home page data has been cached, so the test can show that clearing
        // empties it as well.
        waitFor(() -> !PreferenceCacheUtils.INSTANCE.getOpenPageData("homepage").isEmpty());
        TextView size = setup.findViewById(R.id.tv_cache);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("3."));
        setup.findViewById(R.id.ll_clear_data).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("0.00KB", size.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("", PreferenceCacheUtils.INSTANCE.getOpenPageData("homepage"));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheWebsite() {
        SetupActivity setup = openSettings();
        setup.findViewById(R.id.ll_about).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        View page = root(about);
        waitFor(() -> withText(page, "Website") != null);
        // The version line is built from BuildConfig.VERSION_NAME. The Website row opens the
        // backend's /h5/about page with an ACTION_VIEW intent.
        assertTrue(texts(page).containsAll(Arrays.asList("imGuider v" + BuildConfig.VERSION_NAME, "Facebook", "Weibo", "WeChat")));
        tapItem(page, "Website");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(backend.url() + "/h5/about", web.getDataString());
    }

    @Test
    public void customerServiceListsTheAccountsAndCopiesOne() {
        openMine().findViewById(R.id.ll_link).performClick();
        LinkCustomActivity service = next(LinkCustomActivity.class);
        View page = root(service);
        waitFor(() -> withText(page, "E-mail") != null);
        assertTrue(texts(page).containsAll(Arrays.asList("WeChat customer service", "09:00-21:00")));
        // The label's parent is the whole row, so the copy button found inside it belongs to the
        // E-mail account.
        View mailRow = (View) withText(page, "E-mail").getParent();
        mailRow.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@tourguide.example", clipboard.getText().toString());
    }

    @Test
    public void feedbackIsSentWithItsTypeAndTheFormEmpties() {
        FeedbackActivity feedback = openFeedback();
        View page = root(feedback);
        // ebt_error picks the error category, which arrives at the backend as type "2", together
        // with the text and the user id "1".
        feedback.findViewById(R.id.ebt_error).performClick();
        EditText text = feedback.findViewById(R.id.edt_req);
        text.setText("The audio stops at stop 3");
        ((EditText) feedback.findViewById(R.id.edt_phone)).setText("13800000001");
        tap(page, "Submit");
        // The field empties only after the submit succeeds, so the test waits on that before
        // reading the stored advice.
        waitFor(() -> text.getText().length() == 0);
        JSONObject advice = backend.store.list("advices").getJSONObject(0);
        assertEquals("2", advice.getString("type"));
        assertEquals("The audio stops at stop 3", advice.getString("content"));
        assertEquals("1", advice.getString("userid"));
        assertEquals("Submitted, thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsATextAndStillArrivesWhenTheLoginHasLapsed() {
        FeedbackActivity feedback = openFeedback();
        View page = root(feedback);
        tap(page, "Submit");
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        // An empty form shows a toast and sends no advice request.
        assertNull(backend.lastCall("advice"));

        // Replacing the user's token in the backend makes the app's token stale. The advice is
        // still stored but without a userid, and the app drops its saved login.
        backend.store.get("users", "mobile", "13800000001").put("token", "signed-in-elsewhere");
        ((EditText) feedback.findViewById(R.id.edt_req)).setText("Add more cities");
        tap(page, "Submit");
        waitFor(() -> backend.store.list("advices").size() == 1);
        assertNull(backend.store.list("advices").getJSONObject(0).get("userid"));
        assertNull(PreferenceUtils.INSTANCE.getLoginUserInfo());

        // With no network, the user is told and keeps the text.
        backend.stop();
        ((EditText) feedback.findViewById(R.id.edt_req)).setText("Add maps");
        tap(page, "Submit");
        waitFor(() -> "Failed to load data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Add maps", ((EditText) feedback.findViewById(R.id.edt_req)).getText().toString());
    }

    @Test
    public void choosingChineseRestartsTheAppInChinese() {
        openSettings().findViewById(R.id.ll_change_china).performClick();
        LanguageSetupActivity language = next(LanguageSetupActivity.class);
        language.findViewById(R.id.rad_china).performClick();
        language.findViewById(R.id.tv_finish).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can still start it. Its flags
        // must be exactly NEW_TASK and CLEAR_TASK, so the old screens are cleared.
        Intent restart = shadowOf(app).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity main = next(MainActivity.class);
        // The restarted main screen shows its tab labels in Chinese, and the choice is saved as
        // "china".
        assertTrue(texts(root(main)).contains("我的"));
        assertEquals("china", PreferenceUtils.INSTANCE.getString("user_select_language", "auto"));
    }

    @Test
    public void choosingDollarsShowsPricesInDollars() {
        SetupActivity setup = openSettings();
        TextView price = setup.findViewById(R.id.tv_price);
        assertEquals("CNY (¥)", price.getText().toString());
        setup.findViewById(R.id.ll_price_type).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Robolectric does not pause an activity covered by another, so the test pauses Settings
        // before the picker opens. It resumes Settings after the picker finishes, and only then
        // does the label show USD.
        instrumentation.callActivityOnPause(setup);
        PriceTypeActivity currency = next(PriceTypeActivity.class);
        currency.findViewById(R.id.rad_us).performClick();
        currency.findViewById(R.id.tv_finish).performClick();
        assertTrue(currency.isFinishing());
        instrumentation.callActivityOnResume(setup);
        idle();
        assertEquals("USD ($)", price.getText().toString());
        assertEquals("USD", PreferenceUtils.INSTANCE.getPriceType());
        tapItem(launchToMain(), "北京");
        tapItem(next(HomeDestinationDetailActivity.class), "Forbidden City Entrance Ticket");
        TicketIntroductionActivity intro = next(TicketIntroductionActivity.class);
        // With USD chosen, the ticket page shows its prices in dollars, $8.40 and $4.20.
        waitFor(() -> texts(root(intro)).containsAll(Arrays.asList("$8.40", "$4.20")));
    }

    @Test
    public void aTappedPushOpensATicketAWebPageOrMyQuestions() {
        signIn("13800000001");
        launchToMain();
        // deliverClick returns true when the click is handled. The ticket type opens the ticket
        // page, with relationid passed on as ticketid.
        assertTrue(PushAgent.deliverClick(app, push("{\"type\":\"ticket\",\"relationid\":\"7\"}")));
        assertEquals("7", next(TicketIntroductionActivity.class).getIntent().getStringExtra("ticketid"));
        // gotoweb opens the web page with relationid as its url; answer opens My Questions.
        PushAgent.deliverClick(app, push("{\"type\":\"gotoweb\",\"relationid\":\"" + backend.url() + "/h5/summer\"}"));
        assertEquals(backend.url() + "/h5/summer", next(WebPageActivity.class).getIntent().getStringExtra("url"));
        PushAgent.deliverClick(app, push("{\"type\":\"answer\"}"));
        next(MyQuestionsActivity.class);
        // An unknown type starts no activity at all.
        PushAgent.deliverClick(app, push("{\"type\":\"other\",\"relationid\":\"9\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTravelArticleIsSharedToFacebookButNotToAMissingWeChat() {
        tapItem(launchToMain(), "北京");
        HomeDestinationDetailActivity city = next(HomeDestinationDetailActivity.class);
        tapItem(city, "Travel tips");
        RecommendActivity articles = next(RecommendActivity.class);
        tapItem(articles, "Three Days in Old Beijing");
        DetailScenicWebActivity article = next(DetailScenicWebActivity.class);
        article.findViewById(R.id.rl_top_share).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.findViewById(R.id.recy_share);
        idle();
        // The share sheet lists six platforms, in this order, once the main looper has run.
        assertEquals(Arrays.asList("WeChat", "Moments", "QQ", "Qzone", "Weibo", "Facebook"), texts(platforms));
        tapItem(platforms, "WeChat");
        // A missing app shows a toast and records nothing in SHARES.
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.SHARES.isEmpty());

        tapItem(platforms, "Facebook");
        ShareAction.Share share = ShareAction.SHARES.get(0);
        assertEquals(SHARE_MEDIA.FACEBOOK, share.platform);
        assertEquals("Three Days in Old Beijing", share.media.getTitle());
        // The share carries the article's title and a web link under the backend's strategy/1
        // page. After success, a toast appears and the sheet closes.
        assertTrue(((UMWeb) share.media).getUrl().startsWith(backend.url() + "/tourist/services/h5/strategy/1"));
        assertTrue(ShadowToast.showedToast("Shared"));
        assertFalse(sheet.isShowing());
    }
}
