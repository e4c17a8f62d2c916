/*
 * Takes video frames whose textures come from an upstream node, draws each one into an EGL window
 * surface carried by an output packet, and delivers that packet downstream. GL work goes through
 * BlockingTasks bound to the work thread of eglCore. doPrepare initialises the EGL engine, the
 * input port's checkFormat runs initTask to choose an OES or 2D drawer for the texture subtype,
 * and setConnected builds the renderTask that processFrame runs for each frame. TextureRenderer
 * takes an output packet from the allocator, rebuilds the window surface and scale matrices when
 * the target or sizes change, clears, draws, waits on glFinish and hands the packet on. Flush,
 * drain, new segment and release run their actions through BlockingTasks on the same queue and
 * return each action's result.
 */
package app.audio.pipeline;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import app.egl.EglEngine;
import app.egl.EglManager;
import app.gl.offscreen.ScaleMatrices;
import app.gl.texture2.GlDrawer;
import app.gl.texture2.OesTextureDrawer;
import app.gl.texture2.Texture2dDrawer;
import app.listen.Tag;
import app.marker.Marker;
import app.media4.SurfaceState;
import app.media4.TransformState;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import egl.surface.EglSurfaceManager;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import flow.Task2;
import format.ListenerEntry;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.ScaleType;
import format.WorkThread;
import handler.BlockingTask;
import handler.CallbackTask;
import handler.TaskPool;
import logging.AppLog;
import audio.AudioFormat;
import sync.FrameData;
import app.time.Timestamp;

import java.util.Vector;

// 外部渲染的视频源节点
public final class SurfaceVideoSource extends AudioNode
    implements Tag {

    // 输入端口
    public final VideoInputPort inputPort;
    // 输出端口
    public final VideoOutputPort outputPort;

    // 工作线程
    public final WorkThread taskQueue;
    // egl core
    public final EglEngine eglCore;
    /**
     * Window surface wrapper that is released by StartAction and EglReleaseAction and recreated by
     * renderFrame whenever the target surface or any size changes.
     */
    public final EglSurfaceManager eglWindow;

    /**
     * Set only by EglInitAction, to an OES or 2D drawer chosen from the connected texture subtype;
     * renderFrame draws through it and EglReleaseAction releases it.
     */
    public GlDrawer frameRenderer;

    // 缩放
    public ScaleType scaleMode;

    /**
     * Chooses between running the bound TextureRenderer through the blocking renderTask and
     * posting a pooled RenderAction to taskQueue.
     */
    public final boolean directRender;

    /**
     * eglCore is created before the tasks because taskQueue is its work thread and every
     * BlockingTask below is bound to that queue.
     */
    public SurfaceVideoSource(String name, EglManager eglParams) {
        super(name);

        eglWindow = new EglSurfaceManager();
        inputPort = new VideoInputPort(this);
        outputPort = new VideoOutputPort(this);

        scaleMode = ScaleType.CENTER_CROP;
        // directRender is final and set only here, so processFrame always takes the direct path.
        directRender = true;

        // Identity matrices stay in use until renderFrame first computes scale matrices, which
        // happens only once all four sizes are non-zero.
        Matrix.setIdentityM(vertexMatrix, 0);
        Matrix.setIdentityM(textureMatrix, 0);

        eglCore = new EglEngine(name);
        taskQueue = eglCore.workThread;
        initTask = new BlockingTask(
            AppHelper.removeMarkers("Egl(Ini)tia*liz+ati,onA-cti.on"),
            taskQueue,
            new EglInitAction(this),
            false);
        releaseTask = new BlockingTask(
            AppHelper.removeMarkers("Egl(Rel)eas*eAc+tio,n"), taskQueue,
            new EglReleaseAction(this),
            false);
        flushTask = new BlockingTask(
            AppHelper.removeMarkers("Flu(shA)cti*on"), taskQueue,
            new FlushAction(outputPort),
            false);
        endTask = new BlockingTask(
            AppHelper.removeMarkers("End(OfS)tre*amA+cti,on"),
            taskQueue,
            new EndOfStreamAction(outputPort),
            false);
        segmentTask = new BlockingTask(
            AppHelper.removeMarkers("New(Seg)men*tAc+tio,n"),
            taskQueue,
            new NewSegmentAction(this),
            false);

        // Kept for doPrepare, which passes it to eglCore.init.
        this.eglParams = eglParams;
    }

    public final EglManager eglParams;

    /**
     * Sizes used when the window surface and matrices were last built; renderFrame compares each
     * frame against them, and the zero start makes the first frame with real sizes trigger a
     * rebuild.
     */
    public int frameWidth = 0;
    public int frameHeight = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * renderFrame replaces these arrays with the ones returned by computeScaleMatrices instead of
     * copying into them.
     */
    public float[] vertexMatrix = new float[16];
    public float[] textureMatrix = new float[16];

    /**
     * Index 0 is the input port and 1 the output port, matching getPortCount; any other index
     * gives null.
     */
    @Override
    public final Port getPort(int index) {
        switch (index) {
            case 0:
                return inputPort;
            case 1:
                return outputPort;
            default:
                return null;
        }
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    /**
     * Posts StartAction to release the window surface on the work thread and returns SUCCESS
     * without waiting on that action.
     */
    @Override
    public final Clock doStop(FrameData mediaData) {
        onStop();

        taskQueue.post(new StartAction(this, mediaData));
        return Status2.SUCCESS;
    }

    /**
     * Makes the EGL context current before releasing the window surface so the release runs on the
     * work thread with that context; the frame data is kept as the task's callback.
     */
    public static final class StartAction extends CallbackTask {

        public StartAction(SurfaceVideoSource owner, FrameData frameData) {
            this.owner = owner;
            callback = frameData;
        }

        public final SurfaceVideoSource owner;

        @Override
        public final String getName() {
            return owner.name + ":St(opA)cti*on";
        }

        @Override
        public final Object getResult() {
            return null;
        }

        @Override
        public final void doWork() {
            owner.eglCore.makeCurrent();
            owner.eglWindow.releaseSurface();
        }
    }

    /**
     * A failed eglCore.init is reported with this node's deviceError code rather than a generic
     * status.
     */
    @Override
    public final Clock doPrepare() {
        if (
            !eglCore.init(eglParams)
        ) {
            return StatusCode2.deviceError;
        }
        return Status2.SUCCESS;
    }

    /**
     * releaseTask frees the drawer and window surface on the work thread before eglCore.release,
     * so those objects go while the EGL engine still exists.
     */
    @Override
    public final Clock doRelease() {
        releaseTask.run();

        eglCore.release();
        return Status2.SUCCESS;
    }

    /**
     * Each call returns a new Vector holding only the input port; getOutputs does the same for the
     * output port.
     */
    @Override
    public final Vector<AudioInputPort> getInputs() {
        Vector<AudioInputPort> list = new Vector<>();
        list.add(inputPort);
        return list;
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> list = new Vector<>();
        list.add(outputPort);
        return list;
    }

    public final BlockingTask initTask;

    /**
     * textureType must be set before run, which checkFormat does; external subtypes get an OES
     * drawer, normal subtypes a 2D drawer, and any other value, null included, leaves ready FALSE
     * and frameRenderer untouched.
     */
    public static final class EglInitAction implements Task2, Marker {

        public EglInitAction(SurfaceVideoSource owner) {
            this.owner = owner;
        }

        public final SurfaceVideoSource owner;

        /**
         * Written by VideoInputPort.checkFormat just before it runs initTask.
         */
        public MediaSubType textureType;

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Egl(Ini)tia*liz+ati,onA-cti.on");
        }

        /**
         * Returned boxed by getResult and unboxed by checkFormat; after a drawer is created it
         * holds the drawer's prepare result.
         */
        public Boolean ready = Boolean.FALSE;

        @Override
        public final Object getResult() {
            return ready;
        }

        @Override
        public final void run() {
            owner.eglCore.makeCurrent();

            if (
                textureType == MediaSubType.TEXTURE_EXTERNAL
                    || textureType == MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM
            ) {
                owner.frameRenderer = new OesTextureDrawer();
            } else if (
                textureType == MediaSubType.TEXTURE_NORMAL
                    || textureType == MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM
            ) {
                owner.frameRenderer = new Texture2dDrawer();
            } else {
                ready = Boolean.FALSE;
                return;
            }
            ready = owner.frameRenderer.prepare();
        }
    }

    public final BlockingTask releaseTask;

    /**
     * Runs in this order: make the context current, release the drawer, then release the window
     * surface.
     */
    public static final class EglReleaseAction implements Task2, Marker {

        public EglReleaseAction(SurfaceVideoSource owner) {
            this.owner = owner;
        }

        public final SurfaceVideoSource owner;

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Egl(Rel)eas*eAc+tio,n");
        }

        @Override
        public final Object getResult() {
            return null;
        }

        @Override
        public final void run() {
            owner.eglCore.makeCurrent();
            // 释放采样
            owner.frameRenderer.release();
            // 释放输出目标
            owner.eglWindow.releaseSurface();
        }
    }

    public final BlockingTask flushTask;

    /**
     * portId is not used; FlushAction calls outputPort.flush on the work thread and its Boolean
     * result, FALSE until first run, is unboxed here.
     */
    @Override
    public final boolean flush(int portId) {
        flushTask.run();
        return (boolean) flushTask.getResult();
    }

    public final BlockingTask endTask;

    /**
     * portId is not used; EndOfStreamAction calls outputPort.emit on the work thread and that
     * result is returned.
     */
    @Override
    public final boolean drainBuffer(int portId) {
        endTask.run();
        return (boolean) endTask.getResult();
    }

    public final BlockingTask segmentTask;

    /**
     * The caller's time value is copied into the action's own Timestamp before running, so the
     * caller's object is not kept; index is not used.
     */
    @Override
    public final boolean processInput(int index, Timestamp time) {
        Timestamp timestamp =
            ((NewSegmentAction) segmentTask.inner.delegate).frameTime;
        timestamp.value = time.value;
        segmentTask.run();
        return (boolean) segmentTask.getResult();
    }

    public static final class NewSegmentAction implements Task2, Marker {

        public NewSegmentAction(SurfaceVideoSource owner) {
            this.owner = owner;
        }

        public final SurfaceVideoSource owner;
        /**
         * One Timestamp reused for every segment and overwritten by each processInput call.
         */
        public final Timestamp frameTime = new Timestamp(0L);
        public Boolean result = Boolean.FALSE;

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("New(Seg)men*tAc+tio,n");
        }

        @Override
        public final Object getResult() {
            return result;
        }

        @Override
        public final void run() {
            result = owner.outputPort.newSegment(frameTime);
        }
    }

    /**
     * Holds the output port directly rather than the node, since flushing only needs the port.
     */
    public static final class FlushAction implements Task2, Marker {

        public FlushAction(VideoOutputPort outputPort) {
            this.outputPort = outputPort;
        }

        public final AudioNodeOutput outputPort;

        public Boolean result = Boolean.FALSE;

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Flu(shA)cti*on");
        }

        @Override
        public final Object getResult() {
            return result;
        }

        @Override
        public final void run() {
            result = outputPort.flush();
        }
    }

    /**
     * Forwards end of stream by calling emit on the output port and keeps its result for
     * drainBuffer.
     */
    public static final class EndOfStreamAction implements Task2, Marker {

        public EndOfStreamAction(VideoOutputPort outputPort) {
            this.outputPort = outputPort;
        }

        public final AudioNodeOutput outputPort;

        public Boolean result = Boolean.FALSE;

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("End(OfS)tre*amA+cti,on");
        }

        @Override
        public final Object getResult() {
            return result;
        }

        @Override
        public final void run() {
            result = outputPort.emit();
        }
    }

    // 本节点的状态码
    public static final class StatusCode2 extends format.StatusCode2 {
        /**
         * Each constant pairs a generic Status2 with a node-local code from 1 to 4; renderFrame
         * reports success when the output packet has no surface.
         */
        public static final StatusCode2 codecError =
            new StatusCode2(Status2.CODEC_ERROR, (short) 1);
        public static final StatusCode2 allocatorError =
            new StatusCode2(Status2.ALLOCATOR_ERROR, (short) 2);
        public static final StatusCode2 success =
            new StatusCode2(Status2.SUCCESS, (short) 3);
        public static final StatusCode2 deviceError =
            new StatusCode2(Status2.DEVICE_ERROR, (short) 4);

        /**
         * The type id comes from TypeRegistry keyed by this node's class name, so the local codes
         * are scoped to SurfaceVideoSource; the last field is always 0.
         */
        public StatusCode2(Status2 status, short code) {
            super(status.code(),
                TypeRegistry.INSTANCE.getTypeId(SurfaceVideoSource.class.getName()),
                code, (short) 0);
        }
    }

    /**
     * Pooled item for the asynchronous path, each with its own TextureRenderer; onRecycle releases
     * any packet still bound so a recycled item never holds a frame, while execute relies on run
     * to release it.
     */
    public static final class RenderAction extends TaskPool.PooledItem {

        public RenderAction(SurfaceVideoSource owner) {
            renderer = new TextureRenderer(owner);
        }

        public final TextureRenderer renderer;

        @Override
        public final void onRecycle() {
            final TextureRenderer textureRenderer = renderer;
            final Packet packet = textureRenderer.currentFrame;
            if (packet != null) {
                textureRenderer.currentFrame = null;
                packet.release();
            }
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers(
                "Asy(ncS)ing*leT+ext,ure-Ren.der/Act0ion");
        }

        @Override
        public final void execute() {
            renderer.run();
        }

        /**
         * Lets the TaskPool create a new RenderAction tied to the same node when none is free.
         */
        public static final class RenderActionFactory
            implements TaskPool.ItemFactory, Marker {

            public RenderActionFactory(SurfaceVideoSource owner) {
                this.owner = owner;
            }

            public final SurfaceVideoSource owner;

            @Override
            public final TaskPool.PooledItem create() {
                return new RenderAction(owner);
            }
        }
    }

    /**
     * Per-frame render state filled by bindFrame and consumed by run; result persists across runs,
     * so once it stops ticking renderFrame returns at once for every later frame while run still
     * releases each input packet.
     */
    public static final class TextureRenderer implements Task2, Marker {

        public TextureRenderer(SurfaceVideoSource owner) {
            this.owner = owner;
            Matrix.setIdentityM(texMatrix, 0);
        }

        public final SurfaceVideoSource owner;

        /**
         * Input packet bound by bindFrame; run clears and releases it in a finally block, so it is
         * freed even when renderFrame throws.
         */
        public Packet currentFrame;

        public Clock result = Status2.SUCCESS;
        public int frameWidth;
        public int frameHeight;
        /**
         * Copied from each packet's transform matrix and then multiplied in place by the owner's
         * texture matrix during renderFrame.
         */
        public final float[] texMatrix = new float[16];

        public final Timestamp timestamp = new Timestamp(0L);
        public final Timestamp durationTs = new Timestamp(0L);

        /**
         * Width and height come from the packet's TransformState; a value of zero or below falls
         * back to the input port format.
         */
        public final void bindFrame(Packet packet) {
            currentFrame = packet;

            // Duration and header values are copied into renderer-owned Timestamps that
            // renderFrame later sets on the output packet.
            durationTs.value = packet.getDuration().value;
            timestamp.value = packet.header().value;

            TransformState mediaInfo = (TransformState) packet.codec();
            frameWidth = mediaInfo.width;
            frameHeight = mediaInfo.height;

            if (frameWidth <= 0) {
                frameWidth = owner.inputPort.connectedFormat.format.width;
            }
            if (frameHeight <= 0) {
                frameHeight = owner.inputPort.connectedFormat.format.height;
            }

            // Copying rather than sharing the packet's array keeps the packet's matrix unchanged
            // when texMatrix is multiplied in place.
            System.arraycopy(((TransformState) packet.codec()).matrix, 0,
                texMatrix, 0, texMatrix.length);
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers(
                "Sin(gle)Ext*ern+alT,ext-ure.Ren/der0Act1ion");
        }

        // 执行结果
        @Override
        public final Object getResult() {
            return result;
        }

        @Override
        public final void run() {
            try {
                renderFrame();
            } finally {
                if (currentFrame != null) {
                    final Packet packet = currentFrame;
                    currentFrame = null;
                    packet.release();
                }
            }
        }

        /**
         * Requires a drawer from a successful format check and a bound frame; it may return early
         * with a status instead of delivering, and the input packet is released by run in every
         * case.
         */
        public final void renderFrame() {
            if (!result.isTicking()) {
                return;
            }
            final Pipeline pipeline =
                owner.outputPort.allocator;
            // A null packet while the pipeline is still running drops this frame and reports
            // SUCCESS; a null packet after it stops reports allocatorError.
            final Packet packet = pipeline.get();
            if (packet == null) {
                this.result = pipeline.isRunning()
                    ? Status2.SUCCESS : StatusCode2.allocatorError;
                return;
            }

            // 先查看输出是否准备好，没有准备就直接忽略
            final SurfaceState surfaceState =
                (SurfaceState) packet.codec();
            final Surface nativeSurface = surfaceState.surface;

            // With no target surface the output packet is released, the frame is skipped and the
            // node's success code is reported.
            if (nativeSurface == null) {
                packet.release();
                result = StatusCode2.success;
                return;
            }

            final int width = this.frameWidth;
            final int height = this.frameHeight;
            final int viewWidth = surfaceState.width;
            final int viewHeight = surfaceState.height;
            final boolean enabled = surfaceState.enabled;

            // create surface first
            final EglSurfaceManager window = owner.eglWindow;
            // Example: a first 1280x720 frame into a 1080x1920 view differs from the zero sizes,
            // so the surface is built and matrices computed; later frames with the same surface
            // and sizes skip this block unless enabled is true, which rebuilds on every frame.
            if (
                window.nativeSurface != nativeSurface // nativeWindow change
                    || owner.frameWidth != width
                    || owner.frameHeight != height
                    || owner.viewWidth != viewWidth
                    || owner.viewHeight != viewHeight
                    || enabled
            ) { // surface size change
                owner.frameWidth = width;
                owner.frameHeight = height;
                owner.viewWidth = viewWidth;
                owner.viewHeight = viewHeight;
                // The old EGL surface is released before a new one is created on the possibly new
                // native surface.
                window.releaseSurface();
                if (window.nativeSurface != nativeSurface) {
                    window.nativeSurface = nativeSurface;
                }
                // On failure the reason is logged, the output packet released and codecError
                // reported; the size fields were already updated, so the next frame with the same
                // sizes only rebuilds if the surface or enabled flag differs.
                if (
                    !window.createSurface(owner.eglCore.contextHolder, 0, 0)
                ) {
                    final String reason = AppHelper.removeMarkers(
                        "Win(dow)Sur*fac+eWr,app-er .pre/par0e f1ail2ed");
                    AppLog.error(owner.name, reason);
                    packet.release();
                    result = StatusCode2.codecError;
                    return;
                }
                // The viewport is set only here, to the view size, and stays in effect for later
                // frames until the next rebuild.
                window.makeCurrent();
                GLES20.glViewport(0, 0, viewWidth, viewHeight);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                    | GLES20.GL_DEPTH_BUFFER_BIT
                    | GLES20.GL_STENCIL_BUFFER_BIT);

                owner.scaleMode = owner.scaleMode;
                // If any size is zero the previous matrices are kept, which are identity until the
                // first computation.
                if (
                    owner.viewWidth != 0 && owner.viewHeight != 0
                        && width != 0 && height != 0
                ) {
                    final float[][] matrices =
                        ScaleMatrices.computeScaleMatrices(
                            owner.scaleMode,
                            width, height,
                            owner.viewWidth, owner.viewHeight);
                    owner.vertexMatrix = matrices[0];
                    owner.textureMatrix = matrices[1];
                }
            }

            // The surface is cleared on every frame, not only after a rebuild, so each draw starts
            // from opaque black.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT
                | GLES20.GL_STENCIL_BUFFER_BIT);

            // 调整为对应的包
            surfaceState.config = window;
            // The output packet carries the window manager in its SurfaceState config and this
            // renderer's timestamps as start and end.
            packet.setStart(durationTs);
            packet.setEnd(timestamp);

            // 叠加纹理缩放矩阵
            Matrix.multiplyMM(texMatrix, 0,
                texMatrix, 0, this.owner.textureMatrix, 0);

            // The drawer receives inputPort.frameRotation, which processFrame fills from the
            // packet's TransformState textureId, then the combined texture matrix and the vertex
            // matrix, and then draws.
            owner.frameRenderer.updateTextureId(
                owner.inputPort.frameRotation, 0);
            owner.frameRenderer.updateTextureMVPMatrix(texMatrix, 0);
            owner.frameRenderer.updateVertexMVPMatrix(owner.vertexMatrix);
            owner.frameRenderer.drawFrame();

            // wait for GPU
            GLES20.glFinish();

            // 处理完成后进入下一级
            this.result = owner.outputPort.deliver(packet);
        }

    }

    /**
     * Accepts at most one connection and offers no formats of its own; checkFormat is where EGL
     * drawer setup happens.
     */
    public static final class VideoInputPort extends AudioInputPort {

        public VideoInputPort(SurfaceVideoSource owner) {
            super(owner, 0);
            this.owner = owner;

            renderer = new TextureRenderer(owner);

            renderQueue = new TaskPool(new RenderAction.RenderActionFactory(owner));
        }

        public final SurfaceVideoSource owner;
        public final TextureRenderer renderer;
        public final TaskPool renderQueue;

        public BlockingTask renderTask;

        @Override
        public final int getInputCount() {
            return 0;
        }

        @Override
        public final int getMaxCount() {
            return 1;
        }

        @Override
        public final boolean setConnected(boolean enable, Port.PortState state) {
            if (owner.directRender) {
                // processFrame depends on renderTask, so this has to run before the first frame in
                // direct mode; a new task is built on every call.
                renderTask = new BlockingTask(
                    AppHelper.removeMarkers("Tex(tur)eRe*nde+rAc,tio-n"),
                    owner.taskQueue, renderer, false);
            }
            // The result of super.setConnected is not used; the method returns the enable flag it
            // was given.
            super.setConnected(enable, state);
            return enable;
        }

        /**
         * Checks run in order: major type, presence of a format, then subtype; a VIDEO format with
         * TEXTURE_NORMAL runs initTask with a 2D drawer and returns CONNECTED_SUCCESS only if that
         * drawer's prepare succeeded, so each matching check replaces frameRenderer.
         */
        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            // 必须是视频类型
            if (format.type != MediaType2.VIDEO) {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }
            // 必须有格式定义
            if (format.format == null) {
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;
            }

            if (
                format.subType == MediaSubType.TEXTURE_EXTERNAL
                    || format.subType == MediaSubType.TEXTURE_NORMAL
                    || format.subType == MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM
                    || format.subType == MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM
            ) {
                ((EglInitAction) owner.initTask.inner.delegate).textureType =
                    format.subType;
                // The subtype is written into EglInitAction just before this run, since the action
                // reads it to choose the drawer.
                owner.initTask.run();
                if ((boolean) owner.initTask.getResult()) {
                    return FormatCheckResult.CONNECTED_SUCCESS;
                }
                return FormatCheckResult.CONNECTED_FAILED;
            }
            return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
        }

        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        // 传递过来的外部帧纹理
        public int frameRotation;

        /**
         * The direct path binds the packet to renderTask's renderer, runs it and returns its
         * Clock; the pooled path binds a RenderAction, posts it and returns SUCCESS without the
         * render outcome.
         */
        @Override
        public final Clock processFrame(Packet packet) {
            // Written before either path because renderFrame reads it when updating the drawer's
            // texture.
            frameRotation = ((TransformState) packet.codec()).textureId;

            if (owner.directRender) {
                ((TextureRenderer) renderTask.inner.delegate).bindFrame(packet);
                renderTask.run();
                return (Clock) renderTask.getResult();
            } else {
                final RenderAction action =
                    (RenderAction) renderQueue.acquire();
                action.renderer.bindFrame(packet);
                owner.taskQueue.post(action);
                return Status2.SUCCESS;
            }
        }

    }

    /**
     * Offers a single VIDEO/SURFACE_WINDOW format whose ListenerEntry carries the node's work
     * thread and EGL context holder; it allows one buffer.
     */
    public static final class VideoOutputPort extends AudioNodeOutput {

        public VideoOutputPort(SurfaceVideoSource owner) {
            super(owner, 0);
            this.owner = owner;
        }

        public final SurfaceVideoSource owner;

        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            final MediaFormat2 outputFormat = new MediaFormat2(
                MediaType2.VIDEO,
                MediaSubType.SURFACE_WINDOW,
                new AudioFormat(),
                new ListenerEntry(owner.taskQueue, owner.eglCore.contextHolder)
            );

            final Vector<MediaFormat2> list = new Vector<>();
            list.add(outputFormat);
            return list;
        }

        /**
         * Starts as CONNECTED_FAILED for an empty list; each mismatch overwrites the reason and
         * the first full match stops the loop, so a VIDEO/SURFACE_WINDOW request succeeds and any
         * non-VIDEO request gets MAJOR_TYPE_NOT_MATCHED.
         */
        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            FormatCheckResult result = FormatCheckResult.CONNECTED_FAILED;
            for (MediaFormat2 each : getOutputFormats()) {
                if (each.type != format.type) {
                    result = FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
                } else if (each.subType != format.subType) {
                    result = FormatCheckResult.SUB_TYPE_NOT_MATCHED;
                } else {
                    result = FormatCheckResult.CONNECTED_SUCCESS;
                    break;
                }
            }
            return result;
        }

        /**
         * One buffer in flight; getBufferCount reports one for any format.
         */
        @Override
        public final int getMaxBuffers() {
            return 1;
        }

        @Override
        public final int getBufferCount(MediaFormat2 format) {
            return 1;
        }

    }

}
