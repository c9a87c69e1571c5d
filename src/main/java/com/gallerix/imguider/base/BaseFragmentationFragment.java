/*
 * Abstract fragment base that wraps a subclass's own view in a shared shell layout. The shell has
 * a title bar, back and menu buttons, a loading overlay, a no-data page and, for one style, a
 * swipe-refresh layout. In onCreateView the subclass first picks a UI type and then supplies its
 * content view, which is placed inside the shell's frame container. After that, findView,
 * setListener and initData run in that order on the content view. The shell's widgets are kept in
 * fields that the loading, no-data and getter methods act on, so those methods only take effect
 * once a shell has been built. For NO_STATUS_BAR no shell is inflated and the content view is
 * returned on its own.
 */
package com.gallerix.imguider.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragmentationFragment extends SupportFragment {
    /**
     * Frame inside the shell that receives the subclass view; it stays null when no shell is
     * built, and the no-data methods check that before acting.
     */
    private FrameLayout mContainer;
    /**
     * Set in onAttach; getStatusBarHeight and the no-data methods read resources through it, so
     * they need the fragment to be attached first.
     */
    private Context mContext;

    //整个父布局
    private ViewGroup mParentView;
    /**
     * 界面的类型，是否有状态栏
     */
    private int mUIType = -1;
    /**
     * 此界面状态栏是透明的
     */
    public static final int STATUS_BAR_TRANSPARENT = 1;
    /**
     * 此界面拥有不透明状态栏
     */
    public static final int STATUS_BAR = 2;
    /**
     * 此界面没有状态栏
     */
    public static final int NO_STATUS_BAR = 3;

    private ImageView mBackBtn;
    private TextView mTitleTv;
    private ImageView mMenuBtn;
    private RelativeLayout mTitleBase;
    private AVLoadingIndicatorView mLoadingView;
    private TextView mTVRight;
    private LinearLayout mLinearBack;
    /**
     * Background of the loading overlay as inflated, captured in onCreateView before any loading
     * call changes it.
     */
    private Drawable mLinearBackBg;
    /**
     * Only looked up for the STATUS_BAR style, so it stays null for the transparent shell.
     */
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mTv_no_data;
    private ImageView mImg_no_data;
    private RelativeLayout mRl_No_data;

    /**
     * 需要继承实现此方法
     *
     * @return 界面的类型
     */
    public abstract int initParentUIStyle();


    public abstract View loadView(LayoutInflater inflater, ViewGroup container);

    public abstract void setListener();

    public abstract void findView(View v);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    /**
     * Replaces the default pop() listener installed in onCreateView; before a shell exists the
     * call does nothing.
     */
    public void setBackBtnEvent(View.OnClickListener event) {
        if (mBackBtn != null) {
            //注意此处如果第一次使用事件为null，还是同样的显示，调用的话对应
            //控件点击事件将无效。
            mBackBtn.setOnClickListener(event);
        }
    }

    /**
     * Both branches set the same listener whenever the menu icon exists, so the icon's visibility
     * does not change the outcome.
     */
    public void setMenuBtnEvent(View.OnClickListener event) {
        if (mMenuBtn != null && mMenuBtn.isShown()) {
            mMenuBtn.setOnClickListener(event);
        } else if (mMenuBtn != null) {
            mMenuBtn.setOnClickListener(event);
        }

    }

    /**
     * Hides the right-hand text menu if it is showing, so the icon and the text are not both
     * visible; the icon's own visibility is left to the caller.
     */
    public ImageView getMenuBtn() {
        if (mTVRight != null && mTVRight.isShown()) {
            mTVRight.setVisibility(View.GONE);
        }
        return mMenuBtn;
    }

    /**
     * Mirror of getMenuBtn: hides the icon menu if it is shown and forces the text menu visible
     * before returning it; the result is null without a shell.
     */
    public TextView getMenuTv() {

        if (mMenuBtn != null && mMenuBtn.isShown()) {
            mMenuBtn.setVisibility(View.GONE);

        }
        if (mTVRight != null) {
            mTVRight.setVisibility(View.VISIBLE);
        }
        return mTVRight;

    }

    public TextView getTitleTV() {
        return mTitleTv;
    }

    public RelativeLayout getTitlePrarent() {
        return mTitleBase;
    }

    /**
     * Only mLoadingView is checked, so any shell layout that has the indicator must also contain
     * the loading_background container.
     */
    public void showLoadingView() {
        if (mLoadingView != null) {
            mLinearBack.setVisibility(View.VISIBLE);
            mLinearBack.setBackgroundDrawable(mLinearBackBg);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.show();
        }
    }

    public void showLoadingNoBack() {
        if (mLoadingView != null) {
            mLinearBack.setVisibility(View.VISIBLE);
            // The transparent background is not restored by the hide methods; a later
            // showLoadingView() puts the original background back.
            mLinearBack.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.show();
        }
    }

    /**
     * Same steps as hideLoadingView: stops the indicator animation and hides both the indicator
     * and the overlay, leaving the overlay background unchanged.
     */
    public void hideLoadingNoBack() {
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
            mLinearBack.setVisibility(View.GONE);
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
            mLinearBack.setVisibility(View.GONE);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //在此方法中 获取父布局
        mUIType = initParentUIStyle();
        // Turns off Umeng's automatic activity duration tracking; this runs again on every view
        // creation.
        MobclickAgent.openActivityDurationTrack(false);

        // Shells are inflated with no parent, so their layout params come from whatever container
        // takes the returned view. NO_STATUS_BAR and any other value leave mParentView as it was,
        // which is null on first creation, so the subclass view is returned bare.
        switch (mUIType) {
            case STATUS_BAR_TRANSPARENT:
                mParentView = (ViewGroup) inflater.inflate(R.layout.fragment_base_statusbar_transparent, null);
                break;
            case STATUS_BAR:
                mParentView = (ViewGroup) inflater.inflate(R.layout.fragment_base_statusbar, null);
                break;
            case NO_STATUS_BAR:
                break;
        }
        // The subclass view is built against the real container but must not be attached to it,
        // because addView below throws if the view already has a parent.
        View v = loadView(inflater, container);
        View root = v;

        //视图中找控件
        if (mParentView != null) {
            mContainer = (FrameLayout) mParentView.findViewById(R.id.frame_base_frag_container);
            mTitleBase = (RelativeLayout) mParentView.findViewById(R.id.linear_base_frag_title);
            mTv_no_data = (TextView) mParentView.findViewById(R.id.tv_no_data);
            mImg_no_data = (ImageView) mParentView.findViewById(R.id.img_no_data);
            mRl_No_data = (RelativeLayout) mParentView.findViewById(R.id.no_data_page);
            // Runs for both shell styles, so on KitKat and later the title bar extends under the
            // status bar in each.
            resizeTitleBar(mTitleBase);
            mTitleTv = (TextView) mParentView.findViewById(R.id.tv_base_frag_title);
            mTVRight = (TextView) mParentView.findViewById(R.id.tv_title_menu);
            mLoadingView = (AVLoadingIndicatorView) mParentView.findViewById(R.id.loading);
            mLinearBack = (LinearLayout) mParentView.findViewById(R.id.loading_background);
            if (mLinearBack != null) {
                mLinearBackBg = mLinearBack.getBackground();
            }
            //后退按钮默认返回上一页，如需修改则自行去setBackBtnEvent()
            mBackBtn = (ImageView) mParentView.findViewById(R.id.iv_base_frag_back);
            // The back icon is used without a null check, so every shell layout must contain it.
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop();
                }
            });


            mMenuBtn = (ImageView) mParentView.findViewById(R.id.iv_base_frag_menu);

            // The refresh layout starts disabled; a subclass has to enable it to allow pulling,
            // and each pull reruns initData.
            if (mUIType == STATUS_BAR) {
                mRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.refreshLayout);
                mRefreshLayout.setEnabled(false);
                mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                });
            }

            //mContainer添加子视图
            mContainer.addView(v);
            //返回父视图
            root = mParentView;

        }
        // findView gets the subclass view, not the shell, so subclass lookups cannot reach shell
        // widgets. The hooks run only after the shell is assembled, so initData may already call
        // showLoadingView or onNoData.
        findView(v);
        setListener();
        initData();
        // _mActivity comes from SupportFragment. These colours are applied after initData, so they
        // override any title-bar styling a subclass set in its hooks.
        if (_mActivity != null) {
            if (mTitleBase != null) {
                mTitleBase.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
            }
            if (mBackBtn != null) {
                mBackBtn.setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_black_arrow));
            }
            if (mTitleTv != null) {
                mTitleTv.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
            }
        }
        return root;
    }

    public ImageView getmBackBtn() {
        return mBackBtn;
    }

    /**
     * 没有数据时
     */
    public void onNoData(int res, String msg) {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
            mRl_No_data.setVisibility(View.VISIBLE);
            mImg_no_data.setImageDrawable(ContextCompat.getDrawable(mContext, res));
            mTv_no_data.setText(TextUtils.isEmpty(msg) ? mContext.getString(R.string.no_have_data) : msg);
        }
    }

    /**
     * 没有数据时
     */
    public void onNoData() {
        if (mContainer != null && mContainer.getVisibility() != View.GONE) {
            mContainer.setVisibility(View.GONE);
            mRl_No_data.setVisibility(View.VISIBLE);
            mImg_no_data.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_data_wifi));
            mTv_no_data.setText(R.string.no_have_data);
        }
    }

    /**
     * 有数据显示页面
     */
    public void onRefreshGetData() {
        if (mContainer != null && mContainer.getVisibility() != View.VISIBLE) {
            mContainer.setVisibility(View.VISIBLE);
            mRl_No_data.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the status bar height once to both the height and the top padding, so the bar's content
     * stays below the status bar. Example: a 48px bar with a 24px status bar becomes 72px tall
     * with 24px more top padding. Each call adds again, so it must run once per inflated shell.
     */
    public void resizeTitleBar(View titleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height += getStatusBarHeight();
            titleBar.setLayoutParams(params);
            titleBar.setPadding(titleBar.getPaddingLeft(),
                    titleBar.getPaddingTop() + getStatusBarHeight(),
                    titleBar.getPaddingRight(),
                    titleBar.getPaddingBottom());
        }
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        // The platform dimension is looked up by name; -1 is returned when the system has no such
        // resource.
        int result = -1;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
