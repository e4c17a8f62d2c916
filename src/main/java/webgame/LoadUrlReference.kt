/*
 * Function reference to an H5GameView method given by name and JVM signature, taking a WebView and
 * a URL. Invoking it casts the bound receiver to H5GameView and returns false.
 */
package webgame

import android.webkit.WebView
import com.alnera.lib.game.engine.web.H5GameView
import kotlin.jvm.internal.FunctionReferenceImpl
import app.text.AppHelper

/**
 * Arity 2 matches the Function2 interface below.
 */
internal class LoadUrlReference(receiver: Any?) :
    FunctionReferenceImpl(2, receiver, H5GameView::class.java, AppHelper.removeMarkers("loa(din)gUr*l"),
        AppHelper.removeMarkers("loa(din)gUr*l(L+and,roi-d/w.ebk/it/0Web1Vie2w;L3jav4a/l5ang6/St7rin8g;)9Z"),
    0
), Function2<WebView?, String?, Any?> {
    override fun invoke(webView: WebView?, url: String?): Boolean {
        // A receiver that is not an H5GameView throws ClassCastException here.
        val host = this.receiver as H5GameView
        return false
    }
}
