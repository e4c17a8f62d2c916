package app.ui11

import app.chat.input.ChatInputPanel
import app.chat2.VideoUploadController2
import app.recording.RecordFragment
import com.alnera.video.vibe.internal.widget.NotificationInnerView

/**
 * Runnable that performs one of several deferred actions on its target, selected by [kind].
 */
class DispatchRunnable2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The transcoder stopped (VideoUploadController2's onUpdate, the former onStop): the
            // session of its uploader is released, as LiveStreamController does on onUpdate.
            3 -> (target as VideoUploadController2).uploader?.videoSource?.release()
            // The delayed review of the recorded video is over: the review texts show, with the toast.
            4 -> RecordFragment.showPreviewState(target as RecordFragment, true)
            // The notification's display time is over: it slides out.
            5 -> NotificationInnerView.animateHide(target as NotificationInnerView)
            // The chat input panel's hide task (ChatInputPanel.hideRunnable, its getShowKeyboardTask,
            // which scheduleKeyboardShow runs): the keyboard and the emoji picker close, as the call
            // panel's own task (ActionTask kind 11) closes them for CallPanelView.
            11 -> (target as ChatInputPanel).run { hideKeyboard(); hideEmoticonPanel() }
            else -> throw IllegalStateException("DispatchRunnable2 has no action for kind $kind")
        }
    }
}
