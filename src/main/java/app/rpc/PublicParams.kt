/*
 * Common parameters sent with a request, plus an encoder function that turns the parameters and an
 * EncodeType into bytes. Equality and hashing are the data class defaults and include the encoder.
 * Instances built with distinct encoder objects therefore differ, unless those objects define
 * their own equality.
 */
package app.rpc

import app.text.AppHelper
import com.alnera.lib.scommon.Gender

data class PublicParams(
    val appId: String,
    val osVersion: Long,
    val deviceId: String?,
    val osType: String,
    val componentVersion: String,
    val azId: String?,
    val serviceGray: Gender,
    val instanceId: String,
    val exCommon: String,
    val token: String,
    val appSessionId: String,
    val biUrl: String,
    val bodyEncryptKey: String,
    val encoder: (PublicParams, EncodeType) -> ByteArray
) {
    /**
     * Prints every field, including token and bodyEncryptKey, in plain text; nullable ids print as
     * "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Pub(lic)Par*ams+(ve,rsi-onN.ame/="))
        builder.append(appId).append(", v(ers)ion*Cod+e=")
        builder.append(osVersion).append(", d(id=")
        builder.append(deviceId).append(", l(an=")
        builder.append(osType).append(", c(oun)try*Cod+e=")
        builder.append(componentVersion).append(", p(ack)age*Nam+e=")
        builder.append(azId).append(", g(end)er=")
        builder.append(serviceGray)
        builder.append(AppHelper.removeMarkers(", r(el="))
        builder.append(instanceId).append(", c(ha=")
        builder.append(exCommon).append(", s(ubC)ha=")
        builder.append(token).append(", b(iz=")
        builder.append(appSessionId).append(", b(izV)er=")
        builder.append(biUrl).append(", s(ubA)nm=")
        builder.append(bodyEncryptKey).append(", e(nco)der*=")
        // The encoder is printed through its own toString.
        return builder.append(encoder).append(')').toString()
    }
}
