/*
 * Defines an immutable protobuf message for a private room call, with its Wire ProtoAdapter. The
 * message holds string identifiers, numeric ids and times, a role enum and seven optional nested
 * messages. Instances come from the constructor or copy, and the companion ADAPTER turns them into
 * bytes and back. encodedSize and both encode overloads skip every field at its identity (the
 * string "", 0L, the NONE role or null), while decode starts from those identities and overwrites
 * whatever tags arrive. Unknown tags and unmappable role numbers land in unknownFields, which
 * equals, hashCode and both encoders carry, so they survive a decode and re-encode round trip.
 */
package app.privateroom3

import app.text.StringDecoder as TextLookup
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
 * Every property is a val assigned once from the constructor parameter of the same name, so an
 * instance never changes after construction. unknownFields goes to the Message base class, which
 * also holds the cached hash used by hashCode below. The String, Long and enum parameters default
 * to the same expressions decode starts from, and each nullable nested message defaults to null,
 * which the encoders treat as absent.
 */
public class PrivateRoomCallInfo2(
    room_call_id: String = TextLookup.AppHelper.removeMarkers(""),
    channel: String = TextLookup.AppHelper.removeMarkers(""),
    token: String = TextLookup.AppHelper.removeMarkers(""),
    chatroom_id: Long = 0L,
    role: PrivateRoomCallRole = PrivateRoomCallRole.PRIVATE_ROOM_CALL_ROLE_NONE,
    caller_uid: Long = 0L,
    callee_uid: Long = 0L,
    robot_uid: Long = 0L,
    caller_info: UserPackageInfo? = null,
    callee_info: UserPackageInfo? = null,
    robot_info: UserPackageInfo? = null,
    room_info: PrivateRoomInfo2? = null,
    status_ino: PrivateRoomStatusInfo2? = null,
    established_at: Long = 0L,
    duration_sec: Long = 0L,
    price_setting: PrivateRoomPriceSetting2? = null,
    specie_setting: PrivateRoomSpecieSetting2? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PrivateRoomCallInfo2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 1 on the wire; OMIT_IDENTITY is the proto3 rule the adapter applies by hand below,
     * leaving the field out when it equals "". schemaIndex runs 0 through 16 in declaration order,
     * while tags jump from 4 to 11, 18 to 21 and 23 to 31, so the two numberings must not be mixed
     * up when a field is added.
     */
    @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            jsonName = "roomCallId",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 0,
    )
    public val room_call_id: String = room_call_id

    /**
     * channel, token and role carry no jsonName, since none of these names has an underscore and
     * so each reads the same in camel case; the snake_case fields spell out their camel-case JSON
     * names explicitly.
     */
    @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 1,
    )
    public val channel: String = channel

    @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 2,
    )
    public val token: String = token

    /**
     * Tag 4 uses INT64, a plain varint with no zigzag step, so a negative id such as -1 costs ten
     * payload bytes plus one key byte, 11 in all.
     */
    @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            jsonName = "chatroomId",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 3,
    )
    public val chatroom_id: Long = chatroom_id

    /**
     * Tag 11 is an enum whose identity is PRIVATE_ROOM_CALL_ROLE_NONE, so a message holding NONE
     * sends nothing for this tag, and input without the tag decodes back to NONE.
     */
    @field:WireField(
            tag = 11,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallRole#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 4,
    )
    public val role: PrivateRoomCallRole = role

    /**
     * Tags 12 to 14 hold three uids as INT64 with 0L as identity; 0 is never written, so after
     * decode a uid of 0 cannot be told apart from one that was never sent.
     */
    @field:WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            jsonName = "callerUid",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 5,
    )
    public val caller_uid: Long = caller_uid

    @field:WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            jsonName = "calleeUid",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 6,
    )
    public val callee_uid: Long = callee_uid

    @field:WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            jsonName = "robotUid",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 7,
    )
    public val robot_uid: Long = robot_uid

    /**
     * Tags 15 to 17 are each encoded with UserPackageInfo.ADAPTER; the key for tag 15 is (15 << 3)
     * | 2 = 122 and fits in one byte, while tag 16 gives 130 and already needs two varint bytes.
     */
    @field:WireField(
            tag = 15,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomUserInfo#ADAPTER",
            jsonName = "callerInfo",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 8,
    )
    public val caller_info: UserPackageInfo? = caller_info

    @field:WireField(
            tag = 16,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomUserInfo#ADAPTER",
            jsonName = "calleeInfo",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 9,
    )
    public val callee_info: UserPackageInfo? = callee_info

    @field:WireField(
            tag = 17,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomUserInfo#ADAPTER",
            jsonName = "robotInfo",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 10,
    )
    public val robot_info: UserPackageInfo? = robot_info

    /**
     * Tag 18 is an optional nested message; null means absent, and no empty instance is written in
     * its place.
     */
    @field:WireField(
            tag = 18,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomInfo#ADAPTER",
            jsonName = "roomInfo",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 11,
    )
    public val room_info: PrivateRoomInfo2? = room_info

    /**
     * Tag 21 sits under the property name status_ino; decode fills it through a local named
     * statusInfo, and both names refer to this one field.
     */
    @field:WireField(
            tag = 21,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomStatusInfo#ADAPTER",
            jsonName = "statusIno",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 12,
    )
    public val status_ino: PrivateRoomStatusInfo2? = status_ino

    /**
     * Tags 22 and 23 are INT64 values with 0L as identity, so a message where either is zero sends
     * no bytes for that tag.
     */
    @field:WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            jsonName = "establishedAt",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 13,
    )
    public val established_at: Long = established_at

    @field:WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            jsonName = "durationSec",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 14,
    )
    public val duration_sec: Long = duration_sec

    /**
     * Tags 31 and 32 need two-byte keys, since (31 << 3) | 2 = 250 is above 127, so
     * encodedSizeWithTag counts two key bytes ahead of the nested length prefix and body.
     */
    @field:WireField(
            tag = 31,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomPriceSetting#ADAPTER",
            jsonName = "priceSetting",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 15,
    )
    public val price_setting: PrivateRoomPriceSetting2? = price_setting

    @field:WireField(
            tag = 32,
            adapter = "com.alnera.lib.api.hiiu.PrivateRoomSpecieSetting#ADAPTER",
            jsonName = "specieSetting",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 16,
    )
    public val specie_setting: PrivateRoomSpecieSetting2? = specie_setting

    /**
     * The builder type parameter is Nothing, so no builder exists and this always throws
     * AssertionError; use copy to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError(TextLookup.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Checks identity, then type, then unknownFields, then every declared property in declaration
     * order; nested messages compare with their own equals, and two nulls count as equal. Because
     * unknownFields takes part, two messages with the same known fields but different retained
     * unknown bytes are unequal. A field added here must also go into hashCode so that equal
     * messages keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomCallInfo2) return false
        if (unknownFields != other.unknownFields) return false
        if (room_call_id != other.room_call_id) return false
        if (channel != other.channel) return false
        if (token != other.token) return false
        if (chatroom_id != other.chatroom_id) return false
        if (role != other.role) return false
        if (caller_uid != other.caller_uid) return false
        if (callee_uid != other.callee_uid) return false
        if (robot_uid != other.robot_uid) return false
        if (caller_info != other.caller_info) return false
        if (callee_info != other.callee_info) return false
        if (robot_info != other.robot_info) return false
        if (room_info != other.room_info) return false
        if (status_ino != other.status_ino) return false
        if (established_at != other.established_at) return false
        if (duration_sec != other.duration_sec) return false
        if (price_setting != other.price_setting) return false
        if (specie_setting != other.specie_setting) return false
        return true
    }

    /**
     * hashCode is the cache field inherited from Message, where 0 means not yet computed. The
     * first call folds unknownFields and every property into it and stores the result, and later
     * calls return it at once. If the folded value happens to be 0, it is recomputed on each call,
     * which still gives the same number because every property is a val.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, wrapping on Int overflow.
            // For example, a running result of 2 followed by a field hash of 5 gives 2 * 37 + 5 =
            // 79. Nullable messages add 0 when null.
            result = result * 37 + room_call_id.hashCode()
            result = result * 37 + channel.hashCode()
            result = result * 37 + token.hashCode()
            // Long.hashCode xors the two 32-bit halves, so chatroom_id = 1L and chatroom_id = 1L
            // shl 32 both contribute 1.
            result = result * 37 + chatroom_id.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + caller_uid.hashCode()
            result = result * 37 + callee_uid.hashCode()
            result = result * 37 + robot_uid.hashCode()
            result = result * 37 + (caller_info?.hashCode() ?: 0)
            result = result * 37 + (callee_info?.hashCode() ?: 0)
            result = result * 37 + (robot_info?.hashCode() ?: 0)
            result = result * 37 + (room_info?.hashCode() ?: 0)
            result = result * 37 + (status_ino?.hashCode() ?: 0)
            result = result * 37 + established_at.hashCode()
            result = result * 37 + duration_sec.hashCode()
            result = result * 37 + (price_setting?.hashCode() ?: 0)
            result = result * 37 + (specie_setting?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Builds one name=value entry per field, then joins them with a separator inside a prefix and
     * postfix; every label passes through TextLookup.AppHelper.removeMarkers. The first eight
     * fields and the two Longs at tags 22 and 23 are always listed, even at their identity values.
     * The seven nested messages appear only when non-null, so entry positions shift with which
     * ones are present, and unknownFields never appears.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += TextLookup.AppHelper.removeMarkers("roo(m_c)all*_id+=") + room_call_id
        result += TextLookup.AppHelper.removeMarkers("cha(nne)l=") + channel
        result += TextLookup.AppHelper.removeMarkers("tok(en=") + token
        result += TextLookup.AppHelper.removeMarkers("cha(tro)om_*id=") + chatroom_id
        result += TextLookup.AppHelper.removeMarkers("rol(e=") + role
        result += TextLookup.AppHelper.removeMarkers("cal(ler)_ui*d=") + caller_uid
        result += TextLookup.AppHelper.removeMarkers("cal(lee)_ui*d=") + callee_uid
        result += TextLookup.AppHelper.removeMarkers("rob(ot_)uid*=") + robot_uid
        if (caller_info != null) result += TextLookup.AppHelper.removeMarkers("cal(ler)_in*fo=") + caller_info
        if (callee_info != null) result += TextLookup.AppHelper.removeMarkers("cal(lee)_in*fo=") + callee_info
        if (robot_info != null) result += TextLookup.AppHelper.removeMarkers("rob(ot_)inf*o=") + robot_info
        if (room_info != null) result += TextLookup.AppHelper.removeMarkers("roo(m_i)nfo*=") + room_info
        if (status_ino != null) result += TextLookup.AppHelper.removeMarkers("sta(tus)_in*o=") + status_ino
        result += TextLookup.AppHelper.removeMarkers("est(abl)ish*ed_+at=") + established_at
        result += TextLookup.AppHelper.removeMarkers("dur(ati)on_*sec+=") + duration_sec
        if (price_setting != null) result += TextLookup.AppHelper.removeMarkers("pri(ce_)set*tin+g=") + price_setting
        if (specie_setting != null) result += TextLookup.AppHelper.removeMarkers("spe(cie)_se*tti+ng=") + specie_setting
        // The separator, prefix and postfix also come from removeMarkers on every call rather than
        // from literals, so the surrounding text depends on that helper.
        return result.joinToString(separator = TextLookup.AppHelper.removeMarkers(", "), prefix =
            TextLookup.AppHelper.removeMarkers("Pri(vat)eRo*omC+all,Inf-o{"),
                postfix = TextLookup.AppHelper.removeMarkers("}"))
    }

    /**
     * Returns a new message where each omitted argument keeps this instance's value, unknownFields
     * included. Since newBuilder throws, this is the way to derive a changed message, and redact
     * below relies on it to replace only the nested fields.
     */
    public fun copy(
        room_call_id: String = this.room_call_id,
        channel: String = this.channel,
        token: String = this.token,
        chatroom_id: Long = this.chatroom_id,
        role: PrivateRoomCallRole = this.role,
        caller_uid: Long = this.caller_uid,
        callee_uid: Long = this.callee_uid,
        robot_uid: Long = this.robot_uid,
        caller_info: UserPackageInfo? = this.caller_info,
        callee_info: UserPackageInfo? = this.callee_info,
        robot_info: UserPackageInfo? = this.robot_info,
        room_info: PrivateRoomInfo2? = this.room_info,
        status_ino: PrivateRoomStatusInfo2? = this.status_ino,
        established_at: Long = this.established_at,
        duration_sec: Long = this.duration_sec,
        price_setting: PrivateRoomPriceSetting2? = this.price_setting,
        specie_setting: PrivateRoomSpecieSetting2? = this.specie_setting,
        unknownFields: ByteString = this.unknownFields
    ): PrivateRoomCallInfo2 = PrivateRoomCallInfo2(room_call_id, channel, token, chatroom_id, role, caller_uid, callee_uid, robot_uid, caller_info, callee_info, robot_info, room_info, status_ino, established_at, duration_sec, price_setting, specie_setting, unknownFields)

    public companion object {
        // ADAPTER is the one adapter for this type and is passed to the Message constructor above;
        // @JvmField exposes it as a static field to Java callers. LENGTH_DELIMITED is how an
        // enclosing message carries this one, PROTO_3 selects implicit presence, and the null
        // argument is the identity, since a message type has none. The type URL and source path
        // both go through removeMarkers.
        @JvmField
        public val ADAPTER: ProtoAdapter<PrivateRoomCallInfo2> = object : ProtoAdapter<PrivateRoomCallInfo2>(
        FieldEncoding.LENGTH_DELIMITED, PrivateRoomCallInfo2::class, TextLookup.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mCa5llI6nfo"), Syntax.PROTO_3, null,
        TextLookup.AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
        ) {
                    // Must agree byte for byte with what the forward encoder writes, because a
                    // length prefix for an enclosing message is taken from it. Starts from the
                    // retained unknown bytes and adds key plus payload for each field that differs
                    // from its identity. For example, chatroom_id = 150 adds one key byte and two
                    // varint bytes, 3 in all.
                    override fun encodedSize(`value`: PrivateRoomCallInfo2): Int {
                var size = value.unknownFields.size
                if (value.room_call_id != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_call_id)
                }
                if (value.channel != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel)
                }
                if (value.token != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
                }
                if (value.chatroom_id != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.chatroom_id)
                }
                // Mirrors the OMIT_IDENTITY rule for the enum: only a role other than NONE is
                // counted, using the enum adapter's own size for its number.
                if (value.role != PrivateRoomCallRole.PRIVATE_ROOM_CALL_ROLE_NONE) {
                    size += PrivateRoomCallRole.ADAPTER.encodedSizeWithTag(11, value.role)
                }
                if (value.caller_uid != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.caller_uid)
                }
                if (value.callee_uid != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.callee_uid)
                }
                if (value.robot_uid != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.robot_uid)
                }
                // Nested sizes come from each nested adapter as key bytes, a varint length prefix,
                // then the nested encodedSize, so a non-null nested message with an empty body
                // still costs its key plus one length byte.
                if (value.caller_info != null) {
                    size += UserPackageInfo.ADAPTER.encodedSizeWithTag(15, value.caller_info)
                }
                if (value.callee_info != null) {
                    size += UserPackageInfo.ADAPTER.encodedSizeWithTag(16, value.callee_info)
                }
                if (value.robot_info != null) {
                    size += UserPackageInfo.ADAPTER.encodedSizeWithTag(17, value.robot_info)
                }
                if (value.room_info != null) {
                    size += PrivateRoomInfo2.ADAPTER.encodedSizeWithTag(18, value.room_info)
                }
                if (value.status_ino != null) {
                    size += PrivateRoomStatusInfo2.ADAPTER.encodedSizeWithTag(21, value.status_ino)
                }
                if (value.established_at != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(22, value.established_at)
                }
                if (value.duration_sec != 0L) {
                    size += ProtoAdapter.INT64.encodedSizeWithTag(23, value.duration_sec)
                }
                if (value.price_setting != null) {
                    size += PrivateRoomPriceSetting2.ADAPTER.encodedSizeWithTag(31, value.price_setting)
                }
                if (value.specie_setting != null) {
                    size += PrivateRoomSpecieSetting2.ADAPTER.encodedSizeWithTag(32, value.specie_setting)
                }
                return size
            }

            // Forward writer: fields go out in ascending tag order, each behind the same identity
            // test as encodedSize, and the retained unknown bytes follow last. Changing a guard
            // here without changing encodedSize and the reverse encoder would make the lengths
            // declared by enclosing messages wrong.
            override fun encode(writer: ProtoWriter, `value`: PrivateRoomCallInfo2) {
                if (value.room_call_id != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
                }
                if (value.channel != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel)
                }
                if (value.token != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token)
                }
                if (value.chatroom_id != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.chatroom_id)
                }
                if (value.role != PrivateRoomCallRole.PRIVATE_ROOM_CALL_ROLE_NONE) {
                    PrivateRoomCallRole.ADAPTER.encodeWithTag(writer, 11, value.role)
                }
                if (value.caller_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 12, value.caller_uid)
                }
                if (value.callee_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 13, value.callee_uid)
                }
                if (value.robot_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 14, value.robot_uid)
                }
                if (value.caller_info != null) {
                    UserPackageInfo.ADAPTER.encodeWithTag(writer, 15, value.caller_info)
                }
                if (value.callee_info != null) {
                    UserPackageInfo.ADAPTER.encodeWithTag(writer, 16, value.callee_info)
                }
                if (value.robot_info != null) {
                    UserPackageInfo.ADAPTER.encodeWithTag(writer, 17, value.robot_info)
                }
                if (value.room_info != null) {
                    PrivateRoomInfo2.ADAPTER.encodeWithTag(writer, 18, value.room_info)
                }
                if (value.status_ino != null) {
                    PrivateRoomStatusInfo2.ADAPTER.encodeWithTag(writer, 21, value.status_ino)
                }
                if (value.established_at != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 22, value.established_at)
                }
                if (value.duration_sec != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 23, value.duration_sec)
                }
                if (value.price_setting != null) {
                    PrivateRoomPriceSetting2.ADAPTER.encodeWithTag(writer, 31, value.price_setting)
                }
                if (value.specie_setting != null) {
                    PrivateRoomSpecieSetting2.ADAPTER.encodeWithTag(writer, 32, value.specie_setting)
                }
                // Unknown tags, including role numbers that decode could not map, are written back
                // unchanged after the known fields, so they survive a round trip even though their
                // original position among the tags is lost.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end toward the front, so this overload
            // calls everything in the opposite order: unknown bytes first, then tags 32 down to 1.
            // The finished bytes therefore match the forward encoder's layout, with tag 1 first
            // and unknown bytes last, and every guard here must match the ones above.
            override fun encode(writer: ReverseProtoWriter, `value`: PrivateRoomCallInfo2) {
                writer.writeBytes(value.unknownFields)
                if (value.specie_setting != null) {
                    PrivateRoomSpecieSetting2.ADAPTER.encodeWithTag(writer, 32, value.specie_setting)
                }
                if (value.price_setting != null) {
                    PrivateRoomPriceSetting2.ADAPTER.encodeWithTag(writer, 31, value.price_setting)
                }
                if (value.duration_sec != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 23, value.duration_sec)
                }
                if (value.established_at != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 22, value.established_at)
                }
                if (value.status_ino != null) {
                    PrivateRoomStatusInfo2.ADAPTER.encodeWithTag(writer, 21, value.status_ino)
                }
                if (value.room_info != null) {
                    PrivateRoomInfo2.ADAPTER.encodeWithTag(writer, 18, value.room_info)
                }
                if (value.robot_info != null) {
                    UserPackageInfo.ADAPTER.encodeWithTag(writer, 17, value.robot_info)
                }
                if (value.callee_info != null) {
                    UserPackageInfo.ADAPTER.encodeWithTag(writer, 16, value.callee_info)
                }
                if (value.caller_info != null) {
                    UserPackageInfo.ADAPTER.encodeWithTag(writer, 15, value.caller_info)
                }
                if (value.robot_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 14, value.robot_uid)
                }
                if (value.callee_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 13, value.callee_uid)
                }
                if (value.caller_uid != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 12, value.caller_uid)
                }
                if (value.role != PrivateRoomCallRole.PRIVATE_ROOM_CALL_ROLE_NONE) {
                    PrivateRoomCallRole.ADAPTER.encodeWithTag(writer, 11, value.role)
                }
                if (value.chatroom_id != 0L) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.chatroom_id)
                }
                if (value.token != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token)
                }
                if (value.channel != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel)
                }
                if (value.room_call_id != "") {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
                }
            }

            // Each local starts at the same value the constructor defaults to, so a tag missing
            // from the input leaves that default in place. forEachTag reads tags until this
            // message ends, runs the block for each, and returns the bytes gathered through
            // readUnknownField and addUnknownField, which become the result's unknownFields. Tags
            // outside the listed set, such as 5 or 19, are kept that way with their wire type. A
            // tag seen twice is assigned twice, so the last value read is kept.
            override fun decode(reader: ProtoReader): PrivateRoomCallInfo2 {
                var roomCallId: String = TextLookup.AppHelper.removeMarkers("")
                var channel: String = TextLookup.AppHelper.removeMarkers("")
                var token: String = TextLookup.AppHelper.removeMarkers("")
                var chatroomId: Long = 0L
                var role: PrivateRoomCallRole = PrivateRoomCallRole.PRIVATE_ROOM_CALL_ROLE_NONE
                var callerUid: Long = 0L
                var calleeUid: Long = 0L
                var robotUid: Long = 0L
                var callerInfo: UserPackageInfo? = null
                var calleeInfo: UserPackageInfo? = null
                var robotInfo: UserPackageInfo? = null
                var roomInfo: PrivateRoomInfo2? = null
                var statusInfo: PrivateRoomStatusInfo2? = null
                var establishedAt: Long = 0L
                var durationSec: Long = 0L
                var priceSetting: PrivateRoomPriceSetting2? = null
                var specieSetting: PrivateRoomSpecieSetting2? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> roomCallId = ProtoAdapter.STRING.decode(reader)
                        2 -> channel = ProtoAdapter.STRING.decode(reader)
                        3 -> token = ProtoAdapter.STRING.decode(reader)
                        4 -> chatroomId = ProtoAdapter.INT64.decode(reader)
                        // A number that PrivateRoomCallRole cannot map throws
                        // EnumConstantNotFoundException. The catch leaves role unchanged and
                        // records the raw number as a varint under tag 11. A wire role with no
                        // matching constant therefore comes back out of encode as it arrived,
                        // while role stays NONE unless an earlier tag 11 set it.
                        11 -> try {
                            role = PrivateRoomCallRole.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        12 -> callerUid = ProtoAdapter.INT64.decode(reader)
                        13 -> calleeUid = ProtoAdapter.INT64.decode(reader)
                        14 -> robotUid = ProtoAdapter.INT64.decode(reader)
                        // Nested messages are decoded whole by their own adapter, and a later
                        // occurrence of the same tag replaces the object read before it.
                        15 -> callerInfo = UserPackageInfo.ADAPTER.decode(reader)
                        16 -> calleeInfo = UserPackageInfo.ADAPTER.decode(reader)
                        17 -> robotInfo = UserPackageInfo.ADAPTER.decode(reader)
                        18 -> roomInfo = PrivateRoomInfo2.ADAPTER.decode(reader)
                        21 -> statusInfo = PrivateRoomStatusInfo2.ADAPTER.decode(reader)
                        22 -> establishedAt = ProtoAdapter.INT64.decode(reader)
                        23 -> durationSec = ProtoAdapter.INT64.decode(reader)
                        31 -> priceSetting = PrivateRoomPriceSetting2.ADAPTER.decode(reader)
                        32 -> specieSetting = PrivateRoomSpecieSetting2.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments map the camel-case locals back onto the snake_case parameters,
                // with statusInfo feeding status_ino and unknownFields taken from forEachTag.
                return PrivateRoomCallInfo2(
                    room_call_id = roomCallId,
                    channel = channel,
                    token = token,
                    chatroom_id = chatroomId,
                    role = role,
                    caller_uid = callerUid,
                    callee_uid = calleeUid,
                    robot_uid = robotUid,
                    caller_info = callerInfo,
                    callee_info = calleeInfo,
                    robot_info = robotInfo,
                    room_info = roomInfo,
                    status_ino = statusInfo,
                    established_at = establishedAt,
                    duration_sec = durationSec,
                    price_setting = priceSetting,
                    specie_setting = specieSetting,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy where each non-null nested message is replaced by its own adapter's
            // redact result and unknownFields is emptied. The strings, Longs and role pass through
            // unchanged, since none of those fields is marked redacted. Null nested fields stay
            // null because let is skipped on null.
            override fun redact(`value`: PrivateRoomCallInfo2): PrivateRoomCallInfo2 = value.copy(
                caller_info = value.caller_info?.let(UserPackageInfo.ADAPTER::redact),
                callee_info = value.callee_info?.let(UserPackageInfo.ADAPTER::redact),
                robot_info = value.robot_info?.let(UserPackageInfo.ADAPTER::redact),
                room_info = value.room_info?.let(PrivateRoomInfo2.ADAPTER::redact),
                status_ino = value.status_ino?.let(PrivateRoomStatusInfo2.ADAPTER::redact),
                price_setting = value.price_setting?.let(PrivateRoomPriceSetting2.ADAPTER::redact),
                specie_setting = value.specie_setting?.let(PrivateRoomSpecieSetting2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
                }

        // Message implements java.io.Serializable, and this pins the serial version at 0 rather
        // than letting it be computed from the class shape.
        private const val serialVersionUID: Long = 0L
    }
}
