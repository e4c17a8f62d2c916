package app.audience

import app.result2.ErrorInfo
import app.text.StringDecoder

/**
 * Other codes leave the announcement unchanged, and with no saved profile nothing is reset.
 */
class AnnouncementErrorHandler(val fragment: PartyProfileFragment) : Function1<ErrorInfo, Unit> {
    override fun invoke(errorInfo: ErrorInfo) {
        // On error 4003 the announcement is reset to the saved profile's value
        if (errorInfo.code == "4003") {
            fragment.partyProfile?.let {
                fragment.partyViewModel.roomName.value = it.announcement ?: StringDecoder.removeMarkers("")
            }
        }
    }
}
