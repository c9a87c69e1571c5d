/* Stand-in for MagicWindow mLink (cn.magicwindow.MagicWindowSDK): keeps the configuration it is started with
 * (no attribution service is contacted). Not the maker's code. */
package cn.magicwindow;

public class MagicWindowSDK {

    /** The configuration given to initSDK, for a test to read back. */
    public static volatile MWConfiguration configuration;

    private MagicWindowSDK() {
    }

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
