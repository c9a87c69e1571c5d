/*
 * Shows a swipeable preview of the image paths passed in the "select_result" argument. The user
 * can toggle each image between kept and removed. Confirming hands the kept paths back to the
 * hosting ImagePreviewActivity with result code 10. findView fills the path list and builds the
 * two check icons; setListener and initData then read that state. Both mImages and removeImage are
 * shared by the page-change listener and the button handlers.
 */
package com.gallerix.imguider.ui.image_selector;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.ImagePagerAdapter;
import com.gallerix.imguider.base.BaseFragment;

import java.util.ArrayList;

public class ImagePreviewFragment extends BaseFragment implements ImagePagerAdapter.OnItemImageClickListener{


    private Context mContext;

    /**
     * Every path passed in, in pager order; page positions index this list.
     */
    private ArrayList<String> mImages = new ArrayList<>();
    /**
     * Paths the user has deselected. Every image starts selected, so being in this list means
     * "drop on confirm". Duplicate paths share one entry, because matching is by equals.
     */
    private ArrayList<String> removeImage = new ArrayList<>();

    private RelativeLayout rl_top_bar;
    private MyViewPager vp_image;
    private TextView tvIndicator,tv_select,tv_confirm;

    private BitmapDrawable mSelectDrawable;
    private BitmapDrawable mUnSelectDrawable;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_preview,null,false);
    }

    @Override
    public void findView(View view) {

        // Clearing first keeps a rebuilt view from doubling the list. The "select_result" argument
        // must be present, or addAll throws.
        mImages.clear();
        mImages.addAll(getArguments().getStringArrayList("select_result"));

        // With "show" set, the select and confirm bar is hidden and the screen only previews.
        if(getArguments().getBoolean("show")){
            view.findViewById(R.id.rl_bottom_bar).setVisibility(View.GONE);
        }



        tvIndicator = (TextView)view.findViewById(R.id.tv_indicator);
        rl_top_bar = (RelativeLayout)view.findViewById(R.id.rl_top_bar);
        vp_image = (MyViewPager)view.findViewById(R.id.vp_image);
        tv_select = (TextView)view.findViewById(R.id.tv_select);
        tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);

        resizeTitleBar(rl_top_bar);

        // The indicator is one-based; an empty list reads "1/0".
        tvIndicator.setText("1/" + mImages.size());

        Resources res = getResources();
        // 选中时候的drawable
        Bitmap selectBitmap = BitmapFactory.decodeResource(res,
                R.drawable.icon_image_select);
        mSelectDrawable = new BitmapDrawable(res, selectBitmap);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        mSelectDrawable.setBounds(0, 0, selectBitmap.getWidth(),
                selectBitmap.getHeight());
        //	未选中时候的drawable
        Bitmap unSelectBitmap = BitmapFactory.decodeResource(res,
                R.drawable.icon_image_un_select);
        mUnSelectDrawable = new BitmapDrawable(res, unSelectBitmap);
        mUnSelectDrawable.setBounds(0, 0, unSelectBitmap.getWidth(),
                unSelectBitmap.getHeight());
        //初始化状态
        tv_select.setCompoundDrawables(mSelectDrawable, null, null, null);

    }

    @Override
    public void setListener() {
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pager position picks the path, so the toggle always acts on the
                // visible image.
                if (removeImage.contains(mImages.get(vp_image.getCurrentItem()))) {
                    //图片选中
                    tv_select.setCompoundDrawables(mSelectDrawable, null, null, null);
                    removeImage.remove(mImages.get(vp_image.getCurrentItem()));
                } else {
                    //图片取消选中
                    tv_select.setCompoundDrawables(mUnSelectDrawable, null, null, null);
                    removeImage.add(mImages.get(vp_image.getCurrentItem()));
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // removeAll strips every copy of each deselected path from mImages in place before
                // it is returned. For example, with [a, b, c] and b deselected, [a, c] is sent
                // back.
                mImages.removeAll(removeImage);
                intent.putStringArrayListExtra("select_result",mImages);
                ((ImagePreviewActivity) mContext).setResult(10,intent);
                ((ImagePreviewActivity) mContext).finish();
            }
        });
    }

    @Override
    public void initData() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(mImages, mContext);
        adapter.setmImageClickListener(this);
        vp_image.setAdapter(adapter);
        vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based: page 0 of 5 shows "1/5".
                tvIndicator.setText((position + 1) + "/" + mImages.size());

                // The icon is recomputed on each page change so that it reflects that page's own
                // state, not the last toggle.
                if (removeImage.contains(mImages.get(position))) {
                    //图片已取消选中
                    tv_select.setCompoundDrawables(mUnSelectDrawable, null, null, null);
                } else {
                    //图片被选中
                    tv_select.setCompoundDrawables(mSelectDrawable, null, null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }

    @Override
    public void onItemImageClick(int pos, String urlList) {

    }

}
