/* Stand-in for Android Network Tools (com.stealthcopter.networktools.ping.PingResult): the outcome of one ping,
 * e.g. fullString "PING host (1.2.3.4)\nreply from 1.2.3.4: time=12.3 ms\n" or "...\nno reply from 1.2.3.4 within
 * 1000 ms\n". Not the maker's code. */
package com.stealthcopter.networktools.ping;

public class PingResult {
    public boolean isReachable;
    public String fullString;

    public PingResult(boolean isReachable, String fullString) {
        this.isReachable = isReachable;
        this.fullString = fullString;
    }
}
