/*
 * Supplies Android Handlers: a main-looper handler built when the object initializes, one shared
 * background thread created on first access to handler, and fresh HandlerThreads on request,
 * tracked in a set.
 */
package app.upload

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import app.text.AppHelper

object HandlerThreadManager {
    private val TAG = AppHelper.decode("GE#(Han)dle*rTh+rea,d")

    private val defaultThreadLazy =
        lazy {
            // The thread is started before its looper is read; setMessageLogging(null) turns off
            // message logging on that looper.
            val handlerThread = HandlerThread(AppHelper.decode("def(aul)t_g*old+ene,ye_-thr.ead"))
                .apply { start() }
            handlerThread.looper.setMessageLogging(null)
            Log.w(
                TAG,
                "create default handler thread, we should use these thread normal, isDebug:false"
            )
            handlerThread
        }
    /**
     * First access to handler therefore creates and starts the default thread.
     */
    private val handlerLazy = lazy { Handler(defaultThreadLazy.value.looper) }

    val mainHandler = Handler(Looper.getMainLooper())

    private val liveThreads = HashSet<HandlerThread>()

    val handler: Handler
        @Synchronized get() {
            return handlerLazy.value
        }

    @Synchronized
    fun createHandlerThread(priority: Int, name: String): HandlerThread {
        // Threads that have ended are pruned first; the set is only touched inside this
        // synchronized method.
        val iterator: MutableIterator<HandlerThread> = liveThreads.iterator()
        while (iterator.hasNext()) {
            if (!iterator.next().isAlive) {
                iterator.remove()
                Log.w(TAG, "warning: remove dead handler thread with name $name")
            }
        }
        // Every call makes a new thread, even for a repeated name, with priority set before start;
        // the logged size includes the new thread.
        return HandlerThread(name).apply {
            setPriority(priority)
            start()
            liveThreads.add(this)
            Log.w(
                TAG,
                "warning: create new handler thread with name $name, alive thread size:${liveThreads.size}"
            )
        }
    }
}
