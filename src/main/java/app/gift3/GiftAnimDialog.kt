/*
 * Full-screen, centered, undimmed dialog that plays a gift animation whose URL and type come from
 * its arguments. onInitViews binds the views, sets looping, and makes the image dismiss the
 * dialog. onAfterViewCreated attaches a download listener and starts playback, and onDestroyView
 * clears the animation view. animView is lateinit and assigned only in onInitViews, so that method
 * must run before the other two. Otherwise they throw UninitializedPropertyAccessException.
 */
package app.gift3

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.audio2.ClickListeners
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.util.StringUtils2
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftAnimType
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView

class GiftAnimDialog : BaseDialogFragment() {

    private lateinit var animView: AnimEffectView
    private var imageView: ImageView? = null
    @JvmField var contentLayout: LinearLayout? = null

    /**
     * Read lazily on first access, with a fallback value when the arguments or the key are
     * missing.
     */
    private val animUrl = lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_an)im_*url")) ?: AppHelper.removeMarkers("")
    }

    private val animType = lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_an)im_*typ+e")) ?: AppHelper.removeMarkers("")
    }

    override fun onAfterViewCreated() {
        animView.setDownloadListener(AnimEffectListener(this))
        val url = animUrl.value
        // An empty URL skips playback entirely and leaves the view idle.
        if (!StringUtils2.isEmpty(url)) {
            // MP4 animations are played with type 2, everything else with type 1
            val type = if (animType.value == GiftAnimType.MP4.value) {
                2
            } else {
                1
            }
            // The cache key is the URL's hashCode as a string, so the same URL always maps to the
            // same key, and the key may begin with a minus sign.
            animView.startPlayback(type, url.hashCode().toString(), url, false)
        }
    }

    override val width get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity get() = Gravity.CENTER

    override fun getLayoutRes() = R.layout.rv3

    override val dimAmount get() = 0f


    override fun onInitViews() {
        // If rootView is null the whole block is skipped and animView stays unassigned, so the
        // next line would throw.
        rootView?.run {
            animView = findViewById(R.id.nc1)
            imageView = findViewById(R.id.ncc)
            contentLayout = findViewById(R.id.ncd)
            val textView = findViewById<TextView>(R.id.gj5)
            val progressBar = findViewById<ProgressBar>(R.id.os9)
        }
        animView.setLoop(99)
        ClickListeners.setClickListener(imageView) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after the superclass teardown so the animation view releases its playback state
        // once the dialog's view is gone.
        animView.clear()
    }
}
