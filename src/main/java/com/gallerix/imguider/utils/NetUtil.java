/*
 * Answers connectivity questions through ConnectivityManager and, for an Activity, offers a dialog
 * that leads to the system wireless settings when nothing is connected. The checks differ.
 * isNetworkAvalible accepts any connected network, netState looks only at whether the active
 * network is available, and IsMobileNetConnect looks only at the mobile network's state. The last
 * two return false whenever an exception occurs.
 */
package com.gallerix.imguider.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.gallerix.imguider.R;

/**
 * 网络状态检查工具类
 */
public class NetUtil {
    /**
     * 判断网络是否连接
     * */
    public static boolean isNetworkAvalible(Context mContext) {
        // 获得网络状态管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            // Without the connectivity service no network can be reported, so the answer is false.
            return false;
        } else {
            // 建立网络数组
            NetworkInfo[] net_info = connectivityManager.getAllNetworkInfo();

            if (net_info != null) {
                // Returns true as soon as any network is CONNECTED, whether or not it is the
                // default one; a null or empty array gives false.
                for (int i = 0; i < net_info.length; i++) {
                    // 判断获得的网络状态是否是处于连接状态
                    if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 判断网络状态，网络未连接时，提示跳转到系统设置页面
     * */
    public static void checkNetwork(final Activity mContext) {
        // A dialog is built only when the check fails; a connected device sees nothing.
        if (!isNetworkAvalible(mContext)) {
            TextView msg = new TextView(mContext);
            msg.setText(R.string.not_work_please_setup);
            new AlertDialog.Builder(mContext)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(R.string.network_prompt)
                    .setView(msg)
                    .setPositiveButton(R.string.ensure,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    Intent intent = new Intent(
                                            "android.settings.WIRELESS_SETTINGS");
                                    // Request code 0 sends the result to the activity's
                                    // onActivityResult after settings close; this class does not
                                    // read that result.
                                    mContext.startActivityForResult(intent, 0);
                                }
                            }).create().show();
        }
    }

    /**
     * 判断网络连接是否已开 true 已打开 false 未打开
     */
    public static boolean netState(Context context) {
        boolean state = false;
        @SuppressLint("ServiceCast") ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        try {
            // getActiveNetworkInfo returns null when no default network exists; the resulting
            // NullPointerException is caught, leaving state false.
            state = info.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 检查当前的移动数据网络是否可用
     *
     * @return true表示网络可用
     * @return false表示不可用
     */
    public static boolean IsMobileNetConnect(Context context) {
        boolean state = false;
        try {
            @SuppressLint("ServiceCast") ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // On devices without a mobile network, getNetworkInfo can return null, which is caught
            // the same way and reported as false.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                state = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

}
