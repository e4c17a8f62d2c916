/*
 * Builds the argument Bundle for a call panel's target user. It holds a scene string, an
 * open-at-start flag, the effect view id, the target's user info and a fixed boolean flag. Every
 * key and scene value goes through AppHelper.removeMarkers before use.
 */
package app.chat.input

import android.widget.FrameLayout

internal class SummonArgsBuilder(
    val session: CallPanelView,
    val openOnStart: Boolean,
    val effectView: FrameLayout?
) : Function0<android.os.Bundle> {
    override fun invoke(): android.os.Bundle {
        val args = android.os.Bundle()
        // The summon bell scene applies only when no summon is running for the target and the panel came from the summon dialog
        val scene = app.text.AppHelper.removeMarkers(
            if (
                app.upload3.SummonManager.isSummoning(session.targetUid) || session.actionHandler != app.chat.ChatGroupType.SummonDialog
            ) "im" else "sum(mon)_be*ll"
        )
        args.putString(app.text.AppHelper.removeMarkers("sce(ne"), scene)
        args.putBoolean(
            app.text.AppHelper.removeMarkers("ope(n_b)ag_*at_+sta,rt"),
            openOnStart
        )
        // A missing effect view is written as id 0.
        args.putInt(
            app.text.AppHelper.removeMarkers("eff(ect)_id"),
            effectView?.id ?: 0
        )
        args.putParcelable(
            app.text.AppHelper.removeMarkers("tar(get)_us*eri+nfo"),
            com.alnera.video.vibe.live.data.MicGiftUserInfo().apply {
                uid = session.targetUid
                // userInfoProvider is called once per field; a null result leaves that field null.
                nickName = session.userInfoProvider()?.nickName
                avatarUrl = session.userInfoProvider()?.avatarUrl
            }
        )
        // This flag is true on every call, whatever the constructor inputs.
        args.putBoolean(
            app.text.AppHelper.removeMarkers("use(_ne)w_c*omb+o"),
            true
        )
        return args
    }
}
