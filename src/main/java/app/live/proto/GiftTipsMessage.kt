/*
 * Defines an immutable proto3 message that carries a live id, a gift id, a tips text and a gift
 * group, along with the Wire ProtoAdapter that converts it to and from bytes. The constructor is
 * the only way to build one, since newBuilder always throws. The companion ADAPTER handles size,
 * both encode directions and decode, and skips any field equal to its default. Tags the adapter
 * does not recognise are carried in unknownFields, so re-encoding keeps them.
 */
package app.live.proto

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Constructor parameters start with giftId, while tag order starts with liveId. copy passes
 * arguments by position and decode passes them by name, so reordering parameters means checking
 * both.
 */
class GiftTipsMessage(
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "giftId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val giftId: Long = 0L,
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "liveId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val liveId: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "tipsMsg",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val tipsMsg: String = StringDecoder.removeMarkers(""),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "giftGroup",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val giftGroup: String = StringDecoder.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftTipsMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Rebuilds with the current known values and the given unknownFields, in constructor parameter
     * order; redact uses it to clear retained bytes.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): GiftTipsMessage =
        GiftTipsMessage(giftId, liveId, tipsMsg, giftGroup, unknownFields)

    /**
     * Always throws AssertionError; callers must use the constructor with named arguments to
     * change any field.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftTipsMessage) return false
        // Retained bytes count toward equality, so messages that differ only in unknown tags are
        // not equal.
        if (unknownFields != other.unknownFields) return false
        if (liveId != other.liveId) return false
        if (giftId != other.giftId) return false
        if (tipsMsg != other.tipsMsg) return false
        if (giftGroup != other.giftGroup) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited field with 0 as "not computed", so a fold that
        // lands on 0 is redone on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + liveId.hashCode()
            // Fields are folded in liveId, giftId, tipsMsg, giftGroup order with multiplier 37;
            // any field that equals compares must also be folded here.
            result = result * 37 + giftId.hashCode()
            result = result * 37 + tipsMsg.hashCode()
            result = result * 37 + giftGroup.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings go through Wire's sanitize while giftId is appended as a plain number; labels
        // are decoded at runtime.
        result += StringDecoder.removeMarkers("liv(e_i)d=") + sanitize(liveId)
        result += StringDecoder.removeMarkers("gif(t_i)d=") + giftId
        result += StringDecoder.removeMarkers("tip(s_m)sg=") + sanitize(tipsMsg)
        result += StringDecoder.removeMarkers("gif(t_g)rou*p=") + sanitize(giftGroup)
        // The separator here is a literal, while the prefix and postfix are decoded through
        // StringDecoder.removeMarkers.
        return result.joinToString(
            ", ",
            prefix = StringDecoder.removeMarkers("Not(ify)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ft{"),
            postfix = StringDecoder.removeMarkers("}")
        )
    }

    companion object {
        /**
         * It is a length-delimited proto3 message adapter with a null identity value; its type URL
         * and source path come from decoded strings.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<GiftTipsMessage> = object : ProtoAdapter<GiftTipsMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftTipsMessage::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.N1oti2fyA3udi4enc5eGi6veS7upe8rLu9cky:Gif;t"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/li)ve.*pro+to")
        ) {
            // This must equal the byte count encode writes. For example, giftId 1 costs 1 key byte
            // plus 1 varint byte, 2 in total, while any negative giftId is a 10-byte varint, 11 in
            // total.
            override fun encodedSize(value: GiftTipsMessage): Int {
                var size = value.unknownFields.size
                if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.liveId)
                if (value.giftId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.giftId)
                if (value.tipsMsg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.tipsMsg)
                if (value.giftGroup != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.giftGroup)
                return size
            }

            // Writes fields in ascending tag order, liveId first, regardless of constructor order,
            // and then the retained unknown bytes.
            override fun encode(writer: ProtoWriter, value: GiftTipsMessage) {
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
                if (value.giftId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.giftId)
                if (value.tipsMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tipsMsg)
                if (value.giftGroup != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.giftGroup)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds from the tail, so the steps run from unknown bytes down to
            // tag 1 to produce the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GiftTipsMessage) {
                writer.writeBytes(value.unknownFields)
                if (value.giftGroup != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.giftGroup)
                if (value.tipsMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tipsMsg)
                if (value.giftId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.giftId)
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.liveId)
            }

            // Each local starts at its default, so a missing tag yields the default, and a
            // repeated tag keeps only its last value.
            override fun decode(reader: ProtoReader): GiftTipsMessage {
                var liveId: String = StringDecoder.removeMarkers("")
                var giftId: Long = 0L
                var tipsMsg: String = StringDecoder.removeMarkers("")
                var giftGroup: String = StringDecoder.removeMarkers("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // There is no enum field here, so each tag either fills one of the four
                        // fields or is copied into unknownFields.
                        1 -> liveId = ProtoAdapter.STRING.decode(reader)
                        2 -> giftId = ProtoAdapter.INT64.decode(reader)
                        3 -> tipsMsg = ProtoAdapter.STRING.decode(reader)
                        4 -> giftGroup = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftTipsMessage(
                    liveId = liveId,
                    giftId = giftId,
                    tipsMsg = tipsMsg,
                    giftGroup = giftGroup,
                    unknownFields = unknownFields
                )
            }

            // Clears only unknown fields; all four known fields are kept, since none is marked
            // redacted.
            override fun redact(value: GiftTipsMessage): GiftTipsMessage = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed version id for Java serialization of this message.
         */
        private const val serialVersionUID: Long = 0L
    }
}
