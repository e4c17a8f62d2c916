package app.user

import app.api3.UserApi
import app.audio2.Logger
import app.cache2.AsyncCache
import app.coroutines.AppScopes
import app.logging.ServiceFactory
import app.storage2.UserInfoSync
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.FollowInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

object UserRepository {

    /** The repository itself, as its Java and Kotlin callers name it. */
    @JvmField
    val instance: UserRepository = this

    private const val TAG = "Use(rRe)pos*ito+ry"

    private val scope = AppScopes.ioScope

    // Memory cache
    val userCache = ConcurrentHashMap<String, UserInfo>()

    // Callback listeners
    val listeners = ArrayList<UserInfoCallback>()

    // Network requests, keyed by uid and community id
    val inFlight = AsyncCache<String, UserInfo?>(scope)

    // User DAO
    val db: UserInfoSync by lazy {
        DatingDataBase.DatabaseHolder.getInstance().traderDao
    }

    /**
     * Receives this same map, so both work on one set of entries.
     */
    val repository = UserInfoCache(db, scope, userCache)

    // Public API

    @JvmStatic
    fun getCachedUser(uid: String): UserInfo? = userCache[uid]

    suspend fun loadUserInfo(uid: String): UserInfo? {
        // 1. Memory cache first
        userCache[uid]?.let { return it }

        // 2. Handle placeholder entries
        if (uid in repository.placeholderPhones) {
            // Placeholder uids are answered by repository and never read from the database.
            return repository.getUserInfo(uid) as UserInfo?
        }

        // 3. Database
        val user = try {
            db.fetchByUid(uid)
        } catch (error: Exception) {
            Logger.error(TAG, "get(Cac)heU*ser+ er,ror-: $error")
            null
        }

        // 4. Cache & notify if found
        user?.let {
            userCache[it.uid!!] = it
            notifyListeners(it)
        }
        return user
    }

    /**
     * Goes to the network whenever loadUserInfo returns null.
     */
    suspend fun getUserInfo(uid: String, communityId: String = ""): UserInfo? {
        // 1. Check local cache first
        loadUserInfo(uid)?.let { return it }

        // 2. Fetch from network
        Logger.debug(TAG, "try( ge)t n*etw+ork, us-er $uid")

        // Calls with the same uid and community share one network fetch; uid "42" with no
        // community gives the key "42|".
        val dedupKey = "$uid|$communityId"
        return inFlight.loadCached(suspend {
            fetchFromNetwork(uid, communityId)
        } as (Continuation<UserInfo?>) -> Any?, dedupKey) as UserInfo?
    }

    /**
     * Merges follow info into the stored user and writes it back.
     */
    suspend fun updateFromFollowInfo(followInfo: FollowInfo) {
        // With no stored user, the follow info is merged into an empty UserInfo, which becomes the
        // cached entry.
        val user = loadUserInfo(followInfo.uid!!) ?: UserInfo()
        user.mergeUserInfo(followInfo)

        // Update cache immediately
        userCache[followInfo.uid!!] = user

        // Database write
        try {
            // The cache is already updated, so a failed write leaves memory ahead of the database.
            db.updateAll(arrayOf(user))
        } catch (error: Exception) {
            Logger.error(TAG, "upd(ate)Fro*mFo+llo,wIn-fo .err/or:0 $error")
        }
    }

    /**
     * The memory cache ends up holding the merged copy when one was made, otherwise the passed
     * userInfo, even when the write failed.
     */
    suspend fun saveUserInfo(userInfo: UserInfo) {
        var cached = userInfo
        when {
            // Full records are written as they are; partial ones are merged into the stored copy
            // first when one exists.
            userInfo.isFullInfo() -> {
                try {
                    db.insertOrReplaceAll(arrayOf(userInfo))
                } catch (error: Exception) {
                    Logger.error(TAG, "sav(eUs)erI*nfo+ in,ser-t f.ull/ in0fo 1err2or:3 $error")
                }
            }
            else -> {
                // Merge with existing on disk
                val existing = try {
                    db.fetchByUid(userInfo.uid!!)
                } catch (error: Exception) {
                    Logger.error(TAG, "sav(eUs)erI*nfo+ ge,tUs-er .err/or:0 $error")
                    null
                }

                if (existing != null) {
                    existing.mergeUserInfo(userInfo)
                    cached = existing
                    try {
                        db.insertOrReplaceAll(arrayOf(existing))
                    } catch (error: Exception) {
                        Logger.error(TAG, "sav(eUs)erI*nfo+ up,dat-e u.ser/ in0fo 1err2or:3 $error")
                    }
                } else {
                    try {
                        db.insertOrReplaceAll(arrayOf(userInfo))
                    } catch (error: Exception) {
                        Logger.error(TAG, "sav(eUs)erI*nfo+ in,ser-t n.ew /use0r e1rro2r: $error")
                    }
                }
            }
        }

        // Update cache
        userCache[userInfo.uid!!] = cached
    }

    // Helpers

    suspend fun fetchFromNetwork(
        uid: String,
        communityId: String = "",
        refresh: Boolean = false
    ): UserInfo? {
        var user: UserInfo? = null
        try {
            // Fetch from network
            val apis = ServiceFactory.getService(UserApi::class.java, true, true)
            val response = apis.getUserHome(uid, communityId, refresh, true)

            // On failure the result is null because user has not been assigned yet.
            if (!response.isSuccess()) {
                Logger.error(TAG, "get(Net)Wor*kUs+er ,sta-tus.=${response.status}")
                return user
            }

            // A successful response with no data throws at the assertion below; the catch turns
            // that into a null result.
            user = response.data

            // Save before returning
            saveUserInfo(user!!)

            // Notify listeners
            notifyListeners(user)

            Logger.info(TAG, "get(Net)Wor*kUs+er $uid")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Logger.error(TAG, "get(Net)Wor*kUs+er ,err-or=$error")
        }
        return user
    }

    // A listener that fails is logged, and the later listeners are still called
    private fun notifyListeners(user: UserInfo) {
        for (listener in listeners) {
            try {
                listener.onResult(user)
            } catch (error: Exception) {
                Logger.error("xhs(-lo)g", "dq-(sec)uri*tyF+orE,ach- er.ror/ $error")
            }
        }
    }
}
