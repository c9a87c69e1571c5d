package com.gallerix.imguider;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

/** Jobs D1-D5 and E1-E2: the guide player, playing on in the background, downloads. */
@Config(shadows = DeviceMediaPlayer.class)
public class AudioTest extends AppTest {

    /** The device is on wifi (Robolectric's default network is mobile data). */
    void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Home tab, the line's card, its page. */
    DetailScenicActivity openLine(String name) {
        MainActivity main = launchToMain();
        waitFor(() -> withText(root(main), name) != null);
        tapRow(root(main), name);
        DetailScenicActivity detail = next(DetailScenicActivity.class);
        waitFor(() -> backend.lastCall("lineinfo/.*") != null);
        pass(100);
        return detail;
    }

    @Test
    public void explore() {
        signIn("13800000001");
        onWifi();
        DetailScenicActivity detail = openLine("Secrets of the Forbidden City");
        System.out.println("DETAIL " + texts(root(detail)));
        detail.findViewById(R.id.tv_shopping).performClick();
        AudioPlayActivity player = next(AudioPlayActivity.class);
        waitFor(() -> backend.lastCall("lineinfo/1001") != null && backend.calls.size() > 0);
        pass(100);
        com.gallerix.imguider.audio.AudioPlayerHelper h = com.gallerix.imguider.audio.AudioPlayerHelper.getInstance(app);
        System.out.println("PLAYER " + texts(root(player)) + h.getAudioPlayStatus() + " " + (h.getmAudioInfo() == null ? null : h.getmAudioInfo().getmLink()));
        pass(500);
        System.out.println("PLAYER " + texts(root(player)) + h.getAudioPlayStatus() + " " + h.getCurrentTime());
        player.findViewById(R.id.iv_ap_frag_next).performClick();
        pass(100);
        System.out.println("PLAYER " + texts(root(player)) + h.getAudioPlayStatus() + " " + h.getmAudioInfo().getmLink());
        pass(1000);
        System.out.println("PLAYER " + texts(root(player)) + h.getAudioPlayStatus() + " " + h.getmAudioInfo().getmLink());
        player.findViewById(R.id.iv_ap_frag_download).performClick();
        for (int i = 0; i < 30; i++) { pass(100); try { Thread.sleep(50);} catch (Exception e) {} }
        System.out.println("PLAYER " + texts(root(player)) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.database.sqlite.SQLiteDatabase db = com.gallerix.imguider.base.BaseApplication.getBaseApplication().getDBInstance();
        for (String t : new String[]{"route", "record"}) {
            android.database.Cursor c = db.rawQuery("select * from imguider_1_" + t + "_table", null);
            while (c.moveToNext()) { StringBuilder b = new StringBuilder(t + ": "); for (int i = 0; i < c.getColumnCount(); i++) { String v = c.getString(i); b.append(c.getColumnName(i)).append('=').append(v == null ? null : v.substring(0, Math.min(60, v.length()))).append(' '); } System.out.println(b); }
        }
        System.out.println("CALLS " + backend.calls.stream().map(c -> c.path).collect(java.util.stream.Collectors.toList()));
    }
}
