/*
 * Defines GroupInfo, an immutable proto3 message holding a group's id, owner uid, name, icon,
 * member count, mute flag and status, together with the Wire adapter that turns it into bytes and
 * back. Encoding skips any field equal to its default, and decoding starts from those same
 * defaults, so a field set to its default and an absent field read back the same. Bytes for tags
 * the decoder does not know are kept in unknownFields and written again after the known fields, so
 * a decode and re-encode keeps them. equals, hashCode, toString and copy all cover the seven
 * fields plus unknownFields.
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
import java.util.ArrayList

/**
 * Each WireField annotation ties a property to its tag, adapter and JSON name, and OMIT_IDENTITY
 * marks that a field at its default value is not written.
 */
class GroupInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "groupId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val group_id: Long,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "ownerUid", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val owner_uid: Long,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val name: String,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val icon: String,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "memberCount", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val member_count: Int,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "isMute", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val is_mute: Boolean,
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.chat_group.GroupStatus#ADAPTER", tag = 7, label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val status: GroupStatus,
    unknownFields: ByteString
) : Message<GroupInfo, Nothing>(ADAPTER, unknownFields) {

    /**
     * Builds an instance from the same starting values decode uses: zero ids and count, false
     * mute, GROUP_STATUS_NORMAL status and no unknown fields.
     */
    constructor() : this(0L, 0L, StringDecoder.AppHelper.removeMarkers(""), StringDecoder.AppHelper.removeMarkers(""), 0, false, GroupStatus.GROUP_STATUS_NORMAL, ByteString.EMPTY)

    /**
     * Always throws an AssertionError, so no builder can be had from this message; copy is the way
     * to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Checks unknownFields before the known fields, so two messages whose seven fields match but
     * which carried different unrecognised bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (group_id != other.group_id) return false
        if (owner_uid != other.owner_uid) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (member_count != other.member_count) return false
        if (is_mute != other.is_mute) return false
        if (status != other.status) return false
        return true
    }

    /**
     * Caches the hash in the base class's hashCode slot, with 0 meaning not yet computed, so a
     * hash that happens to come out as 0 is recomputed on every call. The mix starts from
     * unknownFields and multiplies by 37 before adding each field, in the same order equals
     * compares them.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + group_id.hashCode()
            result = result * 37 + owner_uid.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + icon.hashCode()
            result = result * 37 + member_count.hashCode()
            result = result * 37 + is_mute.hashCode()
            result = result * 37 + status.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Labels each field and joins them between a prefix and a suffix; every field is printed,
     * including those at their default.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        result += (StringDecoder.AppHelper.removeMarkers("gro(up_)id=") + group_id)
        result += (StringDecoder.AppHelper.removeMarkers("own(er_)uid*=") + owner_uid)
        result += (StringDecoder.AppHelper.removeMarkers("nam(e=") + name)
        result += (StringDecoder.AppHelper.removeMarkers("ico(n=") + icon)
        result += (StringDecoder.AppHelper.removeMarkers("mem(ber)_co*unt+=") + member_count)
        result += (StringDecoder.AppHelper.removeMarkers("is_(mut)e=") + is_mute)
        result += (StringDecoder.AppHelper.removeMarkers("sta(tus)=") + status)
        return result.joinToString(prefix = StringDecoder.AppHelper.removeMarkers("Gro(upI)nfo*{"), separator = StringDecoder.AppHelper.removeMarkers(", "), postfix = StringDecoder.AppHelper.removeMarkers("}"))
    }

    /**
     * Omitted arguments keep this instance's values, including unknownFields; redact relies on
     * this to drop only those bytes.
     */
    fun copy(
        group_id: Long = this.group_id,
        owner_uid: Long = this.owner_uid,
        name: String = this.name,
        icon: String = this.icon,
        member_count: Int = this.member_count,
        is_mute: Boolean = this.is_mute,
        status: GroupStatus = this.status,
        unknownFields: ByteString = this.unknownFields
    ): GroupInfo = GroupInfo(group_id, owner_uid, name, icon, member_count, is_mute, status, unknownFields)

    companion object {
        // JvmField exposes the adapter as a plain static field to Java code; the null argument
        // means this message type has no identity value of its own.
        @JvmField
        val ADAPTER: ProtoAdapter<GroupInfo> = object : ProtoAdapter<GroupInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            GroupInfo::class,
            StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.G3rou4pIn5fo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.AppHelper.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            // Must use exactly the same skip conditions as both encode methods, because this size
            // feeds length prefixes and a mismatch would misframe the bytes. Example: group_id 5
            // adds 2 bytes (one tag byte, one varint byte), while member_count -1 adds 11, since a
            // negative int32 is written as a 10-byte varint.
            override fun encodedSize(value: GroupInfo): Int {
                var size = value.unknownFields.size
                if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
                if (value.owner_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.owner_uid)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
                if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.icon)
                if (value.member_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.member_count)
                if (value.is_mute != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_mute)
                if (value.status != GroupStatus.GROUP_STATUS_NORMAL) size += GroupStatus.ADAPTER.encodedSizeWithTag(7, value.status)
                return size
            }

            // Writes fields in ascending tag order, skipping defaults, and appends the saved
            // unknown bytes last.
            override fun encode(writer: ProtoWriter, value: GroupInfo) {
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
                if (value.owner_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.owner_uid)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.icon)
                if (value.member_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.member_count)
                if (value.is_mute != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_mute)
                if (value.status != GroupStatus.GROUP_STATUS_NORMAL) GroupStatus.ADAPTER.encodeWithTag(writer, 7, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields go in descending tag
            // order with unknownFields first; the finished bytes match the forward encode, with
            // tag 1 first and unknown bytes last.
            override fun encode(writer: ReverseProtoWriter, value: GroupInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.status != GroupStatus.GROUP_STATUS_NORMAL) GroupStatus.ADAPTER.encodeWithTag(writer, 7, value.status)
                if (value.is_mute != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_mute)
                if (value.member_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.member_count)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.icon)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.owner_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.owner_uid)
                if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
            }

            // Reads tag by tag until nextTag returns -1 at the end of the message; each known tag
            // overwrites its variable, so a repeated tag leaves the last value, and tags never
            // seen keep the defaults set below.
            override fun decode(reader: ProtoReader): GroupInfo {
                var group_id: Long = 0L
                var owner_uid: Long = 0L
                var name: String = StringDecoder.AppHelper.removeMarkers("")
                var icon: String = StringDecoder.AppHelper.removeMarkers("")
                var member_count: Int = 0
                var is_mute: Boolean = false
                var status: GroupStatus = GroupStatus.GROUP_STATUS_NORMAL
                val token = reader.beginMessage()
                var nextTag: Int = 0
                while (reader.nextTag().also { nextTag = it } != -1) {
                    when (nextTag) {
                        1 -> group_id = ProtoAdapter.INT64.decode(reader)
                        2 -> owner_uid = ProtoAdapter.INT64.decode(reader)
                        3 -> name = ProtoAdapter.STRING.decode(reader)
                        4 -> icon = ProtoAdapter.STRING.decode(reader)
                        5 -> member_count = ProtoAdapter.INT32.decode(reader)
                        6 -> is_mute = ProtoAdapter.BOOL.decode(reader)
                        // A status number with no matching GroupStatus constant is not an error:
                        // status keeps its current value and the raw number is stored as a varint
                        // unknown field under tag 7, so re-encoding writes it back. Example: if 99
                        // has no constant, status stays GROUP_STATUS_NORMAL and 99 sits in
                        // unknownFields.
                        7 -> try {
                            status = GroupStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(nextTag)
                    }
                }
                // Closes the scope opened by beginMessage and gathers every skipped or added
                // unknown field into one ByteString.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return GroupInfo(group_id, owner_uid, name, icon, member_count, is_mute, status, unknownFields)
            }

            // Only unknownFields is cleared; all seven known fields are kept as they are.
            override fun redact(value: GroupInfo): GroupInfo = value.copy(unknownFields = ByteString.EMPTY)
        }

        // Fixed version id for the Java-serialized form of this message.
        private const val serialVersionUID: Long = 0
    }
}
