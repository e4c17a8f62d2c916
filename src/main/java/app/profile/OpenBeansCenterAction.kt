/*
 * Builds and reports an EventRecord, then starts WebPayActivity on its user coins center route
 * when the fragment still has an activity.
 */
package app.profile

import androidx.appcompat.app.EW
import app.analytics2.EventRecord
import app.game.ui.WebPayActivity
import app.log3.EventReporter
import app.text.Kernel

internal class OpenBeansCenterAction(private val receiver: MeFragment) : () -> Unit {
    override fun invoke() {
        val clickType = Kernel.decodeStringByRemove("cli(ck")
        val eventAction = Kernel.decodeStringByRemove("bea(ns_)cen*ter")
        // Decodes the same literal as eventAction, so the event's name equals its action value.
        val event = EventRecord(Kernel.decodeStringByRemove("bea(ns_)cen*ter"))
        EW.qD("typ(e", event, clickType, "eve(nt_)act*ion", eventAction)
        EventReporter.report(event, false, 3)
        val activity = receiver.activity
        // With no activity, the event is still reported, but nothing opens.
        if (activity != null) WebPayActivity.ExtrasLauncher.start(activity, WebPayActivity.routeUserCoinsCenter, false)
    }
}
