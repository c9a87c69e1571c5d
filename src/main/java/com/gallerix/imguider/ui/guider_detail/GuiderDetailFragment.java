/*
 * Shows one guider's profile: header image, name, certificate, introduction, VIP badge, favourite
 * state and counts, plus a tabbed pager of recorded lines and albums. initData asks BaseModelV2
 * for the guider's explanation using the "guiderid" argument. The reply comes back through
 * SuccessData, which builds the pager once and refreshes the child pages and header on each reply.
 * Clicks switch both child pages between list and grid style, favourite or unfavourite the guider
 * (sending logged-out users to login), open the header image zoomed, and play or pause the audio
 * introduction through PlayHelper. The fragment must be attached to a GuiderDetailActivity,
 * because onAttach casts its context to that type.
 */
package com.gallerix.imguider.ui.guider_detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.zoom_image.ZoomImageActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderExplain;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Simple Detail page.
 */
public class GuiderDetailFragment extends BaseFragment implements ResultData, View.OnClickListener {

    private SimpleDraweeView guider_header;
    private TextView tv_name,tv_guider_des,tv_name_des,tv_follow,tv_listen;
    private ImageView img_vip,img_love;
    private RelativeLayout rl_love,rl_tab;

    private ImageView img_grid;
    private ImageView img_line;
    private SlidingTabLayout tab_record;
    private ViewPager vp_btm;
    private BaseModelV2 modelV2;
    private GuiderDetailActivity mDetailActivity;

    private GuiderDetailRecordFragment recordFragment;
    private GuiderDetailSpecialFragment specialFragment;

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private Context mContext;
    private String guiderId;

    private MyPagerAdapter myPagerAdapter;
    private RpGuiderExplain explain;

    private LinearLayout ll_guider_introduction;
    private ImageView img_play;
    private PlayHelper mPlayHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host is any other activity.
        mDetailActivity = (GuiderDetailActivity) mContext;
        mPlayHelper = new PlayHelper(mDetailActivity);
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created with this fragment as its ResultData, so both network replies arrive in
        // SuccessData or ErrorData below.
        modelV2=new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_guider_detail_v2, container, false);
    }

    @Override
    public void findView(final View view) {
        // Both child pages exist from here on, even when the reply later leaves one out of the
        // pager; onClick and initBtmPage call them whether or not they are shown.
        recordFragment=GuiderDetailRecordFragment.newInstance();
        specialFragment=GuiderDetailSpecialFragment.newInstance();

        tab_record=(SlidingTabLayout)view.findViewById(R.id.tab_record);
        vp_btm=(ViewPager)view.findViewById(R.id.vp_btm);

        img_grid=(ImageView)view.findViewById(R.id.img_grid);
        img_line=(ImageView)view.findViewById(R.id.img_line);

        guider_header=(SimpleDraweeView)view.findViewById(R.id.guider_header);
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_guider_des=(TextView)view.findViewById(R.id.tv_guider_des);
        tv_name_des=(TextView)view.findViewById(R.id.tv_name_des);
        tv_follow=(TextView)view.findViewById(R.id.tv_follow);
        tv_listen=(TextView)view.findViewById(R.id.tv_listen);

        img_vip=(ImageView)view.findViewById(R.id.img_vip);
        img_love=(ImageView)view.findViewById(R.id.img_love);
        rl_love=(RelativeLayout)view.findViewById(R.id.rl_love);

        rl_tab=(RelativeLayout)view.findViewById(R.id.rl_tab);

        ll_guider_introduction=(LinearLayout)view.findViewById(R.id.ll_guider_introduction);
        img_play =(ImageView)view.findViewById(R.id.img_play);

        //设置title样式
        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        getmBackBtn().setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_black_arrow));
        getTitleTV().setTextColor(ContextCompat.getColor(mContext,R.color.text_title));
        getMenuBtn().setVisibility(View.INVISIBLE);

        // PlayHelper gets the play button here, before any click can reach playOrPause.
        mPlayHelper.setImg_play(img_play);
    }

    @Override
    public void setListener() {
        // Line style is the starting state, which matches onClick ignoring a tap on the style
        // already selected.
        img_line.setSelected(true);
        img_line.setOnClickListener(this);
        img_grid.setOnClickListener(this);
        rl_love.setOnClickListener(this);
        guider_header.setOnClickListener(this);
        ll_guider_introduction.setOnClickListener(this);
    }

    @Override
    public void initData() {
        guiderId=getArguments().getString("guiderid");
        // Logged-out users send an empty token rather than null.
        String token="";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo()!=null) {
            token= PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // Without a "guiderid" argument, no request is made and the page stays unfilled.
        if (!TextUtils.isEmpty(guiderId)) {
            PageRequest pageRequest=new PageRequest();
            // Asks for the first page with 20 items per page.
            pageRequest.setPageno(0);
            pageRequest.setPagesize(20);
            modelV2.getGuiderCityExplain(token,guiderId,pageRequest,UrlUtil.CITY_GUIDER_EXPLAIN);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        switch (resultId) {
            case UrlUtil.CITY_GUIDER_EXPLAIN:
                try {
                    if (successData instanceof RpGuiderExplain) {
                        explain = (RpGuiderExplain) successData;
                        // A null adapter means this is the first reply, so the lists are cleared
                        // before initBtmPage fills them. Later replies leave the tabs as built and
                        // only refresh page content.
                        if (myPagerAdapter == null) {
                            mFragments.clear();
                            mTitles.clear();
                        }
                        // Exceptions from either call are caught below and shown as a data-error
                        // toast; if initBtmPage throws, initTopData does not run.
                        initBtmPage();
                        initTopData();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case UrlUtil.USER_COLLECTION:
                if (successData instanceof String) {
                    // A reply of "0" unselects the heart; any other string selects it.
                    if (((String)successData).equals("0")) {
                        img_love.setSelected(false);
                        Toast.makeText(mContext,mContext.getString(R.string.cancle_collection) , Toast.LENGTH_SHORT).show();
                    } else {
                        img_love.setSelected(true);
                        Toast.makeText(mContext, mContext.getString(R.string.success_collection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    public void initTopData() {
        guider_header.setImageURI(explain.getHeadimg());
        tv_name.setText(explain.getRealname());
        tv_name_des.setText(explain.getCertificate());
        tv_guider_des.setText(explain.getIntroduction());
        // Any nonzero vip value shows the badge; the heart follows the same rule for isfavor.
        if (explain.getVip() == 0) {
            img_vip.setVisibility(View.GONE);
        } else {
            img_vip.setVisibility(View.VISIBLE);
        }
        if (explain.getIsfavor() == 0) {
            img_love.setSelected(false);
        } else {
            img_love.setSelected(true);
        }
        // Each count is a number followed by a localized suffix string.
        tv_follow.setText(explain.getFavourcount()+mContext.getString(R.string.v2_person_follows));
        tv_listen.setText(explain.getVisitcount()+mContext.getString(R.string.v2_guider_listen));
        getTitleTV().setText(explain.getRealname());
    }

    private void initBtmPage() {
        if (myPagerAdapter==null) {
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            // The tab bar is hidden only when both lists are null or empty. With 3 lines and no
            // albums, it shows with a single tab holding recordFragment.
            if ((explain.getLines() == null || explain.getLines().isEmpty())
                    && (explain.getAlbums() == null || explain.getAlbums().isEmpty())) {
                rl_tab.setVisibility(View.GONE);
            } else {
                rl_tab.setVisibility(View.VISIBLE);
            }
            if (explain.getLines() != null) {
                if (explain.getLines().size() > 0) {
                    mFragments.add(recordFragment);
                    mTitles.add(mContext.getString(R.string.v2_guider_recoder));
                }
            }
            if (explain.getAlbums() != null) {
                if (explain.getAlbums().size() > 0) {
                    mFragments.add(specialFragment);
                    mTitles.add(mContext.getString(R.string.v2_guider_special));
                }
            }

            // The adapter is attached after both lists are filled, so getCount sees their final
            // size. Within this class, the lists change only while the adapter is still null.
            vp_btm.setAdapter(myPagerAdapter);
            tab_record.setViewPager(vp_btm);
        }
        // Pages are refreshed on every reply, even a page whose list is empty and which is not in
        // the pager.
        if (recordFragment!=null && explain.getLines()!=null) {
            recordFragment.updatePage(explain.getLines());
        }
        if (specialFragment!=null && explain.getAlbums()!=null) {
            specialFragment.updatePage(explain.getAlbums());
        }

        // INVISIBLE keeps the row's layout space, whereas GONE would remove it.
        if (explain.getAudiointroduction() == null) {
            ll_guider_introduction.setVisibility(View.INVISIBLE);
        }else {
            ll_guider_introduction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Every error is shown as a toast of its message, whatever its resultId.
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_line:
                // A tap on the style already selected does nothing; otherwise the selection flips
                // and both child pages switch layout.
                if (!img_line.isSelected()) {
                    img_line.setSelected(true);
                    img_grid.setSelected(false);

                    if (recordFragment!=null) {
                        recordFragment.changeListStyle();
                    }
                    if (specialFragment!=null) {
                        specialFragment.changeListStyle();
                    }
                }
                break;
            case R.id.img_grid:
                if (!img_grid.isSelected()) {
                    img_grid.setSelected(true);
                    img_line.setSelected(false);

                    if (recordFragment!=null) {
                        recordFragment.changeGridStyle();
                    }
                    if (specialFragment!=null) {
                        specialFragment.changeGridStyle();
                    }
                }
                break;
            case R.id.rl_love:
                // Logged-out users are sent to login instead. For logged-in users, the tap does
                // nothing until explain has loaded.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo()==null) {
                    LoginActivity.startActivity(mContext,null);
                }else {
                    if (explain!=null) {
                        RqUserCollection userCollection=new RqUserCollection();
                        userCollection.setFavourtype("guider");
                        userCollection.setFavourid(explain.getGuideid());
                        // The reply is a String, handled in SuccessData's USER_COLLECTION branch,
                        // which sets the heart from it.
                        modelV2.userCollection(userCollection, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),UrlUtil.USER_COLLECTION);
                    }
                }
                break;
            case R.id.guider_header:
                if (explain!=null) {
                    Bundle bundle=new Bundle();
                    // ZoomImageActivity receives the header URL under the "headerUrl" key.
                    bundle.putString("headerUrl",explain.getHeadimg());
                    ZoomImageActivity.startActivity(mContext,bundle);
                }
                break;
            case R.id.ll_guider_introduction://介绍音频
                if (explain!=null && explain.getAudiointroduction()!=null) {
                    // PlayHelper chooses between playing and pausing; the row is visible only when
                    // this audio is non-null.
                    mPlayHelper.playOrPause(explain.getAudiointroduction());
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is paused whenever the fragment pauses.
        mPlayHelper.onPause();
    }

    /**
     * Reads the fragment's shared mFragments and mTitles, so both lists must stay the same length;
     * initBtmPage adds each fragment together with its title.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
