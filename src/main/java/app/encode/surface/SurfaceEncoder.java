/*
 * Runs a MediaCodec encoder that takes its frames from an input Surface it creates and forwards
 * each encoded output buffer to the sink, which callbacks and tasks cast to SurfaceSession.
 * configureCodec builds the codec, and the nested tasks start, rebuild, resume, drain, signal end
 * of stream, stop or release it; most are BlockingTasks whose caller waits on a latch.
 * pendingFrames is a credit count guarded by countLock: tryTakePendingFrame spends one credit and
 * each output buffer returns one. outputLock keeps codec stop, release and output handling from
 * overlapping.
 */
package app.encode.surface;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.audio.pipeline.SurfaceSession;
import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import buffer.BufferState;
import format.WorkThread;
import sync.FrameData;
import app.time.Timestamp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public final class SurfaceEncoder extends MediaCodec.Callback implements Marker {
    
    /**
     * Shared by every instance and probed only while it is zero or less; Integer.MAX_VALUE means
     * no limit could be read.
     */
    public static int inputBufferCount;
    public final EncoderSink sink;
    
    public MediaCodec codec;
    public MediaFormat format;
    public Surface inputSurface;
    
    /**
     * released and paused make output callbacks discard data, errored makes stopCodec skip stop(),
     * and started records a successful start.
     */
    public volatile boolean released;
    public volatile boolean started;
    public volatile boolean paused;
    public volatile boolean errored;
    
    public final Timestamp timestamp;
    /**
     * Created here but not started in this class.
     */
    public final WorkThread handler;
    
    /**
     * outputLock serialises stopping, releasing and output handling; countLock guards only
     * pendingFrames.
     */
    public final Object outputLock, countLock;
    /**
     * Credits for frames that may be submitted; reset to inputBufferCount on each successful
     * configure.
     */
    public int pendingFrames;
    
    public SurfaceEncoder(EncoderSink sink)
    {
        this.handler = new WorkThread(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0er"));
        this.codec = null;
        this.inputSurface = null;
        this.released = false;
        this.started = false;
        this.paused = false;
        this.errored = false;
        this.timestamp = new Timestamp(0L);
        this.outputLock = new Object();
        this.countLock = new Object();
        this.pendingFrames = 0;
        this.sink = sink;
    }
    
    /**
     * Holds outputLock so stop() cannot run while an output callback is using the codec; stop() is
     * skipped after a codec error.
     */
    public static void stopCodec(SurfaceEncoder encoder) {
        synchronized (encoder.outputLock) {
            if (!encoder.errored) {
                encoder.codec.stop();
            }
        }
    }

    public static boolean configureCodec(SurfaceEncoder encoder)
    {
        // The probe runs only until a count is stored; if it throws, the count stays at zero or
        // less and the next call probes again.
        if (SurfaceEncoder.inputBufferCount <= 0)
        {
            // The caller's color format is saved here and put back in finally; getInteger is
            // outside the try, so a missing key throws out of this method.
            final int format = encoder.format.getInteger(AppHelper.removeMarkers("col(or-)for*mat"));
            try
            {
                // 2135033992 is COLOR_FormatYUV420Flexible
                encoder.format.setInteger(AppHelper.removeMarkers("col(or-)for*mat"), 2135033992);
                encoder.codec = MediaCodec.createEncoderByType(encoder.format.getString(AppHelper.removeMarkers("mim(e")));
                MediaCodecInfo.CodecCapabilities capabilities = encoder.codec.getCodecInfo().getCapabilitiesForType(encoder.format.getString(AppHelper.removeMarkers("mim(e")));
                // A probe codec is configured, started, counted and stopped only when the encoder
                // lists the Surface color format.
                for (int i = 0; i < capabilities.colorFormats.length; ++i)
                {
                    // 2130708361 is COLOR_FormatSurface
                    if (capabilities.colorFormats[i] == 2130708361)
                    {
                        encoder.codec.configure(encoder.format, null, null, 1);
                        encoder.codec.start();
                        SurfaceEncoder.inputBufferCount = encoder.codec.getInputBuffers().length;
                        encoder.codec.stop();
                        break;
                    }
                }
                if (SurfaceEncoder.inputBufferCount == 0)
                {
                    // No Surface format or a zero count becomes Integer.MAX_VALUE; for example, an
                    // empty colorFormats list leads here, and the credit check then practically
                    // never refuses.
                    SurfaceEncoder.inputBufferCount = Integer.MAX_VALUE;
                }
                // The probe codec is released, and the real one is created below with the restored
                // color format.
                encoder.codec.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (encoder.codec != null) {
                    encoder.codec.release();
                    encoder.codec = null;
                }
                AppRuntimeUtils.logError(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0er"), AppHelper.removeMarkers("que(ryM)axI*npu+tBu,ffe-rCo.unt/IfN0eed1 er2ror3 = ") + e.getMessage() + AppHelper.removeMarkers(", c(onf)ig *= ") + encoder.format);
            }
            finally {
                encoder.format.setInteger(AppHelper.removeMarkers("col(or-)for*mat"), format);
            }
        }
        try
        {
            encoder.codec = MediaCodec.createEncoderByType(encoder.format.getString(AppHelper.removeMarkers("mim(e")));
            encoder.codec.setCallback(encoder);
            // Flag 1 is CONFIGURE_FLAG_ENCODE; the input surface can only be created after
            // configure and before start.
            encoder.codec.configure(encoder.format, null, null, 1);
            encoder.inputSurface = encoder.codec.createInputSurface();
            encoder.errored = false;
            encoder.pendingFrames = SurfaceEncoder.inputBufferCount;
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0er"), AppHelper.removeMarkers("rec(rea)teM*edi+aCo,dec- su.cce/ss"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppRuntimeUtils.logError(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0er"), AppHelper.removeMarkers("rec(rea)teM*edi+aCo,dec- er.ror/ = ") + e.getMessage() + AppHelper.removeMarkers(", c(onf)ig *= ") + encoder.format);
            if (encoder.codec != null) {
                encoder.codec.release();
                encoder.codec = null;
            }
            // On failure the half-made codec is released and codec is left null.
            return false;
        }
        return true;
    }
    
    /**
     * Spends one credit under countLock; with 0 credits it returns false and changes nothing.
     * Starting from 2, calls return true, true, then false until an output buffer returns a
     * credit.
     */
    public final boolean tryTakePendingFrame()
    {
        synchronized (countLock)
        {
            if (pendingFrames <= 0)
            {
                return false;
            }
            pendingFrames--;
        }
        return true;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) { }
    
    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo bufferInfo)
    {
        synchronized (countLock)
        {
            // The credit is returned before the released and paused checks, so every output buffer
            // frees one even when its data is discarded.
            pendingFrames++;
        }
        synchronized (outputLock)
        {
            try
            {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                if (!released)
                {
                    if (paused)
                    {
                        // While paused the data is dropped, and the return still runs the release
                        // in finally.
                        return;
                    }
                    // 4 is MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    boolean eos = (bufferInfo.flags & 4) == 4;
                    // The flags become a BufferState, and the shared timestamp is overwritten with
                    // this buffer's time before the sink sees it.
                    BufferState bufferState = BufferState.fromFlags(bufferInfo.flags);
                    timestamp.setMicros(bufferInfo.presentationTimeUs);
                    ((SurfaceSession)sink).queueBuffer(buffer, bufferState, bufferInfo.offset, bufferInfo.size, timestamp, eos);
                }
            }
            finally
            {
                // The buffer is always given back, without rendering, even if the sink throws.
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException exception)
    {
        // Only the flag is set; stopCodec, and through it ReinitTask and StopTask, then skip
        // stop().
        errored = true;
        exception.printStackTrace();
        AppRuntimeUtils.logError(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0er"), exception.toString());
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format)
    {
        SurfaceSession session = (SurfaceSession)sink;
        // The session is marked stopping on every format change, and a missing frame rate is
        // filled from the session config before the format is stored in its timing.
        session.stopping = true;
        if (!format.containsKey(AppHelper.removeMarkers("fra(me-)rat*e")))
        {
            format.setInteger(AppHelper.removeMarkers("fra(me-)rat*e"), session.config.frameRate);
        }
        session.timing.format = format;
    }
    
    /**
     * Runs configureCodec; result starts true and becomes its return value, or false if it throws.
     * paused is cleared only when no exception escapes.
     */
    public static final class ConfigureTask extends BlockingTask
    {
        public Boolean result;
        public final SurfaceEncoder owner;
        
        public ConfigureTask(SurfaceEncoder encoder) {
            this.result = true;
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            try {
                this.result = SurfaceEncoder.configureCodec(owner);
                owner.paused = false;
            }
            catch (Exception e) {
                e.printStackTrace();
                this.result = false;
            }
        }
    }
    
    /**
     * Starts a new segment on the session's output port at this task's timestamp, which is zero
     * unless the caller sets it first; drained holds the result.
     */
    public static final class DrainTask extends BlockingTask
    {
        public final Timestamp timestamp;
        public boolean drained;
        public final SurfaceEncoder owner;
        
        public DrainTask(SurfaceEncoder encoder) {
            this.timestamp = new Timestamp(0L);
            this.drained = false;
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            drained = ((SurfaceSession)owner.sink).outputPort.newSegment(timestamp);
        }
    }
    
    /**
     * Signals end of input on the input surface unless paused; done becomes true either way.
     */
    public static final class EndOfStreamTask extends BlockingTask
    {
        public boolean done;
        public final SurfaceEncoder owner;
        
        public EndOfStreamTask(SurfaceEncoder encoder) {
            this.done = false;
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            if (!owner.paused) {
                owner.codec.signalEndOfInputStream();
            }
            this.done = true;
        }
    }
    
    /**
     * Rebuilds the codec: it stops it if started, then under outputLock sets released, frees the
     * surface and codec, and configures anew. released stays true until ResumeTask, so outputs in
     * between are dropped.
     */
    public static final class ReinitTask extends BlockingTask
    {
        public boolean result;
        public final SurfaceEncoder owner;
        
        public ReinitTask(SurfaceEncoder encoder) {
            this.result = false;
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            if (owner.started) {
                SurfaceEncoder.stopCodec(owner);
            }
            synchronized (owner.outputLock) {
                owner.released = true;
                owner.inputSurface.release();
                owner.codec.release();
                owner.codec = null;
                owner.inputSurface = null;
                result = SurfaceEncoder.configureCodec(owner);
            }
        }
    }
    
    /**
     * Frees the input surface, then the codec, leaving both null; the flags are left as they are.
     */
    public static final class ReleaseSurfaceTask extends BlockingTask
    {
        public final SurfaceEncoder owner;
        
        public ReleaseSurfaceTask(SurfaceEncoder encoder) {
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            owner.inputSurface.release();
            owner.codec.release();
            owner.codec = null;
            owner.inputSurface = null;
        }
    }
    
    /**
     * On failure the stack trace is logged and started is left unchanged.
     */
    public static final class StartTask extends BlockingTask
    {
        public final SurfaceEncoder owner;
        
        public StartTask(SurfaceEncoder encoder) {
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            try {
                owner.codec.start();
            }
            catch (Exception e) {
                String tag = AppRuntimeUtils.formatTag(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0er"));
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer, true);
                e.printStackTrace(printWriter);
                printWriter.flush();
                writer.flush();
                Log.e(tag, writer.toString());
                return;
            }
            owner.started = true;
        }
    }

    /**
     * Stops through stopCodec and reports completion to the tracker even if stop throws.
     */
    public static final class StopTask implements Runnable, Marker
    {
        public final SurfaceEncoder owner;
        public final FrameData taskTracker;
        
        public StopTask(SurfaceEncoder encoder, FrameData taskTracker) {
            this.owner = encoder;
            this.taskTracker = taskTracker;
        }

        @Override
        public final void run() {
            try {
                SurfaceEncoder.stopCodec(owner);
            } finally {
                this.taskTracker.complete(this);
            }
        }
    }
    
    public static final class ResumeTask extends BlockingTask
    {
        public boolean result;
        public final SurfaceEncoder owner;
        
        public ResumeTask(SurfaceEncoder encoder) {
            this.result = false;
            this.owner = encoder;
        }

        @Override
        public final void execute() {
            // The rebuilt codec is started only if the encoder had been started before.
            if (owner.started) {
                owner.codec.start();
            }
            SurfaceSession session = (SurfaceSession)owner.sink;
            // The session switches to encoderHost's current input surface.
            session.activeSurface = session.encoderHost.inputSurface;
            // True when the session is not ready; otherwise the output port's flush result (the flush goes on downstream once the encoder is rebuilt).
            result = (!session.ready || session.outputPort.flush());
            // released is cleared last, so outputs are forwarded again only after the surface
            // swap.
            owner.released = false;
        }
    }
    
    /**
     * Same one-shot latch pattern: run counts down in finally even when execute throws, and
     * awaitDone prints an interrupt and returns early.
     */
    public static abstract class BlockingTask implements Runnable, Marker
    {
        public final CountDownLatch latch;
        
        BlockingTask() {
            this.latch = new CountDownLatch(1);
        }
        
        @Override
        public final void run() {
            final CountDownLatch latch = this.latch;
            try {
                execute();
            } finally {
                latch.countDown();
            }
        }
        
        public final void awaitDone() {
            try {
                this.latch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public abstract void execute();
    }
}
