/* Stand-in for Fragmentation (me.yokeyword.fragmentation.anim.FragmentAnimator): the transition animation setting
 * held by the activity delegate. The stand-in's transactions run without animations. Not the maker's code. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
