package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.ObservableLiveData
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.alnera.video.vibe.lib_commons.model.ContentDataList
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

    /** The last page load's state as ContentListCoroutine posts it: -1 failed, 0 no further page. */
    val loadStateLive = MutableLiveData<Int>()

    /**
     * Loads page [page] of [authorId]'s contents of [type] ([pageSize] a page) into the matching
     * list (type -1 the reviewed list, 0 the content list), through ContentListCoroutine; [append]
     * is its filter flag.
     */
    fun loadContent(authorId: String, type: Int, page: Int, pageSize: Int, append: Boolean) {
        viewModelScope.launch(
            block = ContentListCoroutine(authorId, type, page, pageSize, this, append, null) as suspend CoroutineScope.() -> Unit
        )
    }

    companion object {
        @JvmStatic
        fun filterReviewed(viewModel: ContentReviewViewModel, list: List<ContentData>?, isShow: Boolean): List<ContentData>? {
            // When isShow is true, only items whose reviewStatus is the string "1" are kept.
            // Otherwise the same list is returned unfiltered. A null list stays null either way.
            return if (isShow) list?.filter { it.reviewStatus == "1" } else list
        }
    }
}
