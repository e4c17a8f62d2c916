/*
 * Runs camera tasks on a thread pool that starts with one thread and is resized to the number of
 * available camera IDs. execute and updateThreadPoolSize both read the executor field while
 * holding exeLock. updateThreadPoolSize first replaces a pool that has been shut down and only
 * then resizes it.
 */
package app.call.runtime;

import androidx.camera.core.CameraUnavailableException;

import app.call.ui2.CameraInternal;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExecutor implements Executor {
    /**
     * Shared by every CameraExecutor, so thread numbers keep counting across pools: the first
     * thread gets suffix 0, the next 1, and so on.
     */
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(0);

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName(String.format(Locale.US, "CameraX-core_camera_%d", Integer.valueOf(this.threadCount.getAndIncrement())));
            return thread;
        }
    };
    public final Object exeLock = new Object();
    /**
     * Keep-alive is 0 and the queue is unbounded, so tasks beyond the running threads wait in the
     * queue rather than being rejected.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);

    public final void updateThreadPoolSize(CameraInternal cameraInternal) {
        ThreadPoolExecutor threadPoolExecutor;
        int i;
        Objects.requireNonNull(cameraInternal);
        synchronized (this.exeLock) {
            if (this.executor.isShutdown()) {
                this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);
            }
            // This is a snapshot taken under the lock; the resize below works on it outside the
            // lock.
            threadPoolExecutor = this.executor;
        }
        try {
            i = cameraInternal.getAvailableCameraIds().size();
        } catch (CameraUnavailableException e) {
            e.printStackTrace();
            // When the camera list cannot be read, the count falls to 0, and the max below lifts
            // that to one thread.
            i = 0;
        }
        int max = Math.max(1, i);
        // Maximum is raised before core so that, when the pool grows, core never exceeds maximum.
        // For example, 3 camera IDs turn the 1/1 pool into 3/3.
        threadPoolExecutor.setMaximumPoolSize(max);
        threadPoolExecutor.setCorePoolSize(max);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Objects.requireNonNull(runnable);
        synchronized (this.exeLock) {
            this.executor.execute(runnable);
        }
    }
}
