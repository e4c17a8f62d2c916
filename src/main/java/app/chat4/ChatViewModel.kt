package app.chat4

import androidx.lifecycle.ViewModel
import app.cache5.CacheManager

/**
 * View model of the 1:1 chat activity: the account chatted with and the per-account user loaders.
 */
class ChatViewModel : ViewModel() {
    /** The account of the other side; set from the activity's intent. */
    var account: String? = null

    /** Where the chat finds the loader (user info, online status) of an account. */
    val cacheManager: Loaders = Loaders

    /** The shared per-account loaders of the cache manager. */
    object Loaders {
        fun getLoader(account: String) = CacheManager.getLoader(account)
    }
}
