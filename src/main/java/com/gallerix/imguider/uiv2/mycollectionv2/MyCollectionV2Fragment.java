/*
 * Lists the lines the user follows and lets the heart icon toggle follow state. findView sets up
 * the list and requests V2_MY_FAVOUR with the login token and type "album", then shows a loading
 * overlay. Replies come back through the ResultData callbacks SuccessData and ErrorData, routed by
 * result id. A heart tap sends userCollection for that row's unionid, sets isLoading and remembers
 * cunPosition, and the reply flips that row's isfavor and refreshes it. A row tap opens
 * SpecialActivity with the line id. isLoading and cunPosition are what tie a toggle request to its
 * reply.
 */
package com.gallerix.imguider.uiv2.mycollectionv2;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserCollection;

import java.util.List;

import okhttp3.Call;

public class MyCollectionV2Fragment extends BaseFragment implements ResultData {
    private Context mContext;
    private RecyclerView item_recy_content;
    private MyCollectionV2Adapter v2Adapter;
    /**
     * Created in loadView with this fragment as the callback, before findView uses it to request
     * data.
     */
    private BaseModelV2 modelV2;
    /**
     * Allows one follow toggle at a time. It is cleared by a String USER_COLLECTION reply or by
     * any error.
     */
    private boolean isLoading = false;
    /**
     * Stays -1 until the first heart tap, and the USER_COLLECTION reply indexes the adapter data
     * with it.
     */
    private int cunPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.item_main_content_recy, container, false);
    }

    @Override
    public void findView(View view) {
        getTitleTV().setText(mContext.getString(R.string.v2_my_follow));
        getMenuBtn().setVisibility(View.INVISIBLE);
        v2Adapter = new MyCollectionV2Adapter();
        item_recy_content = view.findViewById(R.id.item_recy_content);
        item_recy_content.setLayoutManager(new LinearLayoutManager(mContext));
        item_recy_content.setAdapter(v2Adapter);
        item_recy_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The V2_MY_FAVOUR result id routes the reply to the list-parsing case in SuccessData.
        modelV2.getV2MyCollection(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), "album", UrlUtil.V2_MY_FAVOUR);
        // Both callbacks hide this overlay on any result, including toggle replies.
        showLoadingNoBack();
    }

    @Override
    public void setListener() {
        v2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // img_love is the only child view the adapter registers for clicks.
                if (view.getId() == R.id.img_love) {
                    // While a toggle is outstanding, further heart taps are ignored, so a quick
                    // double tap sends one request.
                    if (!isLoading) {
//                        取消订阅
                        RqUserCollection userCollection = new RqUserCollection();
                        userCollection.setFavourid(v2Adapter.getData().get(position).getUnionid());
                        // Uses the same "album" type as the list request.
                        userCollection.setFavourtype("album");
                        modelV2.userCollection(userCollection, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_COLLECTION);
                        isLoading = true;
                        // Remembers the row so the reply knows which item to update.
                        cunPosition = position;
                    }
                }
            }
        });
        v2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("lineid", v2Adapter.getData().get(position).getLineid());
                SpecialActivity.startActivity(mContext, bundle);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // Runs for every result id, whether or not an overlay was shown for it.
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.USER_COLLECTION:
                // Only String replies are handled; any other type leaves the list and the flags as
                // they were.
                if (successData instanceof String) {
                    isLoading = false;
                    String data = (String) successData;
                    MyCollectionV2Bean v2Bean = v2Adapter.getData().get(cunPosition);
                    // "0" means the line was unfollowed. Any other string is treated as followed,
                    // so "1" sets isfavor true and shows the follow toast.
                    if (data.equals("0")) {
//                        取消订阅成功
                        v2Bean.setIsfavor(false);
                        Toast.makeText(mContext, "取消订阅", Toast.LENGTH_SHORT).show();
                    } else {
                        v2Bean.setIsfavor(true);
                        Toast.makeText(mContext, "订阅成功", Toast.LENGTH_SHORT).show();
                    }
                    // The non-null payload lets RecyclerView rebind the existing holder for just
                    // this row instead of crossfading a new one.
                    v2Adapter.notifyItemChanged(cunPosition, "ss");
                }
                break;
            case UrlUtil.V2_MY_FAVOUR:
                if (successData instanceof String) {
                    String data = successData.toString();
                    // fastjson maps each array element to a bean. An empty array "[]" gives size 0
                    // and shows the no-data state instead of an empty list.
                    List<MyCollectionV2Bean> v2Beans = JSON.parseArray(data, MyCollectionV2Bean.class);
                    if (v2Beans.size() <= 0) {
                        onNoData();
                    } else {
                        v2Adapter.setNewData(v2Beans);
                    }
                }
                break;

        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        // Clearing the flag lets the heart be tapped again after a failed toggle.
        isLoading = false;
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        // The no-data state appears only when nothing is listed, as after a failed first load;
        // rows already shown stay.
        if (v2Adapter.getData().size() <= 0) {
            onNoData();
        }
    }
}
