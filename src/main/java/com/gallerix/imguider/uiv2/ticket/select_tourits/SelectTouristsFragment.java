/*
 * Lets the user pick which saved contacts travel on one ticket sub-item, then returns the updated
 * ticket details to the caller. initData fetches the contact list with the login token. uiInit
 * pre-ticks the contacts already chosen and fills the list. The complete button goes through
 * prepare to ready, which writes the selection and a per-person price and type into the sub-item.
 * The ticket bean and the "pos" index both come from the hosting activity's intent, and the
 * adapter's checkboxes write into mContacts, which holds the selection state.
 */
package com.gallerix.imguider.uiv2.ticket.select_tourits;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.uiv2.ticket.add_contact.AddContactActivity;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketDetailsBean;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectTouristsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SelectTouristsFragment";

    RecyclerView rv_contact;
    Button btn_add_contact;
    Button btn_complete;


    /**
     * Both are set only after a successful load; mContacts is the list the adapter shows, so its
     * select flags are the live choice.
     */
    TicketContactAdapter mAdapter;
    List<ContactBean> mContacts;
    /**
     * Ticket details read from the "data" extra; ready edits one of its sub-items in place and
     * sends the whole bean back.
     */
    TicketDetailsBean mTicketDetailsBean;

    public static SelectTouristsFragment newInstance(Bundle args) {
        SelectTouristsFragment fragment = new SelectTouristsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_tourists_layout, null);
    }

    @Override
    public void findView(View view) {
        getMenuBtn().setVisibility(View.INVISIBLE);
        getTitleTV().setText(BaseApplication.getBaseApplication().getString(R.string.v2_select_traveler));

        rv_contact = view.findViewById(R.id.rv_contact);
        btn_add_contact = view.findViewById(R.id.btn_add_contact);
        btn_add_contact.setOnClickListener(this);
        btn_complete = view.findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Expects a serializable TicketDetailsBean under "data"; the hashCode log below
        // dereferences it, so a missing extra fails here.
        mTicketDetailsBean = (TicketDetailsBean) getActivity().getIntent().getSerializableExtra("data");

        Log.d(TAG, "hashcode_initData: " + mTicketDetailsBean.hashCode());

        // With no logged-in user the request still goes out, with a null token.
        final String token;
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        } else {
            token = null;
        }

        // The no-back loading overlay is hidden on both the success and the failure path below.
        showLoadingNoBack();
        RealHttpInstance.getTourists(token, new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                hideLoadingNoBack();

                String json = result.getData();

                // An empty body leaves the current list untouched; a body that does not parse as a
                // ContactBean array shows the data-error toast instead.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        List<ContactBean> contacts = JSON.parseArray(json, ContactBean.class);
                        uiInit(contacts);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BaseApplication.getBaseApplication(), R.string.data_error, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
                hideLoadingNoBack();
                Toast.makeText(BaseApplication.getBaseApplication(), error.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null list does nothing. On first load the starting selection is the saved tourists of the
     * sub-item at "pos" (0 if absent). Once mContacts exists, the starting selection is instead
     * whatever is ticked in that old list.
     */
    private void uiInit(List<ContactBean> data) {
        if (data != null) {

            // 如果已经选择过了,那么复选框应该是对应的
            int pos = getActivity().getIntent().getIntExtra("pos", 0);
            List<ContactBean> selected = mTicketDetailsBean.getSubs().get(pos).getTourists();
            if (mContacts != null) {
                selected = new ArrayList<>();
                for (ContactBean old : mContacts) {
                    if (old.isSelect()) {
                        selected.add(old);
                    }
                }
            }

            // Matches by id, since the fetched beans are new objects. For example, saved ids [7]
            // against fetched ids [5, 7, 9] ticks only the second row; a duplicate id just sets
            // the flag again.
            if (selected != null && !selected.isEmpty()) {
                for (ContactBean bean : data) {
                    for (ContactBean select : selected) {
                        if (bean.getId().equals(select.getId())) {
                            bean.setSelect(true);
                        }
                    }
                }
            }


            // Stored before the adapter is built, so the click handler and prepare read the same
            // list the rows show.
            mContacts = data;
            mAdapter = new TicketContactAdapter(R.layout.item_select_contact_layout, data);
            mAdapter.setOnEditContact(new TicketContactAdapter.OnEditContact() {
                @Override
                public void onEditContact(ContactBean contactBean) {
                    startAddContactActivityForResult(contactBean);
                }
            });

            // A row tap flips both the checkbox and the bean. setChecked also fires the adapter's
            // checkbox listener, which writes the same value, so the two stay in step.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
                    if (mContacts != null) {
                        ContactBean contactBean = mContacts.get(position);

                        if (checkBox.isChecked()) {
                            contactBean.setSelect(false);
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                            contactBean.setSelect(true);
                        }
                    }
                }
            });

            rv_contact.setAdapter(mAdapter);
            rv_contact.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }


    /**
     * A null contact opens an empty form; otherwise the bean is passed under "contact" for
     * editing. "must" carries the ticket's needinfo only when the ticket bean is known, and the
     * request code 0 is never checked on return.
     */
    private void startAddContactActivityForResult(ContactBean contactBean) {
        Intent intent = new Intent(getContext(), AddContactActivity.class);
        if (mTicketDetailsBean != null) {
            intent.putExtra("must", mTicketDetailsBean.getNeedinfo());
        }

        if (contactBean != null) {
            intent.putExtra("contact", contactBean);
        }

        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_contact:
                startAddContactActivityForResult(null);
                break;
            case R.id.btn_complete:
                prepare();
                break;
        }
    }

    /**
     * When nothing has loaded yet, mContacts is null and only a toast shows. Otherwise ticked
     * contacts are collected in list order. An empty pick asks for confirmation first; only the
     * positive button goes on, passing the empty list on to ready.
     */
    private void prepare() {
        if (mContacts == null) {
            Toast.makeText(getContext(), "请先添加选择联系人！", Toast.LENGTH_SHORT).show();
        } else {
            final ArrayList<ContactBean> result = new ArrayList<>();

            for (int i = 0; i < mContacts.size(); i++) {
                ContactBean contact = mContacts.get(i);
                if (contact.isSelect()) {
                    result.add(contact);
                }
            }
            if (result.isEmpty()) {
                new MaterialDialog.Builder(getContext())
                        .negativeText(BaseApplication.getBaseApplication().getResources().getString(R.string.negative))
                        .canceledOnTouchOutside(true)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .positiveText(BaseApplication.getBaseApplication().getResources().getString(R.string.positive))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ready(result);
                            }
                        })
                        .content(BaseApplication.getBaseApplication().getString(R.string.v2_not_select_traveler))
                        .build().show();
            } else {
                ready(result);
            }
        }

    }

    /**
     * Replaces the tourists of the sub-item at "pos" (0 if absent) with the picked list. Each
     * contact then gets that sub-item's price and type label, which are the same for all of them;
     * an empty list clears the sub-item's travellers.
     */
    private void ready(ArrayList<ContactBean> result) {
        int pos = getActivity().getIntent().getIntExtra("pos", 0);
        TicketDetailsBean.SubsBean sub = mTicketDetailsBean.getSubs().get(pos);
        sub.setTourists(result);

        for (ContactBean contactBean : result) {
            int price = sub.getPrice();
            // The stored price is divided by 100 before local formatting, so 2550 becomes 25.5.
            String strPrice = StringUtil.getLocalPriceStr(price / 100.0);
            contactBean.setTicketPrice(strPrice);

            String type = "";

            // Types 1 to 4 map to the adult, child, elder and group labels; any other type leaves
            // the label empty.
            switch (sub.getType()) {
                case 1:
                    type = BaseApplication.getBaseApplication().getString(R.string.v2_adlut_ticket);
                    break;
                case 2:
                    type = BaseApplication.getBaseApplication().getString(R.string.v2_child_ticket);
                    break;
                case 3:
                    type = BaseApplication.getBaseApplication().getString(R.string.v2_elder_ticket);
                    break;
                case 4:
                    type = BaseApplication.getBaseApplication().getString(R.string.v2_group_ticket);
                    break;
            }

            contactBean.setTicketType(type);
        }


        // Sends the whole edited bean back under "data" with result code 1 and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("data", mTicketDetailsBean);
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload keeps the ticks made on this screen since it opened.
        if (resultCode == 1) {
            // Refetches all contacts; uiInit then takes the ticks from the current mContacts
            // rather than from the saved sub-item, and any other result code leaves the list as it
            // is.
            initData();
        }
    }
}
