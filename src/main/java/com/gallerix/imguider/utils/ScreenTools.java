/*
 * Converts between pixel, dp and sp units and reports screen width, height, density and status bar
 * height. Every value is read from display metrics, either from the application's resources via
 * BaseApplication or, in some overloads, from a given Context. The metrics are read again on each
 * call rather than cached, so results follow the current configuration. Instance methods are
 * reached through a singleton created on first use, while the sp conversions and the Context
 * overloads are static. The scaling helpers treat a 480-pixel-wide screen as the baseline.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gallerix.imguider.base.BaseApplication;

import java.lang.reflect.Field;

public class ScreenTools {

    /**
     * Created on the first call to instance() and returned unchanged on every later call.
     */
    private static ScreenTools mScreenTools;

    // 单例
    public static ScreenTools instance() {
        if (mScreenTools == null) {
            mScreenTools = new ScreenTools();
        }
        return mScreenTools;
    }

    /**
     * 得到屏幕的宽度
     */
    public int getScreenWidth() {
        return BaseApplication.getBaseApplication().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 得到屏幕的高度
     */
    public int getScreenHeight() {
        return BaseApplication.getBaseApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 根据设备的密度值进行比例转换,即转换为屏幕分辨率
     */
    public int dip2px(int dip) {
        float density = getDensity();
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: at density
        // 2.75, 10 dip gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dip * density + 0.5); //*********转换为px
    }

    /**
     * 根据设备的密度值进行比例转换,即转换为dpi分辨率
     */
    public int px2dip(int px) {
        float density = getDensity();
        // This is the reverse of dip2px, with the same rounding: at density 2.75, 28 px gives
        // 10.18 + 0.5, which truncates to 10 dip.
        return (int) (px / density + 0.5); //*********转换为dpi
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp results change when that
        // system setting changes, unlike the dp conversions.
        final float fontScale = BaseApplication.getBaseApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp(某种分辨率) 的单位 转成为 px
     */
    public static int sp2px(float spValue) {
        final float fontScale = BaseApplication.getBaseApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取设备的密度值
     */
    private float getDensity() {
        return BaseApplication.getBaseApplication().getResources().getDisplayMetrics().density;
    }

    /**
     * 动态获取屏幕参数
     */
    public String getDisplayMetrics(Context cx) {
        String str = "";
        DisplayMetrics dm = new DisplayMetrics();
        if (cx == null) {
            dm = BaseApplication.getBaseApplication().getResources().getDisplayMetrics();
        } else {
            // With a Context, metrics come from its application context, so resource overrides on
            // an activity are not reflected.
            dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;

        str += "The absolute width:" + String.valueOf(screenWidth) + "pixels\n";
        str += "The absolute heightin:" + String.valueOf(screenHeight)
                + "pixels\n";
        str += "The logical density of the display.:" + String.valueOf(density)
                + "\n";
        str += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
        str += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";

        return str;
    }

    public int getScal() {
        //以480宽度为基准的缩放百分比
        return getScreenWidth() * 100 / 480;
    }

    public int get480Height(int height480) {
        //按480宽度为基准换算为当前屏幕下的高度
        int width = getScreenWidth();
        // Multiplying before dividing keeps precision: height480 = 200 on a 1080-wide screen gives
        // 216000/480 = 450.
        return height480 * width / 480;
    }

    /**
     * 获得系统状态栏的高度
     */
    public int getStatusBarHeight() {
        int sbar = 0;
        try {
            // Looks up the platform's internal R$dimen class by reflection to get the resource id
            // of status_bar_height, then resolves it to pixels. If the class, the field or the
            // lookup throws, the stack trace is printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = BaseApplication.getBaseApplication().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            // A null context falls back to the application's resources. Otherwise the context's
            // own resources are used, and those may carry a different configuration.
            final float scale = BaseApplication.getBaseApplication().getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            final float scale = BaseApplication.getBaseApplication().getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
        }
    }

}
