/*
 * Shows a floating player overlay above other apps for the audio played by AudioService. The first
 * getInstance call fixes the context and service for the single instance. create adds the view
 * through WindowManager, restores the last position, wires the touch and click handlers and
 * registers for playback events. onTouch lets the user drag the overlay once the finger moves past
 * a threshold. A plain tap opens AudioPlayActivity and removes the overlay. Playback callbacks
 * keep the disc spinning and the progress in seconds. dismiss saves the position, removes the view
 * and unregisters.
 */
package com.gallerix.imguider.audio;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.musicview.MusicPlayerView;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.ScreenTools;

import java.lang.reflect.Field;

public class AudioWindow implements View.OnTouchListener, AudioPlaybackStatusReceiver.OnAudioStatusChangeListener {
    public static final String TAG = LogUtils.makeLogTag(AudioWindow.class);


    /**
     * Static so that isWindowShowing can answer without an instance; it is set by
     * createContentView and cleared in dismiss.
     */
    private static View mContentView;
    private static AudioWindow mAudioWindow;
    private WindowManager.LayoutParams mParams;// 小悬浮窗的参数
    private WindowManager mWindowManager;// 用于控制在屏幕上添加或移除悬浮窗
    private MusicPlayerView mMusicView;
    /**
     * Stops create from adding a second view while one is attached; set after addView and cleared
     * in dismiss.
     */
    public volatile boolean isShown = false;
    /**
     * -1 means no position has been saved yet, so the first create keeps the default 0,0 at the
     * top-left gravity.
     */
    private int mOldWindowX = -1;
    private int mOldWindowY = -1;
    /**
     * Cached across instances; 0 means it has not been read yet or the lookup failed.
     */
    private static int statusBarHeight;
    private int mScreenHeight;
    private int mScreenWidth;
    private float xInScreen;
    private float yInScreen;
    private float xInView;
    private float yInView;
    private float xDownInScreen;
    private float yDownInScreen;
    private Context mContext;
    private final AudioService mService;

    /**
     * The drag threshold: 10 dp converted to pixels once, when the class loads.
     */
    private final static int DIFF;

    static {
        DIFF = ScreenTools.dip2px(BaseApplication.getBaseApplication(), 10.0F);
    }

    private AudioWindow(Context context, AudioService service) {
        mContext = context;
        mService = service;
    }

    /**
     * Only the first call's context and service are kept; later arguments are ignored.
     */
    public static synchronized AudioWindow getInstance(Context context, AudioService service) {
        if (mAudioWindow == null) {
            mAudioWindow = new AudioWindow(context, service);
        }
        return mAudioWindow;
    }

    public void create() {
        if (isShown) {
            return;
        }
        createContentView();
        mWindowManager = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);

        mParams = new WindowManager.LayoutParams();


        int type;

        // Chooses the overlay window type by API level. From KITKAT up to N it uses TYPE_TOAST, so
        // SDK 23 gets a toast window. Above N, and below KITKAT, it uses TYPE_PHONE, so SDK 26
        // gets a phone window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        LogUtils.loggerDebug("audio_window_img", "当前的type" + type);
        mParams.type = type;
        // NOT_FOCUSABLE keeps key input in the app underneath, and NOT_TOUCH_MODAL passes touches
        // outside the overlay to the windows behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Reapplies the position dismiss saved, so the overlay reappears where it was last left.
        if (mOldWindowY != -1 && mOldWindowX != -1) {
            mParams.x = mOldWindowX;
            mParams.y = mOldWindowY;
        }

        mWindowManager.addView(mContentView, mParams);
        isShown = true;

        if (Build.VERSION.SDK_INT < 13) {
            mScreenWidth = mWindowManager.getDefaultDisplay().getWidth();
            mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
        } else {
            Point p = new Point();
            mWindowManager.getDefaultDisplay().getSize(p);
            mScreenWidth = p.x;
            mScreenHeight = p.y;
        }
        // Both views get this touch listener. onTouch returns false except when a drag ends, so an
        // undragged tap still reaches the click listener below.
        mContentView.setOnTouchListener(this);
        mMusicView.setOnTouchListener(this);
        mMusicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the service holds no audio item. When a current context is
                // available, it opens the full player for the item's line and UI type, then
                // removes the overlay.
                AudioInfo audioInfo = mService.getAudioHelper().getmAudioInfo();
                if (audioInfo != null) {
                    if (BaseApplication.getBaseApplication().mCurrentContext != null) {
                        AudioPlayActivity.startAudioPlayActivity(BaseApplication.getBaseApplication().mCurrentContext, audioInfo.getLineId(),
                                "original_source_start", audioInfo.getUi_type());
                        dismiss();
                    } else {
                        LogUtils.loggerDebug("==", "null mContext为空");
                    }
                }
            }
        });
        mMusicView.setAutoProgress(true);
        // Registers for playback callbacks; dismiss passes null to stop them.
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(AudioWindow.this, AudioWindow.this);
    }

    private void createContentView() {
        // Inflated again on each create, because dismiss drops the previous view.
        mContentView = View.inflate(mContext, R.layout.window_audio_layout, null);
        mMusicView = (MusicPlayerView) mContentView.findViewById(R.id.mpv);
    }

    public void play() {
        // Nothing happens before create has built the view. Otherwise it starts the disc animation
        // and, when an audio item exists, loads its album cover.
        if (mMusicView == null || mService == null) {
            return;
        }
        mMusicView.start();
        if (mService.getAudioHelper() != null && mService.getAudioHelper().getmAudioInfo() != null) {
            mMusicView.setCoverURL(mService.getAudioHelper().getmAudioInfo().getAlbumUrl());
        }
    }

    public void dismiss() {
        // Saves the position before removing the view, so the next create can restore it.
        if (mParams != null) {
            mOldWindowX = mParams.x;
            mOldWindowY = mParams.y;
        }

        if (mWindowManager != null && mContentView != null && isShown) {
            mWindowManager.removeView(mContentView);
            mContentView = null;
            isShown = false;
        }
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(null, AudioWindow.this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the touch offset inside the view and the press point on screen. Screen y
                // has the status bar height taken off, matching how the window's y is set in
                // updateViewPosition.
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                LogUtils.loggerDebug("audio_window_img", "手指按下" + xDownInScreen + "  :" + yDownInScreen);
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                LogUtils.loggerDebug("audio_window_img", "移动" + xInScreen + "  :" + yInScreen);
                // The window moves only once the finger is more than DIFF from the press point on
                // either axis. For example, with DIFF at 30 px and a press at (100,200), a move to
                // (120,235) passes on y (35 > 30) and starts the drag.
                if (Math.abs(xDownInScreen - xInScreen) > DIFF || Math.abs(yDownInScreen - yInScreen) > DIFF) {
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.loggerDebug("audio_window_img", "手指抬起" + xInScreen + "  :" + yInScreen);

                // a drag consumes the release so it does not count as a click
                if (Math.abs(xDownInScreen - xInScreen) > DIFF || Math.abs(yDownInScreen - yInScreen) > DIFF) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void updateViewPosition() {
        if (mWindowManager != null) {
            // Subtracts the offset where the finger touched the view, so that point stays under
            // the finger while dragging.
            mParams.x = (int) (xInScreen - xInView);
            mParams.y = (int) (yInScreen - yInView);
            mWindowManager.updateViewLayout(mContentView, mParams);
        }
    }

    public static boolean isWindowShowing() {
        // True between create and dismiss, because only those two methods set or clear
        // mContentView.
        return mContentView != null;
    }

    private int getStatusBarHeight() {
        // Reads the internal status_bar_height resource by reflection. On failure it logs the
        // error and returns 0, and the lookup runs again on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    @Override
    public void onSeekComplete(String url, int seek, int duration) {

    }

    @Override
    public void onPlaybackComplete(String url, int duration) {
        // Stops the disc when playback completes or fails; the guard covers callbacks that arrive
        // before create.
        if (mMusicView != null) {
            mMusicView.stop();
        }
    }

    @Override
    public void onPlaybackPrepared(String url, int duration) {

    }

    @Override
    public void onPlaybackError(String url, int what, int extra) {
        if (mMusicView != null) {
            mMusicView.stop();
        }
    }

    @Override
    public void onPlaybackBufferingUpdate(String url, int progress) {

    }

    @Override
    public void onPlayingProgressUpdate(String url, int currentPos, int totalDuration) {
        // A progress tick while the disc is not spinning restarts it through play. Positions
        // arrive in milliseconds and are shown in whole seconds: 95500 of 180000 becomes 95 of
        // 180.
        if (mMusicView != null && !mMusicView.isRotating()) {
            play();
        }
        if (mMusicView != null) {
            LogUtils.loggerDebug(TAG, currentPos + "aw progress==== ");
            mMusicView.setMax(totalDuration / 1000);
            mMusicView.setProgress(currentPos / 1000);
        }
    }

    @Override
    public void onPlaybackStatusChanged(String url, AudioPlayerHelper.MediaPlayerStatusEnum status) {

        // Only STARTED spins the disc; every other status stops it.
        switch (status) {
            case STARTED:
                play();
                break;
            default:
                if (mMusicView != null) {
                    mMusicView.stop();
                }
                break;
        }
    }
}
