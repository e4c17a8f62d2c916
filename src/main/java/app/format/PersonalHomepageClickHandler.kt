/*
 * Opens the routeIntimateSpace page in WebPayActivity and logs the entry with the user's role key.
 * The URL is built by nested appendQueryParam calls, innermost first: target uid from
 * host.userInfo, the other uid from the live status, the origin, then the relation type.
 */
package app.format

import android.view.View
import app.game.ui.WebPayActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import analytics2.GarveFenUtils
import app.analytics3.EventTracker as Analytics
import app.text.StringDecoder
import app.coroutine.intrinsics.CommonUtils as StringUtils

class PersonalHomepageClickHandler(
    val host: UserProfileActivity,
) : (View) -> Unit {
    override fun invoke(v: View) {
        WebPayActivity.ExtrasLauncher.launch(
            host, StringUtils.appendQueryParam(
                StringUtils.appendQueryParam(
                    StringUtils.appendQueryParam(
                        StringUtils.appendQueryParam(
                            WebPayActivity.routeIntimateSpace,
                            StringDecoder.decode("tar(get)Uid"),
                            host.userInfo?.uid ?: StringDecoder.decode("")
                        ), StringDecoder.decode("ano(the)rUi*d"),
                        host.profileViewModel.liveStatus.value?.targetUserInfo?.uid.toString()
                    ), StringDecoder.decode("fro(m"), StringDecoder.decode("per(son)al_*hom+epa,ge")
                ), StringDecoder.decode("rel(ati)onT*ype"), StringDecoder.decode("cou(ple")
            ), false
        )
        Analytics.logPrivateSpaceEnter(
            StringDecoder.decode("cli(ck"), GarveFenUtils.getUserRoleKey(),
            StringDecoder.decode("per(son)al_*hom+epa,ge")
        )
    }
}
