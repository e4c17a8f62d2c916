/*
 * Drives a MediaCodec video decoder in asynchronous mode. Codec callbacks arrive here, and free
 * input buffer indices are queued and then filled on a private worker thread by InputFeeder. Each
 * decoded output goes to the FrameRenderer owner, which renders it, drops it or has it held for
 * OutputReleaser. The nested tasks create, start, stop, shut down or release the codec, and they
 * reset the shared queues and volatile flags that the callbacks check. The codec reference starts
 * null, StartTask creates it when still null, and until a codec is set InputFeeder does nothing.
 * BlockingTask subclasses count down a latch when finished, so a caller can wait in awaitDone.
 */
package app.decode.async;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import app.audio.pipeline.SurfaceDecoder;
import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import format.WorkThread;
import androidx.core.util.Pools;
import sync.FrameData;
import app.time.Timestamp;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncMediaDecoder extends MediaCodec.Callback implements Marker {
    
    /**
     * Single worker thread on which InputFeeder runs; it is started in the constructor and quit on
     * codec error.
     */
    public final WorkThread worker;
    public MediaCodec codec;
    public MediaFormat format, pendingFormat;
    public Surface surface;
    
    /**
     * Input buffer indices handed out by the codec and not yet queued back; the head stays in
     * place until InputFeeder has queued data into it.
     */
    public final LinkedBlockingDeque<Integer> pendingInputs;
    /**
     * Output buffers held because the owner asked neither to render nor to drop them;
     * OutputReleaser renders them one per run.
     */
    public final LinkedBlockingDeque<FrameSlot> pendingOutputs;
    
    public final FrameRenderer owner;
    
    public final InputFeeder inputFeeder;
    public final OutputReleaser outputReleaser;
    
    /**
     * Recycles FrameSlot objects and keeps up to 50 released slots; acquire returns null when the
     * pool is empty, so a new slot is made then.
     */
    public final Pools.SimplePool<FrameSlot> framePool;
    /**
     * One Timestamp reused for every output buffer, overwritten with each buffer's presentation
     * time before handleOutput sees it.
     */
    public final Timestamp timestamp;
    
    /**
     * Written by the tasks and read from codec callbacks and the worker, hence volatile:
     * inputStopped makes both buffer callbacks ignore the codec, flushing diverts InputFeeder to
     * cancelling requests, and hasError makes stop calls be skipped.
     */
    public volatile boolean inputStopped, flushing, formatChanged, hasError;
    /**
     * Set from each output buffer's flags, so it reflects the latest output; StartTask resets it.
     */
    public final AtomicBoolean endOfStream;
    
    public AsyncMediaDecoder(FrameRenderer owner) {
        worker = new WorkThread(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"));
        codec = null;
        format = null;
        pendingFormat = null;
        surface = null;
        pendingInputs = new LinkedBlockingDeque<Integer>();
        pendingOutputs = new LinkedBlockingDeque<FrameSlot>();
        this.owner = owner;
        inputFeeder = new InputFeeder(this);
        outputReleaser = new OutputReleaser(this);
        framePool = new Pools.SimplePool<FrameSlot>(50);
        timestamp = new Timestamp(0L);
        inputStopped = false;
        flushing = false;
        formatChanged = false;
        hasError = false;
        endOfStream = new AtomicBoolean(false);
        // The worker starts last, after inputFeeder exists; no codec is made here.
        worker.start();
    }
    
    @Override
    public final void onInputBufferAvailable(MediaCodec decoder, int inputId) {
        if (inputStopped) {
            return;
        }
        // The index is kept even with no codec, but the feeder is posted only when a codec is set.
        pendingInputs.offer(inputId);
        if (codec != null) {
            // Each run handles at most the head index, so one post per available buffer lets
            // queued indices drain one at a time.
            worker.post(inputFeeder);
        }
    }
    
    @Override
    public final void onOutputBufferAvailable(MediaCodec decoder, int outputId, MediaCodec.BufferInfo info) {
        if (inputStopped) {
            return;
        }
        // The buffer is fetched before the end-of-stream check, so it is also read for the final
        // buffer, which is never passed to handleOutput.
        final ByteBuffer decoded = decoder.getOutputBuffer(outputId);
        // 4 is MediaCodec.BUFFER_FLAG_END_OF_STREAM
        endOfStream.set((info.flags & 4) == 4);
        timestamp.setMicros(info.presentationTimeUs);
        if (!endOfStream.get()) {
            FrameSlot slot = framePool.acquire();
            if (slot == null) {
                slot = new FrameSlot();
            }
            slot.bufferIndex = outputId;
            // The owner sees the decoded bytes and the shared timestamp. RENDER releases the
            // buffer to the surface, DROP releases it without rendering, and any other decision
            // keeps the index in pendingOutputs until OutputReleaser runs.
            final FrameRenderer.RenderDecision action = owner.handleOutput(decoded, info.offset, info.size, info.flags, timestamp);
            if (action == FrameRenderer.RenderDecision.RENDER) {
                codec.releaseOutputBuffer(slot.bufferIndex, true);
            } else if (action == FrameRenderer.RenderDecision.DROP) {
                codec.releaseOutputBuffer(slot.bufferIndex, false);
            } else {
                pendingOutputs.offer(slot);
            }
        } else {
            // At end of stream no slot is taken. The held output count and the SurfaceDecoder's
            // pending frame count are logged, and an EndOfStreamAction is posted to that decoder's
            // executor.
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"), AppHelper.removeMarkers("out(put) En*dOf+Str,eam- an.d r/ema0in:1 ") + pendingOutputs.size());
            // The owner is cast to SurfaceDecoder here, so any other FrameRenderer makes this
            // throw ClassCastException.
            SurfaceDecoder vProcessor = (SurfaceDecoder)owner;
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Asy(ncV)ide*oDe+cod,ePr-oce.sso/r"), AppHelper.removeMarkers("onE(ndO)fSt*rea+m: ,wai-tin.g ") + vProcessor.pendingFrames.size());
            final SurfaceDecoder.EndOfStreamAction action2 = vProcessor.new EndOfStreamAction();
            vProcessor.executor.post(action2);
        }
    }
    
    @Override
    public final void onOutputFormatChanged(MediaCodec decoder, MediaFormat newFormat) {
        format = newFormat;
        // formatChanged is raised here and never cleared in this class.
        formatChanged = true;
    }
    
    @Override
    public final void onError(MediaCodec decoder, MediaCodec.CodecException e) {
        // hasError is set first, so ShutdownTask and StopTask skip codec.stop() and OutputReleaser
        // stops releasing buffers.
        hasError = true;
        e.printStackTrace();
        AppRuntimeUtils.logError(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"), e.toString());
        SurfaceDecoder vProcessor = (SurfaceDecoder)owner;
        // The SurfaceDecoder owner is told of the codec error before the worker is quit.
        vProcessor.setState(SurfaceDecoder.DecoderError.codecError);
        worker.quit();
    }
    
    /**
     * One held output buffer: its codec index, used when it is released later.
     */
    public static final class FrameSlot implements Marker
    {
        public int bufferIndex;
    }
    
    /**
     * Moves one chunk of input into the codec per run by pairing the oldest free input index with
     * the next input request from the SurfaceDecoder owner.
     */
    public static final class InputFeeder implements Runnable, Marker
    {
        public final AsyncMediaDecoder owner;
        
        public InputFeeder(AsyncMediaDecoder owner) {
            this.owner = owner;
        }
        
        @Override
        public final void run() {
            if (owner.codec == null) {
                return;
            }
            if (owner.pendingInputs.isEmpty()) {
                return;
            }
            // While flushing, one pending request is taken and, after the input pool is cancelled,
            // run with a null buffer. Nothing is queued to the codec, so its index stays at the
            // head.
            if (owner.flushing) {
                final SurfaceDecoder v = (SurfaceDecoder)owner.owner;
                final SurfaceDecoder.InputBuffer slot = v.inputQueue.poll();
                if (slot != null) {
                    v.inputBufferPool.cancelAll();
                    slot.buffer = null;
                    slot.run();
                }
                return;
            }
            // peekFirst rather than pop, because the index leaves the deque only after
            // queueInputBuffer returns; null here means another thread emptied the deque after the
            // isEmpty check.
            final Integer avail = owner.pendingInputs.peekFirst();
            if (avail == null) {
                throw new NullPointerException(AppHelper.removeMarkers("ind(ex )is *nul+l"));
            }
            final ByteBuffer fillable = owner.codec.getInputBuffer(avail);
            final SurfaceDecoder v = (SurfaceDecoder)owner.owner;
            final SurfaceDecoder.InputBuffer slot = v.inputQueue.poll();
            FrameRenderer.InputDecision action;
            // With no request waiting, the owner's outputStatus decides instead, so an
            // end-of-stream state can still be queued without new data.
            if (slot == null) {
                action = v.outputStatus;
            } else {
                slot.buffer = fillable;
                slot.run();
                action = slot.info;
            }
            // Neither ready nor pending means no data yet, and the index stays queued for the next
            // post.
            if (!action.ready && !action.pending) {
                return;
            }
            // A negative size is clamped; for example, size -1 with pending true queues an empty
            // 0-byte buffer flagged as end of stream.
            final int sizeRead = Math.max(action.size, 0);
            final int flags = (action.pending ? 4 : 0);
            owner.codec.queueInputBuffer(avail, 0, sizeRead, action.timestamp.toMicros(), flags);
            // Popped only after queuing, so an exception from queueInputBuffer leaves the index
            // for the next run.
            owner.pendingInputs.pop();
        }
    }
    
    /**
     * Renders one held output per run; it does nothing after input stops or an error, or when
     * nothing is held.
     */
    public static final class OutputReleaser implements Runnable, Marker
    {
        public final AsyncMediaDecoder owner;
        
        public OutputReleaser(AsyncMediaDecoder owner) {
            this.owner = owner;
        }
        
        @Override
        public final void run() {
            if (owner.inputStopped) {
                return;
            }
            if (owner.hasError) {
                return;
            }
            if (owner.inputStopped) {
                return;
            }
            final FrameSlot slot = owner.pendingOutputs.poll();
            if (slot != null) {
                // The held frame is rendered to the surface as soon as it is released.
                owner.codec.releaseOutputBuffer(slot.bufferIndex, true);
                // Only slots released here go back to the pool.
                owner.framePool.release(slot);
            }
        }
    }
    
    /**
     * Tears the codec down completely; release() frees it, so the next StartTask must create a new
     * one.
     */
    public static final class ShutdownTask extends BlockingTask
    {
        public final AsyncMediaDecoder owner;
        
        public ShutdownTask(AsyncMediaDecoder owner) {
            this.owner = owner;
        }
        
        @Override
        public final void execute() {
            AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"), AppHelper.removeMarkers("sta(rt )flu*shi+ng"));
            // inputStopped goes first so buffer callbacks arriving during teardown are ignored.
            owner.inputStopped = true;
            if (!owner.hasError) {
                owner.codec.stop();
            }
            owner.codec.release();
            owner.codec = null;
            // Indices from the released codec mean nothing to a new one, so both queues are
            // emptied.
            owner.pendingInputs.clear();
            owner.pendingOutputs.clear();
        }
    }
    
    
    /**
     * Asks the owner whether a frame can be rendered at a given time; read rendered after
     * awaitDone.
     */
    public static final class RenderCheckTask extends BlockingTask
    {
        public final AsyncMediaDecoder owner;
        public final Timestamp timestamp;
        public boolean rendered;
        
        public RenderCheckTask(AsyncMediaDecoder owner, Timestamp timestamp) {
            this.timestamp = new Timestamp(0L);
            this.rendered = false;
            // Copies the value instead of keeping the caller's Timestamp, so later changes by the
            // caller do not alter the check.
            this.timestamp.value = timestamp.value;
            this.owner = owner;
        }
        
        @Override
        public final void execute() {
            rendered = owner.owner.renderAt(timestamp);
        }
    }
    
    /**
     * Releases the codec without stopping it or clearing the queues, and sets flushing, which
     * stays set until StartTask starts a codec.
     */
    public static final class ReleaseTask extends BlockingTask
    {
        public final AsyncMediaDecoder owner;
        
        public ReleaseTask(AsyncMediaDecoder owner) {
            this.owner = owner;
        }
        
        @Override
        public final void execute() {
            AppRuntimeUtils.logError(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"), AppHelper.removeMarkers("Rel(eas)eRu*nna+ble"));
            owner.codec.release();
            owner.codec = null;
            owner.flushing = true;
        }
    }
    
    /**
     * Stops the codec but keeps the instance, so a later StartTask reconfigures the same one; it
     * then runs the SurfaceDecoder's StartAction through a handler.BlockingTask.
     */
    public static final class StopTask implements Runnable, Marker
    {
        public final AsyncMediaDecoder owner;
        public final FrameData taskTracker;
        
        public StopTask(AsyncMediaDecoder owner, FrameData taskTracker) {
            this.owner = owner;
            this.taskTracker = taskTracker;
        }
        
        @Override
        public final void run() {
            try {
                AppRuntimeUtils.logError(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"), AppHelper.removeMarkers("Sto(pRu)nna*ble"));
                if (!owner.hasError) {
                    owner.codec.stop();
                }
                owner.pendingInputs.clear();
                owner.pendingOutputs.clear();
                owner.flushing = true;
                final SurfaceDecoder v = (SurfaceDecoder)owner.owner;
                new handler.BlockingTask(AppHelper.removeMarkers("Sto(pAc)tio*n"), v.executor, v.new StartAction(), false).run();
            } finally {
                // Runs in finally, so the tracker is notified whether or not the stop succeeded.
                this.taskTracker.complete(this);
            }
        }
    }
    
    /**
     * Configures and starts the codec on the decoder's surface; success gives the caller the
     * outcome after awaitDone.
     */
    public static final class StartTask extends BlockingTask
    {
        public boolean success;
        public final AsyncMediaDecoder owner;
        public final MediaFormat format;
        public final boolean needsFlush;
        
        public StartTask(AsyncMediaDecoder owner, MediaFormat format, boolean needsFlush) {
            this.success = false;
            this.owner = owner;
            this.format = format;
            this.needsFlush = needsFlush;
        }
        
        @Override
        public final void execute() {
            try {
                if (owner.codec == null) {
                    // A codec is created only when none exists, so after StopTask the stopped
                    // instance is configured again.
                    owner.codec = MediaCodec.createDecoderByType(format.getString(AppHelper.removeMarkers("mim(e")));
                }
                owner.pendingInputs.clear();
                owner.pendingOutputs.clear();
                // setCallback comes before configure, as MediaCodec requires for asynchronous
                // mode, and routes every callback to this decoder.
                owner.codec.setCallback(owner);
                owner.codec.configure(format, owner.surface, null, 0);
                // With needsFlush, the SurfaceDecoder's RenderAction runs first, and the codec is
                // started only if the output source's current item is ready. Otherwise the task
                // ends with the codec configured but not started and success false.
                if (needsFlush) {
                    final SurfaceDecoder v = (SurfaceDecoder)owner.owner;
                    new handler.BlockingTask(AppHelper.removeMarkers("Flu(shA)cti*on"), v.executor, v.new RenderAction(), false).run();
                    success = v.outputHandler.source.current().isReady();
                    // inputStopped is cleared here even when the source is not ready.
                    owner.inputStopped = false;
                    AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Vid-eoD.eco/der"), AppHelper.removeMarkers("end( fl)ush*ing+: ") + success);
                    if (!success) {
                        return;
                    }
                }
                owner.codec.start();
                owner.inputStopped = false;
                owner.flushing = false;
                owner.hasError = false;
                owner.endOfStream.set(false);
                // The output format is read from the started codec, replacing any format from an
                // earlier run.
                owner.format = owner.codec.getOutputFormat();
                success = true;
            } catch (Exception evt) {
                evt.printStackTrace();
                success = false;
            }
        }
    }
    
    /**
     * One-shot task with a latch count of one: run wakes every waiter after execute, and a second
     * run does not re-arm it.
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
                // Counted down in finally, so a caller in awaitDone is released even if execute
                // throws.
                latch.countDown();
            }
        }
        
        public final void awaitDone() {
            try {
                // An interrupt is printed, and awaitDone then returns, possibly before execute has
                // finished.
                this.latch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public abstract void execute();
    }
}
