package com.gallerix.imguider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallerix.imguider.ui.splash.GuiderActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (not one of the tests): starts the backend stand-in, launches the
 * launcher as a first-time user does, runs past the splash delay, goes through the first-run pages,
 * then prints each screen shown with its texts and writes a picture of the last one to
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        launch(null);
        pass(5000);
        GuiderActivity guide = next(GuiderActivity.class);
        show(guide);
        ViewPager pager = guide.findViewById(R.id.whatsnew_viewpager);
        pager.setCurrentItem(2, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.tv_experience_now).getVisibility() == View.VISIBLE) page.performClick();
        }
        MainActivity main = next(MainActivity.class);
        waitFor(() -> backend.lastCall("v2/homepage") != null);
        pass(1000);
        show(main);
        View screen = root(main);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: target/start.png");
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("texts: " + texts(root(activity)));
    }
}
