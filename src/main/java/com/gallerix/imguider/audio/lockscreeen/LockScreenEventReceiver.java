/*
 * Watches for the screen turning off and, when the right conditions hold, opens LockScreenActivity
 * over the keyguard. It acts only when its context is an AudioService that is playing, no lock
 * panel is already showing, and the current audio has type TYPE_RECORD.
 */
package com.gallerix.imguider.audio.lockscreeen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseApplication;

public class LockScreenEventReceiver extends BroadcastReceiver {

    private Context mContext ;

    public static LockScreenEventReceiver getLockScreenEventReceiver(Context context) {
        // A null context yields no receiver, so callers must check the result.
        return  context == null ? null : new LockScreenEventReceiver(context);
    }

    private LockScreenEventReceiver(Context context){
        mContext = context;
    }

    public void registerReceiver(){
        if(mContext != null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            mContext.registerReceiver(this,intentFilter);
        }
    }

    public void  unregisterReceiver(){
        if(mContext != null){
            mContext.unregisterReceiver(this);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){

            String action = intent.getAction();
            // The service is reached by casting the stored context, so a receiver built on any
            // other context ignores every broadcast.
            if(action == null || mContext == null || !(mContext instanceof AudioService)){
                return;
            }
            // LockScreenActivity sets this flag in onCreate, which stops repeated screen-off
            // events from stacking panels.
            if(BaseApplication.isLockScreenShowing){
                return;
            }
            AudioService service = (AudioService) mContext;
            if(!service.isPlaying()){
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)&&service.getAudioHelper().
                    getmAudioInfo().getType()==AudioInfo.TYPE_RECORD){
                Intent lcIntent = new Intent(mContext, LockScreenActivity.class);
                // Required because the activity is started from a service context rather than from
                // an activity.
                lcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(lcIntent);
            }

        }
    }
}
