package app.socket

import android.net.ConnectivityManager
import android.net.Network
import android.util.Base64
import app.filter.AppLog
import app.rpc.EncodeType
import app.text.StringDecoder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the payload encoder and a network callback that reacts to network changes.
 */
class ConnectionRegistry {

    /** Guards [connections]; SocketStatusCollector copies the map while holding it. */
    @JvmField
    val mutex = Mutex()

    /** The persistent connections by token, which SocketStatusCollector polls and reconnects. */
    @JvmField
    val connections = LinkedHashMap<String, WebSocketConnection>()

    /**
     * Takes the persistent connection of [key] out of [connections] under [mutex] and returns it;
     * null when there is none (or no key). PollContinuation is its resume step.
     */
    suspend fun poll(key: String?): WebSocketConnection? = mutex.withLock {
        if (key == null) null else connections.remove(key)
    }

    /**
     * PROTOBUF 负载以不换行的 Base64 编码，JSON 负载原样返回。
     */
    val payloadEncoder: (ByteArray, EncodeType) -> ByteArray = { bytes, type ->
        when (type) {
            EncodeType.JSON -> bytes
            // NO_WRAP keeps line terminators out of the output, so every 3 input bytes become 4
            // ASCII bytes on one line.
            EncodeType.PROTOBUF -> Base64.encode(bytes, Base64.NO_WRAP)
        }
    }

    class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

        private var network: Network? = null

        /**
         * 网络可用回调
         *
         * @param network 可用的网络对象
         */
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // A repeated onAvailable for the recorded network only logs, so NetworkChangeHandler
            // runs once per distinct network.
            if (this.network == network) {
                AppLog.info(
                    StringDecoder.decode("Web(Soc)ket*Man+age,r"),
                    StringDecoder.decode("sam(e n)etw*ork+: ") + network + StringDecoder.decode(", o(nAv)ail*abl+e")
                )
                return
            }
            AppLog.info(
                StringDecoder.decode("Web(Soc)ket*Man+age,r"),
                StringDecoder.decode("dif(fer)enc*e n+etw,ork-: ") + network + StringDecoder.decode(", o(nAv)ail*abl+e")
            )
            // Recorded before notifying, so a later call for this same network takes the early
            // return.
            this.network = network
            NetworkChangeHandler.onNetworkChanged()
        }

        /**
         * 网络丢失回调
         *
         * @param network 丢失的网络对象
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            // Only logs; the recorded network is kept, so if that network becomes available again
            // it counts as unchanged.
            AppLog.info(
                StringDecoder.decode("Web(Soc)ket*Man+age,r"),
                StringDecoder.decode("net(wor)k: ") + network + StringDecoder.decode(", o(nLo)st")
            )
        }
    }
}
