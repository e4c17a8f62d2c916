/*
 * Applies a loaded PartyProfileInfo to its fragment. It stores the info, fills the header's cover
 * URL, title and rounded cover image, shows the picture view, and reports change events. A null
 * info returns at once and changes nothing.
 */
package app.audience

import app.image.target.ImageLoader
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.PartyProfileInfo

class PartyProfileBinder(
    private val owner: PartyProfileFragment
) : (PartyProfileInfo?) -> Unit {
    override fun invoke(info: PartyProfileInfo?) {
        if (info == null) return
        val owner = owner

        owner.partyProfile = info

        val header = owner.headerBinder
        header.currentUrl = info.cover ?: AppHelper.removeMarkers("")
        header.titleView.text = info.title


        ImageLoader.loadWithTransforms(header.context,
            header.coverImage,
            info.cover,
            8.0f,
            R.mipmap.sll
        )


        ViewUtils.show(header.picView)


        owner.reportChange(AppHelper.removeMarkers("tit(le"), AppHelper.removeMarkers("sho(w"))


        owner.reportChange(AppHelper.removeMarkers("cov(er"), AppHelper.removeMarkers("sho(w"))
        // isEmpty() == false is false for a null list as well as an empty one, so both skip the
        // theme report.
        if (info.themeList?.isEmpty() == false) {
            owner.reportChange(AppHelper.removeMarkers("the(me"), AppHelper.removeMarkers("sho(w"))
        }
    }
}
