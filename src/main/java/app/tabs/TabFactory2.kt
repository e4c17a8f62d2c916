package app.tabs

import app.im.filter.BaseFragment
import com.alnera.video.vibe.R

/**
 * The default page of a main tab that has no page of its own (built by ViewFactory). It shows its content area; the page's own part fills it.
 */
class TabFactory2 : BaseFragment() {
    /** An empty full-size vertical container is the page's content area. */
    override fun getLayoutId(): Int = R.layout.d20

    override fun initView() {
        rootView?.visibility = android.view.View.VISIBLE
    }

    override fun initData() {
    }
}
