package com.gallerix.imguider.ui.ask_ques_page;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * DialogFragment base of the app's full-screen dialogs (subclasses build the Dialog in
 * onCreateDialog). Adds a show that is safe to call after the host saved its state.
 */
public class BaseFragmentDialog extends DialogFragment {

    /**
     * Shows normally while the host is resumed; otherwise commits allowing state loss, so a call
     * arriving after onSaveInstanceState doesn't throw (the dialog is then not restored).
     */
    public void show(FragmentManager manager, String tag, boolean isResumed) {
        if (isResumed) {
            show(manager, tag);
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
