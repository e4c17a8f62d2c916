/*
 * Holds the code, messages and cause of a failed Google credential request. It offers field-wise
 * equality and a toString that is used as log text.
 */
package app.login3

import app.socket.MessageLogFilter
import app.text.AppHelper

internal class LoginFailure(
    val code: String,
    val message: String,
    val detail: String,
    val cause: Throwable,
) {
    /**
     * All four fields are compared. Throwable does not override equals, so unless the cause's
     * class does, two failures are equal only when they share the same cause instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginFailure) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (detail != other.detail) return false
        if (cause != other.cause) return false
        return true
    }

    /**
     * The hash uses the same four fields as equals.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + detail.hashCode()
        result = 31 * result + cause.hashCode()
        return result
    }

    /**
     * The labelled fields are joined through MessageLogFilter.appendTexts, then the cause and a
     * closing parenthesis.
     */
    override fun toString(): String {
        return buildString {
            append(AppHelper.removeMarkers("Aut(hEx)cep*tio+n(c,ode-="))
            MessageLogFilter.appendTexts(this, code, ", t(oas)tMe*ssa+ge=")
            MessageLogFilter.appendTexts(this, message, ", r(epo)rtM*ess+age,=")
            MessageLogFilter.appendTexts(this, detail, ", e(xce)pti*on=")
            append(cause)
            append(')')
        }
    }
}
