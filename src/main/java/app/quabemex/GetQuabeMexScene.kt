package app.quabemex

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Scene a mall-info request is made in (wire enum); NONE is the default and BS
 * the BaiShun game scene (numbers as QuabeMexFetcherImpl maps app.room.RewardRequest's scene).
 */
enum class GetQuabeMexScene(override val value: Int) : WireEnum {
    GET_MALL_INFO_SCENE_NONE(0),
    GET_MALL_INFO_SCENE_BS(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetQuabeMexScene> =
            object : EnumAdapter<GetQuabeMexScene>(GetQuabeMexScene::class, Syntax.PROTO_3, GET_MALL_INFO_SCENE_NONE) {
                override fun fromValue(value: Int): GetQuabeMexScene? = GetQuabeMexScene.fromValue(value)
            }

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): GetQuabeMexScene? = entries.firstOrNull { it.value == value }
    }
}
