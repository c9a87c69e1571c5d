/*
 * RecyclerView adapter for downloaded route lines. Each row shows the line's cover, title,
 * duration, guide name, record count from the database, and a status text and progress bar. A
 * selection mode shows checkboxes and keeps the chosen line ids in a list, which callers read back
 * through getSelectedLines. Partial updates use a String payload, either UPDATE_ITEM_DL_STATUS or
 * UPDATE_ITEM_DL_PROGRESSS, to refresh only the status text or the progress of a row without
 * rebinding everything else.
 */
package com.gallerix.imguider.ui.download;

import android.content.res.Resources;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.db.RecordContract;
import com.gallerix.imguider.download.AudioDownloadManager;
import com.gallerix.imguider.utils.FileUtil;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownViewHolder> implements View.OnClickListener {
    public static final String TAG = LogUtils.makeLogTag(DownloadAdapter.class);
    /**
     * Payload value that asks a bound row to redraw only its status text from the bean's stored
     * status.
     */
    public static final String UPDATE_ITEM_DL_STATUS = "update_item_dl_status";
    /**
     * Payload value that asks a bound row to redraw only its progress, which also sets the status
     * text.
     */
    public static final String UPDATE_ITEM_DL_PROGRESSS = "update_item_dl_progress";
    private boolean isSelectedMode = false;
    private OnItemClickListener mOnItemClickListener;
    private OnCheckChangeListener mOnCheckChangeListener;
    /**
     * Holds line ids, not positions; it is null outside selection mode and a fresh empty list each
     * time selection mode is turned on.
     */
    private List<String> mSelectedLines;
    private List<LineBean> mSource;
    int layout;
    private Resources mRecource;
    public DownloadAdapter(List<LineBean> source, int layout) {
        mSource = source;
        this.layout = layout;
        mRecource = BaseApplication.getBaseApplication().getResources();
    }

    public List<String> getSelectedLines() {
        return mSelectedLines;
    }

    public void setSelectedLines(List<String> mSelectedLines) {
        this.mSelectedLines = mSelectedLines;
    }

    public boolean isSelectedMode() {
        return isSelectedMode;
    }

    public void setSelectedMode(boolean selectedMode) {
        // Turning the mode on always starts from an empty selection, and turning it off drops the
        // list, so old picks never carry over.
        if (selectedMode) {
            mSelectedLines = new ArrayList<>();
        } else {
            mSelectedLines = null;
        }

        isSelectedMode = selectedMode;
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return mOnCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener mOnCheckChangeListener) {
        this.mOnCheckChangeListener = mOnCheckChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public DownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout mOverallView = (LinearLayout) inflater.inflate(layout, parent, false);
        // One shared click listener serves every row; onClick recovers the row's position from the
        // tag set in onBindViewHolder.
        mOverallView.setOnClickListener(this);
        DownViewHolder viewHolder = new DownViewHolder(mOverallView);
        return viewHolder;
    }

    public void selectAll() {
        if (isSelectedMode && mSource != null && mSelectedLines != null) {
            // Resetting the mode swaps in an empty list before the loop, so each line id is added
            // once even if some were already selected.
            setSelectedMode(true);
            for (LineBean bean : mSource) {
                mSelectedLines.add(bean.getLineid());
            }

            notifyDataSetChanged();
        }
    }

    public void cancelSeletAll() {
        if (mSelectedLines != null) {
            mSelectedLines.clear();
        }

        notifyDataSetChanged();
    }

    public boolean isAllselected() {
        // Uses >= rather than ==, so a selection of 3 ids over 3 lines counts as all selected.
        return (mSelectedLines != null && mSource != null && mSelectedLines.size() >= mSource.size());
    }

    @Override
    public void onBindViewHolder(final DownViewHolder holder, final int position) {
        holder.mOverallView.setTag(position);
        final LineBean routeBean = mSource.get(position);
        if (routeBean != null) {
            if (isSelectedMode) {//是否删除 状态
                holder.mCheckBox.setVisibility(View.VISIBLE);
                // The listener is attached before the checkbox state is restored below, so
                // restoring the state also runs this listener. It adds or removes the line id only
                // when needed, which keeps the list free of duplicates.
                holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (mSelectedLines == null) {
                                return;
                            }

                            if (!mSelectedLines.contains(routeBean.getLineid())) {
                                mSelectedLines.add(routeBean.getLineid());
                            }
                        } else {
                            if (mSelectedLines == null) {
                                return;
                            }

                            if (mSelectedLines.contains(routeBean.getLineid())) {
                                mSelectedLines.remove(routeBean.getLineid());
                            }
                        }

                        if (mOnCheckChangeListener != null) {
                            // The position passed on is the one this row was bound with.
                            mOnCheckChangeListener.onCheckChanged(position, isChecked);
                        }
                    }
                });

                if (mSelectedLines != null) {
                    if (mSelectedLines.contains(routeBean.getLineid())) {
                        holder.mCheckBox.setChecked(true);
                    } else {
                        holder.mCheckBox.setChecked(false);
                    }
                }
            } else {//非删除状态
                holder.mCheckBox.setVisibility(View.INVISIBLE);
            }

            holder.mTVTitle.setText(routeBean.getLinename());
            // The pictures value is handed to the image view as its URI.
            holder.mImageView.setImageURI(routeBean.getPictures());
            holder.mTVTime.setText(routeBean.getTimelabel()+"min");
            holder.tv_name.setText(routeBean.getGuide().getRealname());
            String setId = routeBean.getLineid();
            // The stored status is applied first. updateProgress below may then overwrite the
            // status text whenever the progress is zero or more.
            updateRDLStatus(routeBean.getLineid(), routeBean.getStatus(), holder);

            // Runs a database query on every bind to count the records that belong to this line.
            List<String> ids = RecordContract.getInstance()
                    .getRecordIDsBySetID(setId, BaseApplication.getBaseApplication().getDBInstance());
            int count = ids.size();
            updateRDLCount(count, holder);

            updateProgress(routeBean.getLineid(), routeBean.getDlProgress(), holder);
        }
    }

    private void updateProgress(String lineId, int progress, DownViewHolder holder) {
        // A negative progress leaves both the bar and the status text as they were. Exactly 100
        // shows the completed text with the file size, and any value from 0 to 99 shows the
        // downloading text; for example, 42 gives the downloading text and a bar at 42.
        if (progress >= 0) {
            if (progress == 100) {
                updateRDLStatus(lineId, 1203, holder);
            } else {
                updateRDLStatus(lineId, 1202, holder);
            }

            holder.mProgressbar.setProgress(progress);
        }
    }

    private void updateRDLCount(int count, DownViewHolder holder) {
        holder.mTVRecordCount.setText(count + mRecource.getString(R.string.route_records_count));
    }

    private void updateRDLStatus(String lineId, int status, DownViewHolder holder) {
        CharSequence text = null;
        // Each status code selects one string resource. Any code not listed leaves text null, so
        // the view keeps whatever it showed before.
        switch (status) {
            case 1202:
                text = mRecource.getText(R.string.route_dl_status_downloading);
                break;
            case 1204:
                text = mRecource.getText(R.string.route_dl_status_failed);
                break;
            case 1205:
                text = mRecource.getText(R.string.route_dl_status_paused);
                break;
            case 1203:
                // For the completed status, the text is built from the total size of the line's
                // files plus the succeed label, drawn in a fixed colour.
                long fileSize = AudioDownloadManager.getAllRouteFileSize(lineId);
                text = StringUtil.htmlString("" + FileUtil.getPrintFileSize(fileSize),
                        " (" + mRecource.getText(R.string.route_dl_status_succeed) + ")", "", "#00b8e4");
                holder.mTVDLStatus.setText(text);
                // The completed text has already been set above, so text is cleared to skip the
                // shared setText below.
                text = null;
                break;
            case 1206:
                text = mRecource.getText(R.string.route_dl_status_update);
                break;
            default:
                break;
        }

        LogUtils.loggerDebug(TAG, text + "下载状态" + status);
        if (text != null) {
            holder.mTVDLStatus.setText(text);
        }
    }

    @Override
    public void onBindViewHolder(final DownViewHolder holder, final int position, List<Object> payloads) {
        // A bind without payloads is a full rebind.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            LogUtils.loggerDebug(TAG, "尺寸：" + payloads.size());
            LineBean routeBean = mSource.get(position);
            if (routeBean != null) {
                // Only the first payload is read, and it must be a String; any other value in the
                // first position fails this cast.
                String str = (String) payloads.get(0);
                if (str.equals(UPDATE_ITEM_DL_STATUS)) {
                    updateRDLStatus(routeBean.getLineid(), routeBean.getStatus(), holder);
                } else if (str.equals(UPDATE_ITEM_DL_PROGRESSS)) {
                    updateProgress(routeBean.getLineid(), routeBean.getDlProgress(), holder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSource == null ? 0 : mSource.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the adapter position stored at bind time.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(int position, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Caches the row's child views. The root view must be a LinearLayout, because it is cast to
     * one.
     */
    public static class DownViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mOverallView;
        public SimpleDraweeView mImageView;
        public TextView mTVTitle;
        public TextView mTVTime;
        public TextView tv_name;

        public ProgressBar mProgressbar;
        public TextView mTVRecordCount;
        public TextView mTVDLStatus;
        public AppCompatCheckBox mCheckBox;

        public DownViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                mOverallView = (LinearLayout) itemView;
                mImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_down_item);
                mTVTitle = (TextView) itemView.findViewById(R.id.tv_down_item);
                mProgressbar = (ProgressBar) itemView.findViewById(R.id.progressbar_down_item);
                mTVDLStatus = (TextView) itemView.findViewById(R.id.tv_file_size);
                mTVRecordCount = (TextView) itemView.findViewById(R.id.tv_item_dl_item_count);
                mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.dl_checkbox);
                mTVTime= (TextView) itemView.findViewById(R.id.tv_time);
                tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
