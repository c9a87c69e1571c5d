/*
 * Shows one image, taken from a URL argument, in a zoomable view inside a page whose title bar is
 * restyled as a black bar with a back arrow. The attach step keeps the context that the later
 * steps need for colors, drawables and the toast. findView looks up the image view and initData
 * then gives it the URI, so findView must run first or the URI has no view to go to.
 */
package com.gallerix.imguider.ui.zoom_image;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.musicview.PlayerControlView;
import com.gallerix.imguider.base.BaseFragment;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 图片缩放的Fragment，用来动态缩放
 */
public class ZoomImageFragment extends BaseFragment {
    private PhotoDraweeView mPhotoDraweeView;
    private PlayerControlView mPlayerControlView;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because findView and initData run later, while the fragment is attached, and need a
        // context for resource lookups and the toast.
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the view is
        // returned unattached.
        View view = inflater.inflate(R.layout.fragment_zoom_image, container, false);
        return view;
    }

    @Override
    public void findView(View view) {
        mPhotoDraweeView = (PhotoDraweeView) view.findViewById(R.id.iv_spot);
        // The title bar parts come from the base fragment and may be absent, so the restyle runs
        // only when their parent exists. It hides the menu button and empties the title.
        if(getTitlePrarent()!=null) {
            getMenuBtn().setVisibility(View.GONE);
            getTitleTV().setText("");
            getTitlePrarent().setBackgroundColor(ContextCompat.getColor(mContext, R.color.util_black));
            getmBackBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.left_return));
        }
        // vertical orientation
        mPhotoDraweeView.setOrientation(1);

        mHandler = new Handler() {
            int progress = 0;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0&&mPlayerControlView.isRotating()) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    mPlayerControlView.setProgress(progress);
                    progress++;
                }
            }
        };
    }

    Handler mHandler;

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Missing arguments and a missing or empty headerUrl are handled alike. TextUtils.isEmpty
        // is true for both null and "", so the user sees a load-failed toast and no image is set.
        String headerUrl = arguments != null ? arguments.getString("headerUrl") : null;
        if (TextUtils.isEmpty(headerUrl)) {
            Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
        } else {
            // Uri.parse does not validate its input, so any non-empty text is handed to the view
            // as it is.
            mPhotoDraweeView.setPhotoUri(Uri.parse(headerUrl));
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

}
