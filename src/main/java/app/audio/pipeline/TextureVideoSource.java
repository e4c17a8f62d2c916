/*
 * A video node that takes one texture stream and redraws each frame, scaled, into offscreen
 * buffers that it allocates itself, then passes the result downstream. All GL work (rendering,
 * flush, end of stream, new segment, release) is wrapped in BlockingTask objects bound to the
 * EglEngine's work thread, and the caller reads each task's result after run(). Format negotiation
 * runs checkFormat, then onFormatSet, then getOutputFormats. The output pool's BufferFactory
 * records every buffer it creates in frameBuffers so that RenderAction can find the buffer behind
 * a packet by texture id. doPrepare must initialise EGL before frames arrive.
 */
package app.audio.pipeline;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.egl.EglEngine;
import app.egl.EglManager;
import app.gl.offscreen.OffscreenBuffer;
import app.gl.offscreen.ScaleMatrices;
import app.gl.texture2.GlDrawer;
import app.gl.texture2.OesTextureDrawer;
import app.gl.texture2.Texture2dDrawer;
import app.gl.texture2.TextureTarget;
import app.graph.OutputNode;
import app.marker.Marker;
import app.media4.TransformState;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import app.util5.AppRuntimeUtils;
import flow.Pipeline;
import flow.Clock;
import flow.FormatCheckResult;
import flow.NamedTask;
import flow.Packet;
import flow.Port;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.ScaleType;
import format.StatusCode2;
import format.WorkThread;
import video.VideoFormatSpec;
import handler.BlockingTask;
import handler.CallbackTask;
import media.buffer.BufferPool;
import media.buffer.SharedPool;
import sync.FrameData;
import app.time.Timestamp;
import app.strings.StringFieldAppender;

import java.util.ArrayList;
import java.util.Vector;

/* Draws incoming texture frames into offscreen buffers on the GL work thread. */
public class TextureVideoSource extends AudioNode {
    public final VideoInputPort videoInput = new VideoInputPort(this);
    public final VideoOutputPort videoOutput = new VideoOutputPort(this);
    /**
     * getMaxBuffers returns this value as the upper limit on buffers for the output pool.
     */
    public final int bufferCount = 25;
    public final EglEngine glEnv;
    public final EglManager config;
    public final WorkThread glQueue;
    /**
     * Holds every buffer created by BufferFactory.createChunk. RenderAction searches it by texture
     * id, and ReleaseAction releases each entry and empties it.
     */
    public final ArrayList<OffscreenBuffer> frameBuffers = new ArrayList();
    /**
     * Stays null until the first rendered frame creates it. It is reset to null when prepare fails
     * or on release, so the next frame builds a new one.
     */
    public GlDrawer decoder;
    /**
     * Scratch output of the per-frame matrix multiplied by transformMatrix. It is rewritten on
     * every draw.
     */
    public final float[] textureMatrix = new float[16];
    /**
     * Both matrices are replaced by updateTransform and reset to identity by doPrepare().
     */
    public float[] vertexMatrix = new float[16];
    public float[] transformMatrix = new float[16];
    public ScaleType scaleType = ScaleType.CENTER_CROP;
    /**
     * Output size. The constructor sets it, and checkFormat fills it from the input only while it
     * is not positive. It sizes every offscreen buffer and is the target size for the scale
     * matrices.
     */
    public int width;
    public int height;
    /**
     * Each task is built once in the constructor and reuses one action object, so any input an
     * action needs (the new-segment timestamp) must be written into that action before run().
     */
    public final BlockingTask flushTask;
    public final BlockingTask endOfStreamTask;
    public final BlockingTask newSegmentTask;

    public static final class VideoInputPort extends AudioInputPort {
        public BlockingTask frameTask;
        /**
         * checkFormat copies the accepted width, height and rotation into this object.
         */
        public final MediaFormat2 inputFormat = new MediaFormat2(MediaType2.VIDEO, MediaSubType.TEXTURE_EXTERNAL, null, null);
        public final TextureVideoSource owner;

        @Override
        public final int getMaxCount() {
            return 1;
        }

        @Override
        public final int getInputCount() {
            return 1;
        }

        public VideoInputPort(TextureVideoSource owner) {
            super(owner, 0);
            this.owner = owner;
        }

        /**
         * The format is stored first, because getOutputFormats and RenderAction read
         * connectedFormat. The matrices are then recomputed with the current scaleType. If the
         * size is not positive, updateTransform returns false and the old matrices remain.
         */
        @Override
        public final void onFormatSet(MediaFormat2 format) {
            this.connectedFormat = format;
            this.owner.updateTransform(this.owner.scaleType, format.format);
        }

        /**
         * The checks run in order: major type, then one of the four texture subtypes, then a
         * format spec is present, then the size is positive. State is written only after every
         * check passes. Example: a 1280x720 TEXTURE_NORMAL input with owner width 0 and height 0
         * makes the owner 1280x720 and returns CONNECTED_SUCCESS.
         */
        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            if (format.type != MediaType2.VIDEO) {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }
            if (format.subType != MediaSubType.TEXTURE_EXTERNAL && format.subType != MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM && format.subType != MediaSubType.TEXTURE_NORMAL && format.subType != MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM) {
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }
            if (format.format == null) {
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;
            }
            if (format.format.width <= 0 || format.format.height <= 0) {
                return FormatCheckResult.RANGE_INVALIDATE;
            }
            this.inputFormat.format.width = format.format.width;
            this.inputFormat.format.height = format.format.height;
            this.inputFormat.format.rotation = format.format.rotation;
            // A size given to the constructor takes precedence; only a non-positive size is
            // replaced by the input's size.
            if (this.owner.width <= 0) {
                this.owner.width = format.format.width;
            }
            if (this.owner.height <= 0) {
                this.owner.height = format.format.height;
            }
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        /**
         * This port returns no list of its own; the shown acceptance rules live in checkFormat.
         */
        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        @Override
        public final boolean setConnected(boolean connected, Port.PortState source) {
            // Every call, whether connecting or disconnecting, builds a fresh frameTask and
            // RenderAction. processFrame depends on this having run at least once.
            this.frameTask = new BlockingTask(AppHelper.removeMarkers("Fra(meR)end*erA+cti,on"), this.owner.glQueue, new RenderAction(this.owner), false);
            super.setConnected(connected, source);
            return connected;
        }

        /**
         * The packet reaches the GL thread through the one RenderAction's request field. It is set
         * just before the task runs, and the status the action stored is read back as the task's
         * result.
         */
        @Override
        public final Clock processFrame(Packet request) {
            ((RenderAction) this.frameTask.inner.delegate).request = request;
            this.frameTask.run();
            return (Clock) this.frameTask.getResult();
        }
    }

    public static final class VideoOutputPort extends AudioNodeOutput {
        public MediaFormat2 outputFormat = null;
        public final TextureVideoSource owner;

        public VideoOutputPort(TextureVideoSource owner) {
            super(owner, 0);
            this.owner = owner;
        }

        @Override
        public final int getBufferCount(MediaFormat2 format) {
            return 1;
        }

        /**
         * The output is always a plain 2D texture, because frames are redrawn into offscreen
         * buffers; only the live-stream marker carries over. Example: TEXTURE_EXTERNAL gives
         * TEXTURE_NORMAL, and TEXTURE_EXTERNAL_BY_LIVE_STREAM gives TEXTURE_NORMAL_BY_LIVE_STREAM.
         */
        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            MediaSubType subType = MediaSubType.TEXTURE_NORMAL;
            if (this.owner.videoInput.connectedFormat.subType == MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM || this.owner.videoInput.connectedFormat.subType == MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM) {
                subType = MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM;
            }
            this.outputFormat = new MediaFormat2(MediaType2.VIDEO, subType, null, null);
            Vector<MediaFormat2> ret = new Vector();
            ret.add(this.outputFormat);
            // The size and rotation come from the input format, so onFormatSet must have run before
            // this. checkFormatCompatibility matches against the outputFormat built here.
            this.outputFormat.format.width = this.owner.videoInput.connectedFormat.format.width;
            this.outputFormat.format.height = this.owner.videoInput.connectedFormat.format.height;
            this.outputFormat.format.rotation = this.owner.videoInput.connectedFormat.format.rotation;
            return ret;
        }

        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            return FormatCheckResult.fromStatus(FormatMatcher.match(this.outputFormat, format));
        }

        /**
         * The returned pool makes every output chunk a texture owned by this node rather than a
         * plain memory buffer.
         */
        @Override
        public final Pipeline createProcessor() {
            return new BufferFactory(this.owner);
        }

        @Override
        public final boolean requiresCopy() {
            // Returns false, telling the framework that output packets need no copy.
            return false;
        }

        @Override
        public final int getMaxBuffers() {
            return this.owner.bufferCount;
        }
    }

    /* Allocates one offscreen buffer per output chunk and hands out its texture. */
    public static final class BufferFactory extends SharedPool {
        public final TextureVideoSource owner;

        public BufferFactory(TextureVideoSource owner) {
            this.owner = owner;
        }

        /**
         * The EGL context is made current first, because buffer allocation issues GL calls on the
         * calling thread. The buffer's first texture id is stored in the chunk's TransformState,
         * and RenderAction later uses that id to map a packet back to its buffer in frameBuffers.
         */
        @Override
        public final BufferPool.PooledChunk createChunk(int bufferGeneration, MediaFormat2 format) {
            this.owner.glEnv.makeCurrent();
            OffscreenBuffer buffer = new OffscreenBuffer();
            buffer.allocate(this.owner.width, this.owner.height, true);
            this.owner.frameBuffers.add(buffer);
            TransformState tx = new TransformState(TextureTarget.NORMAL);
            tx.width = this.owner.width;
            tx.height = this.owner.height;
            tx.textureId = buffer.textureIds[0];
            return new SharedPool.SharedChunk(this, format, bufferGeneration, tx);
        }
    }

    /**
     * doStop submits this to the GL queue. It does nothing in doWork, carries cmd as its callback
     * and returns no result.
     */
    public static final class DrawTask extends CallbackTask {
        public final TextureVideoSource owner;

        public DrawTask(TextureVideoSource owner, FrameData cmd) {
            this.owner = owner;
            this.callback = cmd;
        }

        @Override
        public final String getName() {
            return StringFieldAppender.append(new StringBuilder(), this.owner.name, ":St(opA)cti*on");
        }

        @Override
        public final void doWork() {
        }

        @Override
        public final Object getResult() {
            return null;
        }
    }

    /**
     * Runs the output port's flush on the GL thread and stores its boolean outcome for flush() to
     * return.
     */
    public static final class FlushAction implements NamedTask, Marker {
        public Boolean result = Boolean.valueOf(false);
        public final TextureVideoSource owner;

        public FlushAction(TextureVideoSource owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Flu(shR)unn*abl+e");
        }

        @Override
        public final void run() {
            this.result = Boolean.valueOf(this.owner.videoOutput.flush());
        }

        @Override
        public final Object getResult() {
            return this.result;
        }
    }

    /**
     * Runs the output port's emit on the GL thread. drainBuffer returns the stored boolean.
     */
    public static final class EndOfStreamAction implements NamedTask, Marker {
        public Boolean result = Boolean.valueOf(false);
        public final TextureVideoSource owner;

        public EndOfStreamAction(TextureVideoSource owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("End(OfS)tre*amR+unn,abl-e");
        }

        @Override
        public final void run() {
            this.result = Boolean.valueOf(this.owner.videoOutput.emit());
        }

        @Override
        public final Object getResult() {
            return this.result;
        }
    }

    /**
     * The timestamp object is reused for every call: processInput copies the new value into it
     * before running the task.
     */
    public static final class NewSegmentAction implements NamedTask, Marker {
        public Boolean result = Boolean.valueOf(false);
        public final Timestamp timestamp = new Timestamp(0L);
        public final TextureVideoSource owner;

        public NewSegmentAction(TextureVideoSource owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("End(OfS)tre*amR+unn,abl-e");
        }

        @Override
        public final void run() {
            this.result = Boolean.valueOf(this.owner.videoOutput.newSegment(this.timestamp));
        }

        @Override
        public final Object getResult() {
            return this.result;
        }
    }

    /**
     * The context is made current before any GL object is freed. The drawer is released first,
     * then every offscreen buffer, and the list is cleared so that no entry refers to a freed
     * buffer.
     */
    public static final class ReleaseAction implements NamedTask, Marker {
        public final TextureVideoSource owner;

        public ReleaseAction(TextureVideoSource owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Fra(meB)uff*erO+bje,ctR-ele.ase/Act0ion");
        }

        @Override
        public final void run() {
            this.owner.glEnv.makeCurrent();
            if (this.owner.decoder != null) {
                this.owner.decoder.release();
                this.owner.decoder = null;
            }
            for (int i = 0; i < this.owner.frameBuffers.size(); i++) {
                ((OffscreenBuffer) this.owner.frameBuffers.get(i)).release();
            }
            this.owner.frameBuffers.clear();
        }

        @Override
        public final Object getResult() {
            return null;
        }
    }

    /**
     * Renders one input packet into an output packet. The status is kept in result, and the input
     * packet is released on every path that reaches the end of run.
     */
    public static final class RenderAction implements NamedTask, Marker {
        public Clock result = Status2.SUCCESS;
        public Packet request = null;
        public final TextureVideoSource owner;

        public RenderAction(TextureVideoSource owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Fra(meR)end*erA+cti,on");
        }

        @Override
        public final void run() {
            // The input packet's codec is a TransformState that carries the source texture id and
            // its per-frame texture matrix.
            TransformState tx = (TransformState) this.request.codec();
            Clock status = Status2.SUCCESS;
            // The drawer is created lazily on the GL thread, matching the connected input texture type.
            if (this.owner.decoder == null && this.owner.videoInput.isConnected()) {
                this.owner.glEnv.makeCurrent();
                if (this.owner.videoInput.connectedFormat.subType == MediaSubType.TEXTURE_EXTERNAL || this.owner.videoInput.connectedFormat.subType == MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM) {
                    this.owner.decoder = new OesTextureDrawer();
                } else if (this.owner.videoInput.connectedFormat.subType == MediaSubType.TEXTURE_NORMAL || this.owner.videoInput.connectedFormat.subType == MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM) {
                    this.owner.decoder = new Texture2dDrawer();
                }
                // If prepare fails, the status becomes deviceError and the drawer is released and
                // set to null, so the next frame tries to create it again.
                if (this.owner.decoder.prepare()) {
                    status = Status2.SUCCESS;
                } else {
                    status = ResultCode.deviceError;
                    this.owner.decoder.release();
                    this.owner.decoder = null;
                }
            }
            // Drawing goes ahead only when isTicking reports true for the status from the drawer
            // setup.
            if (status.isTicking()) {
                VideoOutputPort port = this.owner.videoOutput;
                // A null packet means no chunk is free. If the allocator is still running, the
                // frame is dropped with SUCCESS; otherwise the result is allocationError.
                Packet packet = port.allocator.get();
                if (packet != null) {
                    // The output packet takes its timing and length fields from the input request.
                    packet.setStart(this.request.getDuration());
                    packet.setLength(this.request.length());
                    packet.setEnd(this.request.header());
                    int outputTextureId = ((TransformState) packet.codec()).textureId;
                    OffscreenBuffer buffer = null;
                    // Finds the offscreen buffer whose texture backs this packet's chunk, so the
                    // draw lands in the texture the packet hands downstream.
                    for (int i = 0; i < this.owner.frameBuffers.size(); i++) {
                        if (outputTextureId == ((OffscreenBuffer) this.owner.frameBuffers.get(i)).textureIds[0]) {
                            buffer = (OffscreenBuffer) this.owner.frameBuffers.get(i);
                        }
                    }
                    int textureId = tx.textureId;
                    // The draw happens between buffer.clear() and buffer.unbind(). glFinish blocks
                    // until GL has completed the draw, so the texture is finished before the
                    // packet is delivered.
                    buffer.clear();
                    GLES20.glClear(17664);
                    // The incoming tx.matrix is combined with the scale transform from
                    // updateTransform, and the result is written into owner.textureMatrix.
                    Matrix.multiplyMM(this.owner.textureMatrix, 0, tx.matrix, 0, this.owner.transformMatrix, 0);
                    this.owner.decoder.updateTextureMVPMatrix(this.owner.textureMatrix, 0);
                    this.owner.decoder.updateVertexMVPMatrix(this.owner.vertexMatrix);
                    this.owner.decoder.updateTextureId(textureId, 0);
                    this.owner.decoder.drawFrame();
                    buffer.unbind();
                    GLES20.glFinish();
                    // The status from delivery becomes the frame's result.
                    status = this.owner.submitRequest(packet);
                } else if (port.allocator.isRunning()) {
                    status = Status2.SUCCESS;
                } else {
                    status = ResultCode.allocationError;
                }
            }
            this.result = status;
            this.request.release();
        }

        @Override
        public final Object getResult() {
            return this.result;
        }
    }

    /**
     * Status codes tagged with this class's id from TypeRegistry and a subtype number. The kept
     * codes are allocationError with subtype 1, deviceError with 4 and streamError with 5.
     */
    public static final class ResultCode extends StatusCode2 {
        public static final ResultCode allocationError = new ResultCode(Status2.ALLOCATOR_ERROR, (short) 1);
        public static final ResultCode deviceError;
        public static final ResultCode streamError;

        static {
            Status2 code;
            // Codes 2 and 3 are constructed but not kept.
            new ResultCode(code = Status2.DEVICE_ERROR, (short) 2);
            new ResultCode(code, (short) 3);
            deviceError = new ResultCode(code, (short) 4);
            streamError = new ResultCode(code, (short) 5);
        }

        public ResultCode(Status2 id, short subType) {
            super(id.getCode(), TypeRegistry.INSTANCE.getTypeId(TextureVideoSource.class.getName()), subType, (short) 0);
        }
    }

    /**
     * The node owns its own EglEngine, named after the node. That engine's work thread becomes
     * glQueue, and the three tasks are bound to it here. EGL itself is initialised only in
     * doPrepare.
     */
    public TextureVideoSource(String name, int width, int height, EglManager deviceManager) {
        super(name);
        this.width = width;
        this.height = height;
        this.config = deviceManager;
        this.glEnv = new EglEngine(name);
        this.glQueue = this.glEnv.workThread;
        this.flushTask = new BlockingTask(AppHelper.removeMarkers("Flu(shA)cti*on"), this.glQueue, new FlushAction(this), false);
        this.endOfStreamTask = new BlockingTask(AppHelper.removeMarkers("End(OfS)tre*amA+cti,on"), this.glQueue, new EndOfStreamAction(this), false);
        this.newSegmentTask = new BlockingTask(AppHelper.removeMarkers("New(Seg)men*tAc+tio,n"), this.glQueue, new NewSegmentAction(this), false);
    }

    @Override
    public final Clock doPrepare() {
        // If the EGL context cannot be set up, doPrepare reports streamError and leaves the matrices
        // untouched.
        if (!this.glEnv.init(this.config)) {
            return ResultCode.streamError;
        }
        // This resets scaling to CENTER_CROP with identity matrices, discarding any matrices
        // computed by onFormatSet before doPrepare.
        this.scaleType = ScaleType.CENTER_CROP;
        Matrix.setIdentityM(this.textureMatrix, 0);
        Matrix.setIdentityM(this.vertexMatrix, 0);
        Matrix.setIdentityM(this.transformMatrix, 0);
        return Status2.SUCCESS;
    }

    /**
     * Runs the end-of-stream task on the GL thread and returns the result of emit. streamID is
     * used only in the log message.
     */
    @Override
    public boolean drainBuffer(int streamID) {
        AppRuntimeUtils.logInfo(AppHelper.removeMarkers("Fra(meB)uff*erO+bje,ctP-roc.ess/or"), AppHelper.removeMarkers("rec(eiv)eEn*dOf+Str,eam-: ") + streamID);
        this.endOfStreamTask.run();
        return ((Boolean) this.endOfStreamTask.getResult()).booleanValue();
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        Vector<AudioInputPort> ret = new Vector();
        ret.add(this.videoInput);
        return ret;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> ret = new Vector();
        ret.add(this.videoOutput);
        return ret;
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    /**
     * Index 0 is the video input and 1 is the video output. Any other index returns null.
     */
    @Override
    public final Port getPort(int index) {
        if (index == 0) {
            return this.videoInput;
        }
        if (index == 1) {
            return this.videoOutput;
        }
        return null;
    }

    /**
     * The timestamp value is copied into the reused action before the task runs, because the task
     * has no other way to receive it.
     */
    @Override
    public boolean processInput(int streamID, Timestamp timestamp) {
        ((NewSegmentAction) this.newSegmentTask.inner.delegate).timestamp.value = timestamp.value;
        this.newSegmentTask.run();
        return ((Boolean) this.newSegmentTask.getResult()).booleanValue();
    }

    @Override
    public boolean flush(int bufferID) {
        this.flushTask.run();
        return ((Boolean) this.flushTask.getResult()).booleanValue();
    }

    /**
     * scaleType is stored even when the size is rejected. The matrices map the input size onto the
     * owner's size. Example: 1920x1080 input with a 1280x720 owner and CENTER_CROP calls
     * computeScaleMatrices(CENTER_CROP, 1920, 1080, 1280, 720). Element 0 becomes vertexMatrix and
     * element 1 becomes transformMatrix.
     */
    public final boolean updateTransform(ScaleType type, VideoFormatSpec size) {
        this.scaleType = type;
        if (size.width <= 0 || size.height <= 0) {
            return false;
        }
        float[][] scales = ScaleMatrices.computeScaleMatrices(type, size.width, size.height, this.width, this.height);
        this.vertexMatrix = scales[0];
        this.transformMatrix = scales[1];
        return true;
    }

    @Override
    public Clock doRelease() {
        // GL objects are freed by a task on the GL thread before the engine itself is released,
        // because freeing them needs the context to still exist.
        new BlockingTask(AppHelper.removeMarkers("Rel(eas)eAc*tio+n"), this.glQueue, new ReleaseAction(this), false).run();
        this.glEnv.release();
        return Status2.SUCCESS;
    }

    @Override
    public Clock doStop(FrameData cmd) {
        // onStop runs on the caller's thread. The DrawTask carrying cmd is handed to the GL queue
        // with submit, not run as a BlockingTask.
        onStop();
        this.glQueue.submit(new DrawTask(this, cmd));
        return Status2.SUCCESS;
    }

    public Clock submitRequest(Packet request) {
        // The packet goes to the input linked to the output.
        return this.videoOutput.deliver(request);
    }
}
