/*
 * Callback that ignores its argument, shows a short toast from a string resource and disables the
 * owner's use button, which must already be non-null.
 */
package app.bag

import app.audio2.ToastUtils
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Lambda

class ToastAndDisableHandler(
    val owner: BagPreviewFragment,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        ToastUtils.showShortToastRes(R.string.iyq)
        owner.useButton!!.setEnabled(false)
    }
}
