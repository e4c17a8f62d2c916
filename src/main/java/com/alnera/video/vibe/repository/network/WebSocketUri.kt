/*
 * Describes a WebSocket connection target as a ConnectionUri of host, path and an SSL flag that
 * selects the scheme. Two instances are equal only when all three match, and the same three values
 * round-trip through a Parcel in host, path, flag order.
 */
package com.alnera.video.vibe.repository.network

import android.os.Parcel
import android.os.Parcelable
import app.text.AppHelper

/**
 * WebSocket连接URI.
 */
class WebSocketUri(
    /**
     * 主机地址.
     */
    private val host: String,

    /**
     * 路径.
     */
    private val path: String,

    /**
     * 是否使用SSL.
     */
    val enableSsl: Boolean
) : ConnectionUri() {
    override fun getPath(): String {
        return path
    }

    override fun getScheme(): String {
        // enableSsl picks which of the two literals is decoded; host and path play no part in the
        // scheme.
        return AppHelper.decode(if (enableSsl) "wss" else "ws")
    }

    override fun getHost(): String {
        return host
    }

    override fun hashCode(): Int {
        // Combines host, path and flag with factor 31, consistent with equals comparing those
        // three fields.
        return (host.hashCode() * 31 + path.hashCode()) * 31 + enableSsl.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A HttpUri with identical fields is still unequal here, since only WebSocketUri passes
        // this check.
        if (other !is WebSocketUri) return false
        if (host != other.host) return false
        if (path != other.path) return false
        if (enableSsl != other.enableSsl) return false
        return true
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The CREATOR below reads in this same order; reordering either side would swap host and path
     * on the way back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(path)
        parcel.writeInt(if (enableSsl) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebSocketUri> = WebSocketUriCreator()

        class WebSocketUriCreator : Parcelable.Creator<WebSocketUri> {
            override fun createFromParcel(parcel: Parcel): WebSocketUri {
                // Nonzero int restores enableSsl as true; a null string in the parcel makes the !!
                // throw.
                return WebSocketUri(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<WebSocketUri?> {
                return arrayOfNulls(size)
            }
        }
    }
}
