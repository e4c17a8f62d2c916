// Stand-in for the NetEase IM SDK's NOS upload server list com.netease.nimlib.net.cache.lbs.ServerAddresses (vendored
// SDK; the class is not in the tree and no registry serves it; not the public sdk.ServerAddresses options class).
// Written from its caller NosAddressManager: it is built from the looked-up upload server IPs and the configured
// default link (either may be null), logs both counts, and asks getServers() for the servers to upload to. Its
// comments say the defaults are used when no IP is known, and both of its branches return getServers(), so the
// server list is the looked-up IPs when there are any, else the defaults.
package com.netease.nimlib.net.cache.lbs;

/** The NOS upload servers: the ones the LBS answer gave and the configured defaults. */
public class ServerAddresses {

    private final String[] ips;
    private final String[] defaultIps;

    public ServerAddresses(String[] ips, String[] defaultIps) {
        this.ips = ips;
        this.defaultIps = defaultIps;
    }

    /** The looked-up IPs when there are any, else the defaults (null when there are neither). */
    public String[] getServers() {
        return getIpCount() > 0 ? ips : defaultIps;
    }

    public int getIpCount() {
        return ips == null ? 0 : ips.length;
    }

    public int getDefaultIpCount() {
        return defaultIps == null ? 0 : defaultIps.length;
    }
}
