/*
 * Defines GroupMemberInfo, an immutable proto3 message for one member of a group: a uid, a
 * GroupRole, a mute flag, an optional nested UserInfo3 and a GroupMemberStatus, plus the Wire
 * adapter that encodes and decodes it. The scalar and enum fields are left out of the bytes when
 * equal to 0, GROUP_ROLE_MEMBER, false or GROUP_MEMBER_STATUS_PENDING, while user_info is written
 * whenever it is non-null. Decoding rebuilds from those defaults and stores unrecognised tags and
 * enum numbers in unknownFields, which the encoders write back.
 */
package app.group

import app.decoration.UserInfo3
import app.group.model.GroupMemberStatus
import app.group.model.GroupRole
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
 * user_info is the only nullable field; null means no tag 4 was read, and nothing for tag 4 will
 * be written.
 */
class GroupMemberInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val uid: Long,
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.chat_group.GroupRole#ADAPTER", tag = 2, label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val role: GroupRole,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "isMute", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val is_mute: Boolean,
    @field:WireField(adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER", tag = 4, jsonName = "userInfo", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val user_info: UserInfo3?,
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.chat_group.GroupMemberStatus#ADAPTER", tag = 5, label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val status: GroupMemberStatus,
    unknownFields: ByteString
) : Message<GroupMemberInfo, Nothing>(ADAPTER, unknownFields) {

    /**
     * Matches decode's starting values: uid 0, member role, not muted, no user_info, pending
     * status and no unknown fields.
     */
    constructor() : this(0L, GroupRole.GROUP_ROLE_MEMBER, false, null, GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING, ByteString.EMPTY)

    /**
     * Always throws; copy is the way to derive a changed member.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Checks unknownFields first, then each field; user_info uses the nested message's own equals,
     * and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupMemberInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (role != other.role) return false
        if (is_mute != other.is_mute) return false
        if (user_info != other.user_info) return false
        if (status != other.status) return false
        return true
    }

    /**
     * Same lazy cache as GroupInfo, with 0 meaning not yet computed. Kotlin's hashCode on a null
     * user_info gives 0, so a member without user info still hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + is_mute.hashCode()
            result = result * 37 + user_info.hashCode()
            result = result * 37 + status.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Unlike the other fields, user_info is left out of the text entirely when null.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        result += (StringDecoder.AppHelper.removeMarkers("uid(=") + uid)
        result += (StringDecoder.AppHelper.removeMarkers("rol(e=") + role)
        result += (StringDecoder.AppHelper.removeMarkers("is_(mut)e=") + is_mute)
        if (user_info != null) result += (StringDecoder.AppHelper.removeMarkers("use(r_i)nfo*=") + user_info)
        result += (StringDecoder.AppHelper.removeMarkers("sta(tus)=") + status)
        return result.joinToString(prefix = StringDecoder.AppHelper.removeMarkers("Gro(upM)emb*erI+nfo,{"), separator = StringDecoder.AppHelper.removeMarkers(", "), postfix = StringDecoder.AppHelper.removeMarkers("}"))
    }

    /**
     * Only the named arguments change; redact uses this to swap user_info and clear unknownFields.
     */
    fun copy(uid: Long = this.uid, role: GroupRole = this.role, is_mute: Boolean = this.is_mute, user_info: UserInfo3? = this.user_info, status: GroupMemberStatus = this.status, unknownFields: ByteString = this.unknownFields): GroupMemberInfo = GroupMemberInfo(uid, role, is_mute, user_info, status, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GroupMemberInfo> = object : ProtoAdapter<GroupMemberInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            GroupMemberInfo::class,
            StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.G3rou4pMe5mbe6rIn7fo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.AppHelper.removeMarkers("api(/ch)at_*gro+up.,pro-to")
        ) {
            // Must follow the same conditions as both encoders. A non-null user_info whose own
            // encoding is empty still adds 2 bytes, one tag byte and a zero length byte, because a
            // nested message is skipped only when null.
            override fun encodedSize(value: GroupMemberInfo): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.role != GroupRole.GROUP_ROLE_MEMBER) size += GroupRole.ADAPTER.encodedSizeWithTag(2, value.role)
                if (value.is_mute != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_mute)
                if (value.user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(4, value.user_info)
                if (value.status != GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING) size += GroupMemberStatus.ADAPTER.encodedSizeWithTag(5, value.status)
                return size
            }

            // Tags 1 to 5 in order, skipping defaults and a null user_info, then the saved unknown
            // bytes.
            override fun encode(writer: ProtoWriter, value: GroupMemberInfo) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.role != GroupRole.GROUP_ROLE_MEMBER) GroupRole.ADAPTER.encodeWithTag(writer, 2, value.role)
                if (value.is_mute != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_mute)
                if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 4, value.user_info)
                if (value.status != GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING) GroupMemberStatus.ADAPTER.encodeWithTag(writer, 5, value.status)
                writer.writeBytes(value.unknownFields)
            }

            // Mirror of the forward encoder for a writer that fills from the end, so the result
            // still has tag 1 first and unknown bytes last.
            override fun encode(writer: ReverseProtoWriter, value: GroupMemberInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.status != GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING) GroupMemberStatus.ADAPTER.encodeWithTag(writer, 5, value.status)
                if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 4, value.user_info)
                if (value.is_mute != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_mute)
                if (value.role != GroupRole.GROUP_ROLE_MEMBER) GroupRole.ADAPTER.encodeWithTag(writer, 2, value.role)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            // Loops until nextTag returns -1; a repeated tag replaces the earlier value, and for
            // tag 4 a second nested UserInfo3 replaces the first rather than being merged with it.
            override fun decode(reader: ProtoReader): GroupMemberInfo {
                var uid: Long = 0L
                var role: GroupRole = GroupRole.GROUP_ROLE_MEMBER
                var is_mute: Boolean = false
                var user_info: UserInfo3? = null
                var status: GroupMemberStatus = GroupMemberStatus.GROUP_MEMBER_STATUS_PENDING
                val token = reader.beginMessage()
                var nextTag: Int = 0
                while (reader.nextTag().also { nextTag = it } != -1) {
                    when (nextTag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        // A role number with no GroupRole constant leaves role as it was and keeps
                        // the number as a varint unknown field under tag 2, so it survives a
                        // re-encode.
                        2 -> try {
                            role = GroupRole.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> is_mute = ProtoAdapter.BOOL.decode(reader)
                        4 -> user_info = UserInfo3.ADAPTER.decode(reader)
                        // Same fallback for status: an unmatched number keeps the current status,
                        // pending if no earlier tag 5 set it, and goes to unknownFields under tag
                        // 5.
                        5 -> try {
                            status = GroupMemberStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(nextTag)
                    }
                }
                // Everything passed to readUnknownField or addUnknownField since beginMessage
                // comes back here as one ByteString.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return GroupMemberInfo(uid, role, is_mute, user_info, status, unknownFields)
            }

            // Clears unknownFields and runs a non-null user_info through UserInfo3's own redact,
            // so whatever that adapter strips is stripped here too; a null user_info stays null
            // and the other fields are unchanged.
            override fun redact(value: GroupMemberInfo): GroupMemberInfo = value.copy(
                user_info = value.user_info?.let { UserInfo3.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0
    }
}
