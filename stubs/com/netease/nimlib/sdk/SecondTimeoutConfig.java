// Stand-in for the NetEase IM SDK's option com.netease.nimlib.sdk.SecondTimeoutConfig (no registry serves it). Written
// from its one reader, report.ReportManager, which copies the SDK options into the login report: the option
// SDKOptions.secondTimeoutForSendMessage (a second, later timeout for a message send) goes in as toJson(), or null
// when the app set none. Nothing in the tree sets it or reads its parts, so it has none to write here.
package com.netease.nimlib.sdk;

import org.json.JSONObject;

/** The app's second-timeout setting for message sends. */
public class SecondTimeoutConfig {
    public SecondTimeoutConfig() {
    }

    /** The setting as the login report carries it. */
    public JSONObject toJson() {
        return new JSONObject();
    }
}
