/*
 * Shows a list of RecordBean entries as rows that combine a selection frame, a listened mask, a
 * title, the first picture, a play control that appears only on row 0, a download-status label and
 * a lock overlay. A full bind draws the whole row. Callers can also redraw one part through
 * notifyItemChanged with a string payload; the payload overload of onBindViewHolder sends it to
 * updateDownloadStatus, updateImageBound or updatePlayIcon. The selected row, whether row 0 is
 * playing and the bought flag are kept on the adapter, so a full rebind repeats what the payload
 * updates last showed. The adapter is the click listener for every row and play button, and it
 * reports the position stored in each view's tag.
 */
package com.gallerix.imguider.ui.playaudio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.musicview.PlayerControlView;
import com.gallerix.imguider.download.DownloadStatusReceiver;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.DensityUtils;

import java.util.List;

public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.APViewHolder> implements View.OnClickListener {


	/**
	 * Used for colors and strings; when the constructor gets null, onCreateViewHolder fills it
	 * from the parent's context.
	 */
	private Context mContext;
	
	/**
	 * The caller's list is held as given; getItemCount reports 0 when it is null.
	 */
	private List<RecordBean> mRecords;

	public static final String TAG = LogUtils.makeLogTag(ImageRecyclerAdapter.class);

	/**
	 * The UPDATE_* keys are passed as notifyItemChanged payloads and matched by string equality in
	 * the payload overload of onBindViewHolder.
	 */
	public static final String UPDATE_DL_STATUS = "update_dl_status"; // 更新下载状态,

	public static final String UPDATE_BOUND_WHITE = "update_bound_white"; // 更新stroke角标类型，白色

	public static final String UPDATE_BOUND_BLUE = "update_bound_blue"; // 更新stroke角标类型，蓝色

	public static final String UPDATE_PLAY_SHOW = "update_play_show"; // 更新播放图标，显示

	public static final String UPDATE_PAUSE_SHOW = "update_pause_show";//更新暂停图标

	public static final String UPDATE_PLAY_OR_PAUSE_HIDE = "update_play_or_pause_hide"; // 更新播放图标，不显示

	public static final String UPDATE_PLAY_PROGRESS = "update_play_progress"; // 更新播放进度

    /**
     * Read during a full bind, so row 0 keeps the play or stop state last set by
     * notifyItemPlayStatusChanged when it is rebound.
     */
    private boolean isFirstPlaying = false;

    /**
     * When true, every row hides its play button, both in a full bind and in updatePlayIcon,
     * whatever payload arrives.
     */
    private boolean isBought = false;

	/**
	 * Position of the highlighted row, or -1 for none; that row gets the theme background and
	 * never shows the listened mask.
	 */
	private int checkedPosition =-1;

	private APViewHolder mHolder;

	public ImageRecyclerAdapter(Context context, List<RecordBean> records) {
		this.mContext = context;
		this.mRecords =records;
	}

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Only stores the value and refreshes no rows, so the caller must redraw the affected rows.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public boolean isBought() {
        return isBought;
    }

    /**
     * Like setCheckedPosition, nothing is redrawn until rows are rebound.
     */
    public void setBought(boolean bought) {
        isBought = bought;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnClickListener = onItemClickListener;
	}

	@Override
	public APViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (mContext == null) {
			mContext = parent.getContext();
		}
		LinearLayout mOverallView = (LinearLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ap_img,parent, false);
		// Row clicks and play-button clicks both reach onClick, which reads the position tag
		// written in onBindViewHolder.
		mOverallView.setOnClickListener(this);
		APViewHolder viewHolder = new APViewHolder(mOverallView);
		viewHolder.mPlayBtn.setOnClickListener(this);
		return viewHolder;
	}

	/**
	 * 播放，或者停止播放
	 */
	public void notifyItemPlayStatusChanged(int position, boolean play) {
		LogUtils.loggerDebug(TAG,"播放位置 = "+ position);
		// -1 stands for no playing position, and nothing is redrawn.
		if (position == -1) {
			return;
		}
		// 如果是第一泡音，那么直接更新view就好
		if (position == 0) {
			// Starting playback on row 0 sends two payloads: one starts the control and the other
			// copies the item's current play progress into it.
			if (play) {
				notifyItemChanged(position,UPDATE_PLAY_SHOW);
				notifyItemChanged(position,UPDATE_PLAY_PROGRESS);
                isFirstPlaying = true;
			} else {
				notifyItemChanged(position,UPDATE_PAUSE_SHOW);
                isFirstPlaying = false;
			}
		} else {
			// 不是第一个，则隐藏第一个播放按钮
			notifyItemChanged(0, UPDATE_PAUSE_SHOW);
            // Playback on any other row leaves row 0 stopped, so a later full bind of row 0 also
            // shows it stopped.
            isFirstPlaying = false;
		}
	}

	/**
	 * 更新item的背景色，主题色或者白色
	 */
	public void notifyItemBackgroundChanged(int position) {
		LogUtils.loggerDebug("背景：","收拾收拾");
		if (position == -1) {
			LogUtils.loggerDebug("背景：","收拾收拾222");
			return;
		}
		// Moves the highlight. If checkedPosition is 2 and position is 5, row 5 gets the blue
		// payload, row 2 gets the white one, and checkedPosition becomes 5; the same position
		// redraws nothing.
		if (position != checkedPosition) {
			LogUtils.loggerDebug("背景：","收拾收拾5555");
			notifyItemChanged(position, UPDATE_BOUND_BLUE);
			notifyItemChanged(checkedPosition, UPDATE_BOUND_WHITE);
		}
		checkedPosition = position;
	}

	/**
	 * 更新item背景色，主题色或者白色
	 */
    public void updateImageBound(APViewHolder holder, String type,int position, RecordBean item) {
		if(type!=null) {
			if (type.equals(UPDATE_BOUND_BLUE)) {
				holder.mIVPlaceRL.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
                // The highlighted row clears the mask; a row turning white gets its mask back from
                // the item's listened flag.
                changeListenedMask(holder.maskListened,position,false);
			} else if (type.equals(UPDATE_BOUND_WHITE)) {
				holder.mIVPlaceRL.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                changeListenedMask(holder.maskListened,position,item.isListened());
			}
		}
	}

	/**
	 * 更新按钮
	 */
	public void updatePlayIcon(APViewHolder holder, String type, RecordBean item) {
		if(type!=null&&holder!=null&&item!=null) {
			// The hide payload and the bought flag both hide the button; otherwise the button is
			// shown, and pause or play stops or starts it while the progress payload only sets its
			// progress.
			if (type.equals(UPDATE_PLAY_OR_PAUSE_HIDE) || isBought) {
				holder.mPlayBtn.setVisibility(View.GONE);
			} else {
				holder.mPlayBtn.setVisibility(View.VISIBLE);
				if (type.equals(UPDATE_PAUSE_SHOW)) {
					holder.mPlayBtn.stop();
				} else if(type.equals(UPDATE_PLAY_SHOW)) {
					holder.mPlayBtn.start();
				}
				if(type.equals(UPDATE_PLAY_PROGRESS)) {
					LogUtils.loggerDebug(TAG,"播放进度="+item.getPlayProgress());
					holder.mPlayBtn.setProgress(item.getPlayProgress());
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(APViewHolder holder, int position) {
		// Tags are written before the null check so onClick always finds this row's position.
		holder.mOverallView.setTag(position);
		holder.mPlayBtn.setTag(position);
		RecordBean item = mRecords.get(position);
		if (item == null | holder ==null) {
			return;
		}

		// The number badge is hidden when the number is null, empty or "0".
		if (item.getNumber()==null||item.getNumber().isEmpty()||item.getNumber().equals("0")) {
			holder.mTVNum.setVisibility(View.GONE);
		} else {
			holder.mTVNum.setVisibility(View.VISIBLE);
			holder.mTVNum.setText(item.getNumber());
		}

		if(position ==checkedPosition) {
			holder.mIVPlaceRL.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            changeListenedMask(holder.maskListened,position,false);
		} else {
			holder.mIVPlaceRL.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			if(item.isListened()) {
                changeListenedMask(holder.maskListened,position,true);
            } else {
                changeListenedMask(holder.maskListened,position,false);
            }
		}

		holder.mTextView.setText(item.getSpotname() ==null? "数据缺失":item.getSpotname());
		// Only the first comma-separated picture is loaded, as a 50 dp square; "a.jpg,b.jpg" loads
		// "a.jpg".
		String uri = item.getSpotpictures().split(",")[0];

		ImageScaleUtils.load(uri, holder.mImageView, DensityUtils.dp2px(50), DensityUtils.dp2px(50));
		// Only row 0 of a list that is not bought shows the play button, and isFirstPlaying
		// decides whether it shows running or stopped.
		if (position == 0 && !isBought) {
			if (isFirstPlaying) {
				holder.mPlayBtn.start();
			} else {
				holder.mPlayBtn.stop();
			}
			holder.mPlayBtn.setVisibility(View.VISIBLE);
		} else {
			holder.mPlayBtn.setVisibility(View.GONE);
		}
		updateDownloadStatus(holder,item);

		// The lock overlay is shown when the item cannot be played.
		if (item.isCanplay()) {
			holder.mLinearLock.setVisibility(View.GONE);
		} else {
			holder.mLinearLock.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBindViewHolder(APViewHolder holder, int i, List<Object> payloads) {

		RecordBean item = mRecords.get(i);
		LogUtils.loggerDebug(TAG,"局部刷");
		if (item == null||holder ==null) {
			return;
		}
		// A plain notifyItemChanged gives an empty payload list, which falls back to a full bind;
		// otherwise each payload is cast to String and applied in order.
		if (payloads == null || payloads.isEmpty()) {
			onBindViewHolder(holder, i);
			LogUtils.loggerDebug(TAG,"Item全刷");
		} else {
			for(Object o :payloads) {
				String tem = (String)o;
				if(tem.equals(UPDATE_DL_STATUS)) {
					updateDownloadStatus(holder, item);
				}
				if(tem.equals(UPDATE_BOUND_WHITE)||tem.equals(UPDATE_BOUND_BLUE)) {
					LogUtils.loggerDebug("背景","测试");
					updateImageBound(holder,tem, i,item);
				}
				if(tem.equals(UPDATE_PLAY_SHOW)||tem.equals(UPDATE_PAUSE_SHOW)||tem.equals(UPDATE_PLAY_OR_PAUSE_HIDE)||tem.equals(UPDATE_PLAY_PROGRESS)) {
					updatePlayIcon(holder, tem, item);
				}
			}
		}
	}


	private void updateDownloadStatus(APViewHolder holder, RecordBean item) {
		LogUtils.loggerDebug(TAG, "download status"  + item.getDownloadStatus());
		int status = item.getDownloadStatus();
		// Each download status picks what the label shows; unknown statuses hide it.
		switch (status) {
			case DownloadStatusReceiver.DOWNLOAD_PAUSED: // 等待下载
				holder.mProgressTV.setVisibility(View.VISIBLE);
				holder.mProgressTV.setText(R.string.v2_wait_download);
				break;
			case DownloadStatusReceiver.DOWNLOAD_PROGRESS_UPDATE: // 下载中
				int progress = item.getDownloadProgress();
				// Progress 0 or below hides the text.
				// Progress 40 shows the downloading label followed by ":40%".
				if (progress > 0) {
					holder.mProgressTV.setVisibility(View.VISIBLE);
					holder.mProgressTV.setText(mContext.getString(R.string.route_dl_status_downloading) + ":" + progress + "%");
				} else {
					holder.mProgressTV.setVisibility(View.GONE);
				}
				break;
			case DownloadStatusReceiver.DOWNLOAD_COMPLETE: // 下载成功
				holder.mProgressTV.setVisibility(View.VISIBLE);
				holder.mProgressTV.setText(R.string.route_dl_status_succeed);
				break;
			case DownloadStatusReceiver.DOWNLOAD_FAILED: // 下载失败
				holder.mProgressTV.setVisibility(View.VISIBLE);
				holder.mProgressTV.setText(R.string.route_dl_status_failed);
				break;
			default:
				holder.mProgressTV.setVisibility(View.GONE);
				break;

		}
	}

    /**
     * A dark translucent mask marks a listened row and a transparent one clears it; a null view or
     * negative position is ignored.
     */
    private void changeListenedMask(View v,int position,boolean enable) {
        if (v != null && position >= 0) {
            if (enable) {
                v.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dark_transparent_66000000));
            } else {
                v.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
        }
    }

	@Override
	public int getItemCount() {
		return mRecords ==null?0:mRecords.size();
	}

	public static class APViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout mOverallView;
		protected ImageView mLockImageView;
		protected TextView mTextView;
		protected PlayerControlView mPlayBtn;
		protected SimpleDraweeView mImageView;
		protected TextView mTVNum;

		protected TextView mProgressTV;

		protected LinearLayout mLinearLock;

        // 播放完遮罩
        protected View maskListened;

		private RelativeLayout mIVPlaceRL;


		public APViewHolder(View itemView) {
			super(itemView);
			// The views are looked up only when the row root is a LinearLayout, as item_ap_img
			// inflates it.
			if(itemView!=null&&itemView instanceof  LinearLayout) {
				mOverallView = (LinearLayout)itemView;
				mLinearLock = (LinearLayout) mOverallView.findViewById(R.id.linear_lock);
				mLockImageView =(ImageView)mOverallView.findViewById(R.id.iv_ap_item_lock);
				mTextView = (TextView)mOverallView.findViewById(R.id.tv_ap_item);
				mPlayBtn =(PlayerControlView)mOverallView.findViewById(R.id.iv_play_item);
				mImageView = (SimpleDraweeView)mOverallView.findViewById(R.id.iv_ap_item_scenic);
				mIVPlaceRL = (RelativeLayout)mOverallView.findViewById(R.id.rl_place);
				mProgressTV = (TextView)mOverallView.findViewById(R.id.progress_tv);
				mTVNum = (TextView)mOverallView.findViewById(R.id.tv_num);
				maskListened = mOverallView.findViewById(R.id.mask_listened);
			}
		}
	}

	public interface OnItemClickListener{
		void onItemClick(View view,int position);
		void onPlayPauseClick(View view,int position);
	}

	private OnItemClickListener mOnClickListener;
	@Override
	public void onClick(View view) {
		if (mOnClickListener != null) {
			mOnClickListener.onItemClick(view,(Integer)view.getTag());
			switch (view.getId()) {
				case R.id.iv_play_item:
					mOnClickListener.onPlayPauseClick(view,(Integer)view.getTag());
					break;
			}
		}
	}

}
