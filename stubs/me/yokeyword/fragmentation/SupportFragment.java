/* Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): a support Fragment with lazy init and a
 * per-container stack kept in the support FragmentManager's back stack. start() adds a fragment over this one in the
 * same container and hides this one; pop()/popChild() pop the back stack. Like the library, these are queued: the
 * FragmentManager carries them out on the next main-loop turn. onLazyInitView runs once per view, the first time the
 * fragment is visible (added, not hidden, user-visible hint set, and so are all its parents). Not the maker's code. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        dispatchVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    /** Called once, the first time this fragment's view is visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Adds toFragment over this fragment in this fragment's container, hides this one, and records it on the back stack. */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Pops the top entry of the stack this fragment is in. */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    /** Pops the top entry of this fragment's child stack. */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /** Adds the root of this fragment's child stack to containerId (as a back stack entry, like every start). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getChildFragmentManager().beginTransaction()
                .add(containerId, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** The most recently added child that is an ISupportFragment, or null. */
    public ISupportFragment getTopChildFragment() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** The child loaded or started with this class (fragments are tagged with their class name), or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    private void dispatchVisible() {
        if (!isAdded()) return;
        if (!mLazyInitDone && getView() != null && isVisibleInTree()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).dispatchVisible();
            }
        }
    }

    private boolean isVisibleInTree() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }
}
