/*
 * Shows the logged-in user's notices as a list and routes each tap by the notice's type. loadView
 * creates the BaseModelV2 that sends requests, with this fragment as its ResultData callback.
 * findView builds the RecyclerView and its adapter, and initData sends the first-page request. The
 * model then answers through SuccessData or ErrorData, keyed by the request id. initData and both
 * callbacks use fields created in loadView and findView, so those two must run first.
 */
package com.gallerix.imguider.uiv2.my_message;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.my_questions.MyQuestionsActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.ticket_details.TicketsDetailsActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;

import okhttp3.Call;

public class MyMessageFragment extends BaseFragment implements ResultData {

    private Context mContext;
    private BaseModelV2 modelV2;
    private MyMessageAdapter messageAdapter;
    private RecyclerView item_recy_content;

    public MyMessageFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater
                .inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void findView(View view) {
        messageAdapter = new MyMessageAdapter();
        item_recy_content = (RecyclerView) view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
        item_recy_content.addItemDecoration(new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL));
        item_recy_content.setAdapter(messageAdapter);


        getTitleTV().setText(mContext.getString(R.string.v2_notice));
        getMenuBtn().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListener() {
        // Each tap reads the tapped item's type and relationid from the adapter's current data, so
        // positions match whatever the last setNewData installed.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // "gotoweb" passes relationid to the web page screen, and "ticket" passes it to
                // the ticket details screen. "answer" opens the question list without any id.
                switch (messageAdapter.getData().get(position).getType()) {
                    case "gotoweb":
                        WebPageActivity.startActivity(mContext,messageAdapter.getData().get(position).getRelationid());
                        break;
                    case "answer":
                        MyQuestionsActivity.startMyQuestionsActivity(mContext);
                        break;
                    case "ticket":
                        TicketsDetailsActivity.startTicketsDetailsActivity(mContext,messageAdapter.getData().get(position).getRelationid());
                        break;
                    case "other":
                        // "other" and any unrecognised type leave the tap with no effect.
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageno(0);
        pageRequest.setPagesize(20);
        // Only the first page of up to 20 messages is requested, and only when a user is logged
        // in; no further pages are fetched.
        // 49 is the request id answered in SuccessData
        if (PreferenceUtils.INSTANCE
                .getLoginUserInfo() != null) {
            // The loading view shown here is hidden again by both SuccessData and ErrorData.
            showLoadingNoBack();
            modelV2.getMyMessage(PreferenceUtils.INSTANCE
                    .getLoginUserInfo().getToken(), pageRequest, UrlUtil.PAGE_MESSAGE);
        }
    }


    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        // Only the notice-page request id is handled; results for any other id only clear the
        // loading view.
        switch (resultId) {
            case UrlUtil.PAGE_MESSAGE:
                // A result of any other class is ignored, so the list keeps its earlier contents.
                if (successData instanceof MyMessageBean) {
                    MyMessageBean messageBean = (MyMessageBean) successData;
                    // setNewData replaces the whole list; an empty content list shows the empty
                    // state instead.
                    if (messageBean.getContent().size() > 0) {
                        messageAdapter.setNewData(messageBean.getContent());
                    } else {
                        onNoData();
                    }
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        // The server's error message is shown as a short toast.
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        // The empty state appears only when nothing has been loaded yet, so a failure keeps a list
        // already on screen.
        if (messageAdapter.getData().size() <= 0) {
            onNoData();
        }
    }
}
