/*
 * Defines a proto3 message whose only field is the int64 target_uid at tag 1, with the Wire
 * adapter that sizes, encodes, decodes and redacts it. Zero is the field's default and is skipped
 * on the wire, so a request built with 0 decodes the same as one whose tag 1 is missing. Unknown
 * tags are carried in unknownFields through decode and encode.
 */
package app.relation

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

class UidTargetRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "targetUid",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val target_uid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UidTargetRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; build instances with the constructor or with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UidTargetRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (target_uid != other.target_uid) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached, and 0 stands for not yet computed, so a message whose hash is
        // genuinely 0 recomputes it on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + target_uid.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.decode("tar(get)_ui*d=") + target_uid
        return result.joinToString(prefix = AppHelper.decode("Get(Use)rFo*llo+wRe,lat-ion.Req/{"), separator = ", ", postfix = AppHelper.decode("}"))
    }

    /**
     * Each argument defaults to the current value, so copy() with no arguments gives an equal but
     * separate instance.
     */
    fun copy(target_uid: Long = this.target_uid, unknownFields: ByteString = this.unknownFields): UidTargetRequest = UidTargetRequest(target_uid, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UidTargetRequest> = object : ProtoAdapter<UidTargetRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            UidTargetRequest::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Use4rFo5llo6wRe7lat8ion9Req"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(`value`: UidTargetRequest): Int {
                var size = value.unknownFields.size
                // For example, target_uid 1 needs tag byte 0x08 and varint 0x01, so
                // encodedSizeWithTag returns 2. The total must match the bytes that encode writes.
                if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.target_uid)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: UidTargetRequest) {
                // The field bytes come before the preserved unknown bytes.
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: UidTargetRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
            }

            override fun decode(reader: ProtoReader): UidTargetRequest {
                // Stays at 0 unless tag 1 is read. A later occurrence of tag 1 overwrites an
                // earlier one.
                var targetUid = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> targetUid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UidTargetRequest(
                    target_uid = targetUid,
                    unknownFields = unknownFields
                )
            }

            // target_uid is kept as it is; only unknownFields are cleared.
            override fun redact(`value`: UidTargetRequest): UidTargetRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
