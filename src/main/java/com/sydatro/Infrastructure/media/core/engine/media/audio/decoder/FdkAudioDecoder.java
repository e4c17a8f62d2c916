/*
 * Implements the VideoDecoder interface on top of a native audio decoder held by mHandle. prepare
 * builds the native object from configuration read out of an Android MediaFormat. fillFrame then
 * passes frames in, readDecodedFrame and drainDecodedData copy decoded output into caller buffers,
 * and flush and release act on the same handle. While the handle is 0, every operation except
 * prepare either does nothing or returns -1.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.decoder;

import android.media.MediaFormat;

import app.marker.Marker;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ByteBufferHelper;

import app.codec.VideoDecoder;

import format.MediaFormat2;

import app.text.AppHelper;

import buffer.BufferState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FdkAudioDecoder implements VideoDecoder, Marker {
    private long mHandle;

    private native long native_create(ByteBuffer config, int size, long configValue);

    private native int native_drainDecodedData(long handle, ByteBuffer buffer, int capacity);

    private native int native_fillFrame(long handle, ByteBuffer frame, int size);

    private native int native_flush(long handle);

    private native int native_readDecodedFrame(long handle, ByteBuffer buffer, int capacity);

    private native void native_release(long handle);

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * Rewinds out and offers its whole capacity to the native side, discarding whatever position
     * the caller left. The native result is returned unchanged.
     */
    @Override
    public int drainDecodedData(ByteBuffer out) {
        if (this.mHandle == 0) {
            return -1;
        }
        ((Buffer) out).rewind();
        return native_drainDecodedData(this.mHandle, out, out.capacity());
    }

    @Override
    public int fillFrame(ByteBuffer frame, int durationUs, BufferState bufferState) {
        if (this.mHandle == 0) {
            return -1;
        }
        return native_fillFrame(this.mHandle, frame, durationUs);
    }

    @Override
    public void flush() {
        if (this.mHandle == 0) {
            return;
        }
        native_flush(this.mHandle);
    }

    /**
     * Returns false when a handle already exists, so release must come first to prepare again. It
     * also returns false when the format's type string differs from the expected one, when the
     * byte buffer lookup yields null, or when native creation returns 0. format.extra must hold an
     * android.media.MediaFormat, or the cast throws ClassCastException.
     */
    @Override
    public boolean prepare(MediaFormat2 format) {
        if (this.mHandle != 0) {
            return false;
        }
        MediaFormat mediaFormat = (MediaFormat) format.extra;
        String type = mediaFormat.getString(AppHelper.removeMarkers("mim(e"));
        if (!AppHelper.removeMarkers("aud(io/)mp4*a-l+atm").equals(type)) {
            return false;
        }
        // Stays 0 if getInteger throws for any reason; otherwise the int read is widened to long.
        long configValue = 0;
        try {
            configValue = mediaFormat.getInteger(AppHelper.removeMarkers("enc(ode)r-d*ela+y"));
        } catch (Exception unused) {
        }
        ByteBuffer byteBuffer = mediaFormat.getByteBuffer(AppHelper.removeMarkers("csd(-0"));
        if (byteBuffer == null) {
            return false;
        }
        // The native decoder needs a direct buffer
        if (!byteBuffer.isDirect()) {
            ByteBuffer directBuffer = ByteBuffer.allocateDirect(byteBuffer.remaining()).order(ByteOrder.nativeOrder());
            ByteBufferHelper.copyBuffer(byteBuffer, byteBuffer.position(), directBuffer, directBuffer.position(), byteBuffer.remaining());
            byteBuffer = directBuffer;
        }
        ((Buffer) byteBuffer).rewind();
        this.mHandle = native_create(byteBuffer, byteBuffer.remaining(), configValue);
        if (this.mHandle != 0) {
            return true;
        }
        return false;
    }

    @Override
    public int readDecodedFrame(ByteBuffer pcm) {
        if (this.mHandle == 0) {
            return -1;
        }
        ((Buffer) pcm).rewind();
        return native_readDecodedFrame(this.mHandle, pcm, pcm.capacity());
    }

    @Override
    public void release() {
        if (this.mHandle == 0) {
            return;
        }
        // The finally block zeroes the handle even if native_release throws, so a later release
        // returns early and a later prepare can build a new native object.
        try {
            native_release(this.mHandle);
        } finally {
            this.mHandle = 0;
        }
    }
}
