/* Stand-in for Umeng share (com.umeng.socialize.media.WBShareCallBackActivity): the screen the Weibo app returns
 * a share result to. No Weibo app exists on this host and this stand-in's shares answer at once, so there is no
 * result to pass on: it finishes as soon as it is opened. Not the maker's code. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
