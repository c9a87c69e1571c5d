/*
 * Hosts the comment editor: QuickActivity takes its content from getFragment, which builds an
 * AlbumCommentEditFragment, and this screen has no shared part and no views or listeners of its
 * own.
 */
package com.gallerix.imguider.uiv2.album_edit_comment;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class AlbumCommentEditActivity extends QuickActivity {

    @Override
    public BaseFragment getFragment(Bundle args) {
        // The arguments pass through unchanged, but the fragment reads its inputs from this
        // activity's intent.
        return AlbumCommentEditFragment.newInstance(args);
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {

    }
}
