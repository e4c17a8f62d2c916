/*
 * Sets the chat input hint from the panel's gem count. collectGemCount maps each input state to
 * its gemCount and passes the values to GemHintCollector, which picks one of three hint strings.
 * The call suspends until the flow completes or the calling coroutine is cancelled.
 */
package app.chat.input

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class GemCountCollectJob(
    private val holder: ChatInputPanel2
) {
    suspend fun collectGemCount() {
        holder.inputState
            .map { it.gemCount }
            .collect(GemHintCollector(holder))
    }

    internal class GemHintCollector(
        private val holder: ChatInputPanel2
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val intValue = value
            val editText = holder.editText
            // The count-formatted hint needs four things: a positive count, a current user whose
            // isRepurchase is false (a null user fails this), a user who is not an interviewee,
            // and a locked pay function.
            if (
                intValue > 0 &&
                app.user.SessionHolder.UserManager.currentUserInfo()?.isRepurchase() == false &&
                !app.coroutine.intrinsics.CommonUtils.isInterviewee() &&
                app.audio2.UserConfigStore.isPayFunctionLocked()
            ) {
                // With no edit text the collector returns early, and no hint is set.
                if (editText == null) {
                    return
                }
                editText.hint = app.audio2.ResourceUtils
                    .getFormattedString(com.alnera.video.vibe.R.string.fut, intValue)
            } else if (!holder.canSend) {
                editText?.hint = app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.ff1)
            } else {
                editText?.hint = app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.fvt)
            }
        }
    }
}
