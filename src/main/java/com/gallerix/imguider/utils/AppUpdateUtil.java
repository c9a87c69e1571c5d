package com.gallerix.imguider.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.BuildConfig;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

/**
 * Compares the server's version answer with this build and offers the update. version and minver
 * are version codes sent as text; below minver the dialog can't be dismissed. The answer carries no
 * download address, so the update opens the app's store page (the web page when no store app is
 * installed).
 */
public class AppUpdateUtil {

    private final Context mContext;
    private final RpAppVersion mVersion;

    /**
     * version may be null (nothing stored yet); then nothing is offered.
     */
    public AppUpdateUtil(Context context, RpAppVersion version) {
        mContext = context;
        mVersion = version;
    }

    /**
     * On start: offers the update only when the server has a newer version.
     */
    public void checkVersionFirstIn() {
        if (isNewer(mVersion == null ? null : mVersion.getVersion())) {
            showUpdateDialog();
        }
    }

    /**
     * Asked by the user: offers the update, or says the app is up to date.
     */
    public void checkVersion() {
        if (isNewer(mVersion == null ? null : mVersion.getVersion())) {
            showUpdateDialog();
        } else {
            Toast.makeText(mContext, R.string.app_update_latest, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the text is a version code above this build's. Text that is not a number counts as
     * no update.
     */
    private static boolean isNewer(String versionCode) {
        if (versionCode == null) {
            return false;
        }
        try {
            return Integer.parseInt(versionCode.trim()) > BuildConfig.VERSION_CODE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void showUpdateDialog() {
        boolean forced = isNewer(mVersion.getMinver());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .content(R.string.app_update_available)
                .positiveText(R.string.app_update_now)
                .cancelable(!forced)
                .autoDismiss(!forced)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openStore();
                    }
                });
        if (!forced) {
            builder.negativeText(R.string.app_update_later);
        }
        builder.show();
    }

    private void openStore() {
        String packageName = mContext.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(mContext, R.string.app_update_no_store, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
