/*
 * Shows a LiveWallFragment for one tag with the tag name in the header, and the header icon
 * finishes the activity. The tag name, tag parameter and anchor uid come from intent extras, each
 * falling back to a fixed marked default. The last two are passed to the fragment.
 */
package com.alnera.video.vibe.internal.activity

import android.view.View
import android.widget.FrameLayout
import app.audio2.ClickListeners
import app.live.tabs.LiveWallFragment
import app.text.AppHelper
import app.ui6.BaseActivity
import app.vibe.ui.CallAnimViews
import app.vibe.ui.ViewLazyFactory
import com.alnera.video.vibe.R

internal class LiveWallFullActivity : BaseActivity() {
    private val tagName: String by lazy {
        intent.extras?.getString(AppHelper.removeMarkers("tag(_na)me")) ?: AppHelper.removeMarkers("")
    }
    private val tagParam: String by lazy {
        intent.extras?.getString(AppHelper.removeMarkers("tag(_pa)ram")) ?: AppHelper.removeMarkers("")
    }
    private val anchorUid: String by lazy {
        intent.extras?.getString(AppHelper.removeMarkers("par(am_)anc*hor+_ui,d")) ?: AppHelper.removeMarkers("")
    }

    private lateinit var headerView: View
    private lateinit var frameLayout: FrameLayout

    override fun initViews() {
        // The !! calls throw if rootView is not yet set when initViews runs. headerView must be
        // assigned before callAnimViews.value is read below, because the factory lambda reads this
        // lateinit field.
        headerView = rootView!!.findViewById(R.id.ouz)
        frameLayout = rootView!!.findViewById(R.id.ntc)

        callAnimViews.value.primaryText?.text = tagName
        callAnimViews.value.iconView?.also {
            ClickListeners.setClickListener(it) { finish() }
        }
        val fragmentTag = AppHelper.removeMarkers("Liv(eWa)llF*rag+men,t")
        val transaction = supportFragmentManager.beginTransaction()
        // Any fragment already under this tag is removed in the same transaction, so repeated
        // initViews calls leave a single wall fragment.
        val live = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (live != null) {
            transaction.remove(live)
        }
        transaction
            .add(
                frameLayout.id,
                LiveWallFragment.newInstance(AppHelper.removeMarkers("liv(e_t)ag_*pag+e"), tagParam, anchorUid),
                fragmentTag
            )
        // Commits even if the activity state has already been saved, so the change can be lost on
        // restore.
        transaction.commitAllowingStateLoss()
    }

    override fun getLayoutRes(): Int =
        R.layout.d23

    private val callAnimViews: Lazy<CallAnimViews> = ViewLazyFactory.create { headerView }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
