/*
 * Gson fills a token, a reviewer flag and a path from JSON. The two String getters never pass on a
 * null field. Each one returns AppHelper.removeMarkers("") in its place, so callers can use the
 * result without a null check.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

public final class MidFeedBackPath {

    public static final int $stable = 8;

    @SerializedName("cproxy_token")
    private String cProxyToken;

    /**
     * A primitive boolean, so a missing key leaves it false and isReviewer needs no null guard.
     */
    @SerializedName("is_reviewer")
    private boolean isReviewer;

    private String path;

    /**
     * The null check reads the field once into a local, then returns either that local or the
     * fallback. The setter may still store null.
     */
    public final String getCProxyToken() {
        String cProxyToken = this.cProxyToken;
        if (cProxyToken == null) {
            return AppHelper.removeMarkers("");
        }
        return cProxyToken;
    }

    public final String getPath() {
        String path = this.path;
        if (path == null) {
            return AppHelper.removeMarkers("");
        }
        return path;
    }

    public final boolean isReviewer() {
        return this.isReviewer;
    }

    public final void setCProxyToken(String cProxyToken) {
        this.cProxyToken = cProxyToken;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setReviewer(boolean isReviewer) {
        this.isReviewer = isReviewer;
    }
}
