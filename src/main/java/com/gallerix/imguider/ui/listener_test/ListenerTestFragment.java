/*
 * Shows one city guide line: a first-run hint overlay, the guide's profile, a horizontal list of
 * stops, numbered map markers, a buy-or-tour action and a trial audio clip. initData reads the
 * fragment arguments and asks the presenter for the line detail with result ID 21. The answer
 * comes back through updateUI, which stores it in cityLineDetail and fills the views. Most click
 * handlers, the list callback and the trial player read that shared cityLineDetail, so they depend
 * on that load having finished. The login and payment screens return to onActivityResult, which
 * reloads the detail with the current token, while trial audio runs on the host activity's
 * AudioService.
 */
package com.gallerix.imguider.ui.listener_test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.ListenerTestAdapter;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.musicview.MusicPlayerView;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.map.MapHelper;
import com.gallerix.imguider.ui.pay.PayActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.requestbean.RpCityLineDetail;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpOrderCheck;
import com.gallerix.imguider.weight.ImageUtil;
import com.gallerix.imguider.weight.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, map-status, image-load and list-item listener, so the overrides below are
 * entry points for several different sources.
 */
public class ListenerTestFragment extends BaseFragment implements ListenerTestFragmentContrat.View,
        BaiduMap.OnMapStatusChangeListener, View.OnClickListener, ImageUtil.onImageLoadFinish, ListenerTestAdapter.onItemListener {
    private ImageView iv_official;
    private ImageView line_listen_test;
    private TextView tv_shopping, tv_tour;
    private LinearLayout ll_shopping;
    private TextView tv_guider_name_ap_frag, tv_spot, tv_open_time, tv_listen, tv_tag, tv_tag1, tv_price;
    private SimpleDraweeView iv_guider_ic_ap_frag, img_top;
    private RatingBar rtb_guider_star;
    private RecyclerView recy_line;
    private MapView mMap;
    /**
     * Created in loadView, before any view is found, and used for every detail request on this
     * screen.
     */
    private ListenerTestFragmentPresenter mTestFragmentPresenter;
    private BDLocationInfo locationInfo;
    private MapHelper mapHelper;
    private ListenerTestAdapter listenerTestAdapter;
    /**
     * Marker layout inflated once with no parent and handed to MapHelper for every stop marker.
     */
    private View mark_view;
    /**
     * Kept from onAttach so that findView can build the adapter and layout manager with it, and so
     * that later handlers can use it.
     */
    private Context context;
    /**
     * Rotating play button for the trial clip; its state follows the audio callbacks registered in
     * tryListen, not its own clicks.
     */
    private MusicPlayerView mListenerTestBtn;
    private RelativeLayout autorl_listen_mask;
    /**
     * Preference key for the first-run hint; false, which is also the default when unset, means
     * the overlay is still shown.
     */
    private static String LISTEN_TEST_MASK = "listen_test_mask";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        mTestFragmentPresenter = new ListenerTestFragmentPresenter(this);
        // Inflated without a parent so the same view can be reused as the marker for each stop.
        mark_view = inflater.inflate(R.layout.marker_text, null);
        return inflater.inflate(R.layout.fragment_listener_test, container, false);
    }

    @Override
    public void findView(View view) {
        autorl_listen_mask = view.findViewById(R.id.autorl_listen_mask);
        line_listen_test = view.findViewById(R.id.line_listen_test);
        // The adapter is built here but attached to the list only in initData.
        listenerTestAdapter = new ListenerTestAdapter(context, R.layout.lisenter_test_item);
        tv_shopping = (TextView) view.findViewById(R.id.tv_shopping);

        mMap = (MapView) view.findViewById(R.id.mMap);
        ll_shopping = view.findViewById(R.id.ll_shopping);
        tv_tour = view.findViewById(R.id.tv_tour);
        tv_guider_name_ap_frag = view.findViewById(R.id.tv_guider_name_ap_frag);
        iv_guider_ic_ap_frag = view.findViewById(R.id.iv_guider_ic_ap_frag);

        tv_spot = view.findViewById(R.id.tv_spot);
        tv_open_time = view.findViewById(R.id.tv_open_time);
        tv_listen = view.findViewById(R.id.tv_listen);
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag1 = view.findViewById(R.id.tv_tag1);
        tv_price = view.findViewById(R.id.tv_price);
        rtb_guider_star = view.findViewById(R.id.rtb_guider_star);
        recy_line = view.findViewById(R.id.recy_line);
        img_top = view.findViewById(R.id.img_top);
        iv_official = view.findViewById(R.id.iv_official);
        mListenerTestBtn = view.findViewById(R.id.mv_test);
        // Hides the parent's menu button only when a title bar exists; INVISIBLE keeps its space
        // in the layout.
        if (getTitlePrarent() != null) {
            getMenuBtn().setVisibility(View.INVISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal layout, so the stops scroll sideways under the map.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_line.setLayoutManager(linearLayoutManager);

        listenerTestAdapter.setOnItemListener(this);
    }

    @Override
    public void setListener() {
        tv_shopping.setOnClickListener(this);
        tv_tour.setOnClickListener(this);
        mListenerTestBtn.setOnClickListener(this);
        iv_guider_ic_ap_frag.setOnClickListener(this);

        // First run only: the hint image follows the app language, and any language not listed
        // falls back to the same image as CHINESE.
        if (PreferenceUtils.INSTANCE.getBoolean(LISTEN_TEST_MASK, false) == false) {
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    line_listen_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_scenic_try_j));
                    break;
                case F_CHINESE:
                    line_listen_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_scenic_try_f));
                    break;
                case ENGLISH:
                    line_listen_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_scenic_try_e));
                    break;
                default:
                    line_listen_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_scenic_try_j));
                    break;
            }

            autorl_listen_mask.setVisibility(View.VISIBLE);
            // Only this branch gives the mask a click listener; once the mask is dismissed, later
            // runs take the else branch and keep it GONE.
            autorl_listen_mask.setOnClickListener(this);

        } else {
            autorl_listen_mask.setVisibility(View.GONE);

        }
    }

    /**
     * Line to load, taken from the arguments or from the location's view ID, and reused by
     * onActivityResult for reloads.
     */
    private String lineId;
    /**
     * Last loaded detail; null until the first result-21 response, which is why several handlers
     * check it before use.
     */
    private RpCityLineDetail cityLineDetail;

    @Override
    public void initData() {
        // The adapter is attached before loading, so setRecordsBeen in updateUI fills a list that
        // is already bound.
        recy_line.setAdapter(listenerTestAdapter);
        initPageData();
    }

    private void initPageData() {
        // Expects arguments holding a serializable "location", a "lineId" string, or both; with
        // neither, only a toast is shown and nothing loads.
        locationInfo = (BDLocationInfo) getArguments().getSerializable("location");
        lineId = getArguments().getString("lineId");

        if (locationInfo == null && TextUtils.isEmpty(lineId)) {
            Toast.makeText(context, R.string.data_error, Toast.LENGTH_SHORT).show();
        } else {
            // An explicit lineId wins; the location supplies the ID only when lineId is empty.
            if (locationInfo != null && TextUtils.isEmpty(lineId)) {
                lineId = locationInfo.getViewID();
            }
            // Built once and reused when initPageData runs again after an authentication failure.
            if (mapHelper == null) {
                mapHelper = new MapHelper(mMap, context, locationInfo);
            }
            // The loading view is hidden in updateUI for both success and error results.
            showLoadingView();
            // A logged-in user sends their token, otherwise an empty token is sent; the 21 comes
            // back as resultID in updateUI.
            if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                mTestFragmentPresenter.getCityLineExplain(21, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), lineId);
            } else {
                mTestFragmentPresenter.getCityLineExplain(21, "", lineId);
            }
        }
    }

    @Override
    public void initPresenter(ListenerTestFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's ID; views without a case do nothing.
        switch (view.getId()) {
            case R.id.autorl_listen_mask:
                autorl_listen_mask.setVisibility(View.GONE);
                // Persisting the flag makes setListener skip the overlay on every later visit.
                PreferenceUtils.INSTANCE.saveBoolean(LISTEN_TEST_MASK, true);
                break;
            case R.id.tv_shopping:
                // A logged-out user goes to login with request code 200, the same code used for
                // payment, so one check in onActivityResult covers both.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 200);
                } else {
                    // The detail has not arrived yet, so the user is asked to retry instead of
                    // opening payment without data.
                    if (cityLineDetail == null) {
                        Toast.makeText(context, R.string.data_error_loading_agin, Toast.LENGTH_SHORT).show();
                    } else {
                        MobclickAgent.onEvent(context, "3_1_3");
                        Intent intent = new Intent(context, PayActivity.class);
                        // Passes the line's thumbnail, name, price, ID and pay type to the payment
                        // screen, tagged as a "line" purchase.
                        intent.putExtra("header_url", cityLineDetail.getThumbs());
                        intent.putExtra("line_name", cityLineDetail.getLinename());
                        intent.putExtra("price", cityLineDetail.getPrice());
                        intent.putExtra("lineId", cityLineDetail.getLineid());
                        intent.putExtra("paytype", cityLineDetail.getPaytype());
                        intent.putExtra("type", "line");
                        this.startActivityForResult(intent, 200);
                    }
                }
                break;
            case R.id.tv_tour:
                MobclickAgent.onEvent(context, "3_1_4");
                // Opens the full audio tour; a line type of "1" maps to mode 0 and any other type
                // maps to mode 1.
                AudioPlayActivity.startAudioPlayActivity(context, cityLineDetail.getLineid(), null, cityLineDetail.getType().equals("1") ? 0 : 1);
                break;
            case R.id.iv_guider_ic_ap_frag:
                // The guide profile opens only once the detail is loaded, because the guide ID
                // comes from it.
                if (cityLineDetail != null) {
                    MobclickAgent.onEvent(context, "3_1_2");
                    Intent intent = new Intent(context, GuiderDetailActivity.class);
                    intent.putExtra("guiderid", cityLineDetail.getGuideid());
                    context.startActivity(intent);
                }
                break;
            case R.id.mv_test:
                // The trial needs the play path from the loaded detail, so the click is ignored
                // until the detail exists.
                if (cityLineDetail != null) {
                    tryListen();
                }
                break;
        }
    }

    /**
     * Switches the screen to its bought state: it shows the download hint, hides the purchase row
     * and reveals the tour button.
     */
    public void changeStates(RpOrderCheck orderCheck) {
        showDLDialog();
        ll_shopping.setVisibility(View.GONE);
        tv_tour.setVisibility(View.VISIBLE);

    }


    public void showDLDialog() {

        // One-button dialog that closes when its only button is pressed.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.tips)
                .content(R.string.download_tips)
                .positiveText(R.string.yes_got_it)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 200 with result 115 triggers a reload, and only when a user is now logged
        // in, so the bought state and prices refresh with the new token.
        if (requestCode == 200 && resultCode == 115) {
            if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                showLoadingNoBack();
                mTestFragmentPresenter.getCityLineExplain(21, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), lineId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateUI(Object object, int resultID) {
        // Both loading indicators are cleared first, so any result ends the spinner started by
        // initPageData or onActivityResult.
        hideLoadingNoBack();
        hideLoadingView();
        switch (resultID) {
            // Result -1 always carries a NormalFailed; an authentication failure clears the stored
            // user and reruns initPageData, which then loads as a guest with an empty token.
            case -1://网络连接错误处理方式
                NormalFailed normalFailed = (NormalFailed) object;
                if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                    PreferenceUtils.INSTANCE.saveUserInfo(null);
                    Toast.makeText(context, context.getString(R.string.login_outoff_time), Toast.LENGTH_SHORT).show();
                    initPageData();
                } else {
                    Toast.makeText(context, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 21:
                // A result 21 whose payload is not an RpCityLineDetail is ignored.
                if (object instanceof RpCityLineDetail) {
                    cityLineDetail =  (RpCityLineDetail) object;
                    // The official badge appears for any vip value other than 0.
                    if(cityLineDetail.getGuide().getVip()==0){
                        iv_official.setVisibility(View.GONE);
                    }else{
                        iv_official.setVisibility(View.VISIBLE);
                    }
                    listenerTestAdapter.setRecordsBeen(cityLineDetail.getRecords());
                    iv_guider_ic_ap_frag.setImageURI(cityLineDetail.getGuide().getHeadimg());
                    tv_guider_name_ap_frag.setText(cityLineDetail.getGuide().getRealname());
                    img_top.setImageURI(cityLineDetail.getPictures());
                    StringUtil.dealTag(cityLineDetail.getLabels(), tv_tag, tv_tag1);
                    tv_open_time.setText(cityLineDetail.getTimelabel() +  context.getString(R.string.mins));
                    tv_spot.setText(cityLineDetail.getRecordcount()+"");
                    tv_listen.setText(cityLineDetail.getVisits()+"");

                    // Each record gets a marker labelled with its position plus one, so index 0
                    // becomes "1"; a record without coordinates gets no marker but still uses up
                    // its number, so the labels can skip.
                    for (int i = 0; i < cityLineDetail.getRecords().size(); i++) {
                        String Lat = "";
                        String Lng = "";
                        // The try block keeps one bad record from ending the loop; Lat and Lng
                        // stay empty and that record is skipped.
                        try {
                            Lat = cityLineDetail.getRecords().get(i).getLat();
                            Lng = cityLineDetail.getRecords().get(i).getLng();
                        } catch (Exception e) {

                        }
                        if (!TextUtils.isEmpty(Lat)&&!TextUtils.isEmpty(Lng)) {
                            mapHelper.getOverlayOptions(mark_view, Double.parseDouble(Lat), Double.parseDouble(Lng), (i + 1) + "");
                        }
                    }
                    getTitleTV().setText(cityLineDetail.getLinename());
                    // A bought line hides the purchase row and shows the tour button; an unbought
                    // line does the reverse.
                    if (cityLineDetail.isBought()) {
                        ll_shopping.setVisibility(View.GONE);
                        tv_tour.setVisibility(View.VISIBLE);
                    } else {
                        ll_shopping.setVisibility(View.VISIBLE);
                        tv_tour.setVisibility(View.GONE);
                    }

                    // The score is divided by 10 and rounded up, so "45" gives 4.5 and then 5
                    // stars, while "40" gives 4; a missing score shows 4 stars.
                    if (!TextUtils.isEmpty(cityLineDetail.getScore())) {
                        double s = Double.valueOf(cityLineDetail.getScore()) / 10;
                        float sInt = (float) Math.ceil(s);
                        rtb_guider_star.setStar(sInt);
                    } else {
                        rtb_guider_star.setStar(4);
                    }
                    tv_price.setText(cityLineDetail.getPrice());
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        String Lat = "";
        String Lng = "";
        Lat = cityLineDetail.getRecords().get(position).getLat();
        Lng = cityLineDetail.getRecords().get(position).getLng();
        if (!TextUtils.isEmpty(Lat)&&!TextUtils.isEmpty(Lng)) {
            LatLng latLng = new LatLng(Double.parseDouble(Lat), Double.parseDouble(Lng));
            mapHelper.notifyLatLngChanged(latLng);
        } else {
            Toast.makeText(context, "未获取到该景点坐标", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void imageHandlerComplete(Bitmap bitmap, Object object) {
        RpCityLineDetail.RecordsBean recordsBean = (RpCityLineDetail.RecordsBean) object;
        if(TextUtils.isEmpty(recordsBean.getLat())&&TextUtils.isEmpty(recordsBean.getLng())){
        }


    }

    @Override
    public void imageHandlerFailed(Object o) {
        RpCityLineDetail.RecordsBean recordsBean = (RpCityLineDetail.RecordsBean) o;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_scenic_icon);


    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must receive the fragment's lifecycle calls to resume and pause its
        // rendering.
        mMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops only while the screen is on, so a pause caused by the screen turning off
        // leaves the trial audio playing.
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            stopListen();
        }
        mMap.onPause();
    }

    @Override
    public void onDestroy() {
        // Only one of these runs: the helper's closeLocation when a helper exists, otherwise the
        // MapView's own onDestroy.
        if (mapHelper != null) {
            mapHelper.closeLocation();
        } else {
            mMap.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Assumes the host is a ListenerTestActivity; it does nothing when the activity or its
     * AudioService is missing. It registers a status listener, then gives the service a one-item
     * play list holding this line's clip.
     */
    private void tryListen() {
        ListenerTestActivity activity = (ListenerTestActivity) getActivity();
        if (activity != null) {

            AudioService service = activity.getAudioService();
            if (service != null) {
                // Each callback compares its link with this line's play path, so events for other
                // audio leave the button alone.
                activity.setOnTryListenStatusListener(new BaseActivity.OnTryListenStatusUpdate() {
                    @Override
                    public void onPlayComplete(String link) {
                        if (link.equals(cityLineDetail.getPlaypath())) {
                            mListenerTestBtn.stop();
                        }
                    }

                    @Override
                    public void onPlayFailed(String link) {
                        if (link.equals(cityLineDetail.getPlaypath())) {
                            mListenerTestBtn.stop();
                        }
                    }

                    @Override
                    public void onPlayStart(String link) {
                        if (link.equals(cityLineDetail.getPlaypath())) {
                            MobclickAgent.onEvent(context, "3_0_1");
                            mListenerTestBtn.start();
                        }
                    }

                    @Override
                    public void onPlayPaused(String link) {
                        if (link.equals(cityLineDetail.getPlaypath())) {
                            MobclickAgent.onEvent(context, "3_0_2");
                            mListenerTestBtn.stop();
                        }
                    }

                    @Override
                    public void onPlayProgressUpdate(String link, int progress, int duration) {
                        if (link.equals(cityLineDetail.getPlaypath())) {
                            if (mListenerTestBtn != null) {
                                if (!mListenerTestBtn.isRotating()) {
                                    mListenerTestBtn.start();
                                }
                                // Max and progress are both divided by 1000, so they stay in the
                                // same unit; for example, 90000 and 30000 become 90 and 30.
                                mListenerTestBtn.setMax(duration / 1000);
                                mListenerTestBtn.setProgress(progress / 1000);
                            }
                        }
                    }
                });

                // The trial clip is described by the line's play path and thumbnail and marked as
                // a network source.
                AudioInfo info = new AudioInfo();
                info.setmLink(cityLineDetail.getPlaypath());
                info.setAlbumUrl(cityLineDetail.getThumbs());
                info.setUi_type(1);
                info.setmForm(AudioInfo.AudioSourceFrom.NET);

                Intent intent1 = new Intent(getContext(), AudioService.class);
                intent1.putExtra("start_with_audio_info", info);

                AudioPlayerHelper helper = service.getAudioHelper();
                // The play list is set only when the service has a player helper; index 0 is its
                // only entry.
                if (helper != null) {
                    List<AudioInfo> playList = new ArrayList<>();
                    playList.add(info);
                    service.setPlayList(playList, 0);
                }
            }
        }
    }

    /**
     * The button is always stopped, but the service is stopped and the listener cleared only when
     * the current audio is this line's trial clip, so other audio keeps playing.
     */
    private void stopListen() {
        if (mListenerTestBtn != null) {
            mListenerTestBtn.stop();
        }

        ListenerTestActivity activity = (ListenerTestActivity) getActivity();
        if (activity != null) {
            AudioService service = activity.getAudioService();
            if (service != null) {
                AudioInfo tempInfo = service.getAudioHelper().getmAudioInfo();
                if (tempInfo != null) {
                    try {
                        if (cityLineDetail.getPlaypath().equals(service.getAudioHelper().getmAudioInfo().getmLink())) {
                            activity.setOnTryListenStatusListener(null);
                            service.stop();
                        }
                    } catch (Exception e) {
                        // Any exception in the comparison, such as no loaded detail or no link,
                        // falls back to stopping anyway.
                        activity.setOnTryListenStatusListener(null);
                        service.stop();
                    }
                }
            }
        }
    }

}
