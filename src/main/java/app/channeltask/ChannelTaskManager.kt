/*
 * Holds the on/off flag for a fake-call triggering session. On construction it sets active, writes
 * a debug log and launches ReissueFakeCallJob in the supplied scope, passing itself so the job can
 * read and reset active. configProvider and scopeProvider wait until first read to fetch the
 * channel service and to create a one-at-a-time dispatcher. clear only writes a debug log line.
 */
package app.channeltask

import app.audio2.AppLogger
import app.events6.ServiceLocator
import app.service2.Clearable
import app.lorlavik.ReissueFakeCallJob
import app.text.AppHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch

class ChannelTaskManager(
    @JvmField val service: CoroutineScope) : Clearable {

    /**
     * Volatile because the launched job may write this from another thread while other code reads
     * it.
     */
    @Volatile
    @JvmField
    var active = false

    @JvmField
    val configProvider =
        lazy(
            ConfigSupplier
        )

    /**
     * Plain lazy uses synchronized mode, so concurrent first reads still create only one
     * dispatcher.
     */
    @JvmField
    internal val scopeProvider =
        lazy(ScopeSupplier)

    @JvmField
    val listeners =
        mutableSetOf<Any>()

    companion object {
        val logTag =
            CoroutineName(AppHelper.removeMarkers("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"))
    }

    init {


        active = true

        val tag =
            AppHelper.removeMarkers("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice")

        val message =
            AppHelper.removeMarkers("ini(t ") + this

        AppLogger.debug(
            tag,
            message
        )

        // ReissueFakeCallJob is the session's one reissue: after the cloud-configured delay it
        // sets active back to false (which stops TriggerFakeCallJob's requests) and sends the
        // reissue request.
        service.launch(logTag, block = ReissueFakeCallJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun clear() {

        AppLogger.debug(
            AppHelper.removeMarkers("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
            AppHelper.removeMarkers("con(fir)m c*lea+r ") + this
        )
    }

    object ConfigSupplier:()->Any{
        override fun invoke(): Any {
            return ServiceLocator.get().getChannelService()
        }
    }

    object ScopeSupplier: () -> CoroutineDispatcher {
        override fun invoke(): CoroutineDispatcher {
           // limitedParallelism(1) gives a view of Default that runs at most one task at a time,
           // so work sent to it runs in order.
           return Dispatchers.Default.limitedParallelism(1)
        }
    }
}
