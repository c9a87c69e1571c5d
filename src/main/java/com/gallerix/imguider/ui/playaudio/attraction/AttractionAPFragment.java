/*
 * Attraction-tour audio screen that builds a banner, guide header, tags, stats and a horizontal
 * record list, and sends item clicks and record-search results to the attraction presenter.
 * initChildrenPresenter must supply that presenter before the banner, guide header or map toggles
 * are used, since they read it directly. uiInitLine then fills the header and builds the list, and
 * uiInitRecord refreshes the banner for the chosen record. The isIndoorMode flag decides whether
 * indoorMode shows the line's indoor maps, scrolled to the record's map, or the record's spot
 * pictures. Playback and download callbacks reach rows only through the adapter, so they change
 * nothing until initRecyclerView has created it.
 */
package com.gallerix.imguider.ui.playaudio.attraction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.image_scan.ImageScanActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayFragment;
import com.gallerix.imguider.ui.playaudio.AudioPlayFragmentContract;
import com.gallerix.imguider.ui.playaudio.ImageRecyclerAdapter;
import com.gallerix.imguider.ui.playaudio.citytour.CustomBannerImageLoader;
import com.gallerix.imguider.ui.recordsearch.RecordSearchActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.utils.ArrayUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.GuiderBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.ImageTextButton;
import com.gallerix.imguider.weight.banner.Banner;
import com.gallerix.imguider.weight.banner.listener.OnBannerListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AttractionAPFragment extends AudioPlayFragment implements AttractionAPFContract.View {
    public static String TAG = LogUtils.makeLogTag(AttractionAPFragment.class);
    private Banner mBanner;
    private TextView mGuiderName;
    private ImageView mGuiderAuthIcon;
    private TextView mTVTagLeft;
    private TextView mTVTagRight;
    private ImageView mBtnIndoorMap;
    private SimpleDraweeView mGuiderIcon;
    private LinearLayout mLLTag;
    private TextView mTVSpotCount;
    private TextView mTVListeners;
    private TextView mTVTimer;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ImageRecyclerAdapter mAdapter;
    /**
     * True while the banner shows the line's indoor maps instead of the current record's spot
     * pictures; flipped by the map button and by showIndoorMap.
     */
    private boolean isIndoorMode = false;
    /**
     * Copied from the line's hasmap flag on each uiInitLine.
     */
    public boolean haveIndoorMap = false;
    /**
     * Index in the indoor-map list whose URL equals the current record's map, or -1 when none
     * matches; written by checkBanner.
     */
    private int mIndoorMapPos;
    private int mOldPosition = -1; //旧位置
    private ImageTextButton mSearchBtn;
    private RelativeLayout mGuiderInfoRL;
    /**
     * Same presenter as the base fragment's, cast to the attraction type in initChildrenPresenter;
     * null until that call.
     */
    private AttractionAPFPresenter mAttractionPresenter;
    private ImageView ask_guider;
    /**
     * Passes arguments through setArguments so Android keeps them when it re-creates the fragment.
     */
    public static AttractionAPFragment newFragInstance(Bundle bundle){
        AttractionAPFragment f = new AttractionAPFragment();
        f.setArguments(bundle);
        return f;
    }
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        View view=inflater.inflate(R.layout.fragment_ap_attraction, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ap_attraction);
        ask_guider = (ImageView) view.findViewById(R.id.ask_guider);
        ask_guider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mBtnIndoorMap = (ImageView) view.findViewById(R.id.iv_indoor_map);
        // Starts in picture mode, so the button shows the icon that switches to indoor maps.
        mBtnIndoorMap.setImageResource(R.drawable.map_record);
        mBtnIndoorMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between indoor-map and picture mode, swapping the icon so it offers the
                // other mode, then rebuilds the banner for the new mode.
                if (isIndoorMode){
                    mBtnIndoorMap.setImageResource(R.drawable.map_record);
                    isIndoorMode = false ;
                } else {
                    isIndoorMode = true;
                    mBtnIndoorMap.setImageResource(R.drawable.pic_record);
                }
                indoorMode();
            }
        });
        mSearchBtn = (ImageTextButton) view.findViewById(R.id.btn_search_by_number_attraction);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before any checks, so it counts taps even when no
                // search opens.
                MobclickAgent.onEvent(getContext(), "7_0_4");
                if(mAttractionPresenter != null ){
                    LineBean line = mAttractionPresenter.getLineBean();
                    if(line != null ){
                        ArrayList<RecordBean> records = (ArrayList<RecordBean>) line.getRecords();
                        // Search opens only when a line with a record list is loaded; the chosen
                        // record is expected back in onActivityResult.
                        if (records != null){
                            RecordSearchActivity.
                                    startRecordSearchActivityForResult(AttractionAPFragment.this,line.getLineid());
                        }
                    }
                }
            }
        });

        mBanner =(Banner) view.findViewById(R.id.banner_attraction_ap);
        mBanner.setImageLoader(new CustomBannerImageLoader());
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.loggerDebug("Banner","当前点击的位置："+"="+position);

                // Banner clicks open the image viewer only in indoor mode, passing every map URL
                // and the clicked index; for maps "a,b" and position 1 the viewer starts at "b".
                // Picture-mode clicks are only logged.
                if (isIndoorMode){
                    String images = mAttractionPresenter.getLineBean().getMaps();
                    if (images != null ){
                        ImageScanActivity.startImageSacanActivity(images.split(","),position,getContext());
                    }
                }

            }
        });
        mGuiderInfoRL = (RelativeLayout) view.findViewById(R.id.rl_guider_info);
        mGuiderInfoRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Missing line or guide data turns the tap into a logged no-op instead of opening
                // an empty detail screen.
                if(mAttractionPresenter.getLineBean() == null){
                    LogUtils.loggerDebug(TAG,"mLinebean null");
                    return;
                }
                GuiderBean guiderBean = mAttractionPresenter.getLineBean().getGuide();
                if(guiderBean==null){
                    LogUtils.loggerDebug(TAG,"GuiderBean null");
                    return;
                }
                MobclickAgent.onEvent(getContext(), "7_1_4");
                Intent intent = new Intent(getContext(), GuiderDetailActivity.class);
                intent.putExtra("guiderid",guiderBean.getGuideid());
                startActivity(intent);
            }
        });
        mGuiderIcon = (SimpleDraweeView) view.findViewById(R.id.iv_guider_ic_ap_frag);
        mGuiderName = (TextView) view.findViewById(R.id.tv_guider_name_ap_frag);
        mGuiderAuthIcon = (ImageView) view.findViewById(R.id.iv_official);
        mTVSpotCount = (TextView) view.findViewById(R.id.tv_spot_count);
        mTVListeners = (TextView) view.findViewById(R.id.tv_listeners);
        mTVTimer = (TextView)view.findViewById(R.id.tv_time);
        mTVTagLeft = (TextView)view.findViewById(R.id.tv_tag_l);
        mTVTagRight = (TextView)view.findViewById(R.id.tv_tag_r);
        mLLTag = (LinearLayout) view.findViewById(R.id.ll_tag);
        return view;
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {

    }

    /**
     * 更新线路详情页数据
     * @param lineBean
     */
    @Override
    public void uiInitLine(LineBean lineBean) {
        // The base fragment handles the line first; the loading overlay is then dismissed even if
        // the line is null, in which case nothing else changes.
        super.uiInitLine(lineBean);
        hideLoadingNoBack();
        if (lineBean != null){
            if(lineBean.getGuide()!=null){
                Uri uri = Uri.parse(lineBean.getGuide().getHeadimg());
                mGuiderIcon.setImageURI(uri);
                mGuiderName.setText(lineBean.getGuide().getRealname());
                // The badge is shown whenever the guide has any vip value and hidden only when it
                // is null.
                if(lineBean.getGuide().getVip() ==  null){
                    mGuiderAuthIcon.setVisibility(View.GONE);
                }else{
                    mGuiderAuthIcon.setVisibility(View.VISIBLE);
                }
            }
            // Searchable lines show the search button instead of tags; otherwise tags appear only
            // for lines not yet bought, filled from the line's labels into the two tag views.
            if(lineBean.isCansearch()){
                mLLTag.setVisibility(View.GONE);
                mSearchBtn.setVisibility(View.VISIBLE);
            }else {
                mSearchBtn.setVisibility(View.GONE);
                if(lineBean.isBought()){
                    mLLTag.setVisibility(View.GONE);
                }else{
                    mLLTag.setVisibility(View.VISIBLE);
                    StringUtil.dealTag(lineBean.getLabels(), mTVTagLeft, mTVTagRight);
                }
            }

            // Rebinds only item 0 with a payload, so the adapter can update part of that row
            // instead of redrawing it.
            if(lineBean.isBought() && mAdapter != null){
                mAdapter.notifyItemChanged(0,"update_play_or_pause_hide");
            }

            // Concatenating with an empty string turns the count into text; setText(int) would
            // treat the number as a resource id.
            mTVListeners.setText(""+lineBean.getVisits());
            // A time label of 45 is shown as "45min".
            mTVTimer.setText(lineBean.getTimelabel()+"min");
            if (lineBean.isHasmap()){
                haveIndoorMap = true;
            }else{
                haveIndoorMap = false;
            }
            // Reads the ask-guider icon's on-screen x and y and hands them to the base fragment to
            // place the question icon.
            int[] location = new int[2];
            ask_guider.getLocationOnScreen(location);
            setQuesIconMarginBtm(location[0],location[1]);
            // Each line update rebuilds the list, replacing the previous adapter and layout
            // manager.
            initRecyclerView(lineBean.getRecords());
        }

    }

    @Override
    public void uiInitRecord(RecordBean recordBean,int position) {
        // After the base class handles the newly chosen record, logs an analytics event and
        // rebuilds the banner.
        super.uiInitRecord(recordBean,position);
        MobclickAgent.onEvent(getContext(), "4_0_2");
        banner(recordBean);
    }


    /**
     * Refreshes the banner through indoorMode, which reads the presenter's checked record rather
     * than the record passed in.
     */
    public void banner(RecordBean recordBean){

        String [] pics =  recordBean.getSpotpictures().split(",");
        if(pics != null){
            List<String> images = new ArrayList<String >();
            for (int i = 0 ; i < pics.length ;i++ ){
                images.add(pics[i]);
            }

           indoorMode();


        }
    }

    /**
     * 向导答疑功能 点击处理。
     */
    @Override
    protected void askGuider() {
        // Opens the question list for the current line; does nothing before a line is loaded.
        LineBean lineBean = mAttractionPresenter.getLineBean();
        if(lineBean!=null){
            UserQuestionsActivity.startUserQuestionActivity(getContext(),lineBean.getLineid());
        }
    }

    /**
     * 图片浏览显示室内图功能 点击处理。
     */
    @Override
    protected  void showIndoorMap(){


        // Same toggle as the map button's listener, so both entry points keep the flag and the
        // icon in step.
        if (isIndoorMode){
            mBtnIndoorMap.setImageResource(R.drawable.map_record);
            isIndoorMode = false ;
        } else {
            isIndoorMode = true;
            mBtnIndoorMap.setImageResource(R.drawable.pic_record);
        }
        indoorMode();

    }

    /**
     * UI更新当前播放进度
     * @param progress
     */
    @Override
    public void updatePlayingProgress(int progress) {
        // Forwards the value to the adapter with playing set to true; before initRecyclerView
        // there is no adapter and the update is dropped.
        if(mAdapter != null){
            mAdapter.notifyItemPlayStatusChanged(progress,true);
        }
    }

    /**
     * 判断点击图片浏览按钮之后的状态，以及 banner的更新。
     */
    private void indoorMode(){

        // The presenter's checked position must index into the line's records, because get runs
        // before any range check.
        LineBean line = mAttractionPresenter.getLineBean();
        if (line != null){
            RecordBean recordBean =  line.getRecords().get(mAttractionPresenter.getCheckedPosition());
            if (recordBean != null ){
                if (isIndoorMode ){

                    // Indoor mode: maps "m1,m2,m3" with record map "m2" fill the banner and move
                    // it to page 1, with auto-play stopped so it stays on that map.
                    String indoorImages = line.getMaps();

                    if (indoorImages != null ) {
                        ArrayList<String>  imgArr = (ArrayList<String>) ArrayUtils.arrayToList (indoorImages.split(","));
                        if (imgArr != null){
                            initBannerViewParent(mBanner,imgArr);
                            checkBanner(imgArr,recordBean.getMap());
                            mBanner.stopAutoPlay();
                        }
                    }


                } else {

                    // Picture mode: a null or empty spot-picture string leaves the banner as it
                    // was.
                    String imgs = recordBean.getSpotpictures();
                    if (imgs != null ){
                        if (!imgs.isEmpty()){
                            initBannerViewParent(mBanner,ArrayUtils.arrayToList(imgs.split(",")));
                        }
                    }

                }
            }
        }
    }

    /**
     * 根据uri 比对后决定banner 的position 默认为-1
     *
     * @param images
     * @param uri
     */
    private void checkBanner(List<String> images,String uri){
        // Returns without touching the banner when there are no images, no banner or no record map
        // URI.
        if(images == null || images.isEmpty() || mBanner == null || uri == null) return;
        // Stays -1 when no URL matches; that value is stored and still passed to setCurrentPage.
        // For images [a,b,c] and uri "c" the loop stops at 2.
        int position = -1;
        for(int i=0 ; i < images.size(); i++){
            if(uri.equals(images.get(i))){
                position = i;
                break;
            }
        }
        mIndoorMapPos = position ;
        mBanner.setCurrentPage(position, false);

    }

    @Override
    public void updateMax(int max) {

    }


    /**
     * 当第二个页面 搜索录音 或 购买线路 返回后所触发的。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.loggerDebug(TAG,resultCode+"结果码：");
        // Request 16 with result 17 carries a record index; a missing extra defaults to -1 and is
        // ignored.
        if(requestCode == 16 && resultCode == 17 ){
            if(data!=null){
                int position = data.getIntExtra("data_result_key_record_search",-1);
                if(position!=-1){
                    jumpToItem(position);
                }
            }
        }

        else if (requestCode == 200  && resultCode == 115  ) {

          // Request 200 with result 115 reloads the line through the base class, offers the
          // download dialog and shows the loading overlay, which uiInitLine dismisses.
          LogUtils.loggerDebug(TAG,"线路购买成功");
            super.initData();
            showDLDialog();

            showLoadingNoBack();
        }

        else if (requestCode == 300  && resultCode == 115  ) {

            // Request 300 with result 115 reloads the line without the dialog or the overlay.
            LogUtils.loggerDebug(TAG,"线路购买成功");
            super.initData();

        }else{
            // Every other request and result pair reaches this log, including ones unrelated to
            // purchase.
            LogUtils.loggerDebug(TAG,"线路购买失败");
        }
        // The base fragment receives every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当记录搜索返回带position的时候 所触发行为。
     * @param position
     */
    private  void jumpToItem(int position){
        // Scrolls the record to the list's leading edge and plays it through the same presenter
        // path as a tap, passing no item view.
        if(position >= 0 && mAttractionPresenter != null && mAttractionPresenter.getLineBean()!=null){
            mLayoutManager.scrollToPositionWithOffset(position,0);
            mAttractionPresenter.onItemClick(null,position);
        }
    }

    /**
     * 下载线路提醒弹窗
     */
    public void showDLDialog(){
        // The positive button starts the presenter's download; without a presenter it just closes
        // the dialog.
        MaterialDialog  dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.tips)
                .content(R.string.attraction_down_tips)
                .positiveText(R.string.download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(mAttractionPresenter == null ){
                            dialog.dismiss();
                            return;
                        }

                        mAttractionPresenter.download();
                    }
                })
                .negativeText(R.string.cancle)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }


    /**
     * 初始化子类Presenter
     * @param presenter
     */
    @Override
    public void initChildrenPresenter(AudioPlayFragmentContract.Presenter presenter) {
        // The base fragment must hold an AttractionAPFPresenter; any other presenter type makes
        // this cast throw ClassCastException.
        mAttractionPresenter = (AttractionAPFPresenter) presenter;
    }

    /**
     * 更新播放UI
     *
     * @param postions
     * @param isPlaying
     */
    @Override
    public void updateSubPlayStatus(int postions, boolean isPlaying) {


        // A position of -1 means no current item and is ignored; item 0 also reports play or pause
        // to analytics, and every valid item has its background and play state refreshed.
        if (mAdapter != null && postions != -1) {

            if (postions == 0) {
                if (isPlaying) {
                    MobclickAgent.onEvent(getContext(), "7_0_1");
                } else {
                    MobclickAgent.onEvent(getContext(), "7_0_2");
                }
            }
            mAdapter.notifyItemBackgroundChanged(postions);
            mAdapter.notifyItemPlayStatusChanged(postions, isPlaying);

            if (mRecyclerView != null && mOldPosition != postions) {

            }

        }
    }

    /**
     * 更新下载进度。
     * @param playPosition
     */
    @Override
    public void updateSubDownloadProgress(int playPosition) {
        // Rebinds just the given row with the download-status payload instead of redrawing the
        // whole list.
        if(mAdapter!=null){
            LogUtils.loggerDebug(TAG,"状态更新");
            mAdapter.notifyItemChanged(playPosition,"update_dl_status");
        }
    }




    /**
     * init Adapter
     */
    public void initRecyclerView(List<RecordBean> recordBeans)
    {

        // A null or empty list leaves any earlier adapter and the spot count unchanged.
        if(recordBeans == null || recordBeans.isEmpty()){
            return;
        }
        // getResources throws when the fragment is not attached, so a failure only skips the count
        // text; five records show "5" followed by the count string.
        try{
            if(mTVSpotCount!=null && getResources() != null){
                mTVSpotCount.setText(recordBeans.size()+getResources().getString(R.string.count));
            }
        }catch (Exception e){
            e.printStackTrace();
        }




        // A fresh horizontal manager and adapter are created on every call; jumpToItem scrolls
        // through this manager, so it needs this method to have run.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 创建Adapter，并指定数据集
        mAdapter = new ImageRecyclerAdapter(getActivity(), recordBeans);
        // Row taps and play/pause taps both go to the presenter's onItemClick, so either one plays
        // the record if it is playable.
        mAdapter.setOnItemClickListener(new ImageRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if(mAttractionPresenter != null){
                    mAttractionPresenter.onItemClick(itemView,position);
                }

            }

            @Override
            public void onPlayPauseClick(View itemView, int position) {
                if(mAttractionPresenter!=null){
                    mAttractionPresenter.onItemClick(itemView,position);
                }
            }
        });

        // Each pass overwrites bought, so it ends as the canplay flag of the last record. Index 0
        // is skipped, so a one-record list leaves it false; flags [true,false,true] give true.
        boolean bought = false;
        for(int i = 1 ; i < recordBeans.size();i++){
            bought = recordBeans.get(i).isCanplay();
        }
        mAdapter.setBought(bought);

        // 设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        showMoreInfo();

    }
}
