package nim

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode

/**
 * State of the NIM client start: the client's current status.
 */
object NimStarter {
    @JvmStatic
    val initResult: StatusCode?
        get() = NIMClient.getStatus()
}
