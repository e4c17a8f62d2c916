// Stand-in for Firebase remote config ktx (the config-update listener inside com.google.firebase.remoteconfig.ktx's
// configUpdates flow, named as the callers name it): it sends each update into the flow's channel.
package com.google.firebase.remoteconfig.ktx;

import com.google.firebase.remoteconfig.ConfigUpdate;

import kotlinx.coroutines.channels.SendChannel;

public final class RemoteConfigKt$configUpdates$1$registration$1 {
    private RemoteConfigKt$configUpdates$1$registration$1() {
    }

    /** Sends [update] to the flow's channel (the scope the caller passes); dropped after the flow closed. */
    @SuppressWarnings("unchecked")
    public static void iZ(Object scope, ConfigUpdate update) {
        if (scope instanceof SendChannel) {
            try {
                ((SendChannel<Object>) scope).offer(update);
            } catch (RuntimeException closed) {
                // the collector has gone
            }
        }
    }
}
