/*
 * Holds an error's code, message and cause, any of which may be null, and renders them into one
 * string by appending them to a StringBuilder in that order.
 */
package app.result2

import app.socket.appendTexts
import app.text.removeMarkers

/**
 * @Description 错误信息的数据模型
 */
data class ErrorInfo(val code: String?, val message: String?, val cause: Throwable?) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Err(or()cod*e=".removeMarkers())
        sb.appendTexts(code, ", m(ess)age*=")
        sb.appendTexts(message, ", e(=")
        sb.append(cause).append(")".removeMarkers())
        return sb.toString()
    }
}
