package callguide

import androidx.fragment.app.FragmentActivity

/**
 * The service that shows the guide to turn calls back on, reached through Services (RalraTia).
 * LiveRoomActivity asks it when the room gets a RejectCallEnableGuide command carrying a
 * RejectCallEnableGuideCmd, and hands it the activity the guide opens over.
 */
interface CallGuideService {
    /** Shows the call-enable guide over [activity]. */
    fun showGuide(activity: FragmentActivity)
}
