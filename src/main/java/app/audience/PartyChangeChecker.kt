/*
 * When invoked, it shows a short toast, restores the panel through showPanel, and then checks the
 * title, cover and selected theme against the saved profile. It calls reportChange once for each
 * field that differs. The result argument is never read.
 */
package app.audience

import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.text.StringDecoder
import com.alnera.video.vibe.R

class PartyChangeChecker(val fragment: PartyProfileFragment, val previousTheme: String?) :
    Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        ToastUtils.showShortToast(ResourceUtils.getString(R.string.vbg))
        fragment.showPanel()

        // Report each field that differs from the saved profile
        val currentProfile = fragment.partyProfile
        if (currentProfile?.title != fragment.headerBinder.titleView.text.toString()) {
            fragment.reportChange(StringDecoder.removeMarkers("tit(le"), StringDecoder.removeMarkers("mod(ify"))
        }

        if (fragment.partyProfile?.cover != fragment.headerBinder.currentUrl) {
            fragment.reportChange(StringDecoder.removeMarkers("cov(er"), StringDecoder.removeMarkers("mod(ify"))
        }

        // This is null when the profile is missing or no theme is marked selected, so a null
        // previousTheme then counts as unchanged.
        val selectedTheme = fragment.partyProfile?.themeList?.find { it.selected }?.gameId
        if (previousTheme != selectedTheme) {
            fragment.reportChange(StringDecoder.removeMarkers("the(me"), StringDecoder.removeMarkers("mod(ify"))
        }
    }
}
