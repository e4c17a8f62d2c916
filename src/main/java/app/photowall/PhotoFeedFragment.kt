package app.photowall

import app.im.filter.BaseFragment
import com.alnera.video.vibe.R

/**
 * The main screen's image wall tab page (PageId.ImageWall, built by FeedFactory). It shows its content area; the page's own part fills it.
 */
class PhotoFeedFragment : BaseFragment() {
    /** An empty full-size vertical container is the page's content area. */
    override fun getLayoutId(): Int = R.layout.d20

    override fun initView() {
        rootView?.visibility = android.view.View.VISIBLE
    }

    override fun initData() {
    }
}
