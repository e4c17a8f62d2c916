/*
 * Handles a tap on a danmaku item. It opens a dialog from the live-room controller service for
 * this room and bullet chat. It then records a click event for analytics. The bullet chat given at
 * construction supplies the id for both steps.
 */
package app.liveroom.ui

import game.lobby.BulletChat
import app.live3.LiveRoomController as GameDialogService
import app.tracking.EventTracker as Tracker
import app.locator.ResourceHelper as ServiceLocator
import app.text.AppHelper
import app.analytics2.EventRecord as TrackEvent
import app.lobby.TextHelpers as TrackParams
import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView

internal class GameHistoryHandler(
    private val owner: DanmakuPresenter,
    private val dialogCallback: BulletChat,
) : Function1<WinGameDanmakuView.DanmakuItem, Unit> {
    override fun invoke(
        item: WinGameDanmakuView.DanmakuItem,
    ) {
        val fragmentManager = owner.activity.supportFragmentManager
        val tag = AppHelper.removeMarkers("Gam(eWo)nHi*sto+ryW,ebD-ial.og")

        // The dialog opens only while the fragment manager is alive and no fragment with this tag
        // exists, so repeated taps do not stack dialogs; the tracking below runs in either case.
        if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
            val gameDialog = ServiceLocator.requireService(GameDialogService::class.java)
                .createDialog(owner.roomViewModel.roomNo, dialogCallback.bullet_chat_id)
            gameDialog.show(fragmentManager, tag)
        }

        val danmakuId = dialogCallback.bullet_chat_id
        val event = TrackEvent(AppHelper.removeMarkers("roo(m_d)anm*aku"))
        // Adds the click type and the bullet chat id to the event before it is reported.
        TrackParams.putPair("cli(ck", event, AppHelper.removeMarkers("typ(e"), "dan(mak)u_i*d", danmakuId)
        Tracker.report(event, false, 3)
    }
}
