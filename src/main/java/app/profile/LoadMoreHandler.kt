package app.profile

import com.alnera.video.vibe.R
import app.audio2.ToastUtils
import app.recycler.BaseAdapter
import app.user.UserManager

class LoadMoreHandler (
    private val callbackOwner: ProfileFragment
) : Function1<Int?, Unit>, BaseAdapter.RequestLoadMoreListener {

    /**
     * The grid's load-more request (ProfileFragment registers this as contentAdapter's load-more
     * listener): loads the user's reviewed list again as a reselected edit tab does (type -1, the
     * fragment's page argument, 32 a page); the page's state comes back to [invoke] through
     * loadStateLive, and the list to PictureListUpdater.
     */
    override fun onLoadMoreRequested() {
        callbackOwner.infoViewModel.loadContent(UserManager.getUid(), -1, callbackOwner.sortType, 32, false)
    }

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
