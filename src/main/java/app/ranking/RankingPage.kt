package app.ranking

import app.im.filter.BaseFragment
import com.alnera.video.vibe.R

/**
 * The main screen's live wall tab page (PageId.LiveWall, built by RankingFactory). It shows its content area; the page's own part fills it.
 */
class RankingPage : BaseFragment() {
    /** An empty full-size vertical container is the page's content area. */
    override fun getLayoutId(): Int = R.layout.d20

    override fun initView() {
        rootView?.visibility = android.view.View.VISIBLE
    }

    override fun initData() {
    }
}
