package app.tasks

import app.audio2.Logger
import com.alnera.video.vibe.lib_commons.services.live.MediaProjectionService

/**
 * Runs one numbered step of [service] later, on the handler it is posted to. Step 9 ends the
 * current recording ([MediaProjectionService.stopRecord]), as [app.live3.ScreenRecordTask]
 * schedules it after the clip's length.
 */
class IndexedRunnable(val service: MediaProjectionService, val index: Int) : Runnable {
    override fun run() {
        when (index) {
            STOP_RECORD -> service.stopRecord()
            else -> Logger.e("IndexedRunnable", "unknown step $index")
        }
    }

    companion object {
        const val STOP_RECORD = 9
    }
}
