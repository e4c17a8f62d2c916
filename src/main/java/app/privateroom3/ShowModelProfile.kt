/*
 * Holds one protobuf message of twelve scalar fields and converts it to and from the proto3 wire
 * format through the Wire ProtoAdapter in the companion object. Decoding reads tags from a
 * ProtoReader into local variables and then builds an immutable instance. Encoding writes each
 * field whose value is not false, 0 or "" under its tag, and the preserved unknown bytes follow
 * the fields. Bytes for tags the adapter does not know travel in unknownFields, so they survive a
 * decode-and-encode round trip and take part in equals and hashCode. The hash is cached in the
 * inherited hashCode field, and builders are not supported, so new values come from the
 * constructor or copy.
 */
package app.privateroom3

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

/**
 * Every property is read-only and set once here. Message receives ADAPTER together with
 * unknownFields, so the base class serializes through the companion adapter below.
 */
class ShowModelProfile(show_model: Boolean = false,
                       title: String = StringDecoder.decode(""),
                       content: String = StringDecoder.decode(""),
                       avatar_url: String = StringDecoder.decode(""),
                       nickname: String = StringDecoder.decode(""),
                       age: Int = 0,
                       country: String = StringDecoder.decode(""),
                       intimacy_level: Int = 0,
                       intimacy_icon: String = StringDecoder.decode(""),
                       gender: String = StringDecoder.decode(""),
                       call_rebate_minute: Int = 0,
                       anchor_uid: String = StringDecoder.decode(""),
                       unknownFields: ByteString = ByteString.EMPTY): Message<ShowModelProfile, Nothing>(ShowModelProfile.ADAPTER, unknownFields){
    /**
     * OMIT_IDENTITY marks a proto3 field without presence: false here looks the same on the wire
     * as an unset field, which is why the adapter skips it. jsonName gives the camel-case key for
     * Wire's JSON support, and schemaIndex keeps declaration order.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "showModel", schemaIndex = 0)
    val show_model: Boolean = show_model
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val title: String = title
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val content: String = content
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "avatarUrl", schemaIndex = 3)
    val avatar_url: String = avatar_url
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val nickname: String = nickname
    /**
     * Written as a varint. A negative age costs ten bytes, because INT32 sign-extends to 64 bits.
     * An age of 300 under tag 6 takes one key byte plus two value bytes.
     */
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val age: Int = age
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val country: String = country
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "intimacyLevel", schemaIndex = 7)
    val intimacy_level: Int = intimacy_level
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "intimacyIcon", schemaIndex = 8)
    val intimacy_icon: String = intimacy_icon
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 9)
    val gender: String = gender
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "callRebateMinute", schemaIndex = 10)
    val call_rebate_minute: Int = call_rebate_minute
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "anchorUid", schemaIndex = 11)
    val anchor_uid: String = anchor_uid

    /**
     * unknownFields is compared before the declared fields, so two decodes that differ only in
     * bytes from tags outside 1 to 12 are not equal. Passing both through redact first compares
     * known content alone.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ShowModelProfile) return false
        if (unknownFields != other.unknownFields) return false
        if (show_model != other.show_model) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (avatar_url != other.avatar_url) return false
        if (nickname != other.nickname) return false
        if (age != other.age) return false
        if (country != other.country) return false
        if (intimacy_level != other.intimacy_level) return false
        if (intimacy_icon != other.intimacy_icon) return false
        if (gender != other.gender) return false
        if (call_rebate_minute != other.call_rebate_minute) return false
        if (anchor_uid != other.anchor_uid) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field. A computed value of 0 cannot be told
     * apart from "not yet computed", so that value is recomputed on every call. Each step is
     * result * 37 plus the next field, and Int overflow wraps silently. For example, if result is
     * 2 before age and age is 5, it becomes 79.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + show_model.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + content.hashCode()
            result = result * 37 + avatar_url.hashCode()
            result = result * 37 + nickname.hashCode()
            result = result * 37 + age
            result = result * 37 + country.hashCode()
            result = result * 37 + intimacy_level
            result = result * 37 + intimacy_icon.hashCode()
            result = result * 37 + gender.hashCode()
            result = result * 37 + call_rebate_minute
            result = result * 37 + anchor_uid.hashCode()
            // Stored only after every field is mixed in, so a concurrent caller that still sees 0
            // just repeats the same computation.
            hashCode = result
        }
        return result
    }

    /**
     * Always throws, so code must create instances with the constructor or copy. This matches the
     * Nothing builder type in the Message supertype.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Lists every field in declaration order, including those at their default. String values go
     * through Wire's sanitize, while the boolean and Int values are appended as they are. The
     * parts are joined with ", " between the decoded prefix and the closing brace.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("sho(w_m)ode*l=") + show_model
        result += StringDecoder.decode("tit(le=") + sanitize(title)
        result += StringDecoder.decode("con(ten)t=") + sanitize(content)
        result += StringDecoder.decode("ava(tar)_ur*l=") + sanitize(avatar_url)
        result += StringDecoder.decode("nic(kna)me=") + sanitize(nickname)
        result += StringDecoder.decode("age(=") + age
        result += StringDecoder.decode("cou(ntr)y=") + sanitize(country)
        result += StringDecoder.decode("int(ima)cy_*lev+el=") + intimacy_level
        result += StringDecoder.decode("int(ima)cy_*ico+n=") + sanitize(intimacy_icon)
        result += StringDecoder.decode("gen(der)=") + sanitize(gender)
        result += StringDecoder.decode("cal(l_r)eba*te_+min,ute-=") + call_rebate_minute
        result += StringDecoder.decode("anc(hor)_ui*d=") + sanitize(anchor_uid)
        return result.joinToString(prefix = StringDecoder.decode("Sho(wMi)sse*dOu+tbo,und-Cal.lMo/del0Rsp1{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    /**
     * Rebuilds the message with the same twelve field values and the given unknownFields. It is
     * the only copy variant, and redact uses it to drop unknown bytes.
     */
    fun copy(unknownFields: ByteString): ShowModelProfile = ShowModelProfile(show_model, title, content, avatar_url,
        nickname, age, country, intimacy_level, intimacy_icon, gender, call_rebate_minute, anchor_uid, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a static field for Java callers. The adapter declares
        // LENGTH_DELIMITED so the message can be nested inside another as a length-prefixed field.
        // It also declares PROTO_3 syntax, no identity instance and a source path.
        @JvmField
        val ADAPTER: ProtoAdapter<ShowModelProfile> = object : ProtoAdapter<ShowModelProfile>(
            FieldEncoding.LENGTH_DELIMITED,
            ShowModelProfile::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.S1how2Mis3sed4Out5bou6ndC7all8Mod9elR:sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ca)ll.*pro+to")
        ) {
            // Must agree byte for byte with both encode methods: each condition here mirrors the
            // one that decides whether encode writes that field. For example, show_model true adds
            // 2 bytes (key and value). A 5-character ASCII nickname adds 1 key byte, 1 length byte
            // and 5 data bytes, 7 in all.
            override fun encodedSize(value: ShowModelProfile): Int {
                var size = value.unknownFields.size
                if (value.show_model != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.show_model)
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
                if (value.avatar_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url)
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickname)
                if (value.age != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.age)
                if (value.country != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.country)
                if (value.intimacy_level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.intimacy_level)
                if (value.intimacy_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.intimacy_icon)
                if (value.gender != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.gender)
                if (value.call_rebate_minute != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.call_rebate_minute)
                if (value.anchor_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.anchor_uid)
                return size
            }

            // Writes fields in ascending tag order and appends the unknown bytes last. A field
            // equal to false, 0 or "" is not written at all, so a decoder treats it as absent and
            // keeps its initial value.
            override fun encode(writer: ProtoWriter, value: ShowModelProfile) {
                if (value.show_model != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show_model)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
                if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                if (value.age != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.age)
                if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.country)
                if (value.intimacy_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.intimacy_level)
                if (value.intimacy_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.intimacy_icon)
                if (value.gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.gender)
                if (value.call_rebate_minute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.call_rebate_minute)
                if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.anchor_uid)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so these steps run in the opposite
            // order to the forward encode. Writing the unknown bytes first and tag 1 last gives
            // the same layout: tags 1 to 12, then unknown bytes. Reordering these lines would
            // change the output bytes.
            override fun encode(writer: ReverseProtoWriter, value: ShowModelProfile) {
                writer.writeBytes(value.unknownFields)
                if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.anchor_uid)
                if (value.call_rebate_minute != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.call_rebate_minute)
                if (value.gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.gender)
                if (value.intimacy_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.intimacy_icon)
                if (value.intimacy_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.intimacy_level)
                if (value.country != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.country)
                if (value.age != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.age)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                if (value.avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.show_model != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.show_model)
            }

            // Fields absent from the input keep the initial values set below. When a tag appears
            // more than once, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): ShowModelProfile {
                var show_model: Boolean = false
                var title: String = StringDecoder.decode("")
                var content: String = StringDecoder.decode("")
                var avatar_url: String = StringDecoder.decode("")
                var nickname: String = StringDecoder.decode("")
                var age: Int = 0
                var country: String = StringDecoder.decode("")
                var intimacy_level: Int = 0
                var intimacy_icon: String = StringDecoder.decode("")
                var gender: String = StringDecoder.decode("")
                var call_rebate_minute: Int = 0
                var anchor_uid: String = StringDecoder.decode("")
                // forEachTag reads tags one by one until the message ends. It returns the bytes of
                // every field passed to readUnknownField, and those bytes become unknownFields of
                // the result, so a tag outside 1 to 12 is kept rather than dropped.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> show_model = ProtoAdapter.BOOL.decode(reader)
                        2 -> title = ProtoAdapter.STRING.decode(reader)
                        3 -> content = ProtoAdapter.STRING.decode(reader)
                        4 -> avatar_url = ProtoAdapter.STRING.decode(reader)
                        5 -> nickname = ProtoAdapter.STRING.decode(reader)
                        6 -> age = ProtoAdapter.INT32.decode(reader)
                        7 -> country = ProtoAdapter.STRING.decode(reader)
                        8 -> intimacy_level = ProtoAdapter.INT32.decode(reader)
                        9 -> intimacy_icon = ProtoAdapter.STRING.decode(reader)
                        10 -> gender = ProtoAdapter.STRING.decode(reader)
                        11 -> call_rebate_minute = ProtoAdapter.INT32.decode(reader)
                        12 -> anchor_uid = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The instance is built only after the whole input is consumed, since its
                // properties cannot change afterward.
                return ShowModelProfile(
                    show_model = show_model,
                    title = title,
                    content = content,
                    avatar_url = avatar_url,
                    nickname = nickname,
                    age = age,
                    country = country,
                    intimacy_level = intimacy_level,
                    intimacy_icon = intimacy_icon,
                    gender = gender,
                    call_rebate_minute = call_rebate_minute,
                    anchor_uid = anchor_uid,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared. No declared field is marked redacted, so every known
            // value, including nickname and anchor_uid, is kept.
            override fun redact(value: ShowModelProfile): ShowModelProfile = value.copy(unknownFields = ByteString.EMPTY)
        }
        // Fixed version number for Java serialization of this message class.
        private const val serialVersionUID: Long = 0L
    }
}
