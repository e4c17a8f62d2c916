/*
 * Zero-argument function reference bound to a receiver; invoking it casts the receiver to
 * WinGameDanmakuView and returns its emitNext result.
 */
package app.ui7

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView

class DanmakuShowNextRef(r: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(0, r, WinGameDanmakuView::class.java, AppHelper.decode("try(Sho)wNe*xtD+anm,aku"), AppHelper.decode("try(Sho)wNe*xtD+anm,aku-()Z"), 0), Function0<Any?> {
    override fun invoke(): Any? = (receiver as WinGameDanmakuView).emitNext()
}
