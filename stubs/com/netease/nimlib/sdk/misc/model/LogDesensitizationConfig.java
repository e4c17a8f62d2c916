// Stand-in for the NetEase IM SDK's public option com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig (no
// registry serves it); written from its callers: SDKOptions.logDesensitizationConfig, read by LogDesensitizationHelper,
// NosUrlUtil, NosUrlRewriter and HttpRequests before they log a URL.
package com.netease.nimlib.sdk.misc.model;

import java.io.Serializable;

/** What the SDK's logs leave out. */
public class LogDesensitizationConfig implements Serializable {
    private boolean hideDownloadUrl;

    public LogDesensitizationConfig() {
    }

    public LogDesensitizationConfig(boolean hideDownloadUrl) {
        this.hideDownloadUrl = hideDownloadUrl;
    }

    /** True when download URLs are left out of the logs. */
    public boolean isHideDownloadUrl() {
        return hideDownloadUrl;
    }

    public void setHideDownloadUrl(boolean hideDownloadUrl) {
        this.hideDownloadUrl = hideDownloadUrl;
    }
}
