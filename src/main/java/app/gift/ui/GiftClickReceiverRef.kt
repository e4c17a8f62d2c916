/*
 * Bound function reference on a FetchResult that handles a click on a gift in an action's data. It
 * first logs the finish event with the gift's id, name and action and the panel's room, user and
 * source ids. It then clears the current action through the panel view model and posts a command
 * asking for that gift to be selected for the action.
 */
package app.gift.ui

import app.analytics3.EventTracker
import app.eventbus.EventBus
import app.live.message.NotificationCmdAck
import app.live.model.Action
import app.live.model.RemoveAction
import app.live.model.ShowGiftEventInfo
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import kotlin.jvm.internal.FunctionReferenceImpl

class GiftClickReceiverRef(
    liveView: FetchResult
) : FunctionReferenceImpl(
    1,
    liveView,
    FetchResult::class.java,
    AppHelper.removeMarkers("han(dle)Gif*tCl+ick"),
    AppHelper.removeMarkers("han(dle)Gif*tCl+ick,(Lc-om/.dat/ing0/lo1vey2/li3ve/4dat5a/G6ift7For8Act9ion:Ite;mIn<fo\$=Dat>a;)?V"),
    0
), (Action.Data) -> Any? {
    override fun invoke(data: Action.Data) {
        val liveView = this.receiver as FetchResult
        val panelState = liveView.panelState()
        EventTracker.logLivePayActionFinish(
            AppHelper.removeMarkers("cli(ck_)sen*d_g+ift"),
            data.giftId,
            data.name,
            data.action,
            panelState.roomId,
            panelState.userId,
            panelState.sourceId
        )
        // RemoveAction is handled before the gift command is posted, so the clearing step comes
        // first in every click.
        liveView.panelViewModelLazy.value.handleAction(RemoveAction.instance)
        // Unlike EditGiftSender, this carries the clicked gift's id and group and uses the
        // SelectGiftForAction source type.
        val giftInfo = ShowGiftEventInfo(
            false,
            SendGiftFromType.SelectGiftForAction.type,
            data.giftId,
            data.giftGroup
        )
        val ack = NotificationCmdAck(8216, giftInfo)
        EventBus.post(ack)
    }
}
