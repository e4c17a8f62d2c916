/*
 * Handles each live-room state update for a preview controller. It copies the state's PK-mode flag
 * onto the controller, reports the linked anchor's uid, and then either renders the linked anchor
 * and starts a media relay into the small container, or stops remote media. A null state changes
 * nothing; a null pkInfo returns after the flag is already set, so nothing is reported or relayed.
 */
package app.live4

import app.chatroom3.LiveRoomReporter
import app.model3.LiveRoomState
import app.text.AppHelper

class AnchorStateHandler(private val controller: LivePreviewController) : (LiveRoomState?) -> Unit {

   public override fun invoke( state: LiveRoomState?) {
    val anchorState = state ?: return
    // 根据数据更新状态
    this.controller.isLiveOwner = anchorState.isPkMode
    val pkInfo = anchorState.pkInfo ?: return

    // 获取主播信息并上报
    val anchorInfo = pkInfo.pkTargetInfo?.anchorInfo
    // A missing or empty uid becomes 0, which is what gets reported and shown; a non-numeric uid
    // makes toInt throw NumberFormatException.
    val anchorUid = anchorInfo?.anchorUid?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
    val token = AppHelper.removeMarkers("req(ues)tPk*Tok+en")
    val isPk = AppHelper.removeMarkers("isA(nch)orP*k=") + this.controller.isLiveOwner
    LiveRoomReporter.reportAnchorLink(anchorUid, token, isPk)

    // 只有在主播模式时才处理连麦逻辑
    if (this.controller.isLiveOwner) {
        // 更新房间号
        this.controller.roomViewModel.roomIdText.postValue(anchorUid.toString())
        

        // 渲染连麦信息
        this.controller.renderLinkedAnchor(anchorUid)

        // 获取连麦参数并启动转发
        val selfToken = pkInfo.ownSide?.pkToken ?: AppHelper.removeMarkers("")
        val pkRoomId = pkInfo.pkTargetInfo?.roomId ?: AppHelper.removeMarkers("")
        val pkToken = pkInfo.pkTargetInfo?.pkToken ?: AppHelper.removeMarkers("")

        this.controller.startMediaRelay(selfToken, pkRoomId, pkToken,this.controller.smallContainer)
    } else {
        
        this.controller.stopRemoteMedia()
    }
}
}
