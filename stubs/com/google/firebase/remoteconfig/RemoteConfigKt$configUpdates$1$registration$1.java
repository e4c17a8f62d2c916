// Stand-in for Firebase remote config (the config-update listener inside com.google.firebase.remoteconfig's
// configUpdates flow, named as the callers name it): it sends each update into the flow's channel.
package com.google.firebase.remoteconfig;

import kotlinx.coroutines.channels.ProducerScope;

public final class RemoteConfigKt$configUpdates$1$registration$1 {
    private RemoteConfigKt$configUpdates$1$registration$1() {
    }

    /** Sends [update] to the flow; an update after the flow closed is dropped. */
    public static void iZ(ProducerScope<? super ConfigUpdate> scope, ConfigUpdate update) {
        try {
            scope.offer(update);
        } catch (RuntimeException closed) {
            // the collector has gone
        }
    }
}
