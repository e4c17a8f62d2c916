/*
 * Decides whether to show a change-app-icon notice: when a cached A/B group is on, it requests
 * that popup type through the host's view model and observes the response on the host's lifecycle
 * owner. A response carrying popup data marks the host loaded and shows the notice dialog once,
 * and every non-null response records when the notice may next appear.
 */
package app.aftercall2

import androidx.lifecycle.viewModelScope
import app.popup.PopupType
import app.session2.AbTestFlags
import app.storage.KvStore
import app.text.StringDecoder.AppHelper
import com.alnera.video.vibe.internal.dialog.ComposeDialogFragment as ChangeAppIconNoticeDialog
import app.feature2.PopupPushResponse
import kotlinx.coroutines.CoroutineStart

internal class IconNoticeChecker(private val host: PaySignInFragment) {
    suspend fun check() {
        if (AbTestFlags.changeIconEntranceFlag.value.loadCachedGroup()) {
            // Throws if the host has no view model yet, so check must run only after
            // signInViewModel is set.
            val viewModel = host.signInViewModel!!
            val request = viewModel.requestPromotion(PopupType.POPUP_TYPE_CHANGE_APP_ICON_NOTICE)
            request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
            request.observeData(host.lifecycleOwner) { it: PopupPushResponse? ->
                if (it != null) {
                    // The next-time value is written for every non-null response, even when
                    // popup_data is null; for example, 5,000,500 ms truncates to 5000 s, and an
                    // interval of 60 stores 5060.
                    if (it.popup_data != null) {
                        host.isLoaded = true
                        val fragmentManager = host.activity.supportFragmentManager
                        val tag = AppHelper.removeMarkers("Cha(nge)Ico*nNo+tic,eDi-alo.g")
                        // Skips a destroyed fragment manager and any dialog already added under
                        // the same tag, so repeated responses never stack a second notice.
                        if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
                            ChangeAppIconNoticeDialog().show(fragmentManager, tag)
                        }
                    }
                    // Next time the notice may be shown, in seconds
                    KvStore.putValue(
                        System.currentTimeMillis() / 1000 + it.interval,
                        AppHelper.removeMarkers("key(_ch)ang*e_i+con,_no-tic.e_d/ial0og_1nex2t_t3ime")
                    )
                }
            }
        }
    }
}
