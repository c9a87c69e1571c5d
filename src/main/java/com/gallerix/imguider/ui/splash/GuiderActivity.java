/*
 * Shows a three-page introduction pager whose pictures follow the app language, with three dot
 * indicators under it. findViews builds everything at once: it puts the three dot views into
 * mList, inflates one page per index from top[i] and the matching language's bottom image, and
 * backs a PagerAdapter with that fixed list of views. MyOnPageChangeListener passes the dot for
 * the selected page to setImageViewBackGround, which fills that dot and outlines the others.
 * Tapping the third page saves the first-open flag, opens MainActivity and finishes this screen.
 */
package com.gallerix.imguider.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.SeclectorAndCornerUtils;

import java.util.ArrayList;
import java.util.List;

public class GuiderActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Per-page image tables, read at index i for i from 0 to 2 in findViews, so each needs at
     * least three entries. The top images are shared by all languages; btm_j serves CHINESE and
     * any unlisted language, btm_f serves F_CHINESE, and btm_e serves ENGLISH.
     */
    private int[] top = {R.drawable.v2_top_img, R.drawable.v2_top_img_2, R.drawable.v2_top_img_3};
    private int[] btm_j = {R.drawable.v2_btm_img_j_1, R.drawable.v2_btm_img_j_2, R.drawable.v2_btm_img_j_3};
    private int[] btm_f = {R.drawable.v2_btm_img_f_1, R.drawable.v2_btm_img_f_2, R.drawable.v2_btm_img_f_3};
    private int[] btm_e = {R.drawable.v2_btm_img_e_1, R.drawable.v2_btm_img_e_2, R.drawable.v2_btm_img_e_3};

    private ImageView icOne;
    private ImageView ivTwo;
    private ImageView ivThree;

    /**
     * Dot indicators in page order, filled once in findViews and walked by setImageViewBackGround.
     */
    private List<ImageView> mList = new ArrayList<>();

    /**
     * Every dot gets radius 100 and a white stroke of width 1; only the fill differs, white for
     * the match and fully transparent for the rest. The match uses reference equality, so a view
     * not held in mList leaves all three dots outlined.
     */
    private void setImageViewBackGround(ImageView image) {
        for (ImageView imageView : mList) {
            if (image == imageView){
                imageView.setBackgroundDrawable(SeclectorAndCornerUtils.getDrawable(100, Color.parseColor("#ffffff"), 1, Color.parseColor("#ffffff")));

            }else {
                imageView.setBackgroundDrawable(SeclectorAndCornerUtils.getDrawable(100, Color.parseColor("#00000000"), 1, Color.parseColor("#ffffff")));
            }
        }
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guider);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        icOne = (ImageView) findViewById(R.id.iv_one);
        ivTwo = (ImageView) findViewById(R.id.iv_two);
        ivThree = (ImageView) findViewById(R.id.iv_three);

        mList.add(icOne);
        mList.add(ivTwo);
        mList.add(ivThree);

        // Sets the look for page 0 before any page change fires: the first dot is filled and the
        // other two are transparent with a white border, the same result
        // setImageViewBackGround(icOne) gives.
        GradientDrawable gradientDrawable= SeclectorAndCornerUtils.getDrawable(100,
                Color.parseColor("#ffffff"), 1,
                Color.parseColor("#ffffff"));
        GradientDrawable gradientDrawable2= SeclectorAndCornerUtils.getDrawable(100,
                Color.parseColor("#00000000"), 1,
                Color.parseColor("#ffffff"));
        GradientDrawable gradientDrawable3= SeclectorAndCornerUtils.getDrawable(100,
                Color.parseColor("#00000000"), 1,
                Color.parseColor("#ffffff"));

        icOne.setBackgroundDrawable(gradientDrawable);

        ivTwo.setBackgroundDrawable(gradientDrawable2);

        ivThree.setBackgroundDrawable(gradientDrawable3);

        LayoutInflater inflater = LayoutInflater.from(this);
        final ArrayList<View> views = new ArrayList<View>();
        // Builds three pages, matching the three dots and the three entries in each image table.
        for (int i = 0; i < 3; i++) {
            // Inflated with no parent because the adapter adds each page to the pager itself.
            View pageView = inflater.inflate(R.layout.activity_splash_item, null, false);
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    getPageView(pageView, top[i], btm_j[i],i);
                    break;
                case F_CHINESE:
                    getPageView(pageView, top[i], btm_f[i],i);
                    break;
                case ENGLISH:
                    getPageView(pageView, top[i], btm_e[i],i);
                    break;
                // Language types not listed here, such as the JAPANESE value handled in
                // SplashActivity, fall back to the btm_j images.
                default:
                    getPageView(pageView, top[i], btm_j[i],i);
                    break;
            }
            views.add(pageView);
        }

        // Serves pages that already exist: instantiateItem adds the stored view and returns that
        // same view as the key, so the identity check in isViewFromObject matches it. destroyItem
        // only detaches the view from the pager, and it stays in views for later use.
        final PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Only the last page, the one whose tv_experience_now getPageView makes visible, reacts to
        // taps, and a tap anywhere on that page counts.
        views.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once this is true, SplashActivity's delayed handler opens MainActivity directly
                // on later launches instead of this screen.
                PreferenceUtils.INSTANCE.saveFirstOpen(true);
                MainActivity.startActivity(GuiderActivity.this, null);
                finish();
            }
        });

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Positions above 2 match no case and change nothing.
            switch (position) {
                case 0:
                    setImageViewBackGround(icOne);
                    break;
                case 1:
                    setImageViewBackGround(ivTwo);
                    break;
                case 2:
                    setImageViewBackGround(ivThree);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    /**
     * Sets one page's top and bottom images from resource ids. The tv_experience_now view is
     * VISIBLE only at position 2; INVISIBLE on the other pages keeps its space, so every page
     * keeps the same layout.
     */
    private void getPageView(View view1, int top, int btm,int position) {
        ImageView top_view = (ImageView) view1.findViewById(R.id.img_top);
        ImageView btm_view = (ImageView) view1.findViewById(R.id.img_btm);

        top_view.setImageDrawable(ContextCompat.getDrawable(this, top));
        btm_view.setImageDrawable(ContextCompat.getDrawable(this, btm));

        if (position == 2) {
            view1.findViewById(R.id.tv_experience_now).setVisibility(View.VISIBLE);
        } else {
            view1.findViewById(R.id.tv_experience_now).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Static launcher; a null bundle starts the screen with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GuiderActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
