// Stand-in for the NetEase IM SDK's IP version option com.netease.nimlib.push.net.lbs.IPVersion (vendored SDK; no
// registry serves it); written from its callers: SDKOptions / ServerAddresses.ipProtocolVersion, which QChatTokenRequest
// maps to its tag 1 (ANY 2, IPV6 1, otherwise 0) and StringUtil2 prints.
package com.netease.nimlib.push.net.lbs;

/** Which IP version the links use. */
public enum IPVersion {
    IPV4,
    IPV6,
    ANY
}
