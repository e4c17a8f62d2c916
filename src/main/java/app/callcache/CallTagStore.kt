package app.callcache

import okhttp3.Call
import java.util.WeakHashMap

internal object CallTagStore {

    data class CallTag(val originalHost: String, val pattern: String, val mapName: String) {
    }

    /** Guards [callTags]; CallMetricsListener reads a call's tag under it. */
    @JvmField
    val lock = Any()

    // Weak keys, so a stored tag does not keep its call alive.
    @JvmField
    val callTags: WeakHashMap<Call, CallTag> = WeakHashMap<Call, CallTag>()

}
