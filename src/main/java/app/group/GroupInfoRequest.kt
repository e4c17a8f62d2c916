/*
 * Models a protobuf message with an int64 group_id under tag 1, a string name under tag 2, and any
 * unrecognised fields kept as raw bytes. The companion ADAPTER handles sizing, writing in forward
 * or reverse order, decoding and redaction. It skips group_id when it is 0 and name when it equals
 * "". Equality compares the unknown fields and both declared fields, hashCode is cached in the
 * base class, and redact goes through copy so the declared fields survive.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/** message carrying a group id and a name */
class GroupInfoRequest(
    /** the id of the group */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0,
    )
    val group_id: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val name: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupInfoRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /** copy of this message with the given unknown fields */
    fun copy(unknownFields: ByteString): GroupInfoRequest = GroupInfoRequest(group_id, name, unknownFields)

    /**
     * Unknown fields are compared before the declared ones, and all three must match for two
     * messages to be equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupInfoRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Unknown fields, group_id and name are mixed in that order with multiplier 37 and stored in
     * the base class; 0 stands for not yet computed, so a true hash of 0 is recomputed on every
     * call.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + group_id.hashCode()
            result = result * 37 + name.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("gro(up_)id=") + group_id
        // Unlike the numeric group_id, name goes through Wire's sanitize before it is joined into
        // the text.
        result += StringDecoder.decode("nam(e=") + sanitize(name)
        return result.joinToString(prefix = StringDecoder.decode("Upd(ate)Gro*upI+nfo,Req-{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<GroupInfoRequest> = object : ProtoAdapter<GroupInfoRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          GroupInfoRequest::class, 
          StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.U3pda4teG5rou6pIn7foR8eq"), 
          Syntax.PROTO_3, 
          null, 
          StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(`value`: GroupInfoRequest): Int {
                var size = value.unknownFields.size
                if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
                // A name costs one key byte, a varint length and its UTF-8 bytes: "abc" adds 1 + 1
                // + 3 = 5 bytes, and a 200-byte name adds 1 + 2 + 200 = 203.
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: GroupInfoRequest) {
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end, so fields go in by descending tag;
            // the result reads tag 1, tag 2, then the unknown fields, matching the forward
            // overload.
            public override fun encode(writer: ReverseProtoWriter, `value`: GroupInfoRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
            }

            public override fun decode(reader: ProtoReader): GroupInfoRequest {
                var group_id: Long = 0L
                var name: String = StringDecoder.decode("")
                // Tags are accepted in any order and a repeated tag overwrites its earlier value;
                // every tag other than 1 and 2 is kept as unknown-field bytes instead of being
                // rejected.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> group_id = ProtoAdapter.INT64.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupInfoRequest(
                  group_id = group_id,
                  name = name,
                  unknownFields = unknownFields
                )
            }

            // Only the unknown fields are cleared; copy carries group_id and name over unchanged.
            public override fun redact(`value`: GroupInfoRequest): GroupInfoRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
