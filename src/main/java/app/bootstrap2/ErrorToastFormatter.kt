/*
 * Shows a short toast for an error callback that takes an error code, a sub code and a message.
 */
package app.bootstrap2

import android.content.Context
import app.audio2.ToastUtils
import com.alnera.video.vibe.R

internal class ErrorToastFormatter(private val context: Context?) : (Long, Long, String?) -> Unit {
    override fun invoke(errorCode: Long, subCode: Long, message: String?) {
        var finalMessage = message
        // A null or empty message is replaced by a string resource formatted with both codes, and
        // then context must be non-null or the !! throws.
        if (finalMessage == null || finalMessage.isEmpty()) {
            finalMessage = context!!.getString(
                R.string.iy6,
                errorCode.toString(),
                subCode.toString()
            )
        }

        ToastUtils.showToastShort(finalMessage)
    }
}
