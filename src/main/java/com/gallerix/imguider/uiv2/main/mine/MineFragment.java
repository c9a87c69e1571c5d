/*
 * Shows the logged-in user's profile screen: the avatar, the name, and counts for messages,
 * wallet, tickets and coupons, plus entries that open other screens. Each onResume either asks
 * modelV2 for the user's info with the stored login token or, when no login is stored, resets
 * every field to placeholders. The reply arrives in SuccessData, which fills the views and keeps
 * the result in infoV2 for the avatar viewer, while ErrorData clears the stored login. Most
 * entries share one onClick that sends a logged-out user to the login screen first, and a
 * successful login result triggers another info request.
 */
package com.gallerix.imguider.uiv2.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.change_info.ChangeInfoActivity;
import com.gallerix.imguider.ui.coupon.CouponActivity;
import com.gallerix.imguider.ui.download.DownloadActivity;
import com.gallerix.imguider.ui.feedback.FeedbackActivity;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.my_questions.MyQuestionsActivity;
import com.gallerix.imguider.ui.mycollection.MyCollectionActivity;
import com.gallerix.imguider.ui.setup.SetupActivity;
import com.gallerix.imguider.ui.zoom_image.ZoomImageActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.forex.ForexActivity;
import com.gallerix.imguider.uiv2.my_message.MyMessageActivity;
import com.gallerix.imguider.uiv2.my_ticket.MyTicketActivity;
import com.gallerix.imguider.uiv2.mycollectionv2.MyCollectionV2Activity;
import com.gallerix.imguider.uiv2.translate.TranslateActivity;
import com.gallerix.imguider.uiv2.wallet.WalletActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.UserInfoV2;

import okhttp3.Call;

public class MineFragment extends BaseFragmentationFragment implements View.OnClickListener, ResultData {

    private TextView tv_login;
    private TextView tv_wallet;
    private TextView tv_msg;
    private TextView tv_coupon;
    private TextView tv_ticket;
    private SimpleDraweeView user_header;
    private TextView tv_exchange;
    private TextView tv_top_up;
    /**
     * Created in loadView with this fragment as its callback, so it exists before onResume first
     * uses it.
     */
    private BaseModelV2 modelV2;
    /**
     * Holds the last user info received in SuccessData. It stays null until a request succeeds,
     * and while it is null the avatar click does nothing.
     */
    private UserInfoV2 infoV2;

    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_mine_v2, container, false);
    }

    @Override
    public void findView(View view) {
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_wallet = (TextView) view.findViewById(R.id.tv_wallet);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        tv_ticket = (TextView) view.findViewById(R.id.tv_ticket);
        user_header = (SimpleDraweeView) view.findViewById(R.id.user_header);
        tv_exchange = (TextView) view.findViewById(R.id.tv_exchange);
        tv_top_up = (TextView) view.findViewById(R.id.tv_top_up);
        // These views share onClick, which checks the login before its switch. ll_link and
        // ll_setup below get their own listeners, so they open their screens without that check.
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.ll_fanyi).setOnClickListener(this);
        view.findViewById(R.id.ll_huilv).setOnClickListener(this);
        view.findViewById(R.id.rl_wallet).setOnClickListener(this);
        view.findViewById(R.id.rl_msg).setOnClickListener(this);
        view.findViewById(R.id.rl_coupon).setOnClickListener(this);
        view.findViewById(R.id.rl_ticket).setOnClickListener(this);
        view.findViewById(R.id.ll_collection).setOnClickListener(this);
        view.findViewById(R.id.ll_follow).setOnClickListener(this);
        view.findViewById(R.id.ll_questions).setOnClickListener(this);
        view.findViewById(R.id.ll_download).setOnClickListener(this);
        view.findViewById(R.id.ll_facebook).setOnClickListener(this);
        view.findViewById(R.id.user_header).setOnClickListener(this);
        view.findViewById(R.id.ll_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkCustomActivity.startActivity(_mActivity, null);
            }
        });
        view.findViewById(R.id.ll_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_mActivity, SetupActivity.class);
                startActivity(intent);
            }
        });

        getmBackBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(_mActivity.getString(R.string.v2_home_mine));
        getMenuBtn().setVisibility(View.INVISIBLE);

        // Only the CHINESE and F_CHINESE language types keep the exchange and top-up labels. Any
        // other type hides both with GONE, so they take no space in the layout.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case F_CHINESE:
            case CHINESE:
                break;
            default:
                tv_exchange.setVisibility(View.GONE);
                tv_top_up.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the counts are fetched again each time this screen returns to
        // view, for example after coming back from the wallet or the edit screen.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_INFO_V2);
            showLoadingNoBack();
        } else {
            // When logged out, clearing the avatar URI and writing "---" stops a previous user's
            // values from staying on screen.
            user_header.setImageURI("");
            tv_login.setText(_mActivity.getString(R.string.v2_login_regist));
            tv_msg.setText("---");
            tv_wallet.setText("---");
            tv_ticket.setText("---");
            tv_coupon.setText("---");
        }
    }

    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // When nobody is logged in, any click routed here, the avatar and edit button included,
        // opens login with request code 110. onActivityResult watches for that code.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
            intent.setClass(_mActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 110);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_edit:  //编辑个人信息
                intent.setClass(_mActivity, ChangeInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 117 has no branch in onActivityResult. The refreshed info comes
                // from the onResume request when this screen comes back.
                startActivityForResult(intent, 117);
                break;
            case R.id.ll_fanyi: //翻译机
                TranslateActivity.startActivity(_mActivity, null);
                break;
            case R.id.ll_huilv: //实时汇率
                ForexActivity.startActivity(_mActivity, null);
                break;
            case R.id.rl_wallet:    //钱包
                intent.setClass(_mActivity, WalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.rl_msg:   //消息
                MyMessageActivity.startActivity(_mActivity, null);
                break;
            case R.id.rl_coupon:    //优惠劵
                CouponActivity.startActivity(_mActivity, null);
                break;
            case R.id.rl_ticket:    //门票
                MyTicketActivity.startActivity(_mActivity, null);
                break;
            case R.id.ll_collection:    //收藏
                MyCollectionV2Activity.startActivity(_mActivity, null);
                break;
            case R.id.ll_follow:    //跟随记录
                MyCollectionActivity.startMyOrderActivity(_mActivity);
                break;
            case R.id.ll_questions://我的问题
                intent.setClass(_mActivity, MyQuestionsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.ll_download:  //下载
                Intent intent_down = new Intent(_mActivity, DownloadActivity.class);
                intent_down.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent_down);
                break;
            case R.id.ll_facebook:  //意见反馈
                intent.setClass(_mActivity, FeedbackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.user_header:  //头像
                // infoV2 is set only by a successful info request, so the zoom screen opens only
                // after one has arrived. It receives the avatar URL under the "headerUrl" key.
                if (null != infoV2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("headerUrl", infoV2.getHeadimg());
                    ZoomImageActivity.startActivity(_mActivity, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request (110) ending with result code 115 fetches the user info again
        // here. Other codes reach the base handling only.
        if (requestCode == 110 && resultCode == 115) {
            if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
                modelV2.getUserInfoV2(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.USER_INFO_V2);
            }
        }
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        hideLoadingNoBack();

        // resultId is the id passed with the request, here UrlUtil.USER_INFO_V2. Other ids are
        // ignored, although the loading view is already hidden above.
        switch (resultId) {
            case UrlUtil.USER_INFO_V2: //获取用户信息
                // A payload of another type leaves the views and infoV2 unchanged.
                if (data instanceof UserInfoV2) {
                    infoV2 = (UserInfoV2) data;
                    user_header.setImageURI(infoV2.getHeadimg());
                    tv_login.setText(infoV2.getRealname());
                    // Prefixing "" turns each getter's value into a String for setText.
                    tv_msg.setText("" + infoV2.getMessages());
                    tv_wallet.setText("" + infoV2.getCoin());
                    tv_ticket.setText("" + infoV2.getTickets());
                    tv_coupon.setText("" + infoV2.getCoupons());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        hideLoadingNoBack();
        // Any failed request clears the saved user. Until the next login, onResume then shows the
        // placeholders and the shared click handler opens the login screen.
        PreferenceUtils.INSTANCE.saveUserInfo(null);
        Toast.makeText(_mActivity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
