package app.user

import app.api3.UserApi
import app.logging.ServiceFactory
import app.storage2.UserInfoSync
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * In-memory cache of users' basic info by uid: lookups read it, and the batch user-info request
 * fills it.
 */
object UserInfoCache2 {

    /** Basic info by uid. A later entry for the same uid replaces the earlier one. */
    @JvmField
    val cache: ConcurrentHashMap<String, UserBasicInfo> = ConcurrentHashMap()

    /**
     * The user table the cache reads and writes: the UserInfoSync DAO of DatingDataBase, opened on
     * first use (the same DAO UserRepository reads).
     */
    @JvmField
    val database: Lazy<UserInfoSync> = lazy { DatingDataBase.DatabaseHolder.getInstance().traderDao }

    /** The user API the batch basic-info request goes through (QueryUserBasicInfoMap). */
    @JvmField
    val userApi: Lazy<UserApi> = lazy { ServiceFactory.getService(UserApi::class.java, true, true) }

    /** Where the table reads and writes of this cache run: off the main thread, on the IO pool. */
    @JvmField
    val fetchContext: CoroutineContext = Dispatchers.IO

    /** This cache, for callers that hand it on as a value. */
    val instance: UserInfoCache2
        get() = this

    /** The cached basic info for [uid], or null when none has been loaded. */
    fun getCache(uid: String?): UserBasicInfo? = uid?.let { cache[it] }

    /** The cached basic info for [uid], or null when none has been loaded (UserInfoUpdater). */
    @JvmStatic
    fun getCachedUserInfo(uid: String?): UserBasicInfo? = getCache(uid)

    /**
     * Reads the stored users of [uids] from the table (FetchUserBasicInfoBatch on [fetchContext]);
     * a failed read is the failure of the result. GetUserBasicInfoMap caches what it returns.
     */
    @JvmName("saveUsers")
    suspend fun saveUsers(uids: List<String>?): Result<List<UserInfo>> =
        withContext(fetchContext, FetchUserBasicInfoBatch(uids, null) as suspend CoroutineScope.() -> Result<List<UserInfo>>)

    /**
     * Reads the stored user of [uid] from the table (FetchUserByKey on [fetchContext]); null when
     * none is stored, a failed read is the failure of the result.
     */
    @JvmName("fetchUser")
    suspend fun fetchUser(uid: String?): Result<UserInfo?> =
        withContext(fetchContext, FetchUserByKey(uid, null) as suspend CoroutineScope.() -> Result<UserInfo?>)

    /**
     * Writes [infos] into the table through UserInfoSync.saveBasicInfos (SaveUserBasicInfoList on
     * [fetchContext]); a failed write is the failure of the result. Called after the cache took
     * the same entries (UserInfoUpdater, QueryUserBasicInfoMap).
     */
    @JvmName("refreshUsers")
    suspend fun refreshUsers(infos: List<UserBasicInfo>?): Result<Unit> =
        withContext(fetchContext, SaveUserBasicInfoList(infos, null) as suspend CoroutineScope.() -> Result<Unit>)

    /** The cached basic info for [uid], or null when none has been loaded. */
    fun getUser(uid: String?): UserBasicInfo? = getCache(uid)

    /** The cached basic info for [uid], or null when none has been loaded. */
    fun getUserBasicInfo(uid: String?): UserBasicInfo? = getCache(uid)

    /**
     * Replaces the basic info for [uid] with [transform] of it (ChatScreenViewModel writes the
     * intimacy IM reward cooldown this way): the first commit's UserInfoUpdater, which takes the
     * cached entry or reads the stored user, caches the changed copy and writes it to the table
     * (refreshUsers); nothing is stored for a null uid or a user found nowhere.
     */
    suspend fun update(uid: String?, transform: (UserBasicInfo) -> UserBasicInfo) =
        coroutineScope(UserInfoUpdater(uid, transform, null) as suspend CoroutineScope.() -> Unit)

    /**
     * Splits [uids] by this cache: first the uids with no cached entry, in the given order, then
     * the cached basic info by uid. Worked out from EarliestContactFinder, which reads the cached
     * infos (second) of its recent contacts to pick the one with a running intimacy reward; the
     * missing uids are what a batch request (getUsersWithCallback) would have to fetch.
     */
    fun getUserBasicInfoMap(uids: List<String>): Pair<List<String>, Map<String, UserBasicInfo>> {
        val missing = ArrayList<String>()
        val infoMap = LinkedHashMap<String, UserBasicInfo>()
        for (uid in uids) {
            val info = cache[uid]
            if (info == null) missing.add(uid) else infoMap[uid] = info
        }
        return Pair(missing, infoMap)
    }

    /**
     * Requests basic info for [uids] in one batch call, sent with [scene], caches each entry, writes
     * the entries to the table (refreshUsers) and returns them by uid: the first commit's
     * QueryUserBasicInfoMap. An empty list sends no request; a request that throws, a failed
     * response or null data gives an empty map.
     */
    suspend fun getUsersWithCallback(scene: String, uids: List<String>): Map<String, UserBasicInfo> =
        coroutineScope(QueryUserBasicInfoMap(scene, uids, null) as suspend CoroutineScope.() -> Map<String, UserBasicInfo>)
}
