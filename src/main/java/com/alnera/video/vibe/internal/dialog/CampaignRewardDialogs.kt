package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.live.command.CampaignPopCmd
import app.obvoro.CampaignRewardDialog
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.adapter.CampaignRewardItem
import com.alnera.video.vibe.live.dialog.CampaignRewardDialogParams
import com.alnera.video.vibe.msg.nimsdk.customcmd.CommonCampaignDialogCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * Session state of the campaign reward dialogs. Worked out from LogoutTask, which clears
 * [shownDialogs] at logout so that the next session starts with none marked as shown, and from
 * LiveRoomController.dismissAll (NavigationBridge), which shows [pendingRewardCmd] first and then
 * walks [pendingQueue], removing an item only when its show call returns true.
 *
 * The two campaign popups the IM notifications carry (NotificationParser): a
 * [CommonCampaignDialogCmd] opens [CampaignDialogFragment], which reads the command from its "data"
 * argument; a [CampaignPopCmd] opens the rank reward [CampaignRewardDialog], whose view model reads
 * [CampaignRewardDialogParams] from its saved state under the key used below.
 */
object CampaignRewardDialogs {
    /** The pop ids of the campaign dialogs shown in this session. */
    @JvmField
    val shownDialogs = HashSet<String>()

    /** The reward command to show before the queue, or null. */
    @JvmField
    var pendingRewardCmd: CommonCampaignDialogCmd? = null

    /** Campaign commands waiting to be shown, oldest first. */
    @JvmField
    val pendingQueue: MutableList<NotificationCmd> = ArrayList()

    /** Shows [cmd] even when its pop id was shown before; it is no longer pending once shown. */
    @JvmStatic
    fun showCampaignDialog(cmd: CommonCampaignDialogCmd) {
        if (tryShowCampaignDialog(cmd, force = true) && pendingRewardCmd === cmd) {
            pendingRewardCmd = null
        }
    }

    /**
     * Opens [CampaignDialogFragment] for [cmd] over the foreground activity, with the rules of
     * [showOnce].
     */
    @JvmStatic
    fun tryShowCampaignDialog(cmd: CommonCampaignDialogCmd, force: Boolean): Boolean =
        showOnce(cmd.popId, force) {
            CampaignDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(AppHelper.removeMarkers("dat(a"), cmd) }
            }
        }

    /** Opens [CampaignRewardDialog] for [cmd], with the rules of [showOnce]. */
    @JvmStatic
    fun shouldShowDialog(cmd: CampaignPopCmd, force: Boolean): Boolean =
        showOnce(cmd.popId, force) { popId ->
            // Each reward cell shows the reward's image over its amount (or days), else its description.
            val items = cmd.rewards.orEmpty().map { reward ->
                CampaignRewardItem(reward.img, reward.getDisplayLabel().ifEmpty { reward.description })
            }
            CampaignRewardDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(AppHelper.removeMarkers(""), CampaignRewardDialogParams(cmd.rank, popId, items))
                }
            }
        }

    /**
     * Shows the dialog that [create] makes for the pop id over the foreground activity, tagged with
     * its class's simple name, and marks the id shown. Unless [force], a pop id shown before in this
     * session is not shown again. False only when no FragmentActivity is in front to show it on.
     */
    private inline fun showOnce(popId: String?, force: Boolean, create: (String) -> BaseDialogFragment): Boolean {
        val activity = ActivityTracker.foregroundActivity as? FragmentActivity ?: return false
        val id = popId ?: AppHelper.removeMarkers("")
        if (!force && id in shownDialogs) return true
        val dialog = create(id)
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
        shownDialogs.add(id)
        return true
    }
}
