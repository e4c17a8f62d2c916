package chat.navigation

import app.call.activity.CallActivity
import app.call3.CallEndType
import app.call3.CallStatusReporter
import app.chat.tab.CallReporter
import app.config8.CallSessionInfo
import app.config8.PageRecord
import app.config8.PageSource
import app.sound.SoundAssets
import app.user.UserRepository
import call.snapshot.CallSnapshot
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

/**
 * The live room's incoming-call service (the [CallController] that IncomingCallPresenter,
 * CallDialogController, AnchorHeaderHolder and RoomEnterTracker look up), written from those
 * callers over the app's own call classes:
 * - the ring is the call ring sound ([SoundAssets.ringSoundId], the id the callers play it under)
 *   and rings for the incoming-call time CallTimerRunnable gives an incoming call (40 s);
 * - a user is read through [UserRepository] (cache, database, then network) and stored back there;
 * - an accepted call opens the call page through [CallActivity.CallLauncher] as an incoming call of
 *   the live room's video scene;
 * - an ended ring is reported as CallViewModel2 reports a call end ([CallReporter.reportCallStart])
 *   and, for an unanswered one, through [CallStatusReporter.report] (the end types are its statuses)
 *   as a live call.
 */
class CallRepository : CallController {

    override fun getSessionId(): String = SoundAssets.getSoundPath(SoundAssets.ringSoundId)

    override fun getCallState(pageSource: PageSource?): Int = 40

    override suspend fun getSerializedState(str: String): UserInfo? = UserRepository.getUserInfo(str)

    override suspend fun fetchUserInfo(userInfo: UserInfo) = UserRepository.saveUserInfo(userInfo)

    override fun registerCallback(callSnapshot: CallSnapshot) {
        CallActivity.CallLauncher.startCall(
            DatingApplication.instance, true, callSnapshot.user, EventScene.LiveRoomVideo.sceneCode,
            callSnapshot.data, callSnapshot.extraInfo
        )
    }

    override fun placeCall(
        str: String, str2: String, i: Int, callSessionInfo: CallSessionInfo, str3: String, num: Int?,
        callExtraInfo: CallExtraInfo
    ) {
        CallReporter.reportCallStart(
            str, str2, i, 0, PageRecord.VIDEO, callSessionInfo, false, true, str3, num, false, callExtraInfo
        )
    }

    override fun startCall(
        callEndType: CallEndType, i: Int, str: String, callSessionInfo: CallSessionInfo, str2: String,
        pageSource: PageSource?
    ) {
        CallStatusReporter.report(
            CallStatusReporter.Status.valueOf(callEndType.name), i, str, callSessionInfo, false, str2,
            PageRecord.VIDEO, pageSource, true
        )
    }
}
