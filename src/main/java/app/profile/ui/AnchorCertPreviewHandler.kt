/*
 * Click handler on the profile fragment that opens PreviewMediaActivity on a one-item list built
 * from the user's anchor star certificate URL. It does nothing when userInfo is absent or the URL
 * is null or blank.
 */
package app.profile.ui

import android.view.View
import app.coroutine.intrinsics.CommonUtils
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity
import app.strings.StringUtils2
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData

internal class AnchorCertPreviewHandler constructor(
  private val host: UserProfileFragment
) : Function1<@ParameterName(name = "it") View, Unit> {

  override operator  fun invoke(p1: View)   {
    with(host) {
      val certUrl = userInfo?.anchorStarCertUrl
      // Only preview when a certificate image is present
      if (certUrl != null && !StringUtils2.isBlank(certUrl)) {
        ArrayList<PreviewMediaData>()
            .also {
              it.add(
                  PreviewMediaData(
                      AppHelper.removeMarkers(""), AppHelper.removeMarkers("pic(tur)e"),
                      userInfo?.anchorStarCertUrl,
                      userInfo?.anchorStarCertUrl
                  )
              )
              // The launch sits inside also, so it runs only after the list holds its one item;
              // targetPage 0 selects that item.
              PreviewMediaActivity.Launcher.start(
                  activity = requireActivity(),
                  targetPage = 0,
                  previewData = it,
                  uid = userInfo?.uid,
                  showGiftBtn = userInfo?.canExperienceCall,
                  shouldGreetAnchor = CommonUtils.isInterviewee() && userInfo?.hasRelation() == true,
                  fromPage = AppHelper.removeMarkers("fro(m_p)rof*ile")
              )
            }
      }
    }
  }
}
