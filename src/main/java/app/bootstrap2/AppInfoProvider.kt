/*
 * Answers the UserSession queries from app-wide state. The token and uid come from UserManager.
 * Version, app name and device id come from a DeviceInfo2 service that is looked up once. The
 * locale tag comes from the current resource configuration, and the extra block is serialized to
 * JSON from buildExtraInfo. refresh, close, reset, flush and pause do nothing, so callers need no
 * call order.
 */
package app.bootstrap2

import android.content.ContextWrapper
import android.os.Build
import app.api4.DeviceInfo2
import app.bootstrap.RequestParamsBuilder
import app.audio2.ActivityTracker
import app.audio2.RegionUtils
import app.device5.LocaleUtils
import app.gson.GsonHolder
import app.locale.LocaleListHelper
import app.rpc.UserSession
import app.settings.store.AppSettings
import app.text.AppHelper
import app.user.UserManager
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.scommon.Gender
import com.alnera.video.vibe.DatingApplication
import java.util.LinkedHashMap

internal object AppInfoProvider : UserSession {
    /**
     * The lookup runs on the first read of value, and its result is cached even when it is null;
     * with no service, getUpstream and getSignature return null and getName skips its device id
     * fallback.
     */
    private val serviceHolder = lazy<DeviceInfo2?> { RalraTia.instance.getService(DeviceInfo2::class.java) }

    override fun getUpstream(): String? {
        return serviceHolder.value?.getAppVersion()
    }

    override fun getGender(): Gender? {
        val gender = UserManager.store.preferences().getString(AppHelper.removeMarkers("gen(der"), AppHelper.removeMarkers(""))
        // Only the exact, case-sensitive values M and F map to a gender; lowercase letters, other
        // text or an absent preference all give null.
        return when {
            gender == "M" -> Gender.GENDER_MALE
            gender == "F" -> Gender.GENDER_FEMALE
            else -> null
        }
    }

    override fun refresh() {}
    override fun close() {}
    override fun reset() {}

    override fun getToken(): String {
        return UserManager.getAccessToken()
    }

    override fun getUid(): String {
        return UserManager.getUid()
    }

    override fun getKey(): String {
        val instance = DatingApplication.instance
        // From API 24 the configuration holds a locale list and its first entry is used; older
        // versions expose a single locale field.
        val locale = if (Build.VERSION.SDK_INT >= 24) {
            LocaleListHelper.getFirst(instance.getResources().getConfiguration().getLocales())
        } else {
            instance.getResources().getConfiguration().locale
        }
        return LocaleUtils.getLocaleTag(locale)
    }

    override fun flush() {}

    override fun getSecret(): String {
        return AppHelper.removeMarkers("V4.(6.1)-re*lea+se")
    }

    override fun getName(): String? {
        // A non-empty country wins, then the device id; null comes back only when the country is
        // empty and the service or its id is missing.
        val country = UserManager.getCountry()
        if (country.isNotEmpty()) {
            return country
        }

        val service = serviceHolder.value
        if (service != null) {
            val deviceId = service.getDeviceId()
            if (deviceId != null) {
                return deviceId
            }
        }

        return null
    }

    override fun getRegion(): String {
        return AppHelper.removeMarkers("gp")
    }

    override fun pause() {}

    override fun getSignature(): String? {
        return serviceHolder.value?.getAppName()
    }

    override fun getExtra(): String? {
        val extras = buildExtraInfo()
        // An empty map gives null rather than the JSON text of an empty object.
        if (!extras.isEmpty()) {
            return GsonHolder.gson.toJson(extras)
        } else {
            return null
        }
    }

    fun buildExtraInfo(): LinkedHashMap<String?, String?> {
        // LinkedHashMap keeps insertion order, so the JSON fields follow the order of the puts
        // below.
        val ex: LinkedHashMap<String?, String?> = LinkedHashMap<String?, String?>()
        ex.put(AppHelper.removeMarkers("pro(fes)sio*n"), RequestParamsBuilder.ChannelResolver.resolveSource())
        ex.put(AppHelper.removeMarkers("sub(_re)l"), AppHelper.removeMarkers(""))
        val activity = ActivityTracker.foregroundActivity
        // Language is read through the foreground activity when one is tracked, otherwise through
        // the application instance.
        val context: ContextWrapper = if ((activity != null)) activity else DatingApplication.instance
        var language: String? = LocaleUtils.getAppLanguage(context)

        ex.put(AppHelper.removeMarkers("ala(n"), language)
        ex.put(AppHelper.removeMarkers("sla(n"), RegionUtils.getRegionCode())

        // The debug entry is added only while AppSettings.isBiDebug is true; otherwise its key is
        // absent from the JSON.
        if (AppSettings.isBiDebug) {
            ex.put(AppHelper.removeMarkers("deb(ugg)ing"), AppHelper.removeMarkers("1"))
        }

        ex.put(AppHelper.removeMarkers("sub(_an)m"), AppHelper.removeMarkers(""))

        return ex
    }
}
