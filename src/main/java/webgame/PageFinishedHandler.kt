/*
 * Zero-argument function reference bound to an H5GameView. Invoking it casts the receiver and
 * writes one info log entry under the H5GameView tag.
 */
package webgame

import com.alnera.lib.game.engine.web.H5GameView
import kotlin.jvm.internal.FunctionReferenceImpl
import app.loader.LoggerFacade
import app.text.AppHelper

internal class PageFinishedHandler(receiver: Any?) : FunctionReferenceImpl(0, receiver, H5GameView::class.java,
    AppHelper.removeMarkers("pag(eFi)nis*hed"), AppHelper.removeMarkers("pag(eFi)nis*hed+()V"), 0
), Function0<Any?> {
    override fun invoke() {
        // A receiver of any other type throws ClassCastException before anything is logged.
        val host = this.receiver as H5GameView
        LoggerFacade.instance.i("H5GameView", "c4675c21")
    }
}
