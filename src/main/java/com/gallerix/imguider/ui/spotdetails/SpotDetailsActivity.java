/*
 * Declares an activity built on BaseActivity's hook methods; apart from returning itself as its
 * context, its only effect is setting two base-class flags while answering isNeedSharedPart.
 */
package com.gallerix.imguider.ui.spotdetails;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseActivity;

public class SpotDetailsActivity extends BaseActivity {

  public static void startSpotDetailsActivity(Context context, String recordSetID, String flag,
      int uiType) {

  }

  @Override public boolean isNeedSharedPart() {
    // Sets inherited flags as a side effect, so they take their values whenever the base class
    // asks this question.
    isNeedBindAudioService = false;
    isNeedMusicView = true;
    return false;
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void initContentView(Bundle savedInstanceState) {

  }

  @Override public void setListener() {

  }

  @Override public void findViews() {

  }

  @Override public void initData() {

  }

}
