/*
 * Picks a random audio mixing file from a shared list that a background copy job fills. The first
 * call to pickRandomItem launches that job on the IO scope while holding the object's lock. Every
 * caller then suspends on the same job, logs how long it waited and draws a random index.
 * getUserCountryCode returns the value of getDeviceId from the located DeviceInfo2 service, after
 * logging it. AudioMixingFile is a value type for one entry.
 */
package app.agora.rtc

import app.api4.DeviceInfo2
import app.audio2.Logger
import app.coroutines.AppScopes
import app.debug.DebugLog
import app.format.TaskFailureLogger
import app.hash.HashCombiner
import app.locator.ResourceHelper
import app.socket.MessageLogFilter
import app.text.AppHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Random

object InterviewAudio {
    @JvmField
    var loadJob: Job? = null
    @JvmField
    val items = ArrayList<AudioMixingFile>()

    @JvmStatic
    fun getUserCountryCode(): String {
        // The result is exactly what getDeviceId returns; nothing here converts it.
        val countryCode = ResourceHelper.requireService(DeviceInfo2::class.java).getDeviceId()
        val tag = AppHelper.removeMarkers("Int(erv)iew*Aud+ioF,ile-Uti.ls")
        DebugLog.appendAndLog("the( us)er'*s c+oun,try- co.de /is ", StringBuilder(), countryCode, tag)
        return countryCode
    }

    suspend fun pickRandomItem(): AudioMixingFile? {
        // Measures the wait for the lock and for the join together, in milliseconds.
        val lockWaitStart = System.currentTimeMillis()
        
        // 确保音频文件已加载
        synchronized(this) {
            // One copy job is launched on ioScope and reused by every caller, and each caller
            // suspends until it finishes so items is filled before it is read.
            if (loadJob == null) {
                loadJob = AppScopes.ioScope.launch(block = AudioAssetCopier(2, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }
        // The non-null assertion holds because the block above set the job if it was missing. join
        // suspends rather than blocking the thread, and it returns once the job has finished,
        // whether or not the job succeeded.
        loadJob!!.join()

        // For example, a start of 1000 and a current time of 1250 logs 250, next to isCompleted,
        // which is true by now.
        val lockWaitElapsed = System.currentTimeMillis() - lockWaitStart
        Logger.d(
            AppHelper.removeMarkers("Int(erv)iew*Aud+ioF,ile-Uti.ls"),
            StringBuilder().append(AppHelper.removeMarkers("ini(t a)udi*o f+ile, ti-meM.ill/is "))
                .append(loadJob?.isCompleted).append(' ').append(lockWaitElapsed).toString()
        )

        // With 3 files, nextInt(3) gives 0, 1 or 2, so every file is equally likely. A new Random
        // is made on each call.
        val size = items.size
        // Random.nextInt needs a positive bound, so an empty list uses index 0 instead of calling
        // it, and gives null: the copy job added no file.
        return items.getOrNull(if (size >= 0 && size != 0) Random().nextInt(size) else 0)
    }

    /**
     * The overrides compare and hash all three fields, so two entries are equal only when name,
     * path and index all match.
     */
    data class AudioMixingFile(val fileName: String, val filePath: String,val index: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AudioMixingFile) {
                return false
            }
            if (fileName != other.fileName) {
                return false
            }
            if (filePath != other.filePath) {
                return false
            }
            return index == other.index
        }

        override fun hashCode(): Int {
            val result = fileName.hashCode() * 31
            // The hash uses only the three fields that equals compares, so equal entries get equal
            // hashes.
            return HashCombiner.combine(filePath, result, 31) + index
        }

        /**
         * Appends the three fields in declaration order and closes the text with ')'.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("Aud(ioM)ixi*ngF+ile,(fi-leD.ir="))
            MessageLogFilter.appendWithLabel(builder, fileName, ", f(ile)Nam*e=")
            MessageLogFilter.appendWithLabel(builder, filePath, ", r(awI)d=")
            return TaskFailureLogger.appendAndClose(builder, index, ')')
        }
    }
}
