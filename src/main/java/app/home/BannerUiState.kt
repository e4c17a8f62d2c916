/*
 * Holds an optional banner list and error message, both null by default; toString builds its label
 * through AppHelper.removeMarkers.
 */
package app.home

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo

/**
 * Banner UI State
 */
data class BannerUiState(
    val banners: List<CmsBannerInfo>? = null, val errorMessage: String? = null
) {
    override fun toString(): String =
        AppHelper.removeMarkers("Ban(ner)UiS*tat+e(d,ata-=") + banners + ", e(rro)r=" + errorMessage + ")"
}
