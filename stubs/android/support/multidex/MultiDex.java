/* Stand-in for the support multidex library (android.support.multidex.MultiDex): install is a no-op, as all classes
 * are already on the class path (the real one fails under Robolectric). Not the maker's code. */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
