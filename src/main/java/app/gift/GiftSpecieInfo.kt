/*
 * Holds a proto3 message with an int64 specie and an enum specie_type. The enum is GiftSpecieType,
 * imported under the alias ActivityStateTracker. Fields equal to their defaults, 0 and
 * GIFT_SPECIE_TYPE_NONE, are never written, and decode falls back to those same defaults when a
 * tag is missing. So a message with both defaults encodes to just its unknown bytes. When decode
 * reads an enum number that has no constant, it keeps that number as an unknown field instead of
 * failing. The copy method lets redact clear unknown fields while keeping both values.
 */
package app.gift

import format.LongFieldAppender
import app.gift.GiftSpecieType as ActivityStateTracker
import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Both fields are non-null and have defaults, so absence on the wire and the default value cannot
 * be told apart.
 */
class GiftSpecieInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0) val specie: Long = 0L,
    @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.gift.GiftSpecieType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "specieType", schemaIndex = 1) val specie_type: ActivityStateTracker = ActivityStateTracker.GIFT_SPECIE_TYPE_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftSpecieInfo, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Only unknownFields can be replaced here. Both values are always carried over unchanged.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): GiftSpecieInfo = GiftSpecieInfo(specie, specie_type, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftSpecieInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (specie != other.specie) return false
        if (specie_type != other.specie_type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Long.hashCode folds the high and low 32 bits of the value into one Int.
            result = result * 37 + specie.hashCode()
            result = result * 37 + specie_type.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both fields are printed even when they hold their default values.
        result += LongFieldAppender.append(StringBuilder().append(StringDecoder.removeMarkers("spe(cie)=")), specie, result).append(StringDecoder.removeMarkers("spe(cie)_ty*pe=")).append(specie_type).toString()
        return result.joinToString(prefix = StringDecoder.removeMarkers("Gif(tSp)eci*eIn+fo{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GiftSpecieInfo> = object : ProtoAdapter<GiftSpecieInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftSpecieInfo::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.G1ift2Spe3cie4Inf5o"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/gi)ft.*pro+to"),
        ) {
            override fun encodedSize(value: GiftSpecieInfo): Int {
                // For example, with specie = 5 and specie_type NONE, the size is the unknown bytes
                // plus 2: one tag byte and one varint byte. A negative specie always takes a
                // 10-byte varint, so its field costs 11 bytes.
                var size = value.unknownFields.size + (if (value.specie != 0L) ProtoAdapter.INT64.encodedSizeWithTag(1, value.specie) else 0) + (if (value.specie_type != ActivityStateTracker.GIFT_SPECIE_TYPE_NONE) ActivityStateTracker.ADAPTER.encodedSizeWithTag(2, value.specie_type) else 0)

                return size
            }
            override fun encode(writer: ProtoWriter, value: GiftSpecieInfo) {
                if (value.specie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.specie)
                if (value.specie_type != ActivityStateTracker.GIFT_SPECIE_TYPE_NONE) ActivityStateTracker.ADAPTER.encodeWithTag(writer, 2, value.specie_type)
                writer.writeBytes(value.unknownFields)
            }
            // This writes in reverse field order so that the buffer, which fills from the end,
            // comes out as tag 1, tag 2, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: GiftSpecieInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.specie_type != ActivityStateTracker.GIFT_SPECIE_TYPE_NONE) ActivityStateTracker.ADAPTER.encodeWithTag(writer, 2, value.specie_type)
                if (value.specie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.specie)
            }
            override fun decode(reader: ProtoReader): GiftSpecieInfo {
                var specie: Long = 0L
                var specie_type: ActivityStateTracker = ActivityStateTracker.GIFT_SPECIE_TYPE_NONE
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> specie = ProtoAdapter.INT64.decode(reader)
                        // The enum adapter throws EnumConstantNotFoundException for a number with
                        // no constant. The catch stores that raw number as a varint unknown field
                        // so it is written out again on encode. In that case specie_type keeps its
                        // prior value, which is NONE unless an earlier tag 2 set it.
                        2 -> try {
                            specie_type = ActivityStateTracker.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftSpecieInfo(specie, specie_type, reader.endMessageAndGetUnknownFields(token))
            }
            // Only unknown bytes are removed, including any enum numbers kept there by decode. The
            // specie and specie_type values are kept.
            override fun redact(value: GiftSpecieInfo): GiftSpecieInfo = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
