package photowall

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip
import kotlinx.coroutines.launch

/**
 * Fills PhotoWallFragment2's ViewFlipper with the observed anchor punish tips and starts flipping;
 * once every tip has been shown it asks the view model for the tips again. Worked out from the
 * other wall fragment's PunishTipObserver and PunishTipReloadCoroutine (PhotoWallFragment), which
 * do the same for that page's flipper, and from PhotoWallFragment2.onInitListeners, which observes
 * PhotoWallViewModel.anchorTips with it and then calls fetchAnchorTips.
 */
class AnchorTipsObserver(private val fragment: PhotoWallFragment2) : Observer<ArrayList<AnchorPunishTip>?> {

    override fun onChanged(value: ArrayList<AnchorPunishTip>?) {
        // A null value leaves the current tips in place and skips the reload.
        val tips = value ?: return
        val flipper = fragment.viewFlipper
        if (flipper != null) {
            // Old tips are removed first so that repeated updates do not pile up pages.
            flipper.removeAllViews()
            for (tip in tips) {
                val view = fragment.layoutInflater.inflate(R.layout.rul, null)
                flipper.addView(view)
                flipper.isAutoStart = true
                view.findViewById<ImageView>(R.id.ivAvatar)?.let {
                    ImageLoader.loadPlaceholder(flipper.context, it, tip.avatar)
                }
                view.findViewById<TextView>(R.id.goc)?.text = tip.msg
            }
            flipper.startFlipping()
        }
        // Tied to the fragment's lifecycle, so it is cancelled along with it.
        fragment.lifecycleScope.launch {
            DelayRefreshCoroutine(tips, fragment).run()
        }
    }
}
