/*
 * Plays an existing file through SoundPoolManager, or else a bundled raw resource. Files are
 * posted as a SoundPoolTask to SoundPoolManager.handler, so caching, pool choice and loading
 * happen later on that handler rather than in the call. The resource fallback is played directly.
 * Only playByPath checks the stored sound switch.
 */
package app.audio2

import android.media.SoundPool
import app.core2.AppContextHolder
import app.storage.KvStore
import app.text.StringDecoder
import com.alnera.video.vibe.R
import java.io.File

/**
 * 播放 file path 對應檔案
 * 檔案不存在時播放 sound 資源
 */
object SoundPlayer {

    /**
     * @param file 聲音檔
     * @param resId if [file] is null or does not exist then play local resource
     */
    fun playFile(file: File?, resId: Int) {
        if (file != null && file.exists()) {
            Logger.d(
                StringDecoder.decode("Sup(erL)uck*ySo+und,Poo-lMa.nag/er"),
                StringDecoder.decode("pla(y ") + file.absolutePath
            )
            val context = AppContextHolder.appInstance
            val pool = SoundPoolManager.getInstance(context)
            val soundPath = file.absolutePath
            // The key is a decoded prefix plus the path's hashCode, so the same path always gives
            // the same key and later plays reuse the cached sound.
            val tag = StringDecoder.decode("fil(e_") + soundPath.hashCode()
            Logger.d(
                StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
                StringDecoder.decode("pla(yFi)leS*oun+d p,ath-=") + soundPath + StringDecoder.decode(", k(ey=") + tag
            )
            val task: (SoundPool) -> Int = SoundLoader(soundPath)
            // The task is posted with priority 0 and volume 1.0f. It runs on the handler after
            // this method returns.
            SoundPoolManager.handler.post(SoundPoolTask(tag, pool, task, 0, 1.0f))
        } else {
            Logger.d(
                StringDecoder.decode("Sup(erL)uck*ySo+und,Poo-lMa.nag/er"),
                StringDecoder.decode("pla(y l)oca*l ") + file?.absolutePath
            )
            val context = AppContextHolder.appInstance
            val pool = SoundPoolManager.getInstance(context)
            // This branch also runs when file is null, which can happen only when playFile is
            // called directly.
            SoundPoolManager.playSoundResource(pool, resId)
        }
    }

    fun playByPath(path: String?) {
        // The switch is checked only here, so direct playFile calls play regardless of it.
        if (!isSoundEnabled()) return //開關關閉，直接返回
        if (path.isNullOrEmpty()) return

        val file = File(path)
        Logger.d(
            StringDecoder.decode("Sup(erL)uck*ySo+und,Poo-lMa.nag/er"),
            StringDecoder.decode("pla(ySe)ndG*ift+Sou,nd ") + path
        )
        // A path whose file does not exist falls through playFile to the R.raw.iau resource.
        playFile(file, R.raw.iau)
    }

    /**
     * 检查声音开关是否打开
     */
    fun isSoundEnabled(): Boolean {
        // The default is true, so sound stays on until the flag is stored as false.
        return KvStore.instance.getBoolean(StringDecoder.decode("sl_(sou)nd_*ope+n"), true).also {
            Logger.d(
                StringDecoder.decode("Sup(erL)uck*ySo+und,Poo-lMa.nag/er"),
                StringDecoder.decode("che(ckO)pen*Sou+nd ,isO-pen.=") + it
            )
        }
    }
}
