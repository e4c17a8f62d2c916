/*
 * Transcode callback that records lifecycle progress as integer codes in the shared
 * VideoTranscoder.currentState and logs each change under one tag.
 */
package app.media.codec

import app.audio2.Logger
import app.callback4.EventCallback
import app.text.AppHelper
import app.transcode.TranscodeError

open class VideoTranscodeListener : EventCallback {

    val tag = AppHelper.decode("Vid(eoT)ran*sco+deS,tat-eLi.ste/ner")

    /**
     * Every construction resets the shared code, so creating a second listener overwrites whatever
     * state an earlier one set.
     */
    init {
        // Reset the shared transcoder state code
        VideoTranscoder.currentState = 0
    }

    /**
     * Final, so subclasses always set code 7 here and cannot override the disposal path.
     */
    final override fun dispose() {
        VideoTranscoder.currentState = 7
        Logger.info(tag, AppHelper.decode("onR(ele)ase"))
    }

    /** No state change on an update. */
    override fun onUpdate(obj: Any) {
    }

    /** No state change when ready. */
    override fun onReady(obj: Any) {
    }

    override fun onError(error: Any) {
        VideoTranscoder.currentState = 4
        Logger.info(tag, AppHelper.decode("onS(tar)t"))
    }

    override fun onPropertyChanged(errorCode: TranscodeError, name: String, value: Any) {
        VideoTranscoder.currentState = -1
        Logger.info(
            tag,
            AppHelper.decode("onE(rro)r e*rro+rCo,de=") + errorCode + AppHelper.decode(" ,S(tri)ng *= ") + name
        )
    }
}
