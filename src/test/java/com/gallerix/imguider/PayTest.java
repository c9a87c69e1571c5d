/*
 * Robolectric tests drive the coupon, wallet, message and payment screens through their views and
 * then check what the screens show and what the backend's store holds. Helpers navigate first:
 * buyLine and payPage sign in and reach a line's pay page, and payWith ticks one payment radio and
 * taps commit. Each payment provider is a test double: PayTask.nextResult,
 * WXAPIFactory.SENT_REQUESTS, PaymentActivity.nextResult and the inner PlayStore, which binds as
 * the billing service. providerPaid marks an order paid in the store before the app asks for its
 * check. The test reads its results back through coupon, user, lastOrder and bought.
 */
package com.gallerix.imguider;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.vending.billing.IInAppBillingService;
import com.gallerix.imguider.ui.coupon.CouponActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.google_iab.GoogleIABActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.pay.PayActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.consumption_detail.ConsumptionDetailActivity;
import com.gallerix.imguider.uiv2.coupon_detail.CouponDetailActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.my_message.MyMessageActivity;
import com.gallerix.imguider.uiv2.qrcode.QRCodeActivity;
import com.gallerix.imguider.uiv2.ticket_details.TicketsDetailsActivity;
import com.gallerix.imguider.uiv2.wallet.WalletActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, wallet, messages and paying. */
public class PayTest extends AppTest {

    /** Signs in, opens the line from the home page and taps "buy": the pay page for its pre-order. */
    private PayActivity buyLine(String mobile, String name) {
        // Signing in comes first, so the home page and the line page load as that user.
        signIn(mobile);
        MainActivity main = launchToMain();
        // tapItem needs the row to be on screen, so the test polls until the line's name appears
        // on the home page; it does the same on the line page before it taps the buy button.
        waitFor(() -> withText(root(main), name) != null);
        tapItem(root(main), name);
        DetailScenicActivity line = next(DetailScenicActivity.class);
        waitFor(() -> withText(root(line), name) != null);
        line.findViewById(R.id.tv_shopping).performClick();
        // nextStarted returns the pay page that the buy tap started, so callers can read its views
        // and result code.
        return nextStarted(PayActivity.class);
    }

    /**
     * Reaches the coupon list from the Mine page and returns only once the "Free listening" coupon
     * is shown. That marks the list as loaded, so callers can count its rows or tap one.
     */
    private CouponActivity myCoupons() {
        openMine().findViewById(R.id.rl_coupon).performClick();
        CouponActivity coupons = next(CouponActivity.class);
        waitFor(() -> texts(root(coupons)).contains("Free listening"));
        return coupons;
    }

    /**
     * Reads the coupon row from the backend store by its couponid. Tests call it again after each
     * action to see the owner or used flag that the backend set.
     */
    private JSONObject coupon(String id) {
        return backend.store.get("coupons", "couponid", id);
    }

    /**
     * Sets the code and taps check without waiting, so each caller waits on its own toast or row
     * count.
     */
    private void redeem(CouponActivity coupons, String code) {
        ((EditText) coupons.findViewById(R.id.edt_enter_code)).setText(code);
        coupons.findViewById(R.id.btn_check_code).performClick();
    }

    @Test
    public void myCouponsAreListedAndACodeAddsItsCoupons() {
        CouponActivity coupons = myCoupons();
        assertTrue(texts(root(coupons)).contains("on any guide line"));
        assertFalse(texts(root(coupons)).contains("Spring offer"));

        // The list held 2 coupons before this, and the code adds 2 more, so the wait is for 2 + 2
        // = 4 rows; the toast reports the same 2.
        redeem(coupons, "spring-2018");
        waitFor(() -> ((RecyclerView) coupons.findViewById(R.id.recycle)).getAdapter().getItemCount() == 4);
        assertEquals("Redeemed: 2 voucher(s)", ShadowToast.getTextOfLatestToast());
        // Owner "1" is the id that the other tests use for the user signed in with 13800000001.
        assertEquals("1", coupon("7101").getString("owner"));
        assertEquals("1", coupon("7102").getString("owner"));
    }

    @Test
    public void anEmptyTakenOrUnknownCodeRedeemsNothing() {
        CouponActivity coupons = myCoupons();
        // The empty code must not reach the backend: only TAKEN-01 and NO-SUCH-CODE call
        // redeem/v2, which is why the call count below is exactly 2.
        redeem(coupons, "");
        redeem(coupons, "TAKEN-01");
        waitFor(() -> "Redemption failed".equals(ShadowToast.getTextOfLatestToast()));
        redeem(coupons, "NO-SUCH-CODE");
        waitFor(() -> "This code is invalid or has already been used".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("redeem/v2")).count());
        // The taken coupon stays with user "2", and the list still shows its original 2 rows.
        assertEquals("2", coupon("7301").getString("owner"));
        assertEquals(2, ((RecyclerView) coupons.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void aCouponShowsItsQrCodeAndQuickUseOpensItsLine() throws Exception {
        CouponActivity coupons = myCoupons();
        tapItem(root(coupons), "Free listening");
        CouponDetailActivity detail = nextStarted(CouponDetailActivity.class);
        ImageView qr = detail.findViewById(R.id.img_scap);
        waitFor(() -> qr.getDrawable() != null);
        // The QR image is read back pixel by pixel into an int array for ZXing's luminance source.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader that the bitmap holds only the code, with no frame around
        // it to search.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The code carries a small JSON object that names its type and the coupon code; the
        // scanning test feeds the same form.
        assertEquals("{\"type\":\"coupon\",\"code\":\"GIFT-PALACE\"}", text);

        detail.findViewById(R.id.tv_use).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent line = started(DetailScenicActivity.class);
        assertEquals("1001", line.getStringExtra("lineId"));
        assertTrue(coupon("7001").getBooleanValue("used"));
        assertTrue(bought("1", "1001"));
    }

    @Test
    public void aScannedCouponCodeIsRedeemed() {
        // The scanner screen needs the camera permission, and the test grants it before the icon
        // at the top of the home page opens that screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signIn("13800000001");
        MainActivity main = launchToMain();
        main.findViewById(R.id.rl_top_back).performClick();
        next(QRCodeActivity.class);
        // A text that is not coupon JSON gets its toast at once. The coupon JSON below is redeemed
        // through the backend, so its toast has to be waited for.
        assertTrue(QRCodeView.scan("https://example.org/not-a-coupon"));
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        assertTrue(QRCodeView.scan("{\"type\":\"coupon\",\"code\":\"KYOTO-QR\"}"));
        waitFor(() -> "Received 1 coupon(s)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", coupon("7201").getString("owner"));
    }

    /**
     * Reads the user row from the store by mobile number; the tests use it to read the gold
     * balance after paying.
     */
    private JSONObject user(String mobile) {
        return backend.store.get("users", "mobile", mobile);
    }

    /** Opens the pay page of the line once its balance and coupon count have come. */
    private PayActivity payPage(String mobile) {
        PayActivity pay = buyLine(mobile, "Secrets of the Forbidden City");
        // The texts are joined into one string because the page shows these words inside longer
        // texts such as "Balance : 1000 G-coins".
        waitFor(() -> texts(root(pay)).toString().contains("Balance")
                && texts(root(pay)).toString().contains("vouchers available"));
        return pay;
    }

    /**
     * Only the radio is ticked before commit. The page decides the payment method from whichever
     * radio is checked.
     */
    private static void payWith(PayActivity pay, int radio) {
        ((RadioButton) pay.findViewById(radio)).setChecked(true);
        pay.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void goldPaysForALineAndOpensItsPlayer() {
        PayActivity pay = payPage("13800000001");
        // The line costs 6 G-coins, so the balance of 1000 drops to 1000 - 6 = 994.
        assertTrue(texts(root(pay)).contains("Pay with G-coins: 6 G-coins"));
        payWith(pay, R.id.radio_gold);
        waitFor(pay::isFinishing);
        // 115 is the result code that the pay page finishes with after any successful payment in
        // these tests; the audio player starts next.
        assertEquals(115, shadowOf(pay).getResultCode());
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(994, user("13800000001").getIntValue("gold"));
        assertTrue(bought("1", "1001"));
    }

    @Test
    public void tooLittleGoldIsRefused() {
        // This user has 0 gold, as the last check shows, so the 6 G-coin price is refused. The
        // page stays open, no purchase is stored and the balance stays at 0.
        PayActivity pay = payPage("4155550102");
        payWith(pay, R.id.radio_gold);
        waitFor(() -> "Not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertFalse(bought("2", "1001"));
        assertEquals(0, user("4155550102").getIntValue("gold"));
    }

    @Test
    public void aCouponPickedOnThePayPageLowersThePrice() {
        PayActivity pay = payPage("13800000001");
        // The coupon list opens from the pay page, and the tapped coupon's choice returns to it
        // through returnTo.
        pay.findViewById(R.id.tv_coupon).performClick();
        CouponActivity coupons = nextStarted(CouponActivity.class);
        waitFor(() -> texts(root(coupons)).contains("3 off"));
        tapItem(root(coupons), "3 off");
        returnTo(pay, coupons);
        // With the "3 off" coupon the ¥6.00 line costs ¥3.00, so the gold goes from 1000 to 1000 -
        // 3 = 997 and coupon 7002 is marked used.
        assertTrue(texts(root(pay)).containsAll(Arrays.asList("3 off on any guide line", "Other payment: ¥3.00")));
        payWith(pay, R.id.radio_gold);
        waitFor(pay::isFinishing);
        assertEquals(997, user("13800000001").getIntValue("gold"));
        assertTrue(coupon("7002").getBooleanValue("used"));
    }

    /** The user's newest order in the backend. */
    private JSONObject lastOrder(String touristid) {
        // where returns every order of the user, and the last one is taken as the newest. It
        // returns null when the user has none.
        JSONArray orders = backend.store.where("orders", "touristid", touristid);
        return orders.isEmpty() ? null : orders.getJSONObject(orders.size() - 1);
    }

    /** Test side of a payment provider: tells the backend the order is paid, as the provider's notice would. */
    private void providerPaid(JSONObject order) {
        // It must run before the app's check call, because that check reads this flag. The test
        // that leaves the flag unset shows the check then reports failure.
        order.put("paid", true);
    }

    @Test
    public void buyingALineOpensThePayPageOfItsPreOrder() {
        PayActivity pay = payPage("13800000001");
        JSONObject order = lastOrder("1");
        assertEquals("1001", order.getString("itemid"));
        List<String> shown = texts(root(pay));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Secrets of the Forbidden City", "¥6.00",
                "Order No.: " + order.getString("orderid"), "2 vouchers available", "Balance : 1000 G-coins",
                "Pay with G-coins: 6 G-coins", "Alipay", "WeChat Pay")));
        // Without the USD price type the PayPal and Google Play choices are hidden; the tests that
        // use them save "USD" first.
        assertEquals(View.GONE, pay.findViewById(R.id.radio_paypal).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.radio_google).getVisibility());
    }

    @Test
    public void alipayPaysForALine() {
        PayActivity pay = payPage("13800000001");
        // The double's next result carries the status that the later failure test names as
        // Alipay's paid answer.
        PayTask.nextResult = Collections.singletonMap("resultStatus", "9000");
        providerPaid(lastOrder("1"));
        payWith(pay, R.id.radio_alipay);
        waitFor(pay::isFinishing);
        assertEquals(115, shadowOf(pay).getResultCode());
        // The order info handed to Alipay carries the same ¥6.00 price, and the gold stays at 1000
        // because no G-coins were used.
        assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"6.00\""));
        assertTrue(bought("1", "1001"));
        assertEquals(1000, user("13800000001").getIntValue("gold"));
    }

    @Test
    public void weChatPayPaysForALine() {
        PayActivity pay = payPage("13800000001");
        // SENT_REQUESTS is static, so clearing it lets the wait below see only this test's
        // request.
        WXAPIFactory.SENT_REQUESTS.clear();
        payWith(pay, R.id.radio_weixin);
        waitFor(() -> !WXAPIFactory.SENT_REQUESTS.isEmpty());
        PayReq req = (PayReq) WXAPIFactory.SENT_REQUESTS.get(0);
        // The prepay id that the backend hands out is "wx" followed by the order id; the app
        // passes it to WeChat unchanged.
        assertEquals("wx" + lastOrder("1").getString("orderid"), req.prepayId);
        providerPaid(lastOrder("1"));
        weChatAnswers(0);
        waitFor(pay::isFinishing);
        assertEquals(115, shadowOf(pay).getResultCode());
        assertTrue(bought("1", "1001"));
    }

    /** WeChat opens the app's WXPayEntryActivity with its answer to the pay request. */
    private void weChatAnswers(int errCode) {
        // The answer goes through PayResp.toBundle so that the entry screen reads its extras as
        // WeChat's SDK would write them.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // setup runs the entry screen's start-up, and idle lets the app's handling of the answer
        // finish before the caller checks. Code 0 is treated as paid; -2 in the failure test gives
        // "Payment failed".
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtras(extras))
                .setup();
        idle();
    }

    @Test
    public void payPalPaysForALine() {
        // The USD price type makes the PayPal choice visible and prices the line in dollars.
        PreferenceUtils.INSTANCE.savePriceType("USD");
        PayActivity pay = payPage("4155550102");
        PaymentActivity.nextResult = new PaymentConfirmation(new ProofOfPayment("PAY-7731"));
        // The payment id put on the order matches the proof that the PayPal double returns, so the
        // backend can match the two.
        providerPaid(lastOrder("2").fluentPut("paymentid", "PAY-7731"));
        payWith(pay, R.id.radio_paypal);
        PaymentActivity payPal = nextStarted(PaymentActivity.class);
        // The PayPal payment carries the amount, the currency and the order id as its custom
        // field.
        assertEquals("0.84 USD " + lastOrder("2").getString("orderid"), PaymentActivity.lastPayment.getAmount() + " "
                + PaymentActivity.lastPayment.getCurrencyCode() + " " + PaymentActivity.lastPayment.getCustom());
        // returnTo hands control back from PayPal's screen to the pay page, which then runs its
        // check and finishes.
        returnTo(pay, payPal);
        waitFor(pay::isFinishing);
        assertTrue(bought("2", "1001"));
    }

    @Test
    public void walletShowsTheBalanceAndTopsUp() {
        openMine().findViewById(R.id.rl_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        // The wait covers both the balance and the top-up options, because they arrive as separate
        // texts.
        waitFor(() -> texts(root(wallet)).containsAll(Arrays.asList("1000 G-coins", "¥30.00")));
        // The ¥30.00 option gives 30 G-coins plus a bonus of 3.
        assertTrue(texts(root(wallet)).containsAll(Arrays.asList("30 G-coins", "Bonus 3 G-coins", "¥6.00", "¥68.00")));
        tapItem(root(wallet), "¥30.00");
        WXAPIFactory.SENT_REQUESTS.clear();
        wallet.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> !WXAPIFactory.SENT_REQUESTS.isEmpty());
        // The top-up order's itemid is "2", which distinguishes it from a line order, whose itemid
        // is the line id.
        assertEquals("2", lastOrder("1").getString("itemid"));
        providerPaid(lastOrder("1"));
        weChatAnswers(0);
        // After the paid answer the balance becomes 1000 + 30 + 3 = 1033, both on screen and in
        // the store.
        waitFor(() -> texts(root(wallet)).contains("1033 G-coins"));
        assertEquals("Top-up successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1033, user("13800000001").getIntValue("gold"));
    }

    @Test
    public void aWalletTopUpAfterTheLoginLapsedOpensTheLogin() {
        openMine().findViewById(R.id.rl_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        waitFor(() -> texts(root(wallet)).containsAll(Arrays.asList("1000 G-coins", "¥30.00")));
        // Replacing the stored token makes the app's token stale, so the backend rejects the next
        // call.
        user("13800000001").put("token", "signed-in-elsewhere");
        // The first tap only shows the expiry toast; the second tap opens the login screen, and
        // the wallet stays open underneath.
        tap(root(wallet), "Pay now");
        waitFor(() -> "Your login has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        tap(root(wallet), "Pay now");
        next(LoginActivity.class);
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void consumptionDetailsAreGroupedByDay() {
        openMine().findViewById(R.id.rl_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        wallet.findViewById(R.id.tv_consums).performClick();
        ConsumptionDetailActivity details = next(ConsumptionDetailActivity.class);
        waitFor(() -> texts(root(details)).contains("2018-09-03"));
        // Each day gets one header followed by its entries as title, time and amount, newest day
        // first. The two entries of 2018-09-01 share a single header.
        assertEquals(Arrays.asList("2018-09-03", "Golden Pavilion at Dawn", "08:15", "-3", "2018-09-01",
                "Reward: A Walk around the Temple of Heaven", "12:40", "-5", "Top-up", "10:05", "30"),
                texts(details.findViewById(R.id.exp_consum)));
    }

    @Test
    public void messagesOpenWhatTheyReferTo() {
        openMine().findViewById(R.id.rl_msg).performClick();
        MyMessageActivity messages = next(MyMessageActivity.class);
        waitFor(() -> texts(root(messages)).contains("Autumn in Kyoto"));
        // Four messages are listed. A message with a web page opens WebPageActivity at the
        // backend's URL plus its path, and a ticket message opens that order's details.
        assertEquals(4, ((RecyclerView) messages.findViewById(R.id.item_recy_content)).getAdapter().getItemCount());
        tapItem(root(messages), "Autumn in Kyoto");
        Intent web = started(WebPageActivity.class);
        assertEquals(backend.url() + "/h5/autumn-kyoto", web.getStringExtra("url"));
        tapItem(root(messages), "Ticket confirmed");
        TicketsDetailsActivity order = next(TicketsDetailsActivity.class);
        waitFor(() -> texts(root(order)).contains("Forbidden City Entrance Ticket"));
    }

    /**
     * The action of the screen that getBuyIntent hands back; googleBuyScreen checks it to know
     * that the app launched the buy screen.
     */
    private static final String BUY_SCREEN = "com.android.vending.billing.PURCHASE";

    /** Google Play as the test plays it: billing on the device and the payments Google takes. */
    private class PlayStore extends IInAppBillingService.Stub {
        final KeyPair keys;
        final List<String> consumed = new ArrayList<>();
        volatile String sku;
        volatile String payload;

        /**
         * Constructing it registers this stub for the billing bind intent, so it must be built
         * before the Google choice is committed. The RSA public key is stored in base64 in the
         * backend's google pay account, and buy signs with the private half of that key.
         */
        PlayStore() throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            // The app's licence key, as its developer sets it in the backend.
            backend.store.get("payaccounts", "channel", "google")
                    .put("key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), this);
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the billing API's OK code, so billing always counts as supported.
            return 0;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            this.sku = sku;
            this.payload = payload;
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0,
                    new Intent(BUY_SCREEN), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Both lists are empty, so the app finds no earlier purchase that is still owned.
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Every token is recorded and OK is returned; googlePlayPaysForALine waits here for
            // "tok-" plus the order id.
            consumed.add(purchaseToken);
            return 0;
        }

        /** The user buys on Google Play's screen: Google takes the payment and answers the app signed. */
        Intent buy() throws Exception {
            // The order is marked paid before the answer is built, so the backend's check accepts
            // it. The purchase data uses the requested sku and payload, purchase state 0 and the
            // token "tok-" plus the payload.
            providerPaid(backend.store.get("orders", "orderid", payload));
            String data = "{\"orderId\":\"GPA.3312\",\"packageName\":\"" + app.getPackageName() + "\",\"productId\":\""
                    + sku + "\",\"purchaseState\":0,\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"tok-"
                    + payload + "\"}";
            // The signature is SHA1withRSA over the UTF-8 bytes of the data string, Base64-encoded
            // into the reply intent that the billing screen receives as its result.
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signer.sign()));
        }
    }

    /** Opens Google Play billing from the pay page and waits for its buy screen. */
    private GoogleIABActivity googleBuyScreen(PayActivity pay, PlayStore play) {
        // Committing the Google choice starts the billing screen, which then starts the buy screen
        // from the PendingIntent. The test waits for that start and consumes it.
        payWith(pay, R.id.radio_google);
        GoogleIABActivity billing = nextStarted(GoogleIABActivity.class);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BUY_SCREEN, shadowOf(app).getNextStartedActivity().getAction());
        return billing;
    }

    @Test
    public void googlePlayPaysForALine() throws Exception {
        PreferenceUtils.INSTANCE.savePriceType("USD");
        PayActivity pay = payPage("4155550102");
        PlayStore play = new PlayStore();
        GoogleIABActivity billing = googleBuyScreen(pay, play);
        assertEquals("line_1001", play.sku);
        // The signed purchase is fed into the billing screen as a successful result for request
        // code 121.
        shadowOf(billing).callOnActivityResult(121, Activity.RESULT_OK, play.buy());
        waitFor(billing::isFinishing);
        returnTo(pay, billing);
        waitFor(pay::isFinishing);
        assertTrue(bought("2", "1001"));
        // The backend accepted the purchase, so nothing is left in the locally queued Google
        // orders, and the purchase is consumed afterwards.
        assertTrue(PreferenceUtils.INSTANCE.getUserIabOrders().getmOrders().isEmpty());
        waitFor(() -> play.consumed.contains("tok-" + play.payload));
    }

    @Test
    public void aPaymentNotMadeLeavesTheLineUnbought() {
        PayActivity pay = payPage("13800000001");
        // No Alipay result is set yet, so the double answers unpaid and the page shows a failure.
        payWith(pay, R.id.radio_alipay);
        waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        // Each reset clears the earlier toast; otherwise the old "Payment failed" would satisfy
        // the next wait at once.
        ShadowToast.reset();
        // Alipay's app answers paid, but Alipay never told the backend so: the check finds the order unpaid.
        PayTask.nextResult = Collections.singletonMap("resultStatus", "9000");
        payWith(pay, R.id.radio_alipay);
        waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.lastCall("v2/pay/alipay/check"));
        // The user can tap the commit button again to retry.
        assertTrue(pay.findViewById(R.id.tv_commit).isClickable());
        ShadowToast.reset();
        WXAPIFactory.SENT_REQUESTS.clear();
        payWith(pay, R.id.radio_weixin);
        waitFor(() -> !WXAPIFactory.SENT_REQUESTS.isEmpty());
        // WeChat answers with code -2, which also ends in "Payment failed". The page stays open,
        // order status stays 0 and nothing is bought.
        weChatAnswers(-2);
        waitFor(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, lastOrder("1").getIntValue("orderstatus"));
        assertFalse(bought("1", "1001"));
    }

    @Test
    public void withoutPayPalOrPlayBillingTheLineStaysUnbought() {
        PreferenceUtils.INSTANCE.savePriceType("USD");
        PayActivity pay = payPage("4155550102");
        // With no result set, the PayPal double returns as cancelled, which shows the "Cancel"
        // toast.
        payWith(pay, R.id.radio_paypal);
        returnTo(pay, nextStarted(PaymentActivity.class));
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        // No PlayStore is bound in this test, so the billing screen finishes on its own and the
        // pay page reports failure.
        payWith(pay, R.id.radio_google);
        GoogleIABActivity billing = nextStarted(GoogleIABActivity.class);
        waitFor(billing::isFinishing);
        returnTo(pay, billing);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertFalse(bought("2", "1001"));
    }

    @Test
    public void aPlayPurchaseTheBackendMissedIsQueuedAndReportedLater() throws Exception {
        PreferenceUtils.INSTANCE.savePriceType("USD");
        PayActivity pay = payPage("4155550102");
        PlayStore play = new PlayStore();
        GoogleIABActivity billing = googleBuyScreen(pay, play);
        // The payload is the order id, kept to compare with the queued purchase and with the later
        // report.
        String orderid = play.payload;
        // Port 1 on localhost refuses connections, so the report of the purchase fails; the base
        // URL is restored once the dialog shows.
        UrlUtil.URL_BASE = "http://127.0.0.1:1";
        shadowOf(billing).callOnActivityResult(121, Activity.RESULT_OK, play.buy());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        UrlUtil.URL_BASE = backend.url();
        // The failed report has put the purchase into the local queue, keyed by the order id.
        assertEquals(orderid, PreferenceUtils.INSTANCE.getUserIabOrders().getmOrders().get(0).getPayLoad());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The dialog's negative button dismisses it, and the pay page then shows the verification
        // failure.
        returnTo(pay, billing);
        assertEquals("Google order verification failed", ShadowToast.getTextOfLatestToast());

        // Opening the buy screen again sends the queued purchase. The queue then empties and the
        // backend stores a purchase with that order id for user "2".
        googleBuyScreen(pay, play);
        waitFor(() -> PreferenceUtils.INSTANCE.getUserIabOrders().getmOrders().isEmpty());
        assertEquals(orderid, backend.store.get("purchases", "touristid", "2").getString("orderid"));
    }

    /** Whether the backend records that the user bought the line. */
    private boolean bought(String userid, String lineid) {
        // Scans every purchase of the user and returns true on the first one whose lineid matches;
        // it returns false when there are none.
        for (Object o : backend.store.where("purchases", "touristid", userid)) {
            if (lineid.equals(((JSONObject) o).getString("lineid"))) return true;
        }
        return false;
    }
}
