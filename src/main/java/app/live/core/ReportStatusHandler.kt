/*
 * Logs that a small-window enter or leave report succeeded; isOpen is true for an enter report.
 */
package app.live.core

import app.audio2.Logger
import app.text.StringDecoder

/**
 * 上报成功回调（LiveData resp）
 */
class ReportStatusHandler(private val isOpen: Boolean) : (Unit) -> Unit {

    override fun invoke(resp: Unit) {
        Logger.d(
            StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"),
            StringDecoder.decode("rep(ort)Pip*Sta+tus, is-Ope.n=") + isOpen + StringDecoder.decode(" su(cce)ss")
        )
    }
}
