// Stand-in for the NetEase IM SDK's service interface com.netease.nimlib.sdk.msg.SystemMessageService (the system messages (friend and team requests); no registry
// serves it). Written from its one use in the tree: event2.RequestDispatcher registers it, under its simple name, with
// its implementation biz.service.SystemMessageServiceImpl and calls the methods it declares on that implementation. Nothing in the
// tree calls a method of it, so it declares none.
package com.netease.nimlib.sdk.msg;

/** The SDK service for the system messages (friend and team requests). */
public interface SystemMessageService {
}
