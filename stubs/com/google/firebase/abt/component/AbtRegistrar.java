// Stand-in for Firebase A/B testing (com.google.firebase.abt.component.AbtRegistrar): A/B testing is not
// available here; its component factory (shrunk name kept as the callers use it) makes no component.
package com.google.firebase.abt.component;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    /** Takes a com.google.firebase.components.ComponentContainer; there is no A/B testing component. */
    public static Object iZ(Object componentContainer) {
        return null;
    }
}
