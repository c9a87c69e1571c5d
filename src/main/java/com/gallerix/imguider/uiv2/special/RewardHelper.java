/*
 * Drives a bottom-sheet tipping dialog. showDialog checks login and requests the gift levels (id
 * 52) and the coin balance (id 39). SuccessData routes each reply by its result id to fill the
 * grid, the avatar row, the rewarder count and the balance, and it shows the sheet only once the
 * levels arrive. cunPosition is the selected level's index, shared by the item click handler, the
 * level loader and the reward post (id 53), whose success shows a toast and closes the sheet.
 */
package com.gallerix.imguider.uiv2.special;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.reward_list.RewardListActivity;
import com.gallerix.imguider.uiv2.wallet.WalletActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;
import com.gallerix.imguider.weight.DensityUtils;

import okhttp3.Call;

/**
 * Acts as its own network callback and as the click listener for the reward button, the recharge
 * button and the avatar row.
 */
public class RewardHelper implements ResultData, View.OnClickListener {

    private BottomSheetDialog sheetDialog;
    private Context mContext;
    private BaseModelV2 modelV2;
    private String lineid;
    private String unionid;
    private GiftAdapter giftAdapter;
    private LinearLayout ll_header_parent;
    private TextView tv_person;
    private TextView tv_reward;
    private TextView tv_gold;
    private RecyclerView recy_content;
    private TextView tv_recharge;
    /**
     * Index of the selected level in the adapter data. It starts at 0 and is kept across openings,
     * so a reloaded list preselects the same index.
     */
    private int cunPosition = 0;

    public RewardHelper(Context context) {
        this.mContext = context;
        // The model reports every request result back through SuccessData or ErrorData on this
        // object.
        this.modelV2 = new BaseModelV2(this);
        // The sheet content is inflated and wired once here and reused by every later showDialog
        // call.
        View gift_view = LayoutInflater.from(context).inflate(R.layout.fragment_gift, null, false);

        initBottomSheet(gift_view);
    }

    /**
     * Call before showDialog. While lineid is empty, no levels are loaded and no reward is posted,
     * and while unionid is empty, tapping the avatar row does nothing.
     */
    public void setData(String lineid, String unionid) {
        this.lineid = lineid;
        this.unionid = unionid;
    }

    private void initBottomSheet(View gift_view) {
        giftAdapter = new GiftAdapter();
        ll_header_parent = gift_view.findViewById(R.id.ll_header_parent);
        tv_person = gift_view.findViewById(R.id.tv_person);
        tv_reward = gift_view.findViewById(R.id.tv_reward);
        tv_gold = gift_view.findViewById(R.id.tv_gold);
        tv_recharge = gift_view.findViewById(R.id.tv_recharge);
        recy_content = gift_view.findViewById(R.id.recy_content);

        // Four gift levels per row.
        recy_content.setLayoutManager(new GridLayoutManager(mContext, 4));
        recy_content.setAdapter(giftAdapter);

        sheetDialog = new BottomSheetDialog(mContext);
        sheetDialog.setContentView(gift_view);
        initClick();
    }

    private void initClick() {
        tv_reward.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        ll_header_parent.setOnClickListener(this);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old flag is cleared before the new one is set, so tapping the already
                // selected cell leaves it selected. Tapping position 2 while cunPosition is 0
                // clears 0, sets 2 and refreshes both cells.
                giftAdapter.getData().get(cunPosition).setSelect(false);
                giftAdapter.getData().get(position).setSelect(true);
                giftAdapter.notifyItemChanged(position);
                giftAdapter.notifyItemChanged(cunPosition);
                cunPosition = position;
            }
        });
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // The result ids are the ones passed to the model in showDialog and onClick, so a reply is
        // handled by the branch for its request.
        switch (resultId) {
            // gift levels and rewarders
            case 52:
                if (successData instanceof GiftBean) {
                    GiftBean giftBean = (GiftBean) successData;
                    /**
                     * 刷新adapter
                     */
                    giftBean.getLevels().get(cunPosition).setSelect(true);

                    giftAdapter.setNewData(giftBean.getLevels());
                    initTopHeader(giftBean.getHeadimgs());
                    tv_person.setText(giftBean.getRewardcount() + "  " + mContext.getString(R.string.v2_reward));

                    // The balance reply (39) may arrive before or after this one, and it only
                    // updates text, so it does not wait for the sheet.
                    sheetDialog.show();
                }
                break;
            // reward sent
            case 53:
                Toast.makeText(mContext, mContext.getString(R.string.v2_offer_a_tip), Toast.LENGTH_SHORT).show();
                // A successful reward closes the sheet; opening it again reloads the levels and
                // the balance.
                sheetDialog.dismiss();
                break;
            // user info with the coin balance
            case 39:
                if (successData instanceof UserInfoV2) {
                    UserInfoV2 infoV2 = (UserInfoV2) successData;
                    tv_gold.setText(mContext.getString(R.string.v2_current_balance) + "  " + infoV2.getCoin() + mContext.getString(R.string.v2_g_token));
                }
                break;
        }
    }

    private void initTopHeader(String headimgs) {
        // Old avatars are removed first so that reloading does not stack a second row.
        ll_header_parent.removeAllViews();
        // headimgs is a comma-separated list of image URIs, and each entry gets one circular 30 dp
        // avatar.
        String[] headers = headimgs.split(",");

        for (int i = 0; i < headers.length; i++) {
            SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(30), DensityUtils.dp2px(30));
            // Every avatar after the first has a left margin of -15 dp, so each overlaps the one
            // before it evenly.
            layoutParams.leftMargin = i == 0 ? 0 : -DensityUtils.dp2px(15);

            draweeView.setLayoutParams(layoutParams);
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setPlaceholderImage(R.mipmap.ic_loading_large, ScalingUtils.ScaleType.FOCUS_CROP);
            draweeView.setHierarchy(hierarchy);
            // The loading image is shown until setImageURI, called after the view is attached,
            // replaces it with the remote avatar.
            draweeView.setActualImageResource(R.mipmap.ic_loading_large);

            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            draweeView.getHierarchy().setRoundingParams(roundingParams);

            ll_header_parent.addView(draweeView);
            draweeView.setImageURI(headers[i]);
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Every failed request, whatever its id, only shows the server message. The sheet is
        // neither shown nor dismissed here.
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        // With no logged-in user, the login screen opens and no request is sent.
        if(PreferenceUtils.INSTANCE.getLoginUserInfo() == null){
            LoginActivity.startActivity(mContext,null);
            return;
        }
        if (!TextUtils.isEmpty(lineid)) {
            // Both requests go out together and no order between their replies is assumed.
            modelV2.getRewardInfo(lineid, 52);
            modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), 39);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reward:
                if (!TextUtils.isEmpty(lineid)) {
                    // Posts the amount of the level at cunPosition, which is the highlighted cell.
                    modelV2.postReward(lineid, giftAdapter.getData().get(cunPosition).getAmount(), 53);
                }
                break;
            case R.id.tv_recharge:
                WalletActivity.startActivity(mContext, null);
                break;
            // Tapping the avatar row opens the full rewarder list for this unionid.
            case R.id.ll_header_parent:
                if (!TextUtils.isEmpty(unionid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unionid", unionid);
                    RewardListActivity.startActivity(mContext, bundle);
                }
                break;
        }
    }
}
