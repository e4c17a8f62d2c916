/*
 * Video sink that shows frames on an Android Surface through EGL. The graph connects through
 * SurfaceSinkAdapter, which accepts only a video SURFACE_WINDOW format whose extra is a
 * ListenerEntry with an owner, and hands out SurfaceFrameSource pools whose packets carry a
 * SurfaceState stamped with the current Surface. Surface holder callbacks send new or destroyed
 * surfaces to bindSurface, which applies them through setSurface either directly or through a
 * BlockingTask built with the format owner, and setSurface raises frameReady so the next packet
 * handed out is enabled. renderFrame stamps each packet's header time as the EGL presentation time
 * and swaps buffers, while doStart and doStop schedule or cancel the engine's tick task unless the
 * engine is externally driven.
 */
package app.audio3;

import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.listen.Tag;
import app.marker.Marker;
import app.media4.SurfaceState;
import app.text.AppHelper;
import sync.FrameData;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import app.util5.AppRuntimeUtils;
import egl.surface.EglSurfaceBase;
import egl.surface.EglSurfaceManager;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import flow.Task2;
import format.ListenerEntry;
import format.MediaFormat2;
import format.StatusCode2;
import format.WorkThread;
import handler.BlockingTask;
import handler.ScheduledTask;
import media.buffer.BufferPool;
import media.buffer.DirectPool;
import render.BufferRenderEngine2;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 输入为Format type = MediaSubType.SURFACE_WINDOW
 */
public final class SurfaceVideoSink extends SinkBase implements SurfaceHolder.Callback
{
    /**
     * The port getItem returns, in place of SinkBase's sinkAdapter.
     */
    public final SurfaceSinkAdapter adapter = new SurfaceSinkAdapter(this);
    public final BufferRenderEngine2 engine;

    public final ArrayList pendingCallbacks = new ArrayList<>();
    public final Object surfaceLock = new Object();
    /**
     * Written only in setSurface under surfaceLock; currentSurface also reads it under that lock.
     */
    public volatile Surface surface;

    /**
     * Starts true so the first packet handed out is enabled; get clears it and every setSurface
     * raises it again, so at most one packet sees true per raise, and two surface changes before
     * the next get still enable just one packet.
     */
    public final AtomicBoolean frameReady = new AtomicBoolean(true);

    public SurfaceVideoSink(String name)
    {
        super(name);
        // The engine takes the sink's name and gets a fresh Stats object.
        this.engine = new BufferRenderEngine2(name);
        this.engine.stats = new Stats();
    }

    public static final class SurfaceUpdateTask implements Task2, Marker
    {
        public final SurfaceVideoSink owner;
        public Surface pendingSurface = null;

        public SurfaceUpdateTask(SurfaceVideoSink owner)
        {
            this.owner = owner;
        }

        @Override
        public final Object getResult()
        {
            return null;
        }

        @Override
        public final String getName()
        {
            return AppHelper.decode("Blo(cki)ngU*pda+teS,urf-ace.Act/ion");
        }

        @Override
        public final void run()
        {
            // May be null on the surfaceDestroyed path, and setSurface stores that null.
            Surface sur = pendingSurface;
            this.owner.setSurface(sur);
        }
    }

    @Override
    public final Clock doStart(FrameData frameInfo)
    {
        BufferRenderEngine2 eg = engine;
        // An externally driven engine is left alone: no thread start and no tick task.
        if (!eg.externallyDriven)
        {
            final WorkThread th = eg.thread;
            th.start();
            // The frame count restarts at each start, and a fresh TickTask is stored on the engine
            // so doStop can cancel it.
            eg.frameCount.set(0);
            eg.tickTask = new BufferRenderEngine2.TickTask(eg);
            th.schedule(eg.tickTask, BufferRenderEngine2.TICK_INTERVAL);
        }

        frameInfo.complete(this);
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doStop(FrameData frameInfo)
    {
        BufferRenderEngine2 eg = engine;
        if (!eg.externallyDriven)
        {
            ScheduledTask tk = eg.tickTask;
            // The null check covers a stop that comes before any self-driven start.
            if (tk != null) tk.cancel();
        }

        frameInfo.complete(this);
        return Status2.SUCCESS;
    }

    @Override
    public final Clock renderFrame(Packet buffer)
    {
        try {
            // The cast requires packets whose codec object is a SurfaceState, as chunks from
            // SurfaceFrameSource carry.
            EglSurfaceManager esm = ((SurfaceState) buffer.codec()).config;
            long presentationTime = buffer.header().value;
            EglSurfaceBase base = esm.currentSurface;
            EGLSurface eglSurface = base.eglSurface;
            // Set before the swap so the frame queued by this swap carries it; the EGL extension
            // takes nanoseconds, and the header value is passed unchanged.
            EGLExt.eglPresentationTimeANDROID(base.core.display, eglSurface, presentationTime);

            boolean success = esm.swapBuffers();
            // Counted whether or not the swap succeeded.
            engine.frameCount.incrementAndGet();

            if (success) {
                return Status2.SUCCESS;
            }

            AppRuntimeUtils.logWarning(AppHelper.decode("Sur(fac)eVi*ewR+end,ere-r"), AppHelper.decode("doR(end)er *fai+led"));
            // A failed swap is logged and returned as deviceError rather than thrown; the finally
            // block still releases the packet.
            return RenderError.deviceError;
        } finally {
            buffer.release();
        }
    }

    @Override
    public final FormatCheckResult checkFormat(MediaFormat2 format)
    {
        if (format.type != MediaFormat2.MediaType2.VIDEO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
        if (format.subType != MediaFormat2.MediaSubType.SURFACE_WINDOW) return FormatCheckResult.SUB_TYPE_NOT_MATCHED;

        return FormatCheckResult.CONNECTED_SUCCESS;
    }

    @Override
    public final Vector<MediaFormat2> supportedFormats()
    {
        // Null rather than a list; the port's getFormats passes this on.
        return null;
    }

    @Override
    public final Clock doRelease()
    {
        return Status2.SUCCESS;
    }

    public static final class RenderError extends StatusCode2
    {
        public static final RenderError deviceError;

        static
        {
            Status2 brief = Status2.DEVICE_ERROR;
            short typeId = TypeRegistry.INSTANCE.getTypeId(SurfaceVideoSink.class.getName());
            // Built from DEVICE_ERROR's code, the type id registered for this class's name, detail
            // number 1 and a last field of 0.
            deviceError = new RenderError(brief.code(), typeId, (short) 1, (short) 0);
        }

        public RenderError(long code, short type, short detail, short reserved)
        {
            super(code, type, detail, reserved);
        }
    }

    public static final class Stats implements BufferRenderEngine2.StatsListener, Marker
    {
        public int renderedCount;
        public int droppedCount;
    }

    public static final class SurfaceFrameSource extends DirectPool
    {
        public final SurfaceVideoSink owner;

        public SurfaceFrameSource(SurfaceVideoSink owner)
        {
            this.owner = owner;
        }

        @Override
        public final BufferPool.PooledChunk createChunk(int sizeNeeded, MediaFormat2 format)
        {
            SurfaceState result = new SurfaceState();
            // A new chunk's state holds the Surface current at creation; get refreshes it each
            // time the packet is handed out.
            result.surface = currentSurface(owner);

            return new DirectChunk(this, format, sizeNeeded, result);
        }

        @Override
        public final Packet get()
        {
            Packet result = super.get();
            if (result == null) return null;

            SurfaceState state = (SurfaceState) result.codec();
            // Refreshed on every hand-out because the surface may have changed since the chunk was
            // made or last used.
            state.surface = currentSurface(owner);
            state.enabled = owner.frameReady.getAndSet(false);

            // 等待正在进行的 surface 写入完成
            synchronized (owner.surfaceLock) {
            }

            state.width = 0;
            owner.syncBarrier();
            state.height = 0;

            return result;
        }
    }

    public final void setSurface(Surface value)
    {
        boolean send = false;
        synchronized (surfaceLock)
        {
            // frameReady is raised on every call, a null surface included.
            surface = value;

            frameReady.set(true);

            if (surface != null) {
                send = true;
            }
        }

        // Pending callbacks are considered only when the list has entries and the new surface is
        // non-null, so clearing to null never reaches them.
        if (pendingCallbacks.isEmpty() || !send) return;

        if (pendingCallbacks.size() > 0)
        {
            Tag callback = (Tag) pendingCallbacks.get(0);
            throw null;
        }
    }

    public final void syncBarrier()
    {
        // The empty block returns only after any thread inside setSurface's locked block has left
        // it, and the Java memory model then makes that thread's writes visible here.
        synchronized (surfaceLock)
        {
        }
    }

    public static Surface currentSurface(SurfaceVideoSink sink)
    {
        // Taking the lock makes the read wait for a setSurface that is in progress.
        synchronized (sink.surfaceLock)
        {
            return sink.surface;
        }
    }

    public final void bindSurface(Surface surface)
    {
        SurfaceSinkAdapter adapter = this.adapter;
        // Before the port is connected there is no format owner to go through, so the surface is
        // logged and stored directly.
        if (!adapter.isConnected())
        {
            AppRuntimeUtils.logError(AppHelper.decode("Sur(fac)eVi*ewR+end,ere-r"), AppHelper.decode("inp(ut )pin* no+t c,onn-ect.ed,/ ca0n n1ot 2set3 su4rfa5ceV6iew"));
            this.setSurface(surface);
            return;
        }

        // After release the surface is also logged and stored directly instead of going through a
        // task.
        if (isInState(ConnectionRegistry.State.STATE_RELEASE))
        {
            AppRuntimeUtils.logError(AppHelper.decode("Sur(fac)eVi*ewR+end,ere-r"), AppHelper.decode("sta(te )is *sto+ppe,d o-r r.ele/ase0, c1an 2not3 se4t s5urf6ace7Vie8w"));
            this.setSurface(surface);
            return;
        }

        // acceptBuffer only admits a ListenerEntry with a non-null owner thread, so this cast and
        // thread hold once connected.
        ListenerEntry extra = (ListenerEntry) adapter.buffer.extra;
        // The surface travels in the SurfaceUpdateTask, filled in after the BlockingTask is built
        // and before it runs.
        BlockingTask task = new BlockingTask(AppHelper.decode("Blo(cki)ngU*pda+teS,urf-ace.Act/ion"), extra.owner, new SurfaceUpdateTask(this), true);
        ((SurfaceUpdateTask) task.inner.delegate).pendingSurface = surface;

        task.run();
    }

    /**
     * Nothing is bound here; surfaceChanged, which Android calls at least once after creation,
     * passes the surface to bindSurface.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Surface surface = holder.getSurface();
        this.bindSurface(surface);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        // Binding null clears the surface, so packets handed out afterwards carry a null surface.
        this.bindSurface(null);
    }

    @Override
    public final Port getItem(int index)
    {
        if (index != 0) return null;
        return adapter;
    }

    public static final class SurfaceSinkAdapter extends SinkBase.SinkPort
    {
        public final SurfaceVideoSink owner2;

        public SurfaceSinkAdapter(SurfaceVideoSink owner)
        {
            super(owner);
            this.owner2 = owner;
        }

        @Override
        public final Pipeline createAllocator(MediaFormat2 format)
        {
            // Each allocator request gets a new pool tied to this sink, so every pool reads the
            // same surface and frameReady.
            BufferPool pol = new SurfaceFrameSource(owner2);
            pol.accepts(format);

            return pol;
        }

        @Override
        public final FormatCheckResult acceptBuffer(MediaFormat2 format)
        {
            Object mk = format.extra;
            // All three extra checks answer EXTRA_DATA_NOT_OFFER: a video SURFACE_WINDOW format
            // whose ListenerEntry has a null owner is refused before type and subtype are looked
            // at.
            if (mk == null) return FormatCheckResult.EXTRA_DATA_NOT_OFFER;
            if (!(mk instanceof ListenerEntry)) return FormatCheckResult.EXTRA_DATA_NOT_OFFER;
            ListenerEntry extra = (ListenerEntry) mk;
            if (extra.owner == null) return FormatCheckResult.EXTRA_DATA_NOT_OFFER;

            // owner is SinkPort's field, the same sink as owner2.
            return owner.checkFormat(format);
        }
    }
}
