/*
 * Wraps the single call Cocos2dxAudioFocusManager.iZ(0) as a Runnable, so it can be handed to a
 * thread or handler.
 */
package audiofocus;

import org.cocos2dx.lib.Cocos2dxAudioFocusManager;

public final class AudioFocusRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Cocos2dxAudioFocusManager.iZ(0);
    }
}
