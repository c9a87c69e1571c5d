/*
 * Shows a two-column list of scenic spots for the city in the location passed in, loading it page
 * by page. initData requests page 0, pull-to-refresh resets to page 0, and scrolling to the end
 * requests the next page. Every request goes through ScenicFragmentPresenter, which answers in
 * updateUI with a result id that tells refresh from load-more. updateUI replaces or appends the
 * adapter's items, decides from the page size whether more pages exist, and ends both the
 * load-more and refresh indicators. Tapping an item opens the detail screen with the location
 * carrying that item's id.
 */
package com.gallerix.imguider.ui.scenic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.ScenicDetailPointGridAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;
import com.gallerix.imguider.weight.AutoLoadRecyclerView;
import com.gallerix.imguider.weight.BasicRecyViewHolder;
import com.gallerix.imguider.weight.HFGridSpanSizeLookup;
import com.gallerix.imguider.weight.LoadFinishCallBack;
import com.gallerix.imguider.weight.NestedRefreshLayout;
import com.gallerix.imguider.weight.selfScrollListener;
import com.umeng.analytics.MobclickAgent;

public class ScenicFragment extends BaseFragment implements ScenicFragmentContrat.View, BasicRecyViewHolder.OnItemClickListener {


    /**
     * Created in loadView with this fragment as its view; every list request goes through it.
     */
    private ScenicFragmentPresenter mPresenter;

    /**
     * Hidden in updateUI when a failure arrives while the adapter holds no items.
     */
    private LinearLayout ll_content;

    private NestedRefreshLayout refreshLayout;
    private AutoLoadRecyclerView recyclerView;
    private ScenicDetailPointGridAdapter adapter;

    private Context context;
    /**
     * Zero-based index of the last requested page; refresh resets it to 0 and load-more increments
     * it before sending.
     */
    private int PAGE_NUMBER = 0;
    /**
     * Set in updateUI once a page comes back with fewer than PAGE_SIZE items; load-more then only
     * shows a toast.
     */
    private boolean LAST_PAGE = false;
    /**
     * Items per request; a reply of exactly this many items means another page may exist.
     */
    private int PAGE_SIZE = 8;

    /**
     * The recycler view itself, told in updateUI that a load has finished.
     */
    private LoadFinishCallBack finishCallBack;

    /**
     * Read from the fragment arguments; supplies the city id for requests and the coordinates for
     * the adapter, and is reused to carry the tapped item's id.
     */
    private BDLocationInfo locationInfo;

    /**
     * Latest successful page result, replaced on each update.
     */
    private RpMapCityScenic cityScenic;

    /**
     * The fragment must be created with arguments holding a BDLocationInfo under "location", or
     * getArguments() here fails. The presenter gets the context field that onAttach sets.
     */
    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        mPresenter = new ScenicFragmentPresenter(this, context);
        locationInfo = (BDLocationInfo) getArguments().getSerializable("location");
        return inflater.inflate(R.layout.fragment_scenic, container, false);
    }

    /**
     * Builds the grid. The adapter is created first because the recycler view and the span-size
     * lookup both need it, and the lookup is tied to the two-column manager before that manager is
     * installed. adapterSetup reads locationInfo, so loadView must have run first.
     */
    @Override
    public void findView(View view) {
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        refreshLayout = (NestedRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (AutoLoadRecyclerView) view.findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);
        adapterSetup();
        recyclerView.setAdapter(adapter);
        finishCallBack = recyclerView;
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        HFGridSpanSizeLookup spanSizeLookup = new HFGridSpanSizeLookup();
        spanSizeLookup.setAdapter(adapter);
        spanSizeLookup.setLayoutManager(manager);
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new selfScrollListener());
        recyclerView.setOnPauseListenerParams(ImageLoader.getInstance(), false, true);
        //添加标题
        if (getTitlePrarent() != null) {
            // Only reached when the host provides a title bar; the menu button is made INVISIBLE,
            // not GONE, so it keeps its space.
            getMenuBtn().setVisibility(View.INVISIBLE);
            getTitleTV().setText(R.string.scenic_page);
            getTitlePrarent().setBackground(ContextCompat.getDrawable(context, R.drawable.shape_title_gradient));
        }

    }

    /**
     * Reuses an existing adapter so a rebuilt view keeps its items, then registers this fragment
     * for item taps and hands the adapter the coordinates from locationInfo through setSelf_pt.
     */
    private void adapterSetup() {

        if (adapter == null) {
            adapter = new ScenicDetailPointGridAdapter(R.layout.scenic_list_item, context);
        }
        adapter.setItemClickListener(this);

        LatLng latLng;

        if (locationInfo.getLatitude() != null &&
                locationInfo.getLongitude() != null) {
            latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
        } else {
            // If either coordinate is missing, (0, 0) is passed instead, so the adapter never gets
            // a null position.
            latLng = new LatLng(0, 0);
        }
        adapter.setSelf_pt(latLng);


    }

    /**
     * Both listeners build the same PageRequest from PAGE_SIZE and PAGE_NUMBER and send an empty
     * token when no user is logged in.
     */
    @Override
    public void setListener() {
        recyclerView.setLoadMoreListener(new AutoLoadRecyclerView.onLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more increments the page before asking, so after page 0 the next request is
                // page 1. The result id SCENIC_LIST_INFO_LOAD makes updateUI append.
                if (!LAST_PAGE) {
                    PAGE_NUMBER++;
                    MobclickAgent.onEvent(context, "5_0_2");
                    PageRequest cityScenic = new PageRequest();
                    cityScenic.setPagesize(PAGE_SIZE);
                    cityScenic.setPageno(PAGE_NUMBER);
                    String token = "";
                    if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                        token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                    }
                    mPresenter.startGetMapCityScenic("" + locationInfo.getCityID(), token, cityScenic, UrlUtil.SCENIC_LIST_INFO_LOAD, PAGE_NUMBER);
                } else {
                    Toast.makeText(context, R.string.not_more_data, Toast.LENGTH_SHORT).show();
                }
            }
        });

        refreshLayout.setOnRefreshListener(
                new NestedRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh clears LAST_PAGE and restarts at page 0, so load-more works
                        // again after the end was reached. SCENIC_LIST_INFO_REFRESH makes updateUI
                        // replace the list.
                        PAGE_NUMBER = 0;
                        LAST_PAGE = false;
                        MobclickAgent.onEvent(context, "5_0_1");
                        PageRequest cityScenic = new PageRequest();
                        cityScenic.setPagesize(PAGE_SIZE);
                        cityScenic.setPageno(PAGE_NUMBER);

                        String token = "";
                        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                        }

                        mPresenter.startGetMapCityScenic("" + locationInfo.getCityID(), token, cityScenic, UrlUtil.SCENIC_LIST_INFO_REFRESH, PAGE_NUMBER);
                    }
                }
        );
    }

    /**
     * First load: page 0 with the refresh result id, behind a loading view that updateUI hides
     * when any result arrives.
     */
    @Override
    public void initData() {
        PageRequest cityScenic = new PageRequest();
        cityScenic.setPagesize(PAGE_SIZE);
        cityScenic.setPageno(PAGE_NUMBER);
        showLoadingNoBack();

        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        mPresenter.startGetMapCityScenic("" + locationInfo.getCityID(), token, cityScenic, UrlUtil.SCENIC_LIST_INFO_REFRESH, PAGE_NUMBER);

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    /**
     * Writes the tapped item's id into the shared locationInfo and passes it to the detail screen.
     * The cast needs the host activity to be a ScenicActivity.
     */
    @Override
    public void OnItemClick(android.view.View v, int adapterPosition) {
        //友盟事件统计
        MobclickAgent.onEvent(context, "5_1_2");
        Bundle view_bundle = new Bundle();
        locationInfo.setViewID(adapter.getData(adapterPosition).getId());
        view_bundle.putSerializable("location", locationInfo);
        ScenicDetailActivity.startActivity((ScenicActivity) context, view_bundle, null);
    }

    /**
     * Called by the presenter with either a parsed page or a NormalFailed. For a page, the result
     * id picks replace or append. With PAGE_SIZE 8, a reply of 8 items keeps LAST_PAGE false and a
     * reply of 5 sets it true. A final page of exactly 8 leaves it false, so one more load returns
     * 0 items and then sets it. Any other result id leaves the adapter as it is but still ends
     * both indicators.
     */
    @Override
    public void updateUI(Object mList, int resultId) {

        hideLoadingView();

        if (mList instanceof RpMapCityScenic) {
            cityScenic = (RpMapCityScenic) mList;
            switch (resultId) {    //刷新操作
                case UrlUtil.SCENIC_LIST_INFO_REFRESH:
                    adapter.refreshDatas(cityScenic.getContent());     //刷新列表
                    if (cityScenic.getContent().size() == PAGE_SIZE) {      //是否为最后一页
                        LAST_PAGE = false;
                    } else LAST_PAGE = true;
                    break;
                //添加操作
                case UrlUtil.SCENIC_LIST_INFO_LOAD:
                    adapter.appendDatas(cityScenic.getContent());     //刷新列表
                    if (cityScenic.getContent().size() == PAGE_SIZE) {      //是否为最后一页
                        LAST_PAGE = false;
                    } else LAST_PAGE = true;
                    break;
            }
            //刷新recycleview
            finishCallBack.loadFinish(null);
            //结束刷新动画
            refreshLayout.refreshFinish();

        } else if (mList instanceof NormalFailed) {
            //刷新recycleview
            finishCallBack.loadFinish(null);
            //结束刷新动画
            refreshLayout.refreshFinish();

            // On failure the content area is hidden only when nothing has been loaded yet, so
            // pages already shown stay visible.
            if (adapter.getDatas().size() <= 0) {
                ll_content.setVisibility(android.view.View.GONE);
            }
        }


    }


    /**
     * Keeps the host context for the presenter, toasts, analytics and starting the detail screen;
     * onDestroy clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Left empty because loadView creates the presenter directly.
     */
    @Override
    public void initPresenter(ScenicFragmentContrat.Presenter presenter) {

    }


    @Override
    public void loadFailed() {

    }

    /**
     * The presenter calls this for errors other than authentication failures; it does nothing
     * here.
     */
    @Override
    public void emptyData() {

    }

    @Override
    public void loadSuccess() {

    }


    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    /**
     * Drops the context reference set in onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * Copies the view's drawing cache into a new bitmap with focus and pressed state cleared and
     * the cache background forced transparent. It then restores the view's caching flag and
     * background color, and returns null when no cache can be built.
     */
    private Bitmap getViewBitmap(android.view.View v) {


        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent

        // for the duration of this operation

        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-transparent background is discarded so that the rebuild uses
        // the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();

        if (cacheBitmap == null) {

            return null;
        }

        // A copy is made because the cache bitmap is destroyed right after.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }


}
