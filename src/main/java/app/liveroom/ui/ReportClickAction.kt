/*
 * Handles a string callback from RoomTabsPanel: game rooms show the text as a short toast, and
 * other rooms open the join dialog with the room number, mode and permission.
 */
package app.liveroom.ui

import app.audio2.ToastUtils
import app.lorderio.LordeRioJoinDialog
import entrance.LiveEntranceType as RoomKind

/**
 * 字符串回调：游戏房间时以 Toast 提示该字符串，否则打开加入粉丝团弹窗。
 * @param reportCallback 回调传入的提示文本
 */
class ReportClickAction(private val host: RoomTabsPanel) : ((String) -> Unit) {

    override fun invoke(reportCallback: String) {
        val r = host.roomViewModel
        if (r.isGameRoom()) {
            ToastUtils.showShortToast(reportCallback)
        } else {
            // A null roomMode value is passed as -1.
            LordeRioJoinDialog.Launcher.show(
                host.host,
                r.roomNo,
                RoomKind.Other.getTag(),
                r.isPermissionGranted(),
                (r.roomMode.value ?: -1),
                r.roomMode1
            )
        }
    }
}
