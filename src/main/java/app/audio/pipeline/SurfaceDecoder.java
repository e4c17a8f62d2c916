/*
 * Decodes video packets through an asynchronous codec that renders into a SurfaceTexture, then
 * hands each rendered image downstream as an external-texture packet. VideoInputPort wraps
 * incoming packets in pooled InputBuffer items and queues them in inputQueue for the codec
 * worker's inputFeeder. Codec output arrives in handleOutput, which queues a DecodedFrame in
 * pendingFrames and lets ReleaseFrameAction, on the EGL thread, request the release of the head
 * buffer; onFrameAvailable then latches the image, fills an output packet and delivers it. The
 * state field is sticky: once setState stores a non-ticking value it stays until doPrepare resets
 * it, and doPrepare must succeed before doStart builds the texture and starts the codec.
 */
package app.audio.pipeline;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import app.decode.async.AsyncMediaDecoder;
import app.decode.async.FrameRenderer;
import app.egl.EglEngine;
import app.egl.EglManager;
import app.gl.offscreen.GlUtil;
import app.gl.texture.ExternalTexture;
import app.gl.texture2.TextureTarget;
import app.marker.Marker;
import app.media4.TransformState;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import audio.AudioFormat;
import video.VideoFormatSpec;
import sync.FrameData;
import app.time.Timestamp;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.StatusCode2;
import format.WorkThread;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import flow.Source2;
import flow.Task2;
import graph.NodeListener;
import handler.BlockingTask;
import handler.TaskGroup;
import handler.TaskPool;
import media.buffer.BufferPool;
import media.buffer.SharedPool;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;

import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

public class SurfaceDecoder
		extends AudioNode
		implements FrameRenderer, SurfaceTexture.OnFrameAvailableListener, Source2
{

	/**
	 * Error codes tagged with this class's registered type id; each constant pairs a Status2 with
	 * its own detail code, and deviceError and deviceStateError share a status but differ in that
	 * code.
	 */
	public static final class DecoderError
			extends StatusCode2
	{

		public static final DecoderError
				allocatorError = new DecoderError(Status2.ALLOCATOR_ERROR, (short) 0x02),
				codecError = new DecoderError(Status2.CODEC_ERROR, (short) 0x03),
				deviceError = new DecoderError(Status2.DEVICE_ERROR, (short) 0x04),
				deviceStateError = new DecoderError(Status2.DEVICE_ERROR, (short) 0x05);

		public DecoderError(final Status2 status, final short d1)
		{
			// The type id comes from the registry lookup of this class's name, and the last short
			// is 0 for every constant.
			super(status.code(), TypeRegistry.INSTANCE
					.getTypeId(SurfaceDecoder.class.getName()), d1, (short) 0);
		}

	}

	/**
	 * Pooled record for one codec output buffer waiting to be rendered, or, with endOfStream set,
	 * a marker that ends the stream once the records ahead of it in pendingFrames are handled.
	 */
	public static final class DecodedFrame
			extends TaskPool.PooledItem
	{

		/**
		 * inputTimestamp takes the codec's timestamp in handleOutput, while outputTimestamp is
		 * filled there by Timestamp.copyTo.
		 */
		public final Timestamp inputTimestamp = new Timestamp(0),
				outputTimestamp = new Timestamp(0);

		/**
		 * Result of the last renderFrame; it survives recycling, and handleOutput checks it on the
		 * next acquire, passes a non-ticking value to setState and resets it.
		 */
		public Clock renderState = Status2.SUCCESS;

		public final SurfaceDecoder owner;

		public Packet frame = null;

		/**
		 * rendering is set by ReleaseFrameAction once the codec release has been requested for the
		 * head record, so a second run does not request it twice; both flags are read and written
		 * on more than one thread.
		 */
		public volatile boolean rendering = false,
				endOfStream = false;

		public DecodedFrame(final SurfaceDecoder owner)
		{
			this.owner = owner;
		}

		@Override
		public void onRecycle()
		{
			// A record recycled before delivery still owns its output packet, so the packet is
			// released here.
			rendering = false;
			if (frame != null)
			{
				frame.release();
				frame = null;
			}
		}

		@Override
		public void onAcquire()
		{
			// renderState is left alone on acquire so that a failed render can still be seen by
			// handleOutput.
			endOfStream = false;
		}

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Del(ive)rMe*dia+Pac,kag-eAc.tio/n");
		}

		@Override
		public Object getResult()
		{
			return renderState;
		}

		@Override
		public void execute()
		{
			try
			{
				// Marker records only signal end of stream; the frame field is cleared but not
				// released, because renderFrame has already passed the packet to deliver.
				if (endOfStream)
				{
					signalEndOfStream(owner);
				}
				else
				{
					renderState = renderFrame();
				}
			}
			finally
			{
				frame = null;
				rendering = false;
			}
		}

		/**
		 * Function is used to render the current frame, by passing it to the
		 * output consumer.
		 */

		public Clock renderFrame()
		{
			// With no output packet, the result depends on the pipeline: allocatorError while it
			// is running, SUCCESS otherwise.
			final Pipeline pipeline = owner.outputHandler.allocator;

			if (frame == null)
			{
				return pipeline.isRunning() ?
						DecoderError.allocatorError :
						Status2.SUCCESS;
			}
			frame.setLength(1);
			frame.setStart(outputTimestamp);
			frame.setEnd(inputTimestamp);

			// The packet's codec object is a TransformState; it receives the transform matrix and
			// texture id of the image that onFrameAvailable has just latched with updateTexImage,
			// so the matrix must be read after that call.
			TransformState tm = (TransformState) frame.codec();
			final TextureTarget target = TextureTarget.NORMAL;
			ExternalTexture source = owner.surfaceHolder;
			source.surfaceTexture.getTransformMatrix(tm.matrix);
			tm.textureId = source.textureId;
			// -------------------------------------------
			return owner.outputHandler.deliver(frame);
		}

	}

	/**
	 * Pooled item that carries one input packet, or an end-of-input request when pending is set,
	 * to the codec; whenever frame is set, buffer must be assigned before execute runs.
	 */
	public static final class InputBuffer
			extends TaskPool.PooledItem
	{

		/**
		 * Returned by getResult; ready, pending, size and timestamp describe what execute copied.
		 */
		public final FrameRenderer.InputDecision info =
				new FrameRenderer.InputDecision();

		public ByteBuffer buffer;

		public Packet frame;

		/**
		 * Set only on the item queued by drainBuffer, and copied into info.pending by
		 * copyInputData.
		 */
		public boolean pending = false;

		@Override
		public void onRecycle()
		{
			info.ready = false;
			info.pending = false;
			info.size = 0;
			reset();
		}

		@Override
		public void onAcquire()
		{
			pending = false;
		}

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Inp(utD)ata*Act+ion");
		}

		@Override
		public Object getResult()
		{
			return info;
		}

		@Override
		public void execute()
		{
			try
			{
				// The info fields are cleared first, so a copy that throws leaves ready false; the
				// finally block releases the packet and drops the buffer reference either way.
				info.ready = false;
				info.pending = false;
				info.size = 0;

				copyInputData();
			}
			finally
			{
				reset();
			}
		}

		/**
		 * Function is used to copy the input data, from packet to input buffer.
		 */

		public void copyInputData()
		{
			// With no packet, only the flags are set and size stays 0, which is the end-of-input
			// path. The source limit is narrowed to frame.length() so that put copies exactly that
			// many bytes, then restored; for example, a 4096-byte buffer of length 1200 copies
			// 1200 bytes and gives size 1200.
			if (frame != null)
			{
				final ByteBuffer source = frame.getBuffer();
				source.rewind();
				final int limit = source.limit();
				source.limit(frame.length());
				// ----------------------------------------------
				buffer.rewind();
				buffer.position();
				buffer.put(source);
				source.limit(limit);
				info.size = frame.length();
				info.timestamp.value = frame.header().value;
			}
			info.ready = true;
			info.pending = pending;
		}

		/**
		 * Can be called repeatedly, since the packet is released only while it is still attached;
		 * used by execute, onRecycle and drainInputs.
		 */
		public void reset()
		{
			buffer = null;
			if (frame != null)
			{
				frame.release();
			}
			frame = null;
			pending = false;
		}

	}

	/**
	 * Group member returned by fetch; execute drops queued input, queues cancellation of pending
	 * frames on the EGL thread, and reports TRUE.
	 */
	public final class SeekAction
			extends TaskGroup.CompletingMember
	{

		public final Timestamp timestamp = new Timestamp(0);

		public Boolean result = Boolean.TRUE;

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("See(kAc)tio*n");
		}

		@Override
		public Object getResult()
		{
			return result;
		}

		@Override
		public void execute()
		{
			drainInputs();
			flushRendering(false);
			result = Boolean.TRUE;
		}

	}

	/**
	 * Cancels pending frames on the calling thread instead of queuing the cancellation.
	 */
	public final class RenderAction
			implements Task2, Marker
	{

		@Override
		public String getName()
		{
			return null;
		}

		@Override
		public Object getResult()
		{
			return null;
		}

		@Override
		public void run()
		{
			flushRendering(true);
		}

	}

	/**
	 * Works only on the head of pendingFrames, so codec buffers are released in queue order, and
	 * the head stays queued until onFrameAvailable polls it.
	 */
	public final class ReleaseFrameAction
			implements Task2, Marker
	{

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Rel(eas)eFr*ame+Act,ion");
		}

		@Override
		public Object getResult()
		{
			return null;
		}

		@Override
		public void run()
		{
			final DecodedFrame o = pendingFrames.peek();
			if (o == null)
			{
				return;
			}
			// An end-of-stream marker at the head is removed, recycled and signalled; any other
			// head gets at most one request to the codec worker's outputReleaser.
			if (o.endOfStream)
			{
				final DecodedFrame polled = pendingFrames.poll();
				frameRecordPool.release(polled);
				signalEndOfStream(SurfaceDecoder.this);
			}
			else if (!o.rendering)
			{
				o.rendering = true;
				if (codecHandler.codec != null)
				{
					codecHandler.worker.submit(codecHandler.outputReleaser);
				}
			}
		}

	}

	/**
	 * The EGL context is made current first, because the texture and surface must be released with
	 * it current.
	 */
	public final class ReleaseEglAction
			implements Task2, Marker
	{

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Rel(eas)eEg*lAc+tio,n");
		}

		@Override
		public Object getResult()
		{
			return null;
		}

		@Override
		public void run()
		{
			worker.makeCurrent();
			surfaceHolder.release();
		}

	}

	/**
	 * Runs on the EGL thread through textureGenerator; when a SurfaceTexture already exists it
	 * does no GL work and reports true.
	 */
	public static final class TextureCreator
			implements Task2, Marker
	{

		public final SurfaceDecoder owner;

		public boolean created = false;

		public TextureCreator(final SurfaceDecoder owner)
		{
			this.owner = owner;
		}

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Gen(era)teS*urf+ace,Tex-tur.eAc/tio0n");
		}

		@Override
		public Object getResult()
		{
			return created;
		}

		@Override
		public void run()
		{
			final SurfaceDecoder d = owner;
			final ExternalTexture target = d.surfaceHolder;
			boolean ok = true;

			if (target.surfaceTexture == null)
			{
				d.worker.makeCurrent();
				if (target.type == TextureTarget.EXTERNAL)
				{
					// Both branches create and configure the texture in the same way and differ
					// only in the bind target; the texture is unbound again before its id is
					// stored.
					final int defaultTexture = GlUtil.NONE;
					final int[] ids = new int[1];
					GLES20.glGenTextures(1, ids, 0);
					GlUtil.checkGlError(AppHelper.removeMarkers("glG(enT)ext*ure+s"));
					final int id = ids[0];
					// 36197 is GL_TEXTURE_EXTERNAL_OES
					GLES20.glBindTexture(36197, id);
					GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e ") + id);
					GLES20.glTexParameterf(36197, 10241, 9728.0F);
					GLES20.glTexParameterf(36197, 10240, 9729.0F);
					GLES20.glTexParameteri(36197, 10242, 33071);
					GLES20.glTexParameteri(36197, 10243, 33071);
					GlUtil.checkGlError(AppHelper.removeMarkers("glT(exP)ara*met+er"));
					GLES20.glBindTexture(36197, 0);
					target.textureId = id;
				}
				else
				{
					final int defaultTexture = GlUtil.NONE;
					final int[] ids = new int[1];
					GLES20.glGenTextures(1, ids, 0);
					GlUtil.checkGlError(AppHelper.removeMarkers("glG(enT)ext*ure+s"));
					final int id = ids[0];
					GLES20.glBindTexture(3553, id);
					GlUtil.checkGlError(AppHelper.removeMarkers("glB(ind)Tex*tur+e ") + id);
					GLES20.glTexParameterf(3553, 10241, 9728.0F);
					GLES20.glTexParameterf(3553, 10240, 9729.0F);
					GLES20.glTexParameteri(3553, 10242, 33071);
					GLES20.glTexParameteri(3553, 10243, 33071);
					GlUtil.checkGlError(AppHelper.removeMarkers("glT(exP)ara*met+er"));
					GLES20.glBindTexture(3553, 0);
					target.textureId = id;
				}
				boolean valid;
				// A surface is built only for a positive texture id, and an invalid Surface makes
				// created false; on success this decoder becomes the frame listener, so
				// onFrameAvailable runs for each image that reaches the texture.
				if (target.textureId > 0)
				{
					target.surfaceTexture = new SurfaceTexture(target.textureId);
					valid = (target.surface = new Surface(target.surfaceTexture)).isValid();
				}
				else
				{
					valid = false;
				}
				if (!valid)
				{
					ok = false;
				}
				else
				{
					target.surfaceTexture.setOnFrameAvailableListener(d);
					ok = true;
				}
			}
			created = ok;
		}

	}

	/**
	 * Cancels pending frames on the calling thread, then releases the texture and surface with the
	 * context current; done is set only after both steps.
	 */
	public final class StartAction
			implements Task2, Marker
	{

		public boolean done = false;

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Gen(era)teS*urf+ace,Tex-tur.eAc/tio0n");
		}

		@Override
		public Object getResult()
		{
			return done;
		}

		@Override
		public void run()
		{
			flushRendering(true);
			worker.makeCurrent();
			surfaceHolder.release();
			done = true;
		}

	}

	public final class EndOfStreamAction
			implements Task2, Marker
	{

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("OnE(ndO)fSt*rea+mAc,tio-n");
		}

		@Override
		public Object getResult()
		{
			return null;
		}

		@Override
		public void run()
		{
			// With nothing queued, end of stream is signalled at once; otherwise a marker goes
			// behind the queued frames so that ReleaseFrameAction signals it after them.
			if (pendingFrames.isEmpty())
			{
				signalEndOfStream(SurfaceDecoder.this);
			}
			else
			{
				final DecodedFrame o = (DecodedFrame) frameRecordPool.acquire();
				o.endOfStream = true;
				pendingFrames.offer(o);
			}
		}

	}

	/**
	 * Cancels the record pool, then removes each queued record and runs it until the queue is
	 * empty.
	 */
	public static final class CancelRenderAction
			implements Task2, Marker
	{

		public final SurfaceDecoder owner;

		public CancelRenderAction(final SurfaceDecoder owner)
		{
			this.owner = owner;
		}

		@Override
		public String getName()
		{
			return AppHelper.removeMarkers("Can(cel)Ren*der+Fra,meA-cti.on");
		}

		@Override
		public Object getResult()
		{
			return null;
		}

		@Override
		public void run()
		{
			SurfaceDecoder d = owner;
			d.frameRecordPool.cancelAll();
			for (;;)
			{
				final DecodedFrame o = d.pendingFrames.poll();
				if (o == null)
				{
					return;
				}
				o.run();
			}
		}

	}

	/**
	 * Output port that offers one external-texture video format built from the connected input
	 * format.
	 */
	public static final class VideoOutputPort
			extends AudioNodeOutput
	{

		public final SurfaceDecoder owner;

		public VideoOutputPort(final SurfaceDecoder n)
		{
			super(n, 0);
			this.owner = n;
		}

		@Override
		public int getMaxBuffers()
		{
			return 1;
		}

		@Override
		public int getBufferCount(final MediaFormat2 m2)
		{
			return 0;
		}

		@Override
		public boolean configureOutput(final Pipeline p, final MediaFormat2 m2)
		{
			super.configureOutput(p, m2);
			return true;
		}

		@Override
		public Vector<MediaFormat2> getOutputFormats()
		{
			// Returns null until an input format with a MediaFormat extra is connected. The
			// integer under the checked key, or 25 when it is absent, becomes the third
			// VideoFormatSpec argument; with the key absent and a 1280x720 input, the spec is
			// (1280, 720, 25).
			final MediaFormat2 inputFormat = owner.formatHandler.connectedFormat;
			if (inputFormat == null)
			{
				return null;
			}
			final Object extra = inputFormat.extra;
			if (extra == null)
			{
				return null;
			}
			final MediaFormat f = (MediaFormat) extra;
			final int i = f.containsKey(AppHelper.removeMarkers("fra(me-)rat*e")) ?
					f.getInteger(AppHelper.removeMarkers("fra(me-)rat*e")) :
					25;
			final VideoFormatSpec v = new VideoFormatSpec(owner.videoWidth,
					owner.videoHeight, i);
			final MediaFormat2 out = new MediaFormat2(MediaType2.VIDEO,
					MediaSubType.TEXTURE_EXTERNAL, new AudioFormat(), v, f);

			final Vector<MediaFormat2> formats = new Vector<MediaFormat2>();
			formats.add(out);

			return formats;
		}

		@Override
		public FormatCheckResult checkFormatCompatibility(MediaFormat2 m2)
		{

			return FormatCheckResult.fromResult(FormatMatcher.match(m2, getOutputFormats()));
		}

		@Override
		public Pipeline createProcessor()
		{
			// Chunks from this factory carry the TransformState that renderFrame fills.
			return new FrameOutputFactory(owner);
		}

		/**
		 * Its frames are external textures, not copies in a pool of its own: the one output whose
		 * needsCopy is false (app.graph.OutputNode).
		 */
		@Override
		public boolean requiresCopy()
		{
			return false;
		}

	}

	public static final class FrameFactory
			implements TaskPool.ItemFactory, Marker
	{

		public final SurfaceDecoder owner;

		public FrameFactory(final SurfaceDecoder owner)
		{
			this.owner = owner;
		}

		@Override
		public TaskPool.PooledItem create()
		{
			return new DecodedFrame(owner);
		}

	}

	/**
	 * Input port that accepts VIDEO with BINARY_DATA, a format, and a MediaFormat extra holding
	 * both size keys; the first failing check gives the result.
	 */
	public static final class VideoInputPort
			extends AudioInputPort
	{

		public final SurfaceDecoder owner;

		public VideoInputPort(final SurfaceDecoder n)
		{
			super(n, 0);
			owner = n;
		}

		@Override
		public int getMaxCount()
		{
			return 0x0a;
		}

		@Override
		public int getInputCount()
		{
			return 0;
		}

		@Override
		public Vector<MediaFormat2> getSupportedFormats()
		{
			return null;
		}

		@Override
		public FormatCheckResult checkFormat(final MediaFormat2 m2)
		{
			if (m2.type != MediaType2.VIDEO)
			{
				return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
			}
			else if (m2.subType != MediaSubType.BINARY_DATA)
			{
				return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
			}
			else if (m2.format == null)
			{
				return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;
			}
			else if (m2.extra == null)
			{
				return FormatCheckResult.EXTRA_DATA_NOT_OFFER;
			}
			else
			{
				final MediaFormat f = (MediaFormat) m2.extra;
				if
				(
						!f.containsKey(AppHelper.removeMarkers("wid(th")) ||
								!f.containsKey(AppHelper.removeMarkers("hei(ght"))
				)
				{
					return FormatCheckResult.RANGE_NOT_SPECIFIC;
				}
				else
				{
					// The size is stored on the owner before it is validated, so a width of 0
					// returns RANGE_INVALIDATE and leaves videoWidth at 0.
					owner.videoWidth = f.getInteger(AppHelper.removeMarkers("wid(th"));
					owner.videoHeight = f.getInteger(AppHelper.removeMarkers("hei(ght"));
					if (owner.videoWidth <= 0 || owner.videoHeight <= 0)
					{
						return FormatCheckResult.RANGE_INVALIDATE;
					}
				}
			}
			return FormatCheckResult.CONNECTED_SUCCESS;
		}

		@Override
		public Clock processFrame(final Packet p)
		{
			// Once the decoder has failed, packets are released and the stored failure is
			// returned.
			if (!owner.state.isTicking())
			{
				p.release();
				return owner.state;
			}
			final InputBuffer o = (InputBuffer) owner.inputBufferPool.acquire();
			o.frame = p;
			owner.inputQueue.offer(o);

			final AsyncMediaDecoder c = owner.codecHandler;
			// Without a codec, the item only waits in inputQueue until a later pump, renderAt or
			// drainBuffer submits the feeder.
			if (c.codec != null)
			{
				c.worker.submit(c.inputFeeder);
			}
			return Status2.SUCCESS;
		}

	}

	public static final class FrameOutputFactory
			extends SharedPool
	{

		public final SurfaceDecoder owner;

		public FrameOutputFactory(SurfaceDecoder owner)
		{
			this.owner = owner;
		}

		@Override
		public BufferPool.PooledChunk createChunk(int slot, MediaFormat2 format)
		{
			// Each chunk gets a TransformState sized to the current video dimensions.
			final TransformState out = new TransformState(TextureTarget.NORMAL);
			out.width = owner.videoWidth;
			out.height = owner.videoHeight;
			final TextureTarget target = TextureTarget.NORMAL;
			return new SharedPool.SharedChunk(this, format, slot, out);
		}

	}

	/* ------------------------------------ */

	private static final String log_tag = AppHelper.removeMarkers("Asy(ncV)ide*oDe+cod,ePr-oce.sso/r");

	/**
	 * EGL engine whose work thread, executor, runs all GL work for this node.
	 */
	public final EglEngine worker = new EglEngine(AppHelper.removeMarkers("Asy(ncV)ide*oDe+cod,e"));

	public final WorkThread executor = worker.workThread;

	/**
	 * Input items wait here for the codec worker's inputFeeder; the capacity is 11.
	 */
	public final ArrayBlockingQueue<InputBuffer> inputQueue =
			new ArrayBlockingQueue<InputBuffer>(11);

	public final TaskPool
			frameRecordPool = new TaskPool(new FrameFactory(this)),
			inputBufferPool = new TaskPool(new InputBufferFactory());

	public final BlockingTask textureGenerator =
			new BlockingTask(AppHelper
					.removeMarkers("Gen(era)teS*urf+ace,Tex-tur.eAc/tio0n"),
					executor, new TextureCreator(this), false);

	/**
	 * Records from handleOutput wait here, up to 0x32 (50), until their image is latched.
	 */
	public final ArrayBlockingQueue<DecodedFrame> pendingFrames =
			new ArrayBlockingQueue<DecodedFrame>(0x32);

	public final ReleaseFrameAction releaseFrameAction =
			new ReleaseFrameAction();

	public final SeekAction seekAction = new SeekAction();

	public final Timestamp timestamp = new Timestamp(0);

	public final EglManager config;

	public final VideoInputPort formatHandler = new VideoInputPort(this);

	public final VideoOutputPort outputHandler = new VideoOutputPort(this);

	public final FrameRenderer.InputDecision outputStatus =
			new FrameRenderer.InputDecision();

	public final ExternalTexture surfaceHolder = new ExternalTexture();

	public final AsyncMediaDecoder codecHandler = new AsyncMediaDecoder(this);

	/**
	 * Guards inputPending, so that drainBuffer's state check and setState's report see a
	 * consistent value.
	 */
	public final Object lock = new Object();

	public int videoWidth, videoHeight;

	public Clock state = Status2.SUCCESS;

	/**
	 * True once drainBuffer accepts an end-of-input request and false again after flush; while it
	 * is true, setState reports failures to the owner.
	 */
	public boolean inputPending = false;


	public SurfaceDecoder(final String name, final EglManager config)
	{
		super(name);
		this.config = config;
	}

	@Override
	public int getPortCount()
	{
		return 2;
	}

	@Override
	public Port getPort(int index)
	{
		// Index 0 is the input port and 1 is the output port; any other index gives null.
		if (0 == index)
		{
			return formatHandler;
		}
		else if (1 == index)
		{
			return outputHandler;
		}
		return null;
	}

	@Override
	public void close()
	{

	}

	@Override
	public Vector<AudioInputPort> getInputs()
	{
		final Vector<AudioInputPort> v = new Vector<AudioInputPort>();
		v.add(formatHandler);
		return v;
	}

	@Override
	public Vector<AudioNodeOutput> getOutputs()
	{
		final Vector<AudioNodeOutput> o = new Vector<AudioNodeOutput>();
		o.add(outputHandler);
		return o;
	}

	@Override
	public Clock doPrepare()
	{
		// If EGL setup fails, deviceError is returned and the previous sticky state is kept.
		if (!worker.init(config))
		{
			return DecoderError.deviceError;
		}
		// doPrepare resets the sticky state, which lets setState accept changes again.
		state = Status2.SUCCESS;
		outputStatus.ready = false;
		outputStatus.pending = false;
		outputStatus.size = 0;
		return Status2.SUCCESS;
	}

	@Override
	public Clock doStart(final FrameData f)
	{
		// Setup runs only while no SurfaceTexture exists. An output packet must be available
		// first; it is held during setup and released in the finally block.
		if (surfaceHolder.surfaceTexture == null)
		{
			final Packet o = outputHandler.allocator.get();
			boolean prepared = false;
			if (o != null)
			{
				try
				{
					textureGenerator.run();
					if (((Boolean) textureGenerator.getResult()).booleanValue())
					{
						// When the input format carries the checked key, its value is forced to 0
						// before the codec is configured with that format.
						final MediaFormat m = (MediaFormat) formatHandler.connectedFormat.extra;
						if 
						(
								m.containsKey(AppHelper.removeMarkers("rot(ati)on-*deg+ree,s"))
						)
						{
							m.setInteger(AppHelper.removeMarkers("rot(ati)on-*deg+ree,s"), 0);
						}
						final AsyncMediaDecoder.BlockingTask task;
						// -------------------------------------------
						codecHandler.surface = surfaceHolder.surface;
						codecHandler.pendingFormat = m;
						codecHandler.formatChanged = false;
						codecHandler.worker.submit(task = new AsyncMediaDecoder.StartTask(codecHandler, m, false));
						// Blocks until the codec worker has run StartTask; a null codec format
						// afterwards counts as failure.
						task.awaitDone();

						// -------------------------------------------
						if (codecHandler.format == null)
						{
							AppRuntimeUtils.logError(name, AppHelper.removeMarkers("Pre(par)eDe*cod+e e,rro-r: .\\n") + m.toString());
						}
						else
						{
							prepared = true;
						}
					}
				}
				finally
				{
					o.release();
				}
			}
			if (!prepared)
			{
				// Any failure completes f here and returns codecError without starting the base
				// node.
				f.complete(this);
				return DecoderError.codecError;
			}
		}
		return super.doStart(f);
	}

	@Override
	public final Clock doRelease()
	{
		// The codec is released and awaited before its worker quits. GL resources are then
		// released on the GL thread, before the GL engine is released.
		if (codecHandler.codec != null)
		{
			final AsyncMediaDecoder.BlockingTask task = new AsyncMediaDecoder.ReleaseTask(codecHandler);
			codecHandler.worker.submit(task);
			task.awaitDone();
		}

		codecHandler.worker.quit();
		final Task2 task = new ReleaseEglAction();
		executor.submit(task);
		worker.release();

		return Status2.SUCCESS;
	}

	@Override
	public final Clock doStop(final FrameData frame)
	{
		// Input is dropped and frame cancellation is queued before the codec stops; with no codec,
		// frame completes at once, otherwise StopTask is given it to complete.
		drainInputs();
		flushRendering(false);
		onStop();
		if (codecHandler.codec == null)
		{
			frame.complete(codecHandler);
		}
		else
		{
			final AsyncMediaDecoder.StopTask task =
					new AsyncMediaDecoder.StopTask(codecHandler, frame);
			codecHandler.worker.submit(task);
		}
		return Status2.SUCCESS;
	}

	/**
	 * Function is used to clear all pending packets from input queue.
	 */

	public final void drainInputs()
	{
		// The pool is cancelled first, then each queued item releases its packet and goes back to
		// the pool.
		final TaskPool pool = inputBufferPool;
		pool.cancelAll();
		for (;;)
		{
			final InputBuffer o = inputQueue.poll();
			if (o == null)
			{
				return;
			}
			o.reset();
			pool.release(o);
		}
	}

	@Override
	public final boolean drainBuffer(int position)
	{
		// Returns false for a failed decoder; position is not used. The end-of-input item is
		// queued outside the lock.
		synchronized (lock)
		{
			if (!state.isTicking())
			{
				return false;
			}
			AppRuntimeUtils.logInfo(log_tag, AppHelper.removeMarkers("rec(eiv)eEn*dOf+Str,eam-: w.ait/ing0Que1ue 2= ")+ pendingFrames.size() +
						AppHelper.removeMarkers(", d(eco)der*End+OfS,tre-am .= ") + codecHandler.endOfStream.get());
			inputPending = true;
		}
		final InputBuffer o = (InputBuffer) inputBufferPool.acquire();
		o.pending = true;
		inputQueue.offer(o);
		// ------------------------------
		if (codecHandler.codec != null)
		{
			codecHandler.worker.submit(codecHandler.inputFeeder);
		}

		return true;
	}

	@Override
	public boolean renderAt(final Timestamp timestamp)
	{
		// The new segment time is stored before the output port is told; input is fed again only
		// when the port accepts it.
		this.timestamp.value = timestamp.value;
		final boolean ok = outputHandler.newSegment(timestamp);
		if (ok)
		{
			if (codecHandler.codec != null)
			{
				codecHandler.worker.submit(codecHandler.inputFeeder);
			}
		}
		return ok;
	}

	@Override
	public RenderDecision handleOutput
	(
			final ByteBuffer data,
			final int offset,
			final int size,
			final int flags,
			final Timestamp timestamp
	)
	{
		// RETAIN keeps the codec buffer until ReleaseFrameAction asks for its release; DROP is
		// returned when the decoder or the acquired record has failed.
		if (!state.isTicking())
		{
			return RenderDecision.DROP;
		}
		else
		{
			final DecodedFrame e = (DecodedFrame) frameRecordPool.acquire();
			if (!e.renderState.isTicking())
			{
				setState(e.renderState);
				e.renderState = Status2.SUCCESS;
				frameRecordPool.release(e);
				return RenderDecision.DROP;
			}
			// copyTo sees the previous output timestamp, because this.timestamp is updated only
			// afterwards.
			timestamp.copyTo(this.timestamp, e.outputTimestamp);
			e.inputTimestamp.value = timestamp.value;
			pendingFrames.offer(e);
			this.timestamp.value = timestamp.value;
			executor.submit(releaseFrameAction);
			return RenderDecision.RETAIN;
		}
	}

	@Override
	public final void onFrameAvailable(SurfaceTexture texture)
	{
		// The newest image is latched and glFinish waits for GL work to complete before the head
		// record is taken; with no record queued, the image is latched but nothing is delivered.
		if (surfaceHolder.surfaceTexture != null)
		{
			surfaceHolder.surfaceTexture.updateTexImage();
			GLES20.glFinish();
		}
		final DecodedFrame e = pendingFrames.poll();
		if (e == null)
		{
			return;
		}
		final Packet f = outputHandler.allocator.get();
		if (f != null)
		{
			f.setLength(1);
		}
		// A null packet is still run, so renderFrame reports allocatorError while the pipeline
		// runs; the release of the next head buffer is requested after the delivery.
		e.frame = f;
		e.run();
		releaseFrameAction.run();
		setState(e.renderState);
	}

	/**
	 * Function is used to set the state.
	 */

	public final synchronized void setState(Clock stat)
	{
		// Sticky failure: once a non-ticking value is stored, later calls are ignored until
		// doPrepare.
		if (!state.isTicking())
		{
			return;
		}
		state = stat;

		synchronized (lock)
		{
			if (!stat.isTicking() && inputPending)
			{
				((NodeListener) owner).report(stat);
			}
		}
	}

	@Override
	public final boolean flush(int command)
	{
		// inputPending is cleared first, so failures raised during the flush are not reported to
		// the owner.
		synchronized (lock)
		{
			inputPending = false;
		}
		drainInputs();
		flushRendering(false);
		final AsyncMediaDecoder c = codecHandler;
		boolean ok = true;

		// A codec whose format changed is rebuilt: shutdown and restart with pendingFormat run in
		// order, each awaited, and the restart's success is returned.
		if (c.codec != null && c.formatChanged)
		{
			AsyncMediaDecoder.BlockingTask task;
			task = new AsyncMediaDecoder.ShutdownTask(c);
			c.worker.submit(task);
			task.awaitDone();
			task = new AsyncMediaDecoder.StartTask(c, c.pendingFormat, true);
			c.worker.submit(task);
			task.awaitDone();
			ok = ((AsyncMediaDecoder.StartTask) task).success;
		}

		return ok;
	}

	@Override
	public final boolean processInput(int command, Timestamp timestamp)
	{
		final AsyncMediaDecoder c = codecHandler;
		final AsyncMediaDecoder.BlockingTask task;
		// Blocks the caller until the codec worker has run the check.
		c.worker.submit(task = new AsyncMediaDecoder.RenderCheckTask(c, timestamp));
		task.awaitDone();
		return ((AsyncMediaDecoder.RenderCheckTask) task).rendered;
	}

	@Override
	public final void pump()
	{
		if (codecHandler.codec != null)
		{
			codecHandler.worker.submit(codecHandler.inputFeeder);
		}
	}

	@Override
	public final TaskGroup.GroupMember fetch(Timestamp timestamp)
	{
		// The same SeekAction instance is returned each time, and its timestamp is overwritten.
		seekAction.timestamp.value = timestamp.value;
		return seekAction;
	}

	/**
	 * Function is used to release all pending frames, by render to the output
	 */
	public final void flushRendering(boolean g)
	{
		// With g true the cancellation runs on the calling thread; otherwise it is queued on the
		// EGL executor behind the work already submitted there.
		frameRecordPool.cancelAll();
		final Task2 o = new CancelRenderAction(SurfaceDecoder.this);
		if (g)
		{
			o.run();
		}
		else
		{
			executor.submit(o);
		}
	}

	public static void signalEndOfStream(SurfaceDecoder surfaceDecoder)
	{
		AppRuntimeUtils.logInfo(log_tag, AppHelper.removeMarkers("del(ive)rEn*dOf+Str,eam"));
		// Logs, then reports deviceStateError to the owner only when the output port is not
		// connected.
		if (!surfaceDecoder.outputHandler.isConnected())
		{
			((NodeListener) surfaceDecoder.owner).report(DecoderError.deviceStateError);
		}
	}

	public static final class InputBufferFactory
			implements TaskPool.ItemFactory, Marker
	{
		@Override
		public TaskPool.PooledItem create()
		{
			return new InputBuffer();
		}
	}

}
