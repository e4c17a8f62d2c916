/*
 * Static one-line helpers over platform audio builders: one creates an audio-focus request builder
 * for a focus gain, the other asks an AudioTrack builder for low-latency performance.
 */
package app.audio2;

import android.media.AudioFocusRequest;
import android.media.AudioTrack;

public final class AudioFactory {

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
    public static void setLowLatencyMode(AudioTrack.Builder builder) {
        builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

}
