/*
 * Hosts GuiderDetailFragment in a full-page frame and, from Lollipop on, opens and closes it with
 * a circular reveal centred on the "x" and "y" intent extras. The opening reveal grows the content
 * from radius 0 to its diagonal. Pressing back runs the reverse, whose end listener hides the
 * content and finishes the activity. The intent extras are also handed to the fragment as its
 * arguments, and page timing is reported to MobclickAgent in onResume, onPause and onStop.
 */
package com.gallerix.imguider.ui.guider_detail;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class GuiderDetailActivity extends BaseActivity implements GuiderDetailContrat.View {


    /**
     * Reveal centre in content pixels. A 0 in either coordinate means no animation on opening or
     * closing.
     */
    int mX;
    int mY;

    View content;
    private GuiderDetailFragment fragment;

    @Override
    public boolean isNeedSharedPart() {
        isNeedBindAudioService = true;
        isNeedMusicView = true;
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.base_page);
        content = findViewById(R.id.content_frame);
        // Posted so it runs after the frame has been laid out; createRevealAnimator reads the
        // frame's width and height, which are 0 before layout.
        content.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mX = getIntent().getIntExtra("x", 0);
                    mY = getIntent().getIntExtra("y", 0);
                    // Both values must be nonzero, so x=0 and y=500 skips the reveal even though 0
                    // is a valid coordinate.
                    if (mX != 0 && mY != 0) {
                        Animator animator = createRevealAnimator(false, mX, mY);
                        animator.start();
                    }
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator createRevealAnimator(boolean reversed, int x, int y) {
        // The diagonal is a radius large enough to cover the whole view from any centre inside it;
        // a 1080 by 1920 frame gives about 2203.
        float hypot = (float) Math.hypot(content.getHeight(), content.getWidth());
        float start = reversed ? hypot : 0;
        float end = reversed ? 0 : hypot;
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(content, x,
                y, start, end);
        revealAnimator.setDuration(800);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only the closing animation gets the listener, so only it hides the content and finishes
        // the activity when it ends.
        if (reversed) {
            revealAnimator.addListener(animatorListener);
        }
        return revealAnimator;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        findViewById(R.id.content_frame).setBackgroundColor(ContextCompat.getColor(this, R.color.divider_gray));
        fragment = new GuiderDetailFragment();
        // The activity's extras become the fragment's arguments, including the "guiderid" that the
        // fragment's initData reads.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().
                replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter(GuiderDetailContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hidden before finishing, so the content stays invisible once the circle has shrunk
            // to radius 0.
            content.setVisibility(View.INVISIBLE);
            finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public static void startActivity(Context context) {
        // Adds no extras, so no reveal runs and the fragment receives no "guiderid".
        Intent intent = new Intent(context, GuiderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity so the reverse reveal can play before closing; the
        // default back handling is not called.
        finishActivity();
    }

    public void finishActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same test as on opening: without a recorded centre, the activity finishes at once.
            if (mX != 0 && mY != 0) {
                Animator animator = createRevealAnimator(true, mX, mY);
                animator.start();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The "guider_detail" page timing starts here and ends in onStop, while the session pause
        // is reported in onPause.
        MobclickAgent.onPageStart("guider_detail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("guider_detail");
    }
}
