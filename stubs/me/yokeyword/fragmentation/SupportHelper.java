/* Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportHelper): finds a fragment that
 * SupportActivityDelegate added, by the class-name tag it was given. Not the maker's code. */
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;

public class SupportHelper {
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        return fragmentClass.cast(fragmentManager.findFragmentByTag(fragmentClass.getName()));
    }
}
