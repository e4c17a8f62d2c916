// Left out of the build (build-tools/left-out-keep.txt): the three library callbacks that camera/billing/CallbackBinder.kt also implemented, moved verbatim out of it: datatransport's DefaultScheduler critical section (SynchronizationGuard.CriticalSection.execute), ExoPlayer's DefaultAnalyticsCollector load event (ListenerSet.Event.invoke) and CameraX PreviewView's transformation-info listener (SurfaceRequest.TransformationInfoListener); and the one that camera/billing/HistoryResponseHandler.kt also implemented, moved verbatim out of it: CameraX PreviewView's surface-not-in-use listener (PreviewViewImplementation.OnSurfaceNotInUseListener, c1()). Nothing in src/main/java or stubs builds a CallbackBinder for them (BaseJob builds it as its completion callback) nor a HistoryResponseHandler, and they call the libraries' private lambdas and shrunk fields, so they cannot compile against the real libraries.
package camera.billing

import androidx.camera.view.PreviewView
import capture.CameraLog
import capture.SurfaceRequest
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import device.CameraHandle
import device.RemoveObserverTask
import device.StateObservable
import executor.TaskExecutors
import android.util.Log

class LibraryInternals(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : ListenerSet.Event<AnalyticsListener>,
    SynchronizationGuard.CriticalSection<Any?>,
    SurfaceRequest.TransformationInfoListener,
    androidx.camera.view.is_2.iZ {

    override fun execute(): Any? {
        return DefaultScheduler.c1(
            first as DefaultScheduler?,
            second as TransportContext?,
            third as EventInternal?,
        )
    }

    override fun invoke(
        listener: AnalyticsListener,
    ) = DefaultAnalyticsCollector.aOY(
        first as AnalyticsListener.EventTime?,
        second as LoadEventInfo?,
        third as MediaLoadData?,
        listener,
    )

    override fun onTransformationInfoUpdated(transformationInfo: SurfaceRequest.TransformationInfo) {
        val owner = first as PreviewView.iZ
        val cameraHandle = second as CameraHandle
        val surfaceRequest = third as SurfaceRequest
        val message = "Preview transformation info updated. $transformationInfo"
        Log.d(CameraLog.tag("PreviewView"), message, null)
        // Lens facing 0 is treated as front-facing.
        val isFrontFacing = cameraHandle.getCameraInfo().getLensFacing() == 0
        val view = owner.`this$0`
        val transform = view.EY
        val resolution = surfaceRequest.resolution
        val detail = "Transformation info set: $transformationInfo $resolution $isFrontFacing"
        Log.d(CameraLog.tag("PreviewTransform"), detail, null)
        // All transform fields are set before view.abu(), so that call sees the crop, rotations,
        // resolution and facing from one update.
        transform.c1 = transformationInfo.getCropRect()
        transform.c3 = transformationInfo.getRotationDegrees()
        transform.`is` = transformationInfo.getTargetRotation()
        transform.iZ_5 = resolution
        transform.n0_3 = isFrontFacing
        view.abu()
    }

    override fun c1() {
        val owner = first as PreviewView.iZ
        val observer = second as androidx.camera.view.ox
        val cameraHandle = third as CameraHandle
        val reference = owner.`this$0`.M9
        // The reference is cleared only while it still holds this observer. The loop ends as soon
        // as it holds anything else, so a newer observer is never cleared. IDLE is reported only
        // by the call that did the clearing.
        do {
            if (reference.compareAndSet(observer, null)) {
                observer.iZ(PreviewView.ty.IDLE)
                break
            }
        } while (reference.get() === observer)
        val future = observer.n0
        // The pending future is cancelled without interrupting and then set to null, so a later
        // call will not cancel it again.
        if (future != null) {
            future.cancel(false)
            observer.n0 = null
        }
        val observable = cameraHandle.getStateObservable()
        // Removal happens under the observers lock. The wrapper is marked inactive before the
        // removal task is queued, so it stops counting as active even before that task runs.
        synchronized(observable.observers) {
            val wrapper = observable.observers.remove(observer) as StateObservable.ObserverWrapper?
            if (wrapper != null) {
                wrapper.active.set(false)
                TaskExecutors.defaultExecutor().execute(RemoveObserverTask(observable, wrapper))
            }
        }
    }
}
