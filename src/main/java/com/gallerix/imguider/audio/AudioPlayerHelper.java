/*
 * Plays one audio stream at a time through a single shared MediaPlayer and reports state changes
 * as in-process broadcasts. Setting an AudioInfo calls play(), which takes audio focus, registers
 * the headphone-unplug receiver, prepares the link asynchronously and marks BUFFERING. The
 * prepared, seek-complete and focus callbacks then go through configMediaPlayerState to start,
 * resume or pause. Those paths share the status field, the saved position and the
 * play-on-focus-gain flag. A one-second timer posts progress through TimerHandler, and a proximity
 * sensor switches output between speaker and earpiece after a one-second delay.
 */
package com.gallerix.imguider.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * used to play audio
 */
public class AudioPlayerHelper implements AudioManager.OnAudioFocusChangeListener {

    public static final String TAG = LogUtils.makeLogTag(AudioPlayerHelper.class);
    /**
     * Created lazily by getInstance; nothing sets it back to null.
     */
    private static AudioPlayerHelper mInstance;
    /**
     * Message code that TimerHandler answers with a progress broadcast; the timer task in update()
     * posts it.
     */
    private static final int WHAT_PROGRESS_UPDATE = 0;

    /**
     * Focus levels held in mAudioFocus: configMediaPlayerState pauses on NO_DUCK, lowers the
     * volume to VOLUME_DUCK on CAN_DUCK and plays at VOLUME_NORMAL when focused.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;
    /**
     * Starts without focus; only a granted request in tryToGetAudioFocus or a gain callback raises
     * it.
     */
    private int mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    public static final float VOLUME_DUCK = 0.2f;
    public static final float VOLUME_NORMAL = 1.0f;

    private MediaPlayer mMediaPlayer;
    private Context mContext;
    private final AudioManager mAudioManager;
    private final WifiManager.WifiLock mWifiLock;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private final Timer mTimer;
    private TimerHandler mHandler;
    /**
     * The current item. Its link labels every broadcast, and onStatusListener sends nothing while
     * it or its link is null.
     */
    private AudioInfo mAudioInfo;

    /**
     * Playback states are broadcast as mCode values, which do not follow declaration order:
     * BUFFERING is listed fifth but has code 10. Receivers therefore compare mCode, not ordinal().
     */
    public enum MediaPlayerStatusEnum implements Parcelable{
        IDLE(0), INITIALIZED(1), PREPARING(2), PREPARED(3), BUFFERING(10), STARTED(4), PAUSED(5),
        PLAYBACKCOMPLETED(6), STOPPED(7), ERROR(8), END(9);
        public int mCode;
        MediaPlayerStatusEnum(int code){
            mCode = code;
        }

        public static final Creator<MediaPlayerStatusEnum> CREATOR = new Creator<MediaPlayerStatusEnum>() {
            @Override
            public MediaPlayerStatusEnum createFromParcel(Parcel in) {
                // the parcel holds mCode, which is not the ordinal
                int code = in.readInt();
                for (MediaPlayerStatusEnum status : MediaPlayerStatusEnum.values()) {
                    if (status.mCode == code) {
                        return status;
                    }
                }
                // An unknown code yields null rather than an exception.
                return null;
            }

            @Override
            public MediaPlayerStatusEnum[] newArray(int size) {
                return new MediaPlayerStatusEnum[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    private PowerManager mPowerManager;
    /**
     * Delay in ms before a proximity reading takes effect; setSpeakerPhoneOn doubles it to 2000 ms
     * for the earpiece volume step.
     */
    private static final int WAITE_TIME = 1000;
    /**
     * Message codes for mSpeakerHandler: SPEAKER and EARPIECE switch the output, and the two
     * volume codes follow a switch to the earpiece.
     */
    private static final int SPEAKER = 0;
    private static final int EARPIECE = 1;
    private static final int EARPIECE_VOLUME = 2;
    private static final int EARPIECE_VOLUME_H = 3;
    /**
     * This class's own copy of the player state, starting at IDLE; it is set around each player
     * call and broadcast by onStatusListener.
     */
    private volatile MediaPlayerStatusEnum mStatusEnum = MediaPlayerStatusEnum.IDLE;
    private PowerManager.WakeLock mWakeLock;
    /**
     * True while playback is wanted but not running. play() sets it, a focus loss keeps it, and
     * pause() or a resume in configMediaPlayerState clears it. isPlaying() counts it as playing.
     */
    private boolean mPlayOnFocusGain;
    /**
     * True when the latest proximity reading chose the earpiece. Delayed handler messages check it
     * when they fire, so a later reading cancels an earlier one. configMediaPlayerState leaves the
     * volume alone while it is set.
     */
    private boolean mEarPieceComfirm = false;

    /**
     * Acts only with no wired headset and while isPlaying() is true. The output is picked from the
     * proximity reading, or the speaker is forced when the earpiece preference is off.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mAudioManager.isWiredHeadsetOn()) {
                LogUtils.loggerDebug("sensor==","耳机已插入");
            } else {
                if (!isPlaying()) {
                    LogUtils.loggerDebug("sensor==","当前未在播放");
                } else {
                    // 首先检查是否是手动选定的耳机播放／模式的状态
                    if (!PreferenceUtils.INSTANCE.getBoolean("earpiece_mode_key", true)) {
                        // The preference is off, so the speaker is chosen at once with no delay.
                        mEarPieceComfirm = false;
                        mSpeakerHandler.sendEmptyMessage(SPEAKER);
                    } else {// 动态智能模式
                        float distance = event.values[0];
                        LogUtils.loggerDebug("sensor==","" + distance + " ：最后的值 == :" + mSensor.getMaximumRange());
                        // A reading at the sensor's maximum range means nothing is near, so the
                        // speaker is chosen; any closer value chooses the earpiece. Example: a
                        // near reading at 0 ms queues EARPIECE for 1000 ms. A far reading at 500
                        // ms clears the flag and queues SPEAKER. At 1000 ms EARPIECE does nothing,
                        // and at 1500 ms SPEAKER switches.
                        if (distance >= mSensor.getMaximumRange()) {
                            mEarPieceComfirm = false;
                            mSpeakerHandler.sendEmptyMessageDelayed(SPEAKER, WAITE_TIME);
                        } else {
                            mEarPieceComfirm = true;
                            mSpeakerHandler.sendEmptyMessageDelayed(EARPIECE, WAITE_TIME);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Runs the delayed output switches on the Looper of the thread that created this helper. Each
     * case rechecks mEarPieceComfirm because a newer reading may have arrived during the delay.
     */
    private final Handler mSpeakerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SPEAKER:
                    if (!mEarPieceComfirm) {
                        changeToSpeaker();
                    }
                    break;
                // Sent 2000 ms after a switch to the earpiece on API 21 and above. It raises the
                // player volume and the music stream only if the earpiece is still chosen.
                case EARPIECE_VOLUME_H:
                    if (mEarPieceComfirm) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.setVolume(2.0f, 2.0f);
                        }
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2 * mAudioManager
                                .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }
                    break;
                // The same step for older APIs, which use MODE_IN_CALL and the voice-call stream.
                case EARPIECE_VOLUME:
                    if (mEarPieceComfirm) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.setVolume(2.0f, 2.0f);
                        }
                        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2 * mAudioManager
                                .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                    }
                    break;
                case EARPIECE:
                    if (mEarPieceComfirm) {
                        changeToEarpiece();
                    }
                    break;
            }
        }
    };

    /**
     * Speaker output also releases the proximity wake lock, so the screen stays on.
     */
    private void changeToSpeaker() {
        setSpeakerPhoneOn(true);
        setScreenOn();
    }

    /**
     * Earpiece output routes sound away from the speaker and lets the proximity wake lock turn the
     * screen off.
     */
    private void changeToEarpiece() {
        setSpeakerPhoneOn(false);
        setScreenOff();
    }

    /**
     * receiver
     */
    private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(
            AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * Pauses when output is about to become noisy, for example when headphones are unplugged. The
     * isPlaying check means a broadcast arriving while nothing plays changes nothing.
     */
    private final BroadcastReceiver mAudioNoisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        if (isPlaying()) {
                            LogUtils.loggerDebug(TAG,"noisy receiver");
                            pause();
                        }
                    }
                }
            };

    /**
     * Link of the loaded media, with spaces encoded as %20. play() compares the next link against
     * it to decide between resuming and reloading.
     */
    private volatile String mCurrentMediaId;
    /**
     * Last known position in ms. It is used to resume after a pause or focus loss, and
     * getCurrentStreamPosition returns it once the player is released.
     */
    private volatile int mCurrentPosition;
    /**
     * Keeps the noisy-receiver register and unregister calls paired; unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    private volatile boolean mAudioNoisyReceiverRegistered;

    /**
     * Gets the system services, creates a Wi-Fi lock and starts the progress timer through
     * update(). Progress polling runs until releaseMusicPlayer cancels the timer.
     */
    private AudioPlayerHelper(Context context) {
        mContext = context;
        // The no-argument Handler binds to this thread's Looper, so the first getInstance call
        // needs a thread that has one, such as the main thread.
        mHandler = new TimerHandler(this);
        mTimer = new Timer();
        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        mPowerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // 播放网络音频时保持wifi连接
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "im_guider_audio_lock");
        // The lock is not reference-counted, so one release() undoes any number of acquire() calls
        // from repeated play() calls.
        mWifiLock.setReferenceCounted(false);
        update();
    }

    /**
     * Called when the first MediaPlayer is created; listens to the default proximity sensor at
     * normal rate.
     */
    public void registerSensor() {
        if (mAudioManager != null && mSensorEventListener != null
                && mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(mSensorEventListener, mSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterSensor() {
        if (mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Speaker mode returns to MODE_NORMAL and re-applies the music stream's current volume.
     * Earpiece mode picks the audio mode by API level and queues the matching volume step 2000 ms
     * later.
     */
    private void setSpeakerPhoneOn(boolean on) {
        if (on) {
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    0);
        } else {
            mAudioManager.setSpeakerphoneOn(false);
            if(Build.VERSION.SDK_INT >= 21){
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mSpeakerHandler.sendEmptyMessageDelayed(EARPIECE_VOLUME_H, WAITE_TIME*2);
            }else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                mSpeakerHandler.sendEmptyMessageDelayed(EARPIECE_VOLUME, WAITE_TIME*2);
            }
        }
    }

    /**
     * The lock is created once and acquired on every switch to the earpiece; setScreenOn drops it.
     */
    private void setScreenOff() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        mWakeLock.acquire();
    }

    /**
     * Turning off reference counting before release makes one release() undo all earlier acquire()
     * calls. Nulling the lock marks earpiece mode off, which stop() tests.
     */
    private void setScreenOn() {
        if (mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public MediaPlayerStatusEnum getAudioPlayStatus(){
        return mStatusEnum;
    }

    /**
     * Lazy singleton without synchronization; the context from the first call is the one kept.
     */
    public static AudioPlayerHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioPlayerHelper(context);
        }
        return mInstance;
    }

    /**
     * True in the states where the player has a duration and can be paused or seeked. BUFFERING
     * and PREPARING return false, so getTotalTime and setPlayRate do nothing while loading.
     */
    public boolean isPrepared(){
        boolean result = false;
        if(mStatusEnum != null){
            switch (mStatusEnum){
                case PREPARED:
                    result = true;
                    break;
                case STARTED:
                    result = true;
                    break;
                case PAUSED:
                    result = true;
                    break;
                case PLAYBACKCOMPLETED:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * True from data-source set until release; IDLE, BUFFERING, ERROR and END return false.
     */
    public boolean isInitialized(){
        boolean result = false;
        switch (mStatusEnum){
            case INITIALIZED:
                result = true;
                break;
            case PREPARING:
                result = true;
                break;
            case PREPARED:
                result = true;
                break;
            case STARTED:
                result = true;
                break;
            case PAUSED:
                result = true;
                break;
            case PLAYBACKCOMPLETED:
                result = true;
                break;
            case STOPPED:
                result = true;
                break;
        }
        return result;
    }

    public boolean isPaused() {
        if (mStatusEnum == MediaPlayerStatusEnum.PAUSED) {
            return true;
        } else {
            return false;
        }
    }

    public AudioInfo getmAudioInfo() {
        return mAudioInfo;
    }

    /**
     * Setting an item starts it playing at once. A null item or link replaces the stored item
     * without touching playback.
     */
    public void setmAudioInfo(AudioInfo mAudioInfo) {
        this.mAudioInfo = mAudioInfo;
        playWithNewAudioInfo();
    }

    /**
     * Every form, and a missing form, ends in the same setNewDataSource call with the link.
     */
    private void playWithNewAudioInfo() {
        if(mAudioInfo != null && mAudioInfo.getmLink() != null){
            if(mAudioInfo.getmForm() == null){
                setNewDataSource(mAudioInfo.getmLink());
            }else{
                switch (mAudioInfo.getmForm()){
                    case NET:
                        setNewDataSource(mAudioInfo.getmLink());
                        break;
                    case LOCAL:
                        setNewDataSource(mAudioInfo.getmLink());
                        break;
                    default:
                        setNewDataSource(mAudioInfo.getmLink());
                }
            }
        }
    }

    public synchronized void setNewDataSource(String mNewPlayMediaId) {
        this.play(mNewPlayMediaId);
    }

    /**
     * Returns the player to idle without updating mStatusEnum.
     */
    public void reset(){
        if (mMediaPlayer != null && mStatusEnum != MediaPlayerStatusEnum.IDLE){
            mMediaPlayer.reset();
        }
    }

    /**
     * Position in ms, or -1 with no player or after an error.
     */
    public int getCurrentTime() {
        return (mMediaPlayer != null && mStatusEnum != MediaPlayerStatusEnum.ERROR)?mMediaPlayer.getCurrentPosition():-1;
    }

    /**
     * Re-prepares a stopped player; once prepared, the prepared listener decides through
     * configMediaPlayerState whether to start.
     */
    public void startFromStopped() {
        if(mMediaPlayer != null && mStatusEnum == MediaPlayerStatusEnum.STOPPED){
            asyncPrepare();
        }
    }

    public void setLooping(boolean isLooping){
        if (mMediaPlayer != null &&  mStatusEnum != MediaPlayerStatusEnum.ERROR){
            mMediaPlayer.setLooping(isLooping);
        }
    }

    private void asyncPrepare() {
        mStatusEnum = MediaPlayerStatusEnum.PREPARING;
        mMediaPlayer.prepareAsync();
        onStatusListener(mStatusEnum);
    }

    /**
     * Pauses the player and saves its position only when STARTED. In every case it records PAUSED,
     * clears mPlayOnFocusGain and drops the noisy receiver. Callers that need mPlayOnFocusGain
     * afterwards save and restore it around this call.
     */
    public void pause() {
        if (mStatusEnum == MediaPlayerStatusEnum.STARTED) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
            }
            relaxResources(false); // while paused, retain the MediaPlayer
        }
        mPlayOnFocusGain = false;
        mStatusEnum = MediaPlayerStatusEnum.PAUSED;
        onStatusListener(mStatusEnum);
        unregisterAudioNoisyReceiver();
    }

    /**
     * Counts requested playback as playing: true right after play() while the source is still
     * preparing, and after a focus loss that will resume.
     */
    public boolean isPlaying() {
        return mPlayOnFocusGain || (mMediaPlayer != null && mMediaPlayer.isPlaying());
    }

    /**
     * Always marks playback wanted, requests focus and registers the noisy receiver, then resumes
     * or reloads. Spaces are encoded before the comparison, so "a b.mp3" and "a%20b.mp3" count as
     * the same media. The same media while PAUSED with a live player resumes from mCurrentPosition
     * through configMediaPlayerState. Anything else resets or creates the player, sets the data
     * source and prepares asynchronously; the prepared listener then starts playback.
     */
    public void play(String mediaSource) {
        if(mHandler != null){
            // The progress handler labels its broadcasts with the raw link passed in.
            mHandler.setmLink(mediaSource);
        }
        mPlayOnFocusGain = true;
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        String mediaId = mediaSource != null ? mediaSource.replaceAll(" ","%20") : null;
        boolean mediaHasChanged;
        if (mCurrentMediaId == null) {
            mediaHasChanged = true;
        } else if (mCurrentMediaId.equals(mediaId)) {
            mediaHasChanged = false;
        } else {
            mediaHasChanged = true;
        }
        // A new link starts from 0 ms; the same link keeps the saved position for resuming.
        if (mediaHasChanged) {
            LogUtils.loggerDebug(TAG,"has changed " + mediaHasChanged);
            mCurrentPosition = 0;
            mCurrentMediaId = mediaId;
        }
        if (mStatusEnum == MediaPlayerStatusEnum.PAUSED && !mediaHasChanged && mMediaPlayer != null) {
            LogUtils.loggerDebug(TAG," configMediaPlayerState ===暂停状态来的");
            configMediaPlayerState();
        } else {
            mStatusEnum = MediaPlayerStatusEnum.STOPPED;
            relaxResources(false);
            try {
                if(mCurrentMediaId != null){
                    mCurrentMediaId = mCurrentMediaId.replaceAll(" ","%20");
                }
                // Reset or creation leaves the player idle, which setDataSource requires.
                createMediaPlayerIfNeeded();
                mStatusEnum = MediaPlayerStatusEnum.BUFFERING;
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(mCurrentMediaId);
                // Returns at once; the state moves on in the OnPrepared or OnError listener.
                mMediaPlayer.prepareAsync();
                try {
                    // A failure to take the Wi-Fi lock is only logged, and playback goes on.
                    mWifiLock.acquire();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onStatusListener(mStatusEnum);
            } catch (IOException ex) {
                ex.printStackTrace();
                // A source that cannot be opened becomes ERROR and is broadcast instead of thrown.
                mStatusEnum = MediaPlayerStatusEnum.ERROR;
                onStatusListener(mStatusEnum);
            }
        }
    }

    /**
     * The first creation also starts proximity sensing and attaches the listeners once. A reused
     * player keeps its listeners and is only reset.
     */
    private void createMediaPlayerIfNeeded() {
        if (mMediaPlayer == null) {
            registerSensor();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Keeps the CPU awake during playback through a partial wake lock that the player
            // manages.
            mMediaPlayer.setWakeMode(mContext.getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE);
            setMediaPlayerListener();
        } else {
            mMediaPlayer.reset();
        }
    }

    /**
     * Replays the current media id. Since the id is unchanged, the saved position is kept and a
     * paused player resumes.
     */
    public void startOnPrepared() {
        this.play(mCurrentMediaId);
    }

    /**
     * Tears playback down fully. The position is read before relaxResources nulls the player, so
     * getCurrentStreamPosition can still return it. Earpiece mode, shown by a non-null wake lock,
     * is switched back to the speaker. Focus, the noisy receiver, the sensor, the Wi-Fi lock and
     * the player are then released.
     */
    public void stop() {
        mStatusEnum = MediaPlayerStatusEnum.STOPPED;
        mCurrentPosition = getCurrentStreamPosition();
        mEarPieceComfirm = false;
        if (mWakeLock != null) {
            changeToSpeaker();
        }
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        relaxResources(true);
        onStatusListener(mStatusEnum);
    }

    /**
     * Falls back to the last saved position once the player has been released.
     */
    public int getCurrentStreamPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    /**
     * With false nothing is released; the player is kept for resuming. With true the sensor is
     * unregistered, the Wi-Fi lock dropped and the player released and nulled.
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mMediaPlayer != null) {
            unregisterSensor();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }
    }

    /**
     * Duration in ms, or -1 until the player reaches a prepared state.
     */
    public int getTotalTime() {
        int time = -1;
        if(mMediaPlayer != null && isPrepared()){
            time = mMediaPlayer.getDuration();
        }
        return time;
    }

    /**
     * With no player, only the target is stored for the next resume. A playing player is marked
     * BUFFERING so the seek-complete listener restarts it. A paused one keeps its status, and the
     * listener only saves the new position.
     */
    public void seekTo(int progress) {
        if(mMediaPlayer == null){
            mCurrentPosition = progress;
        }else{
            if(mMediaPlayer.isPlaying()){
                mStatusEnum = MediaPlayerStatusEnum.BUFFERING;
            }
            registerAudioNoisyReceiver();
            mMediaPlayer.seekTo(progress);
            onStatusListener(mStatusEnum);
        }
    }

    /**
     * The listeners turn player events into status changes and broadcasts; each one reads
     * mAudioInfo for the path.
     */
    private void setMediaPlayerListener(){
        if(mMediaPlayer != null){
            // Sends PREPARED with the duration, then lets configMediaPlayerState start, seek or
            // stay idle depending on focus and mPlayOnFocusGain.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AudioPlaybackStatusReceiver.PlaybackStatusMessage message = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
                    message.setStatus(MediaPlayerStatusEnum.PREPARED.mCode);
                    message.setDuration(mp.getDuration());
                    message.setPlayPath(mAudioInfo.getmLink());
                    sendStatusMessage(1,message);
                    configMediaPlayerState();
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    LogUtils.loggerDebug("audio","缓冲监听：播放进度="+mp.getCurrentPosition()+
                            "；  缓冲进度="+percent);
                    AudioPlaybackStatusReceiver.PlaybackStatusMessage message = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
                    message.setBuffering(percent);
                    message.setPlayPath(mAudioInfo.getmLink());
                    // Type 3 carries the buffered percentage.
                    sendStatusMessage(3,message);
                }
            });
            // Ends both resume-by-seek paths. A seek left in BUFFERING, whether from seekTo while
            // playing or from configMediaPlayerState, restarts playback here. A type 4 message
            // then reports the new position.
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mCurrentPosition = mp.getCurrentPosition();
                    if (mStatusEnum == MediaPlayerStatusEnum.BUFFERING) {
                        registerAudioNoisyReceiver();//重新设置线控监听器
                        mMediaPlayer.start();
                        mStatusEnum = MediaPlayerStatusEnum.STARTED;
                    }
                    onStatusListener(mStatusEnum);

                    LogUtils.loggerDebug("audio","播放跳转监听：seek Complete，位置="+mp.getCurrentPosition());
                    AudioPlaybackStatusReceiver.PlaybackStatusMessage pm = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
                    pm.setDuration(mp.getDuration());
                    pm.setPlayProgress(mp.getCurrentPosition());
                    pm.setPlayPath(mAudioInfo.getmLink());
                    sendStatusMessage(4,pm);
                }
            });
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.loggerDebug("audio","播放异常监听：what="+what+"; extra="+extra);
                    mStatusEnum = MediaPlayerStatusEnum.ERROR;
                    if (mWifiLock.isHeld()) {
                        mWifiLock.release();
                    }
                    onStatusListener(mStatusEnum);
                    AudioPlaybackStatusReceiver.PlaybackStatusMessage pm = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
                    pm.setError(what);
                    pm.setError_extra(extra);
                    pm.setPlayPath(mAudioInfo.getmLink());
                    sendStatusMessage(1,pm);
                    return true;
                }
            });
            // The position resets to 0 after the broadcast, so the next resume starts from the
            // beginning.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.loggerDebug(TAG,"播放完毕!");
                    mStatusEnum = MediaPlayerStatusEnum.PLAYBACKCOMPLETED;
                    onStatusListener(mStatusEnum);
                    AudioPlaybackStatusReceiver.PlaybackStatusMessage message = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
                    message.setPlayPath(mAudioInfo.getmLink());
                    message.setDuration(mp.getDuration());
                    sendStatusMessage(1,message);
                    mCurrentPosition = 0;
                }
            });
        }
    }

    /**
     * The focus state is reset only if the system grants the abandon request.
     */
    private void giveUpAudioFocus() {
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * A refused request leaves NO_FOCUS_NO_DUCK, so configMediaPlayerState will not start
     * playback; mPlayOnFocusGain stays set, so a later gain resumes.
     */
    private void tryToGetAudioFocus() {
        int result =
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_FOCUSED;
        } else {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }


    /**
     * Ends the player for good and stops the timer. A cancelled Timer takes no new tasks, so
     * calling update() on this instance afterwards throws IllegalStateException.
     */
    public void releaseMusicPlayer(){
        if(mMediaPlayer != null ){
            mStatusEnum = MediaPlayerStatusEnum.END;
            relaxResources(true);
            onStatusListener(mStatusEnum);
        }
        unregisterAudioNoisyReceiver();
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * Runs on the Looper of the thread that built the helper and turns timer ticks into type 2
     * progress broadcasts. The timer task hands in the player reference before each tick.
     */
    public static class TimerHandler extends Handler{

        private String mLink;
        private MediaPlayer mMediaPlayer;
        private AudioPlayerHelper mHelper;

        public TimerHandler(AudioPlayerHelper helper) {
            mHelper = helper;
        }

        public String getmLink() {
            return mLink;
        }

        public void setmLink(String mLink) {
            this.mLink = mLink;
        }

        public MediaPlayer getMdiaPlayer() {
            return mMediaPlayer;
        }

        public void setMediaPlayer(MediaPlayer mMediaPlayer) {
            this.mMediaPlayer = mMediaPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_PROGRESS_UPDATE:
                    AudioPlaybackStatusReceiver.PlaybackStatusMessage m = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
                    // Read failures are only logged and the message keeps its default values. The
                    // message is sent only while the helper is in a prepared state and the player
                    // is playing.
                    try{
                        m.setPlayProgress(mMediaPlayer.getCurrentPosition());//ms
                        m.setDuration(mMediaPlayer.getDuration());//ms
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    m.setPlayPath(mLink);//设置播放的路径
                    if(mHelper.isPrepared() && mMediaPlayer.isPlaying()){
                        sendStatusMessage(2,m);
                    }
                    break;
            }
        }
    }

    /**
     * Each call adds another task that fires every 1000 ms, starting immediately; the constructor
     * calls it once. The task runs on the Timer thread and only posts to mHandler, so the
     * broadcast happens on the handler's thread.
     */
    public void update(){
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //播放器不为空且正在播放
                if(mMediaPlayer != null && mMediaPlayer.isPlaying()
                        //mHandler不为null
                        && mHandler != null){
                    //将变量缓存
                    mHandler.setMediaPlayer(mMediaPlayer);
                    //发送进度更新消息
                    mHandler.sendEmptyMessage(WHAT_PROGRESS_UPDATE);
                    LogUtils.loggerDebug("timer","Handler ! 消息已经发送");
                }
            }
        }, 0, 1000);//设置为1秒，便可以实现每1秒更新一次进度条
    }

    /**
     * A type 1 status broadcast carrying the state's mCode; it is dropped silently when there is
     * no item link.
     */
    private void onStatusListener(MediaPlayerStatusEnum status){
        AudioPlaybackStatusReceiver.PlaybackStatusMessage m = new AudioPlaybackStatusReceiver.PlaybackStatusMessage();
        if(mAudioInfo != null && mAudioInfo.getmLink() != null){
            m.setPlayPath(mAudioInfo.getmLink());
        }else{
            return;
        }
        //设置播放状态
        m.setStatus(status.mCode);
        sendStatusMessage(1,m);
    }

    /**
     * 发送播放进度或者播放状态的消息
     * @param type 广播消息的类型，包括播放进度和播放状态
     * @param msg 广播的消息实体
     */
    private static void sendStatusMessage(int type, AudioPlaybackStatusReceiver.PlaybackStatusMessage msg){
        // Local broadcasts stay inside this process. Type 1 carries status, prepare, error and
        // completion; type 2 carries progress, type 3 buffering and type 4 seek completion.
        Intent intent = new Intent("com.gallerix.imguider.playbackstatus");
        intent.putExtra("message_type", type);
        intent.putExtra("message_key", msg);
        LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).sendBroadcast(intent);
        LogUtils.loggerDebug(TAG,"broadcast message//////");
    }

    /**
     * Example: a phone call takes transient focus while STARTED. mPlayOnFocusGain is set, and
     * configMediaPlayerState pauses but keeps the flag, so on GAIN the same method resumes at the
     * saved position. Focus codes other than those tested leave mAudioFocus as it was and still
     * reapply the state.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        boolean canDuck = false;
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // We have gained focus:
            mAudioFocus = AUDIO_FOCUSED;
        } else if (   focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // We have lost focus. If we can duck (low playback volume), we can keep playing.
            // Otherwise, we need to pause the playback.
            canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;
            // If we are playing, we need to reset media player by calling configMediaPlayerState
            // with mAudioFocus properly set.
            if (mStatusEnum == MediaPlayerStatusEnum.STARTED && !canDuck) {
                // If we don't have audio focus and can't duck, we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                mPlayOnFocusGain = true;
            }
        }
        configMediaPlayerState();
    }

    /**
     * Applies mAudioFocus to the player. Without focus, a STARTED player pauses with
     * mPlayOnFocusGain kept, so it can resume later. With focus, the volume is set and, if
     * playback is wanted, a player sitting at the saved position starts at once. Otherwise it
     * seeks to mCurrentPosition as BUFFERING and the seek-complete listener starts it. Example:
     * paused at 30000 ms with the player at 30000 ms starts directly. After seekTo(45000) on a
     * released player and a reload, the new player is at 0 ms, so a seek runs first.
     */
    private void configMediaPlayerState() {
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            LogUtils.loggerDebug(TAG,"has changed AUDIO_NO_FOCUS_NO_DUCK");
            // If we don't have audio focus and can't duck, we have to pause.
            if (mStatusEnum == MediaPlayerStatusEnum.STARTED) {
                boolean playOnFocusGain = mPlayOnFocusGain;
                pause();
                mPlayOnFocusGain = playOnFocusGain;
            }
        } else { // we have audio focus:
            registerAudioNoisyReceiver();
            if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                LogUtils.loggerDebug(TAG,"has changed AUDIO_NO_FOCUS_CAN_DUCK");
                mMediaPlayer.setVolume(VOLUME_DUCK, VOLUME_DUCK);
            } else {
                if (mMediaPlayer != null) {
                    LogUtils.loggerDebug(TAG,"正常音量播放 ");
                    // Leaves the raised earpiece volume in place.
                    if (!mEarPieceComfirm) {
                        mMediaPlayer.setVolume(VOLUME_NORMAL, VOLUME_NORMAL);
                    }
                }
            }
            if (mPlayOnFocusGain) {
                LogUtils.loggerDebug(TAG,"mPlayOnFocusGain 恢复 正常音量播放 ");
                if(mMediaPlayer != null && !mMediaPlayer.isPlaying()){
                    if(mCurrentPosition == mMediaPlayer.getCurrentPosition()){
                        LogUtils.loggerDebug(TAG,"位置相同直接播放 ");
                        mMediaPlayer.start();
                        mStatusEnum = MediaPlayerStatusEnum.STARTED;
                    } else {
                        LogUtils.loggerDebug(TAG,"位置不同跳转播放 ");
                        mMediaPlayer.seekTo(mCurrentPosition);
                        mStatusEnum = MediaPlayerStatusEnum.BUFFERING;
                    }
                }
           // Cleared even when the player was already playing or absent.
           mPlayOnFocusGain = false;
            }
        }
        // Send status updated broadcast:
        onStatusListener(mStatusEnum);
    }

    private void registerAudioNoisyReceiver() {
        if (!mAudioNoisyReceiverRegistered) {
            mContext.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            mContext.unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Changing speed needs API 23 and a prepared state; otherwise the call does nothing. Errors
     * from the player are only logged.
     */
    public void setPlayRate(float speed){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (isPrepared()){
                PlaybackParams params = mMediaPlayer.getPlaybackParams();
                try {
                    mMediaPlayer.setPlaybackParams(params.setSpeed(speed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns -1 below API 23 or when there is no player.
     */
    public float getPlayRate(){
        float speed = -1;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (mMediaPlayer != null){
                PlaybackParams params = mMediaPlayer.getPlaybackParams();
                speed = params.getSpeed();
            }
        }
        return speed;
    }
}
