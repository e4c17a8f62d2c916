package playback;

import android.media.AudioManager;
import android.media.AudioTrack;

import audio.AudioFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the AudioTrack an audio player writes PCM to. {@link #formats} lists what the device
 * output plays: 16-bit and float samples, mono and stereo, at the device's native output rate.
 * {@link #accepts} opens a streaming track for one of them; {@link #ready} tells whether a track is
 * open; {@link #close} releases it.
 */
public final class AudioTrackHolder {

    public AudioTrack audioTrack;
    public volatile boolean ready;
    public final List<AudioFormat> formats = new ArrayList<>();

    public AudioTrackHolder() {
        int rate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        for (AudioFormat.SampleFormat sampleFormat : new AudioFormat.SampleFormat[]{AudioFormat.SampleFormat.PCM_16_BIT, AudioFormat.SampleFormat.PCM_FLOAT}) {
            for (int channels = 1; channels <= 2; channels++) {
                formats.add(new AudioFormat(sampleFormat, rate, channels));
            }
        }
    }

    /**
     * Opens a track for the format if it is one of {@link #formats}; an open track is closed
     * first. True when the new track is initialized.
     */
    public boolean accepts(AudioFormat format) {
        if (format == null || !isListed(format)) {
            return false;
        }
        close();
        int encoding = format.sampleFormat == AudioFormat.SampleFormat.PCM_FLOAT
                ? android.media.AudioFormat.ENCODING_PCM_FLOAT
                : android.media.AudioFormat.ENCODING_PCM_16BIT;
        int channelMask = format.channels == 1
                ? android.media.AudioFormat.CHANNEL_OUT_MONO
                : android.media.AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(format.sampleRate, channelMask, encoding);
        if (bufferSize <= 0) {
            return false;
        }
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, channelMask, encoding, bufferSize, AudioTrack.MODE_STREAM);
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return false;
        }
        audioTrack = track;
        ready = true;
        return true;
    }

    public boolean isListed(AudioFormat format) {
        for (AudioFormat f : formats) {
            if (f.sampleFormat == format.sampleFormat && f.sampleRate == format.sampleRate && f.channels == format.channels) {
                return true;
            }
        }
        return false;
    }

    /** Stops and releases the open track, if any. */
    public void close() {
        ready = false;
        AudioTrack track = audioTrack;
        audioTrack = null;
        if (track != null) {
            if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                track.stop();
            }
            track.release();
        }
    }
}
