package app.moment

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: an action on a pick-me round (none, start, restart, end, check before start).
 */
enum class MelraRaAction(override val value: Int) : WireEnum {
    PICK_ME_ACTION_NONE(0),
    PICK_ME_ACTION_START(1),
    PICK_ME_ACTION_RESTART(2),
    PICK_ME_ACTION_END(3),
    PICK_ME_ACTION_BEFORE_START_CHECK(4);

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val ADAPTER: ProtoAdapter<MelraRaAction> =
            MelraRaActionAdapter(WireAdapterBase(MelraRaAction::class), Syntax.PROTO_3, PICK_ME_ACTION_NONE) as ProtoAdapter<MelraRaAction>
    }
}
