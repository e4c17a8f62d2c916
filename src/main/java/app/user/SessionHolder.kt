package app.user

import app.settings.store.UserSession
import com.alnera.video.vibe.lib_commons.model.UserInfo

/** Signed-in session access point: the current user, its uid and token, read from [app.user.UserManager]. */
object SessionHolder {

    /**
     * The session store that holds the token and the user preferences: UserManager's own store, so
     * a write here (VipPayResultHandler's purchase mark) reaches the listeners of its preferences
     * (UserManager.repurchaseFlow).
     */
    @JvmField
    val session: UserSession = app.user.UserManager.store

    /** Token access under the name DeleteContentsTask reads. */
    @JvmField
    val store = TokenStore()

    @JvmStatic
    val instance: SessionHolder get() = this

    @get:JvmName("uidValue")
    val uid: String get() = app.user.UserManager.getUid()

    @JvmStatic
    val userConfig get() = app.user.UserManager.userConfig

    @get:JvmName("currentUserInfoValue")
    val currentUserInfo: UserInfo? get() = app.user.UserManager.currentUserInfo()

    @JvmStatic
    fun currentUserInfo(): UserInfo? = app.user.UserManager.currentUserInfo()

    @JvmStatic
    fun currentUser(): UserInfo? = app.user.UserManager.currentUserInfo()

    @JvmStatic
    fun getUserProperties(): UserInfo? = app.user.UserManager.currentUserInfo()

    @JvmStatic
    fun getUid(): String = app.user.UserManager.getUid()

    @JvmStatic
    fun getUidAsInt(): Int = app.user.UserManager.getUidAsInt()

    @JvmStatic
    fun isAnchor(): Boolean = app.user.UserManager.isAnchor()

    /** The current user hosts (is an anchor). */
    @JvmStatic
    fun isHost(): Boolean = app.user.UserManager.isAnchor()

    @JvmStatic
    fun isCurrentUser(uid: String?): Boolean = uid != null && uid.isNotEmpty() && uid == getUid()

    @JvmStatic
    fun isCurrentUser(uid: Int): Boolean = uid != 0 && uid == getUidAsInt()

    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo) = app.user.UserManager.saveUserInfo(userInfo)

    @JvmStatic
    fun updateAvatar(url: String) = app.user.UserManager.updateAvatar(url)

    /** Starts polling the coin balance so it catches up with a reward or purchase. */
    @JvmStatic
    fun startStatsPolling() = app.user.CoinBalanceManager.CoinTools.startPolling()

    /** Token reads of the session store. */
    class TokenStore {
        fun getAccessToken(): String = app.user.UserManager.getAccessToken()

        /** The session token that content requests send. */
        fun getDatabase(): String = session.token
    }

    /** The signed-in user's facts, under the names the callers read. */
    object UserManager {
        @JvmStatic
        val instance: UserManager get() = this

        @JvmField
        val store = TokenStore()

        @get:JvmName("uidValue")
        val uid: String get() = app.user.UserManager.getUid()

        @JvmStatic
        val isAnchor: Boolean get() = app.user.UserManager.isAnchor()

        @JvmStatic
        fun currentUserInfo(): UserInfo? = app.user.UserManager.currentUserInfo()

        @JvmStatic
        fun getCurrentUserInfo(): UserInfo? = app.user.UserManager.currentUserInfo()

        @JvmStatic
        fun currentUser(): UserInfo? = app.user.UserManager.currentUserInfo()

        @JvmStatic
        fun getUid(): String = app.user.UserManager.getUid()

        @JvmStatic
        fun getUidAsInt(): Int = app.user.UserManager.getUidAsInt()

        @JvmStatic
        fun selfUid(): String = app.user.UserManager.getUid()

        /** The RTC uid of the current user: its numeric uid. */
        @JvmStatic
        fun selfAgoraUid(): Int = app.user.UserManager.getUidAsInt()

        @JvmStatic
        fun getCountryCode(): String = app.user.UserManager.getCountry()

        @JvmStatic
        fun getUserStore(): UserSession = session

        @JvmStatic
        fun isAnchorRole(): Boolean = app.user.UserManager.isAnchorRole()

        @JvmStatic
        fun isPartyLeader(): Boolean = app.user.UserManager.isPartyLeader()

        @JvmStatic
        fun isRepurchase(): Boolean = app.user.UserManager.isRepurchase()
    }

    /** Coin balance helpers of [app.user.CoinBalanceManager]. */
    object CoinBalanceManager {
        @JvmField
        val CoinTools = CoinPolling()

        @JvmStatic
        fun showCoins(coins: Int) = app.user.CoinBalanceManager.CoinTools.showCoins(coins)

        class CoinPolling {
            fun startPolling() = app.user.CoinBalanceManager.CoinTools.startPolling()
        }
    }

    /** Dialog removal of [app.user.DialogRemover]. */
    class DialogRemover private constructor() {
        suspend fun removeDialogs(ids: Array<String>): Any? = app.user.DialogRemover.INSTANCE.removeDialogs(ids)

        companion object {
            @JvmField
            val INSTANCE = DialogRemover()
        }
    }
}
