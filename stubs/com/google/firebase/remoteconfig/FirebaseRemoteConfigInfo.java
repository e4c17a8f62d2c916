// Stand-in for Firebase remote config (com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;

    FirebaseRemoteConfigInfo(long fetchTimeMillis) {
        this.fetchTimeMillis = fetchTimeMillis;
    }

    /** When the last successful fetch finished, or -1 before any. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
