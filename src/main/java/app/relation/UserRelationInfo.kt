/*
 * Defines an immutable proto3 message for one relation between a user (uid) and a target user
 * (target_uid). It holds the relation type, status, bind and unbind times, unbind reason, creation
 * time and bind day count, plus two optional nested user records and an optional nested gift. The
 * companion ADAPTER does all wire work. Its size and encode methods emit the same fields in
 * ascending tag order and skip any field left at its default, while decode accepts tags in any
 * order. Unrecognised tags and unmappable enum numbers are kept in unknownFields, so they survive
 * a decode and re-encode. Since newBuilder always throws, new values come only from the
 * constructor or copy.
 */
package app.relation

import app.decoration.UserInfo3 as UserInfo2
import app.gift.GiftInfo2
import app.relation.RelationUnbindReason as PageCommitTask
import app.relation.status.UserRelationStatus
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
 * Every constructor parameter has a default equal to its proto3 identity: 0L for the Long fields,
 * the NONE constant for the three enums, and null for the three nested messages. Those defaults
 * are never written to the wire. A decoded instance therefore cannot tell a field that was sent as
 * zero from one that was never sent. A null nested field means the sub-message was absent, not
 * that it was empty.
 */
class UserRelationInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    public val id: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    public val uid: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 2
    )
    public val target_uid: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.hiiu.api.relation.UserRelationType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "relationType",
        schemaIndex = 3
    )
    public val relation_type: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE,
    @field:WireField(
        tag = 5,
        adapter = "com.alnera.lib.hiiu.api.relation.UserRelationStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    public val status: UserRelationStatus = UserRelationStatus.USER_RELATION_STATUS_NONE,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bindAt",
        schemaIndex = 5
    )
    public val bind_at: Long = 0L,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "unbindAt",
        schemaIndex = 6
    )
    public val unbind_at: Long = 0L,
    @field:WireField(
        tag = 8,
        adapter = "com.alnera.lib.hiiu.api.relation.RelationUnbindReason#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "unbindReason",
        schemaIndex = 7
    )
    public val unbind_reason: PageCommitTask = PageCommitTask.RELATION_UNBIND_REASON_NONE,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "createdAt",
        schemaIndex = 8
    )
    public val created_at: Long = 0L,
    @field:WireField(
        tag = 10,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userInfo",
        schemaIndex = 9
    )
    public val user_info: UserInfo2? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUserInfo",
        schemaIndex = 10
    )
    public val target_user_info: UserInfo2? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bindDays",
        schemaIndex = 11
    )
    public val bind_days: Long = 0L,
    @field:WireField(
        tag = 13,
        adapter = "com.alnera.lib.hiiu.api.gift.Gift#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ringGift",
        schemaIndex = 12
    )
    public val ring_gift: GiftInfo2? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserRelationInfo,
    Nothing>(ADAPTER, unknownFields) {
    // Throws on every call, so nothing can obtain a builder for this type. To get a changed value,
    // construct a new instance or use copy. The Nothing return type matches the second type
    // argument given to Message. The exception text comes from
    // StringDecoder.AppHelper.removeMarkers at the moment of the throw.
    override fun newBuilder(): Nothing = throw
            AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Compares identity first, then type, then unknownFields, then each declared field. Two
    // messages whose known fields match are still unequal if their preserved unknown bytes differ.
    // Nested messages are compared with their own equals, and a null nested field equals only
    // null.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserRelationInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (uid != other.uid) return false
        if (target_uid != other.target_uid) return false
        if (relation_type != other.relation_type) return false
        if (status != other.status) return false
        if (bind_at != other.bind_at) return false
        if (unbind_at != other.unbind_at) return false
        if (unbind_reason != other.unbind_reason) return false
        if (created_at != other.created_at) return false
        if (user_info != other.user_info) return false
        if (target_user_info != other.target_user_info) return false
        if (bind_days != other.bind_days) return false
        if (ring_gift != other.ring_gift) return false
        return true
    }

    // Computes the hash once and caches it in the hashCode property inherited from Message, where
    // 0 means not yet computed. Each step multiplies by 37 and adds the next field's hash. For
    // example, if the running value is 2 and id is 5L (a Long hash of 5), the next result is 2 *
    // 37 + 5 = 79.
    override fun hashCode(): Int {
        var result = hashCode
        // If the computed hash itself comes out as 0, the cache never holds it, and the full
        // computation runs again on each call. The returned value is the same either way.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + target_uid.hashCode()
            result = result * 37 + relation_type.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + bind_at.hashCode()
            result = result * 37 + unbind_at.hashCode()
            result = result * 37 + unbind_reason.hashCode()
            result = result * 37 + created_at.hashCode()
            // A null nested message adds 0 here, so absent nested fields still shift the result
            // through the later multiplications.
            result = result * 37 + (user_info?.hashCode() ?: 0)
            result = result * 37 + (target_user_info?.hashCode() ?: 0)
            result = result * 37 + bind_days.hashCode()
            result = result * 37 + (ring_gift?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Builds a list of name=value parts with labels produced by
    // StringDecoder.AppHelper.removeMarkers. Scalar and enum fields are always listed, even at
    // their defaults. Nested messages are listed only when present.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.AppHelper.removeMarkers("id=") + id
        result += StringDecoder.AppHelper.removeMarkers("uid(=") + uid
        result += StringDecoder.AppHelper.removeMarkers("tar(get)_ui*d=") + target_uid
        result += StringDecoder.AppHelper.removeMarkers("rel(ati)on_*typ+e=") + relation_type
        result += StringDecoder.AppHelper.removeMarkers("sta(tus)=") + status
        result += StringDecoder.AppHelper.removeMarkers("bin(d_a)t=") + bind_at
        result += StringDecoder.AppHelper.removeMarkers("unb(ind)_at*=") + unbind_at
        result += StringDecoder.AppHelper.removeMarkers("unb(ind)_re*aso+n=") + unbind_reason
        result += StringDecoder.AppHelper.removeMarkers("cre(ate)d_a*t=") + created_at
        // Null nested messages are left out entirely rather than printed as null, so the output
        // shows which sub-messages exist.
        if (user_info != null) result += StringDecoder.AppHelper.removeMarkers("use(r_i)nfo*=") +
                user_info
        if (target_user_info != null) result += StringDecoder.AppHelper.removeMarkers("tar(get)_us*er_+inf,o=") + target_user_info
        result += StringDecoder.AppHelper.removeMarkers("bin(d_d)ays*=") + bind_days
        if (ring_gift != null) result += StringDecoder.AppHelper.removeMarkers("rin(g_g)ift*=") + ring_gift
        // The prefix, separator and postfix also pass through removeMarkers, so the whole output
        // depends on that helper's result.
        return result.joinToString(prefix = StringDecoder.AppHelper.removeMarkers("Use(rRe)lat*ion+Inf,o{"), separator = StringDecoder.AppHelper.removeMarkers(", "), postfix = StringDecoder.AppHelper.removeMarkers("}"))
    }

    /**
     * Copies this message, replacing the nested messages and the unknown fields.
     */
    public fun copy(
        user_info: UserInfo2?,
        target_user_info: UserInfo2?,
        ring_gift: GiftInfo2?,
        unknownFields: ByteString
    ): UserRelationInfo = UserRelationInfo(
        id,
        uid,
        target_uid,
        relation_type,
        status,
        bind_at,
        unbind_at,
        unbind_reason,
        created_at,
        user_info,
        target_user_info,
        bind_days,
        ring_gift,
        unknownFields
    )

    // Holds the single adapter that Wire uses to size, write, read and redact this type, plus the
    // serialization version constant.
    public companion object {
        // Exposed as a static Java field so Wire and Java callers can reach it as
        // UserRelationInfo.ADAPTER. LENGTH_DELIMITED means that when this message sits inside
        // another message, it is written as a length-prefixed byte block. PROTO_3 matches the
        // omit-identity rule the encode methods follow. The type URL and source path strings both
        // pass through removeMarkers, and the identity value is null.
        @JvmField
        public val ADAPTER: ProtoAdapter<UserRelationInfo> = object : ProtoAdapter<UserRelationInfo>
            (
            FieldEncoding.LENGTH_DELIMITED,
            UserRelationInfo::class,
            StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Use3rRe4lat5ion6Inf7o"),
            Syntax.PROTO_3,
            null,
            StringDecoder.AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
        ) {
            // Must return exactly the number of bytes encode writes, because an enclosing message
            // writes this count as the length prefix. It starts from the raw unknownFields length
            // and adds the key plus value size for each non-default field. For example, id = 150
            // adds 3 bytes: one key byte for tag 1 and two varint bytes for 150.
            override fun encodedSize(value: UserRelationInfo): Int {
                var size = value.unknownFields.size
                // INT64 uses plain varints, so a negative Long always costs ten value bytes plus
                // its key. Only positive values stay small.
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.uid)
                if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    3,
                    value.target_uid
                )
                // Enums are skipped only when they equal their NONE constant, mirroring the check
                // in both encode methods.
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) size += UserRelationType.ADAPTER.encodedSizeWithTag(
                    4,
                    value.relation_type
                )
                if (value.status != UserRelationStatus.USER_RELATION_STATUS_NONE) size += UserRelationStatus.ADAPTER.encodedSizeWithTag(
                    5,
                    value.status
                )
                if (value.bind_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    6,
                    value.bind_at
                )
                if (value.unbind_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    7,
                    value.unbind_at
                )
                if (value.unbind_reason != PageCommitTask.RELATION_UNBIND_REASON_NONE) size += PageCommitTask.ADAPTER.encodedSizeWithTag(
                    8,
                    value.unbind_reason
                )
                if (value.created_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    9,
                    value.created_at
                )
                // A present nested message costs its key, its length prefix and its own
                // encodedSize. An empty but non-null UserInfo2 still takes 2 bytes here: one key
                // byte for tag 10 and one length byte of zero.
                if (value.user_info != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(
                    10,
                    value.user_info
                )
                if (value.target_user_info != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(
                    11,
                    value.target_user_info
                )
                if (value.bind_days != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    12,
                    value.bind_days
                )
                // Tag 13 still fits in a single key byte, so the ring gift follows the same size
                // rule as the two user records above.
                if (value.ring_gift != null) size += GiftInfo2.ADAPTER.encodedSizeWithTag(13, value.ring_gift)
                return size
            }

            // Writes known fields in ascending tag order with the same skip conditions as
            // encodedSize. If a condition changes here without changing it there, an enclosing
            // message gets a wrong length prefix.
            override fun encode(writer: ProtoWriter, value: UserRelationInfo) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.uid)
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    3,
                    value.target_uid
                )
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(
                    writer,
                    4,
                    value.relation_type
                )
                if (value.status != UserRelationStatus.USER_RELATION_STATUS_NONE) UserRelationStatus.ADAPTER.encodeWithTag(
                    writer,
                    5,
                    value.status
                )
                if (value.bind_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.bind_at)
                if (value.unbind_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    7,
                    value.unbind_at
                )
                if (value.unbind_reason != PageCommitTask.RELATION_UNBIND_REASON_NONE) PageCommitTask.ADAPTER.encodeWithTag(
                    writer,
                    8,
                    value.unbind_reason
                )
                if (value.created_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    9,
                    value.created_at
                )
                if (value.user_info != null) UserInfo2.ADAPTER.encodeWithTag(
                    writer,
                    10,
                    value.user_info
                )
                if (value.target_user_info != null) UserInfo2.ADAPTER.encodeWithTag(
                    writer,
                    11,
                    value.target_user_info
                )
                if (value.bind_days != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    12,
                    value.bind_days
                )
                if (value.ring_gift != null) GiftInfo2.ADAPTER.encodeWithTag(
                    writer,
                    13,
                    value.ring_gift
                )
                // Preserved unknown bytes go after all known fields, exactly as they were read,
                // without being parsed again.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end toward the front. Writing
            // unknownFields first and tags from 13 down to 1 therefore produces the same byte
            // order as the forward encode. Any field added to one encode method must be added to
            // the other in the mirrored position.
            override fun encode(writer: ReverseProtoWriter, value: UserRelationInfo) {
                writer.writeBytes(value.unknownFields)
                // Each condition here must match the one in encodedSize and the forward encode, or
                // the two encode paths would emit different bytes.
                if (value.ring_gift != null) GiftInfo2.ADAPTER.encodeWithTag(
                    writer,
                    13,
                    value.ring_gift
                )
                if (value.bind_days != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    12,
                    value.bind_days
                )
                if (value.target_user_info != null) UserInfo2.ADAPTER.encodeWithTag(
                    writer,
                    11,
                    value.target_user_info
                )
                if (value.user_info != null) UserInfo2.ADAPTER.encodeWithTag(
                    writer,
                    10,
                    value.user_info
                )
                if (value.created_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    9,
                    value.created_at
                )
                if (value.unbind_reason != PageCommitTask.RELATION_UNBIND_REASON_NONE) PageCommitTask.ADAPTER.encodeWithTag(
                    writer,
                    8,
                    value.unbind_reason
                )
                if (value.unbind_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    7,
                    value.unbind_at
                )
                if (value.bind_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    6,
                    value.bind_at
                )
                if (value.status != UserRelationStatus.USER_RELATION_STATUS_NONE) UserRelationStatus.ADAPTER.encodeWithTag(
                    writer,
                    5,
                    value.status
                )
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(
                    writer,
                    4,
                    value.relation_type
                )
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    3,
                    value.target_uid
                )
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.uid)
                // Tag 1 is written last here, so it ends up first in the finished output.
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
            }

            // Starts every local at its default, so any tag missing from the input leaves that
            // field at its proto3 identity.
            override fun decode(reader: ProtoReader): UserRelationInfo {
                var id: Long = 0
                var uid: Long = 0
                var target_uid: Long = 0
                var relation_type: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE
                var status: UserRelationStatus = UserRelationStatus.USER_RELATION_STATUS_NONE
                var bind_at: Long = 0
                var unbind_at: Long = 0
                var unbind_reason: PageCommitTask = PageCommitTask.RELATION_UNBIND_REASON_NONE
                var created_at: Long = 0
                var user_info: UserInfo2? = null
                var target_user_info: UserInfo2? = null
                var bind_days: Long = 0
                var ring_gift: GiftInfo2? = null
                // forEachTag visits each tag in the input and returns the bytes of every field
                // sent to readUnknownField or addUnknownField. If a tag repeats, the later value
                // replaces the earlier one, and nested messages are replaced rather than merged.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> uid = ProtoAdapter.INT64.decode(reader)
                        3 -> target_uid = ProtoAdapter.INT64.decode(reader)
                        // When the number read does not map to a UserRelationType constant, the
                        // field stays NONE and the raw number is stored as an unknown varint under
                        // the same tag. For example, status 99 with no matching constant leaves
                        // status at NONE and puts tag 5 with value 99 into unknownFields, so
                        // re-encoding still emits it.
                        4 -> try {
                            relation_type = UserRelationType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        // Uses the same fallback as tag 4, with unmapped status numbers kept as
                        // unknown varints under tag 5.
                        5 -> try {
                            status = UserRelationStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        6 -> bind_at = ProtoAdapter.INT64.decode(reader)
                        7 -> unbind_at = ProtoAdapter.INT64.decode(reader)
                        // Uses the same fallback for the unbind reason, so an unmapped number is
                        // re-emitted unchanged instead of being lost.
                        8 -> try {
                            unbind_reason = PageCommitTask.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        9 -> created_at = ProtoAdapter.INT64.decode(reader)
                        // Both user record tags decode with the same UserInfo2 adapter; only the
                        // tag number decides which side of the relation each record fills.
                        10 -> user_info = UserInfo2.ADAPTER.decode(reader)
                        11 -> target_user_info = UserInfo2.ADAPTER.decode(reader)
                        12 -> bind_days = ProtoAdapter.INT64.decode(reader)
                        13 -> ring_gift = GiftInfo2.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Builds the result with named arguments, so the order of the locals above does
                // not need to match the constructor's parameter order.
                return UserRelationInfo(
                    id = id,
                    uid = uid,
                    target_uid = target_uid,
                    relation_type = relation_type,
                    status = status,
                    bind_at = bind_at,
                    unbind_at = unbind_at,
                    unbind_reason = unbind_reason,
                    created_at = created_at,
                    user_info = user_info,
                    target_user_info = target_user_info,
                    bind_days = bind_days,
                    ring_gift = ring_gift,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy in which each present nested message is redacted by its own adapter,
            // absent ones stay null, and unknownFields is emptied. The ids, timestamps, counts and
            // enums are carried over unchanged, because copy only replaces the three nested fields
            // and the unknown bytes.
            override fun redact(value: UserRelationInfo): UserRelationInfo = value.copy(
                user_info = value.user_info?.let(UserInfo2.ADAPTER::redact),
                target_user_info = value.target_user_info?.let(UserInfo2.ADAPTER::redact),
                ring_gift = value.ring_gift?.let(GiftInfo2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixes the version number that Java serialization records for this class.
        private const val serialVersionUID: Long = 0L
    }
}
