/*
 * Carries a single 64-bit group_id as a Wire proto3 message, and its companion ADAPTER does the
 * sizing, encoding and decoding for field 1 plus any unknown field bytes. A group_id of 0 is
 * treated as absent: it is neither sized nor written. Decoding a message without field 1 gives
 * back 0, so the value survives a round trip either way. Equality and hashing cover group_id and
 * the unknown bytes, and because newBuilder throws, copy is the way to change a value.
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

public class GroupIdRequest2(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0,
    )
    public val group_id: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupIdRequest2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; callers change values through copy.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupIdRequest2) return false
        // Unknown bytes are compared before the id, and they alone can make two requests with the
        // same group_id unequal.
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        return true
    }

    public override fun hashCode(): Int {
        // Cached in the Message base field, where 0 means the hash must be computed now.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // For example, unknown hash 3 and group_id 9 give 3 * 37 + 9 = 120.
            result = result * 37 + group_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Unlike encode, this adds group_id even when it is 0, so the string always shows the id.
        result += StringDecoder.decode("gro(up_)id=") + group_id
        return result.joinToString(prefix = StringDecoder.decode("Acc(ept)Inv*ite+Req,{"), separator = ", ",
                postfix = StringDecoder.decode("}"))
    }

    public fun copy(group_id: Long = this.group_id, unknownFields: ByteString = this.unknownFields):
            GroupIdRequest2 = GroupIdRequest2(group_id, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        public val ADAPTER: ProtoAdapter<GroupIdRequest2> = object : ProtoAdapter<GroupIdRequest2>(
            FieldEncoding.LENGTH_DELIMITED, 
            GroupIdRequest2::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.A3cce4ptI5nvi6teR7eq"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(value: GroupIdRequest2): Int {
                var size = value.unknownFields.size
                // Skipping 0 here must match the same check in both encode methods, or the
                // reported size would not equal the bytes written.
                if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
                        value.group_id)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: GroupIdRequest2) {
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
                writer.writeBytes(value.unknownFields)
            }

            // With the reverse writer, the unknown bytes go in first so that they come out after
            // field 1.
            public override fun encode(writer: ReverseProtoWriter, value: GroupIdRequest2) {
                writer.writeBytes(value.unknownFields)
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
            }

            public override fun decode(reader: ProtoReader): GroupIdRequest2 {
                // Starts at 0, so a message lacking field 1 decodes to the same value that encode
                // skipped. If field 1 occurs more than once, the last value read is the one kept.
                var group_id: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> group_id = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupIdRequest2(
                    group_id = group_id,
                    unknownFields = unknownFields
                )
            }

            // Drops only the unknown bytes and keeps group_id.
            public override fun redact(value: GroupIdRequest2): GroupIdRequest2 = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
