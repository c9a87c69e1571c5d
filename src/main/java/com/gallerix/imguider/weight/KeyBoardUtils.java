package com.gallerix.imguider.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard and watches the window for it.
 */
public class KeyBoardUtils {

    /**
     * Told whenever the keyboard appears or goes away.
     */
    public interface OnSoftKeyWordShowListener {
        void hasShow(boolean isShow);
    }

    /**
     * Told the keyboard height (px) the first time it is seen.
     */
    public interface OnGetSoftHeightListener {
        void onShowed(int keyBoardHeight);
    }

    /**
     * True until getSoftKeyboardHeight has measured the keyboard; a screen sets it back to true to
     * measure again.
     */
    public static boolean isFirst = true;

    public static void showInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard opened for view.
     */
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard whichever view of the activity has it.
     */
    public static void hideInputForce(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reports each change between keyboard shown and hidden. The returned listener is registered
     * on rootView's tree observer; the caller removes it when done.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener doMonitorSoftKeyWord(final View rootView,
                                                                             final OnSoftKeyWordShowListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShown;

            @Override
            public void onGlobalLayout() {
                boolean shown = keyboardHeight(rootView) > 0;
                if (shown != lastShown) {
                    lastShown = shown;
                    listener.hasShow(shown);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    /**
     * Waits for the keyboard to show, then reports its height once (while isFirst is true) and
     * stops listening.
     */
    public static void getSoftKeyboardHeight(final View rootView, final OnGetSoftHeightListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = keyboardHeight(rootView);
                if (height > 0) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (isFirst) {
                        isFirst = false;
                        listener.onShowed(height);
                    }
                }
            }
        });
    }

    /**
     * Part of the screen height hidden below the visible window frame. Less than a quarter of the
     * screen is taken for system bars, not a keyboard, and counts as 0.
     */
    private static int keyboardHeight(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        return hidden > screenHeight / 4 ? hidden : 0;
    }
}
