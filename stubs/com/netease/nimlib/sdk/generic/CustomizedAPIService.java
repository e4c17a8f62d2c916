// Stand-in for the NetEase IM SDK's service interface com.netease.nimlib.sdk.generic.CustomizedAPIService (the app-defined server calls; no registry
// serves it). Written from its one use in the tree: event2.RequestDispatcher registers it, under its simple name, with
// its implementation biz.service.CustomizedAPIServiceImpl and calls the methods it declares on that implementation. Nothing in the
// tree calls a method of it, so it declares none.
package com.netease.nimlib.sdk.generic;

/** The SDK service for the app-defined server calls. */
public interface CustomizedAPIService {
}
