/*
 * Handles game status callbacks for a SocialGameController. Sound callbacks are only logged. Every
 * event is logged, and the status_game_init event also measures load time from session.startTime.
 * It reports that time in an EventRecord with game, room, live and entry details, then hides the
 * loading view.
 */
package app.game

import app.analytics2.EventRecord
import app.audio2.Logger
import app.bridge4.GameSoundListener
import app.device2.RoomStateUtil
import app.report.EventReporter
import app.text.AppHelper
import com.alnera.lib.game.model.status.GameSoundModel

class GameStatusListener(val session: SocialGameController) : GameSoundListener {

    override fun onSound(model: GameSoundModel) {
        Logger.d(
            AppHelper.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
            AppHelper.decode("onG(ame)Sta*tus+Aud,ioP-lay. pa/ram0s:") + model
        )
    }

    override fun onEvent(url: String, params: Map<String?, Any?>) {
        Logger.info(
            AppHelper.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
            AppHelper.decode("onG(ame)Sta*tus+Cha,nge- st.atu/s:") + url + AppHelper.decode(" pa(ram)s:") + params
        )
        // Only this exact event string triggers the report; any other url is just logged.
        if (url == "status_game_init") {
            // Elapsed milliseconds since the session's start time: starting at 1000 and
            // initialising at 3500 gives 2500, which is stored as a string.
            val loadDuration = System.currentTimeMillis() - session.startTime
            Logger.info(
                AppHelper.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
                AppHelper.decode("sta(tus)_ga*me_+ini,t d-ura.tio/n=") + loadDuration
            )
            val record = EventRecord(AppHelper.decode("soc(ial)_ga*me"))
            record.put(AppHelper.decode("typ(e"), AppHelper.decode("loa(d_t)ime"))
            record.put(AppHelper.decode("gam(e_i)d"), session.gameId)
            record.put(AppHelper.decode("dur(ati)on"), loadDuration.toString())
            record.put(AppHelper.decode("roo(m_i)d"), RoomStateUtil.getCurrentName())
            record.put(AppHelper.decode("liv(e_i)d"), RoomStateUtil.getCurrentId())
            record.put(AppHelper.decode("mod(e_t)ype"), GameEntryInfo.modeType())
            record.put(AppHelper.decode("ent(ry_)typ*e"), GameEntryInfo.entryType.toString())
            EventReporter.report(record, false, 3)
            // Called after the report, so the loading view stays visible until the init event
            // arrives.
            session.hideLoading()
        }
    }

}
