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
        // A null info leaves partyProfile and the header untouched.
        if (info == null) return
        val owner = owner

        // Stored before the header is filled.
        owner.partyProfile = info

        val header = owner.headerBinder
        header.imageUrl = info.cover ?: AppHelper.removeMarkers("")
        header.titleView.text = info.title


        ImageLoader.loadWithTransforms(header.context,
            header.avatarView,
            info.cover,
            8.0f,
            R.mipmap.sll
        )


        ViewUtils.show(header.pickButton)


        // These two reports run for every non-null info.
        PartyProfileFragment.reportChange(owner, AppHelper.removeMarkers("tit(le"), AppHelper.removeMarkers("sho(w"))


        PartyProfileFragment.reportChange(owner, AppHelper.removeMarkers("cov(er"), AppHelper.removeMarkers("sho(w"))
        // Also false when themeList is null, so the third report needs a non-empty list.
        if (info.themeList?.isEmpty() == false) {
            PartyProfileFragment.reportChange(owner, AppHelper.removeMarkers("the(me"), AppHelper.removeMarkers("sho(w"))
        }
    }
}
