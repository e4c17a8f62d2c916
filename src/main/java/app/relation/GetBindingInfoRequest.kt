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

/** Binding-info request of the relation RPC: one int64 target uid (proto3, 0 is left off the wire). */
class GetBindingInfoRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "targetUid",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val target_uid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetBindingInfoRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws. Construct directly or use copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetBindingInfoRequest) return false
        // Unknown fields are compared too, so equal ids with different unread bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (target_uid != other.target_uid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A target_uid of 7 adds 7 here. Larger ids are folded from 64 to 32 bits before being
            // mixed in.
            result = result * 37 + target_uid.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Printed even at 0, since a scalar has no null to skip.
        result += AppHelper.decode("tar(get)_ui*d=") + target_uid
        return result.joinToString(prefix = GetBindingInfoRequest::class.java.simpleName + "{", separator = ", ", postfix = AppHelper.decode("}"))
    }

    fun copy(target_uid: Long = this.target_uid, unknownFields: ByteString = this.unknownFields): GetBindingInfoRequest = GetBindingInfoRequest(target_uid, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetBindingInfoRequest> = object : ProtoAdapter<GetBindingInfoRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetBindingInfoRequest::class,
            null,
            Syntax.PROTO_3,
            null,
            null
        ) {
            override fun encodedSize(`value`: GetBindingInfoRequest): Int {
                var size = value.unknownFields.size
                // For example, target_uid 1 costs 2 bytes: one key byte and one varint byte. A
                // negative id always takes ten varint bytes.
                if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.target_uid)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: GetBindingInfoRequest) {
                // Skipping 0 makes "sent 0" and "not sent" identical after decoding.
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: GetBindingInfoRequest) {
                writer.writeBytes(value.unknownFields)
                // Writing back to front, field 1 lands before the unknown bytes, so the output
                // order matches the forward encode.
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
            }

            override fun decode(reader: ProtoReader): GetBindingInfoRequest {
                var targetUid = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 is absent the id stays 0. If it repeats, the last value is
                        // kept.
                        1 -> targetUid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetBindingInfoRequest(
                    target_uid = targetUid,
                    unknownFields = unknownFields
                )
            }

            // Redaction clears unknown fields only and keeps the id.
            override fun redact(`value`: GetBindingInfoRequest): GetBindingInfoRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
