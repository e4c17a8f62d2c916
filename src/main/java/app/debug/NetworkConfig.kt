/*
 * Holds one network client setup as an immutable value, with equality, hashing and a text form all
 * written out by hand. The class has seventeen properties: five come straight from the
 * constructor, paramProvider and frontExtraInterceptors copy constructor arguments, and the other
 * ten have fixed values. equals and hashCode go through the same seventeen properties in the same
 * order, so two instances that compare equal also hash alike. toString writes every property in
 * one fixed sequence, plus two slots that are always written as null.
 */
package app.debug

import androidx.appcompat.app.EW
import app.analytics.BucketConfig
import app.bootstrap2.AppInfoProvider
import app.strings.StringAppender as ListAppender
import app.format.BooleanAppender
import app.hash.HashCombiner
import app.rpc.UserSession as ParamProvider
import app.rpc.RequestHandler
import app.rpc.TransportConfig
import app.strings.StringAppender
import app.text.AppHelper

/**
 * Every property that is not fed by a constructor argument has the same value in every instance,
 * so equality in practice depends only on the six arguments.
 */
class NetworkConfig(
    paramProvider: ParamProvider,
    val enableDebug: Boolean,
    val extraInterceptors: List<RequestHandler>?,
    val publicKeyNo: String,
    val publicKey: String,
    val netReportConfig: BucketConfig,
) {
    val enableVerifySsl: Boolean = true
    /**
     * The property is declared nullable even though the constructor argument is non-null, so an
     * instance built here never holds null; equals and hashCode still treat it as nullable.
     */
    val paramProvider: ParamProvider? = paramProvider
    val dnsResolveConfig: TransportConfig? = null
    val enableBackupDomain: Boolean = true
    val timeoutMs: Long = 30000L
    val persistentConnectTimeout: Long = 0L
    val enableHttp3: Boolean = false
    /**
     * This property holds the same list reference as extraInterceptors, so that one list is
     * compared twice in equals and hashed twice in hashCode.
     */
    val frontExtraInterceptors: List<RequestHandler>? = extraInterceptors
    val midExtraInterceptors: List<RequestHandler>? = null
    val postExtraInterceptors: List<RequestHandler>? = null
    val netCheckConfig: List<RequestHandler>? = null
    val bodySizeLimit: Double = 4.0894464E6

    /**
     * Checks identity first, then each property in turn, and returns false at the first mismatch;
     * any argument that is not a NetworkConfig, including null, returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkConfig) return false
        if (enableVerifySsl != other.enableVerifySsl) return false
        if (paramProvider != other.paramProvider) return false
        if (dnsResolveConfig != other.dnsResolveConfig) return false
        if (enableBackupDomain != other.enableBackupDomain) return false
        if (enableDebug != other.enableDebug) return false
        if (extraInterceptors != other.extraInterceptors) return false
        if (publicKeyNo != other.publicKeyNo) return false
        if (publicKey != other.publicKey) return false
        if (timeoutMs != other.timeoutMs) return false
        if (netReportConfig != other.netReportConfig) return false
        if (persistentConnectTimeout != other.persistentConnectTimeout) return false
        if (enableHttp3 != other.enableHttp3) return false
        if (frontExtraInterceptors != other.frontExtraInterceptors) return false
        if (midExtraInterceptors != other.midExtraInterceptors) return false
        if (postExtraInterceptors != other.postExtraInterceptors) return false
        if (netCheckConfig != other.netCheckConfig) return false
        // The doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0
        // differs from -0.0, which matches the bit-based hash in hashCode.
        return bodySizeLimit.compareTo(other.bodySizeLimit) == 0
    }

    /**
     * Builds the usual multiply-by-31 chain over the same properties equals checks; a null
     * contributes 0 and a boolean contributes 1 or 0.
     */
    override fun hashCode(): Int {
        // 961 = 31 * 31: the always-null crash reporter and thread limit slots hash as 0
        var result = (if (enableVerifySsl) 1 else 0) * 961
        result = (result + (paramProvider?.hashCode() ?: 0)) * 31
        result = (result + (dnsResolveConfig?.hashCode() ?: 0)) * 31
        result = (result + (if (enableBackupDomain) 1 else 0)) * 31
        result = (result + (if (enableDebug) 1 else 0)) * 31
        result = (result + (extraInterceptors?.hashCode() ?: 0)) * 31
        result = HashCombiner.combine(publicKeyNo, result, 31)
        result = HashCombiner.combine(publicKey, result, 31)
        // A Long is folded to an Int by xoring its high and low halves; for timeoutMs = 30000 the
        // high half is 0, so the contribution is 30000 xor 0 = 30000.
        result = (netReportConfig.hashCode() + (result + (timeoutMs xor (timeoutMs ushr 32)).toInt()) * 31) * 31
        // persistentConnectTimeout is 0, so its folded value adds nothing; the trailing multiply
        // by 961 steps over the second always-null slot.
        result = ((result + (persistentConnectTimeout xor (persistentConnectTimeout ushr 32)).toInt()) * 31 +
            (if (enableHttp3) 1 else 0)) * 961
        result = (result + (frontExtraInterceptors?.hashCode() ?: 0)) * 31
        result = (result + (midExtraInterceptors?.hashCode() ?: 0)) * 31
        result = (result + (postExtraInterceptors?.hashCode() ?: 0)) * 31
        // netCheckConfig uses Kotlin's nullable hashCode, which gives 0 for null, the same result
        // as the ?: 0 form on the lines above.
        result = (netCheckConfig.hashCode() + result) * 31
        // toBits gives the IEEE 754 bits with NaN canonicalized, which keeps the hash consistent
        // with the compareTo test in equals; those bits then get the same high-low xor fold as the
        // Longs.
        val bits = bodySizeLimit.toBits()
        return result + (bits xor (bits ushr 32)).toInt()
    }

    /**
     * Labels and values are appended in one fixed sequence, and each helper call takes a label
     * string along with its value, so the calls must keep this sequence for the text to keep its
     * layout.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("App(Net)Con*fig+(en,abl-eVe.rif/ySs0l="))
        builder.append(enableVerifySsl)
        builder.append(AppHelper.removeMarkers(", c(ras)hRe*por+ter,="))
        // This slot and the later one at the thread-limit label have no backing property; equals
        // ignores them, and hashCode accounts for them only through its 961 steps.
        builder.append(null as Any?)
        builder.append(AppHelper.removeMarkers(", p(ara)mPr*ovi+der,="))
        builder.append(paramProvider)
        builder.append(AppHelper.removeMarkers(", d(nsR)eso*lve+Con,fig-="))
        builder.append(dnsResolveConfig)
        builder.append(AppHelper.removeMarkers(", e(nab)leB*ack+upD,oma-in="))
        BooleanAppender.append(builder, enableBackupDomain, ", e(nab)leD*ebu+g=")
        BooleanAppender.append(builder, enableDebug, ", e(xtr)aIn*ter+cep,tor-s=")
        ListAppender.append(builder, extraInterceptors, ", p(ubl)icK*eyN+o=")
        StringAppender.append(builder, publicKeyNo, ", p(ubl)icK*ey=")
        StringAppender.append(builder, publicKey, ", t(ime)out*Ms=")
        EW.zo(builder, timeoutMs, ", n(etR)epo*rtC+onf,ig=")
        builder.append(netReportConfig)
        builder.append(AppHelper.removeMarkers(", p(ers)ist*ent+Con,nec-tTi.meo/ut="))
        EW.zo(builder, persistentConnectTimeout, ", e(nab)leH*TTP+3=")
        builder.append(enableHttp3)
        builder.append(AppHelper.removeMarkers(", t(hre)adL*imi+tCo,nfi-g="))
        builder.append(null as Any?)
        builder.append(AppHelper.removeMarkers(", f(ron)tEx*tra+Int,erc-ept.ors/="))
        ListAppender.append(builder, frontExtraInterceptors, ", m(idE)xtr*aIn+ter,cep-tor.s=")
        ListAppender.append(builder, midExtraInterceptors, ", p(ost)Ext*raI+nte,rce-pto.rs=")
        ListAppender.append(builder, postExtraInterceptors, ", n(etC)hec*kCo+nfi,g=")
        return builder.append(netCheckConfig).append(AppHelper.removeMarkers(", b(ody)Siz*eLi+mit,="))
            .append(bodySizeLimit).append(')').toString()
    }
}
