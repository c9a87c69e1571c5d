/*
 * Drives an album detail screen: it loads an album (a LineBean with its records) through
 * AudioPlayFragSourceModel, binds the audio service through PlayPresenter, and keeps the view in
 * step with playback and download broadcasts. Two independent asynchronous events must both happen
 * before the service playlist is touched. A successful fetchData sets isDataPrepared, and the
 * connection callback from start(Object) sets isServiceBind. initAudioServiceSource runs after
 * each of them and on every onResume, and acts only once both flags are true. mPlayingPos is
 * shared by the view, the sort, playback calls and the service's current index, and the download
 * and playback listeners are registered in onResume and replaced with null in onPause.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayFragSourceModel;
import com.gallerix.imguider.utils.ArrayUtils;
import com.gallerix.imguider.utils.NetStatusUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDetailsPresenter implements AlbumDetailsContract.Presenter,AudioPlaybackStatusReceiver.OnAudioStatusChangeListener {
    /**
     * The loaded album, null until fetchData succeeds; its record list is the index space used by
     * play, download, sort, checkSource and the view's row updates.
     */
    LineBean mAlbumBean;
    AlbumDetailsContract.View mView;
    /**
     * Play path of the record last chosen through changeToPlay; onPlayingProgressUpdate compares
     * each progress link against it so the view can tell whether an update belongs to that record.
     */
    String mOldLink = "";
    PlayPresenter mPlayPresenter;
    /**
     * Chosen by the view before data loads: when true, initAudioServiceSource makes the service
     * move to mPlayingPos, otherwise mPlayingPos is taken from the service's current index.
     */
    boolean mFromList = false;
    /**
     * Both flags must be true before initAudioServiceSource does anything; each is set on its own
     * asynchronous path, data load and service connection, which can finish in either order.
     */
    private boolean isDataPrepared = false;
    private boolean isServiceBind = false;
    private AudioService mAudioService;
    /**
     * Index into mAlbumBean's records of the record treated as playing; the service playlist is
     * built in record order, so the same index addresses the same track in both.
     */
    int mPlayingPos;
    protected AudioPlayFragSourceModel mModel;
    protected SQLiteDatabase mDB;
    String mRecordSetId;
    /**
     * Only the view is set here; the data arrives through fetchData and the service through
     * start(Object).
     */
    AlbumDetailsPresenter(AlbumDetailsContract.View view) {
        this.mView = view;
    }
    @Override
    public void setView() {

    }

    @Override
    public void setFromList(boolean fromList){
        this.mFromList = fromList;
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {
        // Releases the service binding made in start(Object); nothing happens if start was never
        // called.
        if(mPlayPresenter!=null)
            mPlayPresenter.detach();
    }

    @Override
    public void onResume() {
        // Runs on every resume so the service state is re-checked against this album; it returns
        // early until both data and service are ready.
        initAudioServiceSource();
        // Registers this presenter for playback events with itself as owner; onPause passes null
        // with the same owner to drop it.
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(this,this);
        DownloadStatusReceiver.getInstance().setDownloadStatusCallback(new DownloadStatusReceiver.DownloadStatusCallback() {
            @Override
            public void onDownloadStart(AudioInfo audioInfo) {

            }

            @Override
            public void onDownloadFailure(AudioInfo audioInfo) {
                // A single record's failure marks the whole route with status 1204, which
                // reDownload later answers with retryOrUpdate over all records.
                mModel.updateRouteStatus(1204,false);
                updateDLStatus(audioInfo,1003,-1);
            }

            @Override
            public void onDownloadComplete(AudioInfo audioInfo, int progress) {
                if(mView!=null)
                    mView.updateTotalDLProgress(progress);
                // The route status changes only once total progress reaches 100; mModel is
                // null-checked because it is only created by fetchData.
                if(progress == 100&&mModel!=null){
                    mModel.updateRouteStatus(1203,false);
                }
                // Per-record codes given to updateDLStatus: 1001 carries a progress value, 1002
                // also refreshes the play path from the database, and 1003 and 1005 only set the
                // status.
                updateDLStatus(audioInfo,1002,-1);
            }

            @Override
            public void onDownloadPaused(AudioInfo audioInfo) {

            }

            @Override
            public void onDownloadProgressUpdate(AudioInfo audioInfo, int progress) {
                updateDLStatus(audioInfo,1001,progress);
            }

            @Override
            public void onDownloadCanceled(AudioInfo audioInfo) {
                updateDLStatus(audioInfo,1005,-1);
            }
        });

    }

    /**
     * Finds each record whose id matches the broadcast's record id, updates its status and asks
     * the view to redraw that row; for example progress 40 for the record at index 2 sets its
     * progress to 40, its status to 1001 and calls updateSingleDLProgress(2).
     */
    private void updateDLStatus(AudioInfo audioInfo,int status,int progress) {
        if(isRecordsEmpty())
            return;
        if(audioInfo == null)
            return;
        if(mView == null)
            return;

        String id = audioInfo.getRecordId();
        for(int i = 0;i<mAlbumBean.getRecords().size();i++){
            RecordBean bean = mAlbumBean.getRecords().get(i);
            // The record id is checked inside the loop, so a null id simply matches no record
            // instead of ending the call.
            if (id != null && bean != null && bean.getId().equals(id)) {
                switch (status){
                    case 1002:
                        // On completion the bean's play path is replaced by the file path stored
                        // for this record in the database, when one is found.
                        RecordContract contract = RecordContract.getInstance();
                        String path = contract.getFilePathByRecordId(id,mDB);
                        if(path!=null)
                            bean.setPlaypath(path);
                        break;
                    case 1001:
                        bean.setDownloadProgress(progress);
                        break;
                }
                // The status is written for every code, including codes that have no case above.
                bean.setDownloadStatus(status);
                mView.updateSingleDLProgress(i);
            }
        }
    }

    @Override
    public void onPause() {
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(null,this);
        DownloadStatusReceiver.getInstance().setDownloadStatusCallback(null);
    }

    @Override
    public void setPlayingPos(int pos) {
        this.mPlayingPos = pos;
    }

    /**
     * Starts the album load through a model created with type 4; its callbacks drive the view, and
     * the route status listener keeps the download button icon following later status changes.
     */
    @Override
    public void fetchData(String id) {
        mView.showLoading();
        mRecordSetId = id;
        mDB = BaseApplication.getBaseApplication().getDBInstance();
        mModel = new AudioPlayFragSourceModel(mRecordSetId, 4, new AudioPlayFragSourceModel.APModelCallback() {
            @Override
            public void onFailed(int type) {
                mView.toast("数据加载失败");
                mView.hideLoading();
                mView.emptyData();
            }

            @Override
            public void onSucceed(LineBean routeBean) {
                // The flag and mAlbumBean are both set before initAudioServiceSource, because that
                // method returns early without the flag and reads the album's records.
                isDataPrepared = true;
                mView.updateDownloadBtnIcon(routeBean.getStatus());
                mAlbumBean = routeBean;
                initAudioServiceSource();
                // mPlayingPos may have just been changed by initAudioServiceSource, so the view is
                // drawn with the synced position.
                mView.uiInitAlbum(routeBean,mPlayingPos);
                mView.hideLoading();
            }
        });
        mModel.start();
        mModel.setOnRouteStatusChangeListener(new AudioDownloadManager.RouteDownloadStatusChangeListener() {
            @Override
            public void onStatusChanged(String routeID, int status) {
                mView.updateDownloadBtnIcon(status);
            }
        });
    }

    @Override
    public void collectAlbum() {
        // An empty token is sent when no user is logged in. The reply's "state" field goes to the
        // view, and parse errors are logged and shown as a failed operation.
        String token = "";
        if(PreferenceUtils.INSTANCE.getLoginUserInfo() != null){
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // Needs mAlbumBean already loaded; the request names the type album and this album's union
        // id.
        RqUserCollection collections = new RqUserCollection("album",mAlbumBean.getUnionid());
        RealHttpInstance.userCollection(collections, token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                try {
                    Log.d(TAG, "onSuccess: "+result.getData());
                    JSONObject json = new JSONObject(result.getData());
                    String state = json.getString("state");
                    mView.collect(state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.toast("操作失败");
                }
            }
            @Override
            public void onFailure(NormalFailed<Call> error) {
                mView.toast("操作失败");
            }
        });
    }


    @Override
    public void reword() {
        // Does nothing until the album has loaded.
        if(mAlbumBean != null){
            mView.reword(mAlbumBean.getLineid(),mAlbumBean.getUnionid());
        }
    }

    /**
     * true if the audio currently held by the service is of type 1 and its link
     * is the play path of one of this album's records.
     *  if return false,
     *      the audio playlist will be reset in initAudioServiceSource();
     * @return
     */
    private boolean isBelongThis(){
        // Reads mAudioService without a null check, so callers first make sure the service is
        // bound.
        if(this.mAudioService.getAudioHelper().getmAudioInfo() != null) {
            if (this.mAudioService.getAudioHelper().getmAudioInfo().getType() == AudioInfo.TYPE_RECORD) {
                String link = this.mAudioService.getAudioHelper().getmAudioInfo().getmLink();
                List<RecordBean> recordBeans = mAlbumBean.getRecords();
                for (RecordBean recordBean : recordBeans) {
                    if (recordBean != null) {
                        String linkp = recordBean.getPlaypath();
                        if (linkp != null && linkp.equals(link)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    @Override
    public void start(Object data) {
        // The context comes in as an Object and is cast here; once connected, the service is
        // stored and isServiceBind set before the playlist is built.
        mPlayPresenter = new PlayPresenter((Context) data, new BinderToContext.AudioServiceConnection() {
            @Override
            public void onServiceConnected() {
                mPlayPresenter.initAudioService();
                mAudioService = mPlayPresenter.getAudioService();
                isServiceBind = true;
                initAudioServiceSource();
            }

            @Override
            public void onErrorDisconnection() {

            }
        });
        // Binding starts here, and the onServiceConnected callback above runs once the connection
        // is made.
        mPlayPresenter.attach();
    }

    @Override
    public void download(int index) {
        if(mView != null){
            if(PreferenceUtils.INSTANCE.getLoginUserInfo() == null||PreferenceUtils.INSTANCE.getLoginUserInfo().getToken() == null){
                mView.toLogin();
            }else{

                if(NetStatusUtils.getNetType(mView.getContext()) == ConnectivityManager.TYPE_WIFI ||NetStatusUtils.getNetType(mView.getContext()) == -1){
                    reDownload(index);
                }else{
                    if(!PreferenceUtils.INSTANCE.getBoolean("mobile_net_download_key",false)){
                        // The dialog is built on the application's current context, not on the
                        // view's context.
                        MaterialDialog md = new MaterialDialog.Builder(BaseApplication.getBaseApplication().mCurrentContext)
                                .title(R.string.tips)
                                .content(R.string.using_mobile_work_dowload)
                                .negativeText(R.string.cancle)
                                .canceledOnTouchOutside(false)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if(dialog!=null)
                                            dialog.dismiss();
                                    }
                                })
                                .positiveText(R.string.ensure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        reDownload(index);
                                        PreferenceUtils.INSTANCE.saveBoolean("mobile_net_download_key",true);
                                    }})
                                .build();
                        md.show();
                    }else {
                        reDownload(index);
                    }

                }
            }
        }
    }

    /**
     * Type 0 orders records by ascending number, and type 1 puts the newest createtime first. The
     * album's own list is sorted in place, so indexes passed to play and download afterwards
     * follow the new order. A playlist the service holds for this album is put in the same order,
     * and the playing record keeps playing at its new index.
     */
    @Override
    public void sort(int type) {
        List<RecordBean> recordBeans = mAlbumBean.getRecords();
        Comparator<RecordBean> comparator = null;
        if(type == 0){
            comparator = new Comparator<RecordBean>() {
                @Override
                public int compare(RecordBean o1, RecordBean o2) {
                    return Integer.valueOf(o1.getNumber()) - Integer.valueOf(o2.getNumber());
                }
            };
        }else if(type == 1){
            comparator = new Comparator<RecordBean>() {
                @Override
                public int compare(RecordBean o1, RecordBean o2) {
                    Long time1 = o1.getCreatetime();
                    Long time2 = o2.getCreatetime();
                    return time2.compareTo(time1);
                }
            };
        }
        Collections.sort(recordBeans,comparator);
        if (!isAudioServiceUnbind() && isBelongThis()) {
            // Each playlist entry is keyed by its record's position in the freshly sorted album
            // list; for example, if the album becomes ids [c, a, b], the entries for c, a and b
            // get keys 0, 1 and 2.
            final List<String> recordIds = new ArrayList<>();
            for (RecordBean recordBean : recordBeans) {
                recordIds.add(recordBean.getId());
            }
            List<AudioInfo> playList = mAudioService.getPlayList();
            // The playing entry is taken before sorting so its new position can be looked up
            // afterwards with indexOf.
            AudioInfo playing = playList.get(mAudioService.getCurrIndex());
            Collections.sort(playList, new Comparator<AudioInfo>() {
                @Override
                public int compare(AudioInfo o1, AudioInfo o2) {
                    return recordIds.indexOf(o1.getRecordId()) - recordIds.indexOf(o2.getRecordId());
                }
            });
            mPlayingPos = playList.indexOf(playing);
            mAudioService.setCurrIndex(mPlayingPos, false);
        }
        if (mView!=null)
            mView.uiSort(recordBeans,type);
    }
    /**
     * Picks an action from the route status. Status 0 starts a new download and prefetches images,
     * 1204 and 1206 retry over all records, 1205 resumes the selected records, and 1202 pauses or
     * downloads a single record's audio. Any other status only refreshes the icon. index -1
     * selects every record, any other value only the record at that index.
     */
    private void reDownload(int index) {
        if(mModel == null)
            return;
        if(mView == null)
            return;
        if(mAlbumBean == null)
            return;
        if(mAlbumBean.getRecords() == null)
            return;
        // The icon shows the status from before the action; later changes arrive through the route
        // status listener set in fetchData.
        mView.updateDownloadBtnIcon(mModel.getRouteStatus());
        List<RecordBean> records = new ArrayList<>();
        if(index == -1)
            records = mAlbumBean.getRecords();
        else
            records.add(mAlbumBean.getRecords().get(index));
        switch (mModel.getRouteStatus()){
            case 0:
                mModel.download(mAlbumBean,records);
                cacheLineImage(mAlbumBean);
                break;
            case 1204:
                mModel.retryOrUpdate(mAlbumBean.getRecords());
                break;
            case 1205:
                mModel.resumeDownload(records);
                break;
            case 1206:
                mModel.retryOrUpdate(mAlbumBean.getRecords());
                break;
            case 1202:
                // pauseDownload is reached when all records are selected or the selection is
                // empty. A non-negative index downloads just that record's audio.
                if(index == -1||records == null||records.isEmpty()){
                    mModel.pauseDownload();
                }else if(index>=0)
                    mModel.downloadAudioOnly(records);
                break;

        }
    }

    /**
     * Collects the line's pictures plus each record's map and spot pictures, then asks Fresco to
     * prefetch each URI into the disk cache with no caller context. A null line or an empty
     * collection does nothing.
     */
    private void cacheLineImage(LineBean line){
        if(line == null)
            return;
        List<String> images = new ArrayList<>();
        ArrayUtils.addSplitedStringToList(line.getPictures(),images);
        List<RecordBean> records = line.getRecords();
        if(records != null && !records.isEmpty()){
            for (RecordBean bean : records){
                if(bean!=null){
                    if(bean.getMap()!=null&&!bean.getMap().isEmpty()){
                        images.add(bean.getMap());
                    }
                    ArrayUtils.addSplitedStringToList(bean.getSpotpictures(),images);
                }
            }
        }
        if(images!=null&&!images.isEmpty()){
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            for (String img:images){
                imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(img), null);
            }
        }
    }

    /**
     * Called on resume, on data success and on service connection, and it proceeds only on the
     * calls where both flags are true and the album has at least one record.
     */
    private void initAudioServiceSource(){
        if(!isDataPrepared)
            return;
        if(!isServiceBind)
            return;
        if(mAlbumBean.getRecords() == null || mAlbumBean.getRecords().isEmpty())
            return;

        // !isBelongThis()--->if the audio service's current audio does not belong to
        // this route, stop it and reset the audio list, else sync the playing pos and UI

                if (!isBelongThis()) {
                    mAudioService.stop();
                    List<AudioInfo> list = new ArrayList<>();
                    for (RecordBean recordsBean : mAlbumBean.getRecords()) {
                        // Each record becomes an AudioInfo for this line id, with the fixed
                        // arguments 1 and 4, and is typed as a record so isBelongThis can
                        // recognise this playlist later.
                        AudioInfo info = recordsBean.getAudioInfo(mAlbumBean.getLineid(),1,4);
                        info.setType(AudioInfo.TYPE_RECORD);
                        list.add(info);
                    }
                    // The new playlist starts at the chosen position (0 unless opened from the
                    // list). It replaces whatever the service held, which was stopped just above.
                    mPlayPresenter.getAudioService().setPlayList(list, mPlayingPos);
                } else {
                    int index = mAudioService.getCurrIndex();
                    //here compare the audioService's playing index and the one who must be playing index
                    if (mFromList) {
                        // if the audioService is not playing the chosen one,
                        // force it to change its playing index to match this
                        if (index != mPlayingPos) {
                            mPlayPresenter.getAudioService().playOrPause(mPlayingPos);
                        }
                    }
                    //not from list: reset the playing pos based on the audioService's pos
                    else {
                        mPlayingPos = index;
                        AudioInfo info = mAudioService.getAudioHelper().getmAudioInfo();
                        //if no audio is loaded...reset the playing pos to the first place
                        if (info == null){
                            mPlayingPos = 0;
                        }

                    }
                    // mPlayingPos is used as an index into the records here; it comes from the
                    // view or from the service's current index.
                    RecordBean recordBean = mAlbumBean.getRecords().get(mPlayingPos);
                    if(mView!=null) {
                        // Refreshes the seek bar maximum, the shown record and the play button
                        // from the service's present state.
                        mView.updateMax(mAudioService.getDuration());
                        mView.uiInitRecord(recordBean, mPlayingPos);
                        mView.updatePlayStatus(mAudioService.isPlaying());
                    }

                }
            // The play rate is sent to the view in both branches.
            mView.updatePlayRate(mAudioService.getPlayRate());

    }

    @Override
    public void comment() {
        if(mAlbumBean != null){
            mView.comment(mAlbumBean.getLinename(),mAlbumBean.getUnionid());
        }
    }

    @Override
    public void allComment() {
        if(mAlbumBean != null){
            mView.allComment(mAlbumBean.getUnionid());
        }
    }

    /**
     * Adds the new comment only to the local album bean and redraws the whole album, with no
     * request made here. Avatar, name and time are filled only when a user is logged in.
     */
    @Override
    public void updateComment(String comment) {
        LineBean.CommentsBean commentsBean = new LineBean.CommentsBean();
        commentsBean.setComment(comment);
        RpLoginInfo loginInfo= PreferenceUtils.INSTANCE.getLoginUserInfo();
        if (loginInfo!=null) {
            commentsBean.setHeadimg(loginInfo.getHeadimg());
            commentsBean.setRealname(loginInfo.getRealname());
            // The time uses the pattern yyyy-MM-dd HH:mm in the device's default locale and time
            // zone, for example 2-digit months and a 24-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = sdf.format(new Date(System.currentTimeMillis()));
            commentsBean.setTime(date);
        }
        // A null list is replaced by a new one and set back on the bean, so later comments append
        // to the same list.
        List<LineBean.CommentsBean> comments = mAlbumBean.getComments();
        if(comments == null){
            comments = new ArrayList<>();
        }
        comments.add(commentsBean);
        mAlbumBean.setComments(comments);
        mView.uiInitAlbum(mAlbumBean,mPlayingPos);
    }

    @Override
    public float setPlayRate() {
        // Returns 1.0f when no service is bound; otherwise the service chooses the new rate and
        // returns it.
        return isAudioServiceUnbind() ? 1.0f : mAudioService.setPlayRate();
    }

    @Override
    public float getPlayRate() {
        return isAudioServiceUnbind() ? 1.0f : mAudioService.getPlayRate();
    }

    @Override
    public void toGuiderDetail() {
        if(this.mView!=null){
            Intent intent = new Intent(mView.getContext(), GuiderDetailActivity.class);
            // The guide id goes in the extra named guiderid; mAlbumBean must already be loaded.
            intent.putExtra("guiderid",this.mAlbumBean.getGuideid());
            mView.getContext().startActivity(intent);
        }
    }

    boolean isRecordsEmpty(){
        return mAlbumBean ==null || mAlbumBean.getRecords() == null || mAlbumBean.getRecords().isEmpty();
    }

    boolean isAudioServiceUnbind(){
        // mPlayPresenter is null before start(Object), and its service stays null until
        // initAudioService runs in the connection callback.
        return mPlayPresenter == null || mPlayPresenter.getAudioService() == null;
    }

    @Override
    public void play(int index) {
        // index -1 acts on the current playing position instead of a new one.
        if(index == -1){
            changeToPlay(mPlayingPos);
        }else{
            changeToPlay(index);
        }
    }

    @Override
    public void next() {
        // The service returns the index it moved to, which becomes the new playing position.
        if(!this.isAudioServiceUnbind())
            mPlayingPos = mAudioService.playNext();
    }

    @Override
    public void previous() {
        if(!this.isAudioServiceUnbind())
            mPlayingPos = mAudioService.playPrevious();
    }

    @Override
    public void seekTo(int pos) {
        if(!this.isAudioServiceUnbind())
            mPlayPresenter.getAudioService().seekTo(pos);
    }

    /**
     * Checks the index against the records, asks the service to play or pause that position,
     * stores it and its play path, then reports one listen for the record id to the server and
     * ignores the outcome. An index out of range, for example 5 with 5 records, only shows a
     * toast.
     */
    private void changeToPlay(int index) {
        if(isAudioServiceUnbind())
            return;
        if(isRecordsEmpty())
            return;
        List<RecordBean> records = mAlbumBean.getRecords();
        if(index<0||index>=records.size()){
            mView.toast("没有了！");
            return;
        }
        RecordBean recordsBean = mAlbumBean.getRecords().get(index);
        // Relies on the service playlist having the same order as the album records, which
        // initAudioServiceSource and sort maintain.
        mPlayPresenter.play(index);
        mPlayingPos = index;

        if (!mOldLink.equals(recordsBean.getPlaypath())) {
            mOldLink = recordsBean.getPlaypath();
        }
        RealHttpInstance.countAlbumListenTimes(recordsBean.getId(), new RealCallback() {
            @Override
            public void onSuccess(NormalResult<okhttp3.Call, okhttp3.Response> result) {
                Log.d(TAG, "onSuccess: 收听统计成功");
            }

            @Override
            public void onFailure(NormalFailed<okhttp3.Call> error) {

            }
        });
    }

    @Override
    public void onPlaybackComplete(String link, int duration) {
        // Completion only switches the play button to its stopped state.
        if(mView !=null)
            mView.updatePlayStatus(false);
    }

    @Override
    public void onPlaybackError(String link, int what, int extra) {
        // Errors are handled the same way as completion, by showing the stopped state.
        if(mView !=null)
            mView.updatePlayStatus(false);
    }

    @Override
    public void onSeekComplete(String link, int currentPos, int duration) {

    }

    @Override
    public void onPlaybackPrepared(String link, int duration) {
        // The prepared duration becomes the seek bar maximum.
        if(mView !=null)
            mView.updateMax(duration);
    }

    @Override
    public void onPlaybackBufferingUpdate(String link, int percent) {

    }

    @Override
    public void onPlayingProgressUpdate(String link, int progress, int duration) {
        if(mView != null){
            // The last argument tells the view whether this update belongs to the record last
            // chosen in changeToPlay.
            mView.updatePlayProgress(link,progress,duration,link.equals(mOldLink));
        }
    }

    @Override
    public void onPlaybackStatusChanged(String link, AudioPlayerHelper.MediaPlayerStatusEnum status) {
        if(status != null){
            switch (status){
                case PAUSED:
                    if(mView !=null)
                        mView.updatePlayStatus(false);
                    break;
                case STARTED:
                    if(mView !=null){
                        mView.updatePlayStatus(true);
                    }
                    checkSource(link);
                    break;
            }
        }
    }

    /**
     * Shows every record whose play path equals the started link, calling uiInitRecord once per
     * match in list order; a link that matches nothing changes nothing.
     */
    private void checkSource(String link) {
        if(link == null)
            return;
        if(mView == null)
            return;
        if(mAlbumBean == null)
            return;
        if(mAlbumBean.getRecords() == null||mAlbumBean.getRecords().isEmpty())
            return;
        List<RecordBean> list = mAlbumBean.getRecords();
        for(int i = 0;i<list.size();i++){
            RecordBean recordBean = list.get(i);
            if(recordBean!=null&&recordBean.getPlaypath()!=null&&link.equals(recordBean.getPlaypath())){
                mView.uiInitRecord(recordBean,i);
            }
        }


    }
}
