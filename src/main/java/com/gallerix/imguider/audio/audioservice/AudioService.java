/*
 * Music playback service that owns a playlist and a current index, and delegates the actual
 * playing to an AudioPlayerHelper. Clients either bind and call its methods through AudioBinder,
 * or start it with an AudioInfo extra to play that source. onCreate registers the service as the
 * service-side listener on AudioPlaybackStatusReceiver, and onDestroy removes it. Through that
 * listener the stored play rate is reapplied on each prepared source, and the next track is played
 * on completion when the continuous play setting is on. Toggling an item runs through a network
 * check and then a status-based decision between play, pause and resume.
 */
package com.gallerix.imguider.audio.audioservice;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.AudioPlayerHelper;
import com.gallerix.imguider.audio.AudioPlayerHelper.MediaPlayerStatusEnum;
import com.gallerix.imguider.audio.AudioWindow;
import com.gallerix.imguider.audio.lockscreeen.LockScreenEventReceiver;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.NetStatusUtils;
import com.gallerix.imguider.utils.PreferenceUtils;

import java.util.List;

/**
 * 音乐播放实际的服务类
 */

public class AudioService extends Service implements AudioPlaybackStatusReceiver.OnAudioStatusChangeListener {


    /**
     * 启动此service时所放入的参数bundle中的key值
     */
    public static final String START_WITH_AUDIO_INFO = "start_with_audio_info";

    /**
     * Null until setPlayList is called; every index-based method checks indexIsLegal first, so a
     * null or empty list simply plays nothing.
     */
    private List<AudioInfo> mPlayList = null;
    private int mCurrIndex = 0;

    /**
     * setPlayRate cycles through these in order 1.00, 1.25, 1.50 and back to 1.00, comparing with
     * exact float equality.
     */
    public static float PLAY_RATE_100 = 1.00f;
    public static float PLAY_RATE_125 = 1.25f;
    public static float PLAY_RATE_150 = 1.50f;

    /**
     * The rate is kept here as well as in the helper, so onPlaybackPrepared can reapply it to each
     * newly prepared source.
     */
    private float mPlayRate = PLAY_RATE_100;


    private AudioPlayerHelper mAudioHelper;
    private LockScreenEventReceiver mLSEReceiver;

    public AudioService() {

    }

    public List<AudioInfo> getPlayList() {
        return mPlayList;
    }

    /**
     * Stores the list reference itself and resets the rate to 1.00. A non-negative index then
     * toggles that item through playOrPause(int); a negative index only stores the list.
     */
    public void setPlayList(List<AudioInfo> playList, int index) {

        this.mPlayList = playList;
        mPlayRate = 1.0f;
        if (index >= 0) {
            playOrPause(index);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioHelper = AudioPlayerHelper.getInstance(this);
        LogUtils.loggerDebug("audio_service", "服务create");

        // Both callbacks only log the activity class.
        BaseApplication.getBaseApplication().setBackgroundCallback(new BaseApplication.BackgroundCallback() {
            @Override
            public void onBackground(Class<? extends Activity> clz) {
                LogUtils.loggerDebug("background_callback_tag", "进入到后台" + clz.getName());
            }

            @Override
            public void onForeground(Class<? extends Activity> clz) {
                LogUtils.loggerDebug("background_callback_tag", "进入前台" + clz.getName());

            }
        });

        // May return null, in which case nothing is registered here or unregistered in onDestroy.
        mLSEReceiver = LockScreenEventReceiver.getLockScreenEventReceiver(this);
        if (mLSEReceiver != null) {
            mLSEReceiver.registerReceiver();
        }
        AudioPlaybackStatusReceiver.getInstance().setServiceStatusListener(this);
    }

    public AudioPlayerHelper getAudioHelper() {
        if (mAudioHelper == null) {
            mAudioHelper = AudioPlayerHelper.getInstance(this);
        }
        return mAudioHelper;
    }

    /**
     * Advances the rate one step and returns the new value, for example 1.25 gives 1.50. The
     * helper gets it at once only while playing; otherwise it is applied at the next prepared
     * callback. With no helper (after onDestroy) the rate is left unchanged and 1.00 is returned.
     */
    public float setPlayRate() {

        float rate = PLAY_RATE_100;
        if (mAudioHelper == null) {
            return rate;
        }
        if (mPlayRate == PLAY_RATE_100) {
            mPlayRate = PLAY_RATE_125;
        } else if (mPlayRate == PLAY_RATE_125) {
            mPlayRate = PLAY_RATE_150;
        } else {
            mPlayRate = PLAY_RATE_100;
        }
        if (mAudioHelper.isPlaying()) {
            mAudioHelper.setPlayRate(mPlayRate);
        }
        rate = mPlayRate;
        return rate;
    }


    public float getPlayRate() {
        if (mAudioHelper == null) {
            return mPlayRate;
        }

        // A helper rate of -1 falls back to the rate stored in this service.
        return mAudioHelper.getPlayRate() == -1 ? mPlayRate : mAudioHelper.getPlayRate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int result;
        // The system passes a null intent when it restarts the service, and then only the default
        // result is returned. Otherwise an AudioInfo extra, if present, is loaded as a new source.
        if (intent == null) {
            result = super.onStartCommand(intent, flags, startId);
        } else {

            AudioInfo audioInfo = intent.getParcelableExtra(START_WITH_AUDIO_INFO);
            if (audioInfo != null) {
                playNewSource(audioInfo);
            }

            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder wrapping this instance, and the client calls
        // getmService() on it to reach these methods directly.
        return new AudioBinder(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.loggerDebug("audio_service", "服务destroy");
        // The helper is nulled after release, so any later call through checkAudioHelper or
        // getAudioHelper fetches a helper again.
        if (mAudioHelper != null) {
            mAudioHelper.releaseMusicPlayer();
            mAudioHelper = null;
        }
        if (mLSEReceiver != null) {
            mLSEReceiver.unregisterReceiver();
        }
        // Clearing the listener stops the shared receiver from calling back into this destroyed
        // service.
        AudioPlaybackStatusReceiver.getInstance().setServiceStatusListener(null);
        super.onDestroy();
    }

    /**
     * Every path that loads a source ends here, handing the AudioInfo to the helper.
     */
    public void play(AudioInfo audioInfo) {
        checkAudioHelper();
        mAudioHelper.setmAudioInfo(audioInfo);
    }

    public void playNewSource(AudioInfo audioInfo) {
        play(audioInfo);
    }

    private void checkAudioHelper() {
        if (mAudioHelper == null) {
            mAudioHelper = AudioPlayerHelper.getInstance(this);
        }
    }

    public void playOrPause(int index) {
        // An invalid index resets the current index to 0 without playing. A null entry at a valid
        // index leaves the current index unchanged.
        if (!indexIsLegal(index)) {
            mCurrIndex = 0;
            return;
        }
        AudioInfo song = mPlayList.get(index);
        if (song != null) {
            mCurrIndex = index;

            playOrPause(song, false);
        }
    }

    /**
     * A link containing "http" counts as a network source. It plays at once when getNetType
     * reports 1 or -1, or when the mobile_net_play_key preference is already true. Otherwise a
     * confirmation dialog is shown on the app's current context, and nothing happens if there is
     * none. Links without "http" play directly.
     */
    private void playOrPause(final AudioInfo song, boolean newSource) {
        if (song == null) {
            return;
        }
        if (song.getmLink() == null) {
            return;
        }
        if (song.getmLink().contains("http")) {
            // 1: wifi, -1: no network
            if (NetStatusUtils.getNetType(this) == 1 || NetStatusUtils.getNetType(this) == -1) {
                rePlayOrPause(song, newSource);
            } else {
                boolean show = PreferenceUtils.INSTANCE.getBoolean("mobile_net_play_key", false);
                if (show) {
                    rePlayOrPause(song, newSource);
                } else {

                    BaseApplication app = BaseApplication.getBaseApplication();
                    if (app.mCurrentContext != null) {
                        MaterialDialog dialog = new MaterialDialog.Builder(app.mCurrentContext)
                                .title(R.string.tips)
                                .content(R.string.using_moblie_work)
                                .negativeText(R.string.cancle)
                                .canceledOnTouchOutside(false)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                })
                                .positiveText(R.string.ensure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Confirming also saves the preference, so later network
                                        // plays skip this dialog.
                                        rePlayOrPause(song, newSource);
                                        PreferenceUtils.INSTANCE.saveBoolean("mobile_net_play_key", true);
                                    }
                                })
                                .build();

                        dialog.show();
                    }
                }
            }
        } else {
            rePlayOrPause(song, newSource);
        }
    }

    /**
     * With no current source, or when newSource is set, the song is loaded. For the same link as
     * the current one: STARTED pauses, PAUSED and PLAYBACKCOMPLETED resume, PREPARING, PREPARED
     * and BUFFERING do nothing, and any other state reloads it. A different link is loaded.
     */
    private void rePlayOrPause(AudioInfo song, boolean newSource) {
        if (getAudioHelper().getmAudioInfo() == null) {
            play(song);
        } else {
            if (newSource) {
                play(song);
            } else {
                if (getAudioHelper().getmAudioInfo().getmLink().equals(song.getmLink())) {
                    MediaPlayerStatusEnum st = checkPlayerStatus();
                    switch (st) {
                        case STARTED:
                            pause();
                            break;
                        case PREPARING:
                        case PREPARED:
                            break;
                        case PAUSED:
                            resume();
                            break;
                        case PLAYBACKCOMPLETED:
                            resume();
                            break;
                        case BUFFERING:

                            break;
                        default:
                            play(song);
                            break;
                    }
                } else {
                    play(song);
                }
            }
        }
    }

    /**
     * The index is raised first; past the end it is clamped to the last item and nothing plays.
     * Example with 3 items at index 2: 3 is invalid, so the index becomes 2 and 2 is returned. A
     * null list gives 0.
     */
    public synchronized int playNext() {
        mCurrIndex += 1;
        if (!indexIsLegal(mCurrIndex)) {
            mCurrIndex = mPlayList == null ? 0 : mPlayList.size() - 1;
        } else {
            playOrPause(mCurrIndex);
        }
        return mCurrIndex;
    }

    /**
     * At index 0 the step to -1 is invalid, so the index stays 0 and nothing plays.
     */
    public synchronized int playPrevious() {
        mCurrIndex -= 1;
        if (!indexIsLegal(mCurrIndex)) {
            mCurrIndex = 0;
        } else {
            playOrPause(mCurrIndex);
        }
        return mCurrIndex;
    }

    private boolean indexIsLegal(int index) {
        return mPlayList != null && !mPlayList.isEmpty() && index >= 0 && index < mPlayList.size();
    }


    /**
     * Toggles whatever is at the current index through the same network and status checks.
     */
    public void playOrPause() {
        checkAudioHelper();
        playOrPause(mCurrIndex);
    }

    /**
     * The index is not validated here; with isNow false it is only stored, and an invalid value is
     * caught on the next playOrPause.
     */
    public void setCurrIndex(int index, boolean isNow) {
        mCurrIndex = index;
        if (isNow) {
            playOrPause(index);
        }
    }

    public int getCurrIndex() {
        return mCurrIndex;
    }

    public void pause() {
        checkAudioHelper();
        mAudioHelper.pause();
    }

    public boolean isPlaying() {
        checkAudioHelper();
        return mAudioHelper.isPlaying();
    }

    public int getDuration() {
        checkAudioHelper();
        return mAudioHelper.getTotalTime();
    }

    public int getCurrentTime() {
        checkAudioHelper();
        return mAudioHelper.getCurrentTime();
    }

    public void stop() {
        checkAudioHelper();
        mAudioHelper.stop();
    }

    public void reset() {
        checkAudioHelper();
        mAudioHelper.reset();
        // Besides resetting the player, this dismisses the AudioWindow.
        AudioWindow.getInstance(this, this).dismiss();
    }

    /**
     * Resuming goes through the helper's startOnPrepared; rePlayOrPause uses this for both PAUSED
     * and PLAYBACKCOMPLETED.
     */
    public void resume() {
        checkAudioHelper();
        mAudioHelper.startOnPrepared();
    }

    public void seekTo(int pos) {
        checkAudioHelper();
        mAudioHelper.seekTo(pos);
    }

    /**
     * Unlike the methods above, this and isInitiallized use mAudioHelper directly, so they need a
     * non-null helper; rePlayOrPause first calls getAudioHelper, which ensures one.
     */
    public MediaPlayerStatusEnum checkPlayerStatus() {
        return mAudioHelper.getAudioPlayStatus();
    }

    public boolean isInitiallized() {
        return mAudioHelper.isInitialized();
    }

    /**
     * Linear scan for an exact link match that skips null entries and empty links; a null link or
     * an empty list gives false.
     */
    private boolean isBelongToCurrPlayList(String link) {
        if (link == null || mPlayList == null || mPlayList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < mPlayList.size(); i++) {
            AudioInfo info = mPlayList.get(i);
            if (info == null) continue;
            if (TextUtils.isEmpty(info.getmLink())) continue;
            if (info.getmLink().equals(link)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPlaybackError(String link, int what, int extra) {

    }

    @Override
    public void onPlaybackComplete(String link, int duration) {

        // Only a completion whose link is in the current list, with the continuous_play_key
        // preference on, advances; playNext clamps at the end, so the last track does not wrap to
        // the first.
        if (isBelongToCurrPlayList(link)) {
            //如果设置开启了连续播放，则播放下一首

            boolean isContinuous = PreferenceUtils.INSTANCE.getBoolean("continuous_play_key", false);

            if (isContinuous) {
                playNext();
            }

        }

    }

    @Override
    public void onSeekComplete(String link, int currentPos, int total) {

    }

    @Override
    public void onPlaybackPrepared(String link, int duration) {
        // Reapplies the stored rate to each prepared source, so a rate chosen while nothing was
        // playing still takes effect.
        mAudioHelper.setPlayRate(mPlayRate);
    }

    @Override
    public void onPlaybackBufferingUpdate(String link, int percent) {

    }

    @Override
    public void onPlaybackStatusChanged(String link, MediaPlayerStatusEnum playerStatusEnum) {

    }

    @Override
    public void onPlayingProgressUpdate(String link, int currentPosition, int totalTime) {

    }
}
