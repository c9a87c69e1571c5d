/*
 * Runs the four-tab main screen: it builds the tab bar from titles and icon arrays, loads or
 * recovers four root container fragments through the Fragmentation delegate, and switches between
 * them as tabs are picked, with the order tab gated behind login. currentPosition is the state
 * shared by the tab listener, back handling and the login result, and it always indexes fragments.
 * showMask lays a one-time guide overlay over the screen, which a tap or back press dismisses for
 * good by saving a preference flag. initData needs findViews to have run first, because it uses
 * main_common, and showMask needs the overlay views found there too.
 */
package com.gallerix.imguider.uiv2.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.main.MainFragment;
import com.gallerix.imguider.uiv2.main.destination.DestinationContainerFragment;
import com.gallerix.imguider.uiv2.main.destination.DestinationDetailFragment;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationToolbarBean;
import com.gallerix.imguider.uiv2.main.home.HomeContainerFragment;
import com.gallerix.imguider.uiv2.main.mine.MineContainerFragment;
import com.gallerix.imguider.uiv2.main.ticket.TicketContainerFragment;
import com.gallerix.imguider.utils.AppUpdateUtil;
import com.gallerix.imguider.utils.GoogleUtils;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.weight.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainActivity extends BaseActivity implements ISupportActivity {

    /**
     * Every ISupportActivity method below forwards to this one delegate; it is driven through
     * onCreate in initContentView and onDestroy in onDestroy.
     */
    SupportActivityDelegate DELEGATE = new SupportActivityDelegate(this);
    private FrameLayout main_fl;
    private CommonTabLayout main_common;
    /**
     * Root fragment per tab, indexed 0 to 3 in the same order as mTitles and both icon arrays, so
     * a tab position can be used directly as an index here.
     */
    private SupportFragment fragments[] = new SupportFragment[4];


    //Tab跳转数据源
    private List<String> mTitles = new ArrayList<>();
    //点击前图标
    private int[] mIconUnselectIds = {
            R.drawable.icon_gray_home, R.drawable.icon_gray_destination,
            R.drawable.icon_gray_order,R.drawable.icon_gray_self};
    //点击后图标
    private int[] mIconSelectIds = {
            R.drawable.icon_blue_home, R.drawable.icon_blue_destination,
            R.drawable.icon_blue_order,R.drawable.icon_blue_self};
    /**
     * Rebuilt from mTitles by initData and notifyDataSetChanged, then handed to main_common, which
     * draws the tabs from it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //当前Tab
    private int currentPosition = 0;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint, since the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;
    private RelativeLayout ll_home_mask;
    private RecyclerView recy_mask;
    private ImageView img_top_mask;
    private ImageView img_btm_mask;

    /**
     * Answering the query also sets two inherited flags as a side effect, before returning true.
     */
    @Override
    public boolean isNeedSharedPart() {
        isNeedMusicView = true;
        isNeedBindAudioService = true;
        return true;
    }

    private TextView tv_top_mask;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle bundle) {
        // The saved bundle goes to the delegate before the layout is inflated; initData later
        // relies on the same delegate to load or show the root fragments.
        DELEGATE.onCreate(bundle);
        setContentView(R.layout.activity_main_v2);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        main_fl = findViewById(R.id.main_fl);
        main_common = findViewById(R.id.main_common);
        ll_home_mask = findViewById(R.id.ll_home_mask);
        tv_top_mask = findViewById(R.id.tv_top_mask);
        recy_mask = findViewById(R.id.recy_mask);
        img_top_mask = findViewById(R.id.img_top_mask);
        img_btm_mask = findViewById(R.id.img_btm_mask);
        ImageScaleUtils.rectangleScale(tv_top_mask, 0);
        GoogleUtils.doPingGoogle();
    }


    @Override
    public void initData() {

        // Titles are appended in tab order; index 1 is the tab that may be renamed to a city, and
        // index 2 is the tab the listener gates behind login.
        mTitles.add(getResources().getString(R.string.v2_home_home));
        mTitles.add(getResources().getString(R.string.v2_home_destination));
        mTitles.add(getResources().getString(R.string.v2_home_order));
        mTitles.add(getResources().getString(R.string.v2_home_mine));
        // A non-null result means the fragments were restored with the activity, so the existing
        // instances are reused rather than adding a second set into main_fl.
        fragments[0] = SupportHelper.findFragment(getSupportFragmentManager(), HomeContainerFragment.class);
        if (fragments[0] == null) {
            fragments[0] = new HomeContainerFragment();
            fragments[1] = new DestinationContainerFragment();
            fragments[2] = new TicketContainerFragment();
            fragments[3] = new MineContainerFragment();
            // Adds all four fragments to main_fl and shows the one at position 0, leaving the
            // others hidden.
            DELEGATE.loadMultipleRootFragment(R.id.main_fl, 0, fragments);
        } else {
            // Restored case: the other three are found by class, and only home is shown;
            // currentPosition starts at 0 again, matching that.
            fragments[1] = SupportHelper.findFragment(getSupportFragmentManager(), DestinationContainerFragment.class);
            fragments[2] = SupportHelper.findFragment(getSupportFragmentManager(), TicketContainerFragment.class);
            fragments[3] = SupportHelper.findFragment(getSupportFragmentManager(), MineContainerFragment.class);
            DELEGATE.showHideFragment(fragments[0]);
        }
        for (int index = 0; index < mTitles.size(); index++) {
            // Only index 1 can differ: when the user has a selected city, its name replaces the
            // destination title. For example, with English active it shows getCityEName, and with
            // no selected city it shows the v2_home_destination string.
            if (null != PreferenceUtils.INSTANCE.getUserSelectedInfo() && index == 1) {
                String tabName = "";
                switch (LanguageUtil.getInstant().getLanguageType()) {
                    case CHINESE:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityName();
                        break;
                    case ENGLISH:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityEName();
                        break;
                    case F_CHINESE:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityFName();
                        break;
                    case JAPANESE:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityEName();
                        break;
                    default:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityName();
                        break;
                }

                mTabEntities.add(new TabEntity(tabName, mIconSelectIds[index], mIconUnselectIds[index]));
            } else {
                mTabEntities.add(new TabEntity(mTitles.get(index), mIconSelectIds[index], mIconUnselectIds[index]));
            }
        }
        // The listener is attached after the tab data is set, and it works on positions 0 to 3 of
        // that same list.
        main_common.setTabData(mTabEntities);
        main_common.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: tapping the order tab while logged out resets the bar to
                // currentPosition, so the visible fragment and the highlighted tab still agree. It
                // then opens login with request code 118, and onActivityResult finishes the
                // switch.
                if (position == 2) {
                    //点击订单
                    if (null == PreferenceUtils.INSTANCE.getLoginUserInfo()) {
                        //跳转登录
                        main_common.setCurrentTab(currentPosition);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 118);
                    } else {
                        // The fragment to hide is looked up with the old currentPosition, so the
                        // position may only be updated after showHideFragment.
                        DELEGATE.showHideFragment(fragments[position], fragments[currentPosition]);
                        currentPosition = position;
                    }
                } else {
                    // Positions 0, 1 and 3 switch at once with no login check.
                    DELEGATE.showHideFragment(fragments[position], fragments[currentPosition]);
                    currentPosition = position;
                }

            }

            @Override
            public void onTabReselect(int position) { }
        });
        new AppUpdateUtil( this, PreferenceUtils.INSTANCE.getAppVersion()).checkVersionFirstIn ();
        MainFragment.openLinkedLine(this);

    }

    /**
     * Rebuilds every tab entry from scratch and has to follow the same index layout as initData.
     * Here, as in initData, Japanese shows the English city name.
     */
    public void notifyDataSetChanged(){
        mTabEntities.clear();
        for (int index = 0; index < mTitles.size(); index++) {
            if (null != PreferenceUtils.INSTANCE.getUserSelectedInfo() && index == 1) {
                String tabName = "";
                switch (LanguageUtil.getInstant().getLanguageType()) {
                    case CHINESE:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityName();
                        break;
                    case ENGLISH:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityEName();
                        break;
                    case F_CHINESE:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityFName();
                        break;
                    case JAPANESE:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityEName();
                        break;
                    default:
                        tabName = PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityName();
                        break;
                }
                mTabEntities.add(new TabEntity(tabName, mIconSelectIds[index], mIconUnselectIds[index]));
            } else {

                mTabEntities.add(new TabEntity(mTitles.get(index), mIconSelectIds[index], mIconUnselectIds[index]));
            }
        }
        // The labels change only when the rebuilt list is pushed to the tab widget. When
        // onBackPressed clears the selected city, index 1 falls back to the plain destination
        // title.
        main_common.setTabData(mTabEntities);
    }

    //首次进入时显示目的地引导蒙层
    public void showMask(List<DestinationToolbarBean> destinationToolbarBeans) {
        // The flag stays empty until the overlay is dismissed and "ok" is stored, so each call
        // before that point rebuilds and shows the overlay again.
        String isFirstTime = PreferenceCacheUtils.INSTANCE.getOpenPageData("destination_guide");
        if (TextUtils.isEmpty(isFirstTime)) {
            // Picks the language's pair of guide images; any language not listed falls back to the
            // English pair.
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_line_j));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_guider_j));
                    break;
                case ENGLISH:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_line_e));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_guider_e));
                    break;
                case F_CHINESE:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_line_f));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_guider_f));
                    break;
                case JAPANESE:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_line_jp));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_guider_jp));
                    break;
                default:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_line_e));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_mask_guider_e));
                    break;
            }
            // Both images start hidden and become visible only if a bean with the matching tag is
            // found in the loop below.
            img_btm_mask.setVisibility(View.GONE);
            img_top_mask.setVisibility(View.GONE);
            MainMaskAdapter maskAdapter = new MainMaskAdapter();
            // A horizontal layout is used, so the list positions map onto the x offsets computed
            // below.
            recy_mask.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            ll_home_mask.setVisibility(View.VISIBLE);
            recy_mask.setAdapter(maskAdapter);
            maskAdapter.setNewData(destinationToolbarBeans);
            ll_home_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay and pressing back both save the same flag, so either way
                    // of dismissing it stops the guide from showing again.
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("destination_guide","ok");
                    ll_home_mask.setVisibility(View.GONE);
                }
            });

            // Each image is shifted right by 70 dp per list position. For example, a "line" bean
            // at index 2 gives a left margin of dp2px(140) and a top margin of 90 dp. If several
            // beans share a tag, the last one's position wins.
            for(int i=0;i<maskAdapter.getData().size();i++){
                if(maskAdapter.getData().get(i).getTag().equals("line")){
                    img_top_mask.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)img_top_mask.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dp2px(i*70),DensityUtils.dp2px(90.0F),0,0);
                    img_top_mask.setLayoutParams(layoutParams);

                }else if(maskAdapter.getData().get(i).getTag().equals("guide")){
                    img_btm_mask.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)img_btm_mask.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dp2px(i*70),0,0,0);
                    img_btm_mask.setLayoutParams(layoutParams);
                }
            }


        }
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return DELEGATE;
    }

    /**
     * 提供 自定义的入栈动画
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return DELEGATE.extraTransaction();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return DELEGATE.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        DELEGATE.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return DELEGATE.onCreateFragmentAnimator();
    }

    @Override
    protected void onDestroy() {
        DELEGATE.onDestroy();
        super.onDestroy();
    }

    /**
     * Left empty; back handling lives in onBackPressed, which does not pass through the delegate.
     */
    @Override
    public void onBackPressedSupport() {

    }

    /**
     * 蒙层显示时先关闭蒙层,否则弹出当前Tab的子Fragment,没有可弹出的则双击退出
     */
    @Override
    public void onBackPressed() {

        // The overlay takes priority: while it is showing, back only closes it and records it as
        // seen.
        if (ll_home_mask.getVisibility() == View.VISIBLE) {
            ll_home_mask.setVisibility(View.GONE);
            PreferenceCacheUtils.INSTANCE.saveOpenPageData("destination_guide","ok");
        } else {
            SupportFragment currenFragment = fragments[currentPosition];
            // A count of 1 leaves only the container's first child, which is not popped; in that
            // case back moves on to the exit logic.
            if (currenFragment.getChildFragmentManager().getBackStackEntryCount() > 1) {

                //弹出子Fragment
                currenFragment.popChild();

                // If the pop returns to the destination detail screen, the selected city is
                // cleared and the tabs are rebuilt, so index 1 shows its default title again.
                if (currenFragment.getTopChildFragment() instanceof DestinationDetailFragment) {
                    PreferenceUtils.INSTANCE.saveSelectedCityInfo(null);
                    notifyDataSetChanged();
                }
            } else {
                doubleClickQuit();
            }

        }

    }

    private void doubleClickQuit() {
        // Example: a press at 10000 ms shows the hint and records that time. A press at 11500 ms
        // (1500 ms later, at most 2000) ends the process. A press at 12500 ms instead (2500 ms
        // later) shows the hint again and resets the time.
        if (System.currentTimeMillis() - exitTime > 2000L) {
            Toast.makeText(this, getString(R.string.v2_click_agin), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            try {
                // Killing the process ends it at once, without finishing the activity, so
                // onDestroy and the delegate's teardown do not run.
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void startActivity(Context cxt, Bundle args) {
        Intent intent = new Intent(cxt, MainActivity.class);
        // A null args leaves the intent without extras.
        if (null != args) intent.putExtras(args);
        cxt.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login screen's result 115 for request 118 switches tabs, and only if the stored
        // login state confirms it. Otherwise the bar stays on the tab that onTabSelect restored.
        if (requestCode == 118 && resultCode == 115) {
            if (PreferenceUtils.INSTANCE.isLogin()) {
                // As in the listener, the old fragment is hidden using currentPosition before it
                // is updated, and setting the current tab afterwards keeps the highlighted tab in
                // step.
                DELEGATE.showHideFragment(fragments[2], fragments[currentPosition]);
                currentPosition = 2;
                main_common.setCurrentTab(2);

            }
        }
    }
}
