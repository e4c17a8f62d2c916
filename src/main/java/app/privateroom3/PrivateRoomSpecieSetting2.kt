/*
 * Holds a single integer setting, SpeciePerMin, and converts it to and from protobuf wire format
 * through the companion ADAPTER. A value of zero is not written and reads back as zero, so a
 * default instance with no unknown fields encodes to an empty byte sequence. Unrecognised tags are
 * preserved in unknownFields and appended after tag 1 when re-encoded.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class PrivateRoomSpecieSetting2(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
        val SpeciePerMin: Int = 0,

        unknownFields: ByteString = ByteString.EMPTY
) : Message<PrivateRoomSpecieSetting2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; instances come only from the constructor, decode or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomSpecieSetting2) return false
        // Unknown fields count toward equality, so identical SpeciePerMin values with different
        // extra tags compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (SpeciePerMin != other.SpeciePerMin) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached value is reused unless it is zero. Otherwise the result is the unknown-fields
        // hash times 37 plus SpeciePerMin, because an Int hashes to itself: for a hash h and a
        // value of 4, that is h*37+4.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + SpeciePerMin.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // The single labelled entry is wrapped in a prefix and postfix, all text built through
        // AppHelper.removeMarkers; unknown fields are not printed.
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("Spe(cie)Per*Min+=") + SpeciePerMin
        return result.joinToString(prefix = AppHelper.removeMarkers("Pri(vat)eRo*omS+pec,ieS-ett.ing/{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    // Same values with the given unknown fields.
    fun copy(unknownFields: ByteString): PrivateRoomSpecieSetting2 = PrivateRoomSpecieSetting2(SpeciePerMin, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomSpecieSetting2> = object : ProtoAdapter<PrivateRoomSpecieSetting2>(
                FieldEncoding.LENGTH_DELIMITED,
                PrivateRoomSpecieSetting2::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mSp5eci6eSe7tti8ng"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PrivateRoomSpecieSetting2): Int {
                // Uses the same nonzero test as encode. A value of 10 adds 2 bytes, one key byte
                // and one varint byte, while a negative value adds 11 because of the 10-byte
                // sign-extended varint.
                var size = value.unknownFields.size
                if (value.SpeciePerMin != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.SpeciePerMin)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PrivateRoomSpecieSetting2) {
                if (value.SpeciePerMin != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.SpeciePerMin)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PrivateRoomSpecieSetting2) {
                // The reverse writer prepends, so writing unknown fields before tag 1 leaves tag 1
                // first in the output, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.SpeciePerMin != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.SpeciePerMin)
            }

            override fun decode(reader: ProtoReader): PrivateRoomSpecieSetting2 {
                // Stays zero when tag 1 is absent; if tag 1 repeats, the last value wins.
                var speciePerMin = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> speciePerMin = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PrivateRoomSpecieSetting2(
                        SpeciePerMin = speciePerMin,
                        unknownFields = unknownFields
                )
            }

            // Returns a copy without unknown fields; SpeciePerMin is not altered.
            override fun redact(value: PrivateRoomSpecieSetting2): PrivateRoomSpecieSetting2 = value.copy(ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
