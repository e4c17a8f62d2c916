package com.netease.nimlib.push.net.lbs;

import android.util.Pair;

import java.net.InetSocketAddress;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's internal link address (com.netease.nimlib.push.net.lbs.LbsLink), which the
 * vendored connect, LBS-cache and report classes use but no file of the tree holds. One link is one server
 * address ("host:port", as the LBS response and the link caches hand it over, or host and port apart) with
 * the state the connect path keeps on it: its link type, the socket address once resolved, the connect
 * timeouts and the marks the caches set. No address is built in here: a link is only what its caller gives.
 */
public class LbsLink {

    /**
     * Where a link came from or how it is reached; the key names the link list of an LBS response ("link", "weblink",
     * "quiclink", as push.connect.LinkCache reads them). Direct-connect links are plain sockets whose connect the
     * channel pipeline finishes itself; the others (WebSocket, QUIC) report through their own transport.
     */
    public enum LinkType {
        /** The default link cache's links (DefaultLinkCache): WebSocket links, listed under "weblink". */
        DEFAULT("weblink", "WebSocket", false),
        PRIMARY("link", "TCP", true),
        BACKUP("link", "TCP", true),
        ALTERNATE("link", "TCP", true),
        LBS("lbs", "TCP", true),
        DOMAIN("link", "TCP", true),
        TCP("link", "TCP", true),
        WEBSOCKET("weblink", "WebSocket", false),
        QUIC("quiclink", "QUIC", false),
        NONE("", "", true);

        private final String key;
        private final String protocol;
        private final boolean directConnect;

        LinkType(String key, String protocol, boolean directConnect) {
            this.key = key;
            this.protocol = protocol;
            this.directConnect = directConnect;
        }

        /** The name of this type's address list in the "common" object of an LBS response. */
        public String getKey() {
            return key;
        }

        /** The transport protocol that a link of this type connects with (reported as the operation type). */
        public String getProtocol() {
            return protocol;
        }

        /** True when the link is a plain socket connect that the channel pipeline finishes itself. */
        public boolean isDirectConnect() {
            return directConnect;
        }
    }

    /** The IP protocol version preferred for links. */
    public enum Protocol {
        V04, V06
    }

    public final String host;
    public final String address;
    public final int port;

    /** A link made from an address is a plain TCP link until a link cache gives it its own type. */
    private LinkType linkType = LinkType.TCP;
    private InetSocketAddress socketAddress;
    private long timeout;
    private long successTimeout;
    private long resolveTimeout;
    private boolean active;
    private boolean marked;
    private String abTestSetting;
    private boolean redirect;
    private long startTime;
    private long endTime;
    private String linkDetail;
    private String addressDetail;
    private Pair<List<String>, List<String>> addressPair;

    /** A link from an address "host:port" ("[v6 address]:port" for IPv6); without a port the port is 0. */
    public LbsLink(String hostAndPort) {
        String h = hostAndPort == null ? "" : hostAndPort.trim();
        int p = 0;
        int colon = h.lastIndexOf(':');
        if (colon > 0 && h.indexOf(':') == colon || colon > 0 && h.startsWith("[")) {
            try {
                p = Integer.parseInt(h.substring(colon + 1).trim());
                h = h.substring(0, colon);
            } catch (NumberFormatException e) {
                p = 0;
            }
        }
        if (h.startsWith("[") && h.endsWith("]")) {
            h = h.substring(1, h.length() - 1);
        }
        this.host = h;
        this.address = h;
        this.port = p;
    }

    public LbsLink(String host, int port) {
        this.host = host;
        this.address = host;
        this.port = port;
    }

    /** "host:port", the form the reports carry as ip_port. */
    public String getAddress() {
        return host + ":" + port;
    }

    /** The link's address "host:port" as the link lists print it. */
    public String getUrl() {
        return getAddress();
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public LinkType getType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public InetSocketAddress getSocketAddress() {
        return socketAddress;
    }

    public void setSocketAddress(InetSocketAddress socketAddress) {
        this.socketAddress = socketAddress;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getSuccessTimeout() {
        return successTimeout;
    }

    public void setSuccessTimeout(long successTimeout) {
        this.successTimeout = successTimeout;
    }

    public boolean hasResolveTimeout() {
        return resolveTimeout > 0;
    }

    public long getResolveTimeout() {
        return resolveTimeout;
    }

    public void setResolveTimeout(long resolveTimeout) {
        this.resolveTimeout = resolveTimeout;
    }

    /** Set by the quick-connect link cache on the link it hands out. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** True for a link that the quick-connect link cache handed out. */
    public boolean isQuickConnect() {
        return active;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public String getAbTestSetting() {
        return abTestSetting;
    }

    public void setAbTestSetting(String abTestSetting) {
        this.abTestSetting = abTestSetting;
    }

    /** A link that can be connected: it has a host and a port. */
    public boolean isAvailable() {
        return host != null && !host.isEmpty() && port > 0;
    }

    /** True for a link that a redirect handed over; its own start and end times then span the attempt. */
    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Time from start to end of this link's attempt; 0 until both are set. */
    public long getElapsedTime() {
        return startTime > 0 && endTime >= startTime ? endTime - startTime : 0;
    }

    public String getLinkDetail() {
        return linkDetail;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    /** The detail set on the link, else the resolved IPv4 and IPv6 addresses of its host, if resolved. */
    public String getAddressDetail() {
        if (addressDetail == null && addressPair != null) {
            return "ipv4=" + addressPair.first + ",ipv6=" + addressPair.second;
        }
        return addressDetail;
    }

    /** The IPv4 and IPv6 addresses (first, second) that a dual-stack lookup of the host gave. */
    public Pair<List<String>, List<String>> getAddressPair() {
        return addressPair;
    }

    public void setAddressPair(Pair<List<String>, List<String>> addressPair) {
        this.addressPair = addressPair;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /** Same server: same host and port. */
    public boolean matches(LbsLink other) {
        return other != null && port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    public boolean isSameLink(LbsLink other) {
        return matches(other);
    }

    public static String describe(LbsLink link) {
        return link == null ? "null" : link.toString();
    }

    public static String toLogString(LbsLink link) {
        return link == null ? "null" : link.getLinkType() + " " + link.getAddress();
    }

    @Override
    public String toString() {
        return "LbsLink{" + host + ":" + port + ", type=" + linkType + ", timeout=" + timeout
                + (socketAddress == null ? "" : ", socket=" + socketAddress) + "}";
    }
}
