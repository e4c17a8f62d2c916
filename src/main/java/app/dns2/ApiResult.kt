/*
 * Packages the outcome of one remote request as an event with a fixed name and a map of four
 * string params. The params are the four constructor values, each keyed by a literal passed
 * through removeMarkers. Equality, hashing and toString all use exactly those four fields in
 * constructor order, so two results with the same values are interchangeable.
 */
package app.dns2

import logging2.EventDescriptor
import app.text.removeMarkers

internal class ApiResult(
    private val objectValue: String,
    private val result: String,
    private val errorCode: String,
    private val errorMessage: String,
) :
    EventDescriptor() {
    /**
     * Computed once per instance at construction, not on each name() call.
     */
    private val endpoint = "fl_(dns)_re*mot+e_i,p_l-ist._re/que0st_1res2ult".removeMarkers()
    override fun name() = endpoint
    override fun params() = mapOf(
            "obj(ect".removeMarkers() to objectValue,
            "res(ult".removeMarkers() to result,
            "err(or_)cod*e".removeMarkers() to errorCode,
            "err(or_)mes*sag+e".removeMarkers() to errorMessage
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ApiResult) return false

        if (objectValue != other.objectValue) return false
        if (result != other.result) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields equals compares. With field hashes a,
     * b, c and d, the result is ((a*31+b)*31+c)*31+d, and it wraps on Int overflow.
     */
    override fun hashCode(): Int {
        var result1 = objectValue.hashCode()
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + errorCode.hashCode()
        result1 = 31 * result1 + errorMessage.hashCode()
        return result1
    }

    /**
     * Joins the four fields in constructor order behind text labels and ends with a closing
     * parenthesis.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("IpL(ist)Req*Res+ult,(do-mai.ns=".removeMarkers())
            append(objectValue)
            append(", h(ttp)Cod*e=")
            append(result)
            append(", e(rro)rCo*de=")
            append(errorCode)
            append(", e(rro)rMs*g=")
            append(errorMessage)
            append(')')
        }.toString()
    }
}
