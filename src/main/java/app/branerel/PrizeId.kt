package app.branerel

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the prize of a brane-rel game round (numbers as PrizeIdAdapter maps them).
 */
enum class PrizeId(override val value: Int) : WireEnum {
    PrizeId_None(0),
    PrizeId_HotDog(1),
    PrizeId_Kebabs(2),
    PrizeId_Drumstick(3),
    PrizeId_Steak(4),
    PrizeId_Carrot(5),
    PrizeId_Corn(6),
    PrizeId_Cabbage(7),
    PrizeId_Tomato(8);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrizeId> = PrizeIdAdapter(
            WireAdapterBase(PrizeId::class), Syntax.PROTO_3, PrizeId_None
        ) as ProtoAdapter<PrizeId>

        @JvmStatic
        fun fromValue(value: Int): PrizeId? = entries.firstOrNull { it.value == value }
    }
}
