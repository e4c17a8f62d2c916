package api.user

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Platform a user id belongs to (wire enum; numbers as in PlatformTypeAdapter).
 */
enum class PlatformType(override val value: Int) : WireEnum {
    PlatformType_Unknown(0),
    PlatformType_EarnOnline(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<PlatformType> =
            PlatformTypeAdapter(WireAdapterBase(PlatformType::class), Syntax.PROTO_3, PlatformType_Unknown) as ProtoAdapter<PlatformType>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): PlatformType? = entries.firstOrNull { it.value == value }
    }
}
