/*
 * Binds RpCityGuiderPageBean.ContentBean items to a single card layout in a RecyclerView and
 * reports taps together with the touch point. Instead of a click listener, every item view gets
 * this adapter as its OnTouchListener. Touch events go to the GestureDetector supplied by the
 * caller. When the detector reports a gesture, the listener receives the position stored in the
 * view's tag and the x and y of the latest ACTION_DOWN. Binding fills the guide's avatar, name and
 * VIP badge, the line details, a transport icon and a star rating computed from the score string.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;
import com.gallerix.imguider.weight.RatingBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCityAdapter extends RecyclerView.Adapter<NewCityAdapter.GuiderViewHolder> implements View
		.OnTouchListener {
	private List<RpCityGuiderPageBean.ContentBean> mItems = new ArrayList<>();
	
	private final Context mContext;
	
	/**
	 * A single detector is shared by all item views, and its own listener decides which event
	 * sequences count as a gesture here.
	 */
	private GestureDetector detector;
	
	/**
	 * These hold the latest ACTION_DOWN point relative to the touched item view. They are shared
	 * across all items and reset to 0 after each reported tap.
	 */
	private int startX = 0;
	private int startY = 0;
	
	private int[] line_img = new int[]{R.drawable.urbanline_foot, R.drawable.urbanline_bus, R.drawable.urbanline_ship,
			R.drawable.urbanline_car
	};
	
	public NewCityAdapter(Context context, GestureDetector detector) {
		mContext = context;
		this.detector = detector;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startX = (int) event.getX();
			startY = (int) event.getY();
		}
		
		// Every event is passed on, the down included, so the detector sees the whole sequence it
		// needs to recognise a gesture.
		if (detector.onTouchEvent(event)) {
			if (mOnItemClickListener != null) {
				if (v.getTag() != null) {
					mOnItemClickListener.onItemClick(v, (int) v.getTag(), startX, startY);
					startX = 0;
					startY = 0;
				} else {
					// The tag is set in onBindViewHolder, so a view touched before its first bind
					// gets this short toast instead of a callback.
					Toast.makeText(v.getContext(), "未设置Position", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		// Returning true consumes every event, so the item view's own onTouchEvent never runs and
		// any click listener set on it would not fire.
		return true;
	}
	
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position, int x, int y);
	}
	
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	
	public void setmItems(List<RpCityGuiderPageBean.ContentBean> mItems) {
		this.mItems.clear();
		// The given list is copied element by element after the clear, so this call replaces the
		// contents rather than appending.
		this.mItems.addAll(mItems);
		notifyDataSetChanged();
	}
	
	public RpCityGuiderPageBean.ContentBean getItem(int position) {
		return mItems.get(position);
	}
	
	/**
	 * Delete a RecyclerView item
	 */
	public void removeItem(int position) {
		mItems.remove(position);
		// Only the removed slot is announced, so RecyclerView animates that row out instead of
		// redrawing the whole list.
		notifyItemRemoved(position);
	}
	
	@Override
	public GuiderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.new_city_line_item, parent, false);
		// The touch listener is attached once, when the view is created, and recycled holders keep
		// it.
		view.setOnTouchListener(this);
		return new GuiderViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(GuiderViewHolder holder, int position) {
		holder.itemView.setTag(position);
		
		holder.img_header.setImageURI(mItems.get(position).getGuide().getHeadimg());
		holder.tv_name.setText(mItems.get(position).getGuide().getRealname() + "");
		holder.tv_line_name.setText(mItems.get(position).getLinename() + "");
		holder.tv_point.setText(mItems.get(position).getVisits() + "");
		// tv_lis_num shows the time label followed by the R.string.mins text, and tv_point above
		// shows the visit count.
		holder.tv_lis_num.setText(mItems.get(position).getTimelabel() + mContext.getString(R.string.mins));
		if (mItems.get(position).getGuide().getVip() == 1)
			holder.img_vip.setVisibility(View.VISIBLE);
		else
			holder.img_vip.setVisibility(View.GONE);
		int line_type = 0;
		// Transport 3 gives index 2, which is urbanline_ship. Values of 0 or less use index 0, and
		// so do values above 4 through the bounds check.
		line_type = (mItems.get(position).getTransport() - 1) >= 0 ? (mItems.get(position).getTransport() - 1) : line_type;
		if (line_type < line_img.length)
			holder.img_urban.setBackground(ContextCompat.getDrawable(mContext, line_img[line_type]));
		else
			holder.img_urban.setBackground(ContextCompat.getDrawable(mContext, line_img[0]));
		if (!TextUtils.isEmpty(mItems.get(position).getScore())) {
			// A score of "37" becomes 3.7 and is rounded up to 4 stars.
			double s = Double.valueOf(mItems.get(position).getScore()) / 10;
			float sInt = (float) Math.ceil(s);
			holder.rtb_guider_star.setStar(sInt);
		} else {
			// A missing or empty score shows 4 stars.
			holder.rtb_guider_star.setStar(4);
		}
		holder.img_view.setImageURI(mItems.get(position).getPictures());
		//处理tag
		StringUtil.dealTag(mItems.get(position).getLabels(), holder.tv_tag, holder.tv_tag1);
	}
	
	@Override
	public int getItemCount() {
		return mItems.size();
	}
	
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
	
	public static class GuiderViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_name;
		private TextView tv_line_name;
		private TextView tv_lis_num;
		private RatingBar rtb_guider_star;
		private SimpleDraweeView img_view;
		private TextView tv_tag;
		private TextView tv_tag1;
		private ImageView img_urban;
		private ImageView img_vip;
		private SimpleDraweeView img_header;
		private TextView tv_point;
		
		public GuiderViewHolder(View view) {
			super(view);
			AutoUtils.autoSize(view);
			// The field tv_name is bound to the view with id tv_user_name.
			tv_name = (TextView) view.findViewById(R.id.tv_user_name);
			tv_line_name = (TextView) view.findViewById(R.id.tv_line_name);
			tv_lis_num = (TextView) view.findViewById(R.id.tv_lis_num);
			tv_point = (TextView) view.findViewById(R.id.tv_point);
			tv_tag = (TextView) view.findViewById(R.id.tv_tag);
			tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
			rtb_guider_star = (RatingBar) view.findViewById(R.id.rtb_guider_star);
			img_view = (SimpleDraweeView) view.findViewById(R.id.img_view);
			img_urban = (ImageView) view.findViewById(R.id.img_urban);
			img_vip = (ImageView) view.findViewById(R.id.img_vip);
			img_header = (SimpleDraweeView) view.findViewById(R.id.img_header);
		}
		
	}
	
	
}
