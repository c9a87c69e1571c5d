/*
 * Gesture listener that consumes each single tap-up and leaves other gestures at their defaults.
 */
package com.gallerix.imguider.weight;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GuiderFragmentDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
