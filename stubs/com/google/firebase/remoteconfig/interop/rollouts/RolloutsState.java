// Stand-in for Firebase remote config interop (com.google.firebase.remoteconfig.interop.rollouts.RolloutsState):
// only used as a type by the code.
package com.google.firebase.remoteconfig.interop.rollouts;

public abstract class RolloutsState {
}
