package app.recording

/**
 * Recording state callback: receives whether recording is running and the recorded video path.
 */
class StatusUpdateAction(
    val fragment: RecordFragment,
) : Function2<Boolean, String, Unit> {

    override fun invoke(recording: Boolean, outputPath: String) {
        // Icons switch to the stop state whenever recording is not running.
        fragment.videoPath = outputPath
        fragment.setRecordIcons(!recording)
        fragment.updateTimer(recording)
    }
}
