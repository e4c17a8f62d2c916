/*
 * Holds the nine fields of a room-entry guide as an immutable Wire proto3 message: a deep link,
 * the anchor's id, nickname, avatar, gender and age, a flag URL, the guide text and the button
 * text. It also converts the message to and from protobuf bytes. The companion ADAPTER does all
 * wire work. encodedSize and both encode methods skip any string equal to "" and an age of 0.
 * decode starts from local defaults, overwrites each field whose tag it reads, and keeps
 * unrecognised tags as unknownFields so they are written back on re-encode. equals, hashCode and
 * toString cover the fields, and copy is the way to derive a changed instance because newBuilder
 * always throws.
 */
package guide2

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
 * 进房引导信息
 */
class EnterRoomGuideInfo(
    /** 落地页深链接地址 */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val deeplink: String = StringDecoder.decode(""),
    /** 主播 uid, 主播号 */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "anchorUid",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val anchor_uid: String = StringDecoder.decode(""),
    /** 主播昵称 */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "anchorNickname",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val anchor_nickname: String = StringDecoder.decode(""),
    /** 主播头像 */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "anchorAvatarUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val anchor_avatar_url: String = StringDecoder.decode(""),
    /** 主播性别 */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "anchorGender",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val anchor_gender: String = StringDecoder.decode(""),
    /** 主播年龄 */
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "anchorAge",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val anchor_age: Int = 0,
    /** 国家国旗 url */
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "couFlagUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val cou_flag_url: String = StringDecoder.decode(""),
    /** 引导文案 */
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "guideMsg",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val guide_msg: String = StringDecoder.decode(""),
    /** 按钮文案 */
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "buttonText",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8
    )
    val button_text: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<EnterRoomGuideInfo, Nothing>(ADAPTER, unknownFields) {
    // The builder type is Nothing, so no builder can exist; this method always throws
    // AssertionError, and callers must use copy to change a field.
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    // Equality is by value. unknownFields are compared first, then each of the nine fields, so two
    // messages that differ only in a preserved unknown tag are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EnterRoomGuideInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (deeplink != other.deeplink) return false
        if (anchor_uid != other.anchor_uid) return false
        if (anchor_nickname != other.anchor_nickname) return false
        if (anchor_avatar_url != other.anchor_avatar_url) return false
        if (anchor_gender != other.anchor_gender) return false
        if (anchor_age != other.anchor_age) return false
        if (cou_flag_url != other.cou_flag_url) return false
        if (guide_msg != other.guide_msg) return false
        if (button_text != other.button_text) return false
        return true
    }

    // The result is cached in the inherited hashCode field, and 0 means "not yet computed". A
    // message whose hash really is 0 recomputes it on each call, with the same value. Each step
    // multiplies by 37 and adds the next field's hash, wrapping on Int overflow. For example, a
    // running value r followed by deeplink hash h gives r*37+h.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + deeplink.hashCode()
            result = result * 37 + anchor_uid.hashCode()
            result = result * 37 + anchor_nickname.hashCode()
            result = result * 37 + anchor_avatar_url.hashCode()
            result = result * 37 + anchor_gender.hashCode()
            // An Int is added directly as its own hash value.
            result = result * 37 + anchor_age
            result = result * 37 + cou_flag_url.hashCode()
            result = result * 37 + guide_msg.hashCode()
            result = result * 37 + button_text.hashCode()
            hashCode = result
        }
        return result
    }

    // Builds one name=value entry per field in declaration order and joins them with ", " between
    // a prefix and a closing brace. String fields pass through Wire's sanitize, while anchor_age
    // is appended as a plain number. unknownFields are not printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
        result += StringDecoder.decode("anc(hor)_ui*d=") + sanitize(anchor_uid)
        result += StringDecoder.decode("anc(hor)_ni*ckn+ame,=") + sanitize(anchor_nickname)
        result += StringDecoder.decode("anc(hor)_av*ata+r_u,rl=") + sanitize(anchor_avatar_url)
        result += StringDecoder.decode("anc(hor)_ge*nde+r=") + sanitize(anchor_gender)
        result += StringDecoder.decode("anc(hor)_ag*e=") + anchor_age
        result += StringDecoder.decode("cou(_fl)ag_*url+=") + sanitize(cou_flag_url)
        result += StringDecoder.decode("gui(de_)msg*=") + sanitize(guide_msg)
        result += StringDecoder.decode("but(ton)_te*xt=") + sanitize(button_text)
        return result.joinToString(
            prefix = StringDecoder.decode("Ent(erR)oom*Gui+deI,nfo-{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    // Returns a new instance in which any named argument replaces that field and every other field
    // carries over, unknownFields included. redact relies on this to drop only unknownFields.
    fun copy(
        deeplink: String = this.deeplink,
        anchor_uid: String = this.anchor_uid,
        anchor_nickname: String = this.anchor_nickname,
        anchor_avatar_url: String = this.anchor_avatar_url,
        anchor_gender: String = this.anchor_gender,
        anchor_age: Int = this.anchor_age,
        cou_flag_url: String = this.cou_flag_url,
        guide_msg: String = this.guide_msg,
        button_text: String = this.button_text,
        unknownFields: ByteString = this.unknownFields
    ) = EnterRoomGuideInfo(deeplink, anchor_uid, anchor_nickname, anchor_avatar_url, anchor_gender, anchor_age, cou_flag_url, guide_msg, button_text, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER to Java callers as a plain static field. It is built with
        // length-delimited encoding, this class, a type URL, proto3 syntax, no identity value and
        // the source proto path.
        @JvmField
        val ADAPTER: ProtoAdapter<EnterRoomGuideInfo> = object : ProtoAdapter<EnterRoomGuideInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            EnterRoomGuideInfo::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Ent2erR3oom4Gui5deI6nfo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/gu)ide*.pr+oto")
        ) {
            // Must add up to exactly the bytes the encode methods write, because a writer nesting
            // this message prefixes it with this length. For example, a message with only
            // anchor_age = 25 and no unknown fields takes 2 bytes: one tag byte for field 6 and
            // one varint byte for 25. A negative age takes a 10-byte varint instead.
            override fun encodedSize(value: EnterRoomGuideInfo): Int {
                var size = value.unknownFields.size
                // Under proto3 a field equal to "" is left out entirely, and a reader falls back
                // to its default. This check must stay identical here and in both encode methods,
                // or the computed size and the written bytes will disagree.
                if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deeplink)
                if (value.anchor_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.anchor_uid)
                if (value.anchor_nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.anchor_nickname)
                if (value.anchor_avatar_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.anchor_avatar_url)
                if (value.anchor_gender != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.anchor_gender)
                if (value.anchor_age != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.anchor_age)
                if (value.cou_flag_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.cou_flag_url)
                if (value.guide_msg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.guide_msg)
                if (value.button_text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.button_text)
                return size
            }

            // The forward writer emits present fields in ascending tag order from 1 to 9, then
            // appends the raw unknownFields bytes last.
            override fun encode(writer: ProtoWriter, value: EnterRoomGuideInfo) {
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink)
                if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
                if (value.anchor_nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.anchor_nickname)
                if (value.anchor_avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.anchor_avatar_url)
                if (value.anchor_gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.anchor_gender)
                if (value.anchor_age != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.anchor_age)
                if (value.cou_flag_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cou_flag_url)
                if (value.guide_msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.guide_msg)
                if (value.button_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.button_text)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
            // unknownFields first, then tags 9 down to 1. The resulting bytes match the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: EnterRoomGuideInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.button_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.button_text)
                if (value.guide_msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.guide_msg)
                if (value.cou_flag_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cou_flag_url)
                if (value.anchor_age != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.anchor_age)
                if (value.anchor_gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.anchor_gender)
                if (value.anchor_avatar_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.anchor_avatar_url)
                if (value.anchor_nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.anchor_nickname)
                if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink)
            }

            // Each local starts at a default and is overwritten when its tag appears, so a tag
            // repeated in the input keeps its last value. forEachTag walks every tag and returns
            // the bytes collected by readUnknownField. For example, input with tag 6 = 30 and an
            // unrecognised tag 12 gives anchor_age 30, default values elsewhere, and tag 12
            // preserved in unknownFields.
            override fun decode(reader: ProtoReader): EnterRoomGuideInfo {
                var deeplink = StringDecoder.decode("")
                var anchor_uid = StringDecoder.decode("")
                var anchor_nickname = StringDecoder.decode("")
                var anchor_avatar_url = StringDecoder.decode("")
                var anchor_gender = StringDecoder.decode("")
                var anchor_age = 0
                var cou_flag_url = StringDecoder.decode("")
                var guide_msg = StringDecoder.decode("")
                var button_text = StringDecoder.decode("")
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> deeplink = ProtoAdapter.STRING.decode(reader)
                        2 -> anchor_uid = ProtoAdapter.STRING.decode(reader)
                        3 -> anchor_nickname = ProtoAdapter.STRING.decode(reader)
                        4 -> anchor_avatar_url = ProtoAdapter.STRING.decode(reader)
                        5 -> anchor_gender = ProtoAdapter.STRING.decode(reader)
                        6 -> anchor_age = ProtoAdapter.INT32.decode(reader)
                        7 -> cou_flag_url = ProtoAdapter.STRING.decode(reader)
                        8 -> guide_msg = ProtoAdapter.STRING.decode(reader)
                        9 -> button_text = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EnterRoomGuideInfo(
                        deeplink = deeplink,
                        anchor_uid = anchor_uid,
                        anchor_nickname = anchor_nickname,
                        anchor_avatar_url = anchor_avatar_url,
                        anchor_gender = anchor_gender,
                        anchor_age = anchor_age,
                        cou_flag_url = cou_flag_url,
                        guide_msg = guide_msg,
                        button_text = button_text,
                        unknownFields = unknownFields
                )
            }

            // Redaction keeps every declared field, including the link and anchor profile strings,
            // and only clears unknownFields.
            override fun redact(value: EnterRoomGuideInfo): EnterRoomGuideInfo = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization version id for the message class.
        private const val serialVersionUID: Long = 0L
    }
}
