package app.rpc.ad

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Kind of service a notice is about (wire enum; numbers as in ServiceTypeAdapter).
 */
enum class ServiceType(override val value: Int) : WireEnum {
    SERVICE_TYPE_NONE(0),
    SERVICE_TYPE_PRIVATEROOM(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ServiceType> = ServiceTypeAdapter(ServiceType::class, Syntax.PROTO_3, SERVICE_TYPE_NONE)

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): ServiceType? = entries.firstOrNull { it.value == value }
    }
}
