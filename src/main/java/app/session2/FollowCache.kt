package app.session2

import app.api3.AccountApi
import app.logging.ServiceFactory
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.FollowInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.FollowInfoKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.alnera.video.vibe.lib_commons.database.DatingDataBase

/**
 * In-memory follow lists (followers, following, mutual) kept in step with the follow, unfollow
 * and list calls of AccountApi, with the listeners that the follow pages register.
 */
object FollowCache {
    @JvmField
    val instance: FollowCache = this

    /** List type 1: the list FollowUserAction adds a newly followed user to. */
    @JvmField
    val followerList = ArrayList<FollowInfo>()

    /** List type 2. */
    @JvmField
    val followingList = ArrayList<FollowInfo>()

    /** Mutual follows (list type 3). */
    @JvmField
    val mutualList = ArrayList<FollowInfo>()

    /** Users followed in this session, handed to followListener after each follow. */
    @JvmField
    val userList = ArrayList<UserInfo>()

    @JvmField
    var followListener: UserListReadyCallback? = null

    /** Views of each list type, told when that list changes. */
    @JvmField
    val followerView = ArrayList<FollowListener>()

    @JvmField
    val followingView = ArrayList<FollowListener>()

    @JvmField
    val mutualView = ArrayList<FollowListener>()

    /** Told of a failed follow, unfollow or list load. */
    @JvmField
    val errorListeners = ArrayList<ResultCallback>()

    /** Told of a failed list load, with whether it was a refresh. */
    @JvmField
    val loadListeners = ArrayList<ResultCallback>()

    /** Page size of a follow list request. */
    private const val PAGE_SIZE = 20

    private val api: AccountApi
        get() = ServiceFactory.getService(AccountApi::class.java, true, true)

    /** The list for a type: 1 followers, 2 following, anything else mutual. */
    @JvmStatic
    fun listForType(type: Int): ArrayList<FollowInfo> = when (type) {
        1 -> followerList
        2 -> followingList
        else -> mutualList
    }

    /** The views for a type: 1 followers, 2 following, anything else mutual. */
    @JvmStatic
    fun viewForType(cache: FollowCache, type: Int): ArrayList<FollowListener> = when (type) {
        1 -> cache.followerView
        2 -> cache.followingView
        else -> cache.mutualView
    }

    /** Hands message to each listener's onFailure. */
    @JvmStatic
    fun reportError(cache: FollowCache, listeners: ArrayList<ResultCallback>, message: String) {
        for (listener in ArrayList(listeners)) {
            listener.onFailure(message)
        }
    }

    /** Hands a failed list load's message and refresh flag to each load listener's onStatus. */
    private fun reportLoadError(message: String, refresh: Boolean) {
        for (listener in ArrayList(loadListeners)) {
            listener.onStatus(message, refresh)
        }
    }

    /** Hands list to each view's onFollowsUpdated. */
    @JvmStatic
    fun notifyListeners(
        cache: FollowCache,
        list: List<FollowInfo>,
        views: ArrayList<FollowListener>,
        isRefresh: Boolean,
        isSmall: Boolean,
    ) {
        for (view in ArrayList(views)) {
            view.onFollowsUpdated(list, isRefresh, isSmall)
        }
    }

    /** Puts userInfo's follow entry at the head of list, replacing an entry of the same uid. */
    @JvmStatic
    suspend fun upsertFollow(cache: FollowCache, userInfo: UserInfo, list: ArrayList<FollowInfo>) {
        val followInfo = FollowInfoKt.toFollowInfo(userInfo)
        list.remove(followInfo)
        list.add(0, followInfo)
    }

    /** Drops the entry of uid from list. */
    @JvmStatic
    suspend fun removeFollow(cache: FollowCache, uid: String?, list: ArrayList<FollowInfo>?) {
        list?.removeAll { it.uid == uid }
    }

    /** Follows uid through FollowUserAction; scene is the page the follow came from. */
    fun sendRequest(uid: String?, scene: String) {
        if (uid == null) return
        val empty = AppHelper.removeMarkers("")
        val action = FollowUserAction(uid, empty, scene, { _: Boolean -> }, empty, empty, null)
        @Suppress("UNCHECKED_CAST")
        GlobalScope.launch(Dispatchers.Main, block = action as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Follows uid through FollowUserAction, as [sendRequest] does, with the card's report fields:
     * source is the page the follow came from (the request's from, the follow event's from),
     * type the request's scene (AnchorHeaderHolder sends "live" there), and liveId / roomMode go
     * into the follow event's live id and room type.
     */
    fun follow(uid: String?, source: String, liveId: String, roomMode: String, type: String) {
        if (uid == null) return
        val action = FollowUserAction(uid, type, source, { _: Boolean -> }, liveId, roomMode, null)
        @Suppress("UNCHECKED_CAST")
        GlobalScope.launch(Dispatchers.Main, block = action as suspend CoroutineScope.() -> Unit)
    }

    /** Unfollows followId, then drops it from the lists a follow adds to (type 1 and mutual) and refreshes their views. */
    fun toggleFollow(followId: String?) {
        if (followId == null) return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = api.unfollowUser(followId)
                if (!response.isSuccess) {
                    reportError(this@FollowCache, errorListeners, response.msg ?: AppHelper.removeMarkers(""))
                    return@launch
                }
                removeFollow(this@FollowCache, followId, followerList)
                removeFollow(this@FollowCache, followId, mutualList)
                userList.removeAll { it.uid == followId }
                UserManager.updateOnlineCount(false)
                notifyListeners(this@FollowCache, followerList, followerView, false, false)
                notifyListeners(this@FollowCache, mutualList, mutualView, false, false)
            } catch (e: Exception) {
                reportError(this@FollowCache, errorListeners, e.message ?: AppHelper.removeMarkers(""))
            }
        }
    }

    /**
     * Fills the list for type with the follows stored on this device (the pages loadFollowList
     * saved through InsertFollowsAction) and tells that list's views, as a loaded page is told. The
     * type picks the stored list as loadFollowList picks the request: 1 the users this account
     * follows, 2 its followers, anything else the mutual follows.
     */
    @JvmStatic
    fun loadFromDatabase(type: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val dao = DatingDataBase.DatabaseHolder.getInstance().getLiveInfoDao()
                val stored: List<FollowInfo> = when (type) {
                    1 -> dao.getFollowings()
                    2 -> dao.getFollowers()
                    else -> dao.getMutualFollows()
                } ?: emptyList()
                val list = listForType(type)
                list.clear()
                list.addAll(stored)
                notifyListeners(this@FollowCache, list, viewForType(this@FollowCache, type), stored.isNotEmpty(), false)
            } catch (e: Exception) {
                reportLoadError(e.message ?: AppHelper.removeMarkers(""), false)
            }
        }
    }

    /** Loads one page of the list for type (from the start when refresh) and adds it to that list. */
    @JvmStatic
    fun loadFollowList(type: Int, refresh: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val list = listForType(type)
                val lastItem = if (refresh) AppHelper.removeMarkers("") else list.lastOrNull()?.uid ?: AppHelper.removeMarkers("")
                // Type 1 holds the users this account follows (FollowUserAction adds a new follow there).
                val response = when (type) {
                    1 -> api.getFollowingList(PAGE_SIZE, lastItem)
                    2 -> api.getFollowerList(PAGE_SIZE, lastItem)
                    else -> api.getFriendList(PAGE_SIZE, lastItem)
                }
                if (!response.isSuccess) {
                    reportLoadError(response.msg ?: AppHelper.removeMarkers(""), refresh)
                    return@launch
                }
                if (refresh) list.clear()
                val insert = InsertFollowsAction(type, response.data ?: emptyList(), null)
                @Suppress("UNCHECKED_CAST")
                launch(block = insert as suspend CoroutineScope.() -> Unit)
            } catch (e: Exception) {
                reportLoadError(e.message ?: AppHelper.removeMarkers(""), refresh)
            }
        }
    }
}
