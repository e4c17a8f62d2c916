/*
 * Wraps a local file path as a function that logs the path, loads the file into the given
 * SoundPool and returns the new sound id.
 */
package app.audio2

import android.media.SoundPool
import app.text.StringDecoder

/**
 * 封装的 SoundPool.load 任务，由 [SoundPoolTask] 调用时执行 pool.load()
 * @property objectPath 要加载的本地文件路径
 */
class SoundLoader(val objectPath: String) : (SoundPool) -> Int {
    override fun invoke(pool: SoundPool): Int {
        Logger.d(
            StringDecoder.decode("Sou(ndP)ool*Man+age,r"),
            StringDecoder.decode("pla(yFi)leS*oun+d p,ath-=") + objectPath
        )
        // The sound id comes back at once, but the sound is playable only after the pool's
        // load-complete callback fires.
        return pool.load(objectPath, 1)
    }
}
