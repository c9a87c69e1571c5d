/*
 * Shows a bottom dialog offering the Baidu, Gaode and Google map apps, then launches the chosen
 * app toward the coordinates last passed to setLatitude. setLatitude stores the point and shows
 * the dialog. onClick reads the stored fields at tap time, so a later setLatitude call retargets a
 * dialog that is already built. Each option checks that the app's package is installed and shows a
 * not-installed toast if it is not. Any exception while launching shows that app's toast as well.
 */
package com.gallerix.imguider.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.weight.PackageCheck;

public class MapUtil implements View.OnClickListener {
    private Context mContent;
    private double latitude;
    private double longitude;
    private Dialog dialog;

    public MapUtil(Context mContent) {
        this.mContent = mContent;
    }

    private void show() {
        // A view is inflated on every call, but only the first call uses it; later calls reshow
        // the dialog built then.
        View dialog_view = LayoutInflater.from(mContent).inflate(R.layout.map_go_view, null);
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new Dialog(mContent, R.style.ActionSheetDialogStyle);
            dialog_view.findViewById(R.id.tv_baidu).setOnClickListener(this);
            dialog_view.findViewById(R.id.tv_gaode).setOnClickListener(this);
            dialog_view.findViewById(R.id.tv_google).setOnClickListener(this);
            dialog.setContentView(dialog_view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // With BOTTOM gravity, this lifts the dialog 20 pixels above the bottom edge.
            lp.y = 20; //新位置Y坐标
            dialogWindow.setAttributes(lp);
            dialog.show();
        }
    }

    public void setLatitude(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        show();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_baidu:
                    Intent i1 = new Intent();
                    // The navi URI takes latitude then longitude; for example, 39.9 and 116.4 give
                    // location=39.9,116.4.
                    String uri = "baidumap://map/navi?location=" + this.latitude + "," + this.longitude;//小车
                    i1.setData(Uri.parse(uri));
                    if (PackageCheck.isAppInstalled(mContent, "com.baidu.BaiduMap")) {
                        mContent.startActivity(i1);  //启动调用
                    } else {
                        Toast.makeText(mContent, R.string.not_install_baidu_map, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_gaode:
                    // Only the destination latitude and longitude are filled in; the start point
                    // and the names are left empty.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                    android.net.Uri.parse("amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat="
                        + this.latitude + "&dlon=" + this.longitude + "&dname=&dev=0&t=2&pkg=com.autonavi.minimap"));
                    intent.addCategory("android.intent.category.DEFAULT");
                    if (PackageCheck.isAppInstalled(mContent, "com.autonavi.minimap")) {
                        mContent.startActivity(intent);
                    } else {
                        Toast.makeText(mContent, R.string.not_install_gaode_map, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_google:
                    // Opens Street View at the point instead of a route, and is limited to the
                    // Google Maps package.
                    Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + this.latitude + "," + this.longitude);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    if (PackageCheck.isAppInstalled(mContent, "com.google.android.apps.maps")) {
                        mapIntent.setPackage("com.google.android.apps.maps");
                        mContent.startActivity(mapIntent);
                    } else {
                        Toast.makeText(mContent, R.string.not_install_google_map, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            // Maps the failing button back to its own not-installed message; any id other than the
            // first two gets the Google message.
            int msg = v.getId() == R.id.tv_baidu ? R.string.not_install_baidu_map
                    : v.getId() == R.id.tv_gaode ? R.string.not_install_gaode_map
                    : R.string.not_install_google_map;
            Toast.makeText(mContent, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
