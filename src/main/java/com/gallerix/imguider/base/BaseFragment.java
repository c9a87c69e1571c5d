/*
 * Base class for content fragments. onCreateView asks the subclass for a style through
 * initParentUIStyle and inflates a matching frame with a title bar, loading overlay and no-data
 * page. It places the view from loadView inside that frame's container, then calls findView on the
 * content view, setListener and initData, in that order. The public helpers toggle the loading
 * overlay, the no-data page and the right-hand menu icon or text. With a style that inflates no
 * frame, the content view is returned alone and the frame views stay null.
 */
package com.gallerix.imguider.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.weight.KeyBoardUtils;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {

    //View父容器
    private ViewGroup mParentView;
    //上下文对象
    protected Context mContext;
    //初始化样式
    private int mUIType = -1;

    //子容器
    private FrameLayout mContainer;

    //返回键
    private ImageView mBackBtn;
    //菜单按钮
    private ImageView mMenuBtn;
    private TextView mTVRight;
    //无数据显示页面
    private ImageView mImg_no_data;
    private TextView mTv_no_data;
    /**
     * Replaces mContainer on screen while no data is shown; onNoData shows it and onRefreshGetData
     * hides it again.
     */
    private RelativeLayout mRl_No_data;
    //标题父容器
    private RelativeLayout mTitleBase;

    //标题
    private TextView mTitleTv;

    //布局样式  启动状态栏透明
    public static final int STATUS_BAR_TRANSPARENT = 1;
    //启动状态栏蓝色背景

    public static final int STATUS_BAR_BLUE = 2;

    //隐藏底部导航栏  不启用状态栏透明
    public final static int NO_STATUS_BAR = 3;

    //启用下拉刷新  加载框
    public final static int STATUS_BAR = 4;

    //下拉刷新
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Non-null only for the STATUS_BAR style, and it starts disabled, so a subclass must call
     * setEnabled(true) on it for pull-to-refresh to work.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }


    //返回键监听
    public void setBackBtnEvent(View.OnClickListener btnEvent) {
        // Replaces the default listener set in onCreateView, which hides the keyboard and finishes
        // the activity; before the view is created the call is ignored.
        if (mBackBtn == null) return;
        mBackBtn.setOnClickListener(btnEvent);
    }

    //加载框
    private AVLoadingIndicatorView mLoadingView;
    private LinearLayout mLinearBack;
    /**
     * The overlay's own background from the layout, kept so showLoadingView can restore it after
     * showLoadingNoBack has replaced it with a transparent one.
     */
    private Drawable mLoadingBackground;

    /**
     * isShown() is false until the view is attached and all its ancestors are visible. The listener
     * is set regardless, so calls made inside onCreateView (findView, setListener, initData) work.
     */
    public void setMenuBtnEvent(View.OnClickListener btnEvent) {
        if (mMenuBtn != null && mMenuBtn.isShown()) {
            mMenuBtn.setOnClickListener(btnEvent);
        } else if (mMenuBtn != null) {
            mMenuBtn.setOnClickListener(btnEvent);
        }
    }

    /**
     * Hides the text menu if it is showing but does not make the icon visible; getMenuTv does the
     * reverse and also shows the text, so the last getter called decides which one stays.
     */
    public ImageView getMenuBtn() {
        if (mTVRight != null && mTVRight.isShown()) {
            mTVRight.setVisibility(View.GONE);
        }
        return mMenuBtn;
    }

    public TextView getMenuTv() {
        if (mMenuBtn != null && mMenuBtn.isShown()) {
            mMenuBtn.setVisibility(View.GONE);
        }
        if (mTVRight != null) {
            mTVRight.setVisibility(View.VISIBLE);
        }
        return mTVRight;
    }


    //标题
    public TextView getTitleTV() {
        return mTitleTv;
    }

    //标题父容器
    public RelativeLayout getTitlePrarent() {
        return mTitleBase;
    }


    //加载框显示与隐藏
    public void showLoadingView() {
        // Stops any running pull-to-refresh spinner so only one progress indicator is on screen,
        // then shows the overlay with its saved layout background.
        if (mLoadingView != null) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            mLinearBack.setVisibility(View.VISIBLE);
            mLinearBack.setBackgroundDrawable(mLoadingBackground);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.show();
        }
    }

    public void showLoadingNoBack() {
        if (mLoadingView != null) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            mLinearBack.setVisibility(View.VISIBLE);
            // ColorDrawable(0) is fully transparent, so the content stays visible behind the
            // indicator.
            mLinearBack.setBackgroundDrawable(new ColorDrawable(0));
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.show();

        }
    }

    //加载框显示与隐藏
    public void hideLoadingNoBack() {
        // The overlay background is left as it is, because both show methods set it again before
        // showing.
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
            mLinearBack.setVisibility(View.GONE);
        }
    }

    //加载框显示与隐藏
    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
            mLinearBack.setVisibility(View.GONE);
        }
    }

    //记住当前上下文对象
    @Override
    public void onAttach(Context context) {
        // Stored before super so that getStatusBarHeight and onNoData have a context once the view
        // is built.
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //因为 findview 设置监听 请求数据 首先调用这个方法
        mUIType = initParentUIStyle();
        //切换父容器控件样式
        View view;
        MobclickAgent.openActivityDurationTrack(false);
        // NO_STATUS_BAR or any value other than 1, 2 and 4 matches no case, so mParentView is not
        // assigned here and the content view is returned without a frame.
        switch (mUIType) {
            //标题栏透明
            case STATUS_BAR_TRANSPARENT: //如果有状态栏  设置标题栏透明
                mParentView = (ViewGroup) inflater.inflate(R.layout.fragment_base_statusbar_transparent, null);
                break;
            //标题蓝色背景
            case STATUS_BAR_BLUE:
                //内容加载到子框架  父框架没有加载
                mParentView = (ViewGroup) inflater.inflate(R.layout.fragment_base_statusbar, null);
                break;
            case STATUS_BAR:
                //内容加载到子框架  父框架没有加载
                mParentView = (ViewGroup) inflater.inflate(R.layout.fragment_base_statusbar_black, null);
                break;
        }
        //加载fragment内容界面
        View contentView = loadView(inflater, container);

        // The frame views are looked up only here, by the same ids in each of the three frame
        // layouts.
        if (mParentView != null) {
            //子容器
            mContainer = (FrameLayout) mParentView.findViewById(R.id.frame_base_frag_container);
            //父容器
            mTitleBase = (RelativeLayout) mParentView.findViewById(R.id.linear_base_frag_title);
            mTv_no_data = mParentView.findViewById(R.id.tv_no_data);
            mImg_no_data = mParentView.findViewById(R.id.img_no_data);
            mRl_No_data = mParentView.findViewById(R.id.no_data_page);
            // Runs before the title text and menu lookups and changes only the title bar's height
            // and top padding.
            resizeTitleBar(mTitleBase);
            //标题
            mTitleTv = (TextView) mParentView.findViewById(R.id.tv_base_frag_title);
            //菜单按钮
            mTVRight = mParentView.findViewById(R.id.tv_title_menu);
            //可以下拉刷新
            if (mUIType == STATUS_BAR) {
                // The refresh layout is looked up only for STATUS_BAR; a pull calls initData
                // again, the same method that loads the first data.
                mRefreshLayout = mParentView.findViewById(R.id.refreshLayout);
                mRefreshLayout.setEnabled(false);
                mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                });
            }
            mLoadingView = (AVLoadingIndicatorView) mParentView.findViewById(R.id.loading);
            mLinearBack = (LinearLayout) mParentView.findViewById(R.id.loading_background);
            if (mLinearBack != null) {
                mLoadingBackground = mLinearBack.getBackground();
            }
            //return键
            mBackBtn = (ImageView) mParentView.findViewById(R.id.iv_base_frag_back);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //  设置返回
                    if (getActivity() != null) {
                        KeyBoardUtils.hideInputForce(getActivity());
                        getActivity().finish();
                    }
                }
            });
            mMenuBtn = (ImageView) mParentView.findViewById(R.id.iv_base_frag_menu);
            // The subclass content sits inside the frame's container, so hiding mContainer in
            // onNoData hides all of it.
            mContainer.addView(contentView);
            view = mParentView;
        } else {
            view = contentView;
        }
        //查找view
        findView(contentView);
        //设置监听事件
        setListener();
        //请求数据
        initData();
        // findView above received the content view, not the frame, so subclass lookups see only
        // their own layout, and initData ran after the listeners were set.
        return view;
    }

    public ImageView getmBackBtn() {
        return mBackBtn;
    }

    //加载内容布局
    public abstract View loadView(LayoutInflater inflater, @Nullable ViewGroup container);

    //查找view
    public abstract void findView(View view);

    //设置监听
    public abstract void setListener();

    //返回样式
    public abstract int initParentUIStyle();

    //获取数据
    public abstract void initData();

    /**
     * Shows the no-data page with the given drawable and text, falling back to the no_have_data
     * string when info is null or empty. Unlike onNoData(), it runs even when the page is already
     * showing, so it can replace the message.
     */
    public void onNoData(int drawable, String info) {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
            mRl_No_data.setVisibility(View.VISIBLE);
            mImg_no_data.setImageDrawable(ContextCompat.getDrawable(mContext, drawable));
            if (TextUtils.isEmpty(info)) {
                info = mContext.getString(R.string.no_have_data);
            }
            mTv_no_data.setText(info);
        }
    }

    public void onNoData() {
        // Acts only while the content is still visible, so it never overwrites a message already
        // shown by onNoData(int, String).
        if (mContainer != null && mContainer.getVisibility() != View.GONE) {
            mContainer.setVisibility(View.GONE);
            mRl_No_data.setVisibility(View.VISIBLE);
            mImg_no_data.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_data_wifi));
            mTv_no_data.setText(R.string.no_have_data);
        }
    }

    public void onRefreshGetData() {
        // Undoes either onNoData call, and only when the content is hidden.
        if (mContainer != null && mContainer.getVisibility() != View.VISIBLE) {
            mContainer.setVisibility(View.VISIBLE);
            mRl_No_data.setVisibility(View.GONE);
        }
    }

    /**
     * On API 19 and above the title bar grows by the status bar height in both height and top
     * padding, so its background reaches under the status bar while its contents stay below it.
     * For example, a 144 px bar with a 72 px status bar becomes 216 px tall with 72 px more top
     * padding.
     */
    public void resizeTitleBar(View mTitleBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //如果大于4.4
            ViewGroup.LayoutParams params = mTitleBase.getLayoutParams();
            params.height = params.height + getStatusBarHeight();
            mTitleBase.setLayoutParams(params);
            mTitleBase.setPadding(mTitleBase.getPaddingLeft(), mTitleBase.getPaddingTop() + getStatusBarHeight(),
                    mTitleBase.getPaddingRight(), mTitleBase.getPaddingBottom());
        }
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimension status_bar_height by name and needs mContext from
        // onAttach. When no such resource is found it returns -1, and resizeTitleBar then adds -1
        // to both height and padding.
        int result = -1;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
