/* Stand-in for MagicWindow mLink (cn.magicwindow.mlink.MLinkCallback): what the app runs for a routed link:
 * the link's query parameters, the link and a context. Not the maker's code. */
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
