package app.home

import androidx.lifecycle.MutableLiveData
import app.livedata.ObservableLiveData
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.alnera.video.vibe.lib_commons.model.ContentDataList
import com.alnera.video.vibe.lib_commons.model.UserInfo

class ContentReviewViewModel : MainThreadViewModel<Int>() {
    val contentListLive = MutableLiveData<List<ContentData>>()
    val reviewedContentLive = MutableLiveData<List<ContentData>>()
    val tagsLive = MutableLiveData<List<String>>()
    val titleLive = MutableLiveData<String>()
    val flagLive = MutableLiveData<Boolean>()
    val loadingLive = MutableLiveData<Boolean>()
    val visibleLive = MutableLiveData<Boolean>()
    val userInfoState = ObservableLiveData<UserInfo>(null)
    val contentDataListLive = MutableLiveData<ContentDataList>()

    companion object {
        @JvmStatic
        fun filterReviewed(viewModel: ContentReviewViewModel, list: List<ContentData>?, isShow: Boolean): List<ContentData>? {
            // When isShow is true, only items whose reviewStatus is the string "1" are kept.
            // Otherwise the same list is returned unfiltered. A null list stays null either way.
            return if (isShow) list?.filter { it.reviewStatus == "1" } else list
        }
    }
}
