/*
 * Launches and hosts the comment list. The static starter puts the line ID under LINE_ID_KEY and
 * the type under "type". initData passes the whole extras bundle to UserCommentFragment, which it
 * places in frame_container.
 */
package com.gallerix.imguider.ui.user_comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class UserCommentsActivity extends BaseActivity {

  private UserCommentFragment mFragment;
  /**
   * The fragment reads its arguments with this same key, so changing it breaks both sides.
   */
  public static final String LINE_ID_KEY = "lineid";

  public static void startUserCommentActivity(Context context, String line_id, int type) {
    // Returns without starting anything when the context or line ID is null.
    if (context == null || line_id == null) return;

    Intent i = new Intent(context, UserCommentsActivity.class);
    i.putExtra(UserCommentsActivity.LINE_ID_KEY, line_id);
    i.putExtra("type", type);
    context.startActivity(i);
  }

  @Override public boolean isNeedSharedPart() {
    return true;
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_user_commits_layout);
  }

  @Override public void setListener() {

  }

  @Override public void findViews() {

  }

  @Override public void initData() {

    // Passing the extras unchanged means the fragment sees exactly the keys written by
    // startUserCommentActivity.
    mFragment = UserCommentFragment.newFragInstance(getIntent().getExtras());
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Replace leaves the container holding only this fragment.
    fragmentManager.beginTransaction().replace(R.id.frame_container, mFragment).commit();
  }
}
