/*
 * Wraps one Agora audio effect manager in a final field so it can be passed as an object.
 */
package app.agora.rtc;

import io.agora.rtc2.IAudioEffectManager;

public final class AudioEffectHolder {
    public final IAudioEffectManager manager;

    public AudioEffectHolder(IAudioEffectManager iAudioEffectManager) {
        this.manager = iAudioEffectManager;
    }
}
