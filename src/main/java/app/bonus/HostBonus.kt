package app.bonus

import app.live4.FaceCountdownPresenter
import app.storage.AppUtils

/**
 * A job posted for a [FaceCountdownPresenter] (its mChatCountDownWorker): [kind] says which job.
 * Kind 11, the only one its caller posts, is the delayed face check that scheduleFaceCheck posts
 * frequentlyCheckDelay seconds after a face was lost or the room resumed: with still no face the
 * countdown is shown and ticks down through the presenter's mFaceDetectWorker; with a face nothing
 * is shown (the next lost face schedules the check again).
 */
class HostBonus(private val target: FaceCountdownPresenter, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> if (target.mIsTip) {
                target.mainHandler.removeCallbacks(target.mFaceDetectWorker)
                AppUtils.setVisible(target.mCountdownContainer, true)
                target.tipsCountTime()
            }
        }
    }
}
