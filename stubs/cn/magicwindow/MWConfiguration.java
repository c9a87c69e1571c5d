/* Stand-in for MagicWindow mLink (cn.magicwindow.MWConfiguration): the SDK settings, kept as given.
 * Not the maker's code. */
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {
    private final Context mContext;
    private String mChannel;
    private boolean mLogEnable;
    private boolean mDebugModel;

    public MWConfiguration(Context context) {
        mContext = context;
    }

    public MWConfiguration setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    public MWConfiguration setLogEnable(boolean enable) {
        mLogEnable = enable;
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        mDebugModel = debug;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public String getChannel() {
        return mChannel;
    }

    public boolean isLogEnable() {
        return mLogEnable;
    }

    public boolean isDebugModel() {
        return mDebugModel;
    }
}
