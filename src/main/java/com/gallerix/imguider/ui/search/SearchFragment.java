/*
 * Fragment that lets the user pick a city and returns it to SearchActivity. Its header shows the
 * current city, the GPS country and tags for nearby cities, above an expandable country/city list
 * driven by an index bar. Typing in the search box swaps that area for a filtered result list.
 * initData asks SearchFragmentPresenter for the city list using the location passed in the
 * arguments. The reply arrives in updateUI, which fills the adapters and the shared cityHash.
 * Every pick handler looks a displayed name up in cityHash and finishes the activity with result
 * code 114 and the bean under "cityInfo".
 */
package com.gallerix.imguider.ui.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.adapter.SearchExpandListAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;
import com.gallerix.imguider.weight.FlowLayoutManager;
import com.gallerix.imguider.weight.KeyBoardUtils;
import com.gallerix.imguider.weight.util.SearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchFragmentContrat.View, TextWatcher, CommonAdapter.OnRecyclerViewItemClickListener<String> {
    private AutoCompleteTextView search;
    private Context context;
    private ExpandableListView exls_near_city;
    private ListView recy_city_list;
    private RecyclerView recy_search_top;
    private SearchAdapter<String> search_adapter;
    /**
     * Maps each displayed city name, in the current UI language, to its bean. It stays null until
     * updateUI receives the CITY_LIST reply.
     */
    private HashMap<String, RpCityList.CitiesBean> cityHash;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;//索引悬浮
    private BDLocationInfo locationInfo;
    private TextView tv_city_name;
    private TextView tv_near_city;
    private TextView tv_gps_city_name;
    private SearchFragmentPresenter mPresenter;
    private LinearLayout ll_city;
    private SearchExpandListAdapter searchExpandListAdapter;
    private TextView img_close;
    /**
     * Extra index entries placed ahead of the country letters on the index bar, for the GPS row
     * and the nearby row in the list header.
     */
    private List<String> selfIndex = new ArrayList<>();
    /**
     * Renders the nearby-city tags in the header; its items are the names updateUI takes from
     * "cityContinents".
     */
    private CommonAdapter<String> commonAdapter = new CommonAdapter<String>(R.layout.search_top_item) {
        @Override
        public void convert(CommonViewHolder holder, String s, int position) {
            TextView tv_city_tag = (TextView) holder.getView(R.id.tv_city_tag);
            tv_city_tag.setText(commonAdapter.getItem(position));
        }
    };

    public SearchFragment() {

    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created here, and initData relies on it existing before the request is
        // made.
        mPresenter = new SearchFragmentPresenter(this);
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        return view;
    }

    @Override
    public void findView(View view) {
        // Without arguments locationInfo stays null, and initTopView then shows the location-error
        // text and hides the GPS row.
        if (getArguments() != null) {
            locationInfo = (BDLocationInfo) getArguments().getSerializable("location");
        }

        // context is the one stored in onAttach, so it must already be set when this runs.
        searchExpandListAdapter = new SearchExpandListAdapter(context);
        search = (AutoCompleteTextView) view.findViewById(R.id.search);
        exls_near_city = (ExpandableListView) view.findViewById(R.id.exls_near_city);
        recy_city_list = (ListView) view.findViewById(R.id.recy_city_list);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        img_close = (TextView) view.findViewById(R.id.img_close);
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);
        selfIndex.add("GPS");
        selfIndex.add(context.getString(R.string.near));
        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);
        // The index bar shows the pressed letter in mTvSideBarHint, prepends selfIndex and scrolls
        // exls_near_city.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setIndexBySelf(selfIndex)
                .setmListView(exls_near_city);
        search.addTextChangedListener(this);
        initTopView();

        getTitlePrarent().setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates the header (current city, GPS country, nearby tags) and attaches it to the
     * expandable list. Because it is the list's only header, updateUI passes setHeaderViewCount(1)
     * to the index bar.
     */
    private void initTopView() {
        View view = LayoutInflater.from(context).inflate(R.layout.search_top_view, null, false);
        recy_search_top = (RecyclerView) view.findViewById(R.id.recy_search_top);
        tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);

        tv_near_city = (TextView) view.findViewById(R.id.tv_near_city);
        tv_gps_city_name = (TextView) view.findViewById(R.id.tv_gps_city_name);
        tv_city_name.setText(locationInfo == null ? context.getString(R.string.location_error) : locationInfo.getCityName());
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getLocalCountry())) {
            // The language picks the country field shown: ENGLISH uses getLocalECountry, F_CHINESE
            // uses getLocalFCountry, and anything else uses getLocalCountry. The GPS click handler
            // later looks up the same field.
            if (LanguageUtil.getInstant().getLanguageType() == LanguageUtil.Language.ENGLISH) {
                tv_gps_city_name.setText(locationInfo.getLocalECountry());
            } else if (LanguageUtil.getInstant().getLanguageType() == LanguageUtil.Language.F_CHINESE) {
                tv_gps_city_name.setText(locationInfo.getLocalFCountry());
            } else {
                tv_gps_city_name.setText(locationInfo.getLocalCountry());
            }

        } else {
            // With no location, or an empty local country, the whole GPS row is hidden.
            view.findViewById(R.id.ll_gps_location).setVisibility(View.GONE);
        }

        recy_search_top.setAdapter(commonAdapter);
        recy_search_top.setLayoutManager(new FlowLayoutManager(context, false));
        // The header is added before setAdapter, which older Android ListView versions require.
        exls_near_city.addHeaderView(view);
        exls_near_city.setSelectionAfterHeaderView();
        exls_near_city.setAdapter(searchExpandListAdapter);
        commonAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setListener() {
        // Closing hides the keyboard and finishes without setting a result.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(search, context);
                ((SearchActivity)context).finish();
            }
        });
        // search_adapter is created in updateUI. The row's item is a city name, which is used as
        // the key into cityHash.
        recy_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onSelectFinish(cityHash.get(search_adapter.getItem(position)));
            }
        });

        // Returning true marks the child click as handled. The child value is a name key into
        // cityHash.
        exls_near_city.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                onSelectFinish(cityHash.get(searchExpandListAdapter.getChild(groupPosition, childPosition)));
                return true;
            }
        });
        // Group clicks are consumed so groups never collapse; updateUI expands every group.
        exls_near_city.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The country name is looked up in cityHash. For a language other than F_CHINESE, ENGLISH
        // or CHINESE the switch matches no case, and nothing is selected.
        tv_gps_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationInfo == null) {
                    Toast.makeText(context, context.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                } else {
                    switch (LanguageUtil.getInstant().getLanguageType()) {
                        case F_CHINESE:
                            onSelectFinish(cityHash.get(locationInfo.getLocalFCountry()));
                            break;
                        case ENGLISH:
                            onSelectFinish(cityHash.get(locationInfo.getLocalECountry()));
                            break;
                        case CHINESE:
                            onSelectFinish(cityHash.get(locationInfo.getLocalCountry()));
                            break;

                    }
                }

            }
        });

        // Tapping the current city hides the keyboard and finishes without setting a result, which
        // keeps the current choice.
        tv_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.hideInputForce((SearchActivity) context);

                ((SearchActivity) context).finish();
            }
        });

    }

    /**
     * HashMap.get yields null for a name not in cityHash, in which case a null "cityInfo" extra is
     * sent.
     */
    public void onSelectFinish(RpCityList.CitiesBean citiesBean) {
        Intent intent = new Intent();
        intent.putExtra("cityInfo", citiesBean);
        KeyBoardUtils.hideInputForce((SearchActivity) context);

        ((SearchActivity) context).setResult(114, intent);
        ((SearchActivity) context).finish();
    }


    @Override
    public void initData() {
        // The token stays empty when no user is logged in.
        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // The loading view is hidden again at the start of updateUI, whichever result arrives.
        showLoadingNoBack();
        // viewName is the current city name, which the model leaves out of the list. The
        // coordinates are used to sort cities by distance.
        mPresenter.getCityList(token, locationInfo.getContinent(),locationInfo.getCountry(), UrlUtil.CITY_LIST, locationInfo.getCityName(), new LatLng(locationInfo.getCity_lat(), locationInfo.getCity_lng()));
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void initPresenter(SearchFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {

    }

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
     * Called with resultID DATA_ERROR and a NormalFailed, or with CITY_LIST and the map built by
     * SearchFragmentModel.handleData.
     */
    @Override
    public void updateUI(Object data, int resultID) {
        hideLoadingNoBack();
        switch (resultID) {
            case UrlUtil.DATA_ERROR: {
                // Only a NormalFailed payload produces a toast; any other payload is ignored.
                if (data instanceof NormalFailed) {
                    NormalFailed normalFailed = (NormalFailed) data;
                    Toast.makeText(context, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case UrlUtil.CITY_LIST: {
                // The map keys cityNames, cityContinents, citySearchNames, country and cityHash
                // are the ones handleData fills. cityNames, cityContinents and cityHash are
                // already chosen for the current language.
                if (data instanceof HashMap) {
                    try {
                        HashMap<String, Object> datas = (HashMap<String, Object>) data;
                        List<String> names = (List<String>) datas.get("cityNames");
                        List<String> cityContinents = (List<String>) datas.get("cityContinents");
                        List<String> citySearchNames = (List<String>) datas.get("citySearchNames");
                        List<RpCityList.CountriesBean> countriesBeen = (List<RpCityList.CountriesBean>) datas.get("country");
                        searchExpandListAdapter.setCountriesBeen(countriesBeen);
                        // All groups are expanded here, since group clicks are consumed and the
                        // user cannot expand them.
                        for (int i = 0; i < searchExpandListAdapter.getGroupCount(); i++) {
                            exls_near_city.expandGroup(i);
                        }
                        cityHash = (HashMap<String, RpCityList.CitiesBean>) datas.get("cityHash");
                        // The "near" heading is hidden when no other city shares the user's
                        // continent.
                        if (cityContinents.size() < 1) {
                            tv_near_city.setVisibility(View.GONE);
                        } else {
                            tv_near_city.setVisibility(View.VISIBLE);
                        }
                        mIndexBar.setmSourceDatas(countriesBeen)
                                .setHeaderViewCount(1)
                                .invalidate();

                        // The same adapter serves the autocomplete box and the result list. It is
                        // built from the keyword list and the display names, which handleData adds
                        // in the same order.
                        search_adapter = new SearchAdapter<String>(context, R.layout.city_list_item, R.id.tv_city_name, citySearchNames, names, -1);
                        commonAdapter.refreshData(cityContinents);
                        search.setAdapter(search_adapter);
                        // A zero-size drop-down keeps the autocomplete popup out of sight, so
                        // filtered results appear in recy_city_list instead.
                        search.setDropDownHeight(0);
                        search.setDropDownWidth(0);
                        recy_city_list.setAdapter(search_adapter);
                    } catch (Exception e) {
                    }

                }

            }
            break;


        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty query shows the header and country list; any text shows the filtered result
        // list.
        if (TextUtils.isEmpty(editable.toString())) {
            ll_city.setVisibility(View.VISIBLE);
            recy_city_list.setVisibility(View.GONE);
        } else {
            ll_city.setVisibility(View.GONE);
            recy_city_list.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later code casts this context to SearchActivity, so the fragment must be attached to
        // that activity.
        this.context = context;
    }

    @Override
    public void onItemClick(View view, int position, String data) {
        Intent intent = new Intent();
        intent.putExtra("cityInfo", cityHash.get(data));
        ((SearchActivity) context).setResult(114, intent);
        ((SearchActivity) context).finish();
    }
}
