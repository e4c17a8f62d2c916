/*
 * Event bus that wraps each post in an EventEnvelope and gives subscribers the event and its
 * WebSocket flag. On Android 6.0 and below it uses a LiveData observed forever. Otherwise it uses
 * a lazily created MutableSharedFlow that replays the last bufferSize envelopes. post emits from a
 * new MainScope, and subscribe listens inside the caller's scope.
 */
package app.flow

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.text.removeMarkers
import android.util.LruCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

abstract class NotifyBus<MODULE_NOTIFY, IN_NOTIFY, OUT_NOTIFY>(
    val bufferSize: Int,
    val inputMapper: (MODULE_NOTIFY) -> IN_NOTIFY,
    val outputMapper: (IN_NOTIFY) -> OUT_NOTIFY
) {

    // Up to Android 6.0 events go through LiveData instead of a SharedFlow
    private val legacyMode: Boolean =
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.M

    /**
     * Exactly one of sharedFlow and liveData is non-null, depending on legacyMode, so the safe
     * calls on the other one do nothing.
     */
    private val sharedFlow by lazy {
        if (!legacyMode) {
            // With SUSPEND, a full buffer makes emit wait for slow collectors instead of dropping
            // envelopes.
            MutableSharedFlow<EventEnvelope<OUT_NOTIFY>>(
                replay = bufferSize,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.SUSPEND
            )
        } else null
    }

    private val liveData: MutableLiveData<EventEnvelope<OUT_NOTIFY>>? =
        if (legacyMode) MutableLiveData() else {
            null
        }

    /**
     * Holds at most 50 entries, evicting the least recently used.
     */
    internal val cache by lazy {
        LruCache<Any, Any>(50)
    }

    fun post(
        event: OUT_NOTIFY,
        roomId: Long?,
        callId: String?,
        fromWebSocket: Boolean
    ) {
        val eventPackage = EventEnvelope(event, roomId, callId, fromWebSocket)
        Log.i("Sig(nal)Eve*ntF+low".removeMarkers(), "emi(tPa)cka*ge +isP,reM-ars.hma/llo0w=".removeMarkers() + legacyMode)
        if (legacyMode) {
            // postValue delivers on the main thread; several posts before delivery reach observers
            // only as the last one.
            liveData?.postValue(eventPackage)
        } else {
            // Each post launches in a fresh MainScope on the main dispatcher.
            MainScope().launch {

                sharedFlow?.emit(eventPackage)
            }
        }
    }

    fun subscribe(
        scope: CoroutineScope,
        listener: (OUT_NOTIFY, Boolean) -> Unit
    ) {
        Log.i("Sig(nal)Eve*ntF+low".removeMarkers(), "col(lec)tAl*l i+sPr,eMa-rsh.mal/low0=".removeMarkers() + legacyMode)
        if (legacyMode) {
            val observer = Observer<EventEnvelope<OUT_NOTIFY>> { v ->
                listener(v.event, v.fromWebSocket)
            }
            // observeForever ignores lifecycles, so the observer is removed only when the scope's
            // Job completes; a scope without a Job keeps it forever.
            liveData?.observeForever(observer)
            // Observation lasts until the scope is cancelled.
            scope.coroutineContext[Job]?.invokeOnCompletion {
                // removeObserver must run on the main thread, and completion handlers may run on
                // any thread.
                MainScope().launch { liveData?.removeObserver(observer) }
            }
        } else {
            // collect never returns, so the listener keeps running until the scope is cancelled;
            // new subscribers first receive up to bufferSize replayed envelopes.
            scope.launch {

                sharedFlow?.collect { v ->
                    listener(v.event, v.fromWebSocket)
                }
            }
        }
    }
}
