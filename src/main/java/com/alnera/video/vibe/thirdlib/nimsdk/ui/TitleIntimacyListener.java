/*
 * Callback for when intimacy banner info is bound or unbound.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.ui;

public interface TitleIntimacyListener {
    void onIntimacyBound(ChatTitleIntimacyView.BannerInfo info);
    void onIntimacyUnbound(ChatTitleIntimacyView.BannerInfo info);
}
