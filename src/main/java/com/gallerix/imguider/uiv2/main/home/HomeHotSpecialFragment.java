/*
 * Shows the albums made for the user. findView builds the list and title, asks BaseModelV2 for
 * HOME_MORE_ALBUM with the logged-in user's token, and shows a loading view. setListener wires row
 * clicks and the back button. The model calls back SuccessData or ErrorData on this fragment: a
 * List payload replaces the adapter's data, and a clicked row's line id is passed in a Bundle to
 * SpecialActivity.
 */
package com.gallerix.imguider.uiv2.main.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.home.adapter.MainSpecialAdapter;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import java.util.List;

import okhttp3.Call;

/** @Desc  专属于你
*/
public class HomeHotSpecialFragment extends BaseFragmentationFragment implements ResultData {

        private BaseModelV2 modelV2;
        private RecyclerView item_recy_content;
        private MainSpecialAdapter specialAdapter;

        @Override
        public int initParentUIStyle() {
                return 2;
        }
        @Override
        public void initData() {

        }

        public static HomeHotSpecialFragment newInstance() {
                Bundle args = new Bundle();
                HomeHotSpecialFragment fragment = new HomeHotSpecialFragment();
                fragment.setArguments(args);
                return fragment;
        }
        @Override
        public View loadView(LayoutInflater inflater, ViewGroup container) {
                // Created with this fragment as the ResultData receiver. findView sends the
                // request through it, so this must run first.
                modelV2 = new BaseModelV2(this);
                return inflater.inflate(R.layout.item_main_content_recy,container,false);
        }


        @Override
        public void findView(View view) {
                // 16 becomes the adapter's marginWidth, used by ImageScaleUtils.rectangleScale on
                // each card.
                specialAdapter = new MainSpecialAdapter(16);
                item_recy_content = view.findViewById(R.id.item_recy_content);
                item_recy_content.setLayoutManager(new LinearLayoutManager(_mActivity));
                item_recy_content.setAdapter(specialAdapter);
                item_recy_content.setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.divider_gray));
                getMenuBtn().setVisibility(View.INVISIBLE);
                getTitleTV().setText(_mActivity.getString(R.string.v2_home_specail_fm));

                // Starts as an empty string, so a signed-out user still sends the request without
                // a token. When login user info exists, its token replaces the empty string.
                String userToken = "";
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null)
                        userToken =  PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();

                // Unlike the hot-record page, this request goes out while the views are being
                // bound, not from onLazyInitView.
                modelV2.getMoreAlbums(userToken,UrlUtil.HOME_MORE_ALBUM);

                showLoadingNoBack();
        }

        @Override
        public void setListener() {
                // Reads the line id from the adapter's own data, so the position matches the
                // tapped row. The key is lowercase "lineid", which SpecialActivity has to read.
                specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("lineid", specialAdapter.getData().get(position).getLineid());
                                SpecialActivity.startActivity(_mActivity, bundle);
                        }
                });
                getmBackBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                _mActivity.finish();
                        }
                });
        }

        @Override
        public void SuccessData(Object successData, int resultId) {
                // Hidden first, so any reply, handled or not, ends the loading view.
                hideLoadingNoBack();
                switch (resultId) {

                        case UrlUtil.HOME_MORE_ALBUM:  //专属
                                // Only the List type is checked. Its elements are cast to
                                // AlbumsBean without a check, so the model has to deliver that
                                // type.
                                if (successData instanceof List) {
                                        List<HomeBean.AlbumsBean> albumsBeans = (List<HomeBean.AlbumsBean>) successData;
                                        // setNewData replaces the previous list instead of
                                        // appending, so a repeated reply does not duplicate cards.
                                        specialAdapter.setNewData(albumsBeans);
                                }
                                break;
                        default:
                                break;
                }
        }

        @Override
        public void ErrorData(NormalFailed<Call> error, int resultId) {
                hideLoadingNoBack();
                // Errors for any request show the message as a short toast, and the list keeps
                // whatever it had.
                Toast.makeText(_mActivity,error.getErrorMsg(),Toast.LENGTH_SHORT).show();
        }
}
