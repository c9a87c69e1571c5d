/*
 * Shows a full-screen music panel above the keyguard while audio plays. onCreate raises the shared
 * lock-screen flag, builds the views, starts a clock that re-posts itself every 300 ms, and binds
 * to AudioService. Once connected, the current track's link picks the title and album art out of
 * the play list, and playback status callbacks then swap the play/pause icon. Sliding the root
 * layout finishes the activity, and onDestroy stops the clock, unbinds and clears the flag.
 */
package com.gallerix.imguider.audio.lockscreeen;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.audioservice.BinderToContext;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.weight.SlidingFinishLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LockScreenActivity extends AppCompatActivity
        implements AudioPlaybackStatusReceiver.OnAudioStatusChangeListener
                    ,View.OnClickListener{

    private Handler mHandler;
    private SlidingFinishLayout mView;
    private SimpleDraweeView mIvBg;
    private TextView mTime,mDate;
    private ImageView pre,next,play;
    private TextView mMusicName,mMusicArtsit,mLrc;

    private BinderToContext mBinder;
    private AudioService mAudioService;

    private List<AudioInfo> mPlaySource;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before anything else and cleared at the end of onDestroy; LockScreenEventReceiver
        // returns early while it is true, so another screen-off event does not start a second
        // copy.
        BaseApplication.isLockScreenShowing = true;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Lets the window appear over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // setSystemUiVisibility replaces the whole flag set, so these are the flags in effect:
        // layout extends under both bars and both bars are hidden.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        setContentView(R.layout.activity_lock);
        mTime = (TextView) findViewById(R.id.lock_time);
        mDate = (TextView) findViewById(R.id.lock_date);
        mMusicName = (TextView) findViewById(R.id.lock_music_name);
        mMusicArtsit = (TextView) findViewById(R.id.lock_music_artsit);
        mLrc = (TextView) findViewById(R.id.lock_music_lrc);
        pre = (ImageView) findViewById(R.id.lock_music_pre);
        pre.setOnClickListener(this);
        play = (ImageView) findViewById(R.id.lock_music_play);
        play.setOnClickListener(this);
        next = (ImageView) findViewById(R.id.lock_music_next);
        next.setOnClickListener(this);
        mView  = (SlidingFinishLayout) findViewById(R.id.lock_root);
        mIvBg  = (SimpleDraweeView) findViewById(R.id.lock_background);
        // A completed slide on the root layout closes the panel.
        mView.setOnSildingFinishListener(new SlidingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                finish();
            }
        });
        mView.setTouchView(getWindow().getDecorView());
        mHandler = HandlerUtil.getInstance(this);
        // Starts the clock loop at once; updateRunnable keeps re-posting itself until onDestroy
        // removes it.
        mHandler.post(updateRunnable);
        // The service reference and play list exist only after this callback runs; until then
        // onClick ignores taps and onPlaybackComplete cannot advance.
        mBinder = new BinderToContext(this, new BinderToContext.AudioServiceConnection() {
            @Override
            public void onServiceConnected() {
                mAudioService = mBinder.mService;
                mPlaySource = mAudioService.getPlayList();
                // With no play list the views keep their layout defaults and no status listener is
                // registered here; onResume still registers one.
                if (mPlaySource != null) {
                    AudioInfo info = mAudioService.getAudioHelper().getmAudioInfo();
                    initUI(info.getmLink());
                    AudioPlaybackStatusReceiver.getInstance().
                            setOnAudioStatusChangeListener(LockScreenActivity.this, this);
                }
            }

            @Override
            public void onErrorDisconnection() {

            }
        });
        mBinder.bind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, which passes null as the first argument, so status delivery follows
        // the activity's foreground state.
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlaybackStatusReceiver.getInstance().setOnAudioStatusChangeListener(null, this);
    }

    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // "hh" gives a 12-hour clock; the text before the dash goes to the time view and the
            // rest (month, day and weekday, in Chinese) to the date view. The formatter is rebuilt
            // each tick.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE);
            String[] date = simpleDateFormat.format(new Date()).split("-");
            mTime.setText(date[0]);
            mDate.setText(date[1]);
            // A 300 ms period keeps the shown minute from lagging the real one by more than a
            // fraction of a second.
            mHandler.postDelayed(updateRunnable,300);
        }
    };

    /**
     * Uses the first play-list entry whose link equals links; on a null link, an empty list or no
     * match the views keep their previous content.
     */
    private void initUI(String links){
        if(links != null && mPlaySource != null && !mPlaySource.isEmpty()){
            for (AudioInfo info : mPlaySource){
                if(info != null && !TextUtils.isEmpty(info.getmLink())){
                    if(links.equals(info.getmLink())){
                        if (info.getAlbumUrl() != null) {
                            // The album field may hold several comma-separated addresses and only
                            // the first is shown, e.g. "a.jpg,b.jpg" shows a.jpg.
                            String img = info.getAlbumUrl().split(",")[0];
                            mIvBg.setImageURI(Uri.parse(img));
                        }
                        mMusicName.setText(info.getAudioTitle());
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock loop so the handler no longer posts updates to this activity's views.
        mHandler.removeCallbacks(updateRunnable);
        if (mBinder != null) {
            // unBind runs before destroy, because destroy nulls the context that unBind needs.
            mBinder.unBind();
            mBinder.destroy();
            mBinder = null;
        }
        BaseApplication.isLockScreenShowing = false;
    }

    /**
     * 播放完毕
     * @param link
     * @param duration
     */
    @Override
    public void onPlaybackComplete(String link, int duration) {
        // Playback ended, so the play icon is shown; advancing to the next track is opt-in through
        // the "continuous_play_key" preference, which defaults to false.
        if (play != null) {
            play.setImageResource(R.drawable.lock_btn_play);
        }
        if (mAudioService != null && PreferenceUtils.INSTANCE.
                getBoolean("continuous_play_key",false)) {
            mAudioService.playNext();
        }
    }

    @Override
    public void onPlaybackError(String link, int what, int extra) {
        if (play != null) {
            play.setImageResource(R.drawable.lock_btn_play);
        }
    }

    @Override
    public void onSeekComplete(String link, int currentPos, int duration) {
        if (play != null) {
            play.setImageResource(R.drawable.lock_btn_play);
        }
    }

    @Override
    public void onPlaybackPrepared(String link, int duration) {
        // A newly prepared track refreshes the title and artwork.
        initUI(link);
    }

    @Override
    public void onPlaybackBufferingUpdate(String link, int percent) {

    }

    @Override
    public void onPlayingProgressUpdate(String link, int progress, int duration) {

    }

    @Override
    public void onPlaybackStatusChanged(String link, AudioPlayerHelper.MediaPlayerStatusEnum mediaPlayerStatusEnum) {

        // Only PAUSED and STARTED change the icon; every other status leaves it as it is.
        if (mediaPlayerStatusEnum == AudioPlayerHelper.
                MediaPlayerStatusEnum.PAUSED&&play != null) {
            play.setImageResource(R.drawable.lock_btn_play);
        }
        if (mediaPlayerStatusEnum == AudioPlayerHelper.
                MediaPlayerStatusEnum.STARTED && play != null) {
            play.setImageResource(R.drawable.lock_btn_pause);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before the service is connected are dropped.
        if (mAudioService != null) {
            switch (v.getId()) {
                case R.id.lock_music_next:
                    mAudioService.playNext();
                    break;
                case R.id.lock_music_play:
                    mAudioService.playOrPause();
                    break;
                case R.id.lock_music_pre:
                    mAudioService.playPrevious();
                    break;
                default:
                    break;
            }
        }
    }
}
