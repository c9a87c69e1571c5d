/*
 * Pairs the Presenter and View interfaces of the playing screen. Because View extends
 * BaseView<Presenter>, the presenter pushes time text, seek bar values, download progress and
 * toasts into the view, while the view forwards actions such as play, seek, rate, download and
 * next or previous.
 */
package com.gallerix.imguider.ui.playaudio;

import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

public class AudioPlayFragmentContract {

    public interface Presenter extends BasePresenter {
        /**
         * Returns a float, which callers can pass to View.updatePlayRate.
         */
        float setPlayRate();

        float getPlayRate();

        LineBean getLineBean();

        void playBtn();

        void onResume();

        void onPause();

        /**
         * SeekBar drag
         */
        void seekTo(int mSec);

        void play(int position);

        //下载
        void download();

        void playNext();

        void playPrevious();
    }

    /**
     * Referred to as AudioPlayFragmentContract.View. It is a separate type from android.view.View.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 设置 SeekBar 的最大值
         */
        void setSeekBarMax(int maxSec);
        void setSeekBarProgress(int progress);

        void setCurrentTimeText(String s);

        void setDurationTimeText(String s);

        /**
         * 更新当前显示的位置
         *
         * @param position 当前的进度
         */
        void updatePlayingProgress(int position);

        /**
         * 更新缓冲的进度
         *
         * @param progress 缓存进度
         */
        void updateSecondaryProgress(int progress);

        /**
         * 更新语速 UI
         *
         * @param rate 语速
         */
        void updatePlayRate(float rate);

        /**
         * @param maxSec 最大的时间
         */
        void updateMax(int maxSec);

        /**
         * Route download progress and per-item download progress are updated through separate
         * calls.
         */
        void updateRouteDLProgress(int progress);

        void updateDownloadProgress(int progress);

        void updateDownloadBtnIcon(int drawableRes);

        void updatePlayStatus(int playingRes, boolean toUse);

        void uiInitLine(LineBean lineBean);

        void uiInitRecord(RecordBean recordBean, int preRecordCount);

        /*---Toast---*/
        void showToast(String pop);

        void showDownDialog();

        void showPlayErrorMsg(String msg);

        void showOrHideRatingMenu(boolean flag);

        void setAudioLeftTime(String left);

    }

}
