package app.im.data

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a copywriter text's point (TopCopywriter.point). Only the default is named; a value
 * the app does not know is kept among the message's unknown fields when decoded.
 */
enum class TopCopywriterPoint(override val value: Int) : WireEnum {
    TOP_COPYWRITER_POINT_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TopCopywriterPoint> = object : EnumAdapter<TopCopywriterPoint>(
            TopCopywriterPoint::class,
            Syntax.PROTO_3,
            TOP_COPYWRITER_POINT_NONE
        ) {
            override fun fromValue(value: Int): TopCopywriterPoint? = TopCopywriterPoint.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): TopCopywriterPoint? = entries.firstOrNull { it.value == value }
    }
}
