package com.gallerix.imguider;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.download.DownloadExecutor;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.common.FixedZone;
import com.gallerix.imguider.ui.splash.SplashActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.GoogleUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.okhttputil.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its user does: a fresh backend stand-in on a loopback port (UrlUtil points at
 * it), the launcher SplashActivity, and then each screen the app starts, in order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    protected Application app;
    private ServiceController<AudioService> audioService;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
        UrlUtil.URL_BASE = backend.url();
        UrlUtil.H5_URL_BASE = backend.url();
        BaseApplication.qiNiuZone = new FixedZone(new String[]{backend.url().replace("http://", "")});
        UrlUtil.FANYI_URL = backend.url() + "/api/trans/vip/translate";
        GoogleUtils.DIRECTIONS_URL = backend.url() + "/maps/api/directions/json";
        app = RuntimeEnvironment.getApplication();
        // The user grants what the splash asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        // Android's service runtime: binding to AudioService creates it and hands out its binder.
        Intent audio = new Intent(app, AudioService.class);
        audioService = Robolectric.buildService(AudioService.class, audio).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio,
                new ComponentName(app, AudioService.class), audioService.get().onBind(audio));
    }

    @After
    public void stopBackend() {
        // Answers still on their way land in this test, not in the next one's app.
        waitFor(() -> OkHttpUtils.getInstance().getmOkHttpClient().dispatcher().runningCallsCount() == 0);
        backend.stop();
        // The process ends with the test: its audio service stops, with the player's progress timer,
        // and its windows close, so what its threads still hand to old screens lays out nothing.
        audioService.destroy();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    /** Starts the app as the device does: a tap on the icon (null), or a link opened elsewhere. */
    protected SplashActivity launch(android.net.Uri link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing opens " + intent, target);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper's clock forward, as time passes for the user. */
    protected void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets queued work and network answers land, until the condition holds (30 s at most); then
     * the answers still on their way, and the downloads under way, land too, as they do while the
     * user looks at the screen.
     */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A few seconds at most, for an answer that the backend holds back.
            Dispatcher calls = OkHttpUtils.getInstance().getmOkHttpClient().dispatcher();
            ThreadPoolExecutor downloads = (ThreadPoolExecutor) DownloadExecutor.INSTANCE.getExecutorService();
            Callable<Boolean> underWay = () -> calls.runningCallsCount() + calls.queuedCallsCount()
                    + downloads.getActiveCount() + downloads.getQueue().size() > 0;
            end = System.currentTimeMillis() + 5000;
            do {
                while (underWay.call() && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
                shadowOf(Looper.getMainLooper()).idle();
            } while (underWay.call() && System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run what is due now. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app last asked to start; it must be of the given class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        ActivityController<T> controller = Robolectric.buildActivity(expected, started(expected)).setup();
        idle();
        return controller.get();
    }

    /** Waits until the app starts a screen, then opens it; it must be of the given class. */
    protected <T extends Activity> T nextStarted(Class<T> expected) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(expected);
    }

    /** The screen the app last asked to start, which must be of the given class, left unopened. */
    protected Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The closed screen's result comes back to the screen that started it. */
    protected void returnTo(Activity caller, Activity closed) {
        assertTrue(closed.isFinishing());
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        idle();
    }

    /**
     * A returning user: signs in as the seeded user with this phone number the way the app keeps
     * a login (a fresh token from the backend, saved as the login info), before the launch.
     */
    protected RpLoginInfo signIn(String mobile) {
        JSONObject user = backend.store.get("users", "mobile", mobile);
        RpLoginInfo info = new RpLoginInfo();
        info.setId(user.getString("id"));
        info.setToken(backend.store.newToken(user));
        info.setRealname(user.getString("realname"));
        info.setHeadimg(user.getString("headimg"));
        PreferenceUtils.INSTANCE.saveUserInfo(info);
        return info;
    }

    /** Launches the app as a returning user (past the first-run pages) and opens MainActivity. */
    protected MainActivity launchToMain() {
        PreferenceUtils.INSTANCE.saveFirstOpen(true);
        launch(null);
        // The splash shows for 5 s: what it asked for (the app's version) lands meanwhile.
        waitFor(() -> true);
        pass(5000);
        return next(MainActivity.class);
    }

    /** Taps the main screen's bottom tab at this index (1 Destinations, 2 Orders, 3 Mine). */
    protected void openTab(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.main_common)).getChildAt(tab).performClick();
        idle();
    }

    /** Signs in as the seeded user Wang Fang, launches the app and opens the Mine tab once it shows her profile. */
    protected MainActivity openMine() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        openTab(main, 3);
        waitFor(() -> texts(root(main)).contains("Wang Fang"));
        return main;
    }

    /** The device is connected to a network of this type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
    protected void network(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the shown view whose text is exactly the given one. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        view.performClick();
    }

    /** Taps the list row (of a RecyclerView or an AdapterView) that shows the text, scrolling RecyclerViews to it if need be. */
    protected void tapItem(View root, String text) {
        View view = withText(root, text);
        for (RecyclerView list : lists(root)) {
            for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                pass(16);
                view = withText(root, text);
            }
        }
        View row = row(root, text);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        idle();
    }

    /** The list row (of a RecyclerView or an AdapterView) that shows the text. */
    protected static View row(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    /** The shown lists (RecyclerViews) in the view tree, depth first. */
    protected static List<RecyclerView> lists(View root) {
        List<RecyclerView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof RecyclerView) out.add((RecyclerView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(lists(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The screen's whole view tree. */
    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The text of the screen's TextView with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view (a TextView) with exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every text shown in the view tree, depth first. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
