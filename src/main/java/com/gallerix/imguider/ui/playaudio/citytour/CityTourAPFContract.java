package com.gallerix.imguider.ui.playaudio.citytour;

import com.gallerix.imguider.map.funcation.citytourfuncation.IMGLatLng;
import com.gallerix.imguider.mvpbase.BasePresenter;

/**
 * CityTourAPFContract allows guider view and the
 * presenter to communicate between each other freely.
 */

public class CityTourAPFContract {
    /**
     * Implemented by CityTourAPFragment. Every position here is an index into the line's record
     * list.
     */
    interface View {
        void changeMarkerStatus(int position);

        void initCenterPoint(IMGLatLng latLng);

        void initImageView(int id, String url);

        void initTextView(int id, String text);

        void updateLinkIv(String linkId, int pos);
    }


    /**
     * Implemented by CityTourAPFPresenter. Every method there does nothing while the line or its
     * record list is null.
     */
    interface Presenter extends BasePresenter {

        /**
         * Called when a point is clicked.
         */
        void onPointClick(int position);

        /**
         * Called when a point just need to be checked.
         */
        void onPointClickJustCheck(int position);

        /**
         * Called when an item in RecyclerView in CityTourFragment is clicked.
         *
         * @param position The position of the point in RecyclerView.
         */
        void onItemClick(int position);
    }
}
