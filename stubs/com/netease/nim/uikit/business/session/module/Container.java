// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.business.session.module.Container (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The chat session a screen's modules work in: its activity, peer or team id, type and proxy. */
public class Container {
    public final Activity activity;

    public final String sessionId;

    public final SessionTypeEnum sessionType;

    public final ModuleProxy proxy;

    public Container(Activity activity, String sessionId, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
