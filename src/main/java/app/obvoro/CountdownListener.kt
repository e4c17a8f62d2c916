package app.obvoro

import app.live.model.RoomDuration

/**
 * Reply of the gem box schedule request that [LiveResultDialog] starts when it opens
 * (GemBoxViewModel2.startCountdown). Once the schedule is back the dialog tries its claim, as it
 * does at once when no schedule request is made; fetchResult itself goes on only when the round's
 * pending state is 2 and no claim was sent yet.
 */
class CountdownListener(private val dialog: LiveResultDialog) : (RoomDuration?) -> Unit {
    override fun invoke(duration: RoomDuration?) {
        dialog.fetchResult()
    }
}
