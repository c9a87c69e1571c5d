/*
 * Renders each ticket sub-type row with a type label, a price and a quantity, and picks one of two
 * input modes per row. Rows whose bean needs detail show a nested ContactAdapter of tourists and
 * an add-contact button. Other rows show plus and minus buttons for a plain count. All actions go
 * to the OnSubEventListener, which owns counting and refreshing. The adapter edits data itself
 * only to remove a tourist when a nested delete is tapped.
 */
package com.gallerix.imguider.uiv2.ticket.order_ticket;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketDetailsBean;
import com.gallerix.imguider.utils.StringUtil;

import java.util.List;

public class OTTicketTypeAdapter
    extends BaseQuickAdapter<TicketDetailsBean.SubsBean, BaseViewHolder> {

    /**
     * Must be set before any row can be tapped, because the row click handlers call it without a
     * null check.
     */
    OnSubEventListener mSubEvent;
    Context mContext;

    public OTTicketTypeAdapter(int layoutResId,
        @Nullable List<TicketDetailsBean.SubsBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    public OnSubEventListener getOnSubEventListener() {
        return mSubEvent;
    }

    public void setOnSubEventListener(OnSubEventListener mSubEvent) {
        this.mSubEvent = mSubEvent;
    }

    @Override protected void convert(final BaseViewHolder helper, final TicketDetailsBean.SubsBean item) {
        final TextView tv_increase = helper.getView(R.id.tv_increase);
        TextView tv_reduce = helper.getView(R.id.tv_reduce);
        RecyclerView rv_visitor = helper.getView(R.id.rv_visitor);
        LinearLayout ll_add_contact = helper.getView(R.id.ll_add_contact);

        int type = item.getType();
        String typeStr = "";

        // Type values 1 to 4 select a label string resource; any other value leaves the label
        // empty, so only the price shows.
        switch (type) {
            case 1:
                typeStr = mContext.getString(R.string.v2_adlut_ticket);
                break;
            case 2:
                typeStr = mContext.getString(R.string.v2_child_ticket);
                break;
            case 3:
                typeStr = mContext.getString(R.string.v2_elder_ticket);
                break;
            case 4:
                typeStr = mContext.getString(R.string.v2_group_ticket);
                break;
        }

        // Prices are held in hundredths, so a price of 2550 becomes 25.5 before local formatting.
        String price = StringUtil.getLocalPriceStr(item.getPrice() / 100.0);

        helper.setText(R.id.tv_type_price,
            StringUtil.htmlString(typeStr + ": ", "" + price, "", "#00b8e4"));

        if (item.isNeeddetail()) {//存在旅客信息
            if (item.getTourists() != null && !item.getTourists().isEmpty()) {
                helper.setText(R.id.tv_count, ""+item.getTourists().size());
                // A fresh inner adapter is built on every bind because its delete callback closes
                // over this row's bean.
                final ContactAdapter adapter =
                    new ContactAdapter(R.layout.item_contact_ticket_adult_child_layout,
                        item.getTourists());

                adapter.setOnDeleteListener(new ContactAdapter.OnDeleteListener() {
                    @Override public void onDelete(int sub_position) {
                        // The holder position can be -1 for a row being removed, so the index is
                        // bounds-checked. The inner list is redrawn before the listener is told,
                        // so the outer screen recomputes totals on the updated tourist list.
                        if (sub_position >= 0 && item.getTourists().size()>sub_position) {
                            item.getTourists().remove(sub_position);
                            adapter.notifyDataSetChanged();
                            mSubEvent.onDeleteContact(item,sub_position);
                        }
                    }
                });
                rv_visitor.setAdapter(adapter);
                rv_visitor.setLayoutManager(new LinearLayoutManager(mContext));
            } else {
                helper.setText(R.id.tv_count, "0");
                // Clearing the adapter stops a recycled row from showing a previous row's
                // tourists.
                rv_visitor.setAdapter(null);
            }

            ll_add_contact.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    mSubEvent.onAddContact(helper.getAdapterPosition());
                }
            });

            ll_add_contact.setVisibility(View.VISIBLE);

            // Visibility is set in both branches because holders are recycled between detail rows
            // and count rows.
            tv_increase.setVisibility(View.GONE);
            tv_reduce.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_count, ""+item.getCount());
            tv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The adapter leaves the count alone; the listener changes it and refreshes.
                    mSubEvent.onReduce(item);
                }
            });
            tv_increase.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    mSubEvent.onIncrease(item);
                }
            });
            tv_increase.setVisibility(View.VISIBLE);
            tv_reduce.setVisibility(View.VISIBLE);

            ll_add_contact.setVisibility(View.GONE);
        }
    }

    /**
     * Increase and reduce receive the bean, add-contact receives the outer row position, and
     * delete-contact receives the bean and the index already removed from its tourist list.
     */
    public interface OnSubEventListener {

        void onIncrease(TicketDetailsBean.SubsBean bean);

        void onReduce(TicketDetailsBean.SubsBean bean);

        void onAddContact(int pos);

        void onDeleteContact(TicketDetailsBean.SubsBean bean,int sub_position);
    }
}
