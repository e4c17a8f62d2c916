/*
 * Pairs an optional GroupInfo (tag 1) with an optional GroupMemberInfo (tag 2) as one protobuf
 * message, plus any unrecognised fields kept as unknownFields. The companion ADAPTER measures,
 * writes, reads and redacts it by handing each present field to the nested type's own ADAPTER, so
 * both nested types must expose one. A null field counts as absent: it is left out of the size,
 * the bytes and toString, and it decodes back as null.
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
 * Null for either property means its tag was not in the payload. Equality compares both properties
 * and the unknown bytes.
 */
class BizGroupInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.chat_group.GroupInfo#ADAPTER",
        jsonName = "groupInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    public val group_info: GroupInfo? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.chat_group.GroupMemberInfo#ADAPTER",
        jsonName = "userInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    public val user_info: GroupMemberInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BizGroupInfo, Nothing>(ADAPTER, unknownFields) {
    public override fun newBuilder(): Nothing = throw
            java.lang.AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BizGroupInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (group_info != other.group_info) return false
        if (user_info != other.user_info) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed. A value whose mix
        // happens to come out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field's hash, and a null field
            // adds 0.
            result = result * 37 + (group_info?.hashCode() ?: 0)
            result = result * 37 + (user_info?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields are listed, so a default instance prints with empty braces.
        if (group_info != null) result.add(StringDecoder.removeMarkers("gro(up_)inf*o=") + group_info)
        if (user_info != null) result.add(StringDecoder.removeMarkers("use(r_i)nfo*=") + user_info)
        return result.joinToString(separator =
        StringDecoder.removeMarkers(", "), prefix =
        StringDecoder.removeMarkers("Biz(Gro)upI*nfo+{"), postfix =
        StringDecoder.removeMarkers("}"))
    }

    public fun copy(
        group_info: GroupInfo? = this.group_info,
        user_info: GroupMemberInfo? = this.user_info,
        unknownFields: ByteString = this.unknownFields
    ): BizGroupInfo = BizGroupInfo(group_info, user_info, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<BizGroupInfo> = object : ProtoAdapter<BizGroupInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            BizGroupInfo::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.B3izG4rou5pIn6fo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            public override fun encodedSize(`value`: BizGroupInfo): Int {
                var size = value.unknownFields.size
                // encodedSizeWithTag covers the tag key, the length prefix and the nested message
                // body, so this total matches what encode writes.
                if (value.group_info != null) size +=
                    GroupInfo.ADAPTER.encodedSizeWithTag(1, value.group_info)
                if (value.user_info != null) size +=
                    GroupMemberInfo.ADAPTER.encodedSizeWithTag(2, value.user_info)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: BizGroupInfo): Unit {
                // Fields go out in tag order, and the unknown bytes are appended last.
                if (value.group_info != null) GroupInfo.ADAPTER.encodeWithTag(writer, 1, value.group_info)
                if (value.user_info != null) GroupMemberInfo.ADAPTER.encodeWithTag(writer, 2, value.user_info)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: BizGroupInfo): Unit {
                // ReverseProtoWriter fills its buffer from the end. The calls therefore run in the
                // opposite order here, which gives the same byte layout as the forward encode:
                // fields by tag, then the unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.user_info != null) GroupMemberInfo.ADAPTER.encodeWithTag(writer, 2, value.user_info)
                if (value.group_info != null) GroupInfo.ADAPTER.encodeWithTag(writer, 1, value.group_info)
            }

            public override fun decode(reader: ProtoReader): BizGroupInfo {
                val unknownFields = reader.beginMessage()
                var groupInfo: GroupInfo? = null
                var userInfo: GroupMemberInfo? = null
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // A tag that appears more than once keeps only the last decoded value.
                        // Unmatched tags are kept as unknown bytes.
                        1 -> groupInfo = GroupInfo.ADAPTER.decode(reader)
                        2 -> userInfo = GroupMemberInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BizGroupInfo(
                    group_info = groupInfo,
                    user_info = userInfo,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // The nested values are redacted by their own adapters rather than removed, while the
            // unknown bytes are dropped outright.
            public override fun redact(`value`: BizGroupInfo): BizGroupInfo = value.copy(
                group_info = value.group_info?.let(GroupInfo.ADAPTER::redact),
                user_info = value.user_info?.let(GroupMemberInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
