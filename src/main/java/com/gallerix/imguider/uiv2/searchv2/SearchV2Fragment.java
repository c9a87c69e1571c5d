/*
 * Drives the search screen: each edit of the search box sends a request, results replace the list,
 * and an empty result brings back the history and the hot destinations section. History lives in
 * searchBeans and in PreferenceUtils, capped at eight entries, and grows when a row is tapped
 * before its detail screen opens. The header toggles per-row delete mode and the footer clears
 * everything, each removal confirmed by a dialog. onAttach must run before loadView, which uses
 * the stored context, and loadView before findView, which wires the header and footer inflated
 * there.
 */
package com.gallerix.imguider.uiv2.searchv2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.weight.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchV2Fragment extends BaseFragment implements ResultData, TextWatcher {
    private RecyclerView exp_search;
    private EditText search;
    private HomeSearchAdapter searchAdapter;
    private BaseModelV2 modelV2;
    /**
     * In-memory history, saved to PreferenceUtils after each change and shown again whenever a
     * search returns nothing.
     */
    private List<HomeSearchBean> searchBeans = new ArrayList<>();
    private ImageView img_delete;
    /**
     * Header and footer are detached views inflated once and attached to or removed from the list
     * adapter as history appears or empties; the header holds the delete-mode toggle and the
     * footer acts as the clear-all button.
     */
    private View header;
    private View footer;
    private RecyclerView recy_hot_search;
    private LinearLayout ll_hot_top;
    private HotSearchAdapter hotAdapter;
    /**
     * Empty string when no user is logged in; sent with every search request.
     */
    private String token;

    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The model reports back through this fragment's SuccessData and ErrorData callbacks,
        // tagged with the request's result id.
        modelV2 = new BaseModelV2(this);
        header = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_search_header, null, false);
        footer = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_search_footer, null, false);

        return inflater.inflate(R.layout.fragment_search_v2, container, false);
    }

    @Override
    public void findView(View view) {
        getTitlePrarent().setVisibility(View.GONE);
        searchAdapter = new HomeSearchAdapter();
        hotAdapter = new HotSearchAdapter();


        search = (EditText) view.findViewById(R.id.search);
        img_delete = (ImageView) header.findViewById(R.id.img_delete);
        ll_hot_top = (LinearLayout) view.findViewById(R.id.ll_hot_top);

        exp_search = (RecyclerView) view.findViewById(R.id.exp_search);
        exp_search.setLayoutManager(new LinearLayoutManager(mContext));
        exp_search.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        exp_search.setAdapter(searchAdapter);
        recy_hot_search = (RecyclerView) view.findViewById(R.id.recy_hot_search);
        recy_hot_search.setLayoutManager(new FlexboxLayoutManager(mContext));
        recy_hot_search.setAdapter(hotAdapter);


        token = "";

        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null)
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();

        // From here on each edit of the box, including deleting its last character, triggers a
        // search request.
        search.addTextChangedListener(this);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchV2Activity) mContext).finish();
                KeyBoardUtils.closeKeybord(search, mContext);
            }
        });


        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips one flag for the whole adapter and rebinds every row so all delete icons
                // switch together between cross and arrow.
                searchAdapter.setDelete(!searchAdapter.isDelete());
                searchAdapter.notifyDataSetChanged();
            }
        });


        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() { //削除历史搜索
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Reached whether or not delete mode is on, because the adapter registers
                    // clicks on this icon in both modes.
                    case R.id.img_icon_delete:
                        new MaterialDialog.Builder(mContext)
                                .title(R.string.v2_clear_history)
                                .content(R.string.v2_delete_this_history)
                                .negativeText(R.string.cancle)
                                .positiveText(R.string.ensure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // position is captured when the icon is tapped, but
                                        // removal runs only after the user confirms. Once the last
                                        // entry goes, header and footer are dropped so the list
                                        // shows nothing, and the adapter's remaining data is saved
                                        // as the new history.
                                        searchAdapter.remove(position);
                                        if (searchAdapter.getData().size() <= 0) {
                                            searchAdapter.removeAllHeaderView();
                                            searchAdapter.removeAllFooterView();
                                        }
                                        PreferenceUtils.INSTANCE.saveSearchHistory(searchAdapter.getData());
                                    }
                                }).show();
                        break;
                }
            }
        });

        // Header and footer are attached only when stored history has entries, so with no history
        // the list stays empty and offers no toggle or clear button.
        if (PreferenceUtils.INSTANCE.getSearchHistory() != null && PreferenceUtils.INSTANCE.getSearchHistory().size() > 0) {
            searchBeans.addAll(PreferenceUtils.INSTANCE.getSearchHistory());
            searchAdapter.addHeaderView(header);
            searchAdapter.addFooterView(footer);
            searchAdapter.setNewData(searchBeans);
        }


        // A stored list that is non-null but empty still makes the section visible.
        if (PreferenceUtils.INSTANCE.getHotDestination() != null) {
            ll_hot_top.setVisibility(View.VISIBLE);
            hotAdapter.setNewData(PreferenceUtils.INSTANCE.getHotDestination());
            hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped hot city's numeric id is passed under the key "id", the same key
                    // the city branch of the result list uses.
                    HomeBean.CitiesBean searchBean = (HomeBean.CitiesBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", searchBean.getId());
                    HomeDestinationDetailActivity.startActivity(mContext, bundle);
                    KeyBoardUtils.closeKeybord(search, mContext);
                }
            });
        }
    }

    @Override
    public void setListener() { // 添加历史搜索
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row may be a live search result or a stored history entry; either way it is
                // added to history only if no entry with the same id exists, compared by id alone.
                HomeSearchBean searchBean = searchAdapter.getData().get(position);
                String type = searchBean.getType();
                if (!hasAddData(searchBean)) { // 添加到历史列表
                    searchBeans.add(searchBean);
                    // Example: with eight entries, adding a ninth makes nine, then index 0, the
                    // earliest added, is dropped to return to eight.
                    if (searchBeans.size() > 8) { //历史下标超过8取消最老的记录
                        searchBeans.remove(0);
                    }
                    PreferenceUtils.INSTANCE.saveSearchHistory(searchBeans);
                }
                // Cities open the destination screen with the id parsed to an int under "id";
                // every other type opens the scenic detail screen with the id kept as a string
                // under "lineId".
                if (type.equals("city")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.parseInt(searchAdapter.getData().get(position).getId()));
                    HomeDestinationDetailActivity.startActivity(mContext, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", searchAdapter.getData().get(position).getId());
                    ScenicDetailActivity.startActivity(mContext, bundle, null);
                }
                KeyBoardUtils.closeKeybord(search, mContext);
            }
        });

        footer.setOnClickListener(new View.OnClickListener() { // 清空历史记录
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.v2_clear_history)
                        .content(R.string.v2_ensure_clear_search_history)
                        .negativeText(R.string.cancle)
                        .positiveText(R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Clears the in-memory list, shows it empty, removes header and
                                // footer and stores null; the startup check treats null and an
                                // empty list alike, so no history loads next time.
                                searchBeans.clear();
                                searchAdapter.setNewData(searchBeans);
                                searchAdapter.removeAllHeaderView();
                                searchAdapter.removeAllFooterView();
                                PreferenceUtils.INSTANCE.saveSearchHistory(null);
                            }
                        }).show();
            }
        });
    }

    private boolean hasAddData(HomeSearchBean searchBean) {
        for (HomeSearchBean bean : searchBeans) {
            if (bean.getId().equals(searchBean.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A loading indicator is shown for every request and closed by either callback.
        showLoadingNoBack();
        // No debounce or minimum length: the full current text, even when empty, is sent on each
        // change with HOME_SEARCH as the result id.
        modelV2.postSearch(token, s.toString(), UrlUtil.HOME_SEARCH);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // Closes the indicator before checking resultId, so it closes for any response; non-list
        // data leaves the list as it was.
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.HOME_SEARCH:
                if (successData instanceof List) {
                    List<HomeSearchBean> beans = (List<HomeSearchBean>) successData;
                    // Results replace the list, and the hot section and the history header and
                    // footer are hidden while results are shown.
                    if (beans.size() > 0) {
                        ll_hot_top.setVisibility(View.GONE);
                        searchAdapter.setNewData(beans);
                        searchAdapter.removeAllFooterView();
                        searchAdapter.removeAllHeaderView();
                    } else {
                        ll_hot_top.setVisibility(View.VISIBLE);
                        searchAdapter.removeAllFooterView();
                        searchAdapter.removeAllHeaderView();
                        // With no results the hot section returns and the history is shown again;
                        // the header and footer come back only if the stored history has entries.
                        if (PreferenceUtils.INSTANCE.getSearchHistory() != null && PreferenceUtils.INSTANCE.getSearchHistory().size() > 0) {
                            searchAdapter.addHeaderView(header);
                            searchAdapter.addFooterView(footer);
                        }

                        searchAdapter.setNewData(searchBeans);
                    }
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // On failure only the loading indicator closes; the list keeps whatever it last showed.
        hideLoadingNoBack();
    }
}
