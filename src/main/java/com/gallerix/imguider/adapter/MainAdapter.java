/*
 * Feeds a RecyclerView with one header row followed by a mixed list of LinesBean and ViewsBean
 * items, and picks a layout for each item from its runtime class. setmItems rebuilds the list with
 * a placeholder at index 0, so adapter positions and list indices match. The caller must supply
 * the header view and the reference LatLng before rows bind. Each bind stores the position as the
 * row's tag, which onClick passes to the item click listener. Each bind also runs a slide-and-fade
 * entry animation, which stops for good once the first one finishes and notifies the animation-end
 * callback.
 */
package com.gallerix.imguider.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;
import com.gallerix.imguider.weight.RatingBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	/**
	 * View types are chosen by getItemViewType: position 0 is always the header, and later
	 * positions get a type from the class of the item stored there.
	 */
	private static final int TYPE_LINE = 0;
	private static final int TYPE_VIEW = 1;
	private static final int TYPE_HEADER = 2;
	/**
	 * After setmItems, index 0 holds a placeholder and the beans start at index 1, so the adapter
	 * can index this list directly with adapter positions.
	 */
	private List<Object> mItems = new ArrayList<>();
	
	/**
	 * Becomes true when the first enter animation ends; from then on runEnterAnimation returns at
	 * once for every bind.
	 */
	private boolean animationsLocked = false;
	/**
	 * Starts at -1 so that position 0 also qualifies for the first animation.
	 */
	private int lastAnimatedPosition = -1;
	private boolean delayEnterAnimation = true;
	
	private Context context;
	private LayoutInflater inflater;
	
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	private OnRecyclerViewAnimationEnd onRecyclerViewAnimationEnd = null;
	
	/**
	 * Used as-is for the header holder, so it must be set before the RecyclerView first creates
	 * position 0.
	 */
	private View mHeaderView;
	
	/**
	 * Reference point for the distance shown on ViewsBean rows; set it through setLatLng before
	 * those rows bind.
	 */
	private LatLng latLng;
	
	/**
	 * Indexed by the bean's transport value minus one, with fallback to index 0 as computed in
	 * onBindViewHolder.
	 */
	private int[] line_img = new int[]{R.drawable.urbanline_foot, R.drawable.urbanline_bus, R.drawable.urbanline_ship,
			R.drawable.urbanline_car
	};
	
	public MainAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public OnRecyclerViewAnimationEnd getOnRecyclerViewAnimationEnd() {
		return onRecyclerViewAnimationEnd;
	}
	
	public void setOnRecyclerViewAnimationEnd(OnRecyclerViewAnimationEnd onRecyclerViewAnimationEnd) {
		this.onRecyclerViewAnimationEnd = onRecyclerViewAnimationEnd;
	}
	
	public LatLng getLatLng() {
		return latLng;
	}
	
	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
	
	@Override
	public int getItemViewType(int position) {
		// An item that is neither a LinesBean nor a ViewsBean keeps -1, which matches no case in
		// onCreateViewHolder.
		int type = -1;
		if (position == 0) {
			type = TYPE_HEADER;
		} else if (mItems.get(position) instanceof RpMainCityInfo.LinesBean) {
			type = TYPE_LINE;
		} else if (mItems.get(position) instanceof RpMainCityInfo.ViewsBean) {
			type = TYPE_VIEW;
		}
		return type;
	}
	
	public void setmItems(List<Object> mItems) {
		this.mItems.clear();
		// The placeholder reserves position 0 for the header, so element k of the passed list
		// lands at position k + 1.
		this.mItems.add(-1);//添加头布局
		this.mItems.addAll(mItems);
		notifyDataSetChanged();
	}
	
	public void setmHeaderView(View view) {
		this.mHeaderView = view;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view = null;
		switch (viewType) {
			case TYPE_LINE:
				view = inflater.inflate(R.layout.base_city_guider_item, parent, false);
				holder = new LineViewHolder(view);
				break;
			case TYPE_VIEW:
				view = inflater.inflate(R.layout.main_list_item, parent, false);
				holder = new ViewsViewHolder(view);
				break;
			case TYPE_HEADER:
				// The header is not inflated; the same view given to setmHeaderView becomes the
				// header row's item view.
				view = mHeaderView;
				holder = new HeaderViewHolder(view);
				break;
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// onClick reads this tag, so the reported position is the one from the holder's latest
		// bind.
		holder.itemView.setTag(position);
		
		// Runs before the content is bound; it only changes translation and alpha, and does
		// nothing once animationsLocked is set.
		runEnterAnimation(holder.itemView, position);
		
		if (!(holder instanceof HeaderViewHolder)) {
			if (holder instanceof LineViewHolder) {
				RpMainCityInfo.LinesBean linesBean = (RpMainCityInfo.LinesBean) mItems.get(position);
				LineViewHolder lineHolder = (LineViewHolder) holder;
				// String concatenation turns the pictures value into a String for setImageURI.
				lineHolder.img_scenic_item.setImageURI("" + linesBean.getPictures());
				lineHolder.img_header.setImageURI(linesBean.getGuide().getHeadimg());
				lineHolder.tv_line_name.setText(TextUtils.isEmpty(linesBean.getLinename()) ? "" : linesBean.getLinename());
				lineHolder.tv_lis_num.setText(linesBean.getVisits() + "");
				lineHolder.tv_time.setText(linesBean.getTimelabel() + context.getString(R.string.mins));
				if (linesBean.getGuide().getVip() == 1)
					lineHolder.img_vip.setVisibility(View.VISIBLE);
				else
					lineHolder.img_vip.setVisibility(View.GONE);
				int line_type = 0;
				// transport 2 gives index 1, which is urbanline_bus, and transport 0 or a negative
				// value falls back to 0. A value such as 7 gives index 6, and the bounds check
				// below then uses line_img[0].
				line_type = (linesBean.getTransport() - 1) >= 0 ? (linesBean.getTransport() - 1) : line_type;
				if (line_type < line_img.length)
					lineHolder.img_urban.setBackground(ContextCompat.getDrawable(context, line_img[line_type]));
				else
					lineHolder.img_urban.setBackground(ContextCompat.getDrawable(context, line_img[0]));
				
				//处理tag
				StringUtil.dealTag(linesBean.getLabels(), lineHolder.tv_tag, lineHolder.tv_tag1);
				lineHolder.tv_user_name.setText(TextUtils.isEmpty(linesBean.getGuide().getRealname()) ? "" :
						linesBean.getGuide().getRealname());
				// The last position is mItems.size() - 1. There the bottom view is made INVISIBLE,
				// so it keeps its space but shows nothing.
				if (position == mItems.size() - 1) {
					lineHolder.tv_btm.setVisibility(View.INVISIBLE);
				} else {
					lineHolder.tv_btm.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(linesBean.getScore())) {
					// The score string is divided by 10 and rounded up: "45" gives 4.5 and then 5
					// stars, and "40" gives exactly 4.
					double s = Double.valueOf(linesBean.getScore()) / 10;
					float sInt = (float) Math.ceil(s);
					lineHolder.rtb_guider_star.setStar(sInt);
				} else {
					// When the score is empty, the row shows 4 stars.
					lineHolder.rtb_guider_star.setStar(4);
				}
			} else if (holder instanceof ViewsViewHolder) {
				ViewsViewHolder viewsHolder = (ViewsViewHolder) holder;
				RpMainCityInfo.ViewsBean viewsBean = (RpMainCityInfo.ViewsBean) mItems.get(position);
				LatLng point = new LatLng(viewsBean.getLat(), viewsBean.getLng());
				double m = DistanceUtil.getDistance(latLng, point);
				// The code treats m as metres: 2500 gives "2.5km", and anything above 10000 shows
				// ">10km".
				viewsHolder.tv_km.setText(m / 1000 > 10 ? ">10km" : Math.abs(m / 1000) + "km");
				viewsHolder.tv_name.setText(TextUtils.isEmpty(viewsBean.getViewname()) ? "" : viewsBean.getViewname());
				viewsHolder.tv_lis_num.setText(viewsBean.getVisit() + "");
				viewsHolder.tv_num.setText(viewsBean.getGuides() + "");
				viewsHolder.tv_open_time.setText(TextUtils.isEmpty(viewsBean.getOpeninfo()) ? "" : viewsBean
						.getOpeninfo());
				viewsHolder.img_scenic_item.setImageURI("" + viewsBean.getPictures());
				if (position == mItems.size() - 1) {
					viewsHolder.tv_btm.setVisibility(View.INVISIBLE);
				} else {
					viewsHolder.tv_btm.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
	@Override
	public int getItemCount() {
		return mItems.size();
	}
	
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The tag cast relies on onBindViewHolder having set an Integer tag. Only line and
			// view rows register this listener, so the header never reaches it.
			mOnItemClickListener.onItemClick(v, (int) v.getTag());
		}
	}
	
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
	
	/**
	 * Position 0 returns the placeholder Integer rather than a bean.
	 */
	public Object getItem(int position) {
		return mItems.get(position);
	}
	
	
	class LineViewHolder extends RecyclerView.ViewHolder {
		
		private TextView tv_line_name;
		private RatingBar rtb_guider_star;
		private TextView tv_tag;
		private TextView tv_tag1;
		private TextView tv_user_name;
		private TextView tv_lis_num;
		private TextView tv_time;
		private SimpleDraweeView img_scenic_item;
		private ImageView img_urban;
		private ImageView img_vip;
		private SimpleDraweeView img_header;
		private TextView tv_btm;
		
		public LineViewHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			// Every line row shares this adapter as its click listener, and onClick tells rows
			// apart by their tag.
			itemView.setOnClickListener(MainAdapter.this);
			tv_line_name = (TextView) itemView.findViewById(R.id.tv_line_name);
			rtb_guider_star = (RatingBar) itemView.findViewById(R.id.rtb_guider_star);
			tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
			tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
			tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
			tv_lis_num = (TextView) itemView.findViewById(R.id.tv_lis_num);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			img_scenic_item = (SimpleDraweeView) itemView.findViewById(R.id.img_scenic_item);
			img_urban = (ImageView) itemView.findViewById(R.id.img_urban);
			img_vip = (ImageView) itemView.findViewById(R.id.img_vip);
			img_header = (SimpleDraweeView) itemView.findViewById(R.id.img_header);
			tv_btm = (TextView) itemView.findViewById(R.id.tv_btm);
			rtb_guider_star.setClickable(false);
		}
	}
	
	class ViewsViewHolder extends RecyclerView.ViewHolder {
		
		private SimpleDraweeView img_scenic_item;
		private TextView tv_km;
		private TextView tv_name;
		private TextView tv_num;
		private TextView tv_open_time;
		private TextView tv_lis_num;
		private TextView tv_btm;
		
		public ViewsViewHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			itemView.setOnClickListener(MainAdapter.this);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_open_time = (TextView) itemView.findViewById(R.id.tv_open_time);
			tv_km = (TextView) itemView.findViewById(R.id.tv_km);
			tv_num = (TextView) itemView.findViewById(R.id.tv_num);
			tv_lis_num = (TextView) itemView.findViewById(R.id.tv_lis_num);
			tv_btm = (TextView) itemView.findViewById(R.id.tv_btm);
			img_scenic_item = (SimpleDraweeView) itemView.findViewById(R.id.img_scenic_item);
		}
	}
	
	/**
	 * Wraps the external header view without registering a click listener.
	 */
	class HeaderViewHolder extends RecyclerView.ViewHolder {
		
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}
	
	public interface OnRecyclerViewAnimationEnd {
		void onAnimationEnd();
	}
	
	private void runEnterAnimation(View view, int position) {
		
		if (animationsLocked) return;
		
		// Only positions beyond the highest one animated so far animate, so rows that rebind while
		// scrolling back appear without animation.
		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			// Each row starts 500 px lower at 30% opacity and moves up while fading to full
			// opacity over 700 ms.
			view.setTranslationY(500);
			view.setAlpha(0.3f);
			view.animate()
					.translationY(0.3f)
					.alpha(1.f)
					.setStartDelay(delayEnterAnimation ? position * 20 : 0)
					.setInterpolator(new DecelerateInterpolator(0.5f))
					.setDuration(700)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							if (onRecyclerViewAnimationEnd != null) {
								onRecyclerViewAnimationEnd.onAnimationEnd();
							}
							// Any animation already started still reaches this listener, so the
							// callback can fire more than once even though no new animation starts
							// after the lock.
							animationsLocked = true;
						}
					})
					.start();
		}
	}
}
