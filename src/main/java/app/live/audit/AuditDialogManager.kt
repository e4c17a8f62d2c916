/*
 * Decides whether to show the admin audit notify dialog and holds its shared state: a deque of
 * pending audits, a bounded channel that AuditNotifier fills, and a volatile shown flag.
 * processPendingAudits switches to the main thread. It then stops when nothing is pending, when
 * the top activity is not a FragmentActivity, when a room activity is already auditing, or when a
 * notify or audit dialog already exists. Otherwise it shows one AuditDialogFragment. It reads the
 * deque but never removes from it.
 */
package app.live.audit

import androidx.fragment.app.FragmentActivity
import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditInfo
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audit.dialog.AuditDialogFragment
import app.audit.dialog.ComposeDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import app.privateroom3.LiveAuditNotify
import app.device2.RoomActivity
import app.text.AppHelper
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * The pending admin audits, the audit notify channel and the flag of a shown audit dialog.
 */
object AuditDialogManager {
    @JvmField
    val pendingAudits = ConcurrentLinkedDeque<AdminLiveAuditInfo>()

    // Shows the audit notify dialog on the top activity unless an audit or an audit dialog is already in progress.
    @JvmStatic
    suspend fun processPendingAudits() {
        // Main.immediate runs inline when already on the main thread, where the fragment lookups
        // and show must run.
        withContext(Dispatchers.Main.immediate) {
            AppLogger.d(
                AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                AppHelper.decode("che(ckA)ndS*how+ st,art- ") + pendingAudits.size
            )
            if (pendingAudits.isEmpty()) {
                return@withContext
            }
            val topActivity =
                (ActivityTracker.getTopActivity() as? FragmentActivity) ?: return@withContext
            if (topActivity is RoomActivity) {
                if (topActivity.roomParams.adminLiveAuditInfo != null) {
                    AppLogger.d(
                        AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                        AppHelper.decode("is (aud)iti*ng,+ wa,iti-ng...")
                    )
                    return@withContext
                }
            }
            val topDialog = topActivity.supportFragmentManager
                .findFragmentByTag(AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Dia/log"))
            if (topDialog is AuditDialogFragment) {
                AppLogger.d(
                    AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                    AppHelper.decode("dia(log) is* sh+owi,ng,- ig.nor/e.")
                )
                return@withContext
            }

            // Walks activities newest first, skipping finishing or destroyed ones, and stops at
            // the first whose fragment manager holds a ComposeDialogFragment under its tag.
            val dialogComposeFragment = ActivityTracker.activityStack.asReversed().asSequence()
                .filter { it is FragmentActivity && !it.isFinishing && !it.isDestroyed }
                .map { (it as FragmentActivity).supportFragmentManager }
                .firstNotNullOfOrNull { fragmentManager ->
                    val dialog = fragmentManager.findFragmentByTag(
                        AppHelper.decode("Sup(erA)dmi*nAu+dit,Dia-log")
                    )
                    dialog as? ComposeDialogFragment
                }

            if (dialogComposeFragment != null) {
                AppLogger.d(
                    AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"),
                    AppHelper.decode("aud(it )dia*log+ is, sh-owi.ng,/ ig0nor1e.")
                )
            } else {
                val fragmentManager = topActivity.supportFragmentManager
                val dialogTag = AppHelper.decode("Sup(erA)dmi*nAu+dit,Not-ify.Dia/log")
                // Rechecks the tag for any fragment type, not just AuditDialogFragment, and skips
                // a destroyed manager.
                if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(dialogTag) == null) {
                    AuditDialogFragment().show(fragmentManager, dialogTag)
                }
            }
        }
    }

    /**
     * Holds at most 100 notifies; a send into a full buffer drops the oldest and passes it to
     * AuditOverflowLogger instead of suspending, so trySend never fails for lack of space.
     */
    @JvmField
    val auditChannel = Channel<LiveAuditNotify>(100, onBufferOverflow = BufferOverflow.DROP_OLDEST,
        onUndeliveredElement = AuditOverflowLogger
    )

    @JvmField
    @Volatile
    var dialogShown = false

    /**
     * Queues the audit carried by the notify message and asks for the audit dialog, the steps
     * AdminAuditReporter runs.
     */
    @JvmStatic
    suspend fun addAudit(notify: LiveAuditNotify) {
        // coroutineScope returns only after every coroutine the block launches has finished.
        coroutineScope { (AdminAuditReporter(notify, null) as suspend CoroutineScope.() -> Unit).invoke(this) }
    }
}
