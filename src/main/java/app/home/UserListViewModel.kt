/*
 * Pages through a user search. loadUsers asks searchByPage for 10 users per page, drops the
 * signed-in user and publishes the rest through liveData and hasMore. The page and loading fields
 * are shared across calls: loading rejects overlapping calls, and page advances only after a full
 * page. A reset restarts from page 1 even when hasMore is false.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.api3.ContentApi
import app.logging.ServiceFactory
import app.session2.AppUtils
import app.ui6.MainThreadViewModel
import app.user.UserManager
import app.user.UserRepository
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.launch

class UserListViewModel : MainThreadViewModel<List<UserInfo>>() {

    var page = 1
    var loading = false
    /**
     * Starts true so the first non-reset call sends a request.
     */
    val hasMore: MutableLiveData<Boolean> = MutableLiveData(true)

    fun loadUsers(word: String, reset: Boolean) {
        // With no more pages and no reset, this publishes null and sends no request.
        if (!this.hasMore.value!! && !reset) {
            this.liveData.postValue(null)
            return
        } else if (this.loading) {
            return
        }

        this.loading = true
        if (reset) this.page = 1
        AppUtils.getViewModelScope(this).launch {
            try {
                val api = ServiceFactory.getService(ContentApi::class.java, true, true)
                val utype: String? = UserManager.currentUserInfo()?.utype
                val response = api.searchByPage(word, utype, this@UserListViewModel.page, 10)

                if (!response.isSuccess) {
                    // A failure publishes null and sets hasMore false, which blocks further paging
                    // until a reset.
                    this@UserListViewModel.liveData.value = null
                    this@UserListViewModel.hasMore.value = false
                } else {
                    val users = mutableListOf<UserInfo>()
                    val data = response.data
                    // The size is counted before the signed-in user is filtered out. A page of 10
                    // that includes that user shows 9 but still sets hasMore and advances the
                    // page.
                    val dataSize = data?.size ?: 0
                    data?.forEach { user ->
                        UserRepository.saveUserInfo(user)
                        if (user.uid != UserManager.getUid()) {
                            users.add(user)
                        }
                    }

                    this@UserListViewModel.liveData.value = users
                    this@UserListViewModel.hasMore.value = dataSize >= 10
                    if (this@UserListViewModel.hasMore.value == true) {
                        this@UserListViewModel.page++
                    }
                }
            } catch (e: Exception) {
                this@UserListViewModel.liveData.value = null
                this@UserListViewModel.hasMore.value = false
            }

            // Cleared on every path, so the next call can run.
            this@UserListViewModel.loading = false
        }
    }
}
