/*
 * Binds each TicketListBean to one item_ticket_real_layout row: the order number after a localized
 * label, the order time, a status text chosen from the order status code, the picture, the
 * subject, the ticket count and the price. A null item leaves the row with whatever it showed
 * before.
 */
package com.gallerix.imguider.uiv2.main.ticket;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RealTicketsRvAdapter extends BaseQuickAdapter<TicketListBean, BaseViewHolder> {
    public RealTicketsRvAdapter(int layoutResId, @Nullable List<TicketListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean item) {
        if (item != null) {
            //order id
            String orderNum = mContext
                    .getString(R.string.order_code)
                    + " "
                    + item.getOrdernumber();
            ((TextView) helper.getView(R.id.tv_order_id))
                    .setText(orderNum);

            //order date
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // ordertime is read as milliseconds since the epoch and formatted in the device time
            // zone. For example, 0 gives "1970-01-01 00:00" on a UTC device.
            Date date = new Date(Long.valueOf(item.getOrdertime()));
            String d = format.format(date);
            ((TextView) helper.getView(R.id.tv_order_date)).setText(d);

            //order status
            String status = "";
            // Codes 1 and 2 both show the retry-payment text, and 0 shows a fixed string rather
            // than a resource. Any code outside 0 to 3 and 15 to 17 shows an empty status.
            switch (item.getOrderstatus()) {
                case 0:
                    status = "提交支付";
                    break;
                case 1:
                    status = mContext.getString(R.string.v2_retry_payment);
                    break;
                case 2:
                    status = mContext.getString(R.string.v2_retry_payment);
                    break;
                case 3:
                    status = mContext.getString(R.string.v2_closed);
                    break;
                case 15:
                    status = mContext.getString(R.string.v2_issuing);
                    break;
                case 16:
                    status = mContext.getString(R.string.v2_issue_failed);
                    break;
                case 17:
                    status = mContext.getString(R.string.v2_issue_successful);
                    break;
                default:
                    break;
            }
            ((TextView) helper.getView(R.id.tv_order_status)).setText(status);

            //ticket pic
            ((SimpleDraweeView) helper.getView(R.id.iv_ticket)).setImageURI(Uri.parse(item.getPicture()));

            //ticket name
            ((TextView) helper.getView(R.id.tv_ticket_name)).setText(item.getSubject());

            //tickets count
            ((TextView) helper.getView(R.id.tv_count_tickets)).setText("x " + item.getSize());

            //tickets price
            String price = "";
            // amount is in hundredths and is divided as a double, so CNY 12345 shows ": ￥123.45"
            // and 1000 shows ": ￥10.0". A null currency, or any currency other than CNY and USD,
            // leaves the price empty.
            if (item.getCurrency() != null) {
                String currency = item.getCurrency();
                if (currency.equals("CNY")) {        //人民币
                    price = ": ￥" + ((double) item.getAmount() / 100);
                } else if (currency.equals("USD")) {    //美元
                    price = ": $" + ((double) item.getAmount() / 100);
                }
            }
            ((TextView) helper.getView(R.id.tv_tickets_price)).setText(price);
        }
    }
}
