/*
 * Handles the dialog's click. It logs a click event, picks one audit from the shared
 * AuditDialogManager.pendingAudits list and removes it. If the view has a context, it opens the
 * live-room controller's gift panel with that audit's deeplink and a copy of the audit stamped
 * with the dialog's timestamp. The dialog is dismissed in every case, including when nothing is
 * pending.
 */
package app.audit.dialog

import androidx.compose.ui.platform.ComposeView
import app.analytics3.EventTracker
import app.collections.CollectionUtils
import app.live.audit.AuditDialogManager
import app.live3.LiveRoomController
import app.live3.LiveRoomInfo2
import app.locator.ResourceHelper
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditScene

class AuditPushClickAction(
    val view: ComposeView,
    val clickTime: Long,
    val dialog: AuditDialogFragment
) : Function0<Unit> {

    override fun invoke() {
        EventTracker.logReviewPopup(AppHelper.decode("cli(ck"))
        val pendingAudits = AuditDialogManager.pendingAudits
        // An empty list gives null, so nothing is removed or shown.
        val nextAudit = pendingAudits.takeIf { it.isNotEmpty() }?.let { list ->
            // 优先选择机审场景的审核项，否则由 CollectionUtils 从队列中取一项
            list.find { it?.scene == AdminLiveAuditScene.SYSTEM_PUSH_AUDIT_SCENE_MACHINE_AUDIT }
                ?: CollectionUtils.elementOrNull(list)
        }

        // 从挂起列表中移除
        nextAudit?.let { pendingAudits.remove(it) }

        // The picked audit is already out of the list here, so without a context it is not shown
        // and not put back.
        val context = view.context

        if (nextAudit != null && context != null) {
            val liveRoomController =
                ResourceHelper.requireService<LiveRoomController>(LiveRoomController::class.java)

            // 复制审核信息并写入弹窗创建时间
            val infoData = nextAudit.copy(showAuditPopAt = clickTime)

            // Only auditInfo is set; the other fields of LiveRoomInfo2 keep their defaults.
            val roomInfo = LiveRoomInfo2(
                auditInfo = infoData
            )

            liveRoomController.showGiftPanel(
                context,
                nextAudit.deeplink,
                roomInfo
            )
        }

        // 关闭当前的弹窗
        dialog.dismiss()
    }
}
