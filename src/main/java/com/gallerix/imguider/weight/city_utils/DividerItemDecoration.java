package com.gallerix.imguider.weight.city_utils;

import android.content.Context;

/**
 * Draws the theme's list divider (android:listDivider) between the rows of a list: below each row
 * for a vertical list (orientation 1), right of each column for a horizontal one (orientation 0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
