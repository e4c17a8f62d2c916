package app.ui.pages.account.screens

import androidx.fragment.app.FragmentActivity

/**
 * The invite screen's launcher that LiveRoomController.showInviteDialog (NavigationBridge) calls,
 * with the only members called. The tree holds no such screen: nothing calls showInviteDialog, and
 * the call's seven values (three texts, a number, two more texts, a flag) name no layout, extra or
 * model in the tree (app.ui.invite.InviteActivity, the namesake, is a fake-match call page that takes
 * only a target uid). So [start] refuses rather than open a screen made up here.
 */
object InviteActivity {
    @JvmStatic
    fun start(
        activity: FragmentActivity,
        text1: String,
        value: Int,
        text2: String,
        text3: String,
        text4: String,
        flag: Boolean
    ): Unit = throw UnsupportedOperationException("InviteActivity: no invite screen in the tree")
}
