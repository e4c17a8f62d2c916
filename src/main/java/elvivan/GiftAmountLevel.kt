/*
 * Defines an immutable proto3 message that pairs a 64-bit amount with a 32-bit level, along with
 * the Wire adapter that turns it into protobuf bytes and back. The Message base class sends all
 * serialization through ADAPTER. Fields equal to zero are never written, so a zero value and an
 * absent field decode the same. Tags the decoder does not know are kept in unknownFields and
 * written out again on encode.
 */
package elvivan

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.removeMarkers

class GiftAmountLevel(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val amount: Long = 0L,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val level: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftAmountLevel, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so new values have to be built with the constructor or with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * unknownFields takes part in the comparison, so two messages with the same amount and level
     * but different retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftAmountLevel) return false
        if (unknownFields != other.unknownFields) return false
        if (amount != other.amount) return false
        if (level != other.level) return false
        return true
    }

    /**
     * The hash is cached in the base class field, where 0 means not yet computed, so a hash that
     * happens to be 0 is recomputed on every call. With amount 1 and level 2, the result is u*1369
     * + 39, where u is the hash of unknownFields.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + level.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += removeMarkers("amo(unt)=") + amount
        result += removeMarkers("lev(el=") + level
        return result.joinToString(prefix = removeMarkers("Gif(tAm)oun*tLe+vel,{"), separator = removeMarkers(", "), postfix = removeMarkers("}"))
    }

    fun copy(
        amount: Long = this.amount,
        level: Int = this.level,
        unknownFields: ByteString = this.unknownFields
    ): GiftAmountLevel = GiftAmountLevel(amount, level, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GiftAmountLevel> = object : ProtoAdapter<GiftAmountLevel>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftAmountLevel::class,
            removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tAm3oun4tLe5vel"),
            Syntax.PROTO_3,
            null,
            removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            // Counts only the non-zero fields plus the raw unknown bytes, which matches what
            // encode writes. For amount 300 and level 5, the size is 1 key byte plus a 2-byte
            // varint, then 1 key byte plus 1 byte, giving 5 plus the unknown bytes. A negative
            // level is sign-extended to a 10-byte varint, which makes 11 bytes with its key.
            override fun encodedSize(value: GiftAmountLevel): Int {
                var size = value.unknownFields.size
                if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
                if (value.level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.level)
                return size
            }

            // The unknown bytes are appended after the known fields.
            override fun encode(writer: ProtoWriter, value: GiftAmountLevel) {
                if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
                if (value.level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.level)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so writing the unknown fields first and then the tags
            // in descending order gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GiftAmountLevel) {
                writer.writeBytes(value.unknownFields)
                if (value.level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.level)
                if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
            }

            // Fields absent from the input stay at zero, and if a tag repeats, the last value read
            // wins. forEachTag returns the bytes that readUnknownField collected for every
            // unrecognised tag.
            override fun decode(reader: ProtoReader): GiftAmountLevel {
                var amount: Long = 0L
                var level: Int = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> amount = ProtoAdapter.INT64.decode(reader)
                        2 -> level = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftAmountLevel(
                    amount = amount,
                    level = level,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; amount and level stay, because neither is
            // marked as redacted.
            override fun redact(value: GiftAmountLevel): GiftAmountLevel = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
