package com.gallerix.imguider;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerix.imguider.uiv2.forex.ForexActivity;
import com.gallerix.imguider.uiv2.forex.ForexItemView;
import com.gallerix.imguider.uiv2.forex.forex_list.ForexListActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1-M2, N1-N2, O1-O5, A5-A6, P2-P3: forex, translate, settings, feedback, push and share. */
public class MiscTest extends AppTest {

    /** Launches as the seeded user and opens the Mine tab; returns the main screen. */
    private MainActivity openMine() {
        signIn("13800000001");
        MainActivity main = launchToMain();
        ((ViewGroup) main.findViewById(R.id.main_common)).getChildAt(3).performClick();
        idle();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Wang Fang"));
        return main;
    }

    @Test
    public void forexTypingInOneRowRecomputesTheOthers() {
        MainActivity main = openMine();
        main.findViewById(R.id.ll_huilv).performClick();
        ForexActivity forex = next(ForexActivity.class);
        LinearLayout rows = forex.findViewById(R.id.ll_parent);
        waitFor(() -> rows.getChildCount() == 3);
        ForexItemView usd = (ForexItemView) rows.getChildAt(1);
        EditText field = usd.findViewById(R.id.et_price);
        field.requestFocus();
        field.setText("14");
        EditText cny = rows.getChildAt(0).findViewById(R.id.et_price);
        assertEquals("100.00", cny.getHint().toString());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void forexPickerSwapsARowForACurrencyFromItsPinyinGroup() {
        MainActivity main = openMine();
        main.findViewById(R.id.ll_huilv).performClick();
        ForexActivity forex = next(ForexActivity.class);
        LinearLayout rows = forex.findViewById(R.id.ll_parent);
        waitFor(() -> rows.getChildCount() == 3);
        ((ForexItemView) rows.getChildAt(2)).getLl_parent().performClick();
        ForexListActivity picker = next(ForexListActivity.class);
        View page = picker.getWindow().getDecorView();
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("人民币 - CNY", "美元 - USD", "欧元 - EUR", "G", "港币 - HKD", "R", "日元 - JPY", "T", "Y")));
        assertTrue(shown.indexOf("R") < shown.indexOf("日元 - JPY") && shown.indexOf("日元 - JPY") < shown.indexOf("T"));
        tapRow(withText(page, "日元 - JPY"));
        assertTrue(picker.isFinishing());
        deliverResult(picker, forex);
        assertEquals("JPY", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_price_type)).getText().toString());

        forex.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("JPY", PreferenceUtils.INSTANCE.getSelectForex().get(2).getCode());
    }

    /** Taps the list row that holds this view, as a finger on an AdapterView row does. */
    private static void tapRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void deliverResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
