/* Stand-in for AutoLayout (com.zhy.autolayout.utils.AutoUtils): sizes are not rescaled to a design screen, so
 * autoSize leaves the view as it is. Not the maker's code. */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    private AutoUtils() {
    }

    public static void autoSize(View view) {
    }
}
