/*
 * Gathers app, device and locale values into PublicParams for outgoing requests and turns those
 * params into wire bytes. createRequestInfo reads the optional paramProvider, falls back to
 * AppInfo, LocaleUtils, SessionHelper and the DeviceInfo2 service, and attaches RequestSerializer
 * as the params' encoder. That serializer calls toPubPara on every use, so the bytes reflect the
 * PublicParams fields at encoding time, and it writes them as protobuf or as Gson JSON.
 */
package app.filter

import analytics.SessionHelper
import android.content.Context
import android.os.Build
import android.util.Base64
import app.api4.DeviceInfo2
import app.debug.NetworkConfig
import app.device5.AppInfo
import app.device5.LocaleUtils
import app.gson.GsonHolder
import app.locator.ResourceHelper
import app.rpc.EncodeType
import app.rpc.PublicParams
import app.text.AppHelper
import com.alnera.lib.scommon.Gender
import com.alnera.lib.scommon.OSType
import com.alnera.lib.scommon.PubPara

/** Builds public request params and provides default serialization. */
object RequestBuilder {

    /** Builds [PublicParams] from [NetworkConfig.paramProvider] and device/app info. */
    fun createRequestInfo(context: Context, config: NetworkConfig): PublicParams {
        // paramProvider may be null; every provider read then takes its fallback, and the flush,
        // refresh, reset, close and pause calls are skipped. Those calls sit between particular
        // reads, so keep each getter on the same side of them when reordering.
        val appInfo = config.paramProvider
        val region = appInfo?.getKey()
        val gender = appInfo?.getGender() ?: Gender.GENDER_NONE
        appInfo?.flush()
        val versionName = AppInfo.getVersionName(context)
        appInfo?.refresh()
        val versionCode = AppInfo.getVersionCode(context)
        appInfo?.reset()
        val deviceModel = ResourceHelper.requireService(DeviceInfo2::class.java).getDeviceModel()
        // A null or blank provider key falls back to the current locale's tag; whichever source is
        // chosen then goes through normalizeKey.
        val language = normalizeKey(
            if (region == null || region.isBlank()) LocaleUtils.getLocaleTag(LocaleUtils.getCurrentLocale()) else region
        )
        // Precedence is provider name, then the session country code, then the device id only when
        // that code is empty; whichever value wins is uppercased.
        val country =
            (appInfo?.getName() ?: SessionHelper.getCountryCode(context).ifEmpty {
                ResourceHelper.requireService(DeviceInfo2::class.java).getDeviceId()
            }).uppercase()
        appInfo?.close()
        val packageName = context.packageName
        val channel = appInfo?.getRegion() ?: AppHelper.removeMarkers("")
        val subChannel = appInfo?.getSignature() ?: AppHelper.removeMarkers("")
        val bizId = appInfo?.getUpstream() ?: AppHelper.removeMarkers("")
        val subAppName = appInfo?.getExtra() ?: AppHelper.removeMarkers("")
        val encoder = appInfo?.getSecret() ?: AppHelper.removeMarkers("")
        appInfo?.pause()
        return PublicParams(
            versionName, versionCode,
            deviceModel, language, country, packageName, gender,
            channel, subChannel, bizId, subAppName, encoder, AppHelper.removeMarkers(""),
            encoder = RequestSerializer
        )
    }

    /** Copies relevant fields of [ew] into a new [PubPara] for binary serialization. */
    fun toPubPara(ew: PublicParams): PubPara = PubPara(
        ew.appId,
        ew.osVersion,
        ew.deviceId ?: AppHelper.removeMarkers(""),
        OSType.OS_TYPE_ANDROID,
        AppHelper.removeMarkers(""),
        Build.VERSION.SDK_INT.toString(),
        ew.osType,
        ew.azId ?: AppHelper.removeMarkers(""),
        ew.componentVersion,
        ew.serviceGray,
        ew.instanceId,
        ew.exCommon,
        ew.token,
        ew.biUrl,
        ew.bodyEncryptKey,
        Base64.encodeToString(ew.appSessionId.toByteArray(), Base64.NO_WRAP)
    )

    /**
     * Passed as the encoder of each PublicParams built above; it builds a new PubPara on every
     * call rather than caching one.
     */
    internal object RequestSerializer : (PublicParams, EncodeType) -> ByteArray {
        override fun invoke(ew: PublicParams, n: EncodeType): ByteArray =
            when (n) {
                // Protobuf bytes come from PubPara's own encode, and JSON is the Gson text
                // converted with Kotlin's default UTF-8 toByteArray.
                EncodeType.PROTOBUF -> toPubPara(ew).encode()
                EncodeType.JSON -> GsonHolder.gson.getAdapter(PubPara::class.java).toJson(toPubPara(ew)).toByteArray()
            }
    }

    /** Normalizes a locale key: the part before the first '_' is lowercased, the rest uppercased. */
    fun normalizeKey(s: String): String =
        s.indexOf(AppHelper.removeMarkers("_")).let { idx ->
            if (idx == -1) s.lowercase() else "${normalizeKey(s.substring(0, idx))}_${s.substring(idx + 1).uppercase()}"
        }
}
