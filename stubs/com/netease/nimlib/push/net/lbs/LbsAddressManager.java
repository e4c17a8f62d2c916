// Stand-in for the NetEase IM SDK's com.netease.nimlib.push.net.lbs.LbsAddressManager (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its caller push.connect.LinkCache.checkLink, which asks it for
// the address family links must have (toAddressFamily) and keeps only IPv4 literals for kIPV4, only IPv6 literals for
// kIPV6 and every host otherwise. The family follows the app's IP version option, SDKOptions.ipProtocolVersion (the
// option QChatTokenRequest reads the same way): IPV4 and IPV6 ask for that family, ANY or no option for any.
package com.netease.nimlib.push.net.lbs;

import com.netease.nim.highavailable.HighAvailableLBSService;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.SDKOptions;

/** Which address family the configured IP version allows for links. */
public final class LbsAddressManager {

    private static final LbsAddressManager INSTANCE = new LbsAddressManager();

    private LbsAddressManager() {
    }

    public static LbsAddressManager getInstance() {
        return INSTANCE;
    }

    /** The address family of the app's IP version option: kIPV4, kIPV6, or kAny for ANY or no option. */
    public HighAvailableLBSService.AddressFamily toAddressFamily() {
        SDKOptions options = NimCore.getOptions();
        IPVersion version = options == null ? null : options.ipProtocolVersion;
        if (version == IPVersion.IPV4) {
            return HighAvailableLBSService.AddressFamily.kIPV4;
        }
        if (version == IPVersion.IPV6) {
            return HighAvailableLBSService.AddressFamily.kIPV6;
        }
        return HighAvailableLBSService.AddressFamily.kAny;
    }
}
