/*
 * Callback for a record load that shows the loaded items in a banner or, when none arrive, the
 * empty view.
 */
package app.lobby

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.audio2.Logger
import app.text.removeMarkers
import app.storage.AppUtils
import app.video.BuMeiVideoAdapter
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.transformer.AlphaPageTransformer

class BannerListUpdater(
        private val progressBar: ProgressBar,
        private val emptyView: TextView,
        private val fragment: FragmentActivity,
        private val banner: Banner<*, *>) : (Boolean, List<*>?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Boolean, list: List<*>?) {
        Logger.d(removeMarkers("sho(wLi)veH*igh+lig,hts-Dia.log"), "get(Vid)eoL*ist+: r,esu-lt=" + result + ",si(ze=" + list?.size)
        AppUtils.setVisible(progressBar, !result)
        if (list != null && list.isNotEmpty()) {
            val adapter = BuMeiVideoAdapter(fragment, list)
            (banner as Banner<Any?, BannerAdapter<Any?, *>>).setBannerGalleryEffect(65, 0, 0.8f)
                    .addPageTransformer(AlphaPageTransformer())
                    .isAutoLoop(true)
                    .setAdapter(adapter as BannerAdapter<Any?, *>, false)
        } else {
            AppUtils.setVisible(emptyView, true)
        }
    }
}
