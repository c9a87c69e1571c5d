/*
 * Shows a country list with sticky letter headers and a side index bar, and returns the tapped
 * entry to SelectActivity. findView builds the RecyclerView, adapters and decorations around a
 * list that is still null. initData asks the presenter for the list, tagged ALL_CITY_LIST, and
 * updateUI later pushes the received list into the index bar, adapter and decoration. The type
 * extra on the launching intent decides whether a tap returns an id and a localized country name
 * or a numeric code.
 */
package com.gallerix.imguider.ui.select_city;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CityAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqAllCityList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAllCityList;
import com.gallerix.imguider.weight.city_utils.DividerItemDecoration;
import com.gallerix.imguider.weight.city_utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.gallerix.imguider.weight.city_utils.ViewHolder;

import java.util.List;

public class SelectFragment extends BaseFragment implements SelectFragmentContrat.View, CityAdapter.OnCityItemClick {
    /**
     * Set in onAttach; findView and onClick both depend on it, and onClick casts it to
     * SelectActivity.
     */
    private Context context;

    private RecyclerView mRv;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;

    private SuspensionDecoration mDecoration;
    /**
     * Null until updateUI receives a list, so the adapter and decoration built in findView start
     * without data and only get the list through their setters.
     */
    private List<RpAllCityList.CountryBean> mDatas ;
    private CityAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Read in initData from the intent extra under TYEP_KEY; it is 0 when the extra is missing,
     * which takes the code branch in onClick.
     */
    private int mType;
    private SelectFragmentPresenter presenter;
    private RelativeLayout rl_top;
    public static final String TYEP_KEY="type_key";
    public static final int COUNTRY_ID = 1;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The presenter creates its own model and passes itself to it, so this one line wires the
        // view, presenter and model together.
        presenter = new SelectFragmentPresenter(this);
        return inflater.inflate(R.layout.fragment_select, container, false);
    }

    @Override
    public void findView(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(context));
        //实例化悬停Adapter
        mAdapter = new CityAdapter(context,mDatas,this);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tvCity, (String) o);
            }
        };
        mRv.setAdapter(mHeaderAdapter);
        // The decoration is given the wrapper's header count along with the list so it can account
        // for the header rows.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(context, mDatas)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(new DividerItemDecoration(context, 1));

        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);//IndexBar

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        if (getTitlePrarent() != null) {
            getMenuBtn().setVisibility(View.INVISIBLE);
            //标题
            getTitleTV().setText(R.string.select_city);
        }
        // The loading view is hidden again by updateUI, loadFailed or emptyData.
        showLoadingNoBack();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        mType=getActivity().getIntent().getIntExtra(TYEP_KEY,0);
        RqAllCityList cityList = new RqAllCityList();
        // An empty continent is sent as the request's continent value.
        cityList.setContinent("");
        // Tagging the request with ALL_CITY_LIST is what makes updateUI take its list branch.
        presenter.getAllCityList(UrlUtil.ALL_CITY_LIST,cityList);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void initPresenter(SelectFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {
        hideLoadingNoBack();
    }


    @Override
    public void emptyData() {
        hideLoadingNoBack();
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

    @Override
    public void updateUI(Object scenics, int resultId) {
        // Loading is hidden first, whatever the result id, so an unknown id still clears it.
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.DATA_ERROR:
                // The presenter sends a NormalFailed here only for authentication failures, and
                // its message is shown as a toast.
                if (scenics instanceof NormalFailed) {
                    NormalFailed failed = (NormalFailed) scenics;
                    Toast.makeText(context, failed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case UrlUtil.ALL_CITY_LIST:
                if(scenics instanceof RpAllCityList){
                    // mDatas now points to a new list, so the index bar, adapter and decoration
                    // each keep the old reference until they are handed this list below.
                    mDatas =((RpAllCityList) scenics).getCountry();
                    mIndexBar.setmSourceDatas(mDatas).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()).invalidate();
                    mAdapter.setDatas(mDatas);
                    mHeaderAdapter.notifyDataSetChanged();
                    mDecoration.setmDatas(mDatas);
                }
                break;
            default:break;
        }
    }


    @Override
    public void onClick(RpAllCityList.CountryBean cityBean) {
        // With type COUNTRY_ID the result carries the id and the country name in the current app
        // language; any other type returns only the code.
        if(mType==COUNTRY_ID){
            Intent intent = new Intent();
            intent.putExtra("id",cityBean.getId());
            switch (LanguageUtil.getInstant().getLanguageType()){
                case F_CHINESE:
                    intent.putExtra("country",cityBean.getFname());
                    break;
                case CHINESE:
                    intent.putExtra("country",cityBean.getCountry());
                    break;
                case ENGLISH:
                    intent.putExtra("country",cityBean.getEname());
                    break;
                case JAPANESE:
                    // Japanese falls back to the English name when no Japanese name is set.
                    intent.putExtra("country",cityBean.getJname()==null?cityBean.getEname():cityBean.getJname());
                    break;
                default:
                    intent.putExtra("country",cityBean.getEname());
                    break;
            }
            ((SelectActivity)context).setResult(110,intent);
            ((SelectActivity)context).finish();
        }else{
            Intent intent = new Intent();
            // The code is concatenated into a string, so a code of 86 is returned as "86".
            intent.putExtra("number",""+cityBean.getCode());
            ((SelectActivity)context).setResult(110,intent);
            ((SelectActivity)context).finish();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }
}
