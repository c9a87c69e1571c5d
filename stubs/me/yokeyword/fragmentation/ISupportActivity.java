/* Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportActivity): the host activity contract, backed by a
 * SupportActivityDelegate. Not the maker's code. */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    /** Called by SupportActivityDelegate.onBackPressed when no fragment consumed the back press. */
    void onBackPressedSupport();
}
