// Stand-in for Firebase remote config interop (com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber).
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(RolloutsState rolloutsState);
}
