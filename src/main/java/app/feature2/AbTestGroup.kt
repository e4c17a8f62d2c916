package app.feature2

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * A/B test group a user is in (wire enum; numbers as in AbTestGroupAdapter).
 */
enum class AbTestGroup(override val value: Int) : WireEnum {
    AB_TEST_GROUP_NONE(0),
    AB_TEST_GROUP_TEST(1),
    AB_TEST_GROUP_CONTROL(2);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<AbTestGroup> =
            AbTestGroupAdapter(WireAdapterBase(AbTestGroup::class), Syntax.PROTO_3, AB_TEST_GROUP_NONE) as ProtoAdapter<AbTestGroup>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): AbTestGroup? = entries.firstOrNull { it.value == value }
    }
}
