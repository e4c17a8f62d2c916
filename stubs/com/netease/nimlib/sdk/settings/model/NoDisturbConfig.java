// Stand-in for the NetEase IM SDK's public type com.netease.nimlib.sdk.settings.model.NoDisturbConfig (vendored SDK; no
// registry serves it); written from its callers: mixpush.service.MixPushServiceImpl and QChatPushServiceImpl return it
// from getPushNoDisturbConfig (a biz.NoDisturbConfigImpl). No caller reads it through this type, so it names no members.
package com.netease.nimlib.sdk.settings.model;

/** The push do-not-disturb setting as the SDK hands it out. */
public interface NoDisturbConfig {
}
