/*
 * Holds a proto3 message with a signed 64-bit amount and a list of 64-bit anchor values, and
 * converts it to and from protobuf bytes through the ADAPTER in its companion. The constructor
 * stores the list as a read-only copy. equals, hashCode and toString use the two fields plus any
 * unknown field bytes kept from decoding. ADAPTER's size, encode and decode methods must agree
 * with each other: each skips the amount when it is zero and handles the list as packed values at
 * tag 4. There is no builder, so new values come from the constructor or copy.
 */
package api.user

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * The defaults are zero, an empty list and no unknown bytes, which is also what decode produces
 * for empty input.
 */
class AmountInfo(
    not_allow_anchor: List<Long> = emptyList(),
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "availableAmount",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    val available_amount: Long = 0L,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<AmountInfo, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "notAllowAnchor",
        schemaIndex = 1,
        label = WireField.Label.PACKED
    )
    /**
     * A read-only copy means that a list the caller changes later cannot alter the message or its
     * cached hash.
     */
    val not_allow_anchor: List<Long> = immutableCopyOf(StringDecoder.decode("not(_al)low*_an+cho,r"), not_allow_anchor)

    /**
     * Builders are not supported and any call throws, so callers build instances with the
     * constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Keeps both field values and swaps only the unknown bytes; redact relies on this to drop
     * them.
     */
    fun copy(unknownFields: ByteString): AmountInfo = AmountInfo(not_allow_anchor, available_amount, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AmountInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (available_amount != other.available_amount) return false
        if (not_allow_anchor != other.not_allow_anchor) return false
        return true
    }

    /**
     * The hash is cached in the base class field, where 0 means not yet computed, so a message
     * whose hash really is 0 recomputes it on every call. With unknown-bytes hash u, amount hash a
     * and list hash n, the result is (u*37 + a)*37 + n.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + available_amount.hashCode()
            result = result * 37 + not_allow_anchor.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The amount is always shown, even when it is 0, while the list is shown only when it has
        // entries.
        result += StringDecoder.decode("ava(ila)ble*_am+oun,t=") + available_amount
        if (not_allow_anchor.isNotEmpty()) result += StringDecoder.decode("not(_al)low*_an+cho,r=") + not_allow_anchor
        return result.joinToString(
            prefix = StringDecoder.decode("Say(HiI)nfo*{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AmountInfo> = object : ProtoAdapter<AmountInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            AmountInfo::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Say2HiI3nfo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/us)er.*pro+to")
        ) {
            override fun encodedSize(info: AmountInfo): Int {
                var result = info.unknownFields.size
                // Zero is the proto3 default and is left off the wire, so the size method and both
                // encoders must skip it the same way, or the reported size would not match the
                // bytes written.
                if (info.available_amount != 0L) result += ProtoAdapter.INT64.encodedSizeWithTag(1, info.available_amount)
                result += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(4, info.not_allow_anchor)
                return result
            }

            override fun encode(writer: ProtoWriter, info: AmountInfo) {
                if (info.available_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, info.available_amount)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 4, info.not_allow_anchor)
                writer.writeBytes(info.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the calls run opposite to the
            // forward encoder to give the same layout: amount, then list, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, info: AmountInfo) {
                writer.writeBytes(info.unknownFields)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 4, info.not_allow_anchor)
                if (info.available_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, info.available_amount)
            }

            override fun decode(reader: ProtoReader): AmountInfo {
                var availableAmount: Long = 0L
                var notAllowAnchor: MutableList<Long>? = null
                // forEachTag returns the bytes of every field passed to readUnknownField, and the
                // message keeps them so that re-encoding does not lose them.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last value wins.
                        1 -> availableAmount = ProtoAdapter.INT64.decode(reader)
                        // Tag 4 is visited once per element, whether the values came packed or as
                        // separate fields, so each visit appends exactly one value.
                        4 -> {
                            // The list is created on the first element only, and decode
                            // substitutes an empty list if tag 4 never appears. For example, a
                            // 10-byte packed run gives a capacity of 10, even though it may hold
                            // as few as one value.
                            if (notAllowAnchor == null) {
                                // Each packed INT64 takes at least one byte, so this bounds the element count.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                notAllowAnchor = ArrayList(initialCapacity)
                            }
                            notAllowAnchor!!.add(ProtoAdapter.INT64.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AmountInfo(
                    available_amount = availableAmount,
                    not_allow_anchor = notAllowAnchor ?: emptyList(),
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the amount and the list and drops only the unknown fields.
            override fun redact(info: AmountInfo): AmountInfo = info.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        private const val serialVersionUID: Long = 0L
    }
}
