/* Stand-in for MagicWindow mLink (cn.magicwindow.MWConfiguration): the SDK settings, accepted and not used.
 * Not the maker's code. */
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {

    public MWConfiguration(Context context) {
    }

    public MWConfiguration setChannel(String channel) {
        return this;
    }

    public MWConfiguration setLogEnable(boolean enable) {
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        return this;
    }
}
