/*
 * Sets up the app process once at startup. onCreate configures the MagicWindow, Baidu map, Fresco,
 * Umeng, Bugly and Universal Image Loader SDKs and registers the download and audio broadcast
 * receivers. It also installs an activity lifecycle listener that counts started activities and
 * reports foreground and background switches to registered BackgroundCallbacks. The instance is
 * published through the static mBaseApplication, so other code can reach getDBInstance, which
 * opens the writable database lazily and keeps it until onTerminate closes it. Push notification
 * clicks go through clickHandler, which picks a ticket page, a web page or the question list from
 * the message's custom JSON.
 */
package com.gallerix.imguider.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.Session;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver;
import com.gallerix.imguider.db.ImGuiderSQLiteOpenHelper;
import com.gallerix.imguider.download.DownloadStatusReceiver;
import com.gallerix.imguider.ui.my_questions.MyQuestionsActivity;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.AndroidInfo;
import com.gallerix.imguider.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {

    /**
     * Both option sets are null until initImageLoader runs in onCreate, so a display call made
     * before then gets null options.
     */
    public static DisplayImageOptions mOptions;
    public static DisplayImageOptions mBaseOptions;
    public static boolean isLockScreenShowing = false;
    public static boolean isGoogleReachable = false;
    /**
     * Passed to MobclickAgent.setDebugMode in initUMeng.
     */
    public static final boolean DEBUG = false;

    public static final boolean GOOGLE_PLAY_VERSION = false;

    /**
     * Returns null until onCreate reaches the assignment of mBaseApplication, which comes after
     * Fresco and Umeng are initialized.
     */
    public static BaseApplication getBaseApplication() {
        return mBaseApplication;
    }

    public static BaseApplication mBaseApplication;
    private SQLiteDatabase mDBInstance;
    //存放当前上下文
    public volatile Context mCurrentContext;

    private PushAgent pushAgent;

    @Override
    public void onCreate() {

        super.onCreate();

        // The SDKs are set up in this order; because mBaseApplication is assigned only after
        // initFresco and initUMeng, anything they run that calls getBaseApplication sees null.
        MWConfiguration config = new MWConfiguration(this);
        //可以设置是否支持渠道用户追踪，默认不开启
        config.setChannel("channel").setLogEnable(true);
        config.setDebugModel(true);
        MagicWindowSDK.initSDK(config);
        Session.setAutoSession(this);
        AndroidInfo.getInstance().initAppInfo(this);
        MultiDex.install(BaseApplication.this);
        SDKInitializer.initialize(BaseApplication.this);
        initFresco();
        initUMeng();
        // The receivers, the image loader and the lifecycle listener below are all set up after
        // this assignment, so getBaseApplication returns this instance by the time they run.
        mBaseApplication = this;
        //注册下载广播
        DownloadStatusReceiver.getInstance().registerReceiver();
        //注册播放音频广播
        AudioPlaybackStatusReceiver.getInstance().registerReceiver();
        //初始化图片加载器
        initImageLoader(BaseApplication.this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 创建 Activity 生命周期监听
        mActivityLifecycleCallback = new ImgActivityLifecycleCallback();
        // 注册 Activity 生命周期监听
        registerActivityLifecycleCallbacks(mActivityLifecycleCallback);

        // clickHandler is a field initializer, so it already exists when initPush attaches it here
        // at the end of onCreate.
        initPush();
    }


    private void initPush() {

        // initUMeng has already registered the device with PushAgent; here only the notification
        // click handler is attached.
        pushAgent = PushAgent.getInstance(this);

        pushAgent.setNotificationClickHandler(clickHandler);

    }

    /**
     * Parses uMessage.custom as JSON; a key is read only when its name appears somewhere in the
     * raw text, otherwise it stays empty. For example, custom text
     * {"type":"ticket","relationid":"42"} opens TicketIntroductionActivity with the extra ticketid
     * set to "42".
     */
    UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            // 自定义点击content事件下的动作，比如实现页面跳转等
            JSONObject dataJson = JSONObject.parseObject(uMessage.custom);
            String relationid = "";
            String tpye = "";
            if (uMessage.custom.contains("relationid")) {
                relationid = dataJson.getString("relationid");
            }
            if (uMessage.custom.contains("type")) {
                tpye = dataJson.getString("type");
            }
            // An empty or unknown type matches no case, so the click does nothing, just as it does
            // for "other". The screens open from the application context, so each starts in a new
            // task.
            switch (tpye == null ? "" : tpye) {
                // relationid carries the ticket id here and the page URL for gotoweb, and it is
                // not used for answer.
                case "ticket":
                    //跳转到商品介绍页
                    mBaseApplication.startActivity(new Intent(mBaseApplication, TicketIntroductionActivity.class)
                            .putExtra("ticketid", relationid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "gotoweb":
                    //跳转到web页面
                    mBaseApplication.startActivity(new Intent(mBaseApplication, WebPageActivity.class)
                            .putExtra("url", relationid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "answer":
                    //我的问题回复
                    mBaseApplication.startActivity(new Intent(mBaseApplication, MyQuestionsActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;

                case "other":
                    break;
            }

        }
    };

    /**
     * The Qiniu upload zone: AutoZone lets the Qiniu SDK choose it itself; a start may set
     * another upload host here.
     */
    public static Zone qiNiuZone = AutoZone.autoZone;

    /**
     * A new Configuration is built on every call, with the upload zone qiNiuZone.
     */
    public static Configuration getQiNiuConfig() {
        // qiNiuZone is read at call time, so reassigning it affects only configurations built
        // afterwards.
        Configuration config = new Configuration.Builder()
                .zone(qiNiuZone)
                .build();
        return config;
    }

    /**
     * Creates the share API, sets the analytics debug mode from DEBUG, registers the device for
     * push and sets the share keys for each platform.
     */
    private void initUMeng() {
        UMShareAPI.get(this);
        MobclickAgent.setDebugMode(DEBUG);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The device token is only logged, and a registration failure is ignored.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("BaseApplication", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

        PlatformConfig.setTwitter("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://api.weibo.com/oauth2/default.html");
        // The Facebook entry is a CustomPlatform object whose appId and appkey fields are assigned
        // directly, unlike the other platforms, which use PlatformConfig setters.
        PlatformConfig.CustomPlatform facebook = new PlatformConfig.CustomPlatform(SHARE_MEDIA.FACEBOOK);
        facebook.appId = "YOUR_FACEBOOK_APP_ID";
        facebook.appkey = "YOUR_FACEBOOK_APP_KEY";
    }

    private void iniLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);

    }


    private void initFresco() {


        // Fresco's main disk cache lives in the app's internal "images" directory. It may grow to
        // 2 GiB and is cut to 400 MiB or 80 MiB when the device is low or very low on disk space.
        // The first limit needs the long literal 2048L because 2048 * 1024 * 1024 = 2^31 overflows
        // int, while the other two limits fit in an int.
        DiskCacheConfig diskConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(FileUtil.getInternalFileDir(getApplicationContext(), "images"))
                .setMaxCacheSize(2048L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(400 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(80 * 1024 * 1024)
                .build();


        // With downsampling on, Fresco decodes large images at a reduced size instead of at full
        // resolution.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskConfig)
                .build();
        Fresco.initialize(this, config);
    }


    /**
     * Opens the writable database on the first call and returns the same handle afterwards;
     * onTerminate is where it is closed.
     */
    public SQLiteDatabase getDBInstance() {
        if (mDBInstance == null) {
            mDBInstance = ImGuiderSQLiteOpenHelper.getInstance(getApplicationContext()).getWritableDatabase();
        }
        return mDBInstance;
    }

    @Override
    public void onTerminate() {//下面的方法不会被执行，因为该方法只在模拟器中执行
        if (mDBInstance != null) {
            mDBInstance.close();
        }

        DownloadStatusReceiver.getInstance().unregisterReceiver();
        //注销广播
        AudioPlaybackStatusReceiver.getInstance().unregisterReceiver();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Notified when the count of started activities leaves or reaches zero; activityType is the
     * class of the activity whose start or stop crossed that boundary.
     */
    public interface BackgroundCallback {

        void onBackground(Class<? extends Activity> activityType);

        void onForeground(Class<? extends Activity> activityType);
    }

    /**
     * Created and registered in onCreate; before that it is null, and setBackgroundCallback then
     * drops the callback silently.
     */
    public ImgActivityLifecycleCallback mActivityLifecycleCallback;

    /**
     * mDiff counts activities that are started but not yet stopped. Trace: A starts (0 to 1,
     * onForeground(A)), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0, onBackground(B)).
     */
    private class ImgActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        public int getDiff() {
            return mDiff;
        }

        /**
         * Overwrites the count directly, which shifts when the next foreground or background event
         * fires.
         */
        public void setDiff(int diff) {
            mDiff = diff;
        }

        private int mDiff = 0;

        public BackgroundCallback getBackgroundCallback() {
            return mBackgroundCallback;
        }

        /**
         * Appends to mCallbacks, which is created on first use. Callbacks are never removed, and
         * adding the same one twice makes it fire twice. mBackgroundCallback is not set here.
         */
        public void setBackgroundCallback(BackgroundCallback backgroundCallback) {
            if (mCallbacks == null) {
                mCallbacks = new ArrayList<>();
            }
            mCallbacks.add(backgroundCallback);
        }

        private BackgroundCallback mBackgroundCallback;
        private List<BackgroundCallback> mCallbacks;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 在后台变前台
            if (mDiff == 0 && mCallbacks != null && mCallbacks.size() > 0) {
                for (BackgroundCallback callback : mCallbacks) {
                    callback.onForeground(activity.getClass());
                }
            }
            mDiff++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 在前台变后台
            mDiff--;
            // Checked after the decrement, so only the stop that brings the count back to zero
            // reports background.
            if (mDiff == 0 && mCallbacks != null && mCallbacks.size() > 0) {
                for (BackgroundCallback callback : mCallbacks) {
                    callback.onBackground(activity.getClass());
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public void setBackgroundCallback(BackgroundCallback callback) {
        if (mActivityLifecycleCallback != null) {
            mActivityLifecycleCallback.setBackgroundCallback(callback);
        }
    }

    //初始化图片加载器
    private void initImageLoader(Context context) {

        //初始化配置信息
        ImageLoaderConfiguration complexConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3) //线程池优先级
                .denyCacheImageMultipleSizesInMemory()//防止imageloader缓存多个大小的图片
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//图片名字使用md5命名
                .diskCacheSize(20 * 1024 * 1024) // 20 Mb 设置可用本地磁盘缓存
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // init must run before any ImageLoader display call. LIFO processes the most recently
        // queued image request first, and MD5 file names give every URL a fixed-length hex key on
        // disk.
        ImageLoader.getInstance().init(complexConfig);

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, halving
        // bitmap memory for both option sets.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loading_large) // 加载图片时候显示图片
                .showImageForEmptyUri(R.mipmap.ic_loading_large) // url链接为空时候显示图片
                .showImageOnFail(R.mipmap.ic_loading_large) // 加载图片失败时候显示图片
                .cacheOnDisk(true) // 磁盘缓存
                .cacheInMemory(true) // 内存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mBaseOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_header) // 加载图片时候显示图片
                .showImageForEmptyUri(R.drawable.icon_header) // url链接为空时候显示图片
                .showImageOnFail(R.drawable.icon_header) // 加载图片失败时候显示图片
                .cacheOnDisk(true) // 磁盘缓存
                .cacheInMemory(true) // 内存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Returns the versionName of this app's own package, or an empty string if the lookup throws.
     */
    public String getCurrentVersion(){

        PackageInfo pinfo;

        try {

            PackageManager pm = getPackageManager();

            pinfo = pm.getPackageInfo(getPackageName(), 0);

            String versionName = pinfo.versionName;

            return versionName;

        } catch (Exception e) {

            e.printStackTrace();

            return "";

        }
    }




}
