/*
 * Shows a spot's details tab: name, English name, opening time, address, tickets, phone and
 * website. The parent fragment fills it through updatePageData. Rows with no data are hidden. A
 * ticket list, when present, replaces the plain ticket text. The click handlers read the stored
 * RpCityGuider, so they do nothing until data has arrived. Tapping opens the map at the spot's
 * coordinates, the phone number opens the dialer after a permission request, and the website opens
 * in a browser.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.map.MapUtil;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;

public class ScenicDetailViewFragment extends BaseFragment {

    private TextView tv_name, tv_ename, tv_address, tv_open_time, tv_phone, tv_web, tv_ticket;
    private ImageView img_guider;
    private Context mContext;
    private LinearLayout ll_address, ll_phone, ll_web, ll_tickte, ll_open_time, ll_detail_ticket;
    private MapUtil mapUtil;
    private View view;

    private RecyclerView recy_scenic;
    private ScenicDetailTicketAdapter ticketAdapter;

    private RpCityGuider cityGuider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // A new MapUtil is made on every call, but the inflated view is cached and reused when the
        // fragment's view is recreated.
        mapUtil = new MapUtil(mContext);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_scenic_detail_view, container, false);
        }
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void findView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_ename = view.findViewById(R.id.tv_ename);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_web = view.findViewById(R.id.tv_web);
        tv_ticket = view.findViewById(R.id.tv_ticket);
        tv_open_time = view.findViewById(R.id.tv_open_time);
        tv_address = view.findViewById(R.id.tv_address);
        img_guider = view.findViewById(R.id.img_guider);
        ll_address = view.findViewById(R.id.ll_address);
        ll_phone = view.findViewById(R.id.ll_phone);
        ll_web = view.findViewById(R.id.ll_web);
        ll_tickte = view.findViewById(R.id.ll_tickte);
        ll_open_time = view.findViewById(R.id.ll_open_time);
        ll_detail_ticket = view.findViewById(R.id.ll_detail_tickte);

        // Underlines the website text so it reads as a link.
        tv_web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        recy_scenic = view.findViewById(R.id.recy_scenic);
        recy_scenic.setLayoutManager(new LinearLayoutManager(mContext));
        ticketAdapter = new ScenicDetailTicketAdapter();
        recy_scenic.setAdapter(ticketAdapter);
    }

    @Override
    public void setListener() {
        img_guider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three handlers check cityGuider for null, because the listeners are set
                // before updatePageData has supplied any data.
                if (cityGuider != null)
                    mapUtil.setLatitude(cityGuider.getLat(), cityGuider.getLng());
            }
        });

        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityGuider != null) {
                    JumpWeb(cityGuider.getWebsite());
                }
            }
        });

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityGuider != null)
                    XPermissionUtils.requestPermissions(mContext, 0,
                            new String[]{Manifest.permission.CALL_PHONE}, new XPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The number is checked again here because the permission
                                    // result can arrive after the check above.
                                    if (!TextUtils.isEmpty(cityGuider.getTelephone()))
                                        call(cityGuider.getTelephone());
                                }

                                @Override
                                public void onPermissionDenied() {
                                    Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
                                }
                            });
            }
        });

    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void JumpWeb(String url) {
        // Any exception from parsing or starting the view intent, such as there being no app to
        // handle the URL, becomes a load-failed toast.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after findView, since it writes to the views found there. Rows are only hidden
     * here, except for the ticket list, so a row hidden by one call stays hidden in later calls.
     */
    public void updatePageData(RpCityGuider cityGuider) {
        this.cityGuider = cityGuider;
        tv_ename.setText("" + cityGuider.getEname());
        tv_name.setText("" + cityGuider.getViewname());

        if (TextUtils.isEmpty(cityGuider.getOpeninfo())) {
            ll_open_time.setVisibility(View.GONE);
        } else {
            tv_open_time.setText("" + cityGuider.getOpeninfo());
        }

        if (TextUtils.isEmpty(cityGuider.getAddress())) {
            ll_address.setVisibility(View.GONE);
        } else {
            tv_address.setText(cityGuider.getAddress());
        }


        // With no ticket list, the plain ticket text is shown if there is any. With a list, the
        // plain text row is hidden and the adapter shows the list.
        if(cityGuider.getTicketlist() == null || cityGuider.getTicketlist().size()<=0){
            ll_detail_ticket.setVisibility(View.GONE);
            if (TextUtils.isEmpty(cityGuider.getTicket())) {
                ll_tickte.setVisibility(View.GONE);
            } else {
                tv_ticket.setText(cityGuider.getTicket());
            }
        }else {
            ll_tickte.setVisibility(View.GONE);
            ll_detail_ticket.setVisibility(View.VISIBLE);
            Log.i("Scenic","cityGuider:"+cityGuider.getTicketlist());
            ticketAdapter.setNewData(cityGuider.getTicketlist());
        }



        if(TextUtils.isEmpty(cityGuider.getTelephone())) {
            ll_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(cityGuider.getTelephone());
        }

        if (TextUtils.isEmpty(cityGuider.getWebsite())) {
            ll_web.setVisibility(View.GONE);
        } else {
            tv_web.setText("" + cityGuider.getWebsite());
        }
    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }
}
