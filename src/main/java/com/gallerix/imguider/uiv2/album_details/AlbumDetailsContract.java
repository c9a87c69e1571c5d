/*
 * Defines both sides of the album details screen as a view and a presenter. The View shows
 * records, album data, comment, reward, collect and download state, and playback progress. The
 * Presenter takes user actions such as fetching by line ID, playing, seeking, moving between
 * tracks, changing the rate, sorting and downloading, and it reports results back through the
 * View's ui and update methods.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.content.Context;

import com.gallerix.imguider.mvpbase.BasePresenter;
import com.gallerix.imguider.mvpbase.BaseView;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.util.List;

public class AlbumDetailsContract {

    interface View extends BaseView<Presenter> {

        Context getContext();

        void uiInitRecord(RecordBean recordBean,int uiStyle);

        void uiInitAlbum(LineBean recordBean,int isCollect);

        void allComment(String size);

        void comment(String contentId,String currentComment);

        void reword(String isReward,String rewordGold);

        void collect(String collect);

        void toast(String msg);

        /**
         * One call carries the duration text, the current and maximum positions, and whether
         * playback is running.
         */
        void updatePlayProgress(String duration, int progress, int max, boolean isPlaying);

        void updatePlayStatus(boolean isPlaying);

        void updateTotalDLProgress(int progress);

        void updateSingleDLProgress(int progress);

        void updateDownloadBtnIcon(int isCollect);

        void updatePlayRate(float rate);

        void updateMax(int max);

        void toLogin();

        void uiSort(List<RecordBean> mRecords,int order);
    }


    interface Presenter extends BasePresenter {

        void fetchData(String lineID);

        void next();

        void previous();

        void play(int progress);

        void start(Object option);

        void seekTo(int progress);

        void onResume();

        void onPause();

        void setPlayingPos(int newPos);

        float getPlayRate();

        /**
         * Unlike a usual setter, this takes no argument and returns a float, so the presenter
         * chooses the new rate itself and returns it.
         */
        float setPlayRate();

        void allComment();

        void comment();

        void reword();

        void collectAlbum();

        void setFromList(boolean isFromList);

        void download(int uiStyle);

        void sort(int sort);

        void toGuiderDetail();

        void updateComment(String currentComment);
    }
}
