/*
 * Hosts the user-notes fragment in a QuickActivity without the shared part. The launch bundle is
 * not passed on, because the fragment reads its text from this activity's intent.
 */
package com.gallerix.imguider.uiv2.ticket.user_notes;

import android.content.Context;
import android.os.Bundle;

import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.base.QuickActivity;

public class UserNotesActivity extends QuickActivity {


    @Override
    public BaseFragment getFragment(Bundle bundle) {
        return UserNotesFragment.newInstance();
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
