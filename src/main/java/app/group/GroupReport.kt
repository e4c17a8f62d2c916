/*
 * Pairs a 64-bit group_id with a free-text reason as a Wire proto3 message, and its ADAPTER
 * handles fields 1 and 2 plus any unknown field bytes. group_id is left off the wire when it is 0,
 * and reason is left off when it equals "". Decoding starts group_id at 0 and reason at the
 * constructor's own default, so missing fields come back as those values. encodedSize and both
 * encode methods must apply the same checks and tags. Equality and the cached hash cover both
 * fields and the unknown bytes, and since newBuilder throws, copy is the way to change one field.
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

public class GroupReport(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "groupId",
        schemaIndex = 0,
    )
    public val group_id: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val reason: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GroupReport, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so copy takes its place for making changed instances.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupReport) return false
        // Unknown bytes are checked before the declared fields, and any mismatch returns false.
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        if (reason != other.reason) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + group_id.hashCode()
            // Each field extends the running value. For example, unknown hash 1, group_id 2 and
            // reason hash 3 give (1 * 37 + 2) * 37 + 3 = 1446.
            result = result * 37 + reason.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("gro(up_)id=") + group_id
        // reason is passed through sanitize while group_id is shown as is. Both fields appear even
        // at their default values, unlike on the wire.
        result += StringDecoder.decode("rea(son)=") + sanitize(reason)
        return result.joinToString(prefix = StringDecoder.decode("Rep(ort)Gro*upR+eq{"), separator = ", ",
                postfix = StringDecoder.decode("}"))
    }

    public fun copy(group_id: Long = this.group_id, reason: String = this.reason,
            unknownFields: ByteString = this.unknownFields): GroupReport = GroupReport(group_id,
            reason, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        public val ADAPTER: ProtoAdapter<GroupReport> = object : ProtoAdapter<GroupReport>(
            FieldEncoding.LENGTH_DELIMITED, 
            GroupReport::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.R3epo4rtG5rou6pRe7q"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(value: GroupReport): Int {
                var size = value.unknownFields.size
                if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
                        value.group_id)
                // For example, group_id 0 with reason "" sizes to just the unknown bytes, and
                // encode then writes nothing else.
                if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.reason)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: GroupReport) {
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
                if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: GroupReport) {
                writer.writeBytes(value.unknownFields)
                // Fields go in descending tag order here, so that when the buffer is filled from
                // the end, the output holds field 1, then field 2, then the unknown bytes, just as
                // the forward encode does.
                if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason)
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
            }

            public override fun decode(reader: ProtoReader): GroupReport {
                var group_id: Long = 0L
                // Uses the same default expression as the constructor, so a missing field 2
                // decodes to the constructor's default.
                var reason: String = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, and tags other than 1 and 2
                        // are kept as unknown bytes.
                        1 -> group_id = ProtoAdapter.INT64.decode(reader)
                        2 -> reason = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupReport(
                    group_id = group_id,
                    reason = reason,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed; reason and group_id stay in the redacted copy.
            public override fun redact(value: GroupReport): GroupReport = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
