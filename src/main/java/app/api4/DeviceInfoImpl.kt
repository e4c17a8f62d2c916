package app.api4

import android.os.Build
import app.device4.StartupConfig
import app.support.AppInfo
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.DatingApplication
import com.netease.nim.uikit.BuildConfig

/**
 * The [DeviceInfo2] service: each value is read where the app keeps it. The device id is the one
 * the activation stored (ActivationDataStore.updateEntity), the session id the process's one
 * ([AppInfo.getSessionId]), the token, uid, country and language the signed-in user's
 * ([UserManager]), the version, channel and app name this build's flavor constants.
 */
class DeviceInfoImpl : DeviceInfo2 {
    override fun getDeviceId(): String =
        StartupConfig.INSTANCE.getString(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), "") ?: ""

    override fun getDeviceModel(): String = Build.MODEL ?: ""

    override fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    override fun getAppVersion(): String = BuildConfig.REAL_VERSION_NAME

    override fun getVersionCode(): Long = AppInfo.getVersionCode(DatingApplication.instance)

    override fun getSessionId(): String = AppInfo.getSessionId()

    override fun getAccessToken(): String = UserManager.getAccessToken()

    override fun getUserId(): String = UserManager.getUid()

    /** The account is the signed-in user; the app keeps one uid for both. */
    override fun getAccountUid(): String = UserManager.getUid()

    /** The store the build is published to (the flavor's publish type). */
    override fun getChannel(): String = BuildConfig.FLAVOR_PUBLISH_TYPE

    override fun getCountry(): String = UserManager.getCountry()

    override fun getLanguage(): String = UserManager.getLanguage()

    /** The flavor's app type (UserManager tells the anchor app by it). */
    override fun getAppName(): String = BuildConfig.FLAVOR_APP_TYPE

    override fun isDebug(): Boolean = app.filter.BuildConfig.DEBUG
}
