/*
 * Activity base that shows a fixed layout and, in initData, asks the subclass for a fragment and
 * places it into that layout's frame.
 */
package com.gallerix.imguider.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;

public abstract class QuickActivity extends BaseActivity {

    BaseFragment fragment;

    //从写父类方法 ， 在这个方法中添加Root视图
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_layout);
    }



    @Override
    public void initData() {
        Bundle bundle;

        bundle = new Bundle();
        // The subclass receives a new, empty Bundle on every call.
        fragment = getFragment(bundle);

        FragmentManager fragadm = getSupportFragmentManager();
        // replace removes any fragment already in the frame, so a repeated initData does not stack
        // fragments; commit schedules the change rather than running it at once.
        fragadm.beginTransaction().replace(R.id.content_frame_quick_act, fragment).commit();
    }

    //让子类实现需要进入的BaseFragment
    public abstract BaseFragment getFragment(Bundle bundle);

}
