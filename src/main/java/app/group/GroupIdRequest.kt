/*
 * Models a protobuf message with one int64 field, group_id under tag 1, plus any unrecognised
 * fields kept as raw bytes. The companion ADAPTER handles sizing, encoding, decoding and
 * redaction. Under proto3 identity rules a group_id of 0 is never written and is read back as 0.
 * hashCode caches its result in the base class, and redact relies on copy to strip the unknown
 * fields.
 */
package app.group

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

/** message carrying a single group id */
class GroupIdRequest(
    /** the id of the group */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0,
    )
    val group_id: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupIdRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /** copy of this message with the given unknown fields */
    fun copy(unknownFields: ByteString): GroupIdRequest = GroupIdRequest(group_id, unknownFields)

    /**
     * Unknown fields count toward equality, so two messages with the same group_id but different
     * extra bytes are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupIdRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        return true
    }

    /**
     * The hash is cached in the base class's hashCode field, where 0 means not yet computed, so a
     * message whose hash really is 0 is recomputed on each call; unknown fields are mixed first,
     * then group_id, with multiplier 37.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + group_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("gro(up_)id=") + group_id
        return result.joinToString(prefix = StringDecoder.decode("Qui(tGr)oup*Req+{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GroupIdRequest> = object : ProtoAdapter<GroupIdRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          GroupIdRequest::class, 
          StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.Q3uit4Gro5upR6eq"), 
          Syntax.PROTO_3, 
          null, 
          StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(`value`: GroupIdRequest): Int {
                var size = value.unknownFields.size
                // Tag 1 costs one key byte plus the varint: group_id 5 adds 2 bytes, 300 adds 3,
                // and any negative value adds 11 because a negative int64 varint takes ten bytes.
                if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: GroupIdRequest) {
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the back, so unknown fields go in first and
            // tag 1 last, leaving tag 1 ahead of them in the output just as the forward overload
            // writes it.
            public override fun encode(writer: ReverseProtoWriter, `value`: GroupIdRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
            }

            public override fun decode(reader: ProtoReader): GroupIdRequest {
                var group_id: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, each read overwrites the previous one
                        // and the last value in the input wins.
                        1 -> group_id = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupIdRequest(
                  group_id = group_id,
                  unknownFields = unknownFields
                )
            }

            // group_id is kept as is; only the unknown-field bytes are cleared.
            public override fun redact(`value`: GroupIdRequest): GroupIdRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
