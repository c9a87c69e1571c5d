/*
 * Pages through images given either as Image objects or as path strings, with one constructor for
 * each; getCount and instantiateItem prefer the Image list when it is set. Page views come from a
 * pool of four SimpleDraweeView objects created up front. instantiateItem takes a view from the
 * front of the pool, and destroyItem clears it and puts it back. Each page first tries a local
 * thumbnail of the path and falls back to loading the path as a URI. Taps are reported to
 * whichever of the two listeners is set.
 */
package com.gallerix.imguider.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.ui.image_selector.Image;
import com.gallerix.imguider.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图片浏览
 */
public class ImagePagerAdapter extends PagerAdapter {

	private List<Image> mImgList;
	private List<String> mImageList;
	/**
	 * Pool of reusable page views, filled with four views by createImageViews.
	 */
	private List<SimpleDraweeView> viewList = new ArrayList<SimpleDraweeView>(4);

	private Context mContext;
	private OnItemClickListener mListener;
	private OnItemImageClickListener mImageClickListener;
	public ImagePagerAdapter(Context context, List<Image> list){
		this.mContext=context;
		// createImageViews builds views with mContext, so the context must be assigned before it
		// runs.
		createImageViews();
		this.mImgList=list;
	}
	public ImagePagerAdapter(List<String> mImageList, Context mContext) {
		this.mContext=mContext;
		createImageViews();
		this.mImageList = mImageList;
	}
	
	private void createImageViews(){
		for (int i = 0; i < 4; i++) {
			SimpleDraweeView imageView = new SimpleDraweeView(mContext);
			viewList.add(imageView);
		}
	}

	@Override
	public int getCount() {
		if (mImgList == null) {
			if (mImageList == null) {
				return 0;
			} else {
				return mImageList.size();
			}
		} else {
			return mImgList.size();
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison matches each page to its view.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(  object instanceof SimpleDraweeView){
			SimpleDraweeView view = (SimpleDraweeView) object;
			// Clearing the drawable before returning the view to the pool keeps a reused view from
			// showing the previous image until the new one is set.
			view.setImageDrawable(null);
			viewList.add(view);
			container.removeView(view);
		}
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Takes the first pooled view; released views are appended at the end, so views are reused
		// in the order they were released.
		SimpleDraweeView imageView = viewList.remove(0);
		Image mImage=null;
		String path="";
		// When both lists are null or empty, path stays the empty string.
		if(mImgList!=null&&mImgList.size()>0){
			mImage=mImgList.get(position);
			path=mImage.getPath();
		}
		else if(mImageList!=null&&mImageList.size()>0){
			path=mImageList.get(position);
		}
		container.addView(imageView);
		// The thumbnail is requested at a third of the width from ImageUtils.getWidth minus 5px,
		// in both dimensions. For example, a width of 1080 gives 355 x 355.
		Bitmap bitmap= ImageUtils.getImageThumbnail(path,ImageUtils.getWidth(mContext)/3-5,ImageUtils.getWidth(mContext)/3-5);
		if(bitmap !=null){
			imageView.setImageBitmap(bitmap);
		}else{
			// If no thumbnail bitmap comes back, the path is loaded as a URI instead.
			imageView.setImageURI(path);
		}
		final Image finalMImage = mImage;
		final String finalPath = path;
		// Both listeners fire on the same tap if both are set. finalMImage is null when the
		// adapter pages over string paths.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(position, finalMImage);
				}
				if(mImageClickListener!=null){
					mImageClickListener.onItemImageClick(position, finalPath);
				}
			}
		});
		return imageView;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, Image item);
	}
	
	public interface OnItemImageClickListener {
		void onItemImageClick(int position, String dir);
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mListener = l;
	}

	public void setmImageClickListener(OnItemImageClickListener mImageClickListener) {
		this.mImageClickListener = mImageClickListener;
	}

}
