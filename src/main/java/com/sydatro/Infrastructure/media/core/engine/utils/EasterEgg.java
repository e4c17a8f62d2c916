/*
 * Static switch that passes an on/off flag to native code.
 */
package com.sydatro.Infrastructure.media.core.engine.utils;

import app.marker.Marker;

import app.text.AppHelper;

public class EasterEgg implements Marker {

    static {
        System.loadLibrary(AppHelper.decode("liv(yra)_ty*vme"));
    }

    /**
     * Forwards the flag as is; the static block has already loaded the library.
     */
    public static void setEnabled(boolean enabled) {
        native_setEnabled(enabled);
    }

    private static native void native_setEnabled(boolean enabled);
}
