/*
 * Singleton that subscribes two handlers in the application scope when it is first used. Notices
 * from the input mapper are logged and each is passed to its own launched coroutine. Switch
 * notices from the output mapper are logged and their flag is copied into blueGemsShown for other
 * code to read.
 */
package app.call2

import api.notify.BalanceNotice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.audio2.Logger
import app.coroutines.AppScopes
import app.mapping.AppEvents
import app.privateroom3.ShowBlueGemsExchangeUrl as SwitchNotice
import app.text.StringDecoder
import kotlinx.coroutines.flow.MutableSharedFlow

object CallEventBus {
    /**
     * Default arguments give no replay and no buffer: emit drops a value when nobody collects, and
     * otherwise suspends until every collector takes it.
     */
    val events: MutableSharedFlow<BalanceNotice> = MutableSharedFlow()
    var pendingEvent: BalanceNotice? = null

    /** Whether the blue gems guide is up: the pay dialog then shows its blue gems row; opening the exchange clears it. */
    @JvmField
    var blueGemsShown = false
    private var switchEnabled = false

    object CallEventLogger : Function2<BalanceNotice, Boolean, Unit> {
        override fun invoke(p1: BalanceNotice, p2: Boolean) {
            Logger.debug(
                StringDecoder.decode("Blu(eDi)amo*ndG+uid,eGa-meE.ven/tTr0ans1for2mer"),
                StringDecoder.decode("rec(eiv)e e*ven+t ") + p1
            )
            // A coroutine per notice lets the subscriber callback return at once; the second
            // callback argument is ignored.
            AppScopes.appScope.launch(
                block = CollectFlowJob(p1, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    object SwitchHandler : Function2<SwitchNotice, Boolean, Unit> {
        override fun invoke(p1: SwitchNotice, p2: Boolean) {
            Logger.debug(
                StringDecoder.decode("Blu(eDi)amo*ndG+uid,eGa-meE.ven/tTr0ans1for2mer"),
                StringDecoder.decode("rec(eiv)e g*ran+tBl,ueD-iam.ond/ sh0ow_1blu2e_g3ems4_ex5cha6nge7_ur8l=") + p1.showBlueGemsExchangeUrl
            )
            p1.let {
                val event = pendingEvent
                // Each switch notice overwrites the flag, so the latest notice decides it.
                blueGemsShown = it.showBlueGemsExchangeUrl
            }
        }
    }

    /**
     * Runs once, when the object is first touched; both subscriptions last as long as the
     * application scope.
     */
    init {
        val mapper = AppEvents.inputMapper
        val scope = AppScopes.appScope
        mapper.subscribe(scope, CallEventLogger)
        AppEvents.outputMapper.subscribe(scope, SwitchHandler)
    }
}
