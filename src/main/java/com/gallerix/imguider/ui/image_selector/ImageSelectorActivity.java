/*
 * Loads the paths of existing local pictures once in initData and shows them in a grid whose check
 * marks come from the list of ticked paths. Clicks toggle entries in that list until confirm
 * returns it. findViews must run before setListener and initData, which use the grid and confirm
 * views. The adapter must be set before the first click, which casts it back to BaseAdapter.
 */
package com.gallerix.imguider.ui.image_selector;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks local pictures from MediaStore, newest first, in a three-column grid. At most
 * Constants.MAX_SELECT_COUNT pictures can be ticked (one with Constants.IS_SINGLE). Confirm answers
 * Constants.RESULT_CODE with the ticked file paths as the "select_result" string list; leaving
 * otherwise, or confirming with nothing ticked, returns no data.
 */
public class ImageSelectorActivity extends BaseActivity {

    private GridView mGridView;
    private TextView mTvConfirm;
    /**
     * Grid positions index this list directly, so it is filled once and never reordered.
     */
    private List<Image> mImages = new ArrayList<>();
    /**
     * Ticked paths in click order. The toggle keeps each path at most once, and this same list
     * object is put into the result.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    /**
     * This is 0 when the launch carries no count extra, and then nothing can be ticked.
     */
    private int mMaxCount;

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
        setContentView(R.layout.activity_image_selector);
    }

    @Override
    public void findViews() {
        resizeTitleBar(findViewById(R.id.rl_image_selector_top));
        mGridView = (GridView) findViewById(R.id.gv_image_selector);
        mTvConfirm = (TextView) findViewById(R.id.tv_image_selector_confirm);
    }

    @Override
    public void setListener() {
        findViewById(R.id.img_image_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("select_result", mSelected);
                    setResult(Constants.RESULT_CODE, intent);
                }
                finish();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position).getPath();
                // A ticked path is always unticked, even at the limit. An unticked path is added
                // only while the list is below the limit; with a limit of 3 and 3 ticked, a fourth
                // click changes nothing but still redraws the grid.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mMaxCount) {
                    mSelected.add(path);
                }
                ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
                showCount();
            }
        });
    }

    @Override
    public void initData() {
        mMaxCount = getIntent().getIntExtra(Constants.MAX_SELECT_COUNT, 0);
        if (getIntent().getBooleanExtra(Constants.IS_SINGLE, false)) {
            // The single flag overrides any count passed with it.
            mMaxCount = 1;
        }
        // Images load synchronously on this thread before the adapter is set, so the first layout
        // already sees the full list.
        loadImages();
        mGridView.setAdapter(new ImageGridAdapter());
        showCount();
    }

    private void showCount() {
        // For example, 2 ticks with a limit of 9 reads as the ensure string followed by (2/9).
        mTvConfirm.setText(getString(R.string.ensure) + "(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty rather than failing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped, so every cell points at a
                // file that existed at load time.
                if (path != null && new File(path).exists()) {
                    Image image = new Image();
                    image.setPath(path);
                    mImages.add(image);
                }
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
    }

    /**
     * The adapter reads mImages and mSelected live, so notifyDataSetChanged after a toggle is
     * enough to redraw the check marks.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageSelectorActivity.this)
                        .inflate(R.layout.item_image_selector, parent, false);
                holder = new ViewHolder();
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_image_selector);
                holder.check = (ImageView) convertView.findViewById(R.id.img_image_selector_check);
                // Square cells: a third of the screen width.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                // For example, a screen 1080 pixels wide gives 360-pixel cells. The size is worked
                // out once per inflated cell and kept in the holder.
                holder.image.getLayoutParams().height = size;
                holder.size = size;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = mImages.get(position).getPath();
            // Decoding at cell size, 360 by 360 in that example, avoids decoding photos at full
            // resolution.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                    .setResizeOptions(new ResizeOptions(holder.size, holder.size))
                    .build();
            holder.image.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.image.getController())
                    .setImageRequest(request)
                    .build());
            // The mark is set on every bind, so a recycled cell never keeps the previous picture's
            // tick.
            holder.check.setImageResource(mSelected.contains(path)
                    ? R.drawable.icon_image_select : R.drawable.icon_image_un_select);
            return convertView;
        }
    }

    /**
     * One holder is made per inflated cell and stored as its tag, so recycled views skip the view
     * lookups and the size calculation.
     */
    private static class ViewHolder {
        SimpleDraweeView image;
        ImageView check;
        int size;
    }
}
