/*
 * Keeps the signed-in user's state in one UserSession and exposes it to Kotlin and Java callers.
 * The stored user JSON becomes a StateFlow. An EventCollector on the session's userInfoStore feeds
 * a callbackFlow, which is conflated, mapped by UserInfoFlow on a single-lane IO dispatcher and
 * started eagerly in the app scope with null as its first value. repurchaseFlow does the same for
 * the purchase flag. saveUserInfo, saveUserData and updateAvatar write JSON back into
 * userInfoStore, so the flow observes every save. Server refreshes use ServiceFactory services and
 * push follow counts to CountListener objects on the main thread, and the trailing members forward
 * to getUid, currentUserInfo, getLevel and similar.
 */
package app.user

import android.text.TextUtils
import app.api3.AccountApi
import app.api3.LoginAccountApi
import app.api3.UserApi
import app.api4.DeviceInfo2
import app.audio2.Logger
import app.call2.UserInfoHolder
import app.coroutines.AppScopes
import app.eventbus.EventBus
import app.json2.JsonUtil
import app.locator.Services
import app.logging.ServiceFactory
import app.net4.EmptyFormBody
import app.prefs.EventCollector
import app.settings.store.UserInfoFlow
import app.settings.store.UserSession
import app.storage.KvStore
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData
import com.alnera.video.vibe.lib_commons.model.Union
import com.alnera.video.vibe.lib_commons.model.UserConfigData
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * 用户管理器
 */
object UserManager {
    /**
     * Single session shared by every read and write below; both flows collect from its stores.
     */
    @JvmField
    val store = UserSession()

    /**
     * Each string the collector reports is passed on with trySend, and awaitClose keeps the
     * producer open for the app scope's lifetime. Collection errors go to the handler, which logs
     * them instead of failing the app scope.
     */
    val userInfoFlow: StateFlow<UserInfo?> = callbackFlow {
        val preference = store.userInfoStore
        EventCollector(collector = { jsonString: String ->
            trySend(jsonString)
        }, preference).collectEvent()
        awaitClose {}
    }.conflate().let {
        // limitedParallelism(1) makes the UserInfoFlow mapping run one value at a time, in arrival
        // order, off the main thread.
        UserInfoFlow(it).flowOn(AppScopes.ioDispatcher.limitedParallelism(1))
    }.stateIn(AppScopes.appScope + CoroutineExceptionHandler { _, e ->
        Logger.e(StringDecoder.decode("Acc(oun)tRe*pos+ito,ry"), "Acc(oun)tRe*pos+ito,ry -cat.ch /exc0ept1ion2 $e")
    }, SharingStarted.Eagerly, null)

    @JvmStatic
    fun isAnchor(): Boolean {
        // Gives false until the flow has produced a user, because its initial value is null.
        return userInfoFlow.value?.isAnchor() ?: false
    }

    @JvmStatic
    fun currentUserInfo(): UserInfo? {
        // Falls back to parsing userInfoStore directly while the flow still holds null, such as
        // before the eager collector's first emission.
        return userInfoFlow.value
            ?: JsonUtil.fromJsonString(UserInfo::class.java, store.userInfoStore.convert(StringDecoder.decode("")))
    }

    // 是否是主播APP
    @JvmStatic
    fun isAnchorRole(): Boolean {
        // Decided by the installed app's name from the device info service, not by the logged-in
        // user; compare isAnchor.
        return Services.requireService(DeviceInfo2::class.java).appName == "anchor"
    }

    fun isFaceRecognitionBeforeCall(): Boolean {
        // Any null along anchorConfig or privateCallConfig yields false; only an explicit true
        // counts.
        return anchorConfig?.privateCallConfig?.enableFaceRecognitionBeforeCall == true
    }

    /**
     * Following count pushed to listeners. It is set from the user's following in
     * updateUserDetail, shifted by updateOnlineCount and clamped at zero on those paths.
     */
    var onlineCount = 0

    /**
     * Receives follow counts from updateUserDetail (both methods) and updateOnlineCount (following
     * only).
     */
    interface CountListener {
        fun onFollowingChanged(count: Int)
        fun onFollowerChanged(count: Int)
    }

    /**
     * Callers add and remove entries themselves; updateUserDetail iterates it on Dispatchers.Main,
     * updateOnlineCount on the caller's thread.
     */
    @JvmField
    val listeners: ArrayList<CountListener> = ArrayList()

    /**
     * Assigned from outside; here only isFaceRecognitionBeforeCall reads it.
     */
    var anchorConfig: AnchorConfigData? = null
    var userConfig: UserConfigData? = null

    /**
     * Same collector pattern as userInfoFlow, without a mapping step and with false before the
     * first emission.
     */
    val repurchaseFlow: StateFlow<Boolean> =
        callbackFlow {
            val preference = store.purchaseKeyStore
            EventCollector({ value: Boolean -> trySend(value) }, preference).collectEvent()
            awaitClose {}
        }.conflate().stateIn(AppScopes.appScope + CoroutineExceptionHandler { _, e ->
            Logger.e(StringDecoder.decode("Acc(oun)tRe*pos+ito,ry"), "Acc(oun)tRe*pos+ito,ry -cat.ch /exc0ept1ion2 $e")
        }, SharingStarted.Eagerly, false)

    @JvmStatic
    fun isRepurchase(): Boolean {
        // Reads the paid preference that saveUserInfo writes alongside purchaseKeyStore,
        // defaulting to false.
        return store.prefs.getBoolean(StringDecoder.decode("key(_is)_pa*id"), false)
    }

    @JvmStatic
    fun getRepurchase(): Boolean {
        // Reads purchaseKeyStore directly; saveUserInfo sets it with the same value as the paid
        // preference.
        return store.purchaseKeyStore.convert(false)
    }

    /**
     * 是否 VIP
     */
    @JvmStatic
    fun isVip(): Boolean {
        // A stored "yes" returns true without touching user info; any other stored string falls
        // through to checkIsVip on the current user, and no user gives false.
        val vip = store.prefs.getString(StringDecoder.decode("key(_is)_vi*p"), StringDecoder.decode("")) == "yes"
        return if (vip) true else {
            currentUserInfo()?.checkIsVip() == true
        }
    }

    @JvmStatic
    fun isPartyAnchor(): Boolean {
        // No current user gives false.
        return currentUserInfo()?.isPartyAnchor() == true
    }

    @JvmStatic
    fun isPartyLeader(): Boolean {
        val userInfo = currentUserInfo()
        // The unionType check smart-casts userInfo to non-null for isLeader, so a null user makes
        // isAgencyLeader false without a crash.
        val isAgencyLeader = userInfo?.unionType == "party_agency" && userInfo.isLeader()
        val anchorRole = userInfo?.anchorRole
        // Logs every input of the decision on each call.
        Logger.e(
            StringDecoder.decode("Acc(oun)tRe*pos+ito,ry"),
            StringDecoder.decode("cha(=") + anchorRole + StringDecoder.decode(" is(Par)tyL*ead+er=") + isAgencyLeader +
                StringDecoder.decode(" un(ion)Typ*e=") + userInfo?.unionType + " is(Lea)der*=" + userInfo?.isLeader() +
                " an(cho)rRo*le=" + userInfo?.anchorRole
        )
        // True for an agency leader, or when the user's anchor role equals the decoded role string.
        return isAgencyLeader || StringDecoder.decode("par(ty_)age*ncy+_le,ade-r") == anchorRole
    }

    /**
     * 保存用户数据
     */
    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo) {
        // An empty uid is only logged; the save carries on and stores it, after which isLoggedIn
        // reports false.
        if (userInfo.uid.isNullOrEmpty()) {
            Logger.e(StringDecoder.decode("Acc(oun)tRe*pos+ito,ry"), StringDecoder.decode("uid( is) em*pty+!!!,!!!-!"))
        }
        store.prefs.putString(StringDecoder.decode("uid"), userInfo.uid)
        // A null token, isVip or gender is replaced by a decoded default so each preference still
        // receives a string.
        store.prefs.putString(StringDecoder.decode("tok(en"), userInfo.token ?: StringDecoder.decode(""))
        store.prefs.putInt(userInfo.isInfoComplete, StringDecoder.decode("use(r_i)s_c*omp+let,e_i-nfo"))

        // Writing userInfoStore is what makes userInfoFlow emit the new user.
        val jsonString = JsonUtil.toJson2(userInfo)
        store.userInfoStore.set(jsonString)

        // True only when runOutOnce is exactly "0"; null or any other value stores false.
        store.prefs.putBoolean(StringDecoder.decode("key(_ha)s_f*irs+t_p,ay"), userInfo.runOutOnce == "0")
        // The same isRepurchase value goes to purchaseKeyStore, which feeds repurchaseFlow, and to
        // the paid preference read by isRepurchase.
        store.purchaseKeyStore.set(userInfo.isRepurchase())
        store.prefs.putBoolean(StringDecoder.decode("key(_is)_pa*id"), userInfo.isRepurchase())
        store.prefs.putString(StringDecoder.decode("key(_is)_vi*p"), userInfo.isVip ?: StringDecoder.decode(""))
        store.prefs.putString(StringDecoder.decode("gen(der"), userInfo.gender ?: StringDecoder.decode(""))
        // A null or empty mid leaves any previously stored mid in place.
        userInfo.mid?.let {
            if (it.isNotEmpty()) {
                store.prefs.putString(StringDecoder.decode("key(_us)er_*mid"), it)
            }
        }
    }

    @JvmStatic
    fun setNeedCompleteProfile(flag: Boolean) {
        store.prefs.putBoolean(StringDecoder.decode("key(_ne)ed_*com+ple,te_-use.r_p/rof0ile"), flag)
    }

    @JvmStatic
    fun updateAvatar(url: String) {
        // Without a current user nothing is changed.
        val userInfo = currentUserInfo() ?: return

        // For anchors the url goes to avatarAuditUrl with a decoded audit status, leaving
        // avatarUrl as it was; other users get avatarUrl replaced directly.
        if (userInfo.isAnchor()) {
            userInfo.avatarAuditStatus = StringDecoder.decode("0")
            userInfo.avatarAuditUrl = url
        } else {
            userInfo.avatarUrl = url
        }
        // Only the JSON store is rewritten, so userInfoFlow emits but the separate preferences
        // stay untouched.
        val json = JsonUtil.toJson2(userInfo)
        store.userInfoStore.set(json)
    }

    /**
     * Returns null when the request fails or the response has no user. The user is still returned
     * if the extra token request fails or an exception comes after parsing.
     */
    suspend fun updateUserDetail(type: String = StringDecoder.decode("")): UserInfo? {
        var userInfo: UserInfo? = null
        try {
            val resp = ServiceFactory.getService(LoginAccountApi::class.java, true, true).getAccountDetail(type)
            if (resp.isSuccess) {
                userInfo = resp.data.userInfo
                if (userInfo != null) {
                    val token = userInfo.yXToken
                    // A second request runs only for a null or empty yXToken; if it fails, the
                    // user keeps the token it arrived with.
                    if (token == null || token.isEmpty()) {
                        // The detail came without a yxToken, fetch it separately
                        val tokenResp = ServiceFactory.getService(AccountApi::class.java, true, true)
                            .getAccessToken(EmptyFormBody.getEmptyFormBody())
                        if (tokenResp.isSuccess) {
                            userInfo.yXToken = tokenResp.data.yXToken
                        }
                    }
                    // Uses saveUserData, so uid, token and gender preferences are not rewritten
                    // here.
                    saveUserData(userInfo)
                    // Listener callbacks run on the main thread.
                    withContext(Dispatchers.Main) {
                        listeners.forEach {
                            // onlineCount is reassigned inside the loop, so with no listeners it
                            // keeps its old value. Example: following -3 sends 0 to
                            // onFollowingChanged, while follower is passed through unclamped.
                            onlineCount = userInfo.following
                            if (onlineCount < 0) {
                                onlineCount = 0
                            }
                            it.onFollowingChanged(onlineCount)
                            it.onFollowerChanged(userInfo.follower)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so callers learn of failure only through a null
            // result.
            Logger.e(StringDecoder.decode("Acc(oun)tRe*pos+ito,ry"), "upd(ate)Use*rDe+tai,l e-xce.pti/on:0 $e")
        }
        return userInfo
    }

    @JvmStatic
    fun updateOnlineCount(plus: Boolean) {
        // Increments have no upper bound. Decrements stop at zero: from 0, minus gives -1, which
        // is reset to 0. Only onFollowingChanged is notified.
        if (plus) {
            onlineCount++
        } else {
            onlineCount -= 1
            if (onlineCount < 0) {
                onlineCount = 0
            }
        }
        listeners.forEach {
            it.onFollowingChanged(onlineCount)
        }
    }

    /**
     * 是否登录
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        // All three must hold: a non-empty session token, the kicked flag unset or false, and a
        // non-empty stored uid.
        return store.token.isNotEmpty() &&
            !KvStore.getBoolean2(StringDecoder.decode("nim(_lo)gin*_st+ate,_ki-cke.d"), false) &&
            !TextUtils.isEmpty(getUid())
    }

    @JvmStatic
    fun getUid(): String {
        return store.prefs.getString(StringDecoder.decode("uid"), StringDecoder.decode(""))
    }

    @JvmStatic
    fun getUidAsInt(): Int {
        return try {
            // Non-numeric or out-of-range uids yield 0, e.g. "12a", or "3000000000", which
            // overflows Int.
            getUid().toInt()
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getAccessToken(): String {
        // Read from its own preference; saveUserInfo does not write this key.
        return store.prefs.getString(StringDecoder.decode("key(_ac)ces*s_t+oke,n"), StringDecoder.decode(""))
    }

    fun saveUserData(data: UserInfo) {
        // Rewrites the JSON, the VIP string and the coin counts, then notifies EventBus.
        val json = JsonUtil.toJson2(data)
        store.userInfoStore.set(json)

        store.prefs.putString(StringDecoder.decode("key(_is)_vi*p"), data.isVip ?: StringDecoder.decode(""))

        // Coins are rewritten only when they differ from the stored value.
        if (store.prefs.getInt(StringDecoder.decode("use(r_c)oin*s"), 0) != data.coins) {
            store.prefs.putInt(data.coins, StringDecoder.decode("use(r_c)oin*s"))
        }
        // Display coins are compared with the session's displayUserCount rather than read from the
        // preference.
        if (store.displayUserCount != data.displayCoins) {
            store.prefs.putInt(data.displayCoins, StringDecoder.decode("dis(pla)y_u*ser+_co,ins"))
        }
        // Posted after all writes, so subscribers that read the store see the new data.
        EventBus.post(UserInfoHolder(data))
    }

    suspend fun queryUserInfo() {
        try {
            // On success the response's canFreeChat is saved to KvStore. The locally held current
            // user, not the response, is then written back through saveUserInfo.
            val resp = ServiceFactory.getService(UserApi::class.java, true, true).getUserInfo(StringDecoder.decode(""))
            if (resp.isSuccess) {
                currentUserInfo()?.let {
                    resp.data.canFreeChat?.let { canFreeChat ->
                        KvStore.putValue(canFreeChat, StringDecoder.decode("can(_fr)ee_*cha+t"))
                    }
                    saveUserInfo(it)
                }
            }
        } catch (e: Exception) {
            Logger.e(StringDecoder.decode("Acc(oun)tRe*pos+ito,ry"), "que(ryU)ser*Inf+o:$e")
        }
    }

    @JvmStatic
    fun getCountry(): String {
        // A null from KvStore becomes the decoded default, so callers always get a String.
        return KvStore.getString(StringDecoder.decode("cou"), StringDecoder.decode("")) ?: StringDecoder.decode("")
    }

    @JvmStatic
    fun getLanguage(): String {
        return KvStore.getString(StringDecoder.decode("lan"), StringDecoder.decode("")) ?: StringDecoder.decode("")
    }

    @JvmStatic
    fun getLevel(): Int {
        // No current user gives 0.
        return currentUserInfo()?.getLevelV2() ?: 0
    }


    suspend fun getUnion(): Union? {
        return try {
            // Any failed response or exception yields null.
            val resp = ServiceFactory.getService(UserApi::class.java, true, true)
                .getUnion(EmptyFormBody.getEmptyFormBody())
            if (resp.isSuccess) resp.data else null
        } catch (e: Exception) {
            null
        }
    }

    // The same facts under the names other callers read them by.

    @JvmField
    val instance: UserManager = this

    /**
     * The same object as store, under another name.
     */
    @JvmField
    val session: UserSession = store

    /** The stored coin balance and counts, under the name Java callers read. */
    @JvmField
    val wallet: UserSession = store

    /**
     * Returns the object itself for callers that expect a getter.
     */
    @JvmStatic
    fun getInstance(): UserManager = this

    /** The device id, as the device info service reports it. */
    @JvmStatic
    fun getDeviceId(): String = Services.requireService(DeviceInfo2::class.java).deviceId

    /**
     * The explicit JVM getter names keep these properties from clashing with functions of the same
     * signature, e.g. uidAsInt's default getter would be getUidAsInt().
     */
    @JvmStatic
    @get:JvmName("uid")
    val uid: String get() = getUid()

    @get:JvmName("uidAsIntValue")
    val uidAsInt: Int get() = getUidAsInt()

    /** The numeric uid. */
    @get:JvmName("uidNumberValue")
    val uidNumber: Int get() = getUidAsInt()

    @get:JvmName("currentUserIdValue")
    val currentUserId: String get() = getUid()

    /**
     * This group of aliases reads the uid preference again on every call.
     */
    @JvmStatic
    fun currentUid(): String = getUid()

    @JvmStatic
    fun getCurrentUid(): String = getUid()

    @JvmStatic
    fun currentId(): String = getUid()

    @JvmStatic
    fun userId(): String = getUid()

    @JvmStatic
    fun getUserId(): String = getUid()

    @JvmStatic
    fun getUidString(): String = getUid()

    /**
     * A null or empty argument never matches, even when the stored uid is empty.
     */
    @JvmStatic
    fun isCurrentUser(uid: String?): Boolean = !uid.isNullOrEmpty() && uid == getUid()

    /**
     * 0 never matches, so a stored uid that fails to parse (read as 0) cannot match.
     */
    @JvmStatic
    fun isCurrentUser(uid: Int): Boolean = uid != 0 && uid == getUidAsInt()

    /**
     * Like every user alias below, this parses nothing new when the flow holds a value and falls
     * back to the store otherwise.
     */
    @get:JvmName("currentUserInfoValue")
    val currentUserInfo: UserInfo? get() = currentUserInfo()

    @get:JvmName("currentUserValue")
    val currentUser: UserInfo? get() = currentUserInfo()

    @JvmStatic
    fun getCurrentUserInfo(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun getUserInfo(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun currentUser(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun getCurrentUser(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun current(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun getUserProperties(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun getProperties(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun currentProperties(): UserInfo? = currentUserInfo()

    @JvmStatic
    fun currentUserProperties(): UserInfo? = currentUserInfo()

    /** Refreshes the user from the server; see [updateUserDetail]. */
    suspend fun fetchUserInfo(type: String = StringDecoder.decode("")): UserInfo? = updateUserDetail(type)

    /** Refreshes the user from the server; see [updateUserDetail]. */
    suspend fun syncUserInfo(): UserInfo? = updateUserDetail()

    /**
     * Reads purchaseKeyStore on every access.
     */
    @get:JvmName("repurchaseValue")
    val repurchase: Boolean get() = getRepurchase()

    /** Whether the user has paid before, as stored by [saveUserInfo]. */
    @JvmStatic
    fun shouldRestoreRepurchase(): Boolean = isRepurchase()

    /**
     * Based on the current user's data, unlike isAnchorRole, which checks the app name.
     */
    @JvmStatic
    fun isHostUser(): Boolean = isAnchor()

    /** The user belongs to a union (agency). */
    @JvmStatic
    fun isUnionMember(): Boolean = !currentUserInfo()?.unionType.isNullOrEmpty()

    /**
     * 0 when there is no current user.
     */
    @get:JvmName("levelValue")
    val level: Int get() = getLevel()

    @JvmStatic
    fun getUserLevel(): Int = getLevel()

    @JvmStatic
    fun userLevel(): Int = getLevel()

    /**
     * Re-reads the access token preference on every access.
     */
    @get:JvmName("accessTokenValue")
    val accessToken: String get() = getAccessToken()

    /** The stored coin balance. */
    @JvmStatic
    fun getCoinBalance(): Int = store.balance

    /** Whether the user still has to complete the profile, as set by [setNeedCompleteProfile]. */
    @set:JvmName("needCompleteProfileValue")
    @get:JvmName("needCompleteProfileFlag")
    var needCompleteProfile: Boolean
        get() = store.prefs.getBoolean(StringDecoder.decode("key(_ne)ed_*com+ple,te_-use.r_p/rof0ile"), true)
        set(value) = setNeedCompleteProfile(value)
}
