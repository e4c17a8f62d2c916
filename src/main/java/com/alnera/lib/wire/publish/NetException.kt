/*
 * Exception carrying a network-layer result (netCode, netMessage), a business result (code,
 * bizMessage), toast texts, raw extra bytes and a sequence id. Its message is bizMessage, or
 * netMessage when bizMessage is null. toString, equals and hashCode all cover the same seven
 * fields, so instances with equal fields compare equal and hash alike.
 */
package com.alnera.lib.wire.publish

import app.text.AppHelper
import java.util.Arrays

class NetException(val netCode: Int, private val netMessage: String?/*网络层错误信息*/, val code: Long/*业务号*/, /*业务错误信息*/
                   val bizMessage: String?, private val toast: Map<String, String>?/*直接显示的TOAST信息*/,
                   private val extraData: ByteArray?, private val seqId: Long) : Exception(bizMessage?:netMessage) {
    override fun toString(): String {
        val sb = StringBuilder()
        // extraData is printed element by element via contentToString, or as null when absent.
        sb.append(AppHelper.obfuscate("Net(Exc)ept*ion+(ne,tCo-de=")).append(this.netCode).append(AppHelper.obfuscate(", n(etM)ess*age+=")).append(netMessage).append(AppHelper.obfuscate(", c(ode)="))
            .append(this.code).append(AppHelper.obfuscate(", b(izM)ess*age+=")).append(bizMessage).append(AppHelper.obfuscate(", t(oas)t=")).append(this.toast).append(AppHelper.obfuscate(", e(xtr)aDa*ta=")).append(extraData?.contentToString()
            ).append(AppHelper.obfuscate(", s(eqI)d=")).append(this.seqId)
            .append(')')
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals a plain NetException.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as NetException?

        if (this.netCode != that!!.netCode) return false
        // Null-aware comparison: two null messages match, and null against non-null does not.
        if (if (this.netMessage != null) this.netMessage != that.netMessage else that.netMessage != null) return false
        if (this.code != that.code) return false
        if (if (this.bizMessage != null) this.bizMessage != that.bizMessage else that.bizMessage != null) return false
        // toast uses Map equality; extraData is compared by content with Arrays.equals, which also
        // treats two nulls as equal.
        return if (this.toast != that.toast) false else if (this.seqId != that.seqId) false else Arrays.equals(this.extraData, that.extraData)

    }

    override fun hashCode(): Int {
        var result = this.netCode
        result = 31 * result + (netMessage?.hashCode() ?: 0)
        // Folds the 64-bit code into 32 bits by xoring its high half into its low half.
        result = 31 * result + (this.code xor (this.code ushr 32)).toInt()
        result = 31 * result + (this.bizMessage?.hashCode() ?: 0)
        result = 31 * result + (this.toast?.hashCode() ?: 0)
        result = 31 * result + if (this.extraData != null) Arrays.hashCode(this.extraData) else 0
        // seqId is cut to its low 32 bits, so ids differing only in the high half hash alike;
        // equals still tells them apart.
        result = 31 * result + this.seqId.toInt()
        return result
    }
}
