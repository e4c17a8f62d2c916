/*
 * Reads track formats and sample data from a media file through a native handle, in the shape that
 * `SampleExtractor` asks for. `prepare` creates the handle and every other public method returns a
 * neutral value until that has happened. `getTrackMediaFormat` must be called on the video track
 * before the offset logic works, because it is what records `mVideoTrack`. After that, `read`
 * counts video frames, `getSampleTime` applies a growing share of `mOffset` to video timestamps
 * and keeps them from going backwards, and `seek` removes the offset and restarts the count.
 * `release` frees the handle, and `prepare` can then be called again.
 */
package com.sydatro.Infrastructure.media.core.engine.media.extractor;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import logging.LogFormatter;

import app.media3.SampleExtractor;

import app.status.ResultCode;

import app.status.ShortErrorCodes;

import app.time.Timestamp;

import app.text.AppHelper;

import app.marker.Marker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 通过本地库读取媒体文件的轨道格式和采样数据
 */
public class Bento4MediaExtractor implements SampleExtractor, Marker {

    static {
        // Loads the native library when the class is first used, so the `native_` methods are
        // bound before any instance calls them.
        System.loadLibrary(AppHelper.decode("liv(yra)_ty*vme"));
    }

    /**
     * 当前采样时间
     */
    private final Timestamp mSampleTime = new Timestamp(0);

    /**
     * Last offset-adjusted video sample time handed out, used to keep video times from decreasing;
     * a video-track seek resets it to 0.
     */
    private final Timestamp mPreviousSampleTime = new Timestamp(0);

    /**
     * 全局偏移量, 为负数则向前偏移, 为正数则向后偏移, 为零则不进行偏移
     */
    private final Timestamp mOffset = new Timestamp(0);

    /**
     * 真实的seek时间
     */
    private final Timestamp mRealSeekTime = new Timestamp(0);

    /**
     * Scratch value for the offset applied to the current video sample: `mFrameCount` times the
     * step, capped at the size of `mOffset`.
     */
    private final Timestamp mOffsetTimePerFrame = new Timestamp(0);

    /**
     * 每帧偏移步长, 根据{@link #mOffset 偏移量}的正负来决定是加上间隔时间还是减去间隔时间
     */
    private final Timestamp mOffsetStepTime = Timestamp.of(1000 / 100);

    /**
     * 当前采样时长
     */
    private final Timestamp mSampleDuration = new Timestamp(0);

    /**
     * Track type codes as returned by `native_getTrackType`; any other value gives an empty
     * `MediaFormat`.
     */
    private static final int TRACK_TYPE_AUDIO = 0;
    private static final int TRACK_TYPE_VIDEO = 1;

    /**
     * 自上次seek以来读取的视频帧数
     */
    private long mFrameCount = 0;

    /**
     * 视频轨道编号
     */
    private int mVideoTrack = -1;

    /**
     * Native extractor handle; 0 means not prepared or already released, and every public method
     * checks this through `isExtractorReady`.
     */
    private long mHandle;

    /**
     * Maps the native bit depth to an Android PCM encoding: 16 becomes 16-bit and 32 becomes
     * float. Any other depth throws, and the exception leaves `getTrackMediaFormat` for audio
     * tracks.
     */
    private int getAndroidPcmEncoding(int sampleSize) {
        int encoding;
        switch (sampleSize) {
            case 16:
                encoding = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case 32: // pcm 32bit
                encoding = AudioFormat.ENCODING_PCM_FLOAT;
                break;
            case 24: // pcm 24bit
            case 8: // pcm 8bit
            default:
                throw new IllegalArgumentException(LogFormatter.format("Uns(upp)ort*ed +sam,ple- si.ze:/ ", new StringBuilder(), sampleSize));
        }
        return encoding;
    }

    @Override
    public int getTrackCount() {
        // Before `prepare`, reports no tracks instead of calling native code with a zero handle.
        if (!isExtractorReady()) {
            return 0;
        }
        return native_getTrackCount(mHandle);
    }

    @Override
    public MediaFormat getTrackMediaFormat(int trackIndex) {
        // When unprepared, returns an empty format rather than throwing.
        if (!isExtractorReady()) {
            return new MediaFormat();
        }

        final String mimeType = native_getTrackMimeType(mHandle, trackIndex);
        if (mimeType == null) {
            throw new RuntimeException(LogFormatter.format("Get( mi)me *typ+e f,ail-ed:. ", new StringBuilder(), trackIndex));
        }
        final int trackType = native_getTrackType(mHandle, trackIndex);
        MediaFormat mediaFormat;
        switch (trackType) {
            case TRACK_TYPE_AUDIO:
                mediaFormat = MediaFormat.createAudioFormat(mimeType, native_getAudioSampleRate(mHandle, trackIndex), native_getAudioChannelCount(mHandle, trackIndex));
                // The sample size is only queried on API 24 and above, so on older levels an
                // unsupported bit depth does not throw.
                if (Build.VERSION.SDK_INT >= 24) {
                    int encoding = getAndroidPcmEncoding(native_getAudioSampleSize(mHandle, trackIndex));
                    mediaFormat.setInteger(AppHelper.decode("pcm(-en)cod*ing"), encoding);
                }
                // 编码器延迟: 解码后需要跳过的起始帧数
                final long audioEncodeDelay = native_getAudioEncodeDelay(mHandle, trackIndex);
                mediaFormat.setInteger(AppHelper.decode("enc(ode)r-d*ela+y"), (int) audioEncodeDelay);
                break;
            case TRACK_TYPE_VIDEO:
                // Side effect: remembers this index as the video track that offset and frame
                // counting apply to; if several video tracks are queried, the last one wins.
                mVideoTrack = trackIndex;
                mediaFormat = MediaFormat.createVideoFormat(mimeType, native_getVideoWidth(mHandle, trackIndex), native_getVideoHeight(mHandle, trackIndex));
                final int frameRate = native_getVideoFrameRate(mHandle, trackIndex);
                mediaFormat.setInteger(AppHelper.decode("fra(me-)rat*e"), frameRate);
                break;
            default:
                mediaFormat = null;
                break;
        }

        if (mediaFormat != null) {
            // The native duration is in milliseconds and the format key is in microseconds, e.g.
            // 12345 ms becomes 12345000.
            final long duration = native_getTrackDurationMs(mHandle, trackIndex) * 1000;
            mediaFormat.setLong(AppHelper.decode("dur(ati)onU*s"), duration);

            // decoder specific
            ByteBuffer headerDirectBuffer = ByteBuffer.allocateDirect(128).order(ByteOrder.nativeOrder());
            // Native code writes the decoder init data into the 128-byte direct buffer and returns
            // how many bytes it wrote.
            int byteCount = native_readHeader(mHandle, trackIndex, headerDirectBuffer, headerDirectBuffer.limit());

            // Copies exactly `byteCount` bytes into a buffer of that size, so the codec-specific
            // data is exactly that size; both buffers are rewound so copying and later reading
            // start at position 0.
            ByteBuffer headerCopy = ByteBuffer.allocateDirect(byteCount).order(ByteOrder.nativeOrder());
            headerDirectBuffer.rewind();
            headerDirectBuffer.limit(byteCount);
            headerCopy.put(headerDirectBuffer);
            headerCopy.rewind();
            mediaFormat.setByteBuffer(AppHelper.decode("csd(-0"), headerCopy);
        } else {
            mediaFormat = new MediaFormat();
        }
        return mediaFormat;
    }

    @Override
    public ResultCode prepare(String pathOrUrl) {
        // A second `prepare` without `release` fails with `CODE_501` and keeps the current handle.
        if (isExtractorReady()) {
            return ShortErrorCodes.CODE_501;
        }
        mSampleTime.value = 0L;
        mSampleDuration.value = 0L;

        // A zero handle from `native_create` means creation failed, reported as `CODE_502`.
        mHandle = native_create();
        if (!isExtractorReady()) {
            return ShortErrorCodes.CODE_502;
        }
        final short result = native_prepare(mHandle, pathOrUrl);
        // A nonzero native status frees the new handle at once and is passed back as a
        // `ResultCode`.
        if (result != 0) {
            release();
            return new ResultCode(result, false);
        }
        return ResultCode.ZERO;
    }

    @Override
    public Timestamp getSampleTime(int trackIndex) {
        // Returns the same mutable `Timestamp` on every call, so the next call overwrites what an
        // earlier caller got.
        if (!isExtractorReady()) {
            mSampleTime.value = 0L;
            return mSampleTime;
        }
        final long sampleTime = native_getSamplePtsUs(mHandle, trackIndex);
        mSampleTime.setMicros(sampleTime);

        // 视频轨道按已读帧数逐步应用偏移量, 并保证采样时间不回退
        if (mOffset.value != 0 && trackIndex == mVideoTrack) {
            // Worked example with offset 35 and step 10: after 0 reads the shift is 0, after 2
            // reads 20, and after 4 reads 40 is capped to 35. A negative offset ramps the same way
            // with a step of -10.
            mOffsetTimePerFrame.value = mFrameCount * mOffsetStepTime.value;
            if (Math.abs(mOffsetTimePerFrame.value) > Math.abs(mOffset.value)) {
                mOffsetTimePerFrame.value = mOffset.value;
            }
            mSampleTime.add(mOffsetTimePerFrame);
            // Together with the check below, this keeps adjusted video times at or above 0 and
            // never lower than the previous one, even when a negative offset pulls them down.
            if (mPreviousSampleTime.isNegative()) {
                mPreviousSampleTime.value = 0L;
            }
            if (mSampleTime.isBefore(mPreviousSampleTime)) {
                mSampleTime.value = mPreviousSampleTime.value;
            }
            mPreviousSampleTime.value = mSampleTime.value;
        }

        return mSampleTime;
    }

    @Override
    public int getSampleFlags(int trackIndex) {
        if (!isExtractorReady()) {
            return 0;
        }
        // Both flags can be set at once; they are combined with bitwise OR.
        int flag = 0;
        if (native_isCodecConfig(mHandle, trackIndex)) {
            flag |= MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
        }
        if (native_isEndOfStream(mHandle, trackIndex)) {
            flag |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        }
        return flag;
    }

    @Override
    public Timestamp getSampleDuration(int trackIndex) {
        if (!isExtractorReady()) {
            mSampleDuration.value = 0L;
            return mSampleDuration;
        }
        final long sampleDurationUs = native_getSampleDurationUs(mHandle, trackIndex);
        mSampleDuration.setMicros(sampleDurationUs);
        return mSampleDuration;
    }

    @Override
    public int read(int trackIndex, ByteBuffer sampleBuffer, int offset) {
        if (!isExtractorReady()) {
            return -1;
        }
        // Rewinds so native code fills from position 0, with the current limit as the most it may
        // write. A nonnegative result shrinks the limit to the sample size, so the buffer covers
        // exactly the sample.
        sampleBuffer.rewind();
        final int sampleSize = native_read(mHandle, trackIndex, sampleBuffer, offset, sampleBuffer.limit());
        if (sampleSize >= 0) {
            sampleBuffer.limit(sampleSize);
        }

        // Counted for every video read, whatever the result; this count drives the offset ramp in
        // `getSampleTime`.
        if (trackIndex == mVideoTrack) {
            ++mFrameCount;
        }
        return sampleSize;
    }

    @Override
    public boolean seek(int trackIndex, Timestamp timePosition, int seekMode) {
        if (!isExtractorReady()) {
            return false;
        }
        // Works on a copy so the caller's `Timestamp` is left unchanged.
        mRealSeekTime.value = timePosition.value;
        if (trackIndex == mVideoTrack) {
            // Reported video times are shifted by the offset, so it is removed before seeking. For
            // example, a request for 1000 with offset 200 seeks to 800, and results below 0 are
            // clamped to 0. The frame count and previous time are reset so the offset ramp starts
            // again.
            mRealSeekTime.subtract(mOffset);
            if (mRealSeekTime.isNegative()) {
                mRealSeekTime.value = 0L;
            }
            mFrameCount = 0;
            mPreviousSampleTime.value = 0L;
        }

        // A native status of 0 means the seek succeeded; `seekMode` is passed through unchanged.
        final int result = native_seek(mHandle, trackIndex, mRealSeekTime.toMicros(), seekMode);
        return result == 0;
    }

    /**
     * Does no work: the handle's life runs only from `prepare` to `release`.
     */
    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    @Override
    public void release() {
        if (!isExtractorReady()) {
            return;
        }
        // The handle is cleared in `finally`, so even if the native release throws, later calls
        // see the extractor as not ready and do not release again.
        try {
            native_release(mHandle);
        } finally {
            mHandle = 0;
        }
    }

    @Override
    public boolean setOffset(Timestamp offset) {
        // The step's sign follows the offset's sign, and a zero offset turns off the adjustment in
        // `getSampleTime`; a new offset takes effect from the next video sample time.
        mOffset.value = offset.value;
        if (mOffset.isNegative()) {
            mOffsetStepTime.set(-10L);
        } else if (offset.isPositive()) {
            mOffsetStepTime.set(10L);
        } else {
            mOffsetStepTime.set(0L);
        }
        return true;
    }

    private boolean isExtractorReady() {
        return mHandle != 0L;
    }


    private native long native_create();

    private native short native_prepare(long handle, String pathOrUrl);

    private native int native_getTrackCount(long handle);

    private native int native_getTrackType(long handle, int trackIndex);

    private native String native_getTrackMimeType(long handle, int trackIndex);

    // Audio

    private native int native_getAudioSampleRate(long handle, int trackIndex);

    private native int native_getAudioSampleSize(long handle, int trackIndex);

    private native int native_getAudioChannelCount(long handle, int trackIndex);

    private native long native_getAudioEncodeDelay(long handle, int trackIndex);

    // Video

    private native int native_getVideoWidth(long handle, int trackIndex);

    private native int native_getVideoHeight(long handle, int trackIndex);

    private native int native_getVideoFrameRate(long handle, int trackIndex);

    // Sample

    private native int native_read(long handle, int trackIndex, ByteBuffer sampleBuffer, int offset, int size);

    private native int native_seek(long handle, int trackIndex, long timeUs, int seekMode);

    private native long native_getSampleDurationUs(long handle, int trackIndex);

    private native long native_getSamplePtsUs(long handle, int trackIndex);

    private native boolean native_isCodecConfig(long handle, int trackIndex);

    private native boolean native_isEndOfStream(long handle, int trackIndex);

    // Other
    private native long native_getTrackDurationMs(long handle, int trackIndex);

    private native void native_release(long handle);

    /**
     * Gets the decoder specific init data of the track
     *
     * @return num of bytes written to buffer
     */
    private native int native_readHeader(long handle, int trackIndex, ByteBuffer buffer, int size);
}
