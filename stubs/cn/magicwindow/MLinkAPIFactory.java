/* Stand-in for MagicWindow mLink (cn.magicwindow.MLinkAPIFactory): hands out the one MLinkAPI of the process.
 * Not the maker's code. */
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    private MLinkAPIFactory() {
    }

    public static MLinkAPI createAPI(Context context) {
        return MLinkAPI.get(context);
    }
}
