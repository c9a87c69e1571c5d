/*
 * Activity that inherits all its Weibo share-callback handling from the Umeng base class.
 */
package com.gallerix.imguider.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
