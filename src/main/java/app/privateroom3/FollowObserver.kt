package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a process's active status (ActiveStatusMessage.active_status). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class FollowObserver(override val value: Int) : WireEnum {
    PROCESS_ACTIVE_STATUS_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FollowObserver> = object : EnumAdapter<FollowObserver>(
            FollowObserver::class,
            Syntax.PROTO_3,
            PROCESS_ACTIVE_STATUS_NONE
        ) {
            override fun fromValue(value: Int): FollowObserver? = FollowObserver.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): FollowObserver? = entries.firstOrNull { it.value == value }
    }
}
