// Stand-in for com.netease.nim.highavailable.HighAvailableLBSService of the IM SDK's native high-availability (LBS)
// library (not in the tree; no registry serves it). Written from its caller push.connect.LinkCache.checkLink, which
// only compares the library's address family constants: kIPV4 (only IPv4 literals pass), kIPV6 (only IPv6 literals
// pass) and any other family (every host passes); nimlib.push.net.lbs.LbsAddressManager gives the family the app's
// IP version option asks for. The tree names no third constant; kAny is that "any other family" (IPVersion.ANY).
package com.netease.nim.highavailable;

/** The LBS service of the high-availability library; here only its address families. */
public final class HighAvailableLBSService {

    private HighAvailableLBSService() {
    }

    /** The IP family a link's address must have. */
    public enum AddressFamily {
        kIPV4,
        kIPV6,
        kAny
    }
}
