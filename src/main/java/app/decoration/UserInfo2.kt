/*
 * Holds one proto3 user record as an immutable Wire message and converts it to and from protobuf
 * bytes through the companion ADAPTER. The constructor takes fifteen tagged properties plus the
 * bytes of any tags it does not declare. ADAPTER.decode builds instances, and encodedSize with
 * either encode method turns them back into bytes. Both skip every field that still holds its
 * proto3 default. Equality and the cached hash cover every property together with unknownFields.
 * The nested relation record is sized, written, read and redacted by IntimacyInfo.ADAPTER, and
 * copy is the only way to derive a changed instance because newBuilder always throws.
 */
package app.decoration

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
import app.text.StringDecoder

/**
 * Each WireField annotation ties a property to its protobuf tag, the adapter that reads and writes
 * it, its schema position and its JSON name. OMIT_IDENTITY marks a proto3 field that is left off
 * the wire while it equals its type's default. unknownFields keeps the bytes of undeclared tags,
 * so a decode followed by a re-encode does not lose them. All properties are read-only vals.
 */
class UserInfo2(@field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
                val uid: Long = 0L,
                @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
                val nickname: String = StringDecoder.removeMarkers(""),
                @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
                val utype: String = StringDecoder.removeMarkers(""),
                @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "avatarUrl", schemaIndex = 3)
                val avatar_url: String = StringDecoder.removeMarkers(""),
                @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "specieLevel", schemaIndex = 4)
                val specie_level: Int = 0,
                @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "cashLevel", schemaIndex = 5)
                val cash_level: Int = 0,
                @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "userStatus", schemaIndex = 6)
                val user_status: Int = 0,
                @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "specFollowStatus", schemaIndex = 7)
                val spec_follow_status: String = StringDecoder.removeMarkers(""),
                @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 8)
                val status: String = StringDecoder.removeMarkers(""),
                @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isTrader", schemaIndex = 9)
                val is_trader: Boolean = false,
                @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "msgGroup", schemaIndex = 10)
                val msg_group: String = StringDecoder.removeMarkers(""),
                @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "styleProtrude", schemaIndex = 11)
                val style_protrude: Boolean = false,
                @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "intimacyImRewardCd", schemaIndex = 12)
                val intimacy_im_reward_cd: Long = 0L,
                @field:WireField(tag = 14, adapter = "com.alnera.lib.api.mcommon.SimpleUserInfoExtIntimacyRelationInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "intimacyRelationInfo", schemaIndex = 13)
                val intimacy_relation_info: IntimacyInfo? = null,
                @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "couIcon", schemaIndex = 14)
                val cou_icon: String = StringDecoder.removeMarkers(""),
                unknownFields: ByteString = ByteString.EMPTY) : Message<UserInfo2, Nothing>(ADAPTER, unknownFields) {
    // Always throws an AssertionError, so no builder can be obtained; call copy with named
    // arguments to get a modified message.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserInfo2) return false
        // Unknown bytes are compared first, so two messages whose declared fields all match are
        // still unequal if they carried different unrecognised tags.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (utype != other.utype) return false
        if (avatar_url != other.avatar_url) return false
        if (specie_level != other.specie_level) return false
        if (cash_level != other.cash_level) return false
        if (user_status != other.user_status) return false
        if (spec_follow_status != other.spec_follow_status) return false
        if (status != other.status) return false
        if (is_trader != other.is_trader) return false
        if (msg_group != other.msg_group) return false
        if (style_protrude != other.style_protrude) return false
        if (intimacy_im_reward_cd != other.intimacy_im_reward_cd) return false
        // The nested record is compared with its own equals; null matches only null.
        if (intimacy_relation_info != other.intimacy_relation_info) return false
        if (cou_icon != other.cou_icon) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is computed once and cached in the message.
        var result = super.hashCode
        // A stored value of 0 means the hash has not been computed yet, so a message whose hash
        // really is 0 is recomputed on every call. Caching in the inherited field holds only
        // because no property can change after construction.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // Int overflow wrapping silently. For example, a running value of 5 and uid = 2 give 5
            // * 37 + 2 = 187.
            result = result * 37 + uid.hashCode()
            result = result * 37 + nickname.hashCode()
            result = result * 37 + utype.hashCode()
            result = result * 37 + avatar_url.hashCode()
            result = result * 37 + specie_level.hashCode()
            result = result * 37 + cash_level.hashCode()
            result = result * 37 + user_status.hashCode()
            result = result * 37 + spec_follow_status.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + is_trader.hashCode()
            result = result * 37 + msg_group.hashCode()
            result = result * 37 + style_protrude.hashCode()
            result = result * 37 + intimacy_im_reward_cd.hashCode()
            // An absent nested record adds 0, so null and a record that happens to hash to 0 push
            // the hash the same way.
            result = result * 37 + (intimacy_relation_info?.hashCode() ?: 0)
            result = result * 37 + cou_icon.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        result += StringDecoder.removeMarkers("uid(=") + uid
        // String values pass through Wire's sanitize before they are joined, while numbers and
        // booleans are appended as they are.
        result += StringDecoder.removeMarkers("nic(kna)me=") + sanitize(nickname)
        result += StringDecoder.removeMarkers("uty(pe=") + sanitize(utype)
        result += StringDecoder.removeMarkers("ava(tar)_ur*l=") + sanitize(avatar_url)
        result += StringDecoder.removeMarkers("spe(cie)_le*vel+=") + specie_level
        result += StringDecoder.removeMarkers("cas(h_l)eve*l=") + cash_level
        result += StringDecoder.removeMarkers("use(r_s)tat*us=") + user_status
        result += StringDecoder.removeMarkers("spe(c_f)oll*ow_+sta,tus-=") + sanitize(spec_follow_status)
        result += StringDecoder.removeMarkers("sta(tus)=") + sanitize(status)
        result += StringDecoder.removeMarkers("is_(tra)der*=") + is_trader
        result += StringDecoder.removeMarkers("msg(_gr)oup*=") + sanitize(msg_group)
        result += StringDecoder.removeMarkers("sty(le_)pro*tru+de=") + style_protrude
        result += StringDecoder.removeMarkers("int(ima)cy_*im_+rew,ard-_cd.=") + intimacy_im_reward_cd
        // The nested record gets an entry only when present, so a null record leaves no trace in
        // the output rather than printing null.
        intimacy_relation_info?.let { result.add(StringDecoder.removeMarkers("int(ima)cy_*rel+ati,on_-inf.o=") + it) }
        result += StringDecoder.removeMarkers("cou(_ic)on=") + sanitize(cou_icon)
        // Entries are joined with a comma and a space between a fixed prefix and a closing
        // postfix, in tag order.
        return result.joinToString(prefix = StringDecoder.removeMarkers("Sim(ple)Use*rIn+fo{"), separator = ", ", postfix = StringDecoder.removeMarkers("}"))
    }

    // Any argument left out keeps this instance's value, including unknownFields. The nested
    // record is passed on by reference, not duplicated.
    fun copy(uid: Long = this.uid,
             nickname: String = this.nickname,
             utype: String = this.utype,
             avatar_url: String = this.avatar_url,
             specie_level: Int = this.specie_level,
             cash_level: Int = this.cash_level,
             user_status: Int = this.user_status,
             spec_follow_status: String = this.spec_follow_status,
             status: String = this.status,
             is_trader: Boolean = this.is_trader,
             msg_group: String = this.msg_group,
             style_protrude: Boolean = this.style_protrude,
             intimacy_im_reward_cd: Long = this.intimacy_im_reward_cd,
             intimacy_relation_info: IntimacyInfo? = this.intimacy_relation_info,
             cou_icon: String = this.cou_icon,
             unknownFields: ByteString = this.unknownFields): UserInfo2 = UserInfo2(uid, nickname, utype, avatar_url, specie_level, cash_level, user_status, spec_follow_status, status, is_trader, msg_group, style_protrude, intimacy_im_reward_cd, intimacy_relation_info, cou_icon, unknownFields)

    companion object {
        // Fixed identifier for Java serialization of the message.
        private const val serialVersionUID: Long = 0L

        // Single shared codec for this type, also passed to the Message constructor. It declares
        // LENGTH_DELIMITED, so an enclosing message embeds this one as a length-prefixed field.
        @JvmField
        val ADAPTER: ProtoAdapter<UserInfo2> = object : ProtoAdapter<UserInfo2>(FieldEncoding.LENGTH_DELIMITED, UserInfo2::class, StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.S2imp3leU4ser5Inf6o"), Syntax.PROTO_3, null, StringDecoder.removeMarkers("api(/mc)omm*on.+pro,to")) {

            override fun encodedSize(value: UserInfo2): Int {
                // The size starts with the raw unknown bytes, which are written back unchanged,
                // and then adds the key and payload of each present field. The checks must match
                // both encode methods exactly, or a length prefix written by an enclosing message
                // would disagree with the bytes that follow. Example: uid = 150 adds one key byte
                // and a two-byte varint, 3 bytes in all.
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                // A string costs its key byte, a varint length and its UTF-8 bytes: nickname "abc"
                // at tag 2 adds 1 + 1 + 3 = 5 bytes.
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
                if (value.utype != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.utype)
                if (value.avatar_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url)
                // A negative INT32 is sign-extended to a ten-byte varint, so a level of -1 costs
                // 11 bytes with its key, while 1 costs 2.
                if (value.specie_level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.specie_level)
                if (value.cash_level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.cash_level)
                if (value.user_status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.user_status)
                if (value.spec_follow_status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.spec_follow_status)
                if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.status)
                // A boolean is counted only when true and then costs 2 bytes: the key and a single
                // varint byte.
                if (value.is_trader) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_trader)
                if (value.msg_group != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.msg_group)
                if (value.style_protrude) size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.style_protrude)
                if (value.intimacy_im_reward_cd != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.intimacy_im_reward_cd)
                // The nested size includes the record's own length prefix, as computed by
                // IntimacyInfo.ADAPTER.
                if (value.intimacy_relation_info != null) size += IntimacyInfo.ADAPTER.encodedSizeWithTag(14, value.intimacy_relation_info)
                if (value.cou_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.cou_icon)
                return size
            }

            // Scalar and string fields are kept unchanged, the nested record is replaced by its
            // own redacted form when present, and all unknown bytes are dropped.
            override fun redact(value: UserInfo2): UserInfo2 = value.copy(intimacy_relation_info = value.intimacy_relation_info?.let { IntimacyInfo.ADAPTER.redact(it) }, unknownFields = ByteString.EMPTY)

            // The reverse writer takes the fields from the last tag to the first.
            override fun encode(writer: ReverseProtoWriter, value: UserInfo2) {
                // The reverse writer puts each write in front of the ones before it, so writing
                // unknown bytes first and then tags 15 down to 1 yields the same final order as
                // the forward encode: declared fields ascending, unknown bytes last.
                writer.writeBytes(value.unknownFields)
                if (value.cou_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.cou_icon)
                // A change to any tag, adapter or skip condition here must be mirrored in
                // encodedSize and in the forward encode, so both writers emit identical bytes.
                if (value.intimacy_relation_info != null) IntimacyInfo.ADAPTER.encodeWithTag(writer, 14, value.intimacy_relation_info)
                if (value.intimacy_im_reward_cd != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.intimacy_im_reward_cd)
                if (value.style_protrude) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.style_protrude)
                if (value.msg_group != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.msg_group)
                if (value.is_trader) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_trader)

                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.status)
                if (value.spec_follow_status != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.spec_follow_status)
                if (value.user_status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.user_status)

                if (value.cash_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.cash_level)
                if (value.specie_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.specie_level)
                if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url)

                if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.utype)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)

                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun encode(writer: ProtoWriter, value: UserInfo2) {
                // The forward writer emits tags in ascending order with the same skip conditions
                // as encodedSize; an enclosing message relies on that size for its length prefix.
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
                if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.utype)
                if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url)
                if (value.specie_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.specie_level)
                if (value.cash_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.cash_level)
                if (value.user_status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.user_status)
                if (value.spec_follow_status != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.spec_follow_status)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.status)
                if (value.is_trader) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_trader)

                if (value.msg_group != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.msg_group)
                if (value.style_protrude) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.style_protrude)
                if (value.intimacy_im_reward_cd != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.intimacy_im_reward_cd)
                if (value.intimacy_relation_info != null) IntimacyInfo.ADAPTER.encodeWithTag(writer, 14, value.intimacy_relation_info)
                if (value.cou_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.cou_icon)
                // Unknown bytes go after the declared fields, so re-encoding a decoded message
                // keeps unrecognised tags but places them after all known ones.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UserInfo2 {
                // The locals start from the same values as the constructor defaults, so a field
                // absent from the input keeps its default. A tag that appears more than once
                // overwrites its earlier value, so the last one wins.
                var uid = 0L
                var nickname = StringDecoder.removeMarkers("")
                var utype = StringDecoder.removeMarkers("")
                var avatar_url = StringDecoder.removeMarkers("")
                var specie_level = 0
                var cash_level = 0
                var user_status = 0
                var spec_follow_status = StringDecoder.removeMarkers("")
                var status = StringDecoder.removeMarkers("")
                var is_trader = false
                var msg_group = StringDecoder.removeMarkers("")
                var style_protrude = false
                var intimacy_im_reward_cd = 0L
                var intimacy_relation_info: IntimacyInfo? = null
                var cou_icon = StringDecoder.removeMarkers("")
                // The token marks this message's bounds in the stream. It must be handed to
                // endMessageAndGetUnknownFields once nextTag reports the end, and that call
                // returns the unrecognised bytes gathered in the meantime.
                val token = reader.beginMessage()
                while (true) {
                    val tagVal = reader.nextTag()
                    // nextTag returns -1 when this message's bytes are used up, which is the only
                    // exit from the loop. Every other value is a field tag whose payload must be
                    // consumed before the next call.
                    when (tagVal) {
                        -1 -> return UserInfo2(uid = uid, nickname = nickname, utype = utype, avatar_url = avatar_url, specie_level = specie_level, cash_level = cash_level, user_status = user_status, spec_follow_status = spec_follow_status, status = status, is_trader = is_trader, msg_group = msg_group, style_protrude = style_protrude, intimacy_im_reward_cd = intimacy_im_reward_cd, intimacy_relation_info = intimacy_relation_info, cou_icon = cou_icon, unknownFields = reader.endMessageAndGetUnknownFields(token))

                        // Each known tag is read with the adapter named in its annotation. Any
                        // other tag goes to readUnknownField, which skips its payload and keeps it
                        // for the unknownFields result.
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        2 -> nickname = ProtoAdapter.STRING.decode(reader)
                        3 -> utype = ProtoAdapter.STRING.decode(reader)
                        4 -> avatar_url = ProtoAdapter.STRING.decode(reader)
                        5 -> specie_level = ProtoAdapter.INT32.decode(reader)
                        6 -> cash_level = ProtoAdapter.INT32.decode(reader)
                        7 -> user_status = ProtoAdapter.INT32.decode(reader)
                        8 -> spec_follow_status = ProtoAdapter.STRING.decode(reader)
                        9 -> status = ProtoAdapter.STRING.decode(reader)
                        10 -> is_trader = ProtoAdapter.BOOL.decode(reader)
                        11 -> msg_group = ProtoAdapter.STRING.decode(reader)
                        12 -> style_protrude = ProtoAdapter.BOOL.decode(reader)
                        13 -> intimacy_im_reward_cd = ProtoAdapter.INT64.decode(reader)
                        // A repeated tag 14 replaces the earlier nested record instead of merging
                        // the two.
                        14 -> intimacy_relation_info = IntimacyInfo.ADAPTER.decode(reader)
                        15 -> cou_icon = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tagVal)
                    }
                }
            }
        }
    }
}
