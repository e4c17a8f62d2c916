/*
 * Opens the rename dialog for the group, but only for a user whose role is group owner. Other
 * roles and a missing user do nothing. The current group name, or a fallback when it is null, goes
 * into the dialog's arguments.
 */
package app.vipcard

import android.view.View
import androidx.core.os.bundleOf
import app.group.model.GroupRole
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import com.alnera.video.vibe.internal.dialog.ChangeGroupNameDialog

class GroupNameEditHandler(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.viewModel.groupState.value?.userInfo?.let {
            if (it.role == GroupRole.GROUP_ROLE_OWNER) {
                val fragmentManager = activity.supportFragmentManager
                val groupName = activity.viewModel.groupState.value?.groupInfo?.name ?: AppHelper.removeMarkers("")
                val tag = AppHelper.removeMarkers("Cha(nge)Gro*upC+hat,Nam-eFr.agm/ent")
                // Show the dialog only once and only while the manager is alive
                if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
                    val dialog = ChangeGroupNameDialog()
                    dialog.arguments = bundleOf(AppHelper.removeMarkers("key(_cu)rre*nt_+gro,up_-nam.e") to groupName)
                    dialog.show(fragmentManager, tag)
                }
            }
        }
    }
}
