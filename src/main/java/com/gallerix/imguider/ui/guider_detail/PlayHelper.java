/*
 * Plays one network audio link through the hosting activity's AudioService and animates a play
 * icon to follow playback. The constructor registers the helper as the activity's play-status
 * listener. Those callbacks drive changePlayIconStatus, which starts a looping three-frame
 * animation or shows a still frame. setImg_play must be called before any callback or onPause,
 * because the icon is used without a null check.
 */
package com.gallerix.imguider.ui.guider_detail;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayHelper implements BaseActivity.OnTryListenStatusUpdate {

    private BaseActivity mBaseActivity;
    private ImageView img_play;

    public void setImg_play(ImageView img_play) {
        this.img_play = img_play;
    }

    public PlayHelper(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
        // The icon receives status updates only through this registration.
        this.mBaseActivity.setOnTryListenStatusListener(this);
    }


    public void playOrPause(String link) {
        if (link != null && mBaseActivity != null) {
            AudioService service = mBaseActivity.getAudioService();
            if (service != null) {
                AudioInfo info = new AudioInfo();
                info.setmForm(AudioInfo.AudioSourceFrom.NET);
                info.setmLink(link);
                List<AudioInfo> playList = new ArrayList<>();
                playList.add(info);
                // Replaces the whole play list with this one track at index 0; with no link, no
                // activity or no service yet, nothing happens.
                service.setPlayList(playList, 0);
            }
        }
    }

    /**
     * Resets the icon first, then stops the service only when it holds a track with a link.
     */
    public void onPause() {
        stopAnimate(img_play);
        stop();
    }

    private void stop() {
        if (mBaseActivity != null) {
            AudioService service = mBaseActivity.getAudioService();
            if (service != null && service.getAudioHelper().getmAudioInfo() != null) {
                String link = service.getAudioHelper().getmAudioInfo().getmLink();
                if (link != null) {
                    service.stop();
                }
            }
        }
    }


    public void changePlayIconStatus(boolean play, int progress) {
        if (play) {
            // Only a progress of zero or less starts the animation, so progress updates at a
            // positive position leave a running animation alone; start and stop callbacks pass -1.
            // For example, onPlayProgressUpdate with 0 restarts the animation, and with 1500 it
            // changes nothing.
            if (progress <= 0)
                animate(img_play);
        } else {
            stopAnimate(img_play);
        }
    }

    @Override
    public void onPlayComplete(String link) {
        changePlayIconStatus(false, -1);
    }

    @Override
    public void onPlayFailed(String link) {
        changePlayIconStatus(false, -1);
    }

    @Override
    public void onPlayStart(String link) {

        Log.i("PlayHelper", "start");
        changePlayIconStatus(true, -1);
    }

    @Override
    public void onPlayPaused(String link) {
        changePlayIconStatus(false, -1);
    }

    @Override
    public void onPlayProgressUpdate(String link, int progress, int duration) {
        Log.i("PlayHelper", progress + "     " + duration);
        changePlayIconStatus(true, progress);
    }

    private void animate(ImageView imageView) {
        // Each call builds a new drawable: three 500 ms frames that loop, one full cycle every 1.5
        // seconds.
        AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(mBaseActivity.getResources().getDrawable(R.drawable.ic_play_anwser1), 500);
        anim.addFrame(mBaseActivity.getResources().getDrawable(R.drawable.ic_play_anwser2), 500);
        anim.addFrame(mBaseActivity.getResources().getDrawable(R.drawable.ic_play_anwser3), 500);
        anim.setOneShot(false);
        imageView.setImageDrawable(anim);
        anim.start();
    }

    private void stopAnimate(ImageView imageView) {
        // The idle icon is the third animation frame.
        Drawable drawable = mBaseActivity.getResources().getDrawable(R.drawable.ic_play_anwser3);
        imageView.setImageDrawable(drawable);
    }
}
