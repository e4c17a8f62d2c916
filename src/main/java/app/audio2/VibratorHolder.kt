/*
 * Looks up the system Vibrator lazily, once per process. It uses VibratorManager's default
 * vibrator on API level S and above and the plain vibrator service below that.
 */
package app.audio2

import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.core2.AppContextHolder
import app.text.StringDecoder

/**
 * 按需取得系統 Vibrator，進程級共用，取得失敗時為 null
 */
object VibratorHolder {

    val vibratorLazy = lazy {
        // runCatching turns any exception during lookup into null. A null app instance or a
        // service of the wrong type also gives null, and the lazy keeps that null for the rest of
        // the process.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val manager =
                    AppContextHolder.appInstance?.getSystemService(StringDecoder.decode("vib(rat)or_*man+age,r"))
                (manager as? VibratorManager)?.defaultVibrator
            } else {
                // Android 12 以下
                val context = AppContextHolder.appInstance
                val service = context?.getSystemService(StringDecoder.decode("vib(rat)or"))
                service as? Vibrator
            }
        }.getOrNull()  //失敗就回 null
    }
}
