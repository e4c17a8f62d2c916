/*
 * Wraps a single 64-bit user id as a proto3 message, whose companion adapter writes it under field
 * 1 and reads it back. An id of 0 is the proto3 default and is never written. As a result,
 * decoding an empty buffer and constructing with no arguments give equal objects. Unknown tags
 * read during decode are kept in unknownFields and written back after the id. copy is the only way
 * to make a changed instance, because newBuilder always throws.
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

/**
 * 只需要传一个目标用户的ID
 */
class TargetUserRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 0
    )
    val target_uid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<TargetUserRequest, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TargetUserRequest> = object : ProtoAdapter<TargetUserRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            TargetUserRequest::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.E1ntr2yRe3q"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
            override fun encodedSize(`value`: TargetUserRequest): Int {
                var size = value.unknownFields.size
                // INT64 is written as a plain varint. An id of 1 costs 2 bytes with its tag, while
                // any negative id takes a 10-byte varint and costs 11 bytes.
                if (value.target_uid != 0L) size += INT64.encodedSizeWithTag(1, value.target_uid)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: TargetUserRequest) {
                if (value.target_uid != 0L) INT64.encodeWithTag(writer, 1, value.target_uid)
                writer.writeBytes(value.unknownFields)
            }

            // The unknown bytes are written first here because the reverse writer prepends, which
            // leaves them after the id in the final output.
            override fun encode(writer: ReverseProtoWriter, `value`: TargetUserRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.target_uid != 0L) INT64.encodeWithTag(writer, 1, value.target_uid)
            }

            override fun decode(reader: ProtoReader): TargetUserRequest {
                var target_uid: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                        // A repeated tag 1 overwrites the earlier value, so the last id on the
                        // wire is kept.
                        1 -> target_uid = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                        }
                    }
                return TargetUserRequest(
                    target_uid = target_uid,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; the id itself is not masked.
            override fun redact(`value`: TargetUserRequest): TargetUserRequest =
                value.copy(
                    unknownFields = ByteString.EMPTY,
                )
        }

        private const val serialVersionUID: Long = 0L
    }

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    fun copy(
        target_uid: Long = this.target_uid,
        unknownFields: ByteString = this.unknownFields,
    ): TargetUserRequest = TargetUserRequest(target_uid, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TargetUserRequest) return false
        // Unknown bytes take part in equality. A message re-decoded with extra fields is therefore
        // not equal to one built from the id alone.
        if (unknownFields != other.unknownFields) return false
        if (target_uid != other.target_uid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Message uses 0 to mark the cached hash as unset. The id's Long hash is folded in with
        // multiplier 37, once per instance.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + target_uid.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("tar(get)_ui*d=") + target_uid
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Ent(ryR)eq{"), separator = ", ",
            postfix = StringDecoder.removeMarkers("}")
        )
    }
}
