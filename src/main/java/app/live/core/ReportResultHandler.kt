/*
 * Logs a failed small-window enter or leave report, along with whether it was an enter and the
 * error's code and message; nothing is retried.
 */
package app.live.core

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.StringDecoder

/**
 * 上报错误回调（Result error）
 */
class ReportResultHandler(private val isOpen: Boolean) : (ErrorInfo) -> Unit {

    override fun invoke(error: ErrorInfo) {
        Logger.d(
            StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"),
            StringDecoder.decode("rep(ort)Pip*Sta+tus, is-Ope.n=") + isOpen +
                StringDecoder.decode(" co(de=") + error.code +
                StringDecoder.decode(",ms(g=") + error.message
        )
    }
}
