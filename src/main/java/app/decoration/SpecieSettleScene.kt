package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: where a specie (host income) settlement comes from, a call or a live room.
 */
enum class SpecieSettleScene(override val value: Int) : WireEnum {
    SPECIE_SETTLE_SCENE_NONE(0),
    SPECIE_SETTLE_SCENE_CALL_PRIVATE_CALL(1),
    SPECIE_SETTLE_SCENE_CALL_FREE_CALL(2),
    SPECIE_SETTLE_SCENE_CALL_PRIVATE_ROOM(3),
    SPECIE_SETTLE_SCENE_ROOM_CHAT_LIVE(4),
    SPECIE_SETTLE_SCENE_ROOM_COMM_LIVE(5),
    SPECIE_SETTLE_SCENE_ROOM_GAME_LIVE(6);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SpecieSettleScene> = object : EnumAdapter<SpecieSettleScene>(
            SpecieSettleScene::class, Syntax.PROTO_3, SPECIE_SETTLE_SCENE_NONE
        ) {
            override fun fromValue(value: Int): SpecieSettleScene? = SpecieSettleScene.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SpecieSettleScene? = entries.firstOrNull { it.value == value }
    }
}
