/* Stand-in for the jameson card gallery sample (com.view.jameson.library.SpeedRecyclerView): the RecyclerView the
 * card gallery runs in; it behaves as a plain RecyclerView. Not the maker's code. */
package com.view.jameson.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
