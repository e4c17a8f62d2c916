// Stand-in for the NetEase IM SDK's encoder failure com.netease.nimlib.net.c.b.c (vendored SDK, shrunk name; the class
// is not in the tree and no registry serves it). Written from its one caller, push.net.b.b (the request encoder), which
// throws it, with a message naming the type, for a message it cannot encode.
package com.netease.nimlib.net.c.b;

/** A message that an encoder of the channel pipeline could not turn into bytes. */
public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
