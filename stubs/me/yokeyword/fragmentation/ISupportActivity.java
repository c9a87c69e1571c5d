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

    /** The activity's own back fallback; the stand-in never calls it (the app's activities handle back themselves). */
    void onBackPressedSupport();
}
