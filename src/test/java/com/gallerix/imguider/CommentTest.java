package com.gallerix.imguider;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.view.MotionEvent;
import android.app.Dialog;
import android.widget.GridView;
import android.media.PlaybackParams;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.ask_guider.AskGuiderActivity;
import com.gallerix.imguider.ui.image_selector.ImageSelectorActivity;
import com.gallerix.imguider.ui.comment.CommentActivity;
import com.gallerix.imguider.ui.my_questions.MyQuestionsActivity;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I1–I6: comments and questions. */
@Config(shadows = CommentTest.MediaPlayerWithParams.class)
public class CommentTest extends AppTest {

    /** Robolectric's media player, with the playback speed settings a device's player keeps. */
    @Implements(MediaPlayer.class)
    public static class MediaPlayerWithParams extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** The list row (RecyclerView item) that shows this text. */
    private static View row(View root, String text) {
        View view = withText(root, text);
        assertTrue("nothing shows \"" + text + "\" in " + texts(root), view != null);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Pictures saved to the device's gallery (MediaStore) as a camera app saves them. */
    private void gallery(String... names) throws IOException {
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(0));
            row.close();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void explore3() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        ((ViewGroup) main.findViewById(R.id.main_common)).getChildAt(2).performClick();
        waitFor(() -> backend.lastCall("myorders") != null);
        pass(1000);
        System.out.println("ORDERS " + texts(main.getWindow().getDecorView()));
        row(main.getWindow().getDecorView(), "Golden Pavilion at Dawn").findViewById(R.id.btn_item_myorder_customservice).performClick();
        CommentActivity rate = next(CommentActivity.class);
        System.out.println("RATE " + texts(rate.getWindow().getDecorView()));
        View stars = rate.findViewById(R.id.rtb_guider_star);
        System.out.println("STARS " + stars.getWidth() + "x" + stars.getHeight());
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        ((EditText) rate.findViewById(R.id.edt_comment)).setText("Quiet at dawn, lovely.");
        tap(rate.getWindow().getDecorView(), "Submit");
        waitFor(() -> backend.lastCall("grade") != null);
        pass(500);
        System.out.println("GRADE " + backend.lastCall("grade").text() + " " + backend.store.list("comments"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        System.out.println("RATE2 " + texts(d.getWindow().getDecorView()));
        tap(d.getWindow().getDecorView(), "OK");
        System.out.println("RESULT " + shadowOf(rate).getResultCode() + rate.isFinishing());
    }

    @Test
    public void explore2() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        ((ViewGroup) main.findViewById(R.id.main_common)).getChildAt(3).performClick();
        pass(1000);
        System.out.println("MINE " + texts(main.getWindow().getDecorView()));
        main.findViewById(R.id.ll_questions).performClick();
        MyQuestionsActivity mine = next(MyQuestionsActivity.class);
        waitFor(() -> backend.lastCall("qa/page/myqa") != null);
        pass(500);
        System.out.println("MYQ " + texts(mine.getWindow().getDecorView()));
    }

    @Test
    public void explore() throws IOException {
        signIn("13800000001");
        MainActivity main = launchToMain();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Secrets of the Forbidden City"));
        row(main.getWindow().getDecorView(), "Secrets of the Forbidden City").performClick();
        DetailScenicActivity detail = next(DetailScenicActivity.class);
        waitFor(() -> backend.lastCall("lineinfo/1001") != null);
        pass(500);
        tap(detail.getWindow().getDecorView(), "Q&A 3");
        pass(500);
        tap(detail.getWindow().getDecorView(), "More questions");
        UserQuestionsActivity questions = next(UserQuestionsActivity.class);
        waitFor(() -> backend.lastCall("qa/page/lineqa") != null);
        pass(500);
        String answer = backend.store.find("questions", "id", 2).getString("answer");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(answer), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(questions.getWindow().getDecorView(), "Which gate is best for the sunrise?").findViewById(R.id.ll_play).performClick();
        waitFor(() -> backend.lastCall("clickcount/add") != null);
        pass(500);
        System.out.println("CLICKS " + backend.store.find("questions", "id", 2));
        System.out.println("AUDIO " + questions.getAudioService().getAudioHelper().getmAudioInfo().getmLink());
        tap(questions.getWindow().getDecorView(), "Ask a question");
        AskGuiderActivity ask = next(AskGuiderActivity.class);
        waitFor(() -> backend.lastCall("qiniu/token") != null);
        pass(500);
        System.out.println("TEXTS " + texts(ask.getWindow().getDecorView()));
        gallery("sunrise", "gate");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        RecyclerView grid = ask.findViewById(R.id.recy_ask);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_takePhoto).performClick();
        ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ImageSelectorActivity selector = next(ImageSelectorActivity.class);
        GridView images = selector.findViewById(R.id.gv_image_selector);
        shadowOf(images).populateItems();
        System.out.println("TEXTS " + texts(selector.getWindow().getDecorView()) + images.getCount());
        shadowOf(images).performItemClick(0);
        shadowOf(images).performItemClick(1);
        selector.findViewById(R.id.tv_image_selector_confirm).performClick();
        shadowOf(ask).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        pass(3000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " RESULT " + shadowOf(selector).getResultCode() + shadowOf(selector).getResultIntent());
        for (backend.Call c : backend.calls) System.out.println("CALL " + c.method + " " + c.path + " " + c.contentType + " " + (c.path.equals("/") ? new String(c.body, java.nio.charset.StandardCharsets.ISO_8859_1).substring(0, 700) : ""));
        waitFor(() -> backend.store.list("uploads").size() == 2);
        pass(500);
        System.out.println("GRID " + grid.getAdapter().getItemCount());
        ((EditText) ask.findViewById(R.id.edt_question)).setText("Can I bring a tripod?");
        tap(ask.getWindow().getDecorView(), "Submit");
        waitFor(() -> backend.lastCall("qa/add") != null);
        pass(500);
        System.out.println("Q " + backend.store.find("questions", "id", 4));
    }
}
