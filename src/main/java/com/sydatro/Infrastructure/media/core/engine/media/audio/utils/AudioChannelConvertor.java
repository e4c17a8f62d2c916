/*
 * Wraps a native channel-conversion object whose handle is created in the constructor and freed by
 * release. It exposes channel-count conversion for float, int16, byte-array and ByteBuffer PCM,
 * splitting of interleaved data into per-channel buffers, and a call that passes a list of equally
 * sized buffers plus one output buffer to native code. Every conversion, split and release method
 * first rejects a zero handle, so calls made after release, or after native_create returned 0, log
 * and return false, -1 or nothing instead of reaching native code. The byte and ByteBuffer paths
 * translate the sample format before the native call, and only PCM_16_BIT and PCM_FLOAT are
 * accepted.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import audio.AudioFormat;
import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AudioChannelConvertor implements Marker {

    private static final String TAG = "AudioChannelConvertor";

    /**
     * Opaque native handle. It is 0 when native_create failed or after release has run, and every
     * public method except the constructor tests it before any native call.
     */
    private long mHandle;

    static {
        // Loads the shared native library when the class is initialized, so the native methods
        // below are bound before the constructor calls native_create.
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public AudioChannelConvertor() {
        // If native_create returns 0 the Java object is still built, but every later call stops at
        // its handle check.
        mHandle = native_create();
    }

    /**
     * 将float pcm数据转换为目标通道数
     * @param src 原始数据
     * @param dst 转换后数据
     * @param srcChannelCount 源数据通道数
     * @param dstChannelCount 目标通道数
     * @param sampleCount 每个通道采样数
     * @return 成功/失败
     */
    public boolean convertChannel(float[] src, float[] dst, int srcChannelCount, int dstChannelCount, int sampleCount) {
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 ha4ndl5e i6s n7ull"));
            return false;
        }
        if(src == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4c =5= n6ull7 ||8 ds9t =:= n;ull"));
            return false;
        }
        if(srcChannelCount==0 || dstChannelCount==0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4cCh5ann6elC7oun8t =9= 0: ||; ds<tCh=ann>elC?oun@t =A= 0"));
            return false;
        }
        // The native int result is discarded, so true only means the handle, null and zero-channel
        // checks passed. The Java code never compares sampleCount with the array lengths.
        native_convertChannelByFloat(mHandle, src, dst, srcChannelCount, dstChannelCount, sampleCount);
        return true;
    }

    /**
     * 将int16 pcm数据转换为目标通道数
     * @param src 原始数据
     * @param dst 转换后数据
     * @param srcChannelCount 源数据通道数
     * @param dstChannelCount 目标通道数
     * @param sampleCount 每个通道采样数
     * @return 成功/失败
     */
    public boolean convertChannel(short[] src, short[] dst, int srcChannelCount, int dstChannelCount, int sampleCount) {
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 ha4ndl5e i6s n7ull"));
            return false;
        }
        if(src == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4c =5= n6ull7 ||8 ds9t =:= n;ull"));
            return false;
        }
        if(srcChannelCount==0 || dstChannelCount==0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4cCh5ann6elC7oun8t =9= 0: ||; ds<tCh=ann>elC?oun@t =A= 0"));
            return false;
        }
        // As in the float overload, the native return value is ignored and true is returned once
        // the three checks pass.
        native_convertChannelByInt16(mHandle, src, dst, srcChannelCount, dstChannelCount, sampleCount);
        return true;
    }

    /**
     * byte pcm通道数转换
     * 仅支持16位和float pcm
     * 已废弃  请使用 {@link #convertChannel(ByteBuffer, ByteBuffer, int, int, int, AudioFormat.SampleFormat)} 替代
     * @param src       原始数据
     * @param dst       转换后数据
     * @param srcChannelCount   源数据通道数
     * @param dstChannelCount   目标通道数
     * @param sampleCount   采样数
     * @param sampleFormat   采样格式
     * @return 成功/失败
     */
    @Deprecated
    public boolean convertChannel(byte[] src, byte[] dst, int srcChannelCount, int dstChannelCount, int sampleCount, AudioFormat.SampleFormat sampleFormat){
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 ha4ndl5e i6s n7ull"));
            return false;
        }
        if(src == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4c =5= n6ull7 ||8 ds9t =:= n;ull"));
            return false;
        }
        if(srcChannelCount==0 || dstChannelCount==0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4cCh5ann6elC7oun8t =9= 0: ||; ds<tCh=ann>elC?oun@t =A= 0"));
            return false;
        }
        // Native code takes the format as an integer code: 0 for PCM_16_BIT and 1 for PCM_FLOAT.
        // Any other format, null included, is logged and refused before native code is reached.
        int bufferSampleFormat = 0;
        if(sampleFormat == AudioFormat.SampleFormat.PCM_16_BIT) {
            bufferSampleFormat = 0;
        }else if(sampleFormat == AudioFormat.SampleFormat.PCM_FLOAT) {
            bufferSampleFormat = 1;
        }else {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sa/mpl0e t1ype2 no3t s4upp5ort"));
            return false;
        }
        // The return value is dropped here too, so true does not report native success. Only the
        // ByteBuffer overload below reports it.
        native_convertChannelByBuffer(mHandle, src, dst, srcChannelCount, dstChannelCount, sampleCount, bufferSampleFormat);
        return true;
    }

    /**
     * ByteBuffer pcm通道数转换
     * 仅支持16位和float pcm
     * @param src       原始数据
     * @param dst       转换后数据
     * @param srcChannelCount   源数据通道数
     * @param dstChannelCount   目标通道数
     * @param sampleCount   采样数
     * @param sampleFormat   采样格式
     * @return 成功/失败
     */
    public boolean convertChannel(ByteBuffer src, ByteBuffer dst, int srcChannelCount, int dstChannelCount, int sampleCount, AudioFormat.SampleFormat sampleFormat) {
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 ha4ndl5e i6s n7ull"));
            return false;
        }
        if(src == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4c =5= n6ull7 ||8 ds9t =:= n;ull"));
            return false;
        }
        if(srcChannelCount==0 || dstChannelCount==0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4cCh5ann6elC7oun8t =9= 0: ||; ds<tCh=ann>elC?oun@t =A= 0"));
            return false;
        }
        // Only this overload rejects a negative sampleCount. Zero still passes through to native
        // code.
        if(sampleCount<0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. co/nve0rtC1han2nel3 sr4cSa5mpl6eCo7unt8 < 90"));
            return false;
        }
        // Uses the same 0/1 format code as the byte[] overload.
        int bufferSampleFormat = 0;
        if(sampleFormat == AudioFormat.SampleFormat.PCM_16_BIT) {
            bufferSampleFormat = 0;
        }else if(sampleFormat == AudioFormat.SampleFormat.PCM_FLOAT) {
            bufferSampleFormat = 1;
        }else {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sa/mpl0e t1ype2 no3t s4upp5ort"));
            return false;
        }
        // Unlike the array overloads, success here comes from native code. Any non-negative result
        // maps to true and a negative one maps to false.
        return native_convertChannelByByteBuffer(mHandle, src, dst, srcChannelCount, dstChannelCount, sampleCount, bufferSampleFormat) >= 0;
    }

    /**
     * 将float pcm数据通道分离
     * @param src 原始数据
     * @param dst 转换后数据
     * @param sampleCount 每个通道采样数
     * @param srcChannelCount 源数据通道数
     */
    public void splitChannel(float[] src, ArrayList<float[]> dst, int sampleCount, int srcChannelCount){
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l h3and4le 5is 6nul7l"));
            return;
        }
        if(src == null || dst == null) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l s3rc 4== 5nul6l |7| d8st 9== :nul;l"));
            return;
        }
        if(srcChannelCount == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l s3rcC4han5nel6Cou7nt 8== 90"));
            return;
        }
        // The method returns nothing, so a failed check is visible only in the log. The native int
        // result is dropped as well.
        native_splitChannel(mHandle, src, dst, sampleCount, srcChannelCount);
    }

    /**
     * byte pcm声道分离
     * 仅支持16位和float pcm，分离后输出到不同buffer
     * @param src 原始数据
     * @param sampleFormat 采样格式
     * @param srcChannelCount 源数据通道数，须与dst的个数相同
     * @param sampleCount 每个通道采样数
     * @param dst 转换后数据
     */
    public int splitChannel(ByteBuffer src,AudioFormat.SampleFormat sampleFormat, int srcChannelCount, int sampleCount, ArrayList<ByteBuffer> dst){
        // Returns -1 for each failed check; otherwise it returns whatever
        // native_splitChannelByByteBuffer returns.
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l h3and4le 5is 6nul7l"));
            return -1;
        }
        // A null sampleFormat also fails this test, because it equals neither constant.
        if(sampleFormat != AudioFormat.SampleFormat.PCM_16_BIT && sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l b3it 4per5 sa6mpl7e n8ot 9mat:ch"));
            return -1;
        }
        if(srcChannelCount == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l c3han4nel5Cou6nt 7equ8al 9zer:o"));
            return -1;
        }
        // dst must hold exactly one buffer per source channel. For example, stereo input with
        // srcChannelCount 2 needs a two-element list, and any other size returns -1.
        if(dst.size() != srcChannelCount) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0Cha1nne2l d3est4 bu5ffe6rs 7not8 eq9ual: ch;ann<els"));
            return -1;
        }
        // Only the first dst buffer's capacity is read, not its position or limit. For example, if
        // bytesPerSample() returns 2, a capacity of 4096 gives dstSampleCount 2048 and
        // bitsPerSample 2 << 3 = 16.
        int dstSize = dst.get(0).capacity();
        int dstSampleCount = dstSize / sampleFormat.bytesPerSample();
        int bitsPerSample = sampleFormat.bytesPerSample() << 3;
        return native_splitChannelByByteBuffer(mHandle, src, bitsPerSample,srcChannelCount, sampleCount, dst,dstSampleCount);
    }

    /**
     * 释放内部资源
     */
    public void release() {
        // A second release finds the zero handle, logs and returns, so release can be called more
        // than once.
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. re/lea0se 1han2dle3 is4 nu5ll"));
            return;
        }
        native_delete(mHandle);
        // Zeroing after native_delete makes every later call fail its handle check instead of
        // passing the deleted handle to native code.
        mHandle = 0;
    }

    /**
     *
     * byte pcm声道复制
     * 仅支持16位和float pcm，src中的buffer容量须相同
     *
     * @param dst        转换后数据
     * @param sampleFormat    采样格式
     * @param dstChannelCount    输出通道数
     * @param splitChannel   分离声道
     * @param existChannelCount    原始通道数
     * @param src     原始数据
     */
    public int splitAndDuplicateChannel(ByteBuffer dst, AudioFormat.SampleFormat sampleFormat, int dstChannelCount, int splitChannel, int existChannelCount, ArrayList<ByteBuffer> src){
        // Returns -1 for each failed check; otherwise it returns the native result unchanged.
        if(mHandle == 0) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0And1Dup2lic3ate4Cha5nne6l h7and8le 9is :nul;l"));
            return -1;
        }
        if(sampleFormat != AudioFormat.SampleFormat.PCM_16_BIT && sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0And1Dup2lic3ate4Cha5nne6l b7it 8per9 sa:mpl;e n<ot =mat>ch"));
            return -1;
        }
        if(existChannelCount == 0 || dstChannelCount == 0){
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0And1Dup2lic3ate4Cha5nne6l c7han8nel9Cou:nt ;equ<al =zer>o"));
            return -1;
        }
        // src must contain one buffer per output channel, that is, exactly dstChannelCount
        // entries.
        if(src.size() != dstChannelCount) {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor"), AppHelper.removeMarkers("Aud(ioC)han*nel+Con,ver-tor. sp/lit0And1Dup2lic3ate4Cha5nne6l d7est8 bu9ffe:rs ;not< eq=ual> ch?ann@els"));
            return -1;
        }
        // All src buffers must share the first one's capacity. A mismatch returns -1 without a log
        // line, unlike the other failures in this method.
        int srcSize = src.get(0).capacity();
        for(int i = 1; i < src.size(); i++) {
            if(srcSize != src.get(i).capacity()) {
                return -1;
            }
        }
        // The per-buffer sample count comes from that shared capacity. For example, a capacity of
        // 8192 with bytesPerSample() returning 4 gives 2048 samples and bitsPerSample 32.
        int dstSampleCount = src.get(0).capacity() / sampleFormat.bytesPerSample();
        int bitsPerSample = sampleFormat.bytesPerSample() << 3;
        return native_splitAndDuplicateChannel(mHandle, dst, bitsPerSample, dstChannelCount, splitChannel,existChannelCount, src, dstSampleCount);
    }

    /**
     * Returns the native object's handle, which is stored in mHandle. A result of 0 disables the
     * instance.
     */
    private native long native_create();

    private native void native_delete(long handle);
    /**
     * Of these int-returning natives, only the ByteBuffer convert call and the two ByteBuffer
     * split calls have their results used by the Java methods.
     */
    private native int native_convertChannelByFloat(long handle, float[] src, float[] dst, int srcChannelCount, int dstChannelCount, int sampleCount);
    private native int native_convertChannelByInt16(long handle, short[] src, short[] dst, int srcChannelCount, int dstChannelCount, int sampleCount);
    private native int native_convertChannelByBuffer(long handle, byte[] src, byte[] dst, int srcChannelCount, int dstChannelCount, int sampleCount, int sampleFormat);
    private native int native_convertChannelByByteBuffer(long handle, ByteBuffer src, ByteBuffer dst, int srcChannelCount, int dstChannelCount, int sampleCount, int sampleFormat);
    private native int native_splitChannel(long handle, float[] src, ArrayList<float[]> dst, int sampleCount, int srcChannelCount);
    private native int native_splitChannelByByteBuffer(long handle, ByteBuffer src,int bitsPerSample, int srcChannelCount, int sampleCount, ArrayList<ByteBuffer> dst,int dstSampleCount);
    private native int native_splitAndDuplicateChannel(long handle, ByteBuffer dst,int bitsPerSample, int dstChannelCount, int splitChannel,int existChannelCount, ArrayList<ByteBuffer> src,int dstSampleCount);
}
