/*
 * Shows a contact screen: a list of contact entries filled from one network request, with a footer
 * holding a service-hours line and a clock that ticks once per second in the UTC+8 zone. The
 * fragment creates its presenter in loadView. findView starts the request through that presenter,
 * and the answer comes back through updateUI. The clipboard manager obtained in onAttach is handed
 * to the adapter. loadView must run before findView, because findView looks up the footer's text
 * views in the footer inflated there.
 */
package com.gallerix.imguider.ui.link_custom;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.LinkCustomAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 联系客服
 */

public class LinkCustomFragment extends  BaseFragment implements  LinkCustomFragmentContrat.View {
    /**
     * Inflated in loadView with no parent and added to the list as a footer in findView; it holds
     * both time text views.
     */
    private View footer_view;
    private  Context context;
    private TextView tv_beijin_time;
    private TextView tv_custom_time;
    private LinkCustomFragmentPresenter fragmentPresenter;
    private LinkCustomAdapter customAdapter;
    private ListView listView;
    private TimeHandler timeHandler;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Fetched in onAttach, passed to the adapter in findView, and set to null in onDestroy.
     */
    private ClipboardManager cm ;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
        cm= (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created here, before findView uses it to start the request.
        fragmentPresenter=new LinkCustomFragmentPresenter(this);
        footer_view=inflater.inflate(R.layout.link_custom_footer,null,false);
        return  inflater.inflate(R.layout.fragment_link_custom, container, false);

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void findView(View view) {
        // The pattern is pinned to UTC+8 whatever the device's zone, so an instant of 12:00:00 UTC
        // shows as 20:00:00.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        tv_beijin_time=footer_view.findViewById(R.id.tv_beijin_time);
        tv_custom_time=footer_view.findViewById(R.id.tv_custom_time);
        listView=view.findViewById(R.id.ls_link_custom);
        customAdapter=new LinkCustomAdapter(R.layout.item_customer,context);
        customAdapter.setCm(cm);
        listView.setAdapter(customAdapter);
        listView.addFooterView(footer_view);
        fragmentPresenter.getAppVersion(UrlUtil.USER_LINK_CUSTOM);
        timeHandler =new TimeHandler();
        // The title text and menu button are changed only when the parent title area exists.
        if(getTitlePrarent()!=null){
            getTitleTV().setText(R.string.link_us);
            getMenuBtn().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void initPresenter(LinkCustomFragmentContrat.Presenter presenter) {

    }

    /**
     * Called by TimeHandler on each tick; writes the current instant, formatted with the UTC+8
     * pattern, into the footer clock.
     */
    private void updatetime(){
        String time = simpleDateFormat.format(new Date());
        tv_beijin_time.setText(time);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(cm!=null){
            cm=null;
        }
        // Removing pending message 0 ends the tick chain, which would otherwise keep rescheduling
        // itself and writing to views after the fragment is destroyed.
        timeHandler.removeMessages(0);
    }

    @Override
    public void updateUI(Object object, int resultID) {
        switch (resultID){
            case UrlUtil.USER_LINK_CUSTOM:
                if(object instanceof  RpAppVersion){
                    RpAppVersion rpAppVersion= (RpAppVersion) object;
                    // Any exception while reading the info block is swallowed, so a partial
                    // response leaves the list or hours text unchanged while the clock below still
                    // starts.
                    try{
                        customAdapter.setCustomBeen(rpAppVersion.getInfo().getKfs());
                        tv_custom_time.setText(rpAppVersion.getInfo().getOnline());

                    }catch (Exception e){

                    }
                    timeHandler.sendEmptyMessage(0);
                }
                break;
            // The presenter sends only authentication failures here; other failures go to
            // emptyData, which does nothing in this fragment.
            case UrlUtil.DATA_ERROR:
                if(object instanceof NormalFailed){
                    NormalFailed normalFailed= (NormalFailed) object;
                    Toast.makeText(context, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Refreshes the Beijing time once per second.
     */
    public class  TimeHandler extends  Handler{

        /**
         * After normal dispatch, each message refreshes the clock and queues a new message 0 one
         * second later. One sendEmptyMessage(0) therefore starts a 1000 ms loop that only
         * removeMessages in onDestroy stops.
         */
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            updatetime();
            sendEmptyMessageDelayed(0,1000);
        }
    }

}
