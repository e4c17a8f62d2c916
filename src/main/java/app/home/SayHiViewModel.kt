package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State of the say-hi "nearby" list (NearbyFragment).
 *
 * Worked out from its callers: NearbyFragment creates it through ViewModelProvider, asks for pages
 * with [fetchNearbyList] and observes the five live data below; NearbyListLoader (the loader that
 * logs as "NearByViewModel") is the page request, and publishes each page to [userInfo] and a
 * failure text to [toastMessage]; ForwardingListener hands it to the nearby say-hi request together
 * with the clicked adapter position, which reports back through [sendSuccess], [blocked] and
 * [sentCount].
 */
class SayHiViewModel : ViewModel() {

    /** One loaded page of nearby users; isRefreshing tells the list to replace rather than append. */
    @JvmField
    val userInfo = MutableLiveData<RefreshInfo<UserInfo>>()

    /** A message to toast, such as the server's reason when a page request fails. */
    @JvmField
    val toastMessage = MutableLiveData<String>()

    /** True once a greeting was sent; the fragment then toasts and reloads the list. */
    @JvmField
    val sendSuccess = MutableLiveData<Boolean>()

    /** True when a greeting was refused for want of payment; the fragment then opens the pay screen (NearbyGreetingFetch). */
    @JvmField
    val blocked = MutableLiveData<Boolean>()

    /** Adapter position of the user just greeted, so that row alone is marked greeted. */
    @JvmField
    val sentCount = MutableLiveData<Int?>()

    /**
     * Loads page [page] of nearby users on this view model's scope. [refresh] is handed to the page
     * as its isRefreshing flag.
     */
    fun fetchNearbyList(page: Int, refresh: Boolean) {
        viewModelScope.launch(block = NearbyListLoader(page, this, refresh, null) as suspend CoroutineScope.() -> Unit)
    }
}
