/*
 * Error callback that logs a fixed prefix followed by the throwable's message; a null throwable or
 * null message makes the text end in "null".
 */
package app.channeltask

import app.audio2.AppLogger
import app.text.AppHelper

object ErrorLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        val tag =
            AppHelper.removeMarkers("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice")

        val msgData = StringBuilder()
            .append(
                AppHelper.removeMarkers("act(ive)lyF*ake+Cal,lJo-b c.omp/let0e "))

        val msg = msgData.append(e?.message)

        AppLogger.error(
            tag,
            msg.toString()
        )
    }

}
