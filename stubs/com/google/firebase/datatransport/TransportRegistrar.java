// Stand-in for Firebase datatransport (com.google.firebase.datatransport.TransportRegistrar): events are not
// sent to any server here; its component factories (shrunk names kept as the callers use them) make no
// transport.
package com.google.firebase.datatransport;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    /** Takes a com.google.firebase.components.ComponentContainer; no transport factory. */
    public static Object iZ(Object componentContainer) {
        return null;
    }

    /** Takes a com.google.firebase.components.ComponentContainer; no transport factory. */
    public static Object c1(Object componentContainer) {
        return null;
    }

    /** Takes a com.google.firebase.components.ComponentContainer; no transport factory. */
    public static Object c3(Object componentContainer) {
        return null;
    }
}
