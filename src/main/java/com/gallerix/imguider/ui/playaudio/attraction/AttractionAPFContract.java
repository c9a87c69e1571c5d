/*
 * Pairs an empty view interface with a presenter that adds one item-click callback.
 */
package com.gallerix.imguider.ui.playaudio.attraction;

import com.gallerix.imguider.mvpbase.BasePresenter;

public class AttractionAPFContract {
    interface View  {

    }

    interface Presenter extends BasePresenter {
        void onItemClick(android.view.View view, int position);
    }
}
