package dispatch

import android.webkit.WebView
import app.storage.KvStore
import app.text.AppHelper

/**
 * A job posted to a game page's WebView, chosen by [kind]. Kind 7 is the page's checkGuide
 * (RoomGameJsImp.checkGuide): as the social-game bridge answers the same command
 * (NativeCallHandler), the guide is shown once: while the stored is_show_game_blue_diamond_mask
 * flag is false the page is told onShowGuide and the flag is stored as true; afterwards nothing
 * is sent.
 */
class WebPostTask(val webView: WebView, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                val key = AppHelper.removeMarkers("is_(sho)w_g*ame+_bl,ue_-dia.mon/d_m0ask")
                if (!KvStore.readBooleanOrFalse(key)) {
                    webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:") + AppHelper.removeMarkers("onS(how)Gui*de") + "()")
                    KvStore.putValue(true, key)
                }
            }
        }
    }
}
