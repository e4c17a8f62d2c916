/*
 * Handles each audit notification by registering it with AuditDialogManager, then starting a
 * detached app-scope timer for its expiry. When the timer fires, it clears the room's admin audit
 * info if that info still points to this audit and removes the audit from the pending list. It
 * then either dismisses the audit dialog or reprocesses the audits that remain. emit forwards to
 * onAuditData, so the object can be passed straight to collect.
 */
package app.live.audit

import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audit.dialog.AuditDialogFragment
import app.coroutines.AppScopes
import app.device2.RoomActivity
import app.privateroom3.LiveAuditNotify
import app.text.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds

object AuditEventHandler : FlowCollector<LiveAuditNotify> {

    override suspend fun emit(value: LiveAuditNotify) {
        onAuditData(value)
    }

    suspend fun onAuditData(auditData: LiveAuditNotify) {
        Logger.instance.d(
            StringDecoder.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
            StringDecoder.decode("con(sum)e d*ata+ ") + auditData.auditId
        )
        // Registration runs on the main thread, and emit suspends until it is done; immediate
        // skips a redispatch when the caller is already on main.
        withContext(Dispatchers.Main.immediate) {
            AuditDialogManager.addAudit(auditData)
        }
        // Launched rather than awaited, so the collector returns at once and the next item is
        // consumed while this timer runs.
        AppScopes.appScope.launch(Dispatchers.Main) {
            Logger.instance.d(
                StringDecoder.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                StringDecoder.decode("sta(rt )wai*tin+g ") + auditData.auditId +
                    StringDecoder.decode(" au(dit)ing* ") + auditData.auditExpireIn +
                    StringDecoder.decode(" s")
            )
            // auditExpireIn counts seconds, so a value of 30 waits 30 s before cleanup.
            delay(auditData.auditExpireIn.seconds)
            val auditId = auditData.auditId
            Logger.instance.d(
                StringDecoder.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                StringDecoder.decode("cle(arC)urr*ent+Aud,itI-nfo.IfI/nLi0ve ") + auditId
            )
            val activity = ActivityTracker.activityStack.firstOrNull { it is RoomActivity } as? RoomActivity
            if (activity != null) {
                val info = activity.roomParams.adminLiveAuditInfo
                // Clears only a matching id, so a newer audit's info survives an older audit's
                // expiry.
                if (info != null && auditId == info.auditId) {
                    Logger.instance.d(
                        StringDecoder.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                        StringDecoder.decode("cle(arC)urr*ent+Aud,itI-nfo.IfI/nLi0ve ") + auditId +
                            StringDecoder.decode(" su(cce)ss")
                    )
                    activity.roomParams.adminLiveAuditInfo = null
                }
            }
            val pendingAudits = AuditDialogManager.pendingAudits
            pendingAudits.removeAll { it.auditId == auditData.auditId }
            // Once no audits remain, the dialog found by tag is closed; if no FragmentActivity is
            // in front, it returns without dismissing.
            if (pendingAudits.isEmpty()) {
                val currentActivity = ActivityTracker.foregroundActivity as? FragmentActivity ?: return@launch
                (currentActivity.supportFragmentManager.findFragmentByTag(
                    StringDecoder.decode("Sup(erA)dmi*nAu+dit,Not-ify.Dia/log")
                ) as? AuditDialogFragment)?.dismiss()
            } else {
                AppScopes.appScope.launch(Dispatchers.Main) {
                    AuditDialogManager.processPendingAudits()
                }
            }
        }
    }
}
