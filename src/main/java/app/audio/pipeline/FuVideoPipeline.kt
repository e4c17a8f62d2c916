/*
 * Runs each camera texture frame through FURenderKit beauty, makeup and prop effects and passes
 * the rendered texture downstream. When effects are disabled or FrameConfig is not ready, it
 * instead copies the frame into an offscreen buffer unchanged. The input port's checkFormat
 * records width and height on the node, onFormatSet creates the FrameProcessor that times each
 * render, and processFrame calls renderFrame and then releases the incoming packet. When dirty is
 * set, applyPendingProps copies the effects, propsToAdd and propsToRemove lists into the kit under
 * lock before the render. passTexture fills a pooled output packet, whose TransformState comes
 * from FrameTaskFactory, and hands it to the connected sink.
 */
package app.audio.pipeline

import android.opengl.GLES20
import android.os.Build
import app.text.AppHelper
import app.util5.AppRuntimeUtils
import app.log.LogFormatter
import app.typeregistry.TypeRegistry
import app.typeregistry.Status2
import app.media4.TransformState
import sync.FrameData
import app.frame.FrameProcessor
import app.frame.FrameConfig
import app.gl.offscreen.OffscreenBuffer
import app.gl.texture2.OesTextureDrawer
import app.gl.texture2.TextureTarget
import app.camera.CameraFacing
import app.report.ReportEvent
import app.marker.Marker
import format.StatusCode2
import format.MediaFormat2
import format.MediaFormat2.MediaType2
import format.MediaFormat2.MediaSubType
import format.ListenerEntry
import format.FormatMatcher
import flow.Clock
import flow.Packet
import flow.Port
import flow.Pipeline
import flow.FormatCheckResult
import handler.CallbackTask as Task2
import media.buffer.BufferPool
import media.buffer.DirectPool
import com.faceunity.core.entity.FURenderInputData
import com.faceunity.core.enumeration.CameraFacingEnum
import com.faceunity.core.enumeration.FUExternalInputEnum
import com.faceunity.core.enumeration.FUInputTextureEnum
import com.faceunity.core.enumeration.FUTransformMatrixEnum
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.faceunity.FURenderManager
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.faceunity.core.model.makeup.SimpleMakeup
import com.faceunity.core.model.prop.Prop
import com.faceunity.core.utils.FULogger
import java.util.Objects
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

class FuVideoPipeline(name: String) : AudioNode(name) {

    /**
     * Obtained once from FURenderKit.getInstance() and used for every render, cache clear and prop
     * change.
     */
    val renderKit = FURenderKit.getInstance()
    /**
     * Built on the first effect frame and then reused. Later frames only change its texture id and
     * orientation settings.
     */
    var inputData: FURenderInputData? = null
    /**
     * width and height are set by the input's checkFormat. They size FURenderInputData, the
     * offscreen buffer and the pooled output states.
     */
    var width = 0
    var height = 0
    /**
     * When true, the next applyPendingProps copies the queued effects and props into the render
     * kit.
     */
    val dirty = AtomicBoolean(false)
    /**
     * When true, the next frame clears the render kit's cache once, because getAndSet also resets
     * the flag.
     */
    val cacheDirty = AtomicBoolean(false)
    val effects = ArrayList<Any?>()
    val propsToAdd = ArrayList<Any?>()
    val propsToRemove = ArrayList<Any?>()
    /**
     * Held while applyPendingProps reads the three lists.
     */
    val lock = ReentrantLock()
    /**
     * When false, renderFrame takes the copy path even if FrameConfig is ready.
     */
    val enabled = AtomicBoolean(true)
    /**
     * Created in onFormatSet. The effect path in renderFrame dereferences it with !!, so it must
     * be set before that path runs.
     */
    var frameProcessor: FrameProcessor? = null
    /**
     * glRenderer and textureRenderer are created lazily by the copy path in renderFrame.
     * ReleaseTask frees glRenderer.
     */
    var glRenderer: OffscreenBuffer? = null
    var textureRenderer: OesTextureDrawer? = null

    val inputPort: VideoInputPort
    val outputPort: VideoOutputPort

    init {
        inputPort = VideoInputPort(this)
        outputPort = VideoOutputPort(this)
    }

    override fun getPortCount(): Int = 2
    /**
     * Index 0 is the input, index 1 is the output, and any other index has no port.
     */
    override fun getPort(i: Int): Port? = when (i) {
        0 -> inputPort
        1 -> outputPort
        else -> null
    }

    /**
     * The input's checkFormat only accepts an extra that is a ListenerEntry with a non-null owner,
     * so this cast relies on that check. The ReleaseTask is posted to that owner with frameData
     * attached as its callback. SUCCESS is returned without waiting for the task to run.
     */
    override fun doStop(frameData: FrameData?): Clock? {
        val inputEntry = inputPort.connectedFormat.extra as ListenerEntry
        val task: Task2 = ReleaseTask(this)
        task.callback = frameData
        inputEntry.owner.post(task)
        return Status2.SUCCESS
    }

    override fun getInputs(): Vector<AudioNode.AudioInputPort?> {
        val v: Vector<AudioNode.AudioInputPort?> = Vector<AudioNode.AudioInputPort?>()
        v.add(inputPort)
        return v
    }

    override fun getOutputs(): Vector<AudioNode.AudioNodeOutput?> {
        val v: Vector<AudioNode.AudioNodeOutput?> = Vector<AudioNode.AudioNodeOutput?>()
        v.add(outputPort)
        return v
    }

    override fun doRelease(): Clock? {
        // The render kit is released before the base class releases the node.
        renderKit.releaseSafe()
        return super.doRelease()
    }

    override fun doPrepare(): Clock? {
        FURenderManager.setKitDebug(FULogger.LogLevel.WARN)
        FURenderManager.setCoreDebug(FULogger.LogLevel.WARN)
        return super.doPrepare()
    }

    /**
     * Replaces the front-camera matrices that renderFrame just set with CCROT90_FLIPVERTICAL, but
     * only when Build.MODEL equals one decoded model string. It dereferences inputData, so it runs
     * only after renderFrame has created it.
     */
    fun applyDeviceRotation(ox1: TransformState) {
        val model: String = AppHelper.decode("Nex(us )6P")
        if (model == Build.MODEL && ox1.processor === CameraFacing.FRONT) {
            inputData!!.renderConfig.inputTextureMatrix = FUTransformMatrixEnum.CCROT90_FLIPVERTICAL
            inputData!!.renderConfig.inputBufferMatrix = FUTransformMatrixEnum.CCROT90_FLIPVERTICAL
        }
    }

    fun renderFrame(ty1: Packet): Clock? {
        val enableCheckResult = FrameConfig.get().isReady
        // The copy path runs when FrameConfig is not ready or when enabled is false.
        if (!enableCheckResult || !enabled.get()) {
            val r: Clock
            var rendererInitErr = false
            // The drawer is created once. If prepare fails, the drawer is released and cleared so
            // the next frame retries, and this frame returns deviceError.
            if (textureRenderer == null) {
                textureRenderer = OesTextureDrawer()
                rendererInitErr = !textureRenderer!!.prepare()
            }
            if (rendererInitErr) {
                textureRenderer!!.release()
                textureRenderer = null
                r = RenderErrorCode.deviceError
            } else {
                if (glRenderer == null) {
                    glRenderer = OffscreenBuffer()
                    // Passes height before width, the same swap VideoOutputPort makes when it
                    // advertises its size.
                    glRenderer!!.allocate(height, width, false)
                }
                val frame = ty1.codec() as TransformState
                // Clears the offscreen buffer, draws the frame's OES texture with the frame's
                // matrix, and unbinds. glFinish then waits until drawing completes, before the
                // texture id is passed on.
                glRenderer!!.clear()
                textureRenderer!!.updateTextureId(frame.textureId, 0)
                textureRenderer!!.updateTextureMVPMatrix(frame.matrix, 0)
                textureRenderer!!.drawFrame()
                glRenderer!!.unbind()
                GLES20.glFinish()
                r = Status2.SUCCESS
            }
            // When r.isTicking is false, the frame is dropped and r is returned. Otherwise the
            // offscreen texture goes downstream.
            if (!r.isTicking) {
                return r
            }
            return passTexture(glRenderer!!.textureId, ty1)
        }
        // Clears the cache before the input is built and rendered.
        clearCacheIfNeeded()
        val frame = ty1.codec() as TransformState
        if (inputData == null) {
            // The input is created with the size recorded by checkFormat. Its texture is marked as
            // external OES, and its config uses the camera input type.
            inputData = FURenderInputData(width, height)
            inputData!!.texture = FURenderInputData.FUTexture(FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE, frame.textureId)
            val config = FURenderInputData.FURenderConfig()
            config.externalInputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA
            inputData!!.renderConfig = config
        }
        // Orientation is set again on every frame. The front camera gets CCROT90_FLIPHORIZONTAL
        // plus a possible device override, and the back camera gets CCROT270.
        if (frame.processor === CameraFacing.FRONT) {
            inputData!!.renderConfig.cameraFacing = CameraFacingEnum.CAMERA_FRONT
            inputData!!.renderConfig.inputTextureMatrix = FUTransformMatrixEnum.CCROT90_FLIPHORIZONTAL
            inputData!!.renderConfig.inputBufferMatrix = FUTransformMatrixEnum.CCROT90_FLIPHORIZONTAL
            applyDeviceRotation(frame)
        } else {
            inputData!!.renderConfig.cameraFacing = CameraFacingEnum.CAMERA_BACK
            inputData!!.renderConfig.inputTextureMatrix = FUTransformMatrixEnum.CCROT270
            inputData!!.renderConfig.inputBufferMatrix = FUTransformMatrixEnum.CCROT270
        }
        // The texture object is reused across frames; only its id is updated here.
        val texture = Objects.requireNonNull<FURenderInputData.FUTexture>(inputData!!.texture)
        texture.texId = frame.textureId
        // Pending props are applied before begin, so the span timed by frameProcessor covers only
        // renderWithInput and glFinish.
        applyPendingProps()
        frameProcessor!!.begin()
        val output = renderKit.renderWithInput(inputData!!)
        GLES20.glFinish()
        frameProcessor!!.end()
        // If the render produced no texture, id 0 is passed downstream.
        val therender: Clock? = passTexture(if (null == output.texture) 0 else output.texture!!.texId, ty1)
        return therender
    }

    fun clearCacheIfNeeded() {
        // A flag set again after getAndSet triggers another clear on the following frame.
        if (cacheDirty.getAndSet(false)) {
            renderKit.clearCacheResource()
        }
    }

    fun applyPendingProps() {
        // dirty is read without the lock and cleared once the lock is held. A change flagged after
        // set(false) is applied on the next frame.
        if (dirty.get()) {
            lock.lock()
            dirty.set(false)
            // Effects apply in list order, so a later FaceBeauty or SimpleMakeup replaces an
            // earlier one. Any other type only logs an error.
            for (i in effects.indices) {
                val effect = effects.get(i)
                if (effect is FaceBeauty) {
                    renderKit.faceBeauty = effect
                } else if (effect is SimpleMakeup) {
                    renderKit.makeup = effect
                } else {
                    AppRuntimeUtils.logError(AppHelper.decode("Vid(eoE)ffe*ctP+roc,ess-or"), AppHelper.decode("unS(upp)ort* vi+deo, ef-fec.t p/ara0m"))
                }
            }
            // The lists are not emptied here, so every dirty pass replays their full contents.
            for (i in propsToAdd.indices) {
                renderKit.propContainer.addProp(propsToAdd.get(i) as Prop)
            }
            for (i in propsToRemove.indices) {
                renderKit.propContainer.removeProp(propsToRemove.get(i) as Prop)
            }
            lock.unlock()
        }
    }

    fun passTexture(i: Int, ty1: Packet): Clock {
        val ty: Clock
        // A null packet with a running allocator returns SUCCESS and skips the frame. A null
        // packet with a stopped allocator returns allocatorError.
        val result = outputPort.allocator.get()
        if (null == result) {
            ty = if (outputPort.allocator.isRunning) Status2.SUCCESS else RenderErrorCode.allocatorError
        } else {
            val o = result.codec() as TransformState
            // The texture id, timing and length are copied from the input packet, and the sink's
            // pass result becomes the return value.
            o.textureId = i
            result.setStart(ty1.duration)
            result.setEnd(ty1.header())
            result.setLength(ty1.length())
            ty = outputPort.connectedSink.sink.pass(result)
        }
        return ty
    }

    /**
     * Runs on the ListenerEntry owner that doStop posts it to, and releases the offscreen buffer
     * there. getResult returns val, which is true both before and after doWork.
     */
    class ReleaseTask(val owner: FuVideoPipeline) : Task2() {

        override fun getName(): String {
            return AppHelper.decode("Sto(pAc)tio*n")
        }

        override fun getResult(): Any {
            return `val`
        }

        override fun doWork() {
            if (null != owner.glRenderer) {
                owner.glRenderer!!.release()
                owner.glRenderer = null
            }
            `val` = true
        }

        var `val`: Boolean = true
    }

    /**
     * Builds status codes from a Status2 code, this class's registered type id and a unique
     * number. allocatorError uses 1 and deviceError uses 3.
     */
    class RenderErrorCode(status: Status2, unique: Short) : StatusCode2(status.code(), TypeRegistry.instance.getTypeId(FuVideoPipeline::class.java.getName()), unique, 0) {
        companion object {
            val allocatorError: RenderErrorCode = RenderErrorCode(Status2.ALLOCATOR_ERROR, 1)
            val deviceError: RenderErrorCode

            init {
                RenderErrorCode(Status2.DEVICE_ERROR, 2)
                deviceError = RenderErrorCode(Status2.DEVICE_ERROR, 3)
            }
        }
    }

    class VideoOutputPort(val owner: FuVideoPipeline) : AudioNode.AudioNodeOutput(owner, 0) {

        override fun getBufferCount(wb1: MediaFormat2): Int {
            return 1
        }

        override fun getMaxBuffers(): Int {
            return 1
        }

        override fun isDynamic(): Boolean {
            return false
        }

        var outputFormat: MediaFormat2? = null

        override fun getOutputFormats(): Vector<MediaFormat2?> {
            // A live-stream external input maps to a live-stream normal output; any other input
            // subtype maps to TEXTURE_NORMAL.
            val subType =
                if (owner.inputPort.connectedFormat.subType === MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM)
                    MediaSubType.TEXTURE_NORMAL_BY_LIVE_STREAM
                else
                    MediaSubType.TEXTURE_NORMAL

            outputFormat = MediaFormat2(MediaType2.VIDEO, subType, null, null)

            val v: Vector<MediaFormat2?> = Vector<MediaFormat2?>()
            v.add(outputFormat)

            val inputFormat = owner.inputPort.connectedFormat
            val of = outputFormat!!.format
            // Width and height are swapped. For example, a 1280x720 input is advertised as
            // 720x1280, matching the quarter-turn matrices that renderFrame sets.
            of.width = owner.height
            of.height = owner.width
            of.pixelFormat = inputFormat.format.pixelFormat

            return v
        }

        override fun checkFormatCompatibility(wb1: MediaFormat2): FormatCheckResult {
            val compat = FormatMatcher.match(outputFormat, wb1)
            return FormatCheckResult.fromCompat(compat)
        }

        /**
         * The returned pool builds the chunks that passTexture later takes from the allocator.
         */
        override fun createProcessor(): Pipeline {
            return FrameTaskFactory(owner)
        }
    }

    class VideoInputPort(val owner: FuVideoPipeline) : AudioNode.AudioInputPort(owner, 0) {

        override fun getInputCount(): Int {
            return 1
        }

        override fun getSupportedFormats(): Vector<MediaFormat2?>? {
            return null
        }

        override fun getMaxCount(): Int {
            return 1
        }

        val inputFormat: MediaFormat2 = MediaFormat2(MediaType2.VIDEO, MediaSubType.TEXTURE_EXTERNAL, null, null)

        /**
         * wb1!! throws on null. Every format set builds a new FrameProcessor, with a listener that
         * reports jank.
         */
        override fun onFormatSet(wb1: MediaFormat2?) {
            connectedFormat = wb1
            owner.frameProcessor = FrameProcessor(wb1!!.format.pixelFormat)
            owner.frameProcessor!!.listener = FrameReportListener()
        }

        /**
         * finally releases the incoming packet even when renderFrame throws. The output packet is
         * a separate pooled one.
         */
        override fun processFrame(ty1: Packet): Clock? {
            val `val`: Clock?
            try {
                `val` = owner.renderFrame(ty1)
            } finally {
                ty1.release()
            }
            return `val`
        }

        override fun checkFormat(format: MediaFormat2?): FormatCheckResult {
            if (format!!.type !== MediaType2.VIDEO) {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED
            } else if (MediaSubType.TEXTURE_EXTERNAL_BY_LIVE_STREAM != format.subType) {
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED
            }
            val vf = format.format
            if (null == vf) {
                return FormatCheckResult.FORMAT_TYPE_NOT_OFFER
            }

            val width = vf.width
            val height = vf.height

            if (width <= 0 || height <= 0) {
                return FormatCheckResult.RANGE_INVALIDATE
            }
            val data = format.extra
            // The extra must be a ListenerEntry with an owner, because doStop casts it and posts
            // its ReleaseTask to that owner.
            if (null == data || data !is ListenerEntry) {
                return FormatCheckResult.EXTRA_DATA_NOT_OFFER
            }
            if (null == data.owner) {
                return FormatCheckResult.EXTRA_DATA_NOT_OFFER
            }

            inputFormat.format.width = width
            inputFormat.format.height = height
            inputFormat.format.pixelFormat = vf.pixelFormat

            // Stored on the node only after every check passes. renderFrame, the output port and
            // the pooled chunks read these values.
            owner.width = vf.width
            owner.height = vf.height

            return FormatCheckResult.CONNECTED_SUCCESS
        }
    }

    /**
     * Reports jank measured around each effect render: i, i2 and i3 go into the log line and the
     * event params, in that order.
     */
    class FrameReportListener : FrameProcessor.Listener, Marker {

        override fun onReport(i: Int, i2: Long, i3: Long) {
            val tag = AppHelper.decode("Vid(eoE)ffe*ctP+roc,ess-or")
            val builder = StringBuilder()
            LogFormatter.appendIntWithText("onJ(ank)Hap*pen+ed:, ", builder, i, " fr(ame)s, *cos+t ")
            AppRuntimeUtils.logInfo(tag, builder.append(i2).append(AppHelper.decode(" pe(r f)ram*e")).toString())
            val event: ReportEvent = ReportEvent(AppHelper.decode("fac(e_u)nit*y_p+roc,ess-ing._ja/nk"))
            event.level = 0
            event.sampleRate = 100
            event.addParam(AppHelper.decode("ext(0"), java.lang.Long.toString(i.toLong()))
            event.addParam(AppHelper.decode("ext(1"), java.lang.Long.toString(i2))
            event.addParam(AppHelper.decode("ext(2"), java.lang.Long.toString(i3))
            kotlin.jvm.internal.EY_2.a2H(event.build())
        }
    }

    class FrameTaskFactory(val owner: FuVideoPipeline) : DirectPool() {

        /**
         * Each chunk holds a NORMAL-target TransformState with the node's unswapped width and
         * height. passTexture overwrites its texture id for every frame.
         */
        override fun createChunk(i: Int, wb1: MediaFormat2): BufferPool.PooledChunk {
            val container = TransformState(TextureTarget.NORMAL)
            container.width = owner.width
            container.height = owner.height
            return DirectPool.DirectChunk(this, wb1, i, container)
        }
    }
}
