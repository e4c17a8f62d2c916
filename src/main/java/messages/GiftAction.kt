/*
 * Holds a proto3 message with five scalar fields, a string-to-Int64 map and any unrecognized field
 * bytes, and the companion ADAPTER converts it to and from protobuf wire format. Encoding writes a
 * string field only when it is not "" and giftId only when it is not 0L. Decoding starts each
 * field from its default and overwrites it whenever its tag appears. equals, hashCode and toString
 * all cover the six fields, and equals and hashCode also cover the unknown bytes. Instances cannot
 * be built through a builder: newBuilder throws, so callers use the constructor or copy.
 */
package messages

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * lineGiftIdMap is a plain constructor parameter, not a property, so the caller's map is only read
 * once, when the declared property below is initialized.
 */
class GiftAction(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val action: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "giftId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val giftId: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "giftName",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val giftName: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "giftIcon",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val giftIcon: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "giftGroup",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val giftGroup: String = StringDecoder.decode(""),
    lineGiftIdMap: Map<String, Long> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftAction, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 6,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "lineGiftIdMap",
        schemaIndex = 5
    )
    /**
     * The constructor map goes through Wire's immutableCopyOf, which receives a decoded label as
     * its first argument, so later changes to the caller's map do not reach this message.
     */
    val lineGiftIdMap: Map<String, Long> =
        immutableCopyOf(StringDecoder.decode("lin(e_g)ift*_id+_ma,p"), lineGiftIdMap)

    /**
     * This always throws an AssertionError, so any code that calls newBuilder on this message
     * fails at runtime.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * Unknown field bytes are compared first, so two messages with identical named fields but
     * different unrecognized data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftAction) return false
        if (unknownFields != other.unknownFields) return false
        if (action != other.action) return false
        if (giftId != other.giftId) return false
        if (giftName != other.giftName) return false
        if (giftIcon != other.giftIcon) return false
        if (giftGroup != other.giftGroup) return false
        if (lineGiftIdMap != other.lineGiftIdMap) return false
        return true
    }

    /**
     * The hash is cached in the base Message's hashCode slot, where 0 means "not computed yet". A
     * hash that really is 0 is therefore recomputed on every call. Each field is folded in with
     * the usual multiply-by-37 chain, starting from the unknown bytes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + giftId.hashCode()
            result = result * 37 + giftName.hashCode()
            result = result * 37 + giftIcon.hashCode()
            result = result * 37 + giftGroup.hashCode()
            result = result * 37 + lineGiftIdMap.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * String fields go through sanitize before being joined, and the map is listed only when it is
     * non-empty. The five scalar entries always appear, even at their defaults.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """${StringDecoder.decode("act(ion)=")}${sanitize(action)}"""
        result += """${StringDecoder.decode("gif(t_i)d=")}$giftId"""
        result += """${StringDecoder.decode("gif(t_n)ame*=")}${sanitize(giftName)}"""
        result += """${StringDecoder.decode("gif(t_i)con*=")}${sanitize(giftIcon)}"""
        result += """${StringDecoder.decode("gif(t_g)rou*p=")}${sanitize(giftGroup)}"""
        if (lineGiftIdMap.isNotEmpty()) result += """${StringDecoder.decode("lin(e_g)ift*_id+_ma,p=")}$lineGiftIdMap"""
        return result.joinToString(
            prefix = StringDecoder.decode("Gif(tAc)tio*n{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Keeps every named field and replaces only the unknown bytes; redact depends on this.
     */
    fun copy(unknownFields: ByteString): GiftAction =
        GiftAction(action, giftId, giftName, giftIcon, giftGroup, lineGiftIdMap, unknownFields)

    companion object {
        // Declared as LENGTH_DELIMITED with proto3 syntax and a null identity value, so when this
        // message is nested in another it is written as a length-prefixed field.
        @JvmField
        val ADAPTER: ProtoAdapter<GiftAction> = object : ProtoAdapter<GiftAction>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftAction::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1ift2Act3ion"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/li)ve.*pro+to")
        ) {
            // The map adapter is built on first use and then shared by encodedSize, both encode
            // overloads and decode.
            private val lineGiftIdMapAdapter = lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64)
            }

            // The result must equal the bytes that encode writes, so it uses the same skip tests
            // and adds the unknown bytes' size. For example, giftId = 1 with everything else at
            // its default gives 2: one key byte, (2 << 3) | 0 = 16, plus one varint byte. An empty
            // map adds nothing.
            override fun encodedSize(value: GiftAction): Int {
                var result = value.unknownFields.size
                result += if (value.action != "") ProtoAdapter.STRING.encodedSizeWithTag(1, value.action) else 0
                result += if (value.giftId != 0L) ProtoAdapter.INT64.encodedSizeWithTag(2, value.giftId) else 0
                result += if (value.giftName != "") ProtoAdapter.STRING.encodedSizeWithTag(3, value.giftName) else 0
                result += if (value.giftIcon != "") ProtoAdapter.STRING.encodedSizeWithTag(4, value.giftIcon) else 0
                result += if (value.giftGroup != "") ProtoAdapter.STRING.encodedSizeWithTag(5, value.giftGroup) else 0
                result += lineGiftIdMapAdapter.value.encodedSizeWithTag(6, value.lineGiftIdMap)
                return result
            }

            // Writes tags 1 through 6 in ascending order and then appends the unknown bytes
            // unchanged.
            override fun encode(writer: ProtoWriter, value: GiftAction) {
                if (value.action != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.action)
                if (value.giftId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.giftId)
                if (value.giftName != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.giftName)
                if (value.giftIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.giftIcon)
                if (value.giftGroup != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.giftGroup)
                lineGiftIdMapAdapter.value.encodeWithTag(writer, 6, value.lineGiftIdMap)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the back, so the calls run in reverse:
            // unknown bytes first, tag 1 last. This yields the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: GiftAction) {
                writer.writeBytes(value.unknownFields)
                lineGiftIdMapAdapter.value.encodeWithTag(writer, 6, value.lineGiftIdMap)
                if (value.giftGroup != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.giftGroup)
                if (value.giftIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.giftIcon)
                if (value.giftName != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.giftName)
                if (value.giftId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.giftId)
                if (value.action != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.action)
            }

            // If a scalar tag repeats, the last value read wins.
            override fun decode(reader: ProtoReader): GiftAction {
                var action = StringDecoder.decode("")
                var giftId = 0L
                var giftName = StringDecoder.decode("")
                var giftIcon = StringDecoder.decode("")
                var giftGroup = StringDecoder.decode("")
                val lineGiftIdMap = mutableMapOf<String, Long>()
                // forEachTag reads every tag until the end of the message and returns the bytes
                // kept by readUnknownField for tags outside 1 to 6.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> action = ProtoAdapter.STRING.decode(reader)
                        2 -> giftId = ProtoAdapter.INT64.decode(reader)
                        3 -> giftName = ProtoAdapter.STRING.decode(reader)
                        4 -> giftIcon = ProtoAdapter.STRING.decode(reader)
                        5 -> giftGroup = ProtoAdapter.STRING.decode(reader)
                        // Each tag-6 occurrence carries one map entry, and putAll merges it, so a
                        // later entry with the same key replaces the earlier value.
                        6 -> lineGiftIdMap.putAll(lineGiftIdMapAdapter.value.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftAction(
                    action = action,
                    giftId = giftId,
                    giftName = giftName,
                    giftIcon = giftIcon,
                    giftGroup = giftGroup,
                    lineGiftIdMap = lineGiftIdMap,
                    unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so redaction only clears the unknown bytes and keeps
            // every named field as it is.
            override fun redact(value: GiftAction): GiftAction = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization version of 0L for this class.
        private const val serialVersionUID: Long = 0L
    }
}
