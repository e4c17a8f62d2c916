// Stand-in for the NetEase IM SDK's service interface com.netease.nimlib.sdk.redpacket.RedPacketService (the red packet calls; no registry
// serves it). Written from its one use in the tree: event2.RequestDispatcher registers it, under its simple name, with
// its implementation biz.service.RedPacketServiceImpl and calls the methods it declares on that implementation. Nothing in the
// tree calls a method of it, so it declares none.
package com.netease.nimlib.sdk.redpacket;

/** The SDK service for the red packet calls. */
public interface RedPacketService {
}
