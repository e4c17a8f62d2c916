// Left out of the build (build-tools/left-out-keep.txt): the three library callbacks that camera/billing/CallbackBinder.kt also implemented, moved verbatim out of it: datatransport's DefaultScheduler critical section (SynchronizationGuard.CriticalSection.execute), ExoPlayer's DefaultAnalyticsCollector load event (ListenerSet.Event.invoke) and CameraX PreviewView's transformation-info listener (SurfaceRequest.TransformationInfoListener). Nothing in src/main/java or stubs builds a CallbackBinder for them (BaseJob builds it as its completion callback), and they call the libraries' private lambdas and shrunk fields, so they cannot compile against the real libraries.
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
import android.util.Log

class LibraryInternals(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : ListenerSet.Event<AnalyticsListener>,
    SynchronizationGuard.CriticalSection<Any?>,
    SurfaceRequest.TransformationInfoListener {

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
}
