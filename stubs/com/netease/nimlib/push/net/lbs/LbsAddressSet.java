// Stand-in for the NetEase IM SDK's address list com.netease.nimlib.push.net.lbs.LbsAddressSet (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller chatroom.TraceAddressStore, which keeps one set per
// chat room: built with the room id, no default address, no list and 3 (new LbsAddressSet(roomId, null, null, 3)), then
// given the addresses a room token answer listed (setAddresses); each connect picks an address from it (pickAddress,
// the "host:port" the room link opens), and when a room link closes the set is released (release) and kept for the
// next connect. The picked address is tried up to the given number of times (one try per release) before the next
// address of the list is picked, round the list; with no list, the default address is picked.
package com.netease.nimlib.push.net.lbs;

/** The addresses of one key (a chat room), tried in turn. */
public class LbsAddressSet {
    private final String key;
    private final String defaultAddress;
    private final int triesPerAddress;
    private String[] addresses;
    private int index;
    private int tries;

    public LbsAddressSet(String key, String defaultAddress, String[] addresses, int triesPerAddress) {
        this.key = key;
        this.defaultAddress = defaultAddress;
        this.addresses = addresses;
        this.triesPerAddress = Math.max(1, triesPerAddress);
    }

    public String getKey() {
        return key;
    }

    public synchronized void setAddresses(String[] addresses) {
        this.addresses = addresses;
        this.index = 0;
        this.tries = 0;
    }

    /** The address to connect to now; the default address when the list is empty (null when there is none either). */
    public synchronized String pickAddress() {
        if (addresses == null || addresses.length == 0) {
            return defaultAddress;
        }
        return addresses[index % addresses.length];
    }

    /** The link to the picked address closed: counts a try, and moves to the next address after the last try. */
    public synchronized void release() {
        if (addresses == null || addresses.length == 0) {
            return;
        }
        tries++;
        if (tries >= triesPerAddress) {
            tries = 0;
            index = (index + 1) % addresses.length;
        }
    }
}
