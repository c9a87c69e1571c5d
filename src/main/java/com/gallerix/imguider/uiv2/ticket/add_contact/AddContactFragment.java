/*
 * Shows a form for adding or editing a traveller contact and submits it to the server. initData
 * reads a "must" keyword string and an optional existing "contact" from the host activity's
 * intent, builds the form rows in initUILists, and hands them to AddContactAdapter. The adapter's
 * fill-check callback enables or greys out the complete button. Tapping complete calls submit,
 * which needs a login token and the adapter built in initData. When the server reply parses into a
 * contact, submit returns result code 1 to the host activity and finishes it.
 */
package com.gallerix.imguider.uiv2.ticket.add_contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddContactFragment extends BaseFragment {

    /**
     * Arguments are stored with setArguments, but the form itself is configured from the host
     * activity's intent extras in initData.
     */
    public static AddContactFragment newInstance(Bundle args) {
        AddContactFragment fragment = new AddContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView rv_contact;
    Button btn_complete;
    private static final String TAG = "AddContactFragment";
    AddContactAdapter mAdapter;

    /**
     * Set from the "contact" extra when editing; null when adding, in which case submit sends a
     * null id.
     */
    ContactBean mOrginalContact;

    /**
     * Keyword string from the "must" extra that picks the form rows; initUILists tests it by
     * substring, so "realname,passport" and "passportrealname" select the same rows.
     */
    String must;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_add_contact_layout, null);
    }

    @Override
    public void findView(View view) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(BaseApplication.getBaseApplication().getString(R.string.v2_add_touristor));
        getMenuBtn().setVisibility(View.INVISIBLE);
        rv_contact = (RecyclerView) view.findViewById(R.id.rv_contact);
        btn_complete = (Button) view.findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is created in initData, so it may still be null here; onPause is forwarded
        // only once it exists.
        if (mAdapter != null) {
            mAdapter.onPause();
        }

    }

    private void submit() {
        // 获取 要添加的信息
        String token = null;
        // A missing login user and a null token both open the login screen instead of submitting.
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        if (token == null) {
            LoginActivity.startActivity(mContext, null);
        } else {
            showLoadingNoBack();
            String id = null;
            if (mOrginalContact != null) {
                id = mOrginalContact.getId();
            }
            // The adapter assembles the contact from the entered rows, passing the original
            // contact's id, or null for a new one.
            RealHttpInstance.addTourists(token, mAdapter.getContactBean(id), new RealCallback() {
                @Override
                public void onSuccess(NormalResult<Call, Response> result) {
                    hideLoadingNoBack();
                    String cstr = result.getData();
                    if (cstr == null) {
                        Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                    } else {
                        // A reply that is non-null but parses to no ContactBean is handled like a
                        // missing reply and only shows the error toast.
                        ContactBean contactBean = JSON.parseObject(result.getData(), ContactBean.class);
                        if (contactBean == null) {
                            Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        } else {
                            // The launching activity receives result code 1 with no data intent;
                            // the parsed bean is not passed back.
                            getActivity().setResult(1);
                            getActivity().finish();
                        }

                    }

                }

                @Override
                public void onFailure(NormalFailed<Call> error) {
                    hideLoadingNoBack();
                    // On failure the activity is not finished, so the form stays open with the
                    // entered values and complete can be tapped again.
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        must = intent.getStringExtra("must");

        // Null when the extra is absent, which makes this an add rather than an edit.
        mOrginalContact = (ContactBean) intent.getSerializableExtra("contact");
        // initUILists already runs createUIContactBeans with the same contact, and its result goes
        // through that method a second time here.
        mAdapter = new AddContactAdapter(R.layout.include_add_contact_item_layout, AddContactAdapter.createUIContactBeans(mOrginalContact, initUILists()),
                AddContactFragment.this
        );
        mAdapter.setFilledListener(new AddContactAdapter.OnFillPassedListener() {
            @Override
            public void onFillPassed(boolean passed) {
                // The button is clickable only while the adapter reports passed as true, so submit
                // runs only after a passing check.
                if (passed) {
                    btn_complete.setEnabled(true);
                    btn_complete.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    btn_complete.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn_complete.setEnabled(false);
                    btn_complete.setBackgroundColor(getResources().getColor(R.color.color_gray_5a5a5a));
                    btn_complete.setTextColor(getResources().getColor(R.color.text_gray_light));
                }

            }
        });

        rv_contact.setAdapter(mAdapter);

        rv_contact.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private List<UIContactBean> initUILists() {
        List<UIContactBean> uibeans = new ArrayList<>();

        // A missing extra becomes empty, so no keyword matches and this method returns no rows.
        if (must == null) {
            must = "";
        }
        // 名称
        if (must.contains("realname")) {
            uibeans.add(new UIContactBean(0, BaseApplication.getBaseApplication().getString(R.string.name), false,
                    getString(R.string.v2_real_name_hint), true, null));
        }

        // 拼音
        if (must.contains("pinyin")) {
            // Surname pinyin (id 2) is added before given-name pinyin (id 1), so rows follow this
            // code order, not id order.
            uibeans.add(new UIContactBean(2,
                    BaseApplication.getBaseApplication().getString(R.string.pinyin_last_name),
                    false,
                    BaseApplication.getBaseApplication().getString(R.string.hint_pinyin_xing),
                    true, null));
            uibeans.add(new UIContactBean(1,
                    BaseApplication.getBaseApplication().getString(R.string.ming_pinyin),
                    false,
                    BaseApplication.getBaseApplication().getString(R.string.hint_pinyin_ming),
                    true, null));
        }


        // 生日
        if (must.contains("birthday")) {
            uibeans.add(new UIContactBean(5,
                    BaseApplication.getBaseApplication().getString(R.string.birthday),
                    true,
                    BaseApplication.getBaseApplication().getString(R.string.birthday_select),
                    true, null));
        }
        // 护照
        if (must.contains("passport")) {
            uibeans.add(new UIContactBean(7,
                    BaseApplication.getBaseApplication().getString(R.string.passport),
                    false,
                    BaseApplication.getBaseApplication().getString(R.string.hint_edit_passport),
                    true, null));
            uibeans.add(new UIContactBean(8,
                    BaseApplication.getBaseApplication().getString(R.string.passport_country),
                    true,
                    BaseApplication.getBaseApplication().getString(R.string.hint_passport_con),
                    true, null));
        }

        // Example: with must = "pinyin,passport" the list holds four rows with ids 2, 1, 7, 8,
        // whatever order the keywords have in the string.
        return AddContactAdapter.createUIContactBeans(mOrginalContact, uibeans);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mAdapter != null) {
            // Results go to the adapter, which was built with this fragment as an argument; before
            // initData creates it they are dropped.
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
