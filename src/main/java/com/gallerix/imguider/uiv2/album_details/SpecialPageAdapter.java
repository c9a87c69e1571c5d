/*
 * Binds each RecordBean to one row of the item_special_page layout, showing its duration, listen
 * count, name, play or pause icon, month-day creation date and download state. convert runs for
 * every bound row, formats the duration through secToTime (which pads with unitFormat), and hands
 * the download state to updateDownloadStatus, which switches between a download icon and a status
 * text. Taps on the download icon go to the optional OnItemDownload listener, the only state the
 * adapter holds beyond its data; with no listener set, taps do nothing.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SpecialPageAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    /**
     * Null until setOnItemDownload is called; the click handler checks it at tap time, so a
     * listener set after rows are bound still takes effect.
     */
    OnItemDownload mOnItemDownload;

    public interface OnItemDownload {
        void onItemDown(int position, RecordBean recordBean);
    }

    public SpecialPageAdapter() {
        super(R.layout.item_special_page);
    }

    public OnItemDownload getOnItemDownload() {
        return mOnItemDownload;
    }

    public void setOnItemDownload(OnItemDownload mOnItemDownload) {
        this.mOnItemDownload = mOnItemDownload;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {

        // Integer division by 1000 drops the remainder before formatting, e.g. 125999 becomes 125
        // and is shown as 02:05.
        helper.setText(R.id.tv_record_length, mContext.getString(R.string.v2_time) + " : " + secToTime(item.getDuration() / 1000));
        helper.setText(R.id.tv_lis, mContext.getString(R.string.v2_listen) + " : " + item.getTimes() + "");

        helper.setText(R.id.tv_record_name, item.getSpotname());
        // Both branches set the icon because row views are reused, and a row left unset would keep
        // the previous item's icon.
        if (item.isPlaying()) {
            helper.setImageResource(R.id.img_play, R.drawable.ic_play_pause_new);
        } else {
            helper.setImageResource(R.id.img_play, R.drawable.ic_play_new);
        }


        ImageView iv_down = (ImageView) helper.getView(R.id.iv_download);
        // A new listener replaces the old one on every bind; the position is read at click time,
        // so it follows moves but can be RecyclerView.NO_POSITION (-1) if the row was removed.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDownload != null) {
                    mOnItemDownload.onItemDown(helper.getAdapterPosition(), item);
                }
            }
        });
        // The pattern uses the default locale and time zone, and getCreatetime is read as epoch
        // milliseconds by the Date constructor.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String time = simpleDateFormat.format(new Date(item.getCreatetime()));
        helper.setText(R.id.tv_time, time);
        updateDownloadStatus(helper,item);

    }



    /**
     * Splits a count of seconds into zero-padded minutes and seconds without capping the minutes,
     * e.g. 3725 gives "62:05".
     */
    public static String timeParse(long duration) {
        String time = "" ;
        long minute = duration / 60 ;
        long seco = duration % 60 ;
        if(minute < 10 ){
            time += "0";
        }
        time += minute+":" ;
        if(seco < 10 ){
            time += "0";
        }
        time += seco ;
        return time ;
    }

    /**
     * Uses mm:ss under one hour and hh:mm:ss from one hour up, e.g. 125 gives "02:05" and 3725
     * gives minute 62, hour 1, minute 2, second 5, so "01:02:05"; zero or negative gives "00:00"
     * and more than 99 hours gives the fixed cap.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Subtracting the whole hours and minutes leaves the same value as time % 60, e.g.
                // 3725 - 3600 - 120 = 5.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads only 0 to 9 with a leading zero; negatives and values of 10 or more are printed as they
     * are, e.g. 7 gives "07" and 123 gives "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;

    }


    /**
     * 更新下载状态
     * @param holder
     * @param item bean
     */
    private void updateDownloadStatus(BaseViewHolder holder,RecordBean item) {
        LogUtils.loggerDebug(TAG, "download status" + item.getDownloadStatus());


        // Each named code hides the icon and shows the text, except 1001 with a progress of 0 or
        // less, which touches no view, so the row keeps whatever it showed before.
        switch (item.getDownloadStatus()) {
            case 1005: { //排队或者等待下载,显示等待下载
                holder.setVisible(R.id.iv_download,false);
                holder.setVisible(R.id.tv_download,true);
                holder.setText(R.id.tv_download,"等待下载");

                break;
            }
            case 1001: { //正在下载
                int progress = item.getDownloadProgress();
                if (progress > 0) {
                    holder.setVisible(R.id.iv_download,false);
                    holder.setVisible(R.id.tv_download,true);
                    // The percentage is appended straight after the resource string, e.g. a
                    // progress of 42 ends the text with "42%".
                    holder.setText(R.id.tv_download,BaseApplication.getBaseApplication().getString(R.string.route_dl_status_downloading)+progress+"%");
                }
                break;
            }
            case 1002: { //下载成功
                holder.setVisible(R.id.iv_download,false);
                holder.setVisible(R.id.tv_download,true);
                holder.setText(R.id.tv_download,BaseApplication.getBaseApplication().getString(R.string.route_dl_status_succeed));

                break;
            }
            case 1003: { //下载失败
                holder.setVisible(R.id.iv_download,false);
                holder.setVisible(R.id.tv_download,true);
                holder.setText(R.id.tv_download,BaseApplication.getBaseApplication().getString(R.string.route_dl_status_failed));
                break;
            }

            // Any code not listed above falls here and brings back the tappable download icon.
            default: { //没有下载
                holder.setVisible(R.id.iv_download,true);
                holder.setVisible(R.id.tv_download,false);
            }
        }
    }
}
