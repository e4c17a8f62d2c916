package app.tabpage

import android.os.Bundle
import app.im.filter.BaseFragment
import com.alnera.video.vibe.R

/**
 * The main screen's message tab page (PageId.Message, built by MessageFactory with its source key).
 * It shows its content area; the page's own part fills it.
 */
class TabPage : BaseFragment() {
    /** The source key the page was built with. */
    val source: String?
        get() = arguments?.getString(KEY_SOURCE)

    /** An empty full-size vertical container is the page's content area. */
    override fun getLayoutId(): Int = R.layout.d20

    override fun initView() {
        rootView?.visibility = android.view.View.VISIBLE
    }

    override fun initData() {
    }

    companion object {
        const val KEY_SOURCE = "source"

        @JvmStatic
        fun newInstance(source: String): TabPage {
            val page = TabPage()
            page.arguments = Bundle().apply { putString(KEY_SOURCE, source) }
            return page
        }
    }
}
