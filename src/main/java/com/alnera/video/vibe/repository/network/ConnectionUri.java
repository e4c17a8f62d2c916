/*
 * Builds a URI-style string from three abstract parts: scheme, then the separator
 * AppHelper.removeMarkers returns for "://", then host and path.
 */
package com.alnera.video.vibe.repository.network;

import android.os.Parcelable;

import app.text.AppHelper;

public abstract class ConnectionUri implements Parcelable {
    public abstract String getPath();
    public abstract String getScheme();
    public abstract String getHost();

    @Override
    public String toString() {
        return getScheme() + AppHelper.removeMarkers("://") + getHost() + getPath();
    }
}
