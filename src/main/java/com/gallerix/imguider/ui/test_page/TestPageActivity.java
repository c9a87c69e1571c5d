/*
 * Shows a test layout with two tappable views. The activity is its own click listener: the ask
 * view opens AskGuiderActivity with a null argument, and the share view opens a bottom-sheet
 * dialog built by ShareDialog. That dialog is kept in a field and reused on later taps.
 */
package com.gallerix.imguider.ui.test_page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.ui.ask_guider.AskGuiderActivity;
import com.gallerix.imguider.weight.ShareDialog;

public class TestPageActivity extends BaseActivity implements View.OnClickListener {

  private Dialog dialog;

  @Override public boolean isNeedSharedPart() {
    return false;
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_test_page);
  }

  @Override public void setListener() {

  }

  @Override public void findViews() {
    findViewById(R.id.tv_share).setOnClickListener(this);
    findViewById(R.id.tv_ask).setOnClickListener(this);
  }

  @Override public void initData() {

  }

  /**
   * Starts this activity with no extras.
   */
  public static void startMyOrderActivity(Context context) {
    Intent intent = new Intent(context, TestPageActivity.class);
    context.startActivity(intent);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_ask:
        AskGuiderActivity.startActivity(this, null);
        break;
      case R.id.tv_share:
        // Only the first tap builds a ShareDialog and keeps its bottom sheet. Later taps show the
        // same Dialog again rather than creating another.
        if (dialog == null) {
          ShareDialog shareDialog = new ShareDialog(TestPageActivity.this);
          dialog = shareDialog.getBottomSheetDialog();
          dialog.show();
        } else {
          dialog.show();
        }

        break;
    }
  }
}
