package app.upload3

import Async.dispatch.ResumableTask
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import app.audio2.Logger
import app.collections.HashStorage
import app.db.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import app.geometry.PackedLong
import app.im.ExtensionKeys
import app.msg.MessageWay as ExtensionValue
import app.layout.Axis
import app.remote.RemoteManagerHolder
import app.remoteclient.RemoteClient
import app.search.ContainerSearch
import app.strings.ErrorLogHelper2
import app.text.AppHelper
import app.work.RemoteWorkHandler
import app.work.WorkPayload
import com.google.common.util.concurrent.ListenableFuture
import com.alnera.lib.images.DrawableLoader
import com.netease.nimlib.sdk.msg.model.IMMessage
import material.components.CallConfigHolder
import material.components.TextClickListener
import material.components.WindowInfoKey
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.util.ConcurrentModificationException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object CallAPIImpl : RemoteWorkHandler {


    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable {
        androidx.appcompat.widget.a0B.c1()
        val loader = DrawableLoader.getInstance()
        return loader.loadDrawable(resId, context, 0)
    }

    @JvmStatic
    fun CoroutineContext.ensureActive() {
        get(Async.NetCall)?.let { job ->
            if (!job.isActive) throw job.getCancellationException()
        }
    }

    @JvmStatic
    fun getFolderSize(file: File?): Long {
        var size: Long = 0
        try {
            // A null file throws here and is caught below, giving 0. listFiles is null for a
            // non-directory or a read error.
            val fileList = file!!.listFiles()
            if (fileList == null || fileList.isEmpty()) {
                return 0
            }
            for (aFileList in fileList) {
                if (aFileList.isDirectory) {
                    size += getFolderSize(aFileList)
                } else {
                    size += aFileList.length()
                }
            }
        } catch (e: Exception) {
            Logger.error(
                AppHelper.removeMarkers("App(Cac)heU*til"),
                e.message ?: AppHelper.removeMarkers("")
            )
        }
        return size
    }

    @JvmStatic
    fun formatFileSize(size: Double): String {
        val fileSizeString: String
        val kiloByte = size / 1024.0
        // Below 1024 bytes a fixed string is returned instead of a fraction of a kilobyte.
        if (kiloByte < 1) {
            return AppHelper.removeMarkers("0 K(B")
        }
        val megaByte = kiloByte / 1024.0
        if (megaByte < 1) {
            // Building from the double's string keeps the printed decimal. Scale 2 with mode 4
            // rounds half up, so 1536 bytes gives "1.50 KB".
            val bd1 = BigDecimal(kiloByte.toString())
            val bd2 = bd1.setScale(2, 4)
            fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" KB")
            return fileSizeString
        }
        val gigaByte = megaByte / 1024.0
        if (gigaByte < 1) {
            val bd1 = BigDecimal(megaByte.toString())
            val bd2 = bd1.setScale(2, 4)
            fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" MB")
            return fileSizeString
        }
        val teraBytes = gigaByte / 1024.0
        if (teraBytes < 1) {
            val bd1 = BigDecimal(gigaByte.toString())
            val bd2 = bd1.setScale(2, 4)
            fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" GB")
            return fileSizeString
        }
        val bd1 = BigDecimal(teraBytes)
        val bd2 = bd1.setScale(2, 4)
        fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" TB")
        return fileSizeString
    }

    @JvmStatic
    fun CoroutineContext.requireJob(): Async.NetCall {
        return get(Async.NetCall) ?: throw IllegalStateException("Current context doesn't contain Job in it: $this")
    }


    @JvmStatic
    fun Context.getScreenWidth() : Int{
        val systemService = this.getSystemService(AppHelper.removeMarkers("win(dow"))
            ?: throw NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6vie7w.W8ind9owM:ana;ger"))
        val windowManager = systemService as WindowManager
        val displayMetrics = DisplayMetrics()
        // API 30 and above read the current window bounds. Older releases use the deprecated
        // display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return bounds.width()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    }

    @Composable
    @JvmStatic
    fun currentCallConfig(): CallConfigHolder {
        val viewWithFragmentManagerP1 = TextClickListener.current
        return viewWithFragmentManagerP1
    }

    @JvmStatic
    val RoomDatabase.media: Async.CoroutineScopeRef
        get() {
            val backing = cache
            // One dispatcher per database, created on first use and reused from cache under this
            // key.
            var dispatcher = backing["QueryDispatcher"]
            if (dispatcher == null) {
                dispatcher = queryExecutor.asCoroutineDispatcher()
                backing["QueryDispatcher"] = dispatcher
            }
            return dispatcher as Async.CoroutineScopeRef
        }

    @JvmStatic
    fun Context.getScreenHeight(): Int {
        val systemService = this.getSystemService(AppHelper.removeMarkers("win(dow"))
            ?: throw NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6vie7w.W8ind9owM:ana;ger"))
        val windowManager = systemService as WindowManager
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return bounds.height()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    }

    @JvmStatic
    public val RoomDatabase.transactionDispatcher: Async.CoroutineScopeRef
        get() {
            val backing = cache
            // A separate key keeps the transaction dispatcher apart from the query dispatcher.
            var dispatcher = backing["TransactionDispatcher"]
            if (dispatcher == null) {
                dispatcher = transactionExecutor.asCoroutineDispatcher()
                backing["TransactionDispatcher"] = dispatcher
            }
            return dispatcher as Async.CoroutineScopeRef
        }

    @JvmStatic
    fun HashStorage.indexOfElement(element: Any?, elementHash: Int): Int {
        val size = size
        if (size == 0) return -1

        var index: Int
        try {
            index = ContainerSearch.binarySearch(size, elementHash, hashes)
        } catch (e: IndexOutOfBoundsException) {
            // An index beyond the arrays means size and hashes disagree, which happens when the
            // storage changes during the lookup.
            throw ConcurrentModificationException()
        }
        // A negative search result means no entry has this hash. It is passed through as is.
        if (index < 0) return index
        if (element == values[index]) return index

        // Equal hashcode block can be larger than 1, search for equal element linearly
        var end = index + 1
        // Binary search needs hashes sorted, so equal hashes sit next to each other around index.
        // Scan right, then left.
        while (end < size && hashes[end] == elementHash) {
            if (element == values[end]) return end
            end++
        }
        for (i in index - 1 downTo 0) {
            if (hashes[i] != elementHash) break // some other hash
            if (element == values[i]) return i
        }
        // Not found: the result is end.inv(), which is -(end + 1). For example, end 5 gives -6.
        // Because end is past the equal-hash run, a new entry lands after it.
        return end.inv() // not found, return inverted insertion index
    }

    // Lets other work run: dispatches again, or runs queued unconfined tasks in place.
    @JvmStatic
    suspend inline fun runWithEventLoop(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        // Check cancellation first, so a cancelled coroutine throws here instead of being
        // rescheduled.
        context.ensureActive()
        // A continuation that is not a ResumableTask cannot be redispatched, so the yield is a
        // no-op.
        val task = uCont.intercepted() as? ResumableTask ?: return@sc Unit
        val dispatcher = task.dispatcher
        if (dispatcher.needsDispatch()) {
            task.state = Unit
            task.resumeMode = 1
            // This dispatcher needs a dispatch, so the task is handed back to it and the coroutine
            // suspends.
            dispatcher.dispatchYield(context, task)
        } else {
            val marker = Async.YieldMarker()
            task.state = Unit
            task.resumeMode = 1
            // The marker lets an unconfined dispatcher report that it did not really dispatch. In
            // that case the yield goes through the thread's event loop.
            dispatcher.dispatchYield(context + marker, task)
            if (marker.wasUnconfined) {
                val loop = Async.LoopHolder.current()
                val queue = loop.queue
                // Nothing else is queued, so there is nothing to yield to. Continue without
                // suspending.
                if (queue == null || queue.isEmpty()) return@sc Unit
                // A loop is already running further up this thread. Queue behind it and suspend
                // instead of running nested.
                if (loop.isLoopActive()) {
                    task.state = Unit
                    task.resumeMode = 1
                    loop.enqueue(task)
                    return@sc COROUTINE_SUSPENDED
                }
                // The use count is held while the task and the queued work run. The finally keeps
                // it balanced even if the task throws.
                loop.incrementUseCount(true)
                try {
                    task.run()
                    while (loop.processNext()) {
                    }
                } catch (e: Throwable) {
                    task.handleFailure(e, null)
                } finally {
                    loop.decrementUseCount(true)
                }
                return@sc Unit
            }
        }
        COROUTINE_SUSPENDED
    }

    @JvmStatic
    val CoroutineContext.isActive: Boolean
        get() = get(Async.NetCall)?.isActive ?: true

    @JvmStatic
    public inline fun PackedLong.unpackAxis(axis: Axis): Int {
        // The low 32 bits hold the vertical value and the high 32 bits the horizontal one. For
        // example, 0x0000000A00000014 gives 20 vertical and 10 horizontal.
        val value = if (axis == Axis.Vertical) {
            this.value and 0xffffffff
        } else {
            this.value shr 32
        }
        return value.toInt()
    }

    @JvmStatic
    fun IMMessage.putRemoteExtension(key: ExtensionKeys, value: Any?) {
        // With no map yet, a single-entry map is set. Otherwise the existing map is changed and
        // assigned back so the setter sees it.
        if (remoteExtension == null) {
            remoteExtension =
                mapOf(Pair(key.key, value))
        } else {
            val remoteExtension: MutableMap<String, Any?> = this.remoteExtension
            remoteExtension[key.key] = value
            this.remoteExtension = remoteExtension
        }
    }

    @JvmStatic
    fun IMMessage.putLazyRemoteExtension(key: ExtensionKeys, value: ExtensionValue) {
        putRemoteExtension(key, value.value)
    }

    @JvmStatic
    fun Closeable?.closeQuietly() {
        if (this == null) {
            return
        }
        try {
            this.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    public fun Any.toIdentityString(): String {
        return with(ErrorLogHelper2) {
            (if (this@toIdentityString.javaClass.isAnonymousClass) this@toIdentityString.javaClass.name else this@toIdentityString.javaClass.simpleName).append('@')
                .append(String.format("%07x", System.identityHashCode(this@toIdentityString)))
        }.toString()
    }

    @JvmStatic
    fun createDefault(): Async.NetCallImpl = Async.NetCallImpl(null)

    /**
     * Time left from [timeMs] until [targetMs], or 0 when either value is not positive.
     */
    @JvmStatic
    public fun remainingTime(timeMs: Long, targetMs: Long): Long {
        // Non-positive times count as unset. The result is never negative: (1000, 1500) gives 500,
        // and (1500, 1000) gives 0.
        if (timeMs <= 0 || targetMs <= 0) return 0
        val remaining = targetMs - timeMs
        return if (remaining > 0) remaining else 0
    }

    override fun startRemoteWork(
        context: Context,
        id: UUID,
        workRequest: WorkPayload
    ): ListenableFuture<*> {
        val remoteWorkManagerHolder: RemoteManagerHolder
        remoteWorkManagerHolder = RemoteManagerHolder.getInstance(context)


        if (remoteWorkManagerHolder.remoteManager == null) {
            synchronized(RemoteManagerHolder.LOCK) {

                // Checked again under the lock so only one thread initializes.
                if (remoteWorkManagerHolder.remoteManager == null) {
                    remoteWorkManagerHolder.initialize()

                    // Still null with a process name configured means the multiprocess library is
                    // absent. Without a process name, the generic error below is thrown.
                    if (remoteWorkManagerHolder.remoteManager == null &&
                        !TextUtils.isEmpty(remoteWorkManagerHolder.config.processName)
                    ) {
                        throw IllegalStateException(
                            "Invalid multiprocess " +
                                    "configuration. Define an `implementation` dependency on " +
                                    ":work:work-multiprocess library"
                        )
                    }
                }
            }
        }

        val remoteManager: RemoteClient? = remoteWorkManagerHolder.remoteManager

        if (remoteManager == null) {
            throw IllegalStateException("Unable to initialize " + "RemoteWorkManager")
        }
        return remoteManager.enqueue(id.toString(), workRequest)
    }

    @JvmStatic
    fun Boolean?.boolToFlag(): String = AppHelper.removeMarkers(if (this == true) "1" else "0")

    /**
     * Null, zero and negative values all give the same fallback string.
     */
    @JvmStatic
    fun Long?.longToPositiveString(): String = if (this == null || this <= 0) AppHelper.removeMarkers("0") else this.toString()

    @JvmStatic
    fun cancelJob(
        context: CoroutineContext,
        cause: CancellationException?
    ) {
        context[Async.NetCall]?.cancel(cause)
    }

    @JvmStatic
    public suspend fun Async.NetCall.cancelAndJoin() {
        cancel(null)
        // Join after cancelling, so the caller resumes only once the job has finished.
        join()
    }

    @JvmStatic
    public fun File?.deleteRecursively() {
        if (this == null) return

        // Children go first, because a directory must be empty before delete succeeds.
        if (isDirectory) {
            val entries = list()
            if (entries != null && entries.isNotEmpty()) {
                for (i in entries.indices) {
                    val f = File(this, entries[i])
                    f.deleteRecursively()
                }
            }
        }
        delete()
    }

    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    fun findItemIndex(index: Int, itemProvider: LazyLayoutItemProvider, key: Any?): Int {
        // With no key or no items, the given index is kept.
        if (key == null || itemProvider.itemCount == 0) {
            return index
        }

        // fast path, check if the item at index has the same key
        if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) {
            return index
        }

        // slow path, find the index by key
        val result = itemProvider.getIndex(key)
        // An unknown key (-1) keeps the original index.
        return if (result != -1) {
            result
        } else index
    }

    @Composable
    @JvmStatic
    fun currentWindowInfo(): material.components.WindowInfoHolder {
        return WindowInfoKey.current
    }
}
