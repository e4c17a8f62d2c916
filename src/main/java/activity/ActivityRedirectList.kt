/*
 * Wraps a repeated list of ActivityItem messages under tag 1, plus the bytes of any fields this
 * code does not recognise. The companion ADAPTER does the serializing: encodedSize and both encode
 * overloads walk the same two values, decode rebuilds an instance through the constructor, and
 * redact strips the unknown bytes. equals, hashCode and toString read those same two values.
 */
package activity

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class ActivityRedirectList(
    items: List<ActivityItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ActivityRedirectList, Nothing>(ADAPTER, unknownFields) {
    /**
     * Because the field is repeated, each element goes out as its own length-delimited record
     * under tag 1, and decoding appends one element per record in wire order.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.activity.ActivityRedirectItem#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    val items: List<ActivityItem> = immutableCopyOf(AppHelper.removeMarkers("ite(ms"), items)

    /**
     * Always throws AssertionError, so instances come from the constructor or from the adapter's
     * decode and redact.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActivityRedirectList) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    /**
     * The hash is computed once and cached in the base class field, where 0 means not computed
     * yet, so a hash that truly comes out as 0 is recomputed on every call. Its value is
     * unknownFields' hash times 37 plus the list's hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so such a message prints only the prefix and postfix.
        if (items.isNotEmpty()) result += "${AppHelper.removeMarkers("ite(ms=")}$items"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Lis(tAc)tiv*ity+Red,ire-ctR.sp{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ActivityRedirectList> = object :
            ProtoAdapter<ActivityRedirectList>(
                FieldEncoding.LENGTH_DELIMITED,
                ActivityRedirectList::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0ivi1ty.2Lis3tAc4tiv5ity6Red7ire8ctR9sp"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/ac)tiv*ity+.pr,oto")
            ) {
            // This has to match encode exactly, since writers use it to size length prefixes.
            // Example: one item with a 3-byte body costs 1 tag byte, 1 length byte and 3 body
            // bytes, 5 in all, plus the size of unknownFields.
            override fun encodedSize(value: ActivityRedirectList): Int {
                var size = value.unknownFields.size
                size += ActivityItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ActivityRedirectList) {
                ActivityItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so writing the unknown bytes first
            // here puts them after the items, giving the same output as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ActivityRedirectList) {
                writer.writeBytes(value.unknownFields)
                ActivityItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            override fun decode(reader: ProtoReader): ActivityRedirectList {
                val items = mutableListOf<ActivityItem>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> items.add(ActivityItem.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ActivityRedirectList(
                    items = items,
                    unknownFields = unknownFields
                )
            }

            override fun redact(value: ActivityRedirectList): ActivityRedirectList =
                ActivityRedirectList(
                    items = value.items.redactElements(ActivityItem.ADAPTER),
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
