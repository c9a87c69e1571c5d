/* Stand-in for MagicWindow mLink (cn.magicwindow.MagicWindowSDK): starting the SDK does nothing (no attribution
 * service is contacted). Not the maker's code. */
package cn.magicwindow;

public class MagicWindowSDK {

    private MagicWindowSDK() {
    }

    public static void initSDK(MWConfiguration config) {
    }
}
