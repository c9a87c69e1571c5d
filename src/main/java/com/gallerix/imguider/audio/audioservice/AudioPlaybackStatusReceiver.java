/*
 * Receives playback status broadcasts sent through LocalBroadcastManager and turns each one into
 * calls on up to two OnAudioStatusChangeListener objects, one for the UI and one set by
 * AudioService. Only one instance exists, obtained from getInstance, and registration is reference
 * counted so several callers can register and unregister it independently. Each intent carries an
 * int type and a parcelled PlaybackStatusMessage. onReceive checks both and routes by type to a
 * private update method. Progress, buffering and seek updates go only to the UI listener, while
 * status updates are decoded into MediaPlayerStatusEnum and reach both listeners.
 */
package com.gallerix.imguider.audio.audioservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.gallerix.imguider.audio.AudioPlayerHelper.MediaPlayerStatusEnum;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.LogUtils;

public class AudioPlaybackStatusReceiver extends BroadcastReceiver {
    /**
     * Values of the MESSAGE_TYPE extra that onReceive switches on; any other non-negative value
     * passes the guard but matches no case and is dropped.
     */
    public static final int UPDATE_PLAYBACK_STATUS_KEY = 1;
    public static final int UPDATE_PLAYBACK_PROGRESS_KEY = 2;
    public static final int UPDATE_PLAYBACK_BUFFERING_KEY = 3;
    public static final int UPDATE_PLAYBACK_SEEK_KEY = 4;

    public static final String TAG = LogUtils.makeLogTag(AudioPlaybackStatusReceiver.class);

    /**
     * Action the intent filter matches; because registration goes through LocalBroadcastManager,
     * only in-app local broadcasts with this action arrive here, carrying MESSAGE_TYPE as an int
     * extra and MESSAGE_KEY as a PlaybackStatusMessage extra.
     */
    public static final String ACTION_PLAYBACK_STATUS_BROADCAST_RECEIVER = "com.gallerix.imguider.playbackstatus";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_KEY = "message_key";

    private static AudioPlaybackStatusReceiver mInstance;

    /**
     * UI-side listener and the only target of progress, buffering and seek updates; there is one
     * slot, so each set replaces the previous listener.
     */
    private OnAudioStatusChangeListener mStatusListener;
    /**
     * Listener that AudioService sets in its onCreate and clears in onDestroy; it is called only
     * from updateStatus.
     */
    private OnAudioStatusChangeListener mServiceStatusListener;

    /**
     * Number of registerReceiver calls not yet matched by unregisterReceiver; the actual
     * registration happens when it goes from 0 to 1 and the removal when it comes back to 0.
     * Example: register, register, unregister leaves 1 and the receiver stays registered.
     */
    private volatile int registerCount = 0;

    private AudioPlaybackStatusReceiver() {
    }

    /**
     * registerReceiver and unregisterReceiver pass mInstance to LocalBroadcastManager, so the
     * object must come from here for mInstance to be set.
     */
    public static synchronized AudioPlaybackStatusReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new AudioPlaybackStatusReceiver();
        }
        return mInstance;
    }

    /**
     * 注册广播接收器
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PLAYBACK_STATUS_BROADCAST_RECEIVER);

        // mInstance is the only instance ever created, so this registers this object, once. Each
        // call bumps the counter.
        if (registerCount == 0) {
            LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).registerReceiver(mInstance, intentFilter);
        }
        registerCount++;
    }

    /**
     * 取消广播
     */
    public void unregisterReceiver() {
        // Calls must pair with registerReceiver: the count drops before the check, so removal
        // happens only when it reaches exactly 0. An extra unregister takes it to -1, skips
        // removal, and the next register then raises it back to 0 without registering.
        registerCount--;
        if (registerCount == 0) {
            LocalBroadcastManager.getInstance(BaseApplication.getBaseApplication()).unregisterReceiver(mInstance);
        }
    }

    /**
     * 设置媒体播放状态改变时的监听器
     *
     * @param statusChangeListener
     */
    public void setOnAudioStatusChangeListener(OnAudioStatusChangeListener statusChangeListener, Object listenerOwner) {
        // listenerOwner is used only for this log, but its getClass() is called on both branches,
        // so it must not be null. Passing a null listener clears the UI slot, after which
        // onReceive handles only status messages.
        if (statusChangeListener != null) {
            LogUtils.loggerDebug(TAG, String.valueOf(statusChangeListener.getClass()) + " ：监听器类型" + String.valueOf(listenerOwner.getClass()));
        } else {
            LogUtils.loggerDebug(TAG, "null ：监听器类型" + String.valueOf(listenerOwner.getClass()));
        }
        this.mStatusListener = statusChangeListener;
    }

    public OnAudioStatusChangeListener getStatusListener() {
        return mStatusListener;
    }

    public OnAudioStatusChangeListener getServiceStatusListener() {
        return mServiceStatusListener;
    }

    public void setServiceStatusListener(OnAudioStatusChangeListener mServiceStatusListener) {
        this.mServiceStatusListener = mServiceStatusListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing type extra yields -1, which the guard below treats as invalid; a missing
        // message yields null.
        final PlaybackStatusMessage message = (PlaybackStatusMessage) intent.getParcelableExtra(MESSAGE_KEY);
        final int type = intent.getIntExtra(MESSAGE_TYPE, -1);

        // These checks only log; the guard below is what decides whether handling goes on.
        if (mStatusListener == null) {
            LogUtils.loggerDebug(TAG, "listener == null");
        }
        if (type < 0) {
            LogUtils.loggerDebug(TAG, "type == null");
        }


        if (message == null) {
            LogUtils.loggerDebug(TAG, "message == null");
        }

        // A missing message or type ends handling here. Without a UI listener only status
        // messages continue, so the service listener still receives them.
        if (message == null || type < 0 || (mStatusListener == null && type != UPDATE_PLAYBACK_STATUS_KEY)) {
            return;
        }

        switch (type) {
            case UPDATE_PLAYBACK_STATUS_KEY:
                Log.i("PlayHelper", "start222234");
                updateStatus(message);
                break;
            case UPDATE_PLAYBACK_PROGRESS_KEY:
                updatePlayProgress(message);
                break;
            case UPDATE_PLAYBACK_BUFFERING_KEY:
                updateBuffering(message);
                break;
            case UPDATE_PLAYBACK_SEEK_KEY:
                updateSeek(message);
                break;
            default:
                break;
        }

    }

    /**
     * mStatusListener is not null here, because the guard in onReceive lets non-status types
     * through only when a UI listener is set; the same holds for the next two methods.
     */
    private void updateSeek(PlaybackStatusMessage message) {
        int currentposition = message.getPlayProgress();
        int total = message.getDuration();
        mStatusListener.onSeekComplete(message.getPlayPath(), currentposition, total);
    }

    private void updateBuffering(PlaybackStatusMessage message) {
        int percent = message.getBuffering();
        mStatusListener.onPlaybackBufferingUpdate(message.getPlayPath(), percent);
    }

    private void updatePlayProgress(PlaybackStatusMessage message) {
        int currentPosition = message.getPlayProgress();
        int duration = message.getDuration();
        mStatusListener.onPlayingProgressUpdate(message.getPlayPath(), currentPosition, duration);
    }

    private void updateStatus(PlaybackStatusMessage msg) {
        // status is an int code matched against MediaPlayerStatusEnum.mCode; duration and the
        // error fields are passed on only for the states switched on below.
        final int status = msg.getStatus();
        final int duration = msg.getDuration();

        final int error = msg.getError();
        final int error_extra = msg.getError_extra();

        final String link = msg.getPlayPath();

        MediaPlayerStatusEnum playerStatusEnum = null;

        // The scan checks every enum value without breaking, so if two values shared a code the
        // later one would win; a code that matches none leaves playerStatusEnum null and no
        // callback fires.
        for (MediaPlayerStatusEnum s : MediaPlayerStatusEnum.values()) {
            if (s.mCode == status) {
                playerStatusEnum = s;
            }
        }

        if (playerStatusEnum != null) {

            // Both listeners are null-checked because status messages pass the onReceive guard
            // even with no UI listener; in every case the UI listener is called before the service
            // listener.
            if (mStatusListener != null) {
                mStatusListener.onPlaybackStatusChanged(link, playerStatusEnum);
            }

            if (mServiceStatusListener != null) {
                mServiceStatusListener.onPlaybackStatusChanged(link, playerStatusEnum);
            }

            // After the generic change callback, PREPARED, PLAYBACKCOMPLETED and ERROR each get a
            // dedicated callback as well. Example: a PLAYBACKCOMPLETED message with duration
            // 180000 leads to onPlaybackStatusChanged(link, PLAYBACKCOMPLETED) and then
            // onPlaybackComplete(link, 180000). Every other state gets only the generic call.
            switch (playerStatusEnum) {
                case PREPARED:
                    if (mStatusListener != null) {
                        mStatusListener.onPlaybackPrepared(link, duration);
                    }
                    if (mServiceStatusListener != null) {
                        mServiceStatusListener.onPlaybackPrepared(link, duration);
                    }
                    break;
                case PLAYBACKCOMPLETED:
                    if (mStatusListener != null) {
                        mStatusListener.onPlaybackComplete(link, duration);
                    }
                    if (mServiceStatusListener != null) {
                        mServiceStatusListener.onPlaybackComplete(link, duration);
                    }
                    break;
                case ERROR:
                    if (mStatusListener != null) {
                        mStatusListener.onPlaybackError(link, error, error_extra);
                    }
                    if (mServiceStatusListener != null) {
                        mServiceStatusListener.onPlaybackError(link, error, error_extra);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 监听音乐播放状态更改
     */
    public interface OnAudioStatusChangeListener {
        /**
         * 当音频播放中发生错误时触发
         *
         * @param link     音频 url
         * @param what
         * @param extra
         */
        void onPlaybackError(String link, int what, int extra);

        /**
         * 当音频播放完毕时触发
         *
         * @param link     音频 url
         * @param duration 播放时长
         */
        void onPlaybackComplete(String link, int duration);

        /**
         * 当前播放拖动时触发
         *
         * @param link
         * @param currentPos
         * @param total
         */
        void onSeekComplete(String link, int currentPos, int total);

        /**
         * 当音频准备好之后触发
         *
         * @param link     音频 url
         * @param duration 播放时长
         */
        void onPlaybackPrepared(String link, int duration);

        /**
         * 播放缓冲加载更新触发
         *
         * @param link
         * @param percent
         */
        void onPlaybackBufferingUpdate(String link, int percent);

        /**
         * 当音频播放状态改变时触发
         *
         * @param link     音频 url
         * @param playerStatusEnum
         */
        void onPlaybackStatusChanged(String link, MediaPlayerStatusEnum playerStatusEnum);

        /**
         * 当前播放进度更新时触发
         *
         * @param link            音频 url
         * @param currentPosition 当前播放进度时间
         * @param totalTime       音频总时长
         */
        void onPlayingProgressUpdate(String link, int currentPosition, int totalTime);
    }

    /**
     * 播放状态变化事件消息
     */
    public static class PlaybackStatusMessage implements Parcelable {
        /**
         * Used by getParcelableExtra in onReceive to rebuild the message from the intent's parcel.
         */
        public static final Creator<PlaybackStatusMessage> CREATOR = new Creator<PlaybackStatusMessage>() {
            @Override
            public PlaybackStatusMessage createFromParcel(Parcel in) {
                return new PlaybackStatusMessage(in);
            }

            @Override
            public PlaybackStatusMessage[] newArray(int size) {
                return new PlaybackStatusMessage[size];
            }
        };

        /**
         * 当前正在播放音频的地址
         */
        String playPath;
        /**
         * Player state code, decoded in updateStatus; playProgress and duration feed the progress
         * and seek callbacks, and buffering feeds the buffering callback.
         */
        int status;
        int playProgress;
        int buffering;
        int duration;
        int error;
        int error_extra;

        public PlaybackStatusMessage() {
        }

        /**
         * Fields are read in the exact order writeToParcel writes them (playPath, status,
         * playProgress, buffering, duration, error, error_extra); a new field has to be added at
         * the same position in both methods, or every later field is read from the wrong slot.
         */
        protected PlaybackStatusMessage(Parcel in) {
            playPath = in.readString();
            status = in.readInt();
            playProgress = in.readInt();
            buffering = in.readInt();
            duration = in.readInt();
            error = in.readInt();
            error_extra = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(playPath);
            dest.writeInt(status);
            dest.writeInt(playProgress);
            dest.writeInt(buffering);
            dest.writeInt(duration);
            dest.writeInt(error);
            dest.writeInt(error_extra);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the message holds only a string and ints, with no file
            // descriptors.
            return 0;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPlayProgress() {
            return playProgress;
        }

        public void setPlayProgress(int playProgress) {
            this.playProgress = playProgress;
        }

        public int getBuffering() {
            return buffering;
        }

        public void setBuffering(int buffering) {
            this.buffering = buffering;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public int getError_extra() {
            return error_extra;
        }

        public void setError_extra(int error_extra) {
            this.error_extra = error_extra;
        }

        public String getPlayPath() {
            return playPath;
        }

        public void setPlayPath(String playPath) {
            this.playPath = playPath;
        }

        @Override
        public String toString() {
            return "PlaybackStatusMessage{" +
                    "playPath='" + playPath + '\'' +
                    ", status=" + status +
                    ", playProgress=" + playProgress +
                    ", buffering=" + buffering +
                    ", duration=" + duration +
                    ", error=" + error +
                    ", error_extra=" + error_extra +
                    '}';
        }
    }
}
