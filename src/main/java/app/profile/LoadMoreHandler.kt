package app.profile

import com.alnera.video.vibe.R
import app.audio2.ToastUtils

class LoadMoreHandler (
    private val callbackOwner: ProfileFragment
) : Function1<Int?, Unit> {

    /**
     * -1 shows an error toast and ends paging. 0 ends paging quietly. Null or any other value
     * completes the page.
     */
    override fun invoke(it: Int?) {
        if (it != null && it == -1) {
            ToastUtils.showShortToastRes(R.string.ffi)
            val defaultFlag = ProfileFragment.defaultFlag
            callbackOwner.contentAdapter.loadMoreEnd(false)
            return
        }
        if (it != null && it == 0) {
            val defaultFlag = ProfileFragment.defaultFlag
            callbackOwner.contentAdapter.loadMoreEnd(false)
        } else {
            val defaultFlag = ProfileFragment.defaultFlag
            callbackOwner.contentAdapter.loadMoreComplete()
        }
    }
}
