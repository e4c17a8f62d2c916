// Left out of the build (build-tools/left-out-keep.txt): copies of library internals moved verbatim out of
// ui/click/TabAndClickListener.kt with the interfaces they implemented there: ExoPlayer's
// DefaultAnalyticsCollector listener event and DownloadManager requirements callback, Gson's
// ConstructorConstructor object constructor, CameraX's CaptureSession release completer and
// Compose's colorspace transfer function (DoubleFunction). Nothing builds a TabAndClickListener
// for any of them (its callers are SearchFragment, LogTask, BagTabsFragment, RoomProfileDialog
// and UserListFragment), and they call private library members that can't compile against the
// real libraries.
package ui.click

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions as Checks
import colorspace.ColorCurve
import app.curve.CurveSpec
import app.curve.DoubleMapper
import app.session.GiftTipDialog
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.util.ListenerSet
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

class TabAndClickListenerInternals(@JvmField val target: Any) : CallbackToFutureAdapter.Resolver<Any>, DoubleMapper,
    ListenerSet.Event<Any>, RequirementsWatcher.Listener, ObjectConstructor<Any> {

    override fun construct(): Any {
        return ConstructorConstructor.`is`(target as String)
    }

    override fun invoke(p2: Any) {
        DefaultAnalyticsCollector.cmA(target as AnalyticsListener.EventTime, p2 as AnalyticsListener)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        val session = target as GiftTipDialog
        val debugString: String
        synchronized(session.lock) {
            // Throws if a completer is already attached, so at most one release can be pending per
            // session.
            Checks.checkState(
                session.releaseCompleter == null,
                "Release completer expected to be null"
            )
            session.releaseCompleter = completer
            debugString = "Release[session=$session]"
        }
        return debugString
    }

    override fun onRequirementsStateChanged(requirements: RequirementsWatcher, notMetRequirements: Int) {
        DownloadManager.iZ(target as DownloadManager, requirements, notMetRequirements)
    }

    /**
     * Each input value is mapped through the target curve.
     */
    override fun map(d: Double): Double {
        val curve = target as CurveSpec
        return ColorCurve.evaluate(curve, d)
    }
}
