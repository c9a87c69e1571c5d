/*
 * Shows one scenic spot's details: a header with its name, picture and expandable introduction,
 * then a list of guide lines that can be opened or previewed. On each resume it asks the presenter
 * for the spot's data with result id 14, and the presenter calls back updateUI, which fills the
 * adapter, header and title bar and then places the first-run hint overlay. Preview playback goes
 * through the hosting ScenicDetailActivity's AudioService: tryListen registers a status listener
 * that drives the tapped MusicPlayerView, and onPause pauses matching audio and removes that
 * listener. mContext is set in onAttach, so it is in place before loadView and findView use it.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.content.Context;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.ScenicDetailAdapter;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.musicview.MusicPlayerView;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.map.MapUtil;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.MoreTextView;
import com.gallerix.imguider.weight.ParallaxListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ScenicDetailFragment extends BaseFragment implements ScenicDetailFragmentContrat.View, AdapterView.OnItemClickListener {
    /**
     * Guide lines from the last successful load; an index here equals an adapter position, so it
     * is offset from list positions by two in onItemClick.
     */
    private List<RpCityGuider.LinesBean> mGuiderBean;
    private ScenicDetailAdapter mScenicAdapter;
    private MoreTextView mt_more;
    private RelativeLayout rl_base,scenic_detail_mask,rl_listen_test;
    private View mTopView;
    private ParallaxListView mParallaxListView;
    private BDLocationInfo mAppInfo;
    private Context mContext;
    private TextView tv_view_name;
    private ScenicDetailFragmentPresenter mPresenter;
    private ImageView img_merge,img_back,img_guider,img_listen_test,img_click;
    private RpCityGuider cityGuider;
    private RelativeLayout linear_base_frag_title;
    private MapUtil mapUtil;
    /**
     * One false entry per guide line, rebuilt on every successful load.
     */
    private List<Boolean> mPlayStatus;
    /**
     * Preference key; once true, the first-run hint overlay is never shown again.
     */
    private static String SCENIC_MASK = "scenic_mask";

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created here because mContext was already set by onAttach, which runs
        // before the view is created.
        mPresenter = new ScenicDetailFragmentPresenter(this, mContext);
        // The header is inflated with no parent so it can later be added to the list with
        // addHeaderView.
        mTopView = inflater.inflate(R.layout.top_scenic_detail, null);
        return inflater.inflate(R.layout.fragment_scenic_detail, container, false);
    }

    @Override
    public void findView(View view) {
        scenic_detail_mask = (RelativeLayout)view.findViewById(R.id.scenic_detail_mask);
        img_click = (ImageView)view.findViewById(R.id.img_click);
        img_listen_test = (ImageView)view.findViewById(R.id.img_listen_test);
        rl_listen_test = (RelativeLayout)view.findViewById(R.id.rl_listen_test);
        mapUtil = new MapUtil(mContext);
        mt_more = (MoreTextView) mTopView.findViewById(R.id.mt_more);
        rl_base = (RelativeLayout) mTopView.findViewById(R.id.rl_base);
        tv_view_name = (TextView) mTopView.findViewById(R.id.tv_view_name);
        mParallaxListView = (ParallaxListView) view.findViewById(R.id.recycle);
        linear_base_frag_title = (RelativeLayout) view.findViewById(R.id.linear_base_frag_title);
        img_back = (ImageView) view.findViewById(R.id.iv_base_frag_back);
        img_merge = (ImageView) mTopView.findViewById(R.id.img_merge);
        img_guider = (ImageView) mTopView.findViewById(R.id.img_guider);
        // Links the expand arrow image to the introduction text so MoreTextView can update it when
        // the text expands or collapses.
        mt_more.setExpandView(img_merge);

        // Tapping anywhere on the header block toggles the introduction, passing the current
        // expanded state to changeText.
        rl_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mt_more.isExpand()) {
                    mt_more.changeText(true);
                } else {
                    mt_more.changeText(false);
                }
            }
        });
        if (mScenicAdapter == null) {
            mScenicAdapter = new ScenicDetailAdapter(R.layout.scenic_detail_list_item, mContext);
        }
        mParallaxListView.setOnItemClickListener(this);
        mParallaxListView.setLoadFinish(true);
        // The adapter reports which row's preview button was tapped, and the button itself is cast
        // to MusicPlayerView so playback callbacks can animate it.
        mScenicAdapter.setPlayListener(new ScenicDetailAdapter.OnTryPlayButtonClickListener() {
            @Override
            public void onListenBtnClick(View btn, int position) {
                tryListen(position,(MusicPlayerView)btn);
            }
        });
        resizeTitleBar(linear_base_frag_title);
        // The shared title bar starts fully transparent and its menu button hidden; the scroll
        // listener then changes the alpha.
        if(getTitlePrarent() !=null) {
            getTitlePrarent().setBackground(ContextCompat.getDrawable(mContext, R.drawable.listener_test_top));
            getTitlePrarent().setAlpha(0f);//透明度0%完全透明
            getMenuBtn().setVisibility(View.INVISIBLE);
        }
        // The header must be added before setAdapter so the list wraps the adapter with its header
        // rows.
        mParallaxListView.addHeaderView(mTopView);
        mParallaxListView.setAdapter(mScenicAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int clickPosition = position - 2;
        if(clickPosition>=0) {
            MobclickAgent.onEvent(mContext, "6_1_2");
            AudioPlayActivity.startAudioPlayActivity(mContext,mGuiderBean.get(clickPosition).getLineid(),null,1);
        }
    }

    @Override
    public void setListener() {
        //导航
        img_guider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until data has loaded, because the coordinates come from
                // cityGuider.
                if(cityGuider!=null)mapUtil.setLatitude(cityGuider.getLat(),cityGuider.getLng());
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScenicDetailActivity) mContext).finish();
            }
        });
        mParallaxListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fades between the title bar and the floating back button as the list scrolls: v
                // is scroll distance over header height minus 10. With a 410 px header and 200 px
                // scrolled, v is 0.5, so both get alpha 0.5; at 400 px v reaches 1.
                int height = listViewScrollY();//获取滑动距离
                float img_height = mParallaxListView.getHeaderView().getHeight();//headerview的高度
                float abs = Math.abs(height);//滑动距离的绝对值
                float v = abs / (img_height - 10);//滑动距离百分比
                getTitlePrarent().setAlpha(1 - v);
                img_back.setAlpha(v);
            }
        });

        // The hint overlay is shown only until the user has dismissed it once; its images are
        // chosen by app language, with Simplified Chinese as the fallback.
        if(!PreferenceUtils.INSTANCE.getBoolean(SCENIC_MASK,false)){

            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_try_j));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_detail_j));
                    break;
                case F_CHINESE:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_try_f));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.scenic_click_icon));
                    break;
                case ENGLISH:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_try_e));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_detail_e));
                    break;
                default:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_try_j));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.guide_scenic_detail_j));
                    break;
            }
            scenic_detail_mask.setVisibility(View.VISIBLE);
            // Two taps dismiss the overlay: the first swaps the preview-button hint for the
            // row-tap hint, and the second hides the overlay and stores the flag.
            scenic_detail_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rl_listen_test.getVisibility() == View.VISIBLE){
                        rl_listen_test.setVisibility(View.GONE);
                        img_click.setVisibility(View.VISIBLE);
                    }else{
                        scenic_detail_mask.setVisibility(View.GONE);
                        PreferenceUtils.INSTANCE.saveBoolean(SCENIC_MASK,true);
                    }
                }
            });
        }
    }
    /**
     * Estimates scroll distance from the second visible child, assuming all rows share its height:
     * with first visible position 3, child top -40 and height 100, it returns 340. Returns 0 when
     * fewer than two children are laid out.
     */
    private int listViewScrollY() {
        View c = mParallaxListView.getChildAt(1);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mParallaxListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }
    @Override
    public void initData() {
        // The spot comes in the fragment arguments under "location"; when it is missing only a
        // toast is shown here, and InitDataPage then finishes the activity.
        mAppInfo = (BDLocationInfo) getArguments().getSerializable("location");
        if (mAppInfo == null) {
            Toast.makeText(mContext, R.string.scenic_info_error, Toast.LENGTH_SHORT).show();
        } else {
            showLoadingView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs on every resume, so returning to the screen fetches the data again.
        InitDataPage();
    }

    private void InitDataPage() {
        // Without a location or view ID there is nothing to show, so the hosting activity is
        // closed.
        if (mAppInfo == null || mAppInfo.getViewID() == null) {
            ((ScenicDetailActivity) mContext).finish();
        } else {
            if(PreferenceUtils.INSTANCE.getLoginUserInfo()!=null) {
                // A logged-in user's token is sent, otherwise an empty token. The same token is
                // part of the model's cache key, so cached data is kept per user. The 14 is the
                // result id that updateUI matches.
                mPresenter.getMapCityScenic(mAppInfo.getViewID(), PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), 14);
            }else{
                mPresenter.getMapCityScenic(mAppInfo.getViewID(), "", 14);
            }
        }
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void initPresenter(ScenicDetailFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void updateUI(Object mList, int resultId) {
        // Hides the loading view shown in initData for both outcomes.
        hideLoadingView();
        switch (resultId) {
            case UrlUtil.DATA_ERROR:
                // A load error hides the list and shows the failure message.
                if (mList instanceof NormalFailed) {
                    onNoData();
                    @SuppressWarnings("unchecked")
                    NormalFailed<Call> error = (NormalFailed<Call>) mList;
                    mParallaxListView.setVisibility(View.GONE);
                    Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            // 14 is the result id that InitDataPage passes to the presenter.
            case 14:
                if (mList instanceof RpCityGuider) {
                    cityGuider = (RpCityGuider) mList;
                    mParallaxListView.setVisibility(View.VISIBLE);
                    mGuiderBean = cityGuider.getLines();
                    // mPlayStatus is rebuilt only when the response has lines; otherwise it keeps
                    // its previous value.
                    if(mGuiderBean!=null)
                    {
                        mPlayStatus = new ArrayList<Boolean>();
                        for(int i=0; i<mGuiderBean.size();i++)
                        {
                            mPlayStatus.add(false);
                        }
                    }
                    mScenicAdapter.setIntegers(cityGuider.getLines());
                    // The picture is loaded straight into the list's header view, and the empty
                    // string is appended so the value passed is a String.
                    ImageLoader.getInstance().displayImage(cityGuider.getPictures()+"", mParallaxListView.getHeaderView(), BaseApplication.mOptions);
                    mt_more.setText(cityGuider.getIntroduction() + "");
                    tv_view_name.setText(cityGuider.getViewname() + "");
                    getTitleTV().setText(cityGuider.getViewname() + "");
                    onRefreshGetData();
                    mScenicAdapter.notifyDataSetChanged();
                    // Runs after notifyDataSetChanged because it measures the header and the child
                    // at index 1.
                    initMask();
                }
                break;
        }
    }
    /**
     * Places both hint images under the header and the first list row: the preview hint is
     * right-aligned 16 dp from the edge and 26 dp below that point, and the row hint is 205 by 82
     * dp, centred, 16 dp below it.
     */
    public void initMask(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = mParallaxListView.getHeaderView().getHeight() + mParallaxListView.getChildAt(1).getHeight() + DensityUtils.dp2px(26);
        layoutParams.rightMargin = DensityUtils.dp2px(16);
        rl_listen_test.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(205), DensityUtils.dp2px(82));
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.topMargin = mParallaxListView.getHeaderView().getHeight() + mParallaxListView.getChildAt(1).getHeight() + DensityUtils.dp2px(16);
        img_click.setLayoutParams(layoutParams1);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * 开始试听
     */
    private void tryListen(final int position, final MusicPlayerView view) {
        if (mScenicAdapter != null) {
            mScenicAdapter.notifyDataSetChanged();
        }

        final ScenicDetailActivity activity = (ScenicDetailActivity) getActivity();
        if(activity!=null)
        {
            final AudioService service = activity.getAudioService();
            // No preview is possible without the activity's audio service or loaded lines.
            if(service==null || mGuiderBean == null)return;
            final RpCityGuider.LinesBean linesBean = mGuiderBean.get(position);
            if(linesBean != null)
            {
                //开始播放
                activity.setOnTryListenStatusListener(new BaseActivity.OnTryListenStatusUpdate(){
                    @Override
                    public void onPlayComplete(String link) {
                        if(link.equals(linesBean.getPlaypath())){
                            // Play id -1 means no row is marked as playing.
                            mScenicAdapter.setPlayId(-1);
                            view.stop();
                            view.setProgress(0);
                        }
                    }

                    @Override
                    public void onPlayFailed(String link) {
                        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                        if(link.equals(linesBean.getPlaypath())){
                            mScenicAdapter.setPlayId(-1);
                            view.stop();
                            view.setProgress(0);
                        }
                    }

                    @Override
                    public void onPlayStart(String link) {
                        if(link.equals(linesBean.getPlaypath())){
                            mScenicAdapter.setPlayId(position);
                            view.start();
                            MobclickAgent.onEvent(mContext, "6_0_3");
                        }
                    }

                    @Override
                    public void onPlayPaused(String link) {
                        // A pause clears the playing row whatever the link, but stops the button
                        // only when the paused audio is this line's.
                        if (mGuiderBean != null) {
                            mScenicAdapter.setPlayId(-1);
                            MobclickAgent.onEvent(mContext, "6_0_4");
                            if(link.equals(linesBean.getPlaypath())){
                                view.stop();
                            }
                        }
                    }

                    @Override
                    public void onPlayProgressUpdate(String link, int progress, int duration) {
                        // Progress and duration arrive in milliseconds and are shown in whole
                        // seconds: 95500 ms becomes 95.
                        if(link.equals(linesBean.getPlaypath()) && view!=null){
                            view.start();
                            view.setMax(duration / 1000);
                            view.setProgress(progress / 1000);
                        }
                    }
                });

                // The preview is described as network audio with listener type 1.
                AudioInfo info = new AudioInfo();
                info.setmLink(linesBean.getPlaypath());
                info.setmForm(AudioInfo.AudioSourceFrom.NET);
                info.setListener_type(1);
                AudioPlayerHelper helper = service.getAudioHelper();
                if(helper!=null)
                {
                    List<AudioInfo> playList = new ArrayList<AudioInfo>();
                    playList.add(info);
                    // The service gets a fresh list holding only this preview, starting at index
                    // 0, and only when the service has an audio helper.
                    service.setPlayList(playList,0);
                }

            }
        }
    }

    /**
     * Pauses the service only when what it is playing is one of this spot's guide lines, so other
     * audio keeps playing, then removes the preview listener.
     */
    private void stopListen(){
        if (mScenicAdapter != null) {
        }
        final ScenicDetailActivity activity = (ScenicDetailActivity) getActivity();
        if(activity!=null)
        {
            final AudioService service = activity.getAudioService();
            if(service==null)return;
            AudioInfo tempInfo = service.getAudioHelper().getmAudioInfo();
            if(tempInfo == null || mGuiderBean == null)return;
            for(RpCityGuider.LinesBean bean: mGuiderBean)
            {
                if(bean.getPlaypath().equals(tempInfo.getmLink())){
                    service.pause();
                    break;
                }
            }
            releaseListenResource();
        }
    }

    /**
     * Clearing the activity's listener stops later playback events from reaching this fragment's
     * views.
     */
    private void releaseListenResource(){
        final ScenicDetailActivity activity = (ScenicDetailActivity) getActivity();
        if(activity!=null)
            activity.setOnTryListenStatusListener(null);
    }

    @Override
    public void onPause() {
        // Clears the playing mark before the fragment leaves the foreground.
        mScenicAdapter.setPlayId(-1);
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // Previews are stopped only when the screen is on, so turning the screen off does not stop
        // the audio.
        if(pm.isScreenOn()){
            stopListen();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
