// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): Cocos2dxAudioFocusManager, which holds the audio focus for the engine.
// Written from the callers in this tree (shrunk names: field iZ = the GL view that holds focus,
// c1 = the focus listener, iZ(int) = pass a focus change to the engine). The holder's real type is
// the app's Cocos2dxGLSurfaceView; stand-ins may not depend on app code, so it is typed View here.
package org.cocos2dx.lib;

import android.media.AudioManager;
import android.view.View;

public final class Cocos2dxAudioFocusManager {

    /** The view that requested audio focus, or null. */
    public static View iZ;

    /** Listener handed to AudioManager when focus is requested or abandoned. */
    public static final AudioManager.OnAudioFocusChangeListener c1 = focusChange -> iZ(focusChange);

    private Cocos2dxAudioFocusManager() {
    }

    /** Passes an audio focus change to the engine; there is no native engine to receive it. */
    public static void iZ(int focusChange) {
    }
}
