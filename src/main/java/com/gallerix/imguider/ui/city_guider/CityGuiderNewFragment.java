/*
 * Shows a city's guide lines as horizontally scrolling cards. initPageData reads the location from
 * the arguments, shows a loading view and asks the presenter for the first page, passing the
 * user's token when someone is logged in. The presenter answers through updateUI or emptyData. A
 * CITY_GUIDER_DATA success stores the page and hands its content to NewCityAdapter. Tapping a card
 * opens DetailScenicActivity for that card's line id. onAttach sets context before loadView and
 * findView use it, and onDetach clears it.
 */
package com.gallerix.imguider.ui.city_guider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.NewCityAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.listener_test.ListenerTestActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;
import com.gallerix.imguider.weight.GuiderFragmentDetector;
import com.umeng.analytics.MobclickAgent;
import com.view.jameson.library.CardScaleHelper;
import com.view.jameson.library.SpeedRecyclerView;

/**
 * <pre>
 * {@link CityGuiderNewFragment} 城市信息 card式
 * </pre>
 */
public class CityGuiderNewFragment extends BaseFragment implements CityGuiderFragmentContrat.View
        , NewCityAdapter.OnRecyclerViewItemClickListener, View.OnClickListener, CommonAdapter.OnRecyclerViewItemClickListener {
    private int BITMAP_SCALE = 1;
    private Context context;
    private CardScaleHelper mCardScaleHelper;

    /**
     * Built in loadView and handed to NewCityAdapter.
     */
    private GestureDetector detector;

    private SpeedRecyclerView recy_guider;
    private NewCityAdapter newCityAdapter;


    private CityGuiderFragmentPresenter presenter;
    /**
     * Holds the last page stored by updateUI; onItemClick indexes its content list, which is the
     * same list given to the adapter.
     */
    private RpCityGuiderPageBean cityGuiderPageBean;
    private BDLocationInfo locationInfo;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup mainView) {
        presenter = new CityGuiderFragmentPresenter(this);
        // Depends on context having been set in onAttach, which runs before loadView.
        detector = new GestureDetector(context, new GuiderFragmentDetector());
        return inflater.inflate(R.layout.fragment_guider, mainView, false);
    }

    @Override
    public void findView(View view) {
        //recyclerview
        recy_guider = (SpeedRecyclerView) view.findViewById(R.id.recy_guider);
        // The horizontal orientation lays the cards out side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recy_guider.setLayoutManager(layoutManager);


        newCityAdapter = new NewCityAdapter(context, detector);
        recy_guider.setAdapter(newCityAdapter);
        newCityAdapter.setOnItemClickListener(CityGuiderNewFragment.this);
        mCardScaleHelper = new CardScaleHelper();

        mCardScaleHelper.attachToRecyclerView(recy_guider);

        // The title bar is styled only when the parent supplies one, with its menu button hidden.
        if (getTitlePrarent() != null) {
            getTitleTV().setText(R.string.city_title);
            getMenuBtn().setVisibility(View.INVISIBLE);
            getTitlePrarent().setBackground(ContextCompat.getDrawable(context, R.drawable.shape_title_gradient));
            getMenuBtn().setBackground(ContextCompat.getDrawable(context, R.drawable.card_listview));
            getMenuBtn().setOnClickListener(this);
        }
    }



    @Override
    public void setListener() {
        newCityAdapter.setOnItemClickListener(CityGuiderNewFragment.this);
    }

    @Override
    public void initData() {
        initPageData();
    }

    public void initPageData() {
        locationInfo = (BDLocationInfo) getArguments().getSerializable("location");
        // Without a location the method returns before showing the loading view, so no request is
        // made and the list stays empty.
        if (locationInfo == null) {
            return;
        }
        // Asks for page number 0 with at most 20 lines.
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageno(0);
        pageRequest.setPagesize(20);
        // Hidden again in updateUI or emptyData, whatever the result.
        showLoadingNoBack();

        // The token is passed in the userId slot. The city id becomes a string by concatenation,
        // so 131 is sent as "131".
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            presenter.getCityGuiderData(18,
                    PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), locationInfo.getCityID() + "", pageRequest);
        } else {
            presenter.getCityGuiderData(UrlUtil.CITY_GUIDER_DATA, "", locationInfo.getCityID() + "", pageRequest);
        }
    }


    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onItemClick(View view, int position, int left, int top) {
        // A position maps straight into the content list, because the adapter shows that same
        // list.
        if (cityGuiderPageBean.getContent() != null) {
            // Records an analytics event through MobclickAgent before opening the detail screen.
            MobclickAgent.onEvent(context, " 2_1_2");
            RpCityGuiderPageBean.ContentBean contentBean = cityGuiderPageBean.getContent().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("lineId", contentBean.getLineid());
            DetailScenicActivity.startActivity(context, bundle);
        } else {
            Toast.makeText(context, R.string.data_error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    public void updateUI(Object object, int resultID) {
        // Runs for successes and authentication errors alike; other errors end the loading view
        // in emptyData.
        hideLoadingView();
        // DATA_ERROR shows the failure's message, and CITY_GUIDER_DATA stores the page. Any other
        // id only ends the loading view.
        switch (resultID) {

            case UrlUtil.DATA_ERROR:
                if ((object instanceof NormalFailed)) {
                    NormalFailed iBase = (NormalFailed) object;
                    Toast.makeText(context, iBase.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

            case UrlUtil.CITY_GUIDER_DATA:
                // The instanceof check keeps a mismatched payload from replacing the stored page.
                if (object instanceof RpCityGuiderPageBean) {
                    cityGuiderPageBean = (RpCityGuiderPageBean) object;
                    newCityAdapter.setmItems(cityGuiderPageBean.getContent());
                }
                break;
        }
    }

    @Override
    public void initPresenter(CityGuiderFragmentContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {
        // The presenter's other errors end here: the loading view from initPageData ends too.
        hideLoadingView();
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
    public void onDetach() {
        super.onDetach();
        // After detaching, the fragment no longer holds the old context.
        context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * fragment 与 Activity发生关联时调用
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // loadView, findView and the click handlers all read this field.
        this.context = context;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Any CommonAdapter item click opens ListenerTestActivity with no bundle, whatever the
        // position or item.
        ListenerTestActivity.startActivity(context, null);
    }
}
