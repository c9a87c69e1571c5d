/*
 * Hosts the album details screen. It sets a layout whose frame receives an album details fragment,
 * and it wires that fragment to its presenter before the fragment is added.
 */
package com.gallerix.imguider.uiv2.album_details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class AlbumDetailsActivity extends BaseActivity {

    @Override
    public boolean isNeedSharedPart() {
        // Besides answering no, this call clears the inherited flags for the music view and the
        // audio service binding, so the flags change every time it is called.
        isNeedMusicView = false;
        isNeedBindAudioService = false;
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album_detail_layout);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void findViews() {
        // An empty bundle is passed, so the fragment gets none of this activity's intent extras.
        Bundle bundle = new Bundle();
        AlbumDetailsFragment albumDetailsFragment = AlbumDetailsFragment.newInstance(bundle);
        // Presenter and fragment refer to each other. The presenter is built with the fragment as
        // its view and is handed back through initPresenter before the commit, so the fragment
        // already holds it when the transaction runs.
        AlbumDetailsPresenter albumDetailsPresenter = new AlbumDetailsPresenter(albumDetailsFragment);
        albumDetailsFragment.initPresenter(albumDetailsPresenter);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.content_frame_myorder_act, albumDetailsFragment)
                .commit();
    }

    @Override
    public void initData() {
    }
}
