/*
 * Shows the guides for one city in two views. The first is a horizontal card carousel
 * (SpeedRecyclerView with CardScaleHelper and GuiderAdapter), filled by the guider list request.
 * The second is a vertical list of VIP guides, filled through adapter by another request. initData
 * takes the BDLocationInfo from the arguments, and initPageData sends both requests through
 * GuiderFragmentPresenter. The answers come back in updateUI, told apart by request ID. The title
 * menu text switches to the VIP list, and outPage either switches back or finishes the activity.
 */
package com.gallerix.imguider.ui.guider;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.CommonAdapter;
import com.gallerix.imguider.adapter.CommonViewHolder;
import com.gallerix.imguider.adapter.GuiderAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqGuiderList;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpGuiderList;
import com.gallerix.imguider.weight.GuiderFragmentDetector;
import com.gallerix.imguider.weight.selfScrollListener;
import com.view.jameson.library.CardScaleHelper;
import com.view.jameson.library.SpeedRecyclerView;

import java.util.List;

public class GuiderFragment extends BaseFragment implements GuiderFragmentContrat.View, GuiderAdapter.OnRecyclerViewItemClickListener {

    private SpeedRecyclerView mRecyclerView;
    private RecyclerView recy_guider_list;
    private RelativeLayout no_data_page;
    private LinearLayout ll_content;
    private GuiderActivity mActivity;
    private BDLocationInfo locationInfo;
    private GestureDetector detector;

    private CardScaleHelper mCardScaleHelper;
    private GuiderAdapter layoutAdapter;

    private GuiderFragmentPresenter mPresenter;

    /**
     * datas feeds the carousel. sign_guiders feeds the VIP list and stays null until request 32
     * returns; the menu click checks for that null.
     */
    private List<RpGuiderList.ContentBean> datas;
    private List<RpGuiderList.ContentBean> sign_guiders;
    /**
     * Binds each VIP guide to a list row; the numeric counts are joined with "" to turn them into
     * text.
     */
    private CommonAdapter<RpGuiderList.ContentBean> adapter = new CommonAdapter<RpGuiderList.ContentBean>(R.layout.guider_detail_list_item) {
        @Override
        public void convert(final CommonViewHolder holder, final RpGuiderList.ContentBean contentBean, int position) {

            ((SimpleDraweeView) holder.getView(R.id.img_header)).setImageURI(contentBean.getHeadimg());
            ((TextView) holder.getView(R.id.tv_name)).setText(contentBean.getRealname() + "");
            ((TextView) holder.getView(R.id.tv_des)).setText(contentBean.getIntroduction());
            ((TextView) holder.getView(R.id.tv_name_des)).setText(contentBean.getCertificate());
            ((TextView) holder.getView(R.id.tv_point)).setText(contentBean.getVisitcount() + "");
            ((TextView) holder.getView(R.id.tv_lis_num)).setText(contentBean.getViewcount() + "");

            ((TextView) holder.getView(R.id.tv_showc)).setText(contentBean.getFavourcount() + "");

            // The favourite icon is shown only when isfavor is exactly 1.
            if (contentBean.getIsfavor() == 1) {

                holder.getView(R.id.img_showc).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.img_showc).setVisibility(View.GONE);
            }
            // A vip value of 0 hides both the VIP badge and the certificate line; any other value
            // shows both.
            if (contentBean.getVip() == 0) {
                holder.getView(R.id.img_vip).setVisibility(View.GONE);
                holder.getView(R.id.tv_name_des).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_name_des).setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container)
    {
        // Runs before findView and initData, so the presenter and the detector exist by the time
        // those methods use them. Both are built from mActivity, which onAttach must already have
        // set.
        mPresenter = new GuiderFragmentPresenter(this,mActivity);

        detector = new GestureDetector(mActivity, new GuiderFragmentDetector());
        return inflater.inflate(R.layout.fragment_guider, container, false);
    }

    @Override
    public void findView(View parentView)
    {
        mRecyclerView = (SpeedRecyclerView) parentView.findViewById(R.id.recy_guider);
        recy_guider_list = (RecyclerView) parentView.findViewById(R.id.recy_guider_list);
        no_data_page = (RelativeLayout) parentView.findViewById(R.id.no_data_page);
        ll_content = (LinearLayout)parentView.findViewById(R.id.ll_content);
        recy_guider_list.setLayoutManager(new LinearLayoutManager(mActivity));
        recy_guider_list.setAdapter(adapter);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The gesture detector is handed to the carousel adapter, and item clicks from that
        // adapter are routed to this fragment's onItemClick.
        layoutAdapter = new GuiderAdapter(mActivity,detector);
        mRecyclerView.setAdapter(layoutAdapter);
        layoutAdapter.setOnItemClickListener(this);
        mCardScaleHelper = new CardScaleHelper();
        // Attached after the adapter is set; onActivityResult later moves its current position.
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        recy_guider_list.addOnScrollListener(new selfScrollListener());


        // The title-bar changes apply only when the base fragment provides a title parent. The
        // menu text becomes the control that switches to the VIP list.
        if (getTitlePrarent() != null) {
            getMenuBtn().setVisibility(View.GONE);
            getMenuTv().setText(R.string.sign_guider);
            getMenuTv().setTextSize(14);
            getTitlePrarent().setBackground(ContextCompat.getDrawable(mActivity,R.drawable.shape_title_gradient));
            getTitleTV().setText(R.string.guider);
        }
        initTopBtmClick();

    }

    private void initTopBtmClick(){

        // If the VIP list has not loaded yet, a toast says the view cannot change. Otherwise the
        // visibility of recy_guider_list decides the direction. From the carousel, the menu fades
        // out and the list appears; from the list, the menu fades in and the carousel appears.
        getMenuTv().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(sign_guiders == null)
                {
                    Toast.makeText(mActivity,R.string.not_get_guider_list_not_change,Toast.LENGTH_SHORT).show();
                }else if (recy_guider_list.getVisibility() == View.GONE) {
                    getTitleTV().setText(R.string.sign_guider);
                    startAnimator(getMenuTv(),false);
                    mRecyclerView.setVisibility(View.GONE);
                    recy_guider_list.setVisibility(View.VISIBLE);
                } else {
                    startAnimator(getMenuTv(),true);
                    getTitleTV().setText(R.string.guider);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    recy_guider_list.setVisibility(View.GONE);
                }
            }
        });
        getmBackBtn().setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                    // The back button shares outPage with the activity's back press.
                    outPage();
            }
        });

    }

    /**
     * When the carousel is showing, this finishes the activity. When the VIP list is showing, it
     * restores the carousel, the title and the menu instead, so leaving from the list takes two
     * back presses.
     */
    public void outPage(){
        if(recy_guider_list.getVisibility() == View.GONE){
            mActivity.finish();
        } else {
            getMenuTv().setVisibility(View.VISIBLE);
            startAnimator(getMenuTv(),true);
            getTitleTV().setText(R.string.guider);
            mRecyclerView.setVisibility(View.VISIBLE);
            recy_guider_list.setVisibility(View.GONE);
        }

    }



    /**
     * Clickability changes at once while the alpha fades over 500 ms. The view stays laid out and
     * visible even at alpha 0, so turning off clicks is what stops a faded-out menu from being
     * tapped.
     */
    public void startAnimator(View v, boolean isShow)
    {
        ObjectAnimator objectAnimator ;
        if(isShow)
        {
            v.setClickable(true);
            objectAnimator= ObjectAnimator.ofFloat(v,"alpha", new float[] { 0f, 1f  });
        }else {
            v.setClickable(false);
            objectAnimator= ObjectAnimator.ofFloat(v,"alpha", new float[] { 1f, 0f  });
        }
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }



    @Override
    public void setListener()
    {
        adapter.setOnItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener<RpGuiderList.ContentBean>()
        {
            @Override
            public void onItemClick(View view, int position, RpGuiderList.ContentBean data)
            {

            }
        });
    }

    @Override
    public void initData()
    {
        // These arguments are the host activity's intent extras. A missing "location" entry leads
        // to the data_error toast in initPageData.
        locationInfo = (BDLocationInfo)getArguments().getSerializable("location");
        initPageData();

    }


    public void initPageData(){

        if(locationInfo != null){
            RqGuiderList guiderList = new RqGuiderList();
            // Asks for the first page, index 0, with 20 guides.
            guiderList.setPageno(0);guiderList.setPagesize(20);
            showLoadingNoBack();
            // When no user is logged in, the requests are sent with an empty token.
            String token = "";
            if(PreferenceUtils.INSTANCE.getLoginUserInfo() != null)
                token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();

            // The request IDs given here, GUIDER_LIST_REFRESH and 32, are the reqID values that
            // updateUI switches on. Both requests share one loading view, and each response hides
            // it.
            mPresenter.getGuiderListData(token,locationInfo.getCityID()+"",guiderList,UrlUtil.GUIDER_LIST_REFRESH);
            mPresenter.getVipGuiders(token,32);
        }else {
            Toast.makeText(mActivity,R.string.data_error,Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    public int initParentUIStyle()
    {
        return 4;
    }

    @Override
    public void initPresenter(GuiderFragmentContrat.Presenter presenter)
    {

    }

    @Override
    public void loadFailed()
    {

    }

    @Override
    public void emptyData()
    {

    }

    @Override
    public void loadSuccess()
    {

    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void updateUI(Object dataReq, int reqID)
    {
        // A reqID of -1 marks a failed request.
        switch (reqID)
        {
            case -1:
                hideLoadingView();
                if(dataReq instanceof NormalFailed)
                { NormalFailed normalFailed = (NormalFailed) dataReq;
                    // On an authentication failure the saved user is cleared, a toast says the
                    // login has expired, and both requests are repeated through initPageData
                    // instead of showing the no-data page.
                    if(normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED)
                    {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        Toast.makeText(mActivity,R.string.login_outoff_time,Toast.LENGTH_SHORT).show();
                        initPageData();
                        return;
                    }
                }

                // Any other failure hides the content and shows the no-data page.
                ll_content.setVisibility(View.GONE);
                no_data_page.setVisibility(View.VISIBLE);
                break;
            case UrlUtil.GUIDER_LIST_REFRESH:
                    hideLoadingView();
                    if(dataReq instanceof RpGuiderList)
                    {
                        // A response with null content leaves the current cards unchanged.
                        if(((RpGuiderList) dataReq ).getContent() != null)
                        {
                            datas  = ((RpGuiderList) dataReq ).getContent();
                            layoutAdapter.setmItems(datas);
                        }
                    }
                break;
            case 32:
                hideLoadingView();
                if(dataReq instanceof RpGuiderList)
                {
                    if(((RpGuiderList) dataReq).getContent() != null)
                    {
                        sign_guiders = ((RpGuiderList) dataReq).getContent();
                        adapter.refreshData(sign_guiders);
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 110 returning result 111 is handled. When refresh is set, the returned
        // ContentBean replaces the carousel item at position, and the card helper moves to that
        // position.
        if(requestCode == 110 && resultCode == 111) {
            int position = data.getIntExtra("position",-1);
            boolean refresh  = data.getBooleanExtra("refresh",false);
            if(refresh)
            {
                RpGuiderList.ContentBean contentBean = (RpGuiderList.ContentBean) data.getSerializableExtra("contentBean");
                layoutAdapter.updateItem(position,contentBean);
                mCardScaleHelper.setCurrentItemPos(position);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be a GuiderActivity; any other host throws
        // ClassCastException.
        mActivity = (GuiderActivity)context;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cleared so the fragment keeps no reference to the activity after it is destroyed.
        mActivity = null;
    }


    @Override
    public void onItemClick(View view, int position, int x, int y) {

    }


}
