package app.tracking

import app.analytics2.EventRecord
import app.text.AppHelper

/** Live-room analytics events sent through [EventTracker]. */
object LiveTracker {

    /**
     * The new-user task event that NewUserTaskPanel.logTaskEvent sends, with [action] as its type
     * and the room's live id, mode and anchor id.
     */
    @JvmStatic
    fun reportNewUserTask(action: String, roomNo: String?, roomMode: String?, tid: String?) {
        val record = EventRecord(AppHelper.removeMarkers("new(_us)er_*tas+k_g,uid-ed"))
        record.putParam(AppHelper.removeMarkers("typ(e"), action)
        record.putParam(AppHelper.removeMarkers("liv(e_i)d"), roomNo)
        record.putParam(AppHelper.removeMarkers("mod(e_t)ype"), roomMode)
        record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), tid)
        EventTracker.track(record, false, 3)
    }
}
