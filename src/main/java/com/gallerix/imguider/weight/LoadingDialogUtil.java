/*
 * Shows and hides a modal loading spinner whose dialog is built once from loading_layout.
 * showDialog looks up the loading_ap indicator in the dialog's custom view, starts it and then
 * shows the dialog. hideDialog dismisses only while the dialog is showing, so repeated hide calls
 * do nothing.
 */
package com.gallerix.imguider.weight;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * loading
 */
public class LoadingDialogUtil {
    private final MaterialDialog mDialog;
    /**
     * Reassigned from the custom view on every showDialog call.
     */
    private AVLoadingIndicatorView mLoadingView;

    public LoadingDialogUtil(Context context) {
        mDialog = new MaterialDialog.Builder(context).
                customView(R.layout.loading_layout, false)
                .build();
    }

    /**
     * 显示
     */
    public void showDialog() {
        if (mDialog != null) {
            mLoadingView = (AVLoadingIndicatorView) mDialog.getCustomView().findViewById(R.id.loading_ap);
            mLoadingView.show();
            mDialog.show();
        }
    }

    /**
     * 隐藏
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
