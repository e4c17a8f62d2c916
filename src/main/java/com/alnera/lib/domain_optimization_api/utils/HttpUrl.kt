package com.alnera.lib.domain_optimization_api.utils

import java.net.URI

/**
 * A URL split into the parts that domain switching rewrites: scheme, host and port, with the
 * path segments and query kept so [toString] gives the URL back.
 */
data class HttpUrl(
    @JvmField val scheme: String,
    @JvmField val pathSegments: List<String>,
    /** The explicit port, or -1 when the URL has none. */
    @JvmField val port: Int,
    @JvmField val host: String,
    @JvmField val query: String?,
) {
    /** scheme://host[:port], the part that identifies the server. */
    fun origin(): String = if (port == -1) "$scheme://$host" else "$scheme://$host:$port"

    override fun toString(): String {
        val builder = StringBuilder(origin())
        if (pathSegments.isNotEmpty()) {
            builder.append('/').append(pathSegments.joinToString("/"))
        }
        if (query != null) {
            builder.append('?').append(query)
        }
        return builder.toString()
    }

    /** Parsing that throws on a string that is not an absolute URL. */
    object Parser {
        @JvmStatic
        fun parse(url: String?): HttpUrl =
            url?.parseHttpUrl() ?: throw IllegalArgumentException("Not an absolute URL: $url")
    }

    companion object {
        /** This string as an HttpUrl, or null when it is not an absolute URL with a host. */
        fun String.parseHttpUrl(): HttpUrl? {
            val uri = try {
                URI(this)
            } catch (e: Exception) {
                return null
            }
            val scheme = uri.scheme ?: return null
            val host = uri.host ?: return null
            val path = uri.rawPath ?: ""
            val segments = if (path.isEmpty()) emptyList() else path.removePrefix("/").split("/")
            return HttpUrl(scheme, segments, uri.port, host, uri.rawQuery)
        }
    }
}
