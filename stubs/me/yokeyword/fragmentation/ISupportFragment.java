/* Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportFragment): what the activity delegate asks of a
 * fragment it dispatches back presses to. Not the maker's code. */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** Returns true when the fragment has consumed the back press. */
    boolean onBackPressedSupport();
}
