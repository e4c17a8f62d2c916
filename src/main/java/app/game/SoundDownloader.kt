/*
 * Finds a local file for a sound URL, or downloads it when EY_2.QV gives none or a missing file.
 * It then plays the file by sound id on the main thread. A failed download is logged and returns
 * without playing.
 */
package app.game

import app.audio2.Logger
import app.download.DownloadManager2
import app.text.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SoundDownloader(
    private val soundId: Int,
    private val soundUrl: String,
) {

    private var filePath: File? = null

    suspend fun download() {
        filePath = kotlin.jvm.internal.EY_2.QV(soundUrl)
        if (filePath == null || filePath?.exists() != true) {
           val result = DownloadManager2.downloadUrl(soundUrl)
            filePath = result.file
            // The download counts only when success is set and the file exists on disk.
            if (filePath == null || !(filePath?.exists() == true) || !result.success) {
                Logger.e(AppHelper.decode("Soc(ial)Gam*eHe+lpe,r"), AppHelper.decode("sou(nd )dow*nlo+ad ,fai-l"))
                return
            }
        }
        // Playback switches to Dispatchers.Main. filePath is non-null here because every failure
        // path has already returned.
        withContext(Dispatchers.Main) {
            Logger.info(AppHelper.decode("Soc(ial)Gam*eHe+lpe,r"), AppHelper.decode("pla(y s)oun*dUr+l=") + soundUrl)
            GameSoundPlayer.playSoundEffect(soundId, filePath!!.absolutePath)
        }
    }
}
