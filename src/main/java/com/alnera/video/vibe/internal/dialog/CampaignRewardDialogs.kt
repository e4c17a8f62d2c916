package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.coroutine2.PayLauncher
import app.live.command.CampaignPopCmd
import app.obvoro.CampaignRewardDialog
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.video.vibe.adapter.CampaignRewardItem
import com.alnera.video.vibe.live.dialog.CampaignRewardDialogParams
import com.alnera.video.vibe.msg.nimsdk.customcmd.CommonCampaignDialogCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * Session state of the campaign reward dialogs. Worked out from LogoutTask, which clears
 * [shownDialogs] at logout so that the next session starts with none marked as shown, and from
 * LiveRoomController.dismissAll (NavigationBridge), which shows the pending reward command first
 * and then walks [pendingQueue], removing an item only when its show call returns true.
 *
 * The two kinds of campaign popup the IM notifications carry (NotificationParser): a
 * [CommonCampaignDialogCmd] (CommonCampaignReward) opens [CampaignDialogFragment] with the command
 * under its "data" argument; a [CampaignPopCmd] (GameCampaignReward / RoomIxteRenUpdate: uid, rank,
 * pop id, rewards) opens the rank reward [CampaignRewardDialog] with its
 * [CampaignRewardDialogParams].
 */
object CampaignRewardDialogs {
    /** The pop ids of the campaign dialogs shown in this session. */
    @JvmField
    val shownDialogs = HashSet<String>()

    /** The reward command to show before the queue, or null; cleared once it is shown. */
    @JvmField
    var pendingRewardCmd: NotificationCmd? = null

    /** Campaign commands that could not be shown yet, oldest first. */
    @JvmField
    val pendingQueue: MutableList<NotificationCmd> = ArrayList()

    /**
     * Shows [cmd] whatever screen is in front (force), and clears it as the pending reward
     * command once it is shown.
     */
    @JvmStatic
    fun showCampaignDialog(cmd: NotificationCmd) {
        val shown = when (cmd) {
            is CommonCampaignDialogCmd -> tryShowCampaignDialog(cmd, force = true)
            is CampaignPopCmd -> shouldShowDialog(cmd, force = true)
            else -> false
        }
        if (shown && pendingRewardCmd === cmd) {
            pendingRewardCmd = null
        }
    }

    /**
     * Opens [CampaignDialogFragment] for [cmd] on the foreground screen. True when the dialog was
     * shown now or was already shown in this session (nothing is left to show); false when no
     * screen can take it now.
     */
    @JvmStatic
    fun tryShowCampaignDialog(cmd: CommonCampaignDialogCmd, force: Boolean): Boolean {
        val popId = cmd.popId ?: AppHelper.removeMarkers("")
        if (popId.isNotEmpty() && popId in shownDialogs) return true
        val activity = hostActivity(force) ?: return false
        val dialog = CampaignDialogFragment()
        dialog.arguments = Bundle().apply { putParcelable(AppHelper.removeMarkers("dat(a"), cmd) }
        dialog.show(activity.supportFragmentManager, CampaignDialogFragment::class.java.simpleName)
        if (popId.isNotEmpty()) shownDialogs.add(popId)
        return true
    }

    /**
     * Opens the rank reward [CampaignRewardDialog] for [cmd] on the foreground screen, with the
     * same answers as [tryShowCampaignDialog].
     */
    @JvmStatic
    fun shouldShowDialog(cmd: CampaignPopCmd, force: Boolean): Boolean {
        val popId = cmd.popId ?: AppHelper.removeMarkers("")
        if (popId.isNotEmpty() && popId in shownDialogs) return true
        val activity = hostActivity(force) ?: return false
        // Each reward cell shows the reward's image over its amount (or its days), else its
        // description.
        val items = cmd.rewards.orEmpty().map { reward ->
            CampaignRewardItem(reward.img, reward.getDisplayLabel().ifEmpty { reward.description })
        }
        val dialog = CampaignRewardDialog()
        // CampaignRewardViewModel reads its params from the saved state under this same key.
        dialog.arguments = Bundle().apply {
            putParcelable(AppHelper.removeMarkers(""), CampaignRewardDialogParams(cmd.rank, popId, items))
        }
        dialog.show(activity.supportFragmentManager, CampaignRewardDialog::class.java.simpleName)
        if (popId.isNotEmpty()) shownDialogs.add(popId)
        return true
    }

    /**
     * The foreground screen a campaign dialog can open on: a live FragmentActivity, and, unless
     * [force], not a pay screen (PayLauncher.isPayActivity: pay, call and private room screens).
     */
    private fun hostActivity(force: Boolean): FragmentActivity? {
        val activity = ActivityTracker.foregroundActivity as? FragmentActivity ?: return null
        if (ActivityUtils.isDestroyed(activity)) return null
        if (!force && PayLauncher.isPayActivity(activity)) return null
        return activity
    }
}
