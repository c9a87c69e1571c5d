/*
 * Shows every destination city as a country-grouped expandable list with an alphabet index bar,
 * and swaps in a flat search result list while the search box has text. The city list is requested
 * through BaseModelV2 on lazy init. SuccessData unpacks the result map to fill the expandable
 * adapter, the index bar, and one SearchAdapter shared by the search box and the result ListView.
 * cityHash, from the same map, turns a shown city string back into its bean. Both click paths look
 * the city up there and pass it to onSelectFinish, which opens the detail screen through the
 * parent DestinationFragment.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.SearchExpandListAdapter;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;
import com.gallerix.imguider.weight.KeyBoardUtils;
import com.gallerix.imguider.weight.util.SearchAdapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DestinationAllFragment extends BaseFragmentationFragment implements TextWatcher, ResultData {
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private AutoCompleteTextView search;
    private ExpandableListView exls_near_city;
    private ListView recy_city_list;
    /**
     * Saved in onAttach and used by findView to build the expandable adapter, so it depends on the
     * fragment being attached before its views are created.
     */
    private Context context;
    /**
     * Maps the city text shown in either list to its bean; it is filled only by a CITY_LIST
     * success, the same call that first gives both lists their items.
     */
    private HashMap<String, RpCityList.CitiesBean> cityHash;
    /**
     * One instance is set on both the AutoCompleteTextView and recy_city_list, so the filtering
     * the text view triggers while typing also changes what the ListView shows.
     */
    private SearchAdapter<String> search_adapter;
    private SearchExpandListAdapter searchExpandListAdapter;

    private BaseModelV2 modelV2;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created with this fragment as the ResultData callback, so the city list response comes
        // back to SuccessData or ErrorData below.
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_destination_all, container, false);
    }

    /**
     * The flag is kept in the arguments and read back in onSelectFinish, which forwards it
     * unchanged as the third argument of DestinationDetailFragment.newInstance.
     */
    public static DestinationAllFragment newInstance(boolean isHomeDestinationActivity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHomeDestinationActivity", isHomeDestinationActivity);
        DestinationAllFragment destinationAllFragment = new DestinationAllFragment();
        destinationAllFragment.setArguments(bundle);
        return destinationAllFragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Stays empty when no user is logged in, and the request is still sent with the empty
        // token.
        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        // The loading view shown here is hidden again in both SuccessData and ErrorData.
        showLoadingNoBack();
        modelV2.getCityList(token, UrlUtil.CITY_LIST);
    }

    @Override
    public void initData() {

    }

    @Override
    public void findView(View view) {
        // Created before the views are found and attached to exls_near_city at the end of this
        // method; it has no countries until SuccessData sets them.
        searchExpandListAdapter = new SearchExpandListAdapter(context);
        search = view.findViewById(R.id.search);
        exls_near_city = view.findViewById(R.id.exls_near_city);
        recy_city_list = view.findViewById(R.id.recy_city_list);
        mIndexBar = view.findViewById(R.id.indexBar);
        mTvSideBarHint = view.findViewById(R.id.tvSideBarHint);
        // The index bar drives the expandable list and shows the pressed letter in mTvSideBarHint;
        // its source data is only set once the city list arrives.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)
                .setmListView(exls_near_city);
        // Text changes reach afterTextChanged, which switches the search result list on or off.
        search.addTextChangedListener(this);
        getTitlePrarent().setVisibility(View.INVISIBLE);
        exls_near_city.setAdapter(searchExpandListAdapter);
    }

    @Override
    public void setListener() {
        recy_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row's string is looked up in cityHash; a string with no entry gives null,
                // which onSelectFinish ignores.
                onSelectFinish(cityHash.get(search_adapter.getItem(position)));
            }
        });
        exls_near_city.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The child's toString() is used as the cityHash key, so it must match the keys
                // the model stored for that city.
                String cityendata = searchExpandListAdapter.getChild(groupPosition, childPosition).toString();
                Log.i("DestinationAllFragment", cityendata);
                onSelectFinish(cityHash.get(cityendata));
                return true;
            }
        });
        // Groups stay expanded; swallow group clicks so they can't collapse
        exls_near_city.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Does nothing for a null bean; otherwise hides the keyboard and starts the detail fragment.
     * The cast needs this fragment to be a child of DestinationFragment, and the arguments must
     * exist because they were set in newInstance.
     */
    public void onSelectFinish(RpCityList.CitiesBean citiesBean) {
        if (citiesBean != null) {
            KeyBoardUtils.closeKeybord(search, context);
            ((DestinationFragment) getParentFragment()).start(DestinationDetailFragment.newInstance(citiesBean.getId(), false,
                    getArguments().getBoolean("isHomeDestinationActivity", false)));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Either field can still be null if visibility changes before onAttach or findView has
        // run, so the keyboard is closed only when both exist.
        if (search != null && context != null) {
            KeyBoardUtils.closeKeybord(search, context);
        }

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
    public void afterTextChanged(Editable editable) {
        // Empty text hides the result list so the expandable list shows through; any text shows
        // it. For example, typing "a" shows it and deleting back to "" hides it again.
        if (TextUtils.isEmpty(editable.toString())) {
            recy_city_list.setVisibility(View.GONE);
        } else {
            recy_city_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.CITY_LIST:
                // The keys "country", "keyWord", "cityNames" and "cityHash" must match the ones
                // the model puts in the map; a missing key leaves that value null.
                if (successData instanceof HashMap) {
                    HashMap<String, Object> result = (HashMap<String, Object>) successData;
                    List<RpCityList.CountriesBean> countries = (List<RpCityList.CountriesBean>) result.get("country");
                    List<String> keyWord = (List<String>) result.get("keyWord");
                    List<String> cityNames = (List<String>) result.get("cityNames");
                    cityHash = (HashMap<String, RpCityList.CitiesBean>) result.get("cityHash");

                    searchExpandListAdapter.setCountriesBeen(countries);
                    // Every group is expanded after the data is set, and group clicks are consumed
                    // in setListener, so the list always shows all cities.
                    for (int i = 0; i < searchExpandListAdapter.getGroupCount(); i++) {
                        exls_near_city.expandGroup(i);
                    }
                    mIndexBar.setmSourceDatas(countries).setHeaderViewCount(0).invalidate();
                    // Built only now, because keyWord and cityNames come from this response; the
                    // same adapter then goes to both the search box and the result list.
                    search_adapter = new SearchAdapter<>(context, R.layout.city_list_item, R.id.tv_city_name, keyWord, cityNames, -1);
                    search.setAdapter(search_adapter);
                    // A zero-sized dropdown keeps the AutoCompleteTextView popup from showing, so
                    // matches appear only in recy_city_list.
                    search.setDropDownHeight(0);
                    search.setDropDownWidth(0);
                    recy_city_list.setAdapter(search_adapter);

                }
                break;

        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> errorData, int resultId) {
        // On failure only the loading view is removed; both lists stay empty and cityHash stays
        // null.
        hideLoadingNoBack();

    }

}
