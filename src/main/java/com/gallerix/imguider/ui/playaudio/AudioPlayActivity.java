/*
 * Hosts one fragment, picked by the integer extra under UI_TYPE_KEY. Value 0 installs
 * CityTourAPFragment with a CityTourAPFPresenter, value 1 installs AttractionAPFragment with an
 * AttractionAPFPresenter, and any other value installs nothing. initData builds from the launching
 * intent. onNewIntent only stores the new intent and raises a flag, so the rebuild happens later
 * in onResumeFragments. Location permission results are passed to the first fragment in the
 * manager, and the lifecycle callbacks report the "play" page to MobclickAgent.
 */
package com.gallerix.imguider.ui.playaudio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.ui.playaudio.attraction.AttractionAPFPresenter;
import com.gallerix.imguider.ui.playaudio.attraction.AttractionAPFragment;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFPresenter;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFragment;
import com.gallerix.imguider.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

public class AudioPlayActivity extends BaseActivity {

    /**
     * Results with any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Extra keys written by startAudioPlayActivity. Of these, this activity itself reads only
     * UI_TYPE_KEY.
     */
    public static final String RECORDSET_ID_INTENT_KEY = "recordset_id_intent_key";

    public static final String ORIGINAL_SOURCE_START = "original_source_start";

    public static final String NEW_SOURCE_START = "new_source_start";

    public static final String NEW_START_INTENT_KEY = "new_start_intent_key";

    public static final String UI_TYPE_KEY = "ui_type_key";

    private FragmentManager mFragmentManager;

    private Toolbar mToolbar;

    /**
     * Set by onNewIntent and cleared only after a fragment has been installed.
     */
    private boolean isNewIntentComing = false;

    private Intent mNewIntent = null;


    /**
     * Returns without starting anything when the context or its package name is null. Otherwise it
     * puts source, startFlag and uiType into the intent as extras.
     */
    public static void startAudioPlayActivity(Context mContext, String source,
                                              String startFlag, int uiType) {


        if (mContext == null || mContext.getPackageName() == null) {
            return;
        }

        Intent intent = new Intent(mContext, AudioPlayActivity.class);
        intent.putExtra(RECORDSET_ID_INTENT_KEY, source);
        intent.putExtra(NEW_START_INTENT_KEY, startFlag);
        intent.putExtra(UI_TYPE_KEY, uiType);
        mContext.startActivity(intent);
    }

    @Override
    public boolean isNeedSharedPart() {
        // Sets the inherited flags isNeedBindAudioService to false and isNeedMusicView to true,
        // then answers false.
        isNeedBindAudioService = false;
        isNeedMusicView = true;
        return false;
    }

    @Override
    public Context getContext() {
        return AudioPlayActivity.this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audioplay);
    }

    @Override
    public void setListener() {
    }


    @Override
    public void findViews() {
    }

    @Override
    public void initData() {

        // Kept in mNewIntent so that getNewIntent returns the intent the current fragment was
        // built from.
        mNewIntent = getIntent();

        initDataWithIntent(mNewIntent);

    }


    private void initDataWithIntent(Intent intent) {
        AudioPlayFragment newFragment = null;

        if (intent != null) {
            // A missing extra defaults to 0, which selects the city-tour fragment and presenter.
            int typeFlag = intent.getIntExtra(UI_TYPE_KEY, 0);

            AudioPlayFragmentPresenter fragmentPresenter = null;
            if (typeFlag == 0) {
                newFragment = CityTourAPFragment.newFragInstance(null);
                fragmentPresenter = new CityTourAPFPresenter((CityTourAPFragment) newFragment);
            } else if (typeFlag == 1) {
                newFragment = AttractionAPFragment.newFragInstance(null);
                fragmentPresenter = new AttractionAPFPresenter((AttractionAPFragment) newFragment);
            }

            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }

            if (newFragment != null) {
                // commitAllowingStateLoss lets the replace go through even after state has been
                // saved. Because the commit runs asynchronously, initPresenter below attaches the
                // presenter before the fragment's own lifecycle callbacks run.
                mFragmentManager.beginTransaction().replace(R.id.content_frame_ap_act,
                        newFragment).commitAllowingStateLoss();
                newFragment.initPresenter(fragmentPresenter);
                // When the type is neither 0 nor 1 (for example, 2), newFragment stays null and
                // the flag is not cleared. Every later onResumeFragments call then retries the
                // same intent.
                isNewIntentComing = false;
            }

        }


    }

    public Intent getNewIntent() {
        return mNewIntent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the launching intent; only mNewIntent is replaced. The
        // fragment is rebuilt in onResumeFragments, where fragments are resumed.
        mNewIntent = intent;
        isNewIntentComing = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (isNewIntentComing) {
            initDataWithIntent(mNewIntent);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onStop, and onResume with onPause.
        MobclickAgent.onResume(this);

        MobclickAgent.onPageStart("play");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("play");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Granted reports true to the fragment, and any other outcome reports false.
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest
                    .permission.ACCESS_FINE_LOCATION)) {
                try {
                    // Takes the first fragment as the AudioPlayFragment. An empty list, a
                    // different fragment type or a null manager raises an exception that is
                    // printed, and the result is dropped.
                    AudioPlayFragment fragment = (AudioPlayFragment) mFragmentManager.getFragments()
                            .get(0);
                    fragment.onPermissionResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    AudioPlayFragment fragment = (AudioPlayFragment) mFragmentManager.getFragments()
                            .get(0);
                    fragment.onPermissionResult(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
