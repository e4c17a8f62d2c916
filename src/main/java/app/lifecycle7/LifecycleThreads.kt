/*
 * Holds the process-wide threading for the lifecycle code: a lazily created Handler on a dedicated
 * HandlerThread and a lazily created worker Executor. config must be set before executor is first
 * read, because the lazy block reads it only once and later changes do not affect the built
 * executor. Unless an external executor is supplied, the pool starts with zero core threads and
 * uses IdleFirstSynchronousQueue, so tasks parked in its idle queue are taken before direct
 * hand-offs. runningTasks, keyed by thread, is scanned by that queue to report workers stuck on
 * one task for over 30 seconds.
 */
package app.lifecycle7

import android.os.Handler
import app.text.removeMarkers
import app.upload.HandlerThreadManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

/**
 * @Description 应用进行的线程池
 */
object LifecycleThreads {

    /** 专用HandlerThread上的Handler，首次使用时创建 */
    private val mainHandler = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(HandlerThreadManager.createHandlerThread(5, "gol(den)_ey*e_l+i".removeMarkers()).looper)
    }

    /** 工作线程名称集合 */
    val threadNames: ArrayList<String> =
        arrayListOf<String>().apply { repeat(5) { add("golden_eye_x_$it") } }

    /** 工作线程的线程池 */
    val executor: Executor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Reads the mutable config once, so the whole block works from one snapshot.
        val config = config
        if (null != config.externalExecutor) {
            config.externalExecutor
        } else {
            // The same queue instance goes to both the pool and the rejection handler.
            val queue = IdleFirstSynchronousQueue()
            TimedThreadPool(
                0,
                config.maxPoolSize,
                config.keepAliveSeconds,
                TimeUnit.SECONDS,
                queue,
                LifecycleThreadFactory(),
                RejectedTaskHandler(queue)
            )
        }
    }

    var config: LifecycleThreadConfig = LifecycleThreadConfig()

    val logTag = "GE#".plus("Gol(den)Eye*Lif+ecy,cle-Thr.ead".removeMarkers())

    /** 运行中的任务 */
    val runningTasks = ConcurrentHashMap<Thread, TaskInfo>()

    /**
     * 获取专用HandlerThread上的Handler
     */
    @JvmStatic
    fun getMainHandler(): Handler {
        // The SYNCHRONIZED lazy makes concurrent first callers share one HandlerThread instead of
        // each creating one.
        return mainHandler.value
    }

    /**
     * 优先从待处理队列取任务的同步队列，入队前检查是否有工作线程长时间阻塞
     */
    class IdleFirstSynchronousQueue : SynchronousQueue<Runnable>() {

        /** 优先调度的队列 */
        private val idleQueue = LinkedBlockingQueue<Runnable>()

        /**
         * Reports every non-empty task running longer than 30 000 ms, with its thread's current
         * stack trace, through config.onWorkerBlocked, then parks the runnable; for example, a
         * task stamped 45 000 ms ago is reported with cost 45000.
         */
        fun checkStalledAndOffer(runnable: Runnable) {
            runningTasks.forEach {
                val task = it.value
                // Entries with empty task text are not checked.
                if (task.task.isEmpty()) return@forEach
                val cost = System.currentTimeMillis() - task.time
                if (cost > TimeUnit.SECONDS.toMillis(30)) {
                    val threadInfo =
                        "Dis(pat)che*r T+hre,ad -Not. Re/spo0ndi1ng:2\n".removeMarkers()
                    val sb = StringBuilder(threadInfo)
                    it.key.stackTrace.forEach { trace -> sb.append("\tat $trace\n") }
                    config.onWorkerBlocked(it.key.name, sb.toString(), cost)
                }
            }
            // idleQueue is created without a bound, so its capacity is Integer.MAX_VALUE.
            idleQueue.offer(runnable)
        }

        override fun poll(timeout: Long, unit: TimeUnit?): Runnable? {
            // Workers drain idleQueue first without waiting, and only when it is empty do they
            // wait on the hand-off for the given timeout.
            return (idleQueue.poll() ?: super.poll(timeout, unit))
        }

        override fun take(): Runnable? {
            return idleQueue.poll() ?: super.take()
        }

        override fun poll(): Runnable? {
            return idleQueue.poll() ?: super.poll()
        }

    }

    /**
     * @Description 任务信息
     */
    data class TaskInfo(val task: String = "".removeMarkers(), val time: Long = 0L) {

        object TaskInfoFactory {
            fun create(task: Runnable?): TaskInfo {
                // A null runnable still gets an entry stamped with the current time.
                if (null == task) return TaskInfo("".removeMarkers(), System.currentTimeMillis())
                return TaskInfo(
                    task.toString(),
                    System.currentTimeMillis()
                )
            }
        }

    }

}
