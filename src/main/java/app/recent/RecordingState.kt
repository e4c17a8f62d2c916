package app.recent

import kotlin.properties.Delegates

object RecordingState {
    /**
     * Listeners run synchronously, in registration order, on every assignment, including ones that
     * do not change the value.
     */
    var isRecordingObservable by
        Delegates.observable(false) { _, _, newValue ->
            listeners.forEach {
                it.onRecordingChanged(newValue)
            }
        }
    val listeners = mutableListOf<RecordingListener>()

    fun setRecording(s: Boolean) {
        isRecordingObservable = s
    }

    interface RecordingListener {
        fun onRecordingChanged(isRecording: Boolean)
    }

}
