/* Stand-in for the support multidex library (android.support.multidex.MultiDexApplication): a plain Application;
 * on the JVM all classes are on one class path, so there are no secondary dex files to install.
 * Not the maker's code. */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
