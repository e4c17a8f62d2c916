/*
 * Models the protobuf reply that carries a single int64 group_id (tag 1) plus any unrecognised
 * fields kept as unknownFields. The companion ADAPTER treats 0 as the default: it neither counts
 * nor writes a zero id, and a payload without tag 1 decodes to 0. After a round trip, an explicit
 * zero and a missing id therefore cannot be told apart.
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

/**
 * group_id defaults to 0, the same value decode gives when tag 1 is absent.
 */
public class CreateGroupRsp(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "groupId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    public val group_id: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateGroupRsp, Nothing>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Nothing = throw
            java.lang.AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateGroupRsp) return false
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Long.hashCode folds the high and low 32 bits together, and the multiply-by-37 mix
            // adds that to the unknown-bytes hash. The result is cached in super.hashCode unless
            // it comes out as 0.
            result = result * 37 + group_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // group_id is always printed, including 0, unlike the size and encode paths that skip it.
        result += StringDecoder.removeMarkers("gro(up_)id=") + group_id
        return result.joinToString(separator =
        StringDecoder.removeMarkers(", "), prefix =
        StringDecoder.removeMarkers("Cre(ate)Gro*upR+sp{"), postfix =
        StringDecoder.removeMarkers("}"))
    }

    /**
     * Only unknownFields can change here; the id is carried over unchanged.
     */
    public fun copy(unknownFields: ByteString = this.unknownFields): CreateGroupRsp =
        CreateGroupRsp(group_id, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<CreateGroupRsp> = object : ProtoAdapter<CreateGroupRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            CreateGroupRsp::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.C3rea4teG5rou6pRs7p"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(`value`: CreateGroupRsp): Int {
                var size = value.unknownFields.size
                // An id of 300 costs 1 key byte + 2 varint bytes = 3. A negative id takes the full
                // 10 varint bytes plus the key.
                if (value.group_id != 0L) size +=
                    ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: CreateGroupRsp): Unit {
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: CreateGroupRsp): Unit {
                writer.writeBytes(value.unknownFields)
                // Written after the unknown bytes because ReverseProtoWriter builds from the end,
                // which puts the id first in the output.
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
            }

            public override fun decode(reader: ProtoReader): CreateGroupRsp {
                val unknownFields = reader.beginMessage()
                var groupId: Long = 0L
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // If tag 1 repeats, the last value wins. Other tags are kept as unknown
                        // bytes.
                        1 -> groupId = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CreateGroupRsp(
                    group_id = groupId,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // Redaction keeps group_id and clears only the unknown bytes.
            public override fun redact(`value`: CreateGroupRsp): CreateGroupRsp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
