package com.gallerix.imguider.ui.playaudio.citytour;

import com.gallerix.imguider.ui.playaudio.AudioPlayFragmentPresenter;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

/**
 * Presenter of CityTourAPFragment.
 */
public class CityTourAPFPresenter extends AudioPlayFragmentPresenter implements CityTourAPFContract.Presenter {

    /**
     * The same fragment that is handed to the superclass, kept with its concrete type so the city
     * tour callbacks need no cast.
     */
    public CityTourAPFragment mCityTourAPFragment;

    public CityTourAPFPresenter(CityTourAPFragment audioPlayFragment) {
        super(audioPlayFragment);
        mCityTourAPFragment = audioPlayFragment;
    }

    /**
     * Get Transport value
     *
     * @return transport type
     */
    public String getTransType() {
        // Returns an empty string rather than null when no line is loaded, so the result can be
        // passed straight to the map manager.
        if (mLineBean != null) {
            return mLineBean.getTransport();
        }
        return "";
    }

    /**
     * Called when the point is clicked and can play audio.
     *
     * @param position the point was clicked
     */
    @Override
    public void onPointClick(int position) {
        if (mLineBean != null && mLineBean.getRecords() != null) {
            // -1 means no point and is skipped. Any other value must lie inside the record list,
            // or get() throws.
            if (position != -1) {
                RecordBean recordBean = mLineBean.getRecords().get(position);
                if (recordBean != null) {
                    // A point that cannot be played is only logged, and playback is left as it is.
                    if (recordBean.isCanplay()) {
                        play(position);
                    } else {
                        LogUtils.loggerDebug("cc", "不可以播放" + position);
                    }
                }
            }
        }
    }

    /**
     * Called when the point is clicked and need to change position.
     *
     * @param position the point was clicked
     */
    @Override
    public void onPointClickJustCheck(int position) {
        if (mLineBean != null && mLineBean.getRecords() != null) {
            if (position != -1) {
                // There is no isCanplay check here, so any record in range is passed on.
                checkNewSource(position);
            }
        }
    }

    /**
     * Called when the item in RecyclerView clicked.
     *
     * @param position the item position in RecyclerView.
     */
    @Override
    public void onItemClick(int position) {
        // There is no -1 guard here, so the adapter position must already be a valid record index.
        if (mLineBean != null && mLineBean.getRecords() != null) {
            RecordBean recordBean = mLineBean.getRecords().get(position);
            if (recordBean != null) {
                if (recordBean.isCanplay()) {
                    playNewSource(position);
                }
            }
        }
    }
}
