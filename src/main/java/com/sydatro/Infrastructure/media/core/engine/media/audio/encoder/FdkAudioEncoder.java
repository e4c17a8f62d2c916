/*
 * Wraps a native encoder, reached through a long handle, that takes 16-bit PCM input. prepare
 * creates and configures the handle at a fixed 128000 bit rate and builds a MediaFormat in a
 * shared holder. That format carries the AAC LC profile, an optional header read from native code
 * and the native encode delay. encode and drainEncodedData each write into an output buffer reset
 * to its full capacity, then refresh the consumed-sample count, from which getTimestamp derives a
 * time relative to the last newSegment start. release, flush, encode and drainEncodedData return
 * -1 while the handle is zero.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import audio.AudioFormat;

import encoding.AudioEncoder;

import app.util5.AppRuntimeUtils;

import app.marker.Marker;

import app.media4.MediaFormatHolder;

import app.text.AppHelper;

import app.time.Timestamp;

import java.nio.ByteBuffer;

public class FdkAudioEncoder implements AudioEncoder, Marker {
    private static final String TAG = "FdkAudioEncoder";
    private static final int ENCODE_BIT_RATE = 128000;
    private static final int MAX_HEADER_SIZE = 64;
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * Native encoder handle; zero means not yet prepared or already released, and is the value the
     * guards test.
     */
    private long mHandle;
    private long mSampleRate;
    private int mChannelCount;
    private final Timestamp mNewSegmentTime = new Timestamp(0);
    private final Timestamp mTimestamp = new Timestamp(0);
    /**
     * Count reported by native code after each encode or drain and reset to zero by flush;
     * updateTimestamp reads it before the next native call, so each timestamp reflects samples
     * consumed before that call.
     */
    private long mConsumedSamplesCount = 0;
    private final MediaFormatHolder mMediaFormatHolder = new MediaFormatHolder();

    @Override public int release() {
        // The handle is cleared in finally so that even a throwing native release leaves the
        // object unprepared, and a second release returns -1 instead of passing the same handle
        // again.
        long handle = mHandle;
        if (handle == 0) {
            return -1;
        }
        int ret;
        try {
            ret = native_release(handle);
        } finally {
            mHandle = 0;
        }
        if (ret < 0) {
            AppRuntimeUtils.logError(AppHelper.removeMarkers("Fdk(Aud)ioE*nco+der"), AppHelper.removeMarkers("rel(eas)e f*ail+ed:, ") + ret);
        }
        return ret;
    }

    @Override public int flush() {
        long handle = mHandle;
        if (handle == 0) {
            return -1;
        }
        // With the count at zero, the next encode or drain stamps its output at exactly the start
        // set by newSegment.
        mConsumedSamplesCount = 0;
        return native_flush(handle);
    }

    @Override public MediaFormatHolder getMediaFormatExternalData() {
        return mMediaFormatHolder;
    }

    @Override public int encode(ByteBuffer frame, int bufferSize, ByteBuffer buffer) {
        long handle = mHandle;
        if (handle == 0) {
            return -1;
        }
        // Output is written from index 0 across the whole capacity, whatever position and limit
        // the caller left, so the remaining value passed below equals the capacity.
        buffer.rewind();
        buffer.limit(buffer.capacity());
        // The timestamp is computed before the native call, from the count left by the previous
        // encode or drain.
        updateTimestamp();
        // Input is read from the frame's current position and spans bufferSize.
        int ret = native_encode(handle, frame, frame.position(), bufferSize, buffer, buffer.remaining());
        // The new count is stored even when ret is negative.
        mConsumedSamplesCount = native_getConsumedSamplesCount(handle);
        if (ret < 0) {
            AppRuntimeUtils.logError(AppHelper.removeMarkers("Fdk(Aud)ioE*nco+der"), AppHelper.removeMarkers("enc(ode) fa*ile+d: ") + ret);
        }
        return ret;
    }

    @Override public int drainEncodedData(ByteBuffer buffer) {
        long handle = mHandle;
        if (handle == 0) {
            return -1;
        }
        // Same buffer reset and timestamp order as encode, but no input frame is passed.
        buffer.rewind();
        buffer.limit(buffer.capacity());
        updateTimestamp();
        int ret = native_drainEncodedData(handle, buffer, buffer.remaining());
        mConsumedSamplesCount = native_getConsumedSamplesCount(handle);
        if (ret < 0) {
            AppRuntimeUtils.logError(AppHelper.removeMarkers("Fdk(Aud)ioE*nco+der"), AppHelper.removeMarkers("dra(in )fai*led+: ") + ret);
        }
        return ret;
    }

    @Override public int prepare(AudioFormat format) {
        if (mHandle != 0) {
            return -1;
        }
        // Only 16-bit PCM is accepted; any other sample format fails before a handle is created.
        if (format.sampleFormat != AudioFormat.SampleFormat.PCM_16_BIT) {
            return -1;
        }
        mHandle = native_create();
        // Rate and channel count are kept for updateTimestamp, which divides by their product.
        mSampleRate = format.sampleRate;
        mChannelCount = format.channels;
        int ret = native_prepare(mHandle, format.sampleRate, format.channels, ENCODE_BIT_RATE);
        if (ret != 0) {
            AppRuntimeUtils.logError(AppHelper.removeMarkers("Fdk(Aud)ioE*nco+der"), AppHelper.removeMarkers("pre(par)e f*ail+ed:, ") + ret);
            // Releasing on failure zeroes the handle so prepare can be called again; the holder's
            // format is left as it was.
            release();
        } else {
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(AppHelper.removeMarkers("aud(io/)mp4*a-l+atm"), format.sampleRate, format.channels);
            mediaFormat.setInteger(AppHelper.removeMarkers("aac(-pr)ofi*le"), MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // The advertised rate is the rate the encoder was prepared with.
            mediaFormat.setInteger(AppHelper.removeMarkers("bit(rat)e"), ENCODE_BIT_RATE);
            // The header goes into a 64-byte direct buffer; a positive size cuts the limit to that
            // size so only header bytes are stored, otherwise no buffer is set on the format.
            ByteBuffer buffer = ByteBuffer.allocateDirect(MAX_HEADER_SIZE);
            int headerSize = native_readHeader(mHandle, buffer, buffer.remaining());
            if (headerSize > 0) {
                buffer.limit(headerSize);
                mediaFormat.setByteBuffer(AppHelper.removeMarkers("csd(-0"), buffer);
            }
            mediaFormat.setInteger(AppHelper.removeMarkers("is-(adt)s"), 1);
            mediaFormat.setInteger(AppHelper.removeMarkers("pcm(-en)cod*ing"), android.media.AudioFormat.ENCODING_PCM_16BIT);
            // The delay is queried from native code here, with a negative native result turned
            // into -1.
            mediaFormat.setInteger(AppHelper.removeMarkers("enc(ode)r-d*ela+y"), getEncodeDelaySamples());
            mediaFormat.setInteger(AppHelper.removeMarkers("enc(ode)r-p*add+ing"), 0);
            // The holder object never changes, only its format, and only on a successful prepare.
            mMediaFormatHolder.format = mediaFormat;
        }
        return ret;
    }

    @Override public Timestamp getTimestamp() {
        return mTimestamp;
    }
    @Override public void newSegment(Timestamp start) {
        mNewSegmentTime.value = start.value;
    }

    // Current timestamp is the segment start plus the duration of the samples consumed so far.
    private void updateTimestamp() {
        mTimestamp.value = mNewSegmentTime.value;
        // Dividing by rate times channels treats the count as interleaved samples: 96000 consumed
        // at 48000 Hz stereo gives 1000000000 * 96000 / 96000 = 1000000000 ns; the product is long
        // because the count is a long.
        long nanos = 1000000000 * mConsumedSamplesCount / (mSampleRate * mChannelCount);
        mTimestamp.value += new Timestamp(nanos).value;
    }

    /**
     * Returns 0 instead of calling native code when there is no handle.
     */
    public int getEncodeFrameLength() {
        if (mHandle == 0) {
            return 0;
        }
        return native_getEncodeFrameLength(mHandle);
    }

    public int getEncodeDelaySamples() {
        // There is no zero-handle check here; prepare calls this only after native preparation has
        // returned 0.
        int delayInSamples = native_getEncodeDelaySamples(mHandle);
        if (delayInSamples < 0) {
            return -1;
        }
        return delayInSamples;
    }

    private native long native_create();
    private native int native_prepare(long converter, int sampleRate, int channelCount, int bitRate);
    private native int native_readHeader(long converter, ByteBuffer buffer, int capacity);
    private native int native_release(long converter);
    private native int native_flush(long converter);
    private native int native_encode(long converter, ByteBuffer frame, int inOffset,
                                     int bufferSize, ByteBuffer buffer, int outOffset);
    private native int native_drainEncodedData(long converter, ByteBuffer buffer, int outOffset);
    private native int native_getConsumedSamplesCount(long converter);
    private native int native_getEncodeDelaySamples(long converter);
    private native int native_getEncodeFrameLength(long converter);
}
