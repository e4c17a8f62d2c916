/*
 * Click handler that guards the rank page and then opens it. An anchor's profile opens
 * UserTopFansRankActivity; any other profile opens UserTopIdolRankActivity. Before either launch
 * it sends an analytics event with the viewer's role and the target role, then passes the target
 * uid as an extra.
 */
package app.profile.ui

import analytics2.GarveFenUtils
import android.content.Intent
import android.view.View
import androidx.appcompat.app.EW
import app.analytics2.EventRecord
import app.audio2.ToastUtils
import app.log3.FlagDefaults
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class RankNavigationHandler constructor(
  private val host: UserProfileFragment
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    with(host) {
      // The rank is only reachable when it is public or on one's own profile
      userInfo?.userRankInfo?.let { rankInfo ->
        if (rankInfo.showRank) {
          return@let true
        }
        return@let null
      } ?: userInfo?.isMe()?.takeIf { it }
      ?: run {
        ToastUtils.showShortToastRes(R.string.vok)
        return
      }
      // Only isAnchor() == true picks the fans page; false, or a null userInfo, falls through to
      // the idol page.
      userInfo?.isAnchor()?.takeIf { it }
          ?.let {
            // run ends in startActivity, which returns Unit, so the let result is non-null and the
            // idol branch after the elvis is not taken as well.
            Intent(requireActivity(), UserTopFansRankActivity::class.java).run {
              // The event is dispatched before the activity starts, so it is recorded even if the
              // launch is interrupted.
              FlagDefaults.dispatchWithDefaults(
                  EventRecord(AppHelper.removeMarkers("pro(fil)e_p*age+s_t,op_-fan.s")).apply {
                    EW.qD(
                        "eve(nt_)act*ion",this,AppHelper.removeMarkers("cli(ck"),"rol(e",
                        GarveFenUtils.getUserRoleKey()
                    )
                    putParam(
                        AppHelper.removeMarkers("tar(get)_ro*le"),
                        userInfo?.getStatUserRole()
                            ?: AppHelper.removeMarkers("")
                    )
                  }
              )
              putExtra(
                  AppHelper.removeMarkers("tar(get)Uid"),
                  userInfo?.uid ?: AppHelper.removeMarkers("")
              )
              requireActivity().startActivity(this)
            }
          } ?: Intent(
          requireActivity(),
          UserTopIdolRankActivity::class.java
      ).run {
        // This builds the same event as the fans branch, differing only in the event name.
        FlagDefaults.dispatchWithDefaults(
            EventRecord(AppHelper.removeMarkers("pro(fil)e_p*age+s_t,op_-ido.l")).apply {
              EW.qD(
                  "eve(nt_)act*ion",this,AppHelper.removeMarkers("cli(ck"),"rol(e",
                  GarveFenUtils.getUserRoleKey()
              )
              putParam(
                  AppHelper.removeMarkers("tar(get)_ro*le"),
                  userInfo?.getStatUserRole()
                      ?: AppHelper.removeMarkers("")
              )
            }
        )
        putExtra(
            AppHelper.removeMarkers("tar(get)Uid"),
            userInfo?.uid ?: AppHelper.removeMarkers("")
        )
        requireActivity().startActivity(this)
      }
    }
  }
}
