/*
 * Drives an audio-playback screen for one route: it loads the route's records through a source
 * model, binds to the playback service, and fills the service playlist with only the records that
 * can be played. Data loading and service binding finish in either order, so the playlist setup
 * runs from both callbacks and from onResume, and acts only once both readiness flags are set.
 * Positions the view sees are indexes into the record list, and they are turned into playlist
 * indexes before each call to the service. Playback and download broadcasts are routed back to the
 * view while the screen is resumed. start() must run first, onResume and onPause are paired, and
 * detach releases the service and model.
 */
package com.gallerix.imguider.ui.playaudio;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.audioservice.BinderToContext;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.db.RecordContract;
import com.gallerix.imguider.download.AudioDownloadManager;
import com.gallerix.imguider.download.DownloadStatusReceiver;
import com.gallerix.imguider.ui.playaudio.attraction.AttractionAPFPresenter;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFPresenter;
import com.gallerix.imguider.utils.ArrayUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.NetStatusUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AudioPlayFragmentPresenter implements AudioPlayFragmentContract.Presenter, BinderToContext.AudioServiceConnection, AudioPlaybackStatusReceiver.OnAudioStatusChangeListener {
    public static final String TAG = LogUtils.makeLogTag(AudioPlayFragmentPresenter.class);
    /**
     * Created in bindService and dropped in detach; onServiceConnected reads the service from it.
     */
    public BinderToContext mBinder;
    protected boolean isServiceConnected = false;
    protected boolean isDataPrepared = false;
    protected AudioService mAudioService;
    /**
     * Index into mLineBean's record list, not into the service playlist, except where it takes the
     * service's return value directly.
     */
    int mCheckedPos = 0;
    /**
     * Set to 0 when the loaded line's type string is "1" and to 1 otherwise, and stays -1 until
     * data arrives.
     */
    protected int mLineType = -1;
    protected AudioPlayFragmentContract.View mView;
    protected AudioPlayFragSourceModel mModel;
    protected AudioPlayActivity mApActivity;
    protected String mRecordSetId;
    protected SQLiteDatabase mDB;
    protected LineBean mLineBean;
    protected boolean bought = false;
    /**
     * Total duration from the last updateDurationUI call, used to work out remaining time; -1
     * until a duration is known.
     */
    private int mTotalTime = -1;

    public AudioPlayFragmentPresenter(AudioPlayFragmentContract.View v) {
        mView = v;
    }

    public int getCheckedPosition() {
        return mCheckedPos;
    }

    public int getPlayingPosition() {
        // -1 when the service is not bound.
        return mAudioService == null ? -1 : mAudioService.getCurrIndex();
    }

    @Override
    public LineBean getLineBean() {
        return mLineBean;
    }

    @Override
    public void setView() {
    }

    @Override
    public void playNext() {
        if (mAudioService != null) {
            // The service chooses the next item and returns its index, which becomes the checked
            // position.
            int newPos = mAudioService.playNext();
            mCheckedPos = newPos;
        }
    }

    /**
     * 检查当前播放的是否属于本类
     */
    private boolean isBelongThis() {
        boolean result = false;
        try {
            // Any exception in this check, such as a missing line, is caught and the method
            // reports false.
            if (isServiceConnected && mAudioService != null && mAudioService.getAudioHelper() != null) {
                AudioInfo audioInfo = mAudioService.getAudioHelper().getmAudioInfo();
                if (audioInfo == null) {
                    return false;
                }
                // Only record-type audio can belong to this route; it matches when the service's
                // current link equals some record's play path.
                if (audioInfo.getType() == AudioInfo.TYPE_RECORD) {
                    String link = audioInfo.getmLink();
                    List<RecordBean> beans = mLineBean.getRecords();
                    for (RecordBean recordBean : beans) {
                        if (recordBean != null) {
                            String url = recordBean.getPlaypath();
                            if (url != null) {
                                if (url.equals(link)) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void playPrevious() {
        if (mAudioService != null) {
            // Like playNext, the checked position takes whatever index the service returns.
            int newPos = mAudioService.playPrevious();
            mCheckedPos = newPos;
        }
    }

    public void playNewSource(int pos) {
        // Out-of-range or missing data is ignored silently; valid positions go through play, which
        // converts them to a playlist index.
        if (mLineBean == null || mLineBean.getRecords() == null || pos < 0 || pos >= mLineBean.getRecords().size()) {
            return;
        }
        play(pos);
    }

    public void checkNewSource(int pos) {
        // Changes the selection and redraws without starting playback; a record that cannot be
        // played still gets selected, with a prompt to buy it.
        if (mLineBean == null || mLineBean.getRecords() == null || pos < 0 || pos >= mLineBean.getRecords().size()) {
            return;
        }
        mCheckedPos = pos;
        RecordBean bean = mLineBean.getRecords().get(pos);
        updateAudioUI(bean, mCheckedPos);
        if (!bean.isCanplay()) {
            mView.showToast("请购买后试听");
        }
    }

    @Override
    public void start() {
        // mView must be an AudioPlayFragment, because it is cast here and in several other
        // methods.
        mApActivity = (AudioPlayActivity) ((AudioPlayFragment) mView).getActivity();
        if (mApActivity != null) {
            Intent intent = mApActivity.getNewIntent();
            if (intent != null) {
                mRecordSetId = intent.getStringExtra("recordset_id_intent_key");
            }
            if (mView != null) {
                mView.showLoading();
            }
            // Binding starts before the data request, so either callback can arrive first;
            // initAudioServiceSource handles both orders.
            bindService();
            mDB = BaseApplication.getBaseApplication().getDBInstance();
            // Model type is 0 for the city-tour subclass and 1 for every other subclass.
            int type = (this instanceof CityTourAPFPresenter) ? 0 : 1;
            mModel = new AudioPlayFragSourceModel(mRecordSetId, type, new AudioPlayFragSourceModel.APModelCallback() {
                @Override
                public void onFailed(int errorCode) {
                    if (mApActivity != null) {
                        mView.showToast(mApActivity.getString(R.string.load_failed));
                        mView.hideLoading();
                        ((AudioPlayFragment) mView).onNoData();
                    }
                }

                @Override
                public void onSucceed(LineBean bean) {
                    String json = JSON.toJSONString(bean);
                    // The whole loaded line is also stored as JSON in preferences under a fixed
                    // key.
                    PreferenceUtils.INSTANCE.saveString("key_preference_data", json);
                    if (bean.getType().equals("1")) {
                        mLineType = 0;
                    } else {
                        mLineType = 1;
                    }
                    mView.updateDownloadBtnIcon(bean.getStatus());
                    // initData must run before initAudioServiceSource, because it sets mLineBean
                    // and isDataPrepared, which that method requires.
                    initData(bean);
                    initAudioServiceSource();
                    // When the line is flagged as in-room and its status is 0, a download starts
                    // at once, subject to the purchase check in reDownload.
                    if (bean.isInroom() && bean.getStatus() == 0) {
                        mView.showDownDialog();
                        reDownload();
                    }
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
            mModel.start();
            // Route download status changes from the model only update the download button icon.
            mModel.setOnRouteStatusChangeListener(new AudioDownloadManager.RouteDownloadStatusChangeListener() {
                @Override
                public void onStatusChanged(String routeID, int newStatus) {
                    mView.updateDownloadBtnIcon(newStatus);
                }
            });
        }
    }

    /**
     * 初始化数据并在音频服务里进行配置，
     * 连接服务和准备好数据的任意一个滞后情况
     */
    private void initAudioServiceSource() {
        // Runs only when both data and service are ready and there is at least one record;
        // otherwise a later call does the work.
        if (isDataPrepared && isServiceConnected && mLineBean.getRecords() != null && !mLineBean.getRecords().isEmpty()) {
            // The current service state is kept when its audio is one of this route's records and
            // its playlist length equals the number of playable records. For example, records
            // [playable, locked, playable] give toPlayIndex(3) = 2, so a two-item playlist is
            // reused.
            if (isBelongThis() && (mAudioService.getPlayList() == null || mAudioService.getPlayList().size() == toPlayIndex(mLineBean.getRecords().size()))) {
                mCheckedPos = mAudioService.getCurrIndex();
                AudioInfo info = mAudioService.getAudioHelper().getmAudioInfo();
                if (info == null) {
                    mCheckedPos = 0;
                } else {
                    // The selection is synced to the record whose play path matches the playing
                    // link.
                    mCheckedPos = checkPlayPosition(info.getmLink());
                }
                RecordBean bean = mLineBean.getRecords().get(mCheckedPos);
                if (mView != null) {
                    updateAudioUI(bean, mCheckedPos);
                }
            } else {
                // Otherwise playback stops and the playlist is rebuilt from playable records only,
                // so playlist indexes skip locked records.
                mAudioService.stop();
                List<AudioInfo> list = new ArrayList<>();
                // The audio type passed here is 1 for the attraction subclass and 0 otherwise, the
                // reverse of the choice passed to the model in start.
                int type = (this instanceof AttractionAPFPresenter) ? 1 : 0;
                for (RecordBean recordsBean : mLineBean.getRecords()) {
                    if (recordsBean.isCanplay()) {
                        AudioInfo info = recordsBean.getAudioInfo(mLineBean.getLineid(), 1, type);
                        list.add(info);
                    }
                }
                mAudioService.setPlayList(list, 0);
            }
        }
    }

    private void initData(LineBean bean) {
        if (bean != null) {
            mLineBean = bean;
            // The flag is set before the list checks, so an empty route still counts as prepared.
            isDataPrepared = true;
            List<RecordBean> list = bean.getRecords();
            if (list != null && !list.isEmpty()) {
                if (this instanceof CityTourAPFPresenter) {
                    // For city tours the first record is removed from the bean's own list, which
                    // shifts every later position by one for all other methods.
                    list.remove(0);
                    if (list.isEmpty()) {
                        return;
                    }
                }
                //更新点击的子集view到浏览过状态的颜色,通过preference
                String localListenedId = PreferenceUtils.INSTANCE.getString("have_listened", null);
                for (int i = 0; i < list.size(); i++) {
                    RecordBean recordBean = list.get(i);
                    // The stored listened ids each end with a comma, so only a whole id matches.
                    if (localListenedId != null && ("," + localListenedId).contains("," + recordBean.getId() + ",")) {
                        recordBean.setListened(true);
                    }
                }
                LogUtils.loggerDebug("audio", bean.toString());
                mView.uiInitLine(bean);
                // The rating menu is shown only for a bought line.
                if (bean.isBought()) {
                    mView.showOrHideRatingMenu(true);
                } else {
                    mView.showOrHideRatingMenu(false);
                }
            }
        }
    }

    @Override
    public float getPlayRate() {
        return mAudioService == null ? 1f : mAudioService.getPlayRate();
    }

    @Override
    public float setPlayRate() {
        // The service decides the new rate and returns it; 1 is reported when no service is bound.
        return mAudioService == null ? 1f : mAudioService.setPlayRate();
    }

    /**
     * 更新音频播放界面UI
     */
    public void updateAudioUI(RecordBean bean, int pos) {
        // Does nothing until the service is bound. The record view uses mCheckedPos, while the
        // play button uses the pos argument.
        if (mAudioService == null) {
            return;
        }
        mView.uiInitRecord(bean, mCheckedPos);
        mView.updateMax(mAudioService.getDuration());
        mView.updatePlayRate(mAudioService.getPlayRate());
        int duration = mAudioService.getDuration();
        // A duration of -1 leaves the total-time display unchanged.
        if (duration != -1) {
            updateDurationUI(duration);
        }
        int currentPosition = mAudioService.getCurrentTime();
        updateCurrentlyPlayingTime(currentPosition);
        updateSeekbar(currentPosition);
        updatePlayBtnIconByStatus(pos, mAudioService.checkPlayerStatus());
        // Marks the record as listened, the state initData later reads back from preferences.
        AudioPlayFragment.saveListenStatus(bean);
    }

    private void checkSource(String url) {
        if (url == null || mView == null || mLineBean == null || mLineBean.getRecords() == null || mLineBean.getRecords().isEmpty()) {
            return;
        }
        List<RecordBean> list = mLineBean.getRecords();
        // The loop does not stop at a match, so every matching record is selected in turn and the
        // last one wins.
        for (int i = 0; i < list.size(); i++) {
            RecordBean bean = list.get(i);
            if (bean != null && bean.getPlaypath() != null) {
                if (url.equals(bean.getPlaypath())) {
                    mCheckedPos = i;
                    updateAudioUI(bean, mCheckedPos);
                }
            }
        }
    }

    @Override
    public void play(int pos) {  //决策，播放新音频
        // -1 means act on the currently checked record, which toggles it through playOrPause.
        if (pos == -1) {
            changeToPlay(mCheckedPos);
        } else {
            changeToPlay(pos);
        }
    }


    private void changeToPlay(int pos) {
        if (mAudioService != null && mLineBean != null && mLineBean.getRecords() != null) {
            List<RecordBean> list = mLineBean.getRecords();
            if (pos >= 0 && pos < list.size()) {
                RecordBean bean = list.get(pos);
                // Locked records are not played and the selection stays put, but the listen count
                // request below is still sent.
                if (bean.isCanplay()) {
                    mAudioService.playOrPause(toPlayIndex(pos));
                    mCheckedPos = pos;
                }
                // The listen count call's result only reaches the log; failures are ignored.
                RealHttpInstance.countAlbumListenTimes(bean.getId(), new RealCallback() {
                    @Override
                    public void onSuccess(NormalResult<Call, Response> result) {
                        Log.d(TAG, "onSuccess: 收听统计成功");
                    }

                    @Override
                    public void onFailure(NormalFailed<Call> error) {
                    }
                });
            } else {
                // An out-of-range position, such as going past the last record, only shows a
                // toast.
                mView.showToast("没有了");
            }
        }
    }

    /**
     * Returns the number of playable records before recordPos, which is that record's index in the
     * service playlist.
     */
    private int toPlayIndex(int recordPos) {
        // Example: records [playable, locked, playable] with recordPos 2 give 1, because only
        // index 0 is counted.
        int index = 0;
        List<RecordBean> records = mLineBean == null ? null : mLineBean.getRecords();
        for (int i = 0; records != null && i < recordPos && i < records.size(); i++) {
            if (records.get(i).isCanplay()) {
                index++;
            }
        }
        return index;
    }

    public AudioService getAudioService() {
        return mAudioService;
    }

    private void bindService() {
        mBinder = new BinderToContext(mApActivity, this);
        mBinder.bind();
    }

    @Override
    public void detach() {
        if (mAudioService != null) {
            // For attractions, playback stops on leave only when the service is playing this
            // route's first record; any lookup failure is caught and leaves playback running.
            if (this instanceof AttractionAPFPresenter) {
                try {
                    String url = mAudioService.getAudioHelper().getmAudioInfo().getmLink();
                    List<RecordBean> list = mLineBean.getRecords();
                    if (url.equals(list.get(0).getPlaypath())) {
                        mAudioService.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Unbinding here and clearing the references means later service calls see null and skip.
        if (mBinder != null) {
            mBinder.unBind();
            mBinder.destroy();
            mBinder = null;
        }
        mApActivity = null;
        mAudioService = null;
        mModel = null;
    }

    @Override
    public void onServiceConnected() {
        // The service becomes available only here, so this is one of the two triggers for playlist
        // setup.
        mAudioService = mBinder.mService;
        isServiceConnected = true;
        //在服务连接完毕后，进行播放服务列表的配置
        initAudioServiceSource();
        // Registers this presenter for playback status callbacks; onPause clears it.
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(AudioPlayFragmentPresenter.this, AudioPlayFragmentPresenter.this);
    }

    private void updateCurrentlyPlayingTime(int time) {
        if (mView != null) {
            // -1 means not started yet and is shown as 0.
            if (time == -1) {
                time = 0;
            }
            // Remaining time is the total minus the elapsed time; for example 180000 and 60000
            // give 120000 before formatting.
            mView.setAudioLeftTime(StringUtil.timeMSFormat(mTotalTime - time));
            mView.setCurrentTimeText(StringUtil.timeMSFormat(time));
        }
    }

    private void updatePlayBtnIconByStatus(int position, AudioPlayerHelper.MediaPlayerStatusEnum status) {
        //更新activity里的按钮图标，和底层无关
        switch (status) {
            case STARTED:
                //正在播放
                updatePlayBtnIcon(position, true);

                break;
            case PLAYBACKCOMPLETED:
                //播放完成,那么更改按钮 状态,播放图标
                updatePlayBtnIcon(position, false);
                break;
            case PAUSED:
                //暂停了
                updatePlayBtnIcon(position, false);
                break;
            default:
                updatePlayBtnIcon(position, false);
        }
    }

    private void updateSeekbar(int time) {
        if (mView != null) {
            if (time == -1) { //此时是新播放的音频,未开始播放
                time = 0;
            }
            mView.setSeekBarProgress(time);
        }
    }

    private void updateDurationUI(int duration) {
        if (mView != null) {
            // Stores the total so that later remaining-time updates subtract from it.
            mTotalTime = duration;
            mView.setSeekBarMax(duration); //重设最大值
            mView.setDurationTimeText(StringUtil.timeMSFormat(duration));  //更新总时长
        }
    }

    @Override
    public void onErrorDisconnection() {
    }

    @Override
    public void playBtn() {  /*底部按钮控制*/
        if (mAudioService != null) {
            // Toggles the checked record after converting its record index to its playlist index.
            mAudioService.playOrPause(toPlayIndex(mCheckedPos));
        }
    }

    private void updatePlayBtnIcon(int position, boolean status) {
        if (mView != null) {
            mView.updatePlayStatus(position, status);
        }
    }

    public void resume() {
        // Requires a bound service; no null check is made here.
        mAudioService.resume();
    }

    public void pause() {
        mAudioService.pause();
    }

    @Override
    public void seekTo(int pos) {
        mAudioService.seekTo(pos);
    }

    @Override
    public void download() {
        if (mView != null) {
            // 非WiFi且有网络时，需确认是否允许使用移动网络下载
            if (NetStatusUtils.getNetType(((AudioPlayFragment) mView).getContext()) != 1
                    && NetStatusUtils.getNetType(((AudioPlayFragment) mView).getContext()) != -1) {
                // The flag is saved only when the user confirms, so the prompt keeps appearing
                // until it is accepted once.
                boolean hasShown = PreferenceUtils.INSTANCE.getBoolean("mobile_net_download_key", false);
                if (!hasShown) {
                    MaterialDialog dialog = new MaterialDialog.Builder(BaseApplication.getBaseApplication().mCurrentContext)
                            .title(R.string.tips)
                            .content(R.string.using_mobile_work_dowload)
                            .negativeText(R.string.cancle)
                            .canceledOnTouchOutside(false)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).positiveText(R.string.ensure).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    reDownload();
                                    PreferenceUtils.INSTANCE.saveBoolean("mobile_net_download_key", true);
                                }
                            }).build();
                    dialog.show();
                } else {
                    reDownload();
                }
            } else {
                reDownload();
            }
        }
    }

    public int checkPlayPosition(String link) {
        // Returns the first record whose play path equals link, or -1 when nothing matches or the
        // inputs are missing.
        int result = -1;
        if (link == null || mLineBean == null || mLineBean.getRecords() == null || mLineBean.getRecords().isEmpty()) {
            return result;
        }
        for (int i = 0; i < mLineBean.getRecords().size(); i++) {
            if (mLineBean.getRecords().get(i) != null && mLineBean.getRecords().get(i).getPlaypath() != null && link.equals(mLineBean.getRecords().get(i).getPlaypath())) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Collects the line's pictures, each record's map, and its spot pictures, then asks Fresco to
     * prefetch each one into the disk cache.
     */
    private void cacheLineImage(LineBean bean) {
        if (bean == null) {
            return;
        }
        List<String> images = new ArrayList<>();
        ArrayUtils.addSplitedStringToList(bean.getPictures(), images);
        List<RecordBean> records = bean.getRecords();
        if (records != null && !records.isEmpty()) {
            for (RecordBean recordsBean : records) {
                if (recordsBean != null) {
                    if (recordsBean.getMap() != null && !recordsBean.getMap().isEmpty()) {
                        images.add(recordsBean.getMap());
                    }
                    ArrayUtils.addSplitedStringToList(recordsBean.getSpotpictures(), images);
                }
            }
        }
        if (images != null && !images.isEmpty()) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            for (String i : images) {
                imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(i), null);
            }
        }
    }

    private void reDownload() {
        if (mModel != null && mView != null && mLineBean != null && mLineBean.getRecords() != null) {
            // Nothing is downloaded for a line that has not been bought; a toast is shown instead.
            if (!mLineBean.isBought()) {
                mView.showToast("请购买后进行下载");
                return;
            }
            mView.updateDownloadBtnIcon(mModel.getRouteStatus());
            // The current route status chooses the action. 0 starts a new download and prefetches
            // images, 1202 pauses, 1205 resumes, and 1204 and 1206 retry, with 1204 being the
            // status that the failure callback records.
            switch (mModel.getRouteStatus()) {
                case 0:
                    mModel.download(mLineBean, mLineBean.getRecords());
                    cacheLineImage(mLineBean);
                    if (mView != null && mApActivity != null) {
                        mView.showToast(mApActivity.getString(R.string.download_toast_tips));
                    }
                    break;
                case 1202:
                    mModel.pauseDownload();
                    break;
                case 1204:
                    mModel.retryOrUpdate(mLineBean.getRecords());
                    break;
                case 1205:
                    mModel.resumeDownload(mLineBean.getRecords());
                    break;
                case 1206:
                    mModel.retryOrUpdate(mLineBean.getRecords());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Re-runs playlist setup on resume, because data or service may have changed while paused.
        initAudioServiceSource();
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(AudioPlayFragmentPresenter.this, AudioPlayFragmentPresenter.this);
        DownloadStatusReceiver.getInstance().setDownloadStatusCallback(new DownloadStatusReceiver.DownloadStatusCallback() {
            @Override
            public void onDownloadFailure(AudioInfo audioInfo) {
                // A failed record marks the whole route with status 1204, which reDownload later
                // treats as retry.
                mModel.updateRouteStatus(1204, false);
                updateDLStatus(audioInfo, DownloadStatusReceiver.DOWNLOAD_FAILED, -1);
            }

            @Override
            public void onDownloadComplete(AudioInfo audioInfo, int progress) {
                LogUtils.loggerDebug(TAG, "线路的下在进度" + progress);
                if (mView != null) {
                    mView.updateRouteDLProgress(progress);
                }
                // Progress 100 marks the route with status 1203, a status reDownload has no case
                // for.
                if (progress == 100 && mModel != null) {
                    mModel.updateRouteStatus(1203, false);
                }
                updateDLStatus(audioInfo, DownloadStatusReceiver.DOWNLOAD_COMPLETE, -1);
            }

            @Override
            public void onDownloadCanceled(AudioInfo audioInfo) {
            }

            @Override
            public void onDownloadProgressUpdate(AudioInfo audioInfo, int progress) {
                updateDLStatus(audioInfo, DownloadStatusReceiver.DOWNLOAD_PROGRESS_UPDATE, progress);
                LogUtils.loggerDebug(TAG, "进度更新完成");
            }

            @Override
            public void onDownloadStart(AudioInfo audioInfo) {
            }

            @Override
            public void onDownloadPaused(AudioInfo audioInfo) {
                updateDLStatus(audioInfo, DownloadStatusReceiver.DOWNLOAD_PAUSED, -1);
            }
        });
    }

    @Override
    public void onPause() {
        // Both registrations are cleared so broadcasts no longer reach this presenter while
        // paused.
        DownloadStatusReceiver.getInstance().setDownloadStatusCallback(null);
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(null, AudioPlayFragmentPresenter.this);
    }

    private void updateDLStatus(AudioInfo audioInfo, int status, int progress) {
        if (mLineBean == null || audioInfo == null || mView == null || mLineBean.getRecords() == null) {
            return;
        }
        // Records are matched by record id, not by play path, so a match still works after a
        // completed download changes the path.
        String id = audioInfo.getRecordId();
        for (int i = 0; i < mLineBean.getRecords().size(); i++) {
            RecordBean bean = mLineBean.getRecords().get(i);

            //找到改变mp3数据的记录
            if (id != null && bean != null && bean.getId().equals(id)) {
                switch (status) {
                    case DownloadStatusReceiver.DOWNLOAD_PROGRESS_UPDATE:
                        bean.setDownloadProgress(progress);
                        break;
                    case DownloadStatusReceiver.DOWNLOAD_PAUSED:
                        LogUtils.loggerDebug(TAG, "被暂停");
                        break;
                    // On completion the record's play path is replaced with the local file path
                    // stored in the database, when one exists, so later path matches use the local
                    // file.
                    case DownloadStatusReceiver.DOWNLOAD_COMPLETE:
                        RecordContract contract = RecordContract.getInstance();
                        String path = contract.getFilePathByRecordId(id, mDB);
                        if (path != null) {
                            bean.setPlaypath(path);
                        }
                        break;
                }
                // The status is stored on every matching record, including pause, and the view is
                // told which index changed.
                bean.setDownloadStatus(status);
                mView.updateDownloadProgress(i);
            }

        }
    }

    private void updatePlayStatus(String url, int status, int progress, int duration) {
        if (mLineBean == null || mLineBean.getRecords() == null || url == null || mView == null) {
            return;
        }
        LogUtils.loggerDebug("ImageRecyclerAdapter", "原始进度=" + progress);
        for (int i = 0; i < mLineBean.getRecords().size(); i++) {
            RecordBean bean = mLineBean.getRecords().get(i);
            //找到改变mp3数据的记录
            if (bean != null && bean.getPlaypath() != null && bean.getPlaypath().equals(url)) {
                bean.setPlayProgress(progress);
                LogUtils.loggerDebug("ImageRecyclerAdapter", "position=" + i);
                mView.updatePlayingProgress(i);
            }
        }
    }

    @Override
    public void onPlaybackComplete(String url, int duration) {
        LogUtils.loggerDebug(TAG, duration + "onComplete");
        // checkPlayPosition returns -1 when the url is not one of this route's records.
        updatePlayBtnIcon(checkPlayPosition(url), false);

    }

    @Override
    public void onPlaybackError(String url, int what, int extra) {
        if (mView != null) {
            updatePlayBtnIcon(checkPlayPosition(url), false);
            // The player's two error codes are shown joined with a comma.
            mView.showPlayErrorMsg(what + " , " + extra);
        }
    }

    @Override
    public void onSeekComplete(String url, int position, int duration) {

    }

    @Override
    public void onPlaybackPrepared(String url, int duration) {
        // Preparation gives the first known duration, which sets mTotalTime for remaining-time
        // display.
        updateDurationUI(duration);
    }

    @Override
    public void onPlaybackBufferingUpdate(String url, int percent) {
        if (mView != null) {
            mView.updateSecondaryProgress(percent);
            LogUtils.loggerDebug("===", "缓冲进度" + percent);
        }
    }

    @Override
    public void onPlayingProgressUpdate(String url, int progress, int duration) {
        updateCurrentlyPlayingTime(progress);
        updateSeekbar(progress);
        // Percent is integer progress times 100 divided by duration, plus 1; for example 30000 of
        // 120000 gives 25 + 1 = 26.
        updatePlayStatus(url, 0, ((progress * 100) / duration) + 1, duration);
        LogUtils.loggerDebug("timer", "UI receiver 更新消息已收到" + progress);
    }

    @Override
    public void onPlaybackStatusChanged(String url, AudioPlayerHelper.MediaPlayerStatusEnum statusEnum) {
        LogUtils.loggerDebug("AudioPlayerHelper", statusEnum.mCode + " status");
        // The icon update uses the checked position, not the url's position.
        updatePlayBtnIconByStatus(mCheckedPos, statusEnum);
        if (statusEnum != null) {
            switch (statusEnum) {
                case STARTED:
                    // On start, the selection moves to the record that is actually playing, for
                    // example after the service advances by itself.
                    checkSource(url);
                    break;
            }
        }
    }
}
