/*
 * Connects a Surface-input video encoder to the pipeline. Input packets carry EGL surface state;
 * processFrame stamps each one with its presentation time and swaps it into the encoder surface,
 * while encoded output returns through queueBuffer and is copied into packets sent from the output
 * port. Encoder work runs on the SurfaceEncoder's WorkThread: doPrepare starts that thread and
 * configures the codec, and the other lifecycle methods post a task and wait for it, except
 * doStop, which posts StopTask without waiting. currentResult holds the latest status and, once it
 * stops ticking, halts drawing and encoding.
 */
package app.audio.pipeline;

import android.media.MediaFormat;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.encode.surface.EncoderSink;
import app.encode.surface.SurfaceEncoder;
import app.filter.AppLog;
import app.marker.Marker;
import app.media4.MediaFormatHolder;
import app.media4.SurfaceState;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import audio.AudioFormat;
import egl.surface.EglSurfaceManager;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.PipelineStates;
import flow.Port;
import flow.Source2;
import flow.Task2;
import format.ListenerEntry;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.StatusCode2;
import format.WorkThread;
import handler.BlockingTask;
import handler.TaskGroup;
import media.buffer.BufferPool;
import media.buffer.DirectPool;
import buffer.BufferState;
import sync.FrameData;
import app.time.Timestamp;
import video.VideoConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Vector;

public final class SurfaceSession extends AudioNode implements EncoderSink, Source2 {
    /**
     * Written by doPrepare, flushEncoder and SurfaceHolderTask, and read by InputChunkPool when it
     * stamps packets; volatile makes each write visible to the threads that read it.
     */
    public volatile Surface activeSurface;
    public final VideoConfig config;
    /**
     * Null until doPrepare sets it to SUCCESS; processFrame, doStop and queueBuffer call isTicking
     * on it, so calling them before doPrepare raises a NullPointerException. Each swap in
     * processFrame and each encode in queueBuffer overwrites it.
     */
    public Clock currentResult;
    public final InputPort inputPort = new InputPort(this);
    /**
     * Guards the stretch in processFrame from stamping the presentation time through swapBuffers,
     * and the surface clearing and StopTask posting in doStop, so the two never interleave.
     */
    public final Object lock = new Object();
    public final OutputPort outputPort = new OutputPort(this);
    /**
     * Receives this session as its EncoderSink; its handler WorkThread runs every encoder task the
     * lifecycle methods post.
     */
    public final SurfaceEncoder encoderHost = new SurfaceEncoder(this);
    /**
     * Bound to each output packet in encodeBuffer.
     */
    public final MediaFormatHolder timing = new MediaFormatHolder();
    /**
     * Set by doStop before it takes lock and read in processFrame's wait loop, which is why the
     * field is volatile.
     */
    public volatile boolean released = false;
    /**
     * Encoder output received before processInput, in arrival order; queueBuffer replays it oldest
     * first through remove(0), and doPrepare empties it.
     */
    public final ArrayList<PendingFrame> pendingFrames = new ArrayList<>();
    /**
     * Time given to processInput; queueBuffer adds it to each pending frame's own timestamp when
     * replaying that frame.
     */
    public final Timestamp presentTime = new Timestamp(0);
    /**
     * Set to true by the constructor and read by SessionTask.execute.
     */
    public final boolean ready;
    /**
     * Until processInput sets this, queueBuffer copies output into pendingFrames instead of encoding
     * it.
     */
    public volatile boolean started = false;
    /**
     * Cleared by doPrepare; while it is true, flush(int) runs flushEncoder instead of the parent
     * flush.
     */
    public volatile boolean stopping = false;

    /**
     * Copy of one encoder output held until processInput. Its buffer is allocated to exactly the
     * output size, so on replay its capacity serves as the byte count.
     */
    public static final class PendingFrame implements Marker {
        public BufferState bufferState;
        public ByteBuffer buffer;
        public boolean endOfStream = false;
        public final Timestamp timestamp = new Timestamp(0);
    }

    /**
     * Writes its surface field into the owner's activeSurface when run; blockSurface leaves that
     * field null, so running it clears the active surface.
     */
    public static final class SurfaceHolderTask implements Task2, Marker {
        public final SurfaceSession owner;
        public Surface surface = null;

        public SurfaceHolderTask(SurfaceSession owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            this.owner.activeSurface = this.surface;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Blo(cki)ngU*pda+teS,urf-ace.Act/ion");
        }

        @Override
        public final Object getResult() {
            return null;
        }
    }

    /**
     * Input port at index 0: its pool stamps packets with the current surface and size, and
     * processFrame presents each packet's EGL surface at the packet's time.
     */
    public static final class InputPort extends AudioInputPort {
        public final SurfaceSession session;

        public final class InputChunkPool extends DirectPool {
            @Override
            public final Packet get() {
                // Each handed-out packet is refreshed with the current surface and size, because
                // doPrepare and blockSurface change activeSurface.
                Packet result = super.get();
                if (result != null) {
                    SurfaceState capture = (SurfaceState) result.codec();
                    capture.surface = InputPort.this.session.activeSurface;
                    VideoConfig config = InputPort.this.session.config;
                    capture.width = config.width;
                    capture.height = config.height;
                }
                return result;
            }

            /**
             * The surface recorded here is the one active when the chunk is made; get() overwrites
             * it on each use.
             */
            @Override
            public final PooledChunk createChunk(int id, MediaFormat2 format) {
                SurfaceState config = new SurfaceState();
                config.surface = InputPort.this.session.activeSurface;
                return new DirectChunk(this, format, id, config);
            }
        }

        public InputPort(SurfaceSession session) {
            super(session, 0);
            this.session = session;
        }

        @Override
        public final Pipeline createPipeline(MediaFormat2 format) {
            // Each pipeline built for a format is a fresh InputChunkPool that has been told to
            // accept that format.
            BufferPool pool = new InputChunkPool();
            pool.accepts(format);
            return pool;
        }

        @Override
        public final int getMaxCount() {
            return 10;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            // Subtype is checked before extra: a SURFACE_WINDOW format with null extra returns
            // FORMAT_TYPE_NOT_OFFER, and any other subtype returns SUB_TYPE_NOT_MATCHED whatever
            // its extra. blockSurface later casts this extra to ListenerEntry.
            if (format.subType != MediaSubType.SURFACE_WINDOW) {
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }
            if (format.extra == null) {
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;
            }
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final int getInputCount() {
            return 0;
        }

        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        /**
         * Returns SUCCESS without drawing while the session is in preview, and returns the stored
         * failure once currentResult has stopped ticking. The finally block releases the packet on
         * every path, these early returns included.
         */
        @Override
        public final Clock processFrame(Packet packet) {
            Clock clock = null;
            try {
                if (this.session.isInState(PipelineStates.State.STATE_PREVIEW)) {
                    return Status2.SUCCESS;
                }
                if (!this.session.currentResult.isTicking()) {
                    return this.session.currentResult;
                }
                // Holds the lock that doStop takes, so release cannot happen between
                // stamping the surface and swapping buffers.
                synchronized (this.session.lock) {
                    if (!this.session.released) {
                        SurfaceState state = (SurfaceState) packet.codec();
                        // The packet's SurfaceState supplies the EGL surface manager whose current
                        // surface receives the frame.
                        EglSurfaceManager manager = state.config;
                        long timestamp = packet.header().value;
                        EGLSurface surface = manager.currentSurface.eglSurface;
                        // The packet's header value becomes the frame's presentation time on that
                        // EGL surface before the swap.
                        EGLExt.eglPresentationTimeANDROID(manager.core.display, surface, timestamp);
                        // Waits until the encoder is ready or the session is released.
                        while (!this.session.released) {
                            // Polls once per millisecond; an exception from sleep is caught and
                            // polling goes on.
                            if (this.session.encoderHost.tryTakePendingFrame()) {
                                break;
                            }
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                            }
                        }
                        // If released turns true during the wait, the loop ends and the swap still
                        // runs. A failed swap is stored as DEVICE_ERROR, which stops later frames
                        // at the isTicking check.
                        boolean swapBuffers = manager.swapBuffers();
                        SurfaceSession surfaceSession = this.session;
                        if (swapBuffers) {
                            clock = Status2.SUCCESS;
                        } else {
                            clock = ErrorCode.DEVICE_ERROR;
                        }
                        surfaceSession.currentResult = clock;
                        return clock;
                    }
                    // Once released, nothing is drawn and the last stored status is returned.
                    clock = this.session.currentResult;
                }
            } finally {
                packet.release();
            }
            return clock;
        }
    }

    /**
     * Output port at index 1, offering a single format: VIDEO with subtype H264.
     */
    public static final class OutputPort extends AudioNodeOutput {
        public final SurfaceSession session;

        public OutputPort(SurfaceSession session) {
            super(session, 0);
            this.session = session;
        }

        @Override
        public final int getBufferCount(MediaFormat2 format) {
            // Width times height times 3, then halved by the shift, which binds after the
            // multiplications; for 1280 by 720 that is 2764800 shifted down to 1382400.
            return (this.session.config.height * this.session.config.width) * 3 >> 1;
        }

        @Override
        public final int getMaxBuffers() {
            return 15;
        }

        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            MediaFormat2 format = new MediaFormat2(MediaType2.VIDEO, MediaSubType.H264, new AudioFormat(), null);
            Vector<MediaFormat2> formats = new Vector<>();
            formats.add(format);
            return formats;
        }

        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 connectedFmt) {
            // Ends up holding why the last offered format failed. With the one format here, a
            // non-VIDEO connection gives MAJOR_TYPE_NOT_MATCHED, a VIDEO connection with another
            // subtype gives SUB_TYPE_NOT_MATCHED, and CONNECTED_FAILED comes back only if the list
            // is empty.
            FormatCheckResult lastError = FormatCheckResult.CONNECTED_FAILED;
            for (MediaFormat2 format : getOutputFormats()) {
                if (format.type != connectedFmt.type) {
                    lastError = FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
                    continue;
                }
                if (format.subType != connectedFmt.subType) {
                    lastError = FormatCheckResult.SUB_TYPE_NOT_MATCHED;
                    continue;
                }
                return FormatCheckResult.CONNECTED_SUCCESS;
            }
            return lastError;
        }
    }

    /**
     * Each code combines a base Status2 code with the registry type id of SurfaceSession and an
     * offset: 1 for device, 2 for allocator, 3 for codec errors.
     */
    public static final class ErrorCode extends StatusCode2 {
        public static final ErrorCode ALLOCATOR_ERROR = new ErrorCode(Status2.ALLOCATOR_ERROR, (short) 2);
        public static final ErrorCode CODEC_ERROR = new ErrorCode(Status2.CODEC_ERROR, (short) 3);
        public static final ErrorCode DEVICE_ERROR = new ErrorCode(Status2.DEVICE_ERROR, (short) 1);

        public ErrorCode(Status2 base, short offset) {
            super(base.getCode(), TypeRegistry.INSTANCE.getTypeId(SurfaceSession.class.getName()), offset, (short) 0);
        }
    }

    /**
     * Returned by fetch; execute stores TRUE when ready is set or stopping is clear, and otherwise
     * stores the outcome of flushEncoder.
     */
    public static final class SessionTask extends TaskGroup.CompletingMember {
        public final SurfaceSession owner;
        public Boolean result = Boolean.TRUE;

        public SessionTask(SurfaceSession owner) {
            this.owner = owner;
        }

        @Override
        public final void execute() {
            if (this.owner.ready || !this.owner.stopping) {
                this.result = Boolean.TRUE;
            } else {
                this.result = Boolean.valueOf(this.owner.flushEncoder());
            }
        }

        @Override
        public final Object getResult() {
            return this.result;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("See(kAc)tio*n");
        }
    }

    /**
     * Marks the session ready and keeps config, which supplies frame sizes and encoder settings.
     */
    public SurfaceSession(String name, VideoConfig config) {
        super(name);
        this.config = config;
        this.ready = true;
    }

    // Clears the active surface through a blocking task on the input port's listener.
    public final void blockSurface() {
        // The connected format's extra must be a ListenerEntry or this cast throws
        // ClassCastException; its owner is handed to the BlockingTask.
        ListenerEntry entry = (ListenerEntry) inputPort.connectedFormat.extra;
        BlockingTask task = new BlockingTask(AppHelper.removeMarkers("Blo(cki)ngU*pda+teS,urf-ace.Act/ion"), entry.owner, new SurfaceHolderTask(this), true);
        ((SurfaceHolderTask) task.inner.delegate).surface = null;
        // Called directly on the current thread; doStop reaches this while holding lock.
        task.run();
    }

    @Override
    public final TaskGroup.GroupMember fetch(Timestamp time) {
        return new SessionTask(this);
    }

    @Override
    public final Port getPort(int portIndex) {
        // Index 0 is the input and 1 the output; any other index gives null, in line with the
        // count of 2.
        if (portIndex == 0) {
            return inputPort;
        }
        if (portIndex == 1) {
            return outputPort;
        }
        return null;
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    @Override
    public final boolean flush(int portIndex) {
        // While stopping, the encoder is reinitialized and resumed instead of the parent flush,
        // and the port index is not used.
        if (this.stopping) {
            return flushEncoder();
        }
        return super.flush(portIndex);
    }

    @Override
    public final Clock doStop(FrameData buffer) {
        // released is set first so processFrame's wait loop exits and no new draw starts; the
        // surface is then cleared.
        this.released = true;
        // If the last status already failed, only the surface is cleared before deferring to the
        // parent doStop. Otherwise the encoder is marked paused and StopTask is posted without
        // waiting, so SUCCESS returns before the encoder has stopped.
        synchronized (this.lock) {
            blockSurface();
            if (!this.currentResult.isTicking()) {
                return super.doStop(buffer);
            }
            onStop();
            SurfaceEncoder surfaceEncoder = this.encoderHost;
            surfaceEncoder.paused = true;
            surfaceEncoder.handler.post(new SurfaceEncoder.StopTask(surfaceEncoder, buffer));
        }
        return Status2.SUCCESS;
    }

    @Override
    public final boolean processInput(int portIndex, Timestamp time) {
        this.started = true;
        // presentTime is stored before DrainTask is posted, so pending frames replayed later are
        // offset by this time. The call blocks until DrainTask finishes and returns its drained
        // flag.
        this.presentTime.value = time.value;
        SurfaceEncoder surfaceEncoder = this.encoderHost;
        SurfaceEncoder.DrainTask task = new SurfaceEncoder.DrainTask(surfaceEncoder);
        surfaceEncoder.handler.post(task);
        task.awaitDone();
        return task.drained;
    }

    /**
     * Clears the surface first so pool packets handed out meanwhile carry none. Both tasks are
     * waited on in turn, and ResumeTask runs only if ReinitTask succeeded; a failed reinit returns
     * false without resuming.
     */
    public final boolean flushEncoder() {
        this.activeSurface = null;
        SurfaceEncoder surfaceEncoder = this.encoderHost;
        SurfaceEncoder.ReinitTask task1 = new SurfaceEncoder.ReinitTask(surfaceEncoder);
        WorkThread worker = surfaceEncoder.handler;
        worker.post(task1);
        task1.awaitDone();
        if (!task1.result) {
            return false;
        }
        SurfaceEncoder.ResumeTask task2 = new SurfaceEncoder.ResumeTask(surfaceEncoder);
        worker.post(task2);
        task2.awaitDone();
        return task2.result;
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        Vector<AudioInputPort> ports = new Vector<>();
        ports.add(this.inputPort);
        return ports;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> ports = new Vector<>();
        ports.add(this.outputPort);
        return ports;
    }

    @Override
    public final boolean drainBuffer(int portIndex) {
        AppLog.info(AppHelper.removeMarkers("Asy(ncM)edi*aCo+dec,Sur-fac.eEn/cod0ePr1oce2sso3r"), AppHelper.removeMarkers("rec(eiv)eEn*dOf+Str,eam"));
        SurfaceEncoder surfaceEncoder = this.encoderHost;
        // Posts an end-of-stream task to the worker and blocks until it reports done.
        SurfaceEncoder.EndOfStreamTask task = new SurfaceEncoder.EndOfStreamTask(surfaceEncoder);
        surfaceEncoder.handler.post(task);
        task.awaitDone();
        return task.done;
    }

    @Override
    public final Clock doPrepare() {
        if (!Status2.SUCCESS.isTicking()) {
            return Status2.SUCCESS;
        }
        // Resets per-run state, so a session prepared again starts with no pending output, not
        // started, zero presentTime, not stopping, not released, and a ticking status.
        this.pendingFrames.clear();
        this.started = false;
        this.presentTime.value = 0L;
        this.stopping = false;
        this.released = false;
        this.currentResult = Status2.SUCCESS;
        VideoConfig config = this.config;
        MediaFormat format = MediaFormat.createVideoFormat(AppHelper.removeMarkers("vid(eo/)avc"), config.width, config.height);
        format.setInteger(AppHelper.removeMarkers("col(or-)for*mat"), 2130708361);
        format.setInteger(AppHelper.removeMarkers("bit(rat)e"), config.bitRate);
        format.setInteger(AppHelper.removeMarkers("fra(me-)rat*e"), config.frameRate);
        format.setInteger(AppHelper.removeMarkers("i-f(ram)e-i*nte+rva,l"), config.iFrameInterval);
        int i = config.bitrateMode;
        // bitrateMode is written only for 0, 1 or 2; any other value leaves that key out of the
        // format.
        if (i == 0 || i == 1 || i == 2) {
            format.setInteger(AppHelper.removeMarkers("bit(rat)e-m*ode"), config.bitrateMode);
        }
        SurfaceEncoder surfaceEncoder = this.encoderHost;
        WorkThread thread = surfaceEncoder.handler;
        // The worker thread is started before the configure task is posted and waited on.
        thread.start();
        surfaceEncoder.format = format;
        SurfaceEncoder.ConfigureTask configTask = new SurfaceEncoder.ConfigureTask(surfaceEncoder);
        thread.post(configTask);
        configTask.awaitDone();
        // On success the encoder's input surface becomes activeSurface, which InputChunkPool then
        // stamps into packets; on failure activeSurface is left as it was and CODEC_ERROR is
        // returned.
        if (configTask.result) {
            this.activeSurface = this.encoderHost.inputSurface;
            return Status2.SUCCESS;
        }
        return ErrorCode.CODEC_ERROR;
    }

    @Override
    public final Clock doStart(FrameData buffer) {
        SurfaceEncoder surfaceEncoder = this.encoderHost;
        WorkThread workThread = surfaceEncoder.handler;
        SurfaceEncoder.BlockingTask task = new SurfaceEncoder.StartTask(surfaceEncoder);
        workThread.post(task);
        // StartTask must finish before the parent's doStart runs.
        task.awaitDone();
        return super.doStart(buffer);
    }

    @Override
    public final void close() {
    }

    @Override
    public final Clock doRelease() {
        if (!Status2.SUCCESS.isTicking()) {
            return Status2.SUCCESS;
        }
        // ReleaseSurfaceTask is waited on before quit is called, so the release runs before the
        // worker that doPrepare started is stopped.
        SurfaceEncoder surfaceEncoder = this.encoderHost;
        SurfaceEncoder.BlockingTask task2 = new SurfaceEncoder.ReleaseSurfaceTask(surfaceEncoder);
        WorkThread thread = surfaceEncoder.handler;
        thread.post(task2);
        task2.awaitDone();
        thread.quit();
        return Status2.SUCCESS;
    }

    /**
     * Does nothing once currentResult has stopped ticking. Example: with presentTime 1000 and
     * pending timestamps 0 and 33, replay encodes them at 1000 and 1033, then the current buffer
     * is encoded with its own time unchanged.
     */
    public final void queueBuffer(ByteBuffer buffer, BufferState state, int offset, int size, Timestamp time, boolean endOfStream) {
        if (this.currentResult.isTicking()) {
            if (!this.started) {
                PendingFrame pending = new PendingFrame();
                // Each output arriving before processInput is copied into its own direct buffer of
                // exactly size bytes.
                pending.buffer = ByteBuffer.allocateDirect(size);
                // The source is rewound and then narrowed to offset through offset plus size, so
                // put copies exactly size bytes.
                buffer.rewind();
                buffer.position(offset);
                buffer.limit(offset + size);
                pending.buffer.rewind();
                pending.buffer.put(buffer);
                pending.timestamp.value = time.value;
                pending.endOfStream = endOfStream;
                pending.bufferState = state;
                this.pendingFrames.add(pending);
                return;
            } else if (!this.pendingFrames.isEmpty()) {
                // A single Timestamp is reused; each pass resets it to presentTime before adding
                // the frame's own time.
                Timestamp timestamp = new Timestamp(0);
                do {
                    timestamp.value = this.presentTime.value;
                    PendingFrame pending2 = this.pendingFrames.remove(0);
                    timestamp.add(pending2.timestamp);
                    ByteBuffer pendingBuffer = pending2.buffer;
                    // Replay passes offset 0 and the copy's capacity, which equals the size it was
                    // queued with.
                    Clock result = encodeBuffer(pendingBuffer, pending2.bufferState, 0, pendingBuffer.capacity(), timestamp, pending2.endOfStream);
                    // Each pass stores its result in currentResult, and the first failure ends
                    // the loop.
                    this.currentResult = result;
                } while (this.currentResult.isTicking() && !this.pendingFrames.isEmpty());
            }
            // The current buffer is encoded only if every replay succeeded.
            if (this.currentResult.isTicking()) {
                this.currentResult = encodeBuffer(buffer, state, offset, size, time, endOfStream);
            }
        }
    }

    /**
     * Copies one buffer into a packet from the output port's allocator and delivers it. A null
     * packet gives ALLOCATOR_ERROR while the allocator is running and SUCCESS once it is not, so
     * output arriving after it stops is dropped without an error.
     */
    public final Clock encodeBuffer(ByteBuffer buffer, BufferState bufferState, int offset, int size, Timestamp time, boolean endOfStream) {
        OutputPort outputPort = this.outputPort;
        Packet buffer2 = outputPort.allocator.get();
        if (buffer2 == null) {
            return outputPort.allocator.isRunning() ? ErrorCode.ALLOCATOR_ERROR : Status2.SUCCESS;
        } else {
            buffer.position(offset);
            buffer.limit(offset + size);
            buffer2.getBuffer().rewind();
            // The packet buffer is reopened to its full capacity before the copy; put throws
            // BufferOverflowException if size exceeds that capacity.
            buffer2.getBuffer().limit(buffer2.getBuffer().capacity());
            buffer2.getBuffer().put(buffer);
            buffer2.setEnd(time);
            buffer2.setLength(size);
            buffer2.setBufferState(bufferState);
            buffer2.bind(this.timing);
            Clock result = Status2.SUCCESS;
            // Empty packets are released instead of delivered. A failed delivery returns at once
            // and skips emit; otherwise emit runs for end of stream even when the packet was
            // empty.
            if (buffer2.length() > 0) {
                result = outputPort.deliver(buffer2);
                if (!result.isTicking()) {
                    return result;
                }
            } else {
                buffer2.release();
            }
            if (endOfStream) {
                outputPort.emit();
            }
            return result;
        }
    }
}
