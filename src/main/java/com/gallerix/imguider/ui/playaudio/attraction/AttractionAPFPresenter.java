/*
 * Attraction audio presenter that reuses the shared audio-play presenter's loaded line and
 * playback. It adds a click handler that starts a record only when the line exists, the index is
 * within its records and the record is marked playable.
 */
package com.gallerix.imguider.ui.playaudio.attraction;

import android.view.View;

import com.gallerix.imguider.ui.playaudio.AudioPlayFragmentPresenter;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

public class AttractionAPFPresenter extends AudioPlayFragmentPresenter implements AttractionAPFContract.Presenter {
    public static final String TAG = LogUtils.makeLogTag(AttractionAPFPresenter.class);
    public AttractionAPFPresenter(AttractionAPFragment view) {
        super(view);
    }

    /**
     * Exposes the inherited line so the fragment can read records, maps and guide data.
     */
    @Override
    public LineBean getLineBean() {
        return mLineBean;
    }

    /**
     * ImageRecycler item点击行为
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Without a loaded line, or at or past the record count, the click is silently dropped.
        if(mLineBean != null && mLineBean.getRecords().size() > position){
            LogUtils.loggerDebug("cc","点击信息"+position);
            RecordBean recordBean = mLineBean.getRecords().get(position);
            if(recordBean != null){
                if(recordBean.isCanplay()){
                    // Hands the index to the base presenter's playback, which switches to that
                    // record.
                    playNewSource(position);
                }else{
                    if(mView != null){
                    }
                    LogUtils.loggerDebug("cc","不可以播放"+position);
                }
            }
        }
    }


}
