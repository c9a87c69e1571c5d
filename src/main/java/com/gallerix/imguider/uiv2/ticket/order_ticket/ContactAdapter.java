/*
 * Binds a list of ContactBean entries to rows that show a real name and a "last first" name line,
 * each with a delete button. A delete tap only passes the row's adapter position to the optional
 * OnDeleteListener. The adapter never removes data itself.
 */
package com.gallerix.imguider.uiv2.ticket.order_ticket;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactBean,BaseViewHolder> {
    OnDeleteListener mOnDeleteListener;

    public ContactAdapter(int layoutResId, @Nullable List<ContactBean> data) {
        super(layoutResId, data);
    }

    public OnDeleteListener getOnDeleteListener() {
        return mOnDeleteListener;
    }

    public void setOnDeleteListener(OnDeleteListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.tv_name, item.getRealname());
        helper.setText(R.id.tv_content, item.getLastname()+" "+item.getFirstname());
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mOnDeleteListener!=null){
                    mOnDeleteListener.onDelete(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnDeleteListener{
        void onDelete(int position);
    }
}
