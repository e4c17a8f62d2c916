/*
 * Models one immutable proto3 message holding a user id, a member level and a member icon, paired
 * with a Wire ProtoAdapter that converts it to and from protobuf bytes. Instances come from the
 * constructor or from copy. The companion ADAPTER, which is also handed to the Message base class,
 * does all encoding, decoding and redaction. A field equal to zero or to the empty string literal
 * is left out when writing and comes back as its default when reading. Tags this class does not
 * know are kept in unknownFields, so re-encoding carries them along.
 */
package app.relation

import app.text.AppHelper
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
 * The WireField tags are the wire contract: 1 is uid, 2 is memberLevel and 3 is memberIcon.
 * Changing one makes bytes written earlier decode into the wrong field.
 */
class LiveMemberInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val uid: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "memberLevel",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val memberLevel: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "memberIcon",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val memberIcon: String = AppHelper.decode(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveMemberInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are not offered for this class, so every call throws AssertionError; use copy to
     * derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveMemberInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (memberLevel != other.memberLevel) return false
        if (memberIcon != other.memberIcon) return false
        return true
    }

    override fun hashCode(): Int {
        // Message keeps the hash in a field where 0 means not yet computed, so the value is built
        // once and then reused. A hash that happens to come out as 0 is simply recomputed on each
        // call. Each field folds in with a factor of 37, starting from unknownFields, which covers
        // the same fields equals compares.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + memberLevel.hashCode()
            result = result * 37 + memberIcon.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.decode("uid(=") + uid
        result += AppHelper.decode("mem(ber)_le*vel+=") + memberLevel
        result += AppHelper.decode("mem(ber)_ic*on=") + memberIcon
        return result.joinToString(
            prefix = AppHelper.decode("Liv(eMe)mbe*rIn+fo{"),
            separator = AppHelper.decode(", "),
            postfix = AppHelper.decode("}")
        )
    }

    fun copy(
        uid: Long = this.uid,
        memberLevel: Long = this.memberLevel,
        memberIcon: String = this.memberIcon,
        unknownFields: ByteString = this.unknownFields,
    ): LiveMemberInfo = LiveMemberInfo(uid, memberLevel, memberIcon, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LiveMemberInfo> = object : ProtoAdapter<LiveMemberInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            LiveMemberInfo::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Liv3eMe4mbe5rIn6fo"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // This size has to match encode exactly, because ProtoWriter uses it for length
            // prefixes when the message is nested. For example, uid = 5 costs 2 bytes (tag byte
            // plus one varint byte), memberLevel = 300 costs 3 bytes (tag plus a two-byte varint),
            // and memberIcon = "ab" costs 4 bytes (tag, length, two bytes). A negative INT64
            // always needs 10 varint bytes plus its tag.
            override fun encodedSize(value: LiveMemberInfo): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.memberLevel != 0L) size +=
                    ProtoAdapter.INT64.encodedSizeWithTag(2, value.memberLevel)
                if (value.memberIcon != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.memberIcon)
                return size
            }

            override fun encode(writer: ProtoWriter, value: LiveMemberInfo) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.memberLevel != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    2,
                    value.memberLevel
                )
                if (value.memberIcon != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    3,
                    value.memberIcon
                )
                // Unknown fields are written after the known ones, so a message that arrived with
                // extra tags goes back out with them at the end.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so these steps run
            // opposite to the forward encode. The result is the same layout: known tags in
            // ascending order, then unknownFields.
            override fun encode(writer: ReverseProtoWriter, value: LiveMemberInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.memberIcon != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    3,
                    value.memberIcon
                )
                if (value.memberLevel != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    2,
                    value.memberLevel
                )
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): LiveMemberInfo {
                var uid = 0L
                var memberLevel = 0L
                var memberIcon = AppHelper.decode("")
                // forEachTag reads to the end of the message and returns the bytes of every field
                // sent to readUnknownField. If a known tag appears more than once, the last value
                // read wins, because each case just reassigns its local.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        2 -> memberLevel = ProtoAdapter.INT64.decode(reader)
                        3 -> memberIcon = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LiveMemberInfo(
                    uid = uid,
                    memberLevel = memberLevel,
                    memberIcon = memberIcon,
                    unknownFields = unknownFields
                )
            }

            // No field here is marked redacted, so redaction only drops unknownFields and keeps
            // uid, level and icon as they are.
            override fun redact(value: LiveMemberInfo): LiveMemberInfo =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
