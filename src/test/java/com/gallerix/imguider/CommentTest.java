package com.gallerix.imguider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs I1–I6: comments and questions. */
public class CommentTest extends AppTest {

    /** Taps the list row (RecyclerView item) that shows this text. */
    private static void tapRow(View root, String text) {
        View view = withText(root, text);
        assertTrue("nothing shows \"" + text + "\" in " + texts(root), view != null);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void explore() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Secrets of the Forbidden City"));
        tapRow(main.getWindow().getDecorView(), "Secrets of the Forbidden City");
        DetailScenicActivity detail = next(DetailScenicActivity.class);
        waitFor(() -> backend.lastCall("lineinfo/1001") != null);
        pass(500);
        tap(detail.getWindow().getDecorView(), "More comments");
        UserCommentsActivity comments = next(UserCommentsActivity.class);
        waitFor(() -> backend.lastCall("line/1001/comments") != null);
        pass(500);
        System.out.println("TEXTS " + texts(comments.getWindow().getDecorView()));
    }
}
