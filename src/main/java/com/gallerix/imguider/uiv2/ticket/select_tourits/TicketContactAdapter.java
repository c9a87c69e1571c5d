/*
 * Binds each ContactBean to a row that shows its realname and its lastname then firstname, with a
 * checkbox mirroring isSelect and a more icon. Ticking writes straight back into the bean, so the
 * list the fragment holds is the selection state. Tapping the icon hands the bean to the
 * OnEditContact callback.
 */
package com.gallerix.imguider.uiv2.ticket.select_tourits;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;

import java.util.List;

public class TicketContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    public TicketContactAdapter(int layoutResId, @Nullable List<ContactBean> data) {
        super(layoutResId, data);
    }

    public OnEditContact getOnEditContact() {
        return mOnEditContact;
    }

    public void setOnEditContact(OnEditContact mOnEditContact) {
        this.mOnEditContact = mOnEditContact;
    }

    OnEditContact mOnEditContact;

    public interface OnEditContact {
        void onEditContact(ContactBean contactBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactBean item) {

        helper.setText(R.id.tv_name, item.getRealname());
        helper.setText(R.id.tv_content, item.getLastname() + " " + item.getFirstname());

        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);
        // a recycled view still carries the listener of its previous item
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect());
        // The listener captures this row's current item, so later ticks update only the bean now
        // bound to the view.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);
            }
        });

        ImageView iv = helper.getView(R.id.iv_more);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, a tap on the icon is ignored.
                if (mOnEditContact != null) {
                    mOnEditContact.onEditContact(item);
                }
            }
        });
    }
}
