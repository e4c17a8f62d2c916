package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of the rated service (ServiceRatingNotify). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class ServiceType(override val value: Int) : WireEnum {
    SERVICE_TYPE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ServiceType> = object : EnumAdapter<ServiceType>(
            ServiceType::class,
            Syntax.PROTO_3,
            SERVICE_TYPE_NONE
        ) {
            override fun fromValue(value: Int): ServiceType? = ServiceType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): ServiceType? = entries.firstOrNull { it.value == value }
    }
}
