/*
 * Holds the deeplink type value that marks a banner link as a web page.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class CmsBannerInfoKt {
    public static final String DEEPLINK_TYPE_WEB = "web";
}
