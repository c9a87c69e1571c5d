/* Stand-in for Flexbox (com.google.android.flexbox.FlexboxLayoutManager): lays the items out as a vertical
 * LinearLayoutManager list instead of wrapping rows. Not the maker's code. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FlexboxLayoutManager extends LinearLayoutManager {
    public FlexboxLayoutManager(Context context) {
        super(context);
    }
}
