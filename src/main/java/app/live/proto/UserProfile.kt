/*
 * Holds a user profile together with live-room, game and cost fields as an immutable proto3
 * message, plus the Wire adapter that turns it into protocol buffer bytes and back. Data comes in
 * through ADAPTER.decode, which reads tags from a ProtoReader into local variables and then builds
 * one UserProfile. Data goes out through encodedSize and one of the two encode overloads, and all
 * of them skip any field that holds its default value. Tags the decoder does not recognise are
 * kept in unknownFields and written again after the known fields, so a decode followed by an
 * encode keeps them. newBuilder always throws, so every change goes through copy, and equals and
 * hashCode both include unknownFields.
 */
package app.live.proto

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize
import game.lobby.GameInfo2
import okio.ByteString
import java.io.IOException

/**
 * Each constructor parameter is one proto field. The WireField tag is its number on the wire, and
 * schemaIndex is its position in the schema; schemaIndex runs from 0 to 24 with no gaps, while the
 * tags skip 18, 22, 24, 27 and 29. Every field carries OMIT_IDENTITY, so a value equal to its
 * default (empty string, 0, 0L, false or null) is never written. The two nested messages default
 * to null rather than to an empty instance, so readers must handle null. unknownFields is passed
 * to the Message superclass together with ADAPTER.
 */
class UserProfile(
    @field:WireField(
        tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 0
    )
    val uid: String = "",

    @field:WireField(
        tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = OMIT_IDENTITY, schemaIndex = 1
    )
    val age: Int = 0,

    @field:WireField(
        tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 2
    )
    val nickname: String = "",

    @field:WireField(
        tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 3
    )
    val utype: String = "",

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "avatarUrl",
        label = OMIT_IDENTITY,
        schemaIndex = 4
    )
    val avatarUrl: String = "",

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "avatarUrlLow",
        label = OMIT_IDENTITY,
        schemaIndex = 5
    )
    val avatarUrlLow: String = "",

    @field:WireField(
        tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 6
    )
    val gender: String = "",

    @field:WireField(
        tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 7
    )
    val country: String = "",

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "couIcon",
        label = OMIT_IDENTITY,
        schemaIndex = 8
    )
    val couIcon: String = "",

    @field:WireField(
        tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 9
    )
    val state: String = "",

    @field:WireField(
        tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = OMIT_IDENTITY, schemaIndex = 10
    )
    val city: String = "",

    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "liveLevel",
        label = OMIT_IDENTITY,
        schemaIndex = 11
    )
    val liveLevel: Int = 0,

    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "liveId",
        label = OMIT_IDENTITY,
        schemaIndex = 12
    )
    val liveId: String = "",

    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "roomId",
        label = OMIT_IDENTITY,
        schemaIndex = 13
    )
    val roomId: String = "",

    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "beginAt",
        label = OMIT_IDENTITY,
        schemaIndex = 14
    )
    val beginAt: Long = 0L,

    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "endAt",
        label = OMIT_IDENTITY,
        schemaIndex = 15
    )
    val endAt: Long = 0L,

    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "chatRoomId",
        label = OMIT_IDENTITY,
        schemaIndex = 16
    )
    val chatRoomId: String = "",

    @field:WireField(
        tag = 19,
        adapter = "com.alnera.lib.api.live.ChannelInfo#ADAPTER",
        jsonName = "liveChannelInfo",
        label = OMIT_IDENTITY,
        schemaIndex = 17
    )
    val liveChannelInfo: LiveChannelInfo2? = null,

    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "canExperienceCall",
        label = OMIT_IDENTITY,
        schemaIndex = 18
    )
    val canExperienceCall: Boolean = false,

    @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "displaySpecie",
        label = OMIT_IDENTITY,
        schemaIndex = 19
    )
    val displaySpecie: Int = 0,

    @field:WireField(
        tag = 23, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "roomType", label = OMIT_IDENTITY, schemaIndex = 20
    )
    val roomType: Int = 0,

    @field:WireField(
        tag = 25, adapter = "com.alnera.lib.hiiu.api.game.GameInfo#ADAPTER", jsonName = "gameInfo", label = OMIT_IDENTITY, schemaIndex = 21
    )
    val gameInfo: GameInfo2? = null,

    @field:WireField(
        tag = 26, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "userCostCoins", label = OMIT_IDENTITY, schemaIndex = 22
    )
    val userCostCoins: Long = 0L,

    @field:WireField(
        tag = 28, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "sendToAllCostCoins", label = OMIT_IDENTITY, schemaIndex = 23
    )
    val sendToAllCostCoins: Long = 0L,

    @field:WireField(
        tag = 30, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "callRebateMinute", label = OMIT_IDENTITY, schemaIndex = 24
    )
    val callRebateMinute: Int = 0,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserProfile, Nothing>(ADAPTER, unknownFields) {

    // This always throws AssertionError, so no builder path exists and modified instances have to
    // come from copy. The Nothing return type, which is also the builder type argument given to
    // Message, tells the compiler this call never returns normally.
    override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // This no-argument constructor passes 26 positional arguments to the primary one: 25 fields
    // and then an empty unknownFields. Scalars are 0, 0L or false, nested messages are null, and
    // each string comes from StringDecoder.removeMarkers. The order must match the primary
    // parameter list exactly. Moving a string argument onto a neighbouring string parameter still
    // compiles, but it silently puts the value in the wrong field.
    constructor() : this(StringDecoder.removeMarkers(""), 0, StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), 0, StringDecoder.removeMarkers(""), StringDecoder.removeMarkers(""), 0L, 0L, StringDecoder.removeMarkers(""), null, false, 0, 0, null, 0L, 0L, 0, ByteString.EMPTY)


    // The checks run in this order: reference identity, then type, then unknownFields, then all 25
    // fields in declaration order, and the method returns false at the first difference. Nested
    // messages are compared with their own equals, and two nulls count as equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserProfile) return false
        // Because unknownFields is compared by content, two profiles with identical known fields
        // are still unequal if they were decoded from input carrying different unrecognised tags.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (age != other.age) return false
        if (nickname != other.nickname) return false
        if (utype != other.utype) return false
        if (avatarUrl != other.avatarUrl) return false
        if (avatarUrlLow != other.avatarUrlLow) return false
        if (gender != other.gender) return false
        if (country != other.country) return false
        if (couIcon != other.couIcon) return false
        if (state != other.state) return false
        if (city != other.city) return false
        if (liveLevel != other.liveLevel) return false
        if (liveId != other.liveId) return false
        if (roomId != other.roomId) return false
        if (beginAt != other.beginAt) return false
        if (endAt != other.endAt) return false
        if (chatRoomId != other.chatRoomId) return false
        if (liveChannelInfo != other.liveChannelInfo) return false
        if (canExperienceCall != other.canExperienceCall) return false
        if (displaySpecie != other.displaySpecie) return false
        if (roomType != other.roomType) return false
        if (gameInfo != other.gameInfo) return false
        if (userCostCoins != other.userCostCoins) return false
        if (sendToAllCostCoins != other.sendToAllCostCoins) return false
        if (callRebateMinute != other.callRebateMinute) return false
        return true
    }

    // The result is cached in the hashCode field inherited from Message, where 0 means not yet
    // computed. On a first call the code starts from the hash of unknownFields, then folds in each
    // field in the same order as equals: it multiplies the running value by 37 and adds the next
    // term, with Int overflow wrapping silently. Example: if unknownFields hashes to 1, uid is
    // empty (hash 0) and age is 3, the first three steps give (1*37+0)*37+3 = 1372.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            // Int fields are added as their own value, with no call to hashCode.
            result = result * 37 + age
            result = result * 37 + nickname.hashCode()
            result = result * 37 + utype.hashCode()
            result = result * 37 + avatarUrl.hashCode()
            result = result * 37 + avatarUrlLow.hashCode()
            result = result * 37 + gender.hashCode()
            result = result * 37 + country.hashCode()
            result = result * 37 + couIcon.hashCode()
            result = result * 37 + state.hashCode()
            result = result * 37 + city.hashCode()
            result = result * 37 + liveLevel
            result = result * 37 + liveId.hashCode()
            result = result * 37 + roomId.hashCode()
            // Long.hashCode folds the high and low 32 bits together, so two Long values that
            // differ only in their high bits can still produce different terms.
            result = result * 37 + beginAt.hashCode()
            result = result * 37 + endAt.hashCode()
            result = result * 37 + chatRoomId.hashCode()
            // A null nested message adds 0, so a null field and a nested message whose hash
            // happens to be 0 contribute the same term.
            result = result * 37 + (liveChannelInfo?.hashCode() ?: 0)
            // On the JVM, Boolean.hashCode is 1231 for true and 1237 for false.
            result = result * 37 + canExperienceCall.hashCode()
            result = result * 37 + displaySpecie
            result = result * 37 + roomType
            result = result * 37 + (gameInfo?.hashCode() ?: 0)
            result = result * 37 + userCostCoins.hashCode()
            result = result * 37 + sendToAllCostCoins.hashCode()
            result = result * 37 + callRebateMinute
            // The cache stays valid because no field can change after construction. If the full
            // computation ends at exactly 0, the value is still correct, but it is recomputed on
            // every call.
            hashCode = result
        }
        return result
    }

    // The method collects one label=value entry per field and joins them with a prefix, separator
    // and postfix, all produced by StringDecoder.removeMarkers on every call. String fields go
    // through Wire's sanitize, which escapes characters the joined form uses as delimiters.
    // Numbers and booleans are appended unchanged. unknownFields never appears in the output.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("uid(=") + sanitize(uid)
        result += StringDecoder.removeMarkers("age(=") + age
        result += StringDecoder.removeMarkers("nic(kna)me=") + sanitize(nickname)
        result += StringDecoder.removeMarkers("uty(pe=") + sanitize(utype)
        result += StringDecoder.removeMarkers("ava(tar)_ur*l=") + sanitize(avatarUrl)
        result += StringDecoder.removeMarkers("ava(tar)_ur*l_l+ow=") + sanitize(avatarUrlLow)
        result += StringDecoder.removeMarkers("gen(der)=") + sanitize(gender)
        result += StringDecoder.removeMarkers("cou(ntr)y=") + sanitize(country)
        result += StringDecoder.removeMarkers("cou(_ic)on=") + sanitize(couIcon)
        result += StringDecoder.removeMarkers("sta(te=") + sanitize(state)
        result += StringDecoder.removeMarkers("cit(y=") + sanitize(city)
        result += StringDecoder.removeMarkers("liv(e_l)eve*l=") + liveLevel

        result += StringDecoder.removeMarkers("liv(e_i)d=") + sanitize(liveId)
        result += StringDecoder.removeMarkers("roo(m_i)d=") + sanitize(roomId)
        // beginAt and endAt are printed as their raw Long values, without any formatting.
        result += StringDecoder.removeMarkers("beg(in_)at=") + beginAt

        result += StringDecoder.removeMarkers("end(_at)=") + endAt
        result += StringDecoder.removeMarkers("cha(t_r)oom*_id+=") + sanitize(chatRoomId)


        // The two nested messages are listed only when non-null, so the output has between 23 and
        // 25 entries. All other fields are printed even when they hold their default value.
        liveChannelInfo?.let { result += StringDecoder.removeMarkers("liv(e_c)han*nel+_in,fo=") + liveChannelInfo }
        result += StringDecoder.removeMarkers("can(_ex)per*ien+ce_,cal-l=") + canExperienceCall
        result += StringDecoder.removeMarkers("dis(pla)y_s*pec+ie=") + displaySpecie
        result += StringDecoder.removeMarkers("roo(m_t)ype*=") + roomType
        gameInfo?.let { result += StringDecoder.removeMarkers("gam(e_i)nfo*=") + gameInfo }
        result += StringDecoder.removeMarkers("use(r_c)ost*_co+ins,=") + userCostCoins
        result += StringDecoder.removeMarkers("sen(d_t)o_a*ll_+cos,t_c-oin.s=") + sendToAllCostCoins

        result += StringDecoder.removeMarkers("cal(l_r)eba*te_+min,ute-=") + callRebateMinute
        // The entries keep the order they were added in, which is tag order from 1 to 30.
        return result.joinToString(
            prefix = StringDecoder.removeMarkers("Liv(eRo)om{"),
            separator = StringDecoder.removeMarkers(", "),
            postfix = StringDecoder.removeMarkers("}")
        )
    }

    // This returns a new instance in which each named argument replaces one field, and every
    // omitted argument keeps this instance's value, including unknownFields. The same nested
    // message references are handed to the new object as they are. Example: p.copy(age = 30)
    // equals p in every field except age. redact below uses this with three overrides.
    fun copy(
        uid: String = this.uid,
        age: Int = this.age,
        nickname: String = this.nickname,
        utype: String = this.utype,
        avatarUrl: String = this.avatarUrl,
        avatarUrlLow: String = this.avatarUrlLow,
        gender: String = this.gender,
        country: String = this.country,
        couIcon: String = this.couIcon,
        state: String = this.state,
        city: String = this.city,
        liveLevel: Int = this.liveLevel,
        liveId: String = this.liveId,
        roomId: String = this.roomId,
        beginAt: Long = this.beginAt,
        endAt: Long = this.endAt,
        chatRoomId: String = this.chatRoomId,
        liveChannelInfo: LiveChannelInfo2? = this.liveChannelInfo,
        canExperienceCall: Boolean = this.canExperienceCall,
        displaySpecie: Int = this.displaySpecie,
        roomType: Int = this.roomType,
        gameInfo: GameInfo2? = this.gameInfo,
        userCostCoins: Long = this.userCostCoins,
        sendToAllCostCoins: Long = this.sendToAllCostCoins,
        callRebateMinute: Int = this.callRebateMinute,
        unknownFields: ByteString = this.unknownFields
    ): UserProfile = UserProfile(
        uid,
        age,
        nickname,
        utype,
        avatarUrl,
        avatarUrlLow,
        gender,
        country,
        couIcon,
        state,
        city,
        liveLevel,
        liveId,
        roomId,
        beginAt,
        endAt,
        chatRoomId,
        liveChannelInfo,
        canExperienceCall,
        displaySpecie,
        roomType,
        gameInfo,
        userCostCoins,
        sendToAllCostCoins,
        callRebateMinute,
        unknownFields
    )

    // The companion holds the one adapter shared by all instances and the serialization version
    // constant.
    companion object {

        // This adapter is given to Message by the primary constructor. JvmField exposes it as a
        // static field named ADAPTER, which lets Java callers and Wire's lookup by that field name
        // find it. It is declared LENGTH_DELIMITED because an embedded message is written as a
        // length prefix followed by its bytes. The type URL and source path strings come from
        // StringDecoder.removeMarkers, and PROTO_3 matches the omit-defaults behaviour below.
        @JvmField
        val ADAPTER: ProtoAdapter<UserProfile> = object : ProtoAdapter<UserProfile>(
            FieldEncoding.LENGTH_DELIMITED,
            UserProfile::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.L1ive2Roo3m"),
            PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/li)ve.*pro+to")
        ) {
            // This returns the exact byte count encode will write, and its conditions must match
            // both encode overloads. If a field is counted here but skipped there, or the other
            // way round, an enclosing message gets a wrong length prefix. The count starts at the
            // raw size of unknownFields; each non-default field then adds its key, a length prefix
            // for strings and messages, and its payload. Example: uid "ab" costs 1 key byte, 1
            // length byte and 2 data bytes, 4 in all, and age 5 costs 1 key byte and 1 varint
            // byte.
            override fun encodedSize(value: UserProfile): Int {
                var size = value.unknownFields.size
                if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
                // A negative INT32 such as -1 is sign-extended to 64 bits as a varint, so it costs
                // 10 payload bytes instead of 1.
                if (value.age != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.age)
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname)
                if (value.utype != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.utype)
                if (value.avatarUrl != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(5, value.avatarUrl)
                if (value.avatarUrlLow != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatarUrlLow)
                if (value.gender != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.gender)
                if (value.country != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.country)
                if (value.couIcon != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(9, value.couIcon)
                if (value.state != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.state)
                if (value.city != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.city)
                if (value.liveLevel != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.liveLevel)
                if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.liveId)
                if (value.roomId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.roomId)
                // Tags of 16 and above need a two-byte key, because (16 << 3) = 128 no longer fits
                // in one seven-bit varint byte. So beginAt at tag 15 uses one key byte and endAt
                // at tag 16 uses two.
                if (value.beginAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(15, value.beginAt)
                if (value.endAt != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(16, value.endAt)
                if (value.chatRoomId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.chatRoomId)
                // A nested message's size comes from its own adapter and already includes its
                // length prefix. A null message adds nothing, which matches encode and decode.
                if (value.liveChannelInfo != null) size +=
                        LiveChannelInfo2.ADAPTER.encodedSizeWithTag(19, value.liveChannelInfo)
                // The BOOL field is counted only when true, since false is its default. That costs
                // a two-byte key for tag 20 plus one value byte, 3 bytes in all.
                if (value.canExperienceCall) size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.canExperienceCall)
                if (value.displaySpecie != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(21, value.displaySpecie)
                if (value.roomType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(23, value.roomType)
                if (value.gameInfo != null) size += GameInfo2.ADAPTER.encodedSizeWithTag(25, value.gameInfo)
                if (value.userCostCoins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(26, value.userCostCoins)
                if (value.sendToAllCostCoins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    28,
                    value.sendToAllCostCoins
                )
                if (value.callRebateMinute != 0) size +=
                    ProtoAdapter.INT32.encodedSizeWithTag(30, value.callRebateMinute)
                return size
            }

            // This forward writer writes each non-default field in ascending tag order and then
            // appends unknownFields. Re-encoding a decoded message therefore places every
            // unrecognised tag after all known ones, wherever it sat in the input. Each skip
            // condition here must stay identical to encodedSize.
            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: UserProfile) {
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
                if (value.age != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.age)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
                if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.utype)
                if (value.avatarUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    5,
                    value.avatarUrl
                )
                if (value.avatarUrlLow != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    6,
                    value.avatarUrlLow
                )
                if (value.gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.gender)
                if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.country)
                if (value.couIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.couIcon)
                if (value.state != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.state)
                if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.city)
                if (value.liveLevel != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.liveLevel)
                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.liveId)
                if (value.roomId != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.roomId)
                if (value.beginAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.beginAt)
                if (value.endAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.endAt)
                if (value.chatRoomId != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.chatRoomId)
                if (value.liveChannelInfo != null) LiveChannelInfo2.ADAPTER.encodeWithTag(
                    writer,
                    19,
                    value.liveChannelInfo
                )
                if (value.canExperienceCall) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    20,
                    value.canExperienceCall
                )
                if (value.displaySpecie != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    21,
                    value.displaySpecie
                )
                if (value.roomType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.roomType)
                if (value.gameInfo != null) GameInfo2.ADAPTER.encodeWithTag(writer, 25, value.gameInfo)
                if (value.userCostCoins != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    26,
                    value.userCostCoins
                )
                if (value.sendToAllCostCoins != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    28,
                    value.sendToAllCostCoins
                )
                if (value.callRebateMinute != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    30,
                    value.callRebateMinute
                )
                // These unknown bytes already contain their own keys and lengths, so they are
                // copied unchanged.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end towards the start, so this overload
            // writes the same content in the opposite order: unknownFields first, then tags 30
            // down to 1. Read front to back, the output matches the forward overload. Because a
            // nested message's bytes are already in place when its length prefix is written, the
            // writer does not need a separate size pass for that message.
            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: UserProfile) {
                // This is written first so the unknown bytes end up at the very end of the output,
                // the same place the forward overload puts them.
                writer.writeBytes(value.unknownFields)
                if (value.callRebateMinute != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    30,
                    value.callRebateMinute
                )
                if (value.sendToAllCostCoins != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    28,
                    value.sendToAllCostCoins
                )
                if (value.userCostCoins != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    26,
                    value.userCostCoins
                )
                // Nested messages are written by their own adapter, and a null one is skipped,
                // exactly as in encodedSize.
                if (value.gameInfo != null) GameInfo2.ADAPTER.encodeWithTag(writer, 25, value.gameInfo)
                if (value.roomType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.roomType)
                if (value.displaySpecie != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    21,
                    value.displaySpecie
                )
                if (value.canExperienceCall) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    20,
                    value.canExperienceCall
                )
                if (value.liveChannelInfo != null) LiveChannelInfo2.ADAPTER.encodeWithTag(
                    writer,
                    19,
                    value.liveChannelInfo
                )
                if (value.chatRoomId != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    17,
                    value.chatRoomId
                )
                // Each skip condition matches the forward overload, so the two produce the same
                // set of fields.
                if (value.endAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.endAt)
                if (value.beginAt != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.beginAt)
                if (value.roomId != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.roomId)

                if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.liveId)
                if (value.liveLevel != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.liveLevel)
                if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.city)

                if (value.state != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.state)

                if (value.couIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.couIcon)
                if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.country)

                if (value.gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.gender)
                if (value.avatarUrlLow != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    6,
                    value.avatarUrlLow
                )
                if (value.avatarUrl != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    5,
                    value.avatarUrl
                )
                if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.utype)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
                if (value.age != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.age)

                // uid is written last, so it lands first in the finished output and keeps
                // ascending tag order.
                if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
            }

            // Every field starts at its default; forEachTag then calls the block once per tag
            // until the message ends. A known tag decodes into its local variable with the
            // matching adapter. Any other tag goes to readUnknownField, which records it so
            // forEachTag can return the collected bytes. A field missing from the input keeps its
            // starting value. If a tag appears more than once, the later value replaces the
            // earlier one, and that includes the two nested messages.
            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): UserProfile {
                // String locals start from StringDecoder.removeMarkers, and all other locals start
                // at the same defaults the primary constructor uses.
                var uid = 	StringDecoder.removeMarkers("")
                var age: Int = 0
                var nickname = 	StringDecoder.removeMarkers("")
                var utype = 	StringDecoder.removeMarkers("")
                var avatarUrl = 	StringDecoder.removeMarkers("")
                var avatarUrlLow = 	StringDecoder.removeMarkers("")
                var gender = 	StringDecoder.removeMarkers("")
                var country = 	StringDecoder.removeMarkers("")
                var couIcon = 	StringDecoder.removeMarkers("")
                var state = 	StringDecoder.removeMarkers("")
                var city = 	StringDecoder.removeMarkers("")
                var liveLevel: Int = 0
                var liveId = 	StringDecoder.removeMarkers("")
                var roomId = 	StringDecoder.removeMarkers("")
                var beginAt = 0L
                var endAt = 0L
                var chatRoomId = 	StringDecoder.removeMarkers("")
                var liveChannelInfo: LiveChannelInfo2? = null
                var canExperienceCall = false
                var displaySpecie: Int = 0
                var roomType: Int = 0
                var gameInfo: GameInfo2? = null
                var userCostCoins = 0L
                var sendToAllCostCoins = 0L
                var callRebateMinute: Int = 0
                // The ByteString that forEachTag returns holds every unrecognised tag with its key
                // and value, ready to be written back by encode.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.STRING.decode(reader)
                        2 -> age = ProtoAdapter.INT32.decode(reader)
                        3 -> nickname = ProtoAdapter.STRING.decode(reader)
                        4 -> utype = ProtoAdapter.STRING.decode(reader)
                        5 -> avatarUrl = ProtoAdapter.STRING.decode(reader)
                        6 -> avatarUrlLow = ProtoAdapter.STRING.decode(reader)
                        7 -> gender = ProtoAdapter.STRING.decode(reader)
                        8 -> country = ProtoAdapter.STRING.decode(reader)
                        9 -> couIcon = ProtoAdapter.STRING.decode(reader)
                        10 -> state = ProtoAdapter.STRING.decode(reader)
                        11 -> city = ProtoAdapter.STRING.decode(reader)
                        12 -> liveLevel = ProtoAdapter.INT32.decode(reader)
                        13 -> liveId = ProtoAdapter.STRING.decode(reader)
                        14 -> roomId = ProtoAdapter.STRING.decode(reader)
                        15 -> beginAt = ProtoAdapter.INT64.decode(reader)
                        16 -> endAt = ProtoAdapter.INT64.decode(reader)
                        17 -> chatRoomId = ProtoAdapter.STRING.decode(reader)
                        // A nested message is read from its own length-delimited section of the
                        // input.
                        19 -> liveChannelInfo = LiveChannelInfo2.ADAPTER.decode(reader)
                        20 -> canExperienceCall = ProtoAdapter.BOOL.decode(reader)
                        21 -> displaySpecie = ProtoAdapter.INT32.decode(reader)
                        23 -> roomType = ProtoAdapter.INT32.decode(reader)
                        25 -> gameInfo = GameInfo2.ADAPTER.decode(reader)
                        26 -> userCostCoins = ProtoAdapter.INT64.decode(reader)
                        28 -> sendToAllCostCoins = ProtoAdapter.INT64.decode(reader)
                        // Tags 18, 22, 24, 27 and 29 are not in this table, so, like any tag above
                        // 30, they reach the else branch and are kept as unknown bytes rather than
                        // dropped.
                        30 -> callRebateMinute = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments keep this call correct even if the primary constructor's
                // parameters are reordered, which is not true of the positional no-argument
                // constructor.
                return UserProfile(
                    uid = uid,
                    age = age,
                    nickname = nickname,
                    utype = utype,
                    avatarUrl = avatarUrl,
                    avatarUrlLow = avatarUrlLow,
                    gender = gender,
                    country = country,
                    couIcon = couIcon,
                    state = state,
                    city = city,
                    liveLevel=liveLevel,
                    liveId=liveId,
                    roomId=roomId,
                    beginAt=beginAt,
                    endAt=endAt,
                    chatRoomId=chatRoomId,
                    liveChannelInfo=liveChannelInfo,
                    canExperienceCall=canExperienceCall,
                    displaySpecie=displaySpecie,
                    roomType=roomType,
                    gameInfo=gameInfo,
                    userCostCoins=userCostCoins,
                    sendToAllCostCoins=sendToAllCostCoins,
                    callRebateMinute=callRebateMinute,
                    unknownFields = unknownFields
                )
            }

            // No field here is marked redacted, so every scalar is kept as it is. Each nested
            // message is replaced by its own adapter's redacted form, and a null stays null.
            // unknownFields is cleared, so a redacted profile no longer equals its source whenever
            // the source carried unknown bytes.
            override fun redact(value: UserProfile): UserProfile = value.copy(
                liveChannelInfo = value.liveChannelInfo?.let(LiveChannelInfo2.ADAPTER::redact),
                gameInfo = value.gameInfo?.let(GameInfo2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
        // This is the Java serialization version for the class. Changing it makes instances
        // serialized under the old value fail to deserialize with InvalidClassException.
        private const val serialVersionUID: Long = 0L
    }
}
