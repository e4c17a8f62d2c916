/*
 * Defines a proto3 message holding two repeated lists, gift entries under tag 1 and decoration
 * entries under tag 2, together with its Wire adapter; ActivationPopup embeds it as its tag 2
 * field. Constructor lists pass through immutableCopyOf before being exposed as properties.
 * Decoding appends one element per occurrence of a tag in wire order, and both encoders emit every
 * element, so list order is preserved across a round trip.
 */
package activation.giftbag

import app.gift.GiftInfo2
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
import model.ItemInfo as DecorationItem
import okio.ByteString

/**
 * The list parameters are plain constructor arguments; the exposed properties are the immutable
 * lists declared below.
 */
class GiftbagContents(
    giftList: List<GiftInfo2>,
    decorationList: List<DecorationItem>,
    unknownFields: ByteString
) : Message<GiftbagContents, Nothing>(
    ADAPTER,
    unknownFields
) {

    /**
     * Each element is written as its own tag-1 record, so the list may be empty and element order
     * is significant.
     */
    @field:WireField(tag = 1, adapter = "com.alnera.lib.hiiu.api.gift.Gift#ADAPTER", label = WireField.Label.REPEATED, jsonName = "giftList", schemaIndex = 0)
    val giftList: List<GiftInfo2> = immutableCopyOf(AppHelper.removeMarkers("gif(t_l)ist"), giftList)

    @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.decoration.Decoration#ADAPTER", label = WireField.Label.REPEATED, jsonName = "decorationList", schemaIndex = 1)
    val decorationList: List<DecorationItem> = immutableCopyOf(AppHelper.removeMarkers("dec(ora)tio*n_l+ist"), decorationList)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GiftbagContents> = object : ProtoAdapter<GiftbagContents>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftbagContents::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Gi6ftb7ag"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
        ) {
            // asRepeated sums tag and length-prefixed size for every element, and an empty list
            // adds 0, so an instance with two empty lists and no unknown fields sizes to 0.
            override fun encodedSize(value: GiftbagContents): Int {
                var size = value.unknownFields.size
                size += GiftInfo2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.giftList)
                size += DecorationItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.decorationList)
                return size
            }

            // All gifts are written before all decorations, followed by the preserved unknown
            // bytes, which matches the order encodedSize accounts for.
            override fun encode(writer: ProtoWriter, value: GiftbagContents) {
                GiftInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.giftList)
                DecorationItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.decorationList)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writer emits fields last to first.
            override fun encode(writer: ReverseProtoWriter, value: GiftbagContents) {
                // The reverse writer builds from the end, so unknown fields, then decorations,
                // then gifts yields the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                DecorationItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.decorationList)
                GiftInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.giftList)
            }

            // Records for the two tags may arrive interleaved; each is appended to its own list,
            // so relative order within each list follows the wire.
            override fun decode(reader: ProtoReader): GiftbagContents {
                val giftList = mutableListOf<GiftInfo2>()
                val decorationList = mutableListOf<DecorationItem>()
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        // Each tag-1 record is decoded as one complete element and appended; these
                        // are message elements, so they are never packed.
                        1 -> giftList.add(GiftInfo2.ADAPTER.decode(reader))
                        2 -> decorationList.add(DecorationItem.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftbagContents(giftList, decorationList, reader.endMessageAndGetUnknownFields(token))
            }

            // Redacts every element with its own adapter and drops unknown fields, returning a new
            // instance rather than altering the original.
            override fun redact(value: GiftbagContents) = GiftbagContents(
                value.giftList.redactElements(GiftInfo2.ADAPTER),
                value.decorationList.redactElements(DecorationItem.ADAPTER),
                ByteString.EMPTY
            )
        }

        private const val serialVersionUID = 0L
    }

    /**
     * Builds an instance with both lists empty and no unknown fields.
     */
    constructor() : this(emptyList(), emptyList(), ByteString.EMPTY)

    /**
     * List equality compares elements pairwise in order, so the same entries in a different order
     * make two instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftbagContents) return false
        if (unknownFields != other.unknownFields) return false
        if (giftList != other.giftList) return false
        if (decorationList != other.decorationList) return false
        return true
    }

    // Cached in the message's hashCode field; 0 means not computed yet.
    override fun hashCode(): Int {
        // Same cached scheme as the popup message: computed from unknown fields and both lists,
        // stored for later calls, and recomputed each time if the result is 0.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + giftList.hashCode()
            result = result * 37 + decorationList.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Always throws AssertionError; instances are built through the constructor instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty lists are left out entirely, so an instance with both lists empty prints only the
        // prefix and postfix.
        if (giftList.isNotEmpty()) result += AppHelper.removeMarkers("gif(t_l)ist*=") + giftList
        if (decorationList.isNotEmpty()) result += AppHelper.removeMarkers("dec(ora)tio*n_l+ist,=") + decorationList
        return result.joinToString(prefix = AppHelper.removeMarkers("Gif(tba)g{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }
}
