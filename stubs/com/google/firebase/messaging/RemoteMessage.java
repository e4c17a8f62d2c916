// Stand-in for Firebase messaging (com.google.firebase.messaging.RemoteMessage): a push message's data.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    @Override
    public String toString() {
        return "RemoteMessage" + bundle;
    }
}
