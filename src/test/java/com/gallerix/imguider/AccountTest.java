/*
 * Robolectric tests that drive the account screens through their views and check what the app
 * sends to the test backend and stores there. The helpers here type into fields, click views, read
 * all shown texts, confirm dialogs, walk to the login screen, pick a country from its list and
 * read SMS codes from the backend store; the other helpers used are inherited from AppTest. Each
 * test starts from main, logs in or registers where it needs to, then checks results, toasts, the
 * saved login and the backend's records.
 */
package com.gallerix.imguider;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.ui.change_info.ChangeInfoActivity;
import com.gallerix.imguider.ui.forgot.ForgotActivity;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.mycollection.MyCollectionActivity;
import com.gallerix.imguider.ui.register.RegisterActivity;
import com.gallerix.imguider.ui.select_city.SelectActivity;
import com.gallerix.imguider.ui.setup.SetupActivity;
import com.gallerix.imguider.uiv2.change_phone.ChangePhoneActivity;
import com.gallerix.imguider.uiv2.change_pwd.ChangePasswordActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.ticket.TicketContainerFragment;
import com.gallerix.imguider.uiv2.mycollectionv2.MyCollectionV2Activity;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.utils.AndroidInfo;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;

import org.junit.Test;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, registering, the profile and its edits, logging out, the user's collections. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, so no key events or IME actions are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        // performClick runs the click listener at once, on the test thread.
        screen.findViewById(id).performClick();
    }

    private static List<String> shown(Activity screen) {
        return texts(root(screen));
    }

    /**
     * Assumes the newest dialog is a MaterialDialog and presses its positive button.
     */
    private static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The user comes back to a screen that was covered. */
    private void resume(Activity screen) {
        // Pausing and then resuming runs the screen's onResume work again; idle lets any posted
        // work finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    private LoginActivity openLogin(MainActivity main) {
        // Tab 3 holds the login entry while nobody is logged in.
        openTab(main, 3);
        tap(main, R.id.tv_login);
        return next(LoginActivity.class);
    }

    private void pickCountry(Activity screen, String name) {
        tap(screen, R.id.tv_city);
        SelectActivity select = next(SelectActivity.class);
        // The country list is filled later, so the tap waits until the wanted country is shown.
        waitFor(() -> shown(select).contains(name));
        tapItem(root(select), name);
        // Hands the picker's result back to the calling screen.
        returnTo(screen, select);
    }

    /** Asks for an SMS code and reads it as the user reads the SMS. */
    private String smsCode(Activity screen, String phone) {
        tap(screen, R.id.tv_check);
        // The code exists only after the backend has stored it for this phone, so the read waits
        // for that record.
        waitFor(() -> backend.store.find("smscodes", "cellphone", phone) != null);
        return backend.store.find("smscodes", "cellphone", phone).getString("code");
    }

    private JSONObject user(String id) {
        return backend.store.get("users", "id", id);
    }

    private void own(String collection, String userid, String field, String value) {
        JSONObject item = new JSONObject();
        item.put("userid", userid);
        item.put(field, value);
        // Writes straight into the backend collection, bypassing the app; the tests then add
        // further fields to the record.
        backend.store.list(collection).add(item);
    }

    @Test
    public void logInWithPhoneAndPasswordReturnsToMineWithTheProfile() {
        MainActivity main = launchToMain();
        LoginActivity login = openLogin(main);
        pickCountry(login, "China");
        type(login, R.id.ed_phone_num, "13800000001");
        type(login, R.id.ed_password, "secret1");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        // Login finishes with result code 115.
        assertEquals(115, shadowOf(login).getResultCode());
        // The chosen country is sent as its dialling code.
        assertEquals("86", backend.lastCall("tourist/login").json().getString("countrycode"));
        RpLoginInfo saved = PreferenceUtils.INSTANCE.getLoginUserInfo();
        assertEquals(user("1").getString("token"), saved.getToken());
        // The device report must follow the login call, as the index comparison checks, and it
        // stores this device's id.
        waitFor(() -> backend.lastCall("behavior/da") != null);
        assertTrue(backend.calls().indexOf(backend.lastCall("behavior/da")) > backend.calls().indexOf(backend.lastCall("tourist/login")));
        assertEquals(AndroidInfo.getInstance().androidData.getDeviceid(),
                backend.store.list("devices").getJSONObject(0).getString("deviceid"));
        returnTo(main, login);
        // The profile name appears only after the Mine tab has reloaded it; the wallet figure 1000
        // shows alongside.
        waitFor(() -> shown(main).contains("Wang Fang"));
        assertTrue(shown(main).contains("1000"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = openLogin(launchToMain());
        type(login, R.id.ed_phone_num, "13800000001");
        type(login, R.id.ed_password, "secret1");
        // No country has been chosen yet, so the screen refuses with a toast.
        tap(login, R.id.tv_login);
        assertEquals(app.getString(R.string.login_select_city), ShadowToast.getTextOfLatestToast());
        pickCountry(login, "China");
        type(login, R.id.ed_password, "");
        tap(login, R.id.tv_login);
        assertEquals(app.getString(R.string.input_pwd), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend.
        assertNull(backend.lastCall("tourist/login"));

        // This password belongs to the other seeded user and is wrong for this phone, so the
        // server's error text is shown, the screen stays open and nothing is saved.
        type(login, R.id.ed_password, "secret2");
        tap(login, R.id.tv_login);
        waitFor(() -> "Wrong phone number or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertNull(PreferenceUtils.INSTANCE.getLoginUserInfo());
    }

    @Test
    public void ordersTabAsksToLogInAndOpensOnResult115() {
        MainActivity main = launchToMain();
        // Tab 2 needs a login, so it opens the login screen directly.
        openTab(main, 2);
        LoginActivity login = next(LoginActivity.class);
        pickCountry(login, "United States");
        type(login, R.id.ed_phone_num, "4155550102");
        type(login, R.id.ed_password, "secret2");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        returnTo(main, login);
        // After the login result comes back, the ticket container is the only visible fragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof TicketContainerFragment, !fragment.isHidden());
        }
    }

    @Test
    public void aFacebookSignInLogsInAndFindsTheSameUserNextTime() {
        MainActivity main = launchToMain();
        LoginActivity login = openLogin(main);
        // The first two social buttons only answer with their not-available toasts.
        tap(login, R.id.ll_qq);
        assertEquals(app.getString(R.string.not_have_qq), ShadowToast.getTextOfLatestToast());
        tap(login, R.id.ll_weixin);
        assertEquals(app.getString(R.string.not_have_wechat), ShadowToast.getTextOfLatestToast());
        tap(login, R.id.ll_facebook);
        waitFor(login::isFinishing);
        assertEquals(115, shadowOf(login).getResultCode());
        // The first sign-in creates a user keyed by the provider's open id and saves its token as
        // the login.
        JSONObject user = backend.store.get("users", "openid", "facebook-1");
        assertEquals("facebook", user.getString("opentype"));
        assertEquals(user.getString("token"), PreferenceUtils.INSTANCE.getLoginUserInfo().getToken());
        returnTo(main, login);
        waitFor(() -> shown(main).contains("Facebook user"));

        int users = backend.store.list("users").size();
        // Clearing the saved login leaves the server's user in place for the second sign-in.
        PreferenceUtils.INSTANCE.saveUserInfo(null);
        LoginActivity again = openLogin(main);
        tap(again, R.id.ll_facebook);
        waitFor(again::isFinishing);
        // Signing in again creates no new user and logs in with the same id.
        assertEquals(users, backend.store.list("users").size());
        assertEquals(user.getString("id"), PreferenceUtils.INSTANCE.getLoginUserInfo().getId());
    }

    @Test
    public void registerWithAnSmsCodeLogsTheNewUserIn() {
        LoginActivity login = openLogin(launchToMain());
        tap(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        pickCountry(register, "Japan");
        type(register, R.id.ed_phone_num, "9012345678");
        // The code is requested and typed in one step.
        type(register, R.id.ed_check_num, smsCode(register, "9012345678"));
        type(register, R.id.ed_password, "kyoto77");
        tap(register, R.id.tv_register);
        waitFor(() -> PreferenceUtils.INSTANCE.getLoginUserInfo() != null);
        JSONObject created = backend.store.find("users", "mobile", "9012345678");
        // Japan is stored as area code 81, and the password is stored as typed.
        assertEquals("81", created.getString("areacode"));
        assertEquals("kyoto77", created.getString("password"));
        assertEquals(created.getString("token"), PreferenceUtils.INSTANCE.getLoginUserInfo().getToken());
        // Registration then starts main, where the Mine tab shows the new phone number.
        MainActivity main = next(MainActivity.class);
        openTab(main, 3);
        waitFor(() -> shown(main).contains("9012345678"));
    }

    @Test
    public void smsCodesAreCheckedAgainstWhatWasSent() {
        LoginActivity login = openLogin(launchToMain());
        tap(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        pickCountry(register, "China");
        type(register, R.id.ed_phone_num, "13800000001");
        // A number that is already registered is refused at the code request.
        tap(register, R.id.tv_check);
        waitFor(() -> "This phone number is already registered".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(register, R.id.ed_phone_num, "13800000002");
        String code = smsCode(register, "13800000002");
        // Always differs from the sent code: if the sent code is 000000 the test types 000001,
        // otherwise 000000.
        type(register, R.id.ed_check_num, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.ed_password, "pw");
        tap(register, R.id.tv_register);
        waitFor(() -> "Wrong check code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code creates no user and logs nobody in.
        assertNull(backend.store.find("users", "mobile", "13800000002"));
        assertNull(PreferenceUtils.INSTANCE.getLoginUserInfo());
    }

    @Test
    public void aSecondTapOnGetCodeBeforeTheReplySendsOneSms() {
        LoginActivity login = openLogin(launchToMain());
        tap(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        pickCountry(register, "Japan");
        type(register, R.id.ed_phone_num, "9012345678");
        tap(register, R.id.tv_check);
        // The second tap comes before the reply arrives.
        tap(register, R.id.tv_check);
        // Once the reply is handled, the button text becomes a bare number.
        waitFor(() -> text(register, R.id.tv_check).matches("\\d+"));
        // The two taps together sent only one code request.
        assertEquals(1, backend.calls().stream().filter(c -> c.path.equals("v2/sendcode")).count());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        MainActivity main = launchToMain();
        LoginActivity login = openLogin(main);
        tap(login, R.id.tv_forgot);
        ForgotActivity forgot = next(ForgotActivity.class);
        pickCountry(forgot, "United States");
        type(forgot, R.id.ed_phone_num, "4155550102");
        type(forgot, R.id.ed_check_num, smsCode(forgot, "4155550102"));
        type(forgot, R.id.ed_password, "better2");
        tap(forgot, R.id.tv_register);
        waitFor(forgot::isFinishing);
        // The new password reaches user 2's record.
        assertEquals("better2", user("2").getString("password"));
        returnTo(login, forgot);
        // Back on login, the country code and the phone used in the reset are filled in.
        assertTrue(shown(login).containsAll(Arrays.asList("1", "4155550102")));
        type(login, R.id.ed_password, "better2");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertEquals("2", PreferenceUtils.INSTANCE.getLoginUserInfo().getId());
    }

    @Test
    public void pickACountryAndItsPhoneCodeFromTheList() {
        LoginActivity login = openLogin(launchToMain());
        tap(login, R.id.tv_city);
        SelectActivity select = next(SelectActivity.class);
        waitFor(() -> shown(select).contains("United States"));
        assertTrue(shown(select).containsAll(Arrays.asList("China", "86", "France", "33", "Japan", "81")));
        // The fetched list of four countries is cached in preferences.
        assertEquals(4, PreferenceUtils.INSTANCE.getRegisterCityInfo().getCountry().size());
        tapItem(root(select), "France");
        returnTo(login, select);
        assertTrue(shown(login).contains("33"));

        tap(login, R.id.tv_city);
        SelectActivity again = next(SelectActivity.class);
        waitFor(() -> shown(again).contains("France"));
        // Opening the picker a second time uses the cache, so the country list was fetched only
        // once.
        assertEquals(1, backend.calls().stream().filter(c -> c.path.equals("country/alllist")).count());
    }

    @Test
    public void mineTabShowsTheProfileSummary() {
        MainActivity main = openMine();
        // Texts are read in layout order. Skipping the name and the one text after it, the next
        // eight pair each count with its label.
        List<String> texts = shown(main);
        // The seed holds 4 messages, 2 unused coupons and 1 issued ticket order of user 1.
        assertEquals(Arrays.asList("1000", "Wallet", "4", "Messages", "2", "Coupons", "1", "Tickets"),
                texts.subList(texts.indexOf("Wang Fang") + 2, texts.indexOf("Wang Fang") + 10));
        // Opening Mine also caches the detailed profile of user 1.
        assertEquals("13800000001", PreferenceUtils.INSTANCE.getUserInfoDetailV2().getUsername());
    }

    @Test
    public void aRefusedTokenLogsTheUserOutOnTheMineTab() {
        signIn("13800000001");
        // The server now holds a different token for user 1, so the token saved on the device is
        // refused.
        user("1").put("token", "elsewhere");
        MainActivity main = launchToMain();
        openTab(main, 3);
        waitFor(() -> PreferenceUtils.INSTANCE.getLoginUserInfo() == null);
        // The mine tab shows its logged-out state only after it is resumed.
        resume(main);
        // The login entry and the --- placeholder are shown in place of the profile.
        assertTrue(shown(main).containsAll(Arrays.asList(app.getString(R.string.v2_login_regist), "---")));
        // The wallet now needs a login, so tapping it opens the login screen.
        tap(main, R.id.rl_wallet);
        next(LoginActivity.class);
    }

    @Test
    public void editTheNameAndTakeANewAvatar() throws Exception {
        // Camera permission and mounted storage are set up so the avatar can be taken with the
        // camera.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(openMine(), R.id.tv_edit);
        ChangeInfoActivity info = next(ChangeInfoActivity.class);
        tap(info, R.id.ll_user_name);
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_content)).setText("Fang W.");
        // Confirms the name entered in the dialog's edit field; the server record takes the new
        // name.
        confirmDialog();
        waitFor(() -> shown(info).contains("Fang W."));
        assertEquals("Fang W.", user("1").getString("realname"));

        tap(info, R.id.user_header);
        idle();
        // Item 1 of the avatar chooser starts the camera, as the intent check below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes an 8 by 8 PNG to the file the screen reads the photo from, then reports the
        // capture as successful.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] photo = png.toByteArray();
        Files.write(new File(info.getExternalCacheDir(), "imguideruserhesd.png").toPath(), photo);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> backend.store.list("avatars").size() == 1);
        // The upload carries exactly the bytes that were written.
        assertArrayEquals(photo, backend.store.list("avatars").getJSONObject(0).getBytes("bytes"));
        waitFor(() -> user("1").getString("headimg").equals(PreferenceUtils.INSTANCE.getLoginUserInfo().getHeadimg()));
        // The server record and the saved login both point to the new avatar path.
        assertTrue(user("1").getString("headimg").endsWith("/files/head/head-1-1.png"));
    }

    @Test
    public void changeThePhoneNumberWithAnSmsCode() {
        tap(openMine(), R.id.tv_edit);
        ChangeInfoActivity info = next(ChangeInfoActivity.class);
        tap(info, R.id.ll_phone);
        ChangePhoneActivity phone = next(ChangePhoneActivity.class);
        // The current number is shown after its country code, separated by two spaces.
        assertTrue(shown(phone).contains("86  13800000001"));
        pickCountry(phone, "China");
        type(phone, R.id.ed_phone_num, "13900000009");
        type(phone, R.id.ed_check_num, smsCode(phone, "13900000009"));
        tap(phone, R.id.tv_commit);
        waitFor(phone::isFinishing);
        // The server record now holds the new number, and the info screen shows it after
        // returning.
        assertEquals("13900000009", user("1").getString("mobile"));
        returnTo(info, phone);
        waitFor(() -> shown(info).contains("13900000009"));
    }

    @Test
    public void changeThePasswordWithACodeSentToTheBoundPhone() {
        tap(openMine(), R.id.tv_edit);
        ChangeInfoActivity info = next(ChangeInfoActivity.class);
        tap(info, R.id.ll_pwd);
        ChangePasswordActivity password = next(ChangePasswordActivity.class);
        // No number is typed, because the code goes to the phone bound to user 1.
        String code = smsCode(password, "13800000001");
        type(password, R.id.ed_check_num, code);
        type(password, R.id.edt_setup, "secret9");
        type(password, R.id.ed_password, "secret8");
        tap(password, R.id.tv_commit);
        // A new password and a repeated password that do not match are refused with a toast.
        assertEquals(app.getString(R.string.v2_password_not_match), ShadowToast.getTextOfLatestToast());
        type(password, R.id.ed_password, "secret9");
        tap(password, R.id.tv_commit);
        waitFor(password::isFinishing);
        assertEquals("secret9", user("1").getString("password"));
    }

    @Test
    public void logOutFromSettings() {
        MainActivity main = openMine();
        tap(main, R.id.ll_setup);
        SetupActivity setup = next(SetupActivity.class);
        tap(setup, R.id.ll_out_login);
        idle();
        confirmDialog();
        // Setup closes and the saved login is cleared at once, before the logout call is seen.
        assertTrue(setup.isFinishing());
        assertNull(PreferenceUtils.INSTANCE.getLoginUserInfo());
        // The server later receives the logout and drops user 1's token.
        waitFor(() -> backend.lastCall("logout") != null && user("1").getString("token") == null);
        resume(main);
        assertTrue(shown(main).contains(app.getString(R.string.v2_login_regist)));
        assertFalse(shown(main).contains("Wang Fang"));
    }

    @Test
    public void favouriteAlbumsListUnfavourAndOpen() {
        // Seeds a favourite album for user 1 directly in the backend.
        own("favours", "1", "favourid", "u2001");
        backend.store.list("favours").getJSONObject(0).put("favourtype", "album");
        tap(openMine(), R.id.ll_collection);
        MyCollectionV2Activity albums = next(MyCollectionV2Activity.class);
        waitFor(() -> shown(albums).contains("Stories of Old Peking"));
        assertTrue(shown(albums).contains("Li Wei"));
        // The heart starts selected because the album is already a favourite.
        assertTrue(albums.findViewById(R.id.img_love).isSelected());
        tap(albums, R.id.img_love);
        waitFor(() -> !albums.findViewById(R.id.img_love).isSelected());
        // Unfavouring deletes the backend record.
        assertTrue(backend.store.list("favours").isEmpty());
        tapItem(root(albums), "Stories of Old Peking");
        // The album opens with lineid 2001, while the favourite record held u2001.
        assertEquals("2001", next(SpecialActivity.class).getIntent().getExtras().getString("lineid"));
    }

    @Test
    public void followedGuidersListUnfollowAndOpen() {
        // Seeds a followed guider for user 1 directly in the backend.
        own("favours", "1", "favourid", "103");
        backend.store.list("favours").getJSONObject(0).put("favourtype", "guider");
        tap(openMine(), R.id.ll_follow);
        MyCollectionActivity guiders = next(MyCollectionActivity.class);
        waitFor(() -> shown(guiders).contains("Tanaka Yui"));
        assertTrue(shown(guiders).contains("Licensed guide, Kyoto"));
        tap(guiders, R.id.iv_collection);
        // Unfollowing removes the follow record.
        waitFor(() -> backend.store.list("favours").isEmpty());
        tapItem(root(guiders), "Tanaka Yui");
        // The guider opens with the same id the follow record held.
        assertEquals("103", next(GuiderDetailActivity.class).getIntent().getStringExtra("guiderid"));
    }
}
