/*
 * Holds one 64-bit callee uid as a proto3 message and converts it to and from the protobuf wire
 * format through the ADAPTER in its companion object. The constructor stores the uid along with
 * any bytes the decoder did not recognise. encode and encodedSize leave the uid out when it is 0,
 * and decode falls back to 0, so a uid of 0 and a missing uid read back the same. equals, hashCode
 * and copy all take the unknown bytes into account.
 */
package app.privateroom3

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

class PriceSettingReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "calleeUid",
        schemaIndex = 0
    )
    val callee_uid: Long = 0L,
    unknown: ByteString = ByteString.EMPTY,
) : Message<PriceSettingReq, Nothing>(ADAPTER, unknown) {

    override fun newBuilder(): Nothing {
        // Always throws, because this message has no builder (its builder type is Nothing).
        // Instances come only from the constructor, copy or ADAPTER.decode.
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PriceSettingReq) return false
        // Unknown bytes take part in equality, so two requests with the same uid but different
        // unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (callee_uid != other.callee_uid) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, and 0 means it has not been computed yet. A hash that
        // really is 0 is recomputed on every call, which is still correct.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + callee_uid.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("cal(lee)_ui*d=") + callee_uid
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Get(Pri)ceS*ett+ing,Req-{"),
            separator = ", ",
            postfix = StringDecoder.removeMarkers("}")
        )
    }

    fun copy(
        callee_uid: Long = this.callee_uid,
        unknown: ByteString = this.unknownFields,
    ): PriceSettingReq = PriceSettingReq(callee_uid, unknown)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PriceSettingReq> = object : ProtoAdapter<PriceSettingReq>(
            FieldEncoding.LENGTH_DELIMITED,
            PriceSettingReq::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etP2ric3eSe4tti5ngR6eq"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(value: PriceSettingReq): Int {
                var size = value.unknownFields.size
                // Example: uid 1 costs one tag byte plus a one-byte varint, 2 bytes in all. A
                // negative uid needs a 10-byte varint, 11 bytes with the tag.
                if (value.callee_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.callee_uid)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PriceSettingReq) {
                if (value.callee_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.callee_uid)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer back to front, so the fields are emitted in
            // reverse order. The unknown bytes written first here end up last, which matches the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PriceSettingReq) {
                writer.writeBytes(value.unknownFields)
                if (value.callee_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.callee_uid)
            }

            override fun decode(reader: ProtoReader): PriceSettingReq {
                var calleeUid: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last value read wins.
                        1 -> calleeUid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PriceSettingReq(
                    callee_uid = calleeUid,
                    unknown = unknownFields
                )
            }

            // Keeps the uid and clears only the unknown bytes.
            override fun redact(value: PriceSettingReq): PriceSettingReq = value.copy(
                unknown = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
