// Stand-in for the NetEase IM SDK's implementation of sdk.test.MockTestService (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and calls the
// interface's methods on it; the interface declares none in this build (nothing in the tree calls one).
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.sdk.test.MockTestService;

/** The SDK service for the SDK's test hooks. */
public class MockTestServiceImpl extends ServiceBase implements MockTestService {
    public MockTestServiceImpl() {
    }
}
