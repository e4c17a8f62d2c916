// Stand-in for the NetEase IM SDK's implementation of sdk.settings.SettingsService (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its caller event2.RequestDispatcher, which makes one instance and calls the
// interface's methods on it; the interface declares none in this build (nothing in the tree calls one).
package com.netease.nimlib.biz.service;

import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.sdk.settings.SettingsService;

/** The SDK service for the account's settings. */
public class SettingsServiceImpl extends ServiceBase implements SettingsService {
    public SettingsServiceImpl() {
    }
}
