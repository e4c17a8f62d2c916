package app.net3

import app.text.AppHelper

/**
 * A service call's answer: the decoded Wire message body, the response headers, the server time and
 * the request's sequence id. T is any message type; it is not bounded by Message<*, *> because the
 * Kotlin Wire messages (Message<X, Nothing>) carry no generic signature for Java, and the Java
 * service interfaces (Flow<ApiResponse<X>>) could not name them under that bound.
 */
data class ApiResponse<T : Any>(
    @JvmField val body: T?,
    @JvmField val headers: Map<String, String>?,
    val timestamp: Long,
    @JvmField val sequenceId: Long
) {
    /**
     * Null body or headers print as "null", because StringBuilder.append accepts null objects.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Res(pon)se(*bod+y="))
        builder.append(body)
        builder.append(AppHelper.removeMarkers(", t(oas)t="))
        builder.append(headers)
        builder.append(AppHelper.removeMarkers(", s(erv)erT*ime+="))
        builder.append(timestamp)
        builder.append(AppHelper.removeMarkers(", s(eqI)d="))
        builder.append(sequenceId)
        builder.append(')')
        return builder.toString()
    }
}
