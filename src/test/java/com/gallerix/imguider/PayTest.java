package com.gallerix.imguider;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.ui.coupon.CouponActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.pay.PayActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.coupon_detail.CouponDetailActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.qrcode.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import android.os.Bundle;
import com.alipay.sdk.app.PayTask;
import com.gallerix.imguider.uiv2.consumption_detail.ConsumptionDetailActivity;
import com.gallerix.imguider.uiv2.my_message.MyMessageActivity;
import com.gallerix.imguider.uiv2.ticket_details.TicketsDetailsActivity;
import com.gallerix.imguider.uiv2.wallet.WalletActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.wxapi.WXPayEntryActivity;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J7 and K1-K6: coupons, wallet, messages and paying. */
public class PayTest extends AppTest {

    /** Signs in, launches the app and opens the Mine tab. */
    private MainActivity mine(String mobile) {
        signIn(mobile);
        MainActivity main = launchToMain();
        ((ViewGroup) main.findViewById(R.id.main_common)).getChildAt(3).performClick();
        waitFor(() -> {
            TextView gold = main.findViewById(R.id.tv_wallet);
            return gold != null && !"---".equals(gold.getText().toString());
        });
        return main;
    }

    /** Taps the shown row (or button) that holds this text: the nearest clickable view around it. */
    private static void tapRow(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Signs in, opens the line from the home page and taps "buy": the pay page for its pre-order. */
    private PayActivity buyLine(String mobile, String name) {
        signIn(mobile);
        MainActivity main = launchToMain();
        waitFor(() -> withText(root(main), name) != null);
        tapRow(root(main), name);
        DetailScenicActivity line = next(DetailScenicActivity.class);
        waitFor(() -> line.findViewById(R.id.tv_shopping) != null && backend.lastCall("lineinfo/.*") != null);
        idle();
        line.findViewById(R.id.tv_shopping).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(PayActivity.class);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private CouponActivity myCoupons() {
        mine("13800000001").findViewById(R.id.rl_coupon).performClick();
        CouponActivity coupons = next(CouponActivity.class);
        waitFor(() -> texts(root(coupons)).contains("Free listening"));
        return coupons;
    }

    private static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the app starts a screen, which must be of the given class, and returns its intent. */
    private Intent started(Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one last started for a result; it must be of the given class. */
    private <T extends Activity> T nextForResult(Activity from, Class<T> expected) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, started.intent).setup().get();
        idle();
        return screen;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private void returnResult(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    private JSONObject coupon(String id) {
        return backend.store.get("coupons", "couponid", id);
    }

    private void redeem(CouponActivity coupons, String code) {
        ((EditText) coupons.findViewById(R.id.edt_enter_code)).setText(code);
        coupons.findViewById(R.id.btn_check_code).performClick();
    }

    @Test
    public void myCouponsAreListedAndACodeAddsItsCoupons() {
        CouponActivity coupons = myCoupons();
        assertTrue(texts(root(coupons)).contains("on any guide line"));
        assertFalse(texts(root(coupons)).contains("Spring offer"));

        redeem(coupons, "spring-2018");
        waitFor(() -> ((RecyclerView) coupons.findViewById(R.id.recycle)).getAdapter().getItemCount() == 4);
        assertEquals("Redeemed: 2 voucher(s)", ShadowToast.getTextOfLatestToast());
        assertEquals("1", coupon("7101").getString("owner"));
        assertEquals("1", coupon("7102").getString("owner"));
    }

    @Test
    public void aCouponShowsItsQrCodeAndQuickUseOpensItsLine() throws Exception {
        CouponActivity coupons = myCoupons();
        tapRow(coupons.findViewById(R.id.recycle), 0);
        idle();
        CouponDetailActivity detail = next(CouponDetailActivity.class);
        ImageView qr = detail.findViewById(R.id.img_scap);
        waitFor(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("{\"type\":\"coupon\",\"code\":\"GIFT-PALACE\"}", text);

        detail.findViewById(R.id.tv_use).performClick();
        Intent line = started(DetailScenicActivity.class);
        assertEquals("1001", line.getStringExtra("lineId"));
        assertTrue(coupon("7001").getBooleanValue("used"));
        assertEquals("1001", backend.store.get("purchases", "touristid", "1").getString("lineid"));
    }

    @Test
    public void aScannedCouponCodeIsRedeemed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signIn("13800000001");
        MainActivity main = launchToMain();
        main.findViewById(R.id.rl_top_back).performClick();
        QRCodeActivity scan = next(QRCodeActivity.class);
        assertTrue(QRCodeView.scan("{\"type\":\"coupon\",\"code\":\"KYOTO-QR\"}"));
        waitFor(() -> "1".equals(coupon("7201").getString("owner")));
        idle();
        System.out.println(ShadowToast.getTextOfLatestToast());
    }

    private JSONObject user(String mobile) {
        return backend.store.get("users", "mobile", mobile);
    }

    /** Opens the pay page of the line once its balance and coupon count have come. */
    private PayActivity payPage(String mobile) {
        PayActivity pay = buyLine(mobile, "Secrets of the Forbidden City");
        waitFor(() -> texts(root(pay)).toString().contains("Balance")
                && texts(root(pay)).toString().contains("vouchers available"));
        return pay;
    }

    private static void payWith(PayActivity pay, int radio) {
        ((RadioButton) pay.findViewById(radio)).setChecked(true);
        pay.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void goldPaysForALineAndOpensItsPlayer() {
        PayActivity pay = payPage("13800000001");
        assertTrue(texts(root(pay)).contains("Pay with G-coins: 6 G-coins"));
        payWith(pay, R.id.radio_gold);
        waitFor(pay::isFinishing);
        assertEquals(115, shadowOf(pay).getResultCode());
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(994, user("13800000001").getIntValue("gold"));
        assertEquals("1001", backend.store.get("purchases", "touristid", "1").getString("lineid"));
    }

    @Test
    public void tooLittleGoldIsRefused() {
        PayActivity pay = payPage("4155550102");
        payWith(pay, R.id.radio_gold);
        waitFor(() -> "Not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertNull(backend.store.find("purchases", "touristid", "2"));
        assertEquals(0, user("4155550102").getIntValue("gold"));
    }

    @Test
    public void aCouponPickedOnThePayPageLowersThePrice() {
        PayActivity pay = payPage("13800000001");
        pay.findViewById(R.id.tv_coupon).performClick();
        idle();
        CouponActivity coupons = next(CouponActivity.class);
        waitFor(() -> texts(root(coupons)).contains("3 off"));
        tapRow(root(coupons), "3 off");
        returnResult(pay, coupons);
        assertTrue(texts(root(pay)).containsAll(Arrays.asList("3 off on any guide line", "Other payment: ¥3.00")));
        payWith(pay, R.id.radio_gold);
        waitFor(pay::isFinishing);
        assertEquals(997, user("13800000001").getIntValue("gold"));
        assertTrue(coupon("7002").getBooleanValue("used"));
    }

    /** The user's newest order in the backend. */
    private JSONObject lastOrder(String touristid) {
        JSONObject last = null;
        for (Object o : backend.store.list("orders")) {
            if (touristid.equals(((JSONObject) o).getString("touristid"))) last = (JSONObject) o;
        }
        return last;
    }

    /** Test side of a payment provider: tells the backend the order is paid, as the provider's notice would. */
    private void providerPaid(JSONObject order) {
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
        assertEquals(View.GONE, pay.findViewById(R.id.radio_paypal).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.radio_google).getVisibility());
    }

    @Test
    public void alipayPaysForALine() {
        PayActivity pay = payPage("13800000001");
        PayTask.nextResult = Collections.singletonMap("resultStatus", "9000");
        providerPaid(lastOrder("1"));
        payWith(pay, R.id.radio_alipay);
        waitFor(pay::isFinishing);
        assertEquals(115, shadowOf(pay).getResultCode());
        assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"6.00\""));
        assertEquals("1001", backend.store.get("purchases", "touristid", "1").getString("lineid"));
        assertEquals(1000, user("13800000001").getIntValue("gold"));
    }

    @Test
    public void weChatPayPaysForALine() {
        PayActivity pay = payPage("13800000001");
        WXAPIFactory.SENT_REQUESTS.clear();
        payWith(pay, R.id.radio_weixin);
        waitFor(() -> !WXAPIFactory.SENT_REQUESTS.isEmpty());
        PayReq req = (PayReq) WXAPIFactory.SENT_REQUESTS.get(0);
        assertEquals("wx" + lastOrder("1").getString("orderid"), req.prepayId);
        providerPaid(lastOrder("1"));
        weChatAnswers(0);
        waitFor(pay::isFinishing);
        assertEquals(115, shadowOf(pay).getResultCode());
        assertEquals("1001", backend.store.get("purchases", "touristid", "1").getString("lineid"));
    }

    /** WeChat opens the app's WXPayEntryActivity with its answer to the pay request. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtras(extras))
                .setup();
        idle();
    }

    @Test
    public void payPalPaysForALine() {
        PreferenceUtils.INSTANCE.savePriceType("USD");
        PayActivity pay = payPage("4155550102");
        PaymentActivity.nextResult = new PaymentConfirmation(new ProofOfPayment("PAY-7731"));
        providerPaid(lastOrder("2").fluentPut("paymentid", "PAY-7731"));
        payWith(pay, R.id.radio_paypal);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PaymentActivity payPal = next(PaymentActivity.class);
        assertEquals("6.00 USD " + lastOrder("2").getString("orderid"), PaymentActivity.lastPayment.getAmount() + " "
                + PaymentActivity.lastPayment.getCurrencyCode() + " " + PaymentActivity.lastPayment.getCustom());
        returnResult(pay, payPal);
        waitFor(pay::isFinishing);
        assertEquals("1001", backend.store.get("purchases", "touristid", "2").getString("lineid"));
    }

    @Test
    public void walletShowsTheBalanceAndTopsUp() {
        mine("13800000001").findViewById(R.id.rl_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        waitFor(() -> texts(root(wallet)).containsAll(Arrays.asList("1000 G-coins", "¥30.00")));
        assertTrue(texts(root(wallet)).containsAll(Arrays.asList("30 G-coins", "Bonus 3 G-coins", "¥6.00", "¥68.00")));
        tapRow(root(wallet), "¥30.00");
        WXAPIFactory.SENT_REQUESTS.clear();
        wallet.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> !WXAPIFactory.SENT_REQUESTS.isEmpty());
        assertEquals("2", lastOrder("1").getString("itemid"));
        providerPaid(lastOrder("1"));
        weChatAnswers(0);
        waitFor(() -> texts(root(wallet)).contains("1033 G-coins"));
        assertEquals("Top-up successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1033, user("13800000001").getIntValue("gold"));
    }

    @Test
    public void consumptionDetailsAreGroupedByDay() {
        mine("13800000001").findViewById(R.id.rl_wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        wallet.findViewById(R.id.tv_consums).performClick();
        ConsumptionDetailActivity details = next(ConsumptionDetailActivity.class);
        waitFor(() -> texts(root(details)).contains("2018-09-03"));
        assertEquals(Arrays.asList("2018-09-03", "Golden Pavilion at Dawn", "08:15", "-3", "2018-09-01",
                "Reward: A Walk around the Temple of Heaven", "12:40", "-5", "Top-up", "10:05", "30"),
                texts(details.findViewById(R.id.exp_consum)));
    }

    @Test
    public void messagesOpenWhatTheyReferTo() {
        mine("13800000001").findViewById(R.id.rl_msg).performClick();
        MyMessageActivity messages = next(MyMessageActivity.class);
        waitFor(() -> texts(root(messages)).contains("Autumn in Kyoto"));
        assertEquals(4, ((RecyclerView) messages.findViewById(R.id.item_recy_content)).getAdapter().getItemCount());
        tapRow(root(messages), "Autumn in Kyoto");
        Intent web = started(WebPageActivity.class);
        assertEquals(backend.url() + "/h5/autumn-kyoto.html", web.getStringExtra("url"));
        tapRow(root(messages), "Ticket confirmed");
        assertEquals("9001", started(TicketsDetailsActivity.class).getStringExtra("ticketid"));
    }
}
