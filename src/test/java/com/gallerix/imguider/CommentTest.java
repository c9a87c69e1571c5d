/*
 * Tests how reviews, ratings, album comments and questions to the guide reach the backend and show
 * on screen under Robolectric. Private helpers walk from app launch to each screen: a line's
 * detail page scrolled to its reviews, its questions list, an album track, the rating screen for
 * an order, and the gallery picker of the ask screen. gallery() puts real PNG files behind
 * MediaStore rows so the picker has images to show, and photos() reads the ask screen's photo list
 * from its adapter. The tests then act as the user and check the backend's stored rows and calls,
 * the toasts, and the screens that follow.
 */
package com.gallerix.imguider;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.adapter.AskGuiderImageAdapter;
import com.gallerix.imguider.ui.ask_guider.AskGuiderActivity;
import com.gallerix.imguider.ui.comment.CommentActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.image_selector.ImagePreviewActivity;
import com.gallerix.imguider.ui.image_selector.ImageSelectorActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.my_questions.MyQuestionsActivity;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.uiv2.album_details.AlbumDetailsActivity;
import com.gallerix.imguider.uiv2.album_edit_comment.AlbumCommentEditActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.weight.RatingBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments and ratings of lines and albums, and questions to the guide with their answers. */
public class CommentTest extends AppTest {

    /**
     * The seeded line whose page, reviews and questions the tests open.
     */
    private static final String LINE = "Secrets of the Forbidden City";

    /** Taps the button of the dialog shown last, once it is shown. */
    private void tapDialog(String button) {
        // A dialog may appear only after a backend reply, so the tap waits until the latest dialog
        // is both present and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), button);
    }

    /** From the start, the home page's hot line LINE opened and scrolled down to its reviews. */
    private DetailScenicActivity openLine() {
        MainActivity main = launchToMain();
        waitFor(() -> texts(root(main)).contains(LINE));
        // row() finds the line's entry on the home page by its title.
        row(root(main), LINE).performClick();
        DetailScenicActivity detail = next(DetailScenicActivity.class);
        // "Reviews 3" shows that the detail data has loaded; scrolling the list to position 1 then
        // brings the reviews section into view, where "More comments" appears.
        waitFor(() -> texts(root(detail)).contains("Reviews 3"));
        ((RecyclerView) detail.findViewById(R.id.recy_new_detail_scenic)).scrollToPosition(1);
        waitFor(() -> texts(root(detail)).contains("More comments"));
        return detail;
    }

    /** From the start, LINE's questions and answers: its page, the Q&A tab, "More questions". */
    private UserQuestionsActivity openLineQuestions() {
        DetailScenicActivity detail = openLine();
        // The Q&A tab's title carries the question count, 3 for the seeded line.
        tap(root(detail), "Q&A 3");
        idle();
        tap(root(detail), "More questions");
        UserQuestionsActivity questions = next(UserQuestionsActivity.class);
        // "Ask a question" marks the questions screen as ready.
        waitFor(() -> texts(root(questions)).contains("Ask a question"));
        return questions;
    }

    /** From the start, the home page's album, then its first track. */
    private AlbumDetailsActivity openAlbumTrack() {
        MainActivity main = launchToMain();
        waitFor(() -> texts(root(main)).contains("Stories of Old Peking"));
        row(root(main), "Stories of Old Peking").performClick();
        SpecialActivity special = next(SpecialActivity.class);
        waitFor(() -> texts(root(special)).contains("The Hutong Barber"));
        row(root(special), "The Hutong Barber").performClick();
        AlbumDetailsActivity album = next(AlbumDetailsActivity.class);
        // The album track page is ready once "Write a comment" shows.
        waitFor(() -> texts(root(album)).contains("Write a comment"));
        return album;
    }

    /** The Orders tab, then "Rate" on the seeded order of the line Golden Pavilion at Dawn. */
    private CommentActivity rateFirstOrder(MainActivity main) {
        openTab(main, 2);
        waitFor(() -> texts(root(main)).contains("Lights of the Bund"));
        // The order row's customer-service button is the one that opens the rating screen.
        row(root(main), "Lights of the Bund").findViewById(R.id.btn_item_myorder_customservice).performClick();
        return next(CommentActivity.class);
    }

    /** Pictures saved to the device's gallery (MediaStore) as a camera app saves them, one colour each. */
    private void gallery(String... names) throws IOException {
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The insert returns a content URI, and its DATA column gives the file path the
            // provider chose, where the picture is then written.
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            cursor.close();
            // The provider's directory may not exist yet on the host, so it is created before
            // writing.
            file.getParentFile().mkdirs();
            Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // ORing with 0xff000000 forces full alpha over the name's hash: a hash of 0x00123456
            // gives the opaque colour 0xff123456, so pictures of different names usually differ.
            picture.eraseColor(0xff000000 | name.hashCode());
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes
                // the stream after each picture.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** On the ask screen, the add-photo cell, then "Album": the gallery picker. */
    private ImageSelectorActivity openPicker(AskGuiderActivity ask) {
        // The user lets the app use the camera and the pictures.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        RecyclerView grid = ask.findViewById(R.id.recy_ask);
        // The add-photo cell is the adapter's last item, after any photos already added.
        View add = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
        add.findViewById(R.id.img_takePhoto).performClick();
        // Item 0 of the chooser dialog is the album choice, which opens the gallery picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ImageSelectorActivity picker = next(ImageSelectorActivity.class);
        // populateItems makes the shadowed GridView create its item views, so they can be clicked
        // without a real layout pass.
        shadowOf((GridView) picker.findViewById(R.id.gv_image_selector)).populateItems();
        return picker;
    }

    private static void pick(ImageSelectorActivity picker, int... positions) {
        for (int position : positions) {
            // Each position is clicked in turn, as a user tapping pictures one after another.
            shadowOf((GridView) picker.findViewById(R.id.gv_image_selector)).performItemClick(position);
        }
    }

    private static List<String> photos(AskGuiderActivity ask) {
        // The adapter's data list, which holds the entries that the ask screen's grid shows.
        return ((AskGuiderImageAdapter) ((RecyclerView) ask.findViewById(R.id.recy_ask)).getAdapter()).getData();
    }

    @Test
    public void aLinesReviewsShowEveryCommentWithTheLinesScore() {
        signIn("13800000001");
        // The reviews need a signed-in user; the last test shows that a signed-out user is sent to
        // sign-in instead.
        tap(root(openLine()), "More comments");
        UserCommentsActivity reviews = next(UserCommentsActivity.class);
        waitFor(() -> texts(root(reviews)).contains("3 reviews"));
        List<String> shown = texts(root(reviews));
        // Ratings 50, 40 and 40 of 50: a mean of 43, shown rounded up to whole stars.
        assertTrue(shown.containsAll(Arrays.asList(LINE, "5.0", "Kim Minjun", "Worth it for the Hall of Supreme Harmony alone.")));
        // The star bar shows whole stars: a step of 5 for the score shown as 5.0.
        assertEquals(5f, ((RatingBar) reviews.findViewById(R.id.ratingbar)).getStarStep(), 0);
        RecyclerView list = reviews.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shown.indexOf("Kim Minjun") < shown.indexOf("Maria Rossi"));
    }

    @Test
    public void ratingALineFromMyOrdersSavesTheReviewAndShowsItsStars() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        CommentActivity rate = rateFirstOrder(main);
        View stars = rate.findViewById(R.id.rtb_guider_star);
        // A touch in the fourth star's left half: three and a half stars, sent rounded up.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        ((EditText) rate.findViewById(R.id.edt_comment)).setText("Quiet at dawn, lovely.");
        // Submit asks for confirmation, and OK sends the review and closes the screen.
        tap(root(rate), "Submit");
        tapDialog("OK");
        assertTrue(rate.isFinishing());
        JSONObject review = backend.store.find("comments", "comment", "Quiet at dawn, lovely.");
        assertEquals("1004", review.getString("lineid"));
        // Four stars of five are sent as 40, on the same 50-point scale as the seeded ratings.
        assertEquals(40, review.getIntValue("score"));
        assertEquals("Wang Fang", review.getString("realname"));

        // Back on the main screen, no "Rate" button remains and the order's row shows four stars.
        returnTo(main, rate);
        waitFor(() -> withText(root(main), "Rate") == null);
        View rated = row(root(main), "Lights of the Bund");
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.ratingbar_myorder_item)).getStarStep(), 0);
    }

    @Test
    public void aRatingWithoutStarsIsRefusedAndTheScreenStays() {
        signIn("13800000001");
        CommentActivity rate = rateFirstOrder(launchToMain());
        ((EditText) rate.findViewById(R.id.edt_comment)).setText("No stars from me.");
        // Without a touch on the stars the score stays 0: the grade call still goes out with score
        // 0, but nothing is stored and the screen stays open.
        tap(root(rate), "Submit");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please rate the line with 1 to 5 stars", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.lastCall("grade").json().getIntValue("score"));
        assertNull(backend.store.find("comments", "lineid", "1004"));
        assertFalse(rate.isFinishing());
    }

    @Test
    public void anAlbumCommentIsAddedToTheAlbumAndToAllItsComments() {
        signIn("13800000001");
        AlbumDetailsActivity album = openAlbumTrack();
        tap(root(album), "Write a comment");
        AlbumCommentEditActivity edit = next(AlbumCommentEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_comment)).setText("The tea house story is my favourite.");
        // Submitting sends the comment with the album's id 2001 and finishes the editor.
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("2001", backend.store.find("comments", "comment", "The tea house story is my favourite.").getString("lineid"));
        // On return, the album page shows the new comment.
        returnTo(album, edit);
        assertTrue(texts(root(album)).contains("The tea house story is my favourite."));

        // The album's full comment list has 3 entries with the new one, which sits at adapter
        // position 0 under the user's name.
        album.findViewById(R.id.ic_comment_bottom).performClick();
        UserCommentsActivity all = next(UserCommentsActivity.class);
        waitFor(() -> texts(root(all)).contains("The tea house story is my favourite."));
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        View newest = row(root(all), "The tea house story is my favourite.");
        assertEquals(0, ((RecyclerView) all.findViewById(R.id.recyclerview)).getChildAdapterPosition(newest));
        assertEquals("Wang Fang", ((TextView) newest.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aBlankAlbumCommentIsNotSent() {
        signIn("13800000001");
        AlbumDetailsActivity album = openAlbumTrack();
        tap(root(album), "Write a comment");
        AlbumCommentEditActivity edit = next(AlbumCommentEditActivity.class);
        EditText text = edit.findViewById(R.id.et_comment);
        // Spaces alone count as empty: they get the same toast as an empty text.
        text.setText("   ");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please write your review", ShadowToast.getTextOfLatestToast());
        text.setText("");
        // Resetting the toasts makes the second check see a new toast rather than the first one.
        ShadowToast.reset();
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please write your review", ShadowToast.getTextOfLatestToast());
        // After 500 ms no v2/comment call has been made, and the editor is still open.
        pass(500);
        assertNull(backend.lastCall("v2/comment"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aLinesQuestionsListTheAnswersAndPlayTheGuidesAudio() {
        signIn("13800000001");
        UserQuestionsActivity questions = openLineQuestions();
        // The list shows the line, the guide, the count, an unanswered question and an answered
        // one with 4 listens.
        waitFor(() -> texts(root(questions)).containsAll(Arrays.asList(LINE, "Li Wei", "3 questions",
                "Is the clock exhibition included?", "Awaiting answer", "Which gate is best for the sunrise?", "4 listened")));

        // The answer field of question 2 holds its audio link.
        String audio = backend.store.find("questions", "id", 2).getString("answer");
        row(root(questions), "Which gate is best for the sunrise?").findViewById(R.id.ll_play).performClick();
        // Playing an answer counts a listen: clickcount goes from the 4 shown to 5.
        waitFor(() -> backend.store.find("questions", "id", 2).getIntValue("clickcount") == 5);
        pass(100);
        // The screen's audio service then plays the answer's link.
        assertEquals(audio, questions.getAudioService().getAudioHelper().getmAudioInfo().getmLink());
    }

    @Test
    public void askingTheGuideSendsTheQuestionWithThePhotosKeptAfterThePreview() throws IOException {
        signIn("13800000001");
        tap(root(openLineQuestions()), "Ask a question");
        AskGuiderActivity ask = next(AskGuiderActivity.class);
        // The ask screen requests an upload token when it opens; the test waits for that call
        // before adding photos.
        waitFor(() -> backend.lastCall("qiniu/token") != null);
        gallery("sunrise", "gate");
        ImageSelectorActivity picker = openPicker(ask);
        pick(picker, 0, 1);
        picker.findViewById(R.id.tv_image_selector_confirm).performClick();
        returnTo(ask, picker);
        // Two picked photos give three entries in the list.
        waitFor(() -> photos(ask).size() == 3);

        RecyclerView grid = ask.findViewById(R.id.recy_ask);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_upload).performClick();
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        // The preview starts on the first of the two photos, "1/2".
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
        // tv_select and then confirm leave two entries, and the first of them is taken as the kept
        // photo.
        preview.findViewById(R.id.tv_select).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        returnTo(ask, preview);
        assertEquals(2, photos(ask).size());
        String kept = photos(ask).get(0);

        ((EditText) ask.findViewById(R.id.edt_question)).setText("Can I bring a tripod?");
        tap(root(ask), "Submit");
        tapDialog("OK");
        // The question is stored with status 2 and a pictures URL.
        JSONObject question = backend.store.find("questions", "question", "Can I bring a tripod?");
        assertEquals(2, question.getIntValue("status"));
        String picture = question.getString("pictures");
        // The upload key is the URL's last path part, so ".../files/abc" gives "abc"; the stored
        // upload's bytes must match the kept file.
        String key = picture.substring(picture.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(new File(kept).toPath()), backend.store.find("uploads", "key", key).getBytes("bytes"));

        // After sending, the questions list reopens with the new question and a count of 4, and
        // the ask screen finishes.
        UserQuestionsActivity questions = next(UserQuestionsActivity.class);
        waitFor(() -> texts(root(questions)).contains("Can I bring a tripod?"));
        assertTrue(texts(root(questions)).contains("4 questions"));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void aQuestionTakesTextAndAtMostThreePhotos() throws IOException {
        signIn("13800000001");
        tap(root(openLineQuestions()), "Ask a question");
        AskGuiderActivity ask = next(AskGuiderActivity.class);
        waitFor(() -> backend.lastCall("qiniu/token") != null);
        // Submitting with no text is refused with a toast.
        tap(root(ask), "Submit");
        assertEquals("Please enter your question", ShadowToast.getTextOfLatestToast());

        gallery("a", "b", "c", "d");
        ImageSelectorActivity picker = openPicker(ask);
        // Four picks against a limit of three: the counter stays at 3/3.
        pick(picker, 0, 1, 2, 3);
        assertTrue(texts(root(picker)).contains("OK(3/3)"));
        picker.findViewById(R.id.tv_image_selector_confirm).performClick();
        returnTo(ask, picker);
        // The three picks upload on return: three entries with none of them "--", and three stored
        // uploads, but no qa/add call, since nothing was submitted.
        waitFor(() -> photos(ask).size() == 3 && !photos(ask).contains("--"));
        assertEquals(3, backend.store.list("uploads").size());
        assertNull(backend.lastCall("qa/add"));
    }

    @Test
    public void myQuestionsShowTheAnswerAndPlayingItMarksItRead() {
        // The user's own questions list marks the answered question with a red dot.
        MainActivity main = openMine();
        main.findViewById(R.id.ll_questions).performClick();
        MyQuestionsActivity mine = next(MyQuestionsActivity.class);
        waitFor(() -> texts(root(mine)).contains("Which gate is best for the sunrise?"));
        assertTrue(texts(root(mine)).containsAll(Arrays.asList("#" + LINE + "#", "Is the clock exhibition included?", "Awaiting answer")));
        View answered = row(root(mine), "Which gate is best for the sunrise?");
        assertEquals(View.VISIBLE, answered.findViewById(R.id.tv_red_dot).getVisibility());

        String audio = backend.store.find("questions", "id", 2).getString("answer");
        // Playing the answer sets isread in the backend, hides the dot and plays the answer's
        // link.
        answered.findViewById(R.id.ll_play).performClick();
        waitFor(() -> backend.store.find("questions", "id", 2).getBooleanValue("isread"));
        assertEquals(View.INVISIBLE, answered.findViewById(R.id.tv_red_dot).getVisibility());
        assertEquals(audio, mine.getAudioService().getAudioHelper().getmAudioInfo().getmLink());
    }

    @Test
    public void aLoggedOutUserIsSentToSignInForALinesCommentsAndQuestions() {
        // Without signIn, no user is stored.
        DetailScenicActivity detail = openLine();
        assertNull(PreferenceUtils.INSTANCE.getLoginUserInfo());
        tap(root(detail), "More comments");
        // Reviews and questions each start the sign-in screen and finish themselves, and neither
        // list request reaches the backend.
        UserCommentsActivity reviews = next(UserCommentsActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reviews.isFinishing());
        tap(root(detail), "Q&A 3");
        idle();
        tap(root(detail), "More questions");
        UserQuestionsActivity questions = next(UserQuestionsActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(questions.isFinishing());
        assertNull(backend.lastCall("line/.*/comments"));
        assertNull(backend.lastCall("qa/page/lineqa"));
    }
}
