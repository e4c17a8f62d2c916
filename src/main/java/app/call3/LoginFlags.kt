package app.call3

import android.text.TextUtils
import app.api4.DeviceInfo2
import app.audio2.Logger
import app.chat.holder.CustomViewHolderFactory as CustomViewMatcher
import app.locator.Services
import app.text.StringDecoder.AppHelper

/**
 * Object that manages login-related flags and configurations.
 * Provides cloud-based feature flags for login state management.
 */
object LoginFlags {

    /**
     * Cloud flag, defaults to true.
     */
    val loadingFlag: Boolean by lazy {
        // Read once, on first access. Later cloud config changes are not seen until the process
        // restarts.
        val config = CustomViewMatcher.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("fun(_di)d_l*ogi+n")
        )
        // Defaults to true when the key is absent.
        config.getBoolean(AppHelper.removeMarkers("is_(loa)din*g"), true)
    }

    /**
     * Cloud flag, defaults to false.
     */
    val noLoginFlag: Boolean by lazy {
        val config = CustomViewMatcher.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("fun(_di)d_l*ogi+n")
        )
        config.getBoolean(AppHelper.removeMarkers("is_(no_)did*_lo+gin"), false)
    }

    /**
     * Cloud flag of the login type config, defaults to true: the login screen asks for the user
     * agreement before any login. When false the screen marks the agreement as accepted itself.
     */
    val agreementRequired: Boolean by lazy {
        CustomViewMatcher.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig")
        ).getBoolean("agreement_required", true)
    }

    /**
     * Cloud flag of the login type config, defaults to false: when true the login screen shows its
     * phone login button.
     */
    val phoneLoginEnabled: Boolean by lazy {
        CustomViewMatcher.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig")
        ).getBoolean("phone_login_enabled", false)
    }

    /**
     * Cache for user ID to avoid repeated retrieval and validation.
     */
    var cachedUserId: String? = AppHelper.removeMarkers("")

    /**
     * Get the current user ID from the account service.
     *
     * Uses the first value when it is longer than two characters and matches the pattern,
     * otherwise falls back to the second value when it is longer than two characters,
     * and to an empty string after that.
     * A non-empty result is cached.
     *
     * @return User ID string, or empty string if not found or invalid
     */
    @JvmStatic
    fun getUserId(): String? {
        // A cached non-empty id skips the account service. A null or empty cache always triggers a
        // fresh lookup.
        if (!TextUtils.isEmpty(cachedUserId)) {
            return cachedUserId
        }

        val accountService = getAccountService()
        var agoraUid: String? = accountService.getChannel()
        var accountId: String? = accountService.getLanguage()
        val emptyUserID = AppHelper.removeMarkers("")
        // The first value wins only when it is longer than two characters and matches the pattern.
        // For example, a three-character first value that fails the match is logged and replaced
        // by the second value.
        val finalUid: String? = when {
            agoraUid != null && agoraUid!!.isNotEmpty() && agoraUid.length > 2 -> {
                val iz2 = Regex(AppHelper.removeMarkers("[^0(-]")).matches(agoraUid!!)
                if (iz2) {
                    agoraUid!!
                } else {
                    Logger.error(
                        AppHelper.removeMarkers("dq-(Did)Hel*per"),
                        AppHelper.removeMarkers("fin(d i)lle*gal+ ga,id:- ") + agoraUid
                    )

                    if (accountId != null && accountId!!.isNotEmpty() && accountId.length > 2) accountId!!
                    else emptyUserID
                }


            }

            accountId != null && accountId!!.isNotEmpty() && accountId.length > 2 -> accountId!!
            else -> emptyUserID
        }

        // Empty results are not cached, so the next call repeats the lookup.
        if (!TextUtils.isEmpty(finalUid)) {
            cachedUserId = finalUid
        }
        return finalUid
    }

    @JvmStatic
    fun getAccountService(): DeviceInfo2 {
        val accountService =
            Services.ResourceHelper.requireService(DeviceInfo2::class.java)
        return accountService
    }
}
