/*
 * Shows one ticket's details. It reads a ticket id from the hosting activity's intent and fetches
 * the details over HTTP. When the parsed result arrives, it fills the header image, the name, the
 * advance-booking note, a policy list built from the bean's flags, a ticket-type list, and a
 * two-tab pager whose pages receive the introduction and the ticketing notes as arguments. The
 * parsed bean is kept in mTicketDetailsBean, which policy(), ticketType() and the order button
 * read. While resumed, it follows the app bar's scroll offset to cross-fade its own title bar
 * against the parent's title bar.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.uiv2.ticket.order_ticket.OrderTicketActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.RatingBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TicketIntroductionFragment extends BaseFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {


    private static final String TAG = "TicketIntroductionFragm";

    SimpleDraweeView iv_ticket_introduction;
    AutoRelativeLayout ll_top_back;
    ImageView img_top_share;
    TextView tv_gift_tag;
    TextView tv_overview_ticket_name;
    TextView tv_overview_visitors;
    TextView tv_overview_ticket_short_desc;
    RatingBar rb_overview;
    ImageView iv_overview_visitor;
    RecyclerView rv_policy;
    RecyclerView rv_ticket_type;
    AutoRelativeLayout linear_base_frag_title;
    TextView tv_title;
    Toolbar tb_ticket;
    AppBarLayout abl_ticket;
    ViewPager mViewPager;
    SlidingTabLayout mSlidingTabLayout;
    TextView btn_order;
    /**
     * Tab titles indexed by pager position, so their order must match mFragments: introduction
     * page first, notes page second.
     */
    int[] mTabsName = {R.string.v2_overview, R.string.v2_purchase_info};
    String ticketId;
    /**
     * Set only in the network success callback and null before that, so policy(), ticketType() and
     * the order click depend on a load having finished.
     */
    TicketDetailsBean mTicketDetailsBean;
    /**
     * Pages for the pager, appended by ticketIntroduction(); TicketsPagerAdapter reads this list
     * directly for both count and items.
     */
    List<Fragment> mFragments = new ArrayList<>();

    public static TicketIntroductionFragment newInstance(Bundle bundle) {
        TicketIntroductionFragment fragment = new TicketIntroductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ticket_introduction_layout, null);
    }

    @Override
    public void findView(View view) {
        iv_ticket_introduction = view.findViewById(R.id.iv_ticket_introduction);
        tv_gift_tag = view.findViewById(R.id.tv_gift_tag);
        tv_overview_ticket_name = view.findViewById(R.id.tv_overview_ticket_name);
        tv_overview_visitors = view.findViewById(R.id.tv_overview_visitors);
        tv_overview_ticket_short_desc = view.findViewById(R.id.tv_overview_ticket_short_desc);
        rb_overview = view.findViewById(R.id.rb_overview);
        iv_overview_visitor = view.findViewById(R.id.iv_overview_visitor);
        rv_policy = view.findViewById(R.id.rv_policy);
        rv_ticket_type = view.findViewById(R.id.rv_ticket_type);
        linear_base_frag_title = view.findViewById(R.id.linear_base_frag_title);
        // Forces the in-layout title bar to 50dp, converted to pixels, before resizeTitleBar sees
        // it.
        linear_base_frag_title.getLayoutParams().height = DensityUtils.dp2px(50);
        resizeTitleBar(linear_base_frag_title);
        ll_top_back = view.findViewById(R.id.ll_top_back);
        ll_top_back.setOnClickListener(this);
        img_top_share = view.findViewById(R.id.img_top_share);
        // INVISIBLE rather than GONE, so the share icon keeps its space in the title bar.
        img_top_share.setVisibility(View.INVISIBLE);
        tv_title = view.findViewById(R.id.tv_title);
        tb_ticket = view.findViewById(R.id.tb_ticket);
        abl_ticket = view.findViewById(R.id.abl_ticket);
        mViewPager = view.findViewById(R.id.vp_intro);
        mSlidingTabLayout = view.findViewById(R.id.tabs_tickets);
        btn_order = view.findViewById(R.id.btn_order);
        btn_order.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so offset callbacks that touch views arrive
        // only while the fragment is resumed and the listener is never added twice.
        abl_ticket.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        abl_ticket.addOnOffsetChangedListener(this);
    }

    @Override
    public void initData() {
        data();
    }

    /**
     * Sets up the parent title bar and then starts the detail request. Everything else on screen
     * is filled from the asynchronous callback, not from this method.
     */
    private void data() {
        getTitleTV().setText(R.string.v2_overview);
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        getmBackBtn().setImageDrawable(
                ContextCompat.getDrawable(mContext, R.drawable.icon_black_arrow));
        getTitleTV().setTextColor(
                ContextCompat.getColor(mContext, R.color.text_title));
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The id comes from the hosting activity's intent under "ticketid", not from this
            // fragment's arguments; a missing extra passes null on to the request.
            ticketId = intent.getStringExtra("ticketid");
            // Both branches show the loading view; the flag only records that a first load has
            // started.
            if (first) {
                showLoadingView();
                first = false;
            } else {
                showLoadingView();
            }
            RealHttpInstance.getTicketDetails(ticketId, new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
                    // The response data is parsed as JSON into the bean. A null result takes the
                    // no-data path instead of building the UI.
                    mTicketDetailsBean = JSON.parseObject(result.getData(), TicketDetailsBean.class);
                    hideLoadingView();
                    hideLoadingNoBack();
                    if (mTicketDetailsBean == null) {
                        onNoData();
                    } else {
                        uiInit(mTicketDetailsBean);
                    }
                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    // Failure hides both loading states and shows the no-data view, leaving
                    // mTicketDetailsBean as it was.
                    hideLoadingView();
                    hideLoadingNoBack();
                    onNoData();
                }
            });
        }
    }

    private void uiInit(TicketDetailsBean ticketBean) {
        if (ticketBean != null) {
            // Pictures arrive as one comma-separated string and only the first entry becomes the
            // header image, e.g. "a.jpg,b.jpg" gives "a.jpg"; a string without a comma is used
            // whole.
            String pic = ticketBean.getPictures().split(",")[0];
            iv_ticket_introduction.setImageURI(Uri.parse(pic));
            int advance = ticketBean.getAdvance();
            // A positive advance is substituted as a string into the format resource, e.g. 3
            // becomes "3". Zero or negative clears the text and hides it while keeping its layout
            // space.
            if (advance > 0) {
                tv_overview_ticket_short_desc.setVisibility(View.VISIBLE);
                tv_overview_ticket_short_desc.setText(String.format(mContext.getString(R.string.v2_ticket_order_advance), advance + ""));
            } else {
                tv_overview_ticket_short_desc.setText("");
                tv_overview_ticket_short_desc.setVisibility(View.INVISIBLE);
            }
            tv_overview_ticket_name.setText(ticketBean.getTitle());
            // policy() and ticketType() read the field mTicketDetailsBean rather than the
            // parameter; they match because uiInit is only called with that field.
            initTicketPolicyAdapter(policy());
            initTicketTypeRv(ticketType());
            ticketIntroduction(ticketBean.getDetail());
        }
    }

    /**
     * Builds the two pager pages. The left one gets the introduction object serialized under
     * "data", and the right one gets the notes string under the same key.
     */
    private void ticketIntroduction(TicketDetailsBean.DetailBean ticketIntroductionBean) {
        if (ticketIntroductionBean != null) {
            TicketSubLeftFragment mTicketSubLeftFragment = new TicketSubLeftFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", ticketIntroductionBean.getTicketIntroduction());
            mTicketSubLeftFragment.setArguments(bundle);

            TicketSubRightFragment mTicketSubRightFragment = new TicketSubRightFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("data", ticketIntroductionBean.getTicketingNotes());
            mTicketSubRightFragment.setArguments(bundle1);

            // Pages and adapter are attached only while the fragment still has an activity, so a
            // response arriving after the user left builds no pager.
            if (getActivity() != null) {
                mFragments.add(mTicketSubLeftFragment);
                mFragments.add(mTicketSubRightFragment);

                mViewPager.setAdapter(new TicketsPagerAdapter(getChildFragmentManager()));
                // Called after the adapter is set, because the tab layout builds its tabs from the
                // adapter's page titles.
                mSlidingTabLayout.setViewPager(mViewPager);
            }
        }

    }


    private boolean first = true;

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    /**
     * A null list attaches no adapter, leaving the policy list empty.
     */
    private void initTicketPolicyAdapter(List<TicketPolicyBean> mTicketPolicyList) {
        if (mTicketPolicyList != null) {
            TicketPolicyAdapter mTicketPolicyAdapter = new TicketPolicyAdapter(R.layout.item_ticket_introduction_policy_layout,
                    mTicketPolicyList);
            rv_policy.setAdapter(mTicketPolicyAdapter);
            rv_policy.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    /**
     * Builds three or four rows. The refund row always comes first. An entity ticket adds a
     * collection-method row from ticketway and labels the entrance row as an entity ticket;
     * otherwise the entrance row takes the ticketway text. The last row comes from usetime. For
     * example, entity, "eticket" and "date" give four rows: refund, e-ticket collection, entity
     * entrance and selected-period use. Unrecognised values leave that row's content empty. The
     * equals calls are made on the getter results, so ticketway and usetime must be non-null.
     */
    private List<TicketPolicyBean> policy() {
        List<TicketPolicyBean> list = new ArrayList<>();
        list.add(new TicketPolicyBean(R.drawable.ic_refund_policy, BaseApplication.getBaseApplication().getString(R.string.v2_refund_policy), BaseApplication.getBaseApplication().getString(R.string.v2_refund_not_available)));
        String check_in = "";
        if (mTicketDetailsBean.isEntityticket()) {
            check_in = BaseApplication.getBaseApplication().getString(R.string.v2_entity_ticket);
            String get_ticket = "";
            if (mTicketDetailsBean.getTicketway().equals("passport")) {
                get_ticket = BaseApplication.getBaseApplication().getString(R.string.v2_use_present_passport);
            } else if (mTicketDetailsBean.getTicketway().equals("eticket")) {
                get_ticket = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_use_e_ticket_invoice);
            }
            list.add(new TicketPolicyBean(R.drawable.ic_ticketing, BaseApplication.getBaseApplication().getString(R.string.v2_collection_method), get_ticket));
        } else {
            if (mTicketDetailsBean.getTicketway().equals("passport")) {
                check_in = BaseApplication.getBaseApplication().getString(R.string.v2_use_present_passport);
            } else if (mTicketDetailsBean.getTicketway().equals("eticket")) {
                check_in = BaseApplication.getBaseApplication().getResources().getString(R.string.v2_use_e_ticket_invoice);
            }
        }

        list.add(new TicketPolicyBean(R.drawable.ic_admission, BaseApplication.getBaseApplication().getString(R.string.v2_entrance_method), check_in));

        String effective_time = "";
        if (mTicketDetailsBean.getUsetime().equals("date")) {
            effective_time = BaseApplication.getBaseApplication().getString(R.string.v2_available_during_selected_period);
        } else if (mTicketDetailsBean.getUsetime().equals("time")) {
            effective_time = BaseApplication.getBaseApplication().getString(R.string.v2_available_during_selected_time);
        } else if (mTicketDetailsBean.getUsetime().equals("everytime")) {
            effective_time = BaseApplication.getBaseApplication().getString(R.string.v2_available_if_valid);
        }
        list.add(new TicketPolicyBean(R.drawable.ic_effective_time, mContext.getString(R.string.v2_date_of_use), effective_time));
        return list;
    }

    /**
     * Returns the bean's list as is; a null list is handled by initTicketTypeRv.
     */
    private List<TicketDetailsBean.SubsBean> ticketType() {
        return mTicketDetailsBean.getSubs();
    }


    private void initTicketTypeRv(List<TicketDetailsBean.SubsBean> mTicketTypeList) {
        if (mTicketTypeList != null) {
            TicketTypeAdapter mTicketTypeAdapter = new TicketTypeAdapter(R.layout.include_ticket_intro_age_layout,
                    mTicketTypeList);
            rv_ticket_type.setAdapter(mTicketTypeAdapter);
            rv_ticket_type.setLayoutManager(new LinearLayoutManager(mContext));

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // A token exists only when stored login info exists and its token is non-null;
                // either missing leads to the login screen.
                String token = null;
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                    token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                }
                if (token == null) {
                    LoginActivity.startActivity(mContext, null);
                } else {
                    Intent intent = new Intent(getContext(), OrderTicketActivity.class);
                    // Passes whichever bean is loaded at click time to the order screen under
                    // "data".
                    intent.putExtra("data", mTicketDetailsBean);
                    startActivity(intent);
                }
                break;
            case R.id.ll_top_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. With
     * a header height of 600 and an offset of -150, alpha is -0.25, so the own title bar shows at
     * 0.75 and the parent bar at 0.25. Updates stop once the offset reaches the image height, so
     * the last values remain. Before layout the height is 0, the condition is false, and no
     * division by zero occurs.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.d(TAG, "onOffsetChanged: " + verticalOffset);
        if (Math.abs(verticalOffset) < iv_ticket_introduction.getHeight()) {
            float alpha = (verticalOffset * 1f / iv_ticket_introduction.getHeight());
            linear_base_frag_title.setAlpha(1 + alpha);
            getTitlePrarent().setAlpha(-alpha);
        }
    }

    /**
     * Serves the pages in mFragments through the child fragment manager, with titles taken from
     * mTabsName.
     */
    private class TicketsPagerAdapter extends FragmentPagerAdapter {

        public TicketsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTabsName holds two titles, so only positions 0 and 1 have one.
            return mContext.getString(mTabsName[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }
    }
}
