package app.liveroom.ui

import game.lobby.BulletChat
import app.gamedialog.GameDialogService
import app.report.Tracker
import app.service.ServiceLocator
import app.text.AppHelper
import app.track.TrackEvent
import app.trackparams.TrackParams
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

        // The tag lookup keeps repeated taps from stacking a second dialog while one is still
        // attached.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(tag) == null) {
            val gameDialog = ServiceLocator.requireService(GameDialogService::class.java)
                .createDialog(owner.roomViewModel.roomNo, dialogCallback.bulletChatId)
            gameDialog.show(fragmentManager, tag)
        }

        // The click is tracked on every tap, even when no new dialog was shown.
        val danmakuId = dialogCallback.bulletChatId
        val event = TrackEvent(AppHelper.removeMarkers("roo(m_d)anm*aku"))
        TrackParams.put("cli(ck", event, AppHelper.removeMarkers("typ(e"), "dan(mak)u_i*d", danmakuId)
        Tracker.report(event, false, 3)
    }
}
