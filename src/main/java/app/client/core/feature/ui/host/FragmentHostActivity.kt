/*
 * Hosts one content fragment beneath a fixed header and passes it the launch extra. onPostInit
 * binds the views, sets the header and adds the fragment unless one is already present.
 * onViewReady then attaches the click handlers to the close button and the subtitle.
 */
package app.client.core.feature.ui.host

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import app.ui6.BaseActivity
import com.alnera.video.vibe.R
import app.config8.ConfigState
import dailytask.ui.DailyTaskDialog.DailyTaskDialogFactory as ContentFragment
import app.image.target.ImageLoader
import app.text.AppHelper
import app.ui12.ClickDispatcher
import app.ui12.DebounceClickListener
import app.views.setVisible

class FragmentHostActivity : BaseActivity() {
    /**
     * Read on first use. When there is no intent or no such extra, it falls back to
     * AppHelper.removeMarkers(""), so it is never null.
     */
    val launchArgument: String by lazy {
        intent?.getStringExtra(AppHelper.removeMarkers("tas(k_f)rom")) ?: AppHelper.removeMarkers("")
    }
    lateinit var titleView: TextView

    lateinit var iconView: ImageView

    lateinit var subtitleView: TextView

    lateinit var closeButton: ImageView

    override fun isTabletLayout(): Boolean = true

    override fun isLightModeEnabled(): Boolean = true

    override fun getLayoutRes(): Int {
        return R.layout.d2w
    }

    override fun initViews() {

    }

    override fun onPostInit() {
        titleView = rootView.findViewById(R.id.g4g)
        iconView = rootView.findViewById(R.id.ozb)
        subtitleView = rootView.findViewById(R.id.om6)
        closeButton = rootView.findViewById(R.id.nra)
        rootView.findViewById<FragmentContainerView>(R.id.oz8)
        titleView.setText(R.string.vfz)
        ImageLoader.loadResource(this, iconView, R.mipmap.ips)
        // Icon and subtitle are shown only while ConfigState.retryCount is nonzero. The value is
        // read once here, so later changes do not update them.
        iconView.setVisible(ConfigState.retryCount != 0)
        subtitleView.setVisible(ConfigState.retryCount != 0)

        // Skips the add when the container already holds a fragment. After recreation the fragment
        // manager restores the earlier one, and a second add would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.oz8) == null) supportFragmentManager.beginTransaction().run {
            add(R.id.oz8, ContentFragment.newInstance(launchArgument, AppHelper.removeMarkers("my_(rew)ard"), null), null)
            commit()
        }
    }

    override fun onViewReady() {
        closeButton.setOnClickListener(ClickDispatcher(this, 0))
        subtitleView.setOnClickListener(DebounceClickListener(subtitleView, this))
    }
}
