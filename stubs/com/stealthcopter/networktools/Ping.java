/* Stand-in for Android Network Tools (com.stealthcopter.networktools.Ping): one real reachability check of a host
 * with InetAddress.isReachable (ICMP where allowed, else a TCP echo connect) within the time-out, reported as a
 * PingResult with a ping-style text. Blocks the calling thread, like the library's doPing. Not the maker's code. */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public class Ping {
    private final String mAddress;
    private int mTimeOutMillis = 1000;

    private Ping(String address) {
        mAddress = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        mTimeOutMillis = timeOutMillis;
        return this;
    }

    /** @throws UnknownHostException when the name does not resolve */
    public PingResult doPing() throws UnknownHostException {
        InetAddress address = InetAddress.getByName(mAddress);
        long start = System.nanoTime();
        boolean reachable;
        try {
            reachable = address.isReachable(mTimeOutMillis);
        } catch (IOException e) {
            reachable = false;
        }
        float millis = (System.nanoTime() - start) / 1000000f;
        String ip = address.getHostAddress();
        String reply = reachable
                ? String.format(Locale.US, "reply from %s: time=%.1f ms", ip, millis)
                : String.format(Locale.US, "no reply from %s within %d ms", ip, mTimeOutMillis);
        return new PingResult(reachable, "PING " + mAddress + " (" + ip + ")\n" + reply + "\n");
    }
}
