/*
 * Wraps a native mixer that combines two PCM inputs into one output in three ways (average,
 * non-average and direct add), each offered for float arrays and for ByteBuffers. The float
 * overloads reject nulls and any array shorter than sampleSize, and they log the failure. The
 * ByteBuffer overloads check remaining space without logging, and after the native call they
 * advance all three buffer positions by sampleSize so a stream can be mixed chunk by chunk. A zero
 * handle, whether after release or after a failed native_create, makes every mix method return
 * false.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

import java.nio.ByteBuffer;

public class AudioMixer implements Marker {

    private static final String TAG = "AudioMixer";

    /**
     * Native mixer handle. release zeroes it inside a finally block.
     */
    private long mHandle;

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public AudioMixer() {
        mHandle = native_create();
    }

    /**
     * 平均混合两路float pcm数据
     * @param sampleA 混合音频数据A
     * @param sampleB 混合音频数据B
     * @param dst 混合音频数据输出
     * @param sampleSize 音频大小
     * @return 成功/失败
     */
    public boolean averageMix(float[] sampleA, float[] sampleB, float[] dst, int sampleSize) {
        if(mHandle == 0) {
            return false;
        }
        if(sampleA == null || sampleB == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r a+ver,age-Mix. sr/c o0r d1st 2is 3nul4l"));
            return false;
        }
        // Here sampleSize counts array elements. For example, sampleSize 1024 requires each of the
        // three arrays to have length 1024 or more; a 1000-element dst returns false.
        if(sampleA.length < sampleSize || sampleB.length < sampleSize || dst.length < sampleSize) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r a+ver,age-Mix. sr/c o0r d1st 2len3gth4 < 5sam6ple7Siz8e"));
            return false;
        }

        // native_averageMix returns void, so true only means the Java checks passed.
        native_averageMix(mHandle, sampleA, sampleB, dst, sampleSize);
        return true;
    }

    /**
     * In this overload sampleSize is compared with dst.remaining() and added to positions, so it
     * counts bytes. If dst lacks room or either input has fewer than sampleSize bytes remaining, it returns
     * false and no buffer changes.
     */
    public boolean averageMix(ByteBuffer sampleA, ByteBuffer sampleB, ByteBuffer dst, int sampleSize) {
        if(mHandle == 0) {
            return false;
        }
        if(dst.remaining() < sampleSize) {
            return false;
        }

        if(sampleA.remaining() < sampleSize || sampleB.remaining() < sampleSize) {
            return false;
        }

        native_averageMixByByteBuffer(mHandle, sampleA, sampleB, dst, sampleSize);
        // The positions move only after the native call. For example, with A at position 0, B at
        // 512, dst at 0 and sampleSize 1024, they end at 1024, 1536 and 1024.
        sampleA.position(sampleA.position()+sampleSize);
        sampleB.position(sampleB.position()+sampleSize);
        dst.position(dst.position()+sampleSize);
        return true;
    }

    /**
     * 非平均混合两路float pcm数据
     * @param sampleA 混合音频数据A
     * @param sampleB 混合音频数据B
     * @param dst 混合音频数据输出
     * @param sampleSize 音频大小
     * @return 成功/失败
     */
    public boolean nonAverageMix(float[] sampleA, float[] sampleB, float[] dst, int sampleSize) {
        if(mHandle == 0) {
            return false;
        }
        if(sampleA == null || sampleB == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r a+ver,age-Mix. sr/c o0r d1st 2is 3nul4l"));
            return false;
        }
        // Applies the same element-count rule as averageMix(float[]), and the log text is the same
        // too.
        if(sampleA.length < sampleSize || sampleB.length < sampleSize || dst.length < sampleSize) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r a+ver,age-Mix. sr/c o0r d1st 2len3gth4 < 5sam6ple7Siz8e"));
            return false;
        }

        // The native call returns void, so true reflects only the checks above.
        native_nonAverageMix(mHandle, sampleA, sampleB, dst, sampleSize);
        return true;
    }

    /**
     * Uses the same byte-count checks and three-position advance as averageMix(ByteBuffer...), and
     * returns false without logging when space is short.
     */
    public boolean nonAverageMix(ByteBuffer sampleA, ByteBuffer sampleB, ByteBuffer dst, int sampleSize) {
        if(mHandle == 0) {
            return false;
        }
        if(dst.remaining() < sampleSize) {
            return false;
        }

        if(sampleA.remaining() < sampleSize || sampleB.remaining() < sampleSize) {
            return false;
        }
        native_nonAverageMixByByteBuffer(mHandle, sampleA, sampleB, dst, sampleSize);
        sampleA.position(sampleA.position()+sampleSize);
        sampleB.position(sampleB.position()+sampleSize);
        dst.position(dst.position()+sampleSize);
        return true;
    }

    /**
     * 直接相加混合两路float pcm数据
     * @param sampleA 混合音频数据A
     * @param sampleB 混合音频数据B
     * @param dst 混合音频数据输出
     * @param sampleSize 音频大小
     * @return 成功/失败
     */
    public boolean directAddMix(float[] sampleA, float[] sampleB, float[] dst, int sampleSize) {
        if(mHandle == 0) {
            return false;
        }
        if(sampleA == null || sampleB == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r a+ver,age-Mix. sr/c o0r d1st 2is 3nul4l"));
            return false;
        }
        if(sampleA.length < sampleSize || sampleB.length < sampleSize || dst.length < sampleSize) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r a+ver,age-Mix. sr/c o0r d1st 2len3gth4 < 5sam6ple7Siz8e"));
            return false;
        }

        // As with the other float mixes, true means only that validation passed.
        native_directAddMix(mHandle, sampleA, sampleB, dst, sampleSize);
        return true;
    }

    /**
     * Uses the same checks and position advance as the other ByteBuffer mixes, with nothing logged
     * on failure.
     */
    public boolean directAddMix(ByteBuffer sampleA, ByteBuffer sampleB, ByteBuffer dst, int sampleSize) {
        if(mHandle == 0) {
            return false;
        }

        if(dst.remaining() < sampleSize) {
            return false;
        }
        if(sampleA.remaining() < sampleSize || sampleB.remaining() < sampleSize) {
            return false;
        }
        native_directAddMixByByteBuffer(mHandle, sampleA, sampleB, dst, sampleSize);
        sampleA.position(sampleA.position()+sampleSize);
        sampleB.position(sampleB.position()+sampleSize);
        dst.position(dst.position()+sampleSize);
        return true;
    }

    /**
     * Releasing twice only logs on the second call, because the handle is already 0.
     */
    public void release() {
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioM)ixe*r"), AppHelper.removeMarkers("Aud(ioM)ixe*r r+ele,ase- ha.ndl/e i0s n1ull"));
            return;
        }
        try
        {
            native_delete(mHandle);
        }
        finally
        {
            // Zeroed in finally, so the handle is cleared even if native_delete throws, and later
            // mixes return false instead of reusing it.
            mHandle = 0;
        }
    }

    private native long native_create();
    public native void native_averageMix(long l,float[] sampleA, float[] sampleB,float[] dst, int sampleSize);
    public native void native_averageMixByByteBuffer(long l,ByteBuffer sampleA, ByteBuffer sampleB,ByteBuffer dst, int sampleSize);
    public native void native_nonAverageMix(long l,float[] sampleA,float[] sampleB,float[] dst,int sampleSize);
    public native void native_nonAverageMixByByteBuffer(long l,ByteBuffer sampleA, ByteBuffer sampleB,ByteBuffer dst, int sampleSize);
    private native void native_directAddMix(long l, float[]  sampleA, float[] sampleB, float[] dst, int sampleSize);
    private native void native_directAddMixByByteBuffer(long l, ByteBuffer sampleA, ByteBuffer sampleB, ByteBuffer dst, int sampleSize);

    private native void native_delete(long l);
}
