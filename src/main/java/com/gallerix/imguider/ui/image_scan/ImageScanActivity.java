/*
 * Shows a swipeable pager over picture urls passed as a string array, opened at a chosen page,
 * with a text indicator that follows page changes. startImageSacanActivity packs both extras, and
 * initData reads them back once findViews has found the views.
 */
package com.gallerix.imguider.ui.image_scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.ImagePagerAdapter;
import com.gallerix.imguider.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen pager over the picture URLs it is started with, opened at the given position, with
 * a "current/total" indicator.
 */
public class ImageScanActivity extends BaseActivity {

    private static final String IMAGES_KEY = "images";
    private static final String POSITION_KEY = "position";

    private ViewPager mViewPager;
    private TextView mTvIndicator;

    public static void startImageSacanActivity(String[] images, int position, Context context) {
        Intent intent = new Intent(context, ImageScanActivity.class);
        intent.putExtra(IMAGES_KEY, images);
        intent.putExtra(POSITION_KEY, position);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_scan);
    }

    @Override
    public void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_image_scan);
        mTvIndicator = (TextView) findViewById(R.id.tv_image_scan_indicator);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // A missing array gives an empty list and so an empty pager.
        String[] images = getIntent().getStringArrayExtra(IMAGES_KEY);
        final List<String> list = new ArrayList<>();
        if (images != null) {
            list.addAll(Arrays.asList(images));
        }
        mViewPager.setAdapter(new ImagePagerAdapter(list, this));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 2 of 5 shows as 3/5.
                mTvIndicator.setText((position + 1) + "/" + list.size());
            }
        });
        int position = getIntent().getIntExtra(POSITION_KEY, 0);
        // A start outside the range falls back to the first page; for example, position 7 with 5
        // pictures opens page 0. With no pictures the start is always 0.
        if (position < 0 || position >= list.size()) {
            position = 0;
        }
        mViewPager.setCurrentItem(position, false);
        // Selecting the page that is already current fires no onPageSelected, so the text for the
        // opening page is set here. An empty list leaves the indicator untouched.
        if (!list.isEmpty()) {
            mTvIndicator.setText((position + 1) + "/" + list.size());
        }
    }
}
