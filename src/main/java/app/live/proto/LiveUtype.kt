package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum for a live user's type; the values are the ones LiveUserTypeAdapter maps (0 anchor,
 * 1 user).
 */
enum class LiveUtype(
    override val value: Int,
) : WireEnum {
    LIVE_UTYPE_ANCHOR(0),
    LIVE_UTYPE_USER(1),
    ;

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<LiveUtype> = LiveUserTypeAdapter(
            LiveUtype::class,
            Syntax.PROTO_3,
            LIVE_UTYPE_ANCHOR
        ) as ProtoAdapter<LiveUtype>

        @JvmStatic
        fun fromValue(value: Int): LiveUtype? = entries.firstOrNull { it.value == value }
    }
}
