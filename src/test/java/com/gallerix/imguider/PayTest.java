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
        waitFor(() -> texts(root(pay)).toString().contains("Balance"));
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
}
