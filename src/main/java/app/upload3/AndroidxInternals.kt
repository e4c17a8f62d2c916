// Left out of the build (build-tools/left-out-keep.txt): copies of androidx internals (AppCompatResources.getDrawable, Room query/transaction dispatchers, androidx.collection hash lookup, Compose composition locals, packed axis values and lazy-layout index lookup, work-multiprocess RemoteWorkManager start) moved verbatim out of app/upload3/AppHelper.kt (CallAPIImpl); nothing calls them and they cannot compile against the real libraries.
package app.upload3

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import app.collections.HashStorage
import app.db.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import app.geometry.PackedLong
import app.layout.Axis
import app.remote.RemoteManagerHolder
import app.remoteclient.RemoteClient
import app.search.ContainerSearch
import app.work.RemoteWorkHandler
import app.work.WorkPayload
import com.google.common.util.concurrent.ListenableFuture
import com.alnera.lib.images.DrawableLoader
import material.components.CallConfigHolder
import material.components.TextClickListener
import material.components.WindowInfoKey
import java.util.UUID
import java.util.ConcurrentModificationException

object AndroidxInternals : RemoteWorkHandler {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable {
        androidx.appcompat.widget.a0B.c1()
        val loader = DrawableLoader.getInstance()
        return loader.loadDrawable(resId, context, 0)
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
