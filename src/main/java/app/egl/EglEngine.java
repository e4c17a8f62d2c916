package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;

import java.util.concurrent.CountDownLatch;

import egl.surface.EglSurfaceManager;
import format.WorkThread;

/**
 * A GL work thread with its own EGL context: the context is made on the thread (init) over a 1x1
 * pbuffer surface and stays current there, so the tasks a node queues on {@link #workThread} can
 * draw. A node's engine shares the context of the app's shared engine (EglManager's), so textures
 * pass between nodes; the shared engine itself is made with no context to share (init(null)).
 * Worked out from its callers: EglManager (new EglEngine(name), engine.init(null)), the video
 * nodes TextureVideoSource, SurfaceVideoSource and SurfaceDecoder (workThread for their tasks,
 * init(manager) on start, makeCurrent in their GL tasks, contextHolder for window surfaces,
 * release when they are released).
 */
public final class EglEngine {
    public final String name;
    /** The thread the context is current on; nodes queue their GL tasks here. */
    public final WorkThread workThread;
    /** The EGL display, config and context. */
    public final EglContextHolder contextHolder = new EglContextHolder();
    /** The 1x1 pbuffer surface the context is current with. */
    public final EglSurfaceManager surfaceManager = new EglSurfaceManager();

    public EglEngine(String name) {
        this.name = name;
        this.workThread = new WorkThread(name);
    }

    /**
     * Starts the work thread and makes the context on it, sharing the context of manager's shared
     * engine when a manager is given. Waits until that is done: false when EGL failed (the engine
     * then holds no context).
     */
    public boolean init(EglManager manager) {
        final EGLContext shared = manager == null || manager.engine == null
                ? EGL14.EGL_NO_CONTEXT : manager.engine.contextHolder.context;
        workThread.start();
        final boolean[] made = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        workThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    made[0] = createContext(shared);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    contextHolder.releaseEgl();
                    made[0] = false;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return made[0];
    }

    /** Makes the display, a GLES2 context sharing shared, and the pbuffer; on the work thread. */
    public boolean createContext(EGLContext shared) {
        EglContextHolder holder = contextHolder;
        if (holder.context != EGL14.EGL_NO_CONTEXT) {
            return makeCurrent();
        }
        holder.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (holder.display == EGL14.EGL_NO_DISPLAY) {
            return false;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(holder.display, version, 0, version, 1)) {
            holder.display = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        EGLConfig config = holder.chooseConfig(2);
        if (config == null) {
            holder.releaseEgl();
            return false;
        }
        int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext context = EGL14.eglCreateContext(holder.display, config,
                shared == null ? EGL14.EGL_NO_CONTEXT : shared, attributes, 0);
        EglContextHolder.checkError("eglCreateContext");
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            holder.releaseEgl();
            return false;
        }
        holder.config = config;
        holder.context = context;
        holder.renderType = 2;
        return surfaceManager.createSurface(holder, 1, 1) && surfaceManager.makeCurrent();
    }

    /** Makes the context current with its pbuffer on the calling thread (the work thread). */
    public boolean makeCurrent() {
        return surfaceManager.makeCurrent();
    }

    /**
     * Drops the pbuffer and the context on the work thread, then ends the thread. Waits until
     * that is done.
     */
    public void release() {
        if (!workThread.isRunning()) {
            surfaceManager.releaseSurface();
            contextHolder.releaseEgl();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        workThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    surfaceManager.releaseSurface();
                    contextHolder.releaseEgl();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        workThread.stop();
    }
}
