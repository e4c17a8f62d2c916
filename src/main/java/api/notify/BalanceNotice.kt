/*
 * Holds one balance notice as an immutable protobuf message and converts it to and from the proto3
 * wire format through the shared ADAPTER in the companion object. Eleven scalar fields and an
 * optional nested GameInfo2 are carried with tags 1 to 12, and any bytes under tags the decoder
 * does not know are kept in unknownFields. Those bytes travel through decode, encode, equals,
 * hashCode and copy unchanged. Only redact drops them. Zero and empty values are never written, so
 * a decoded notice cannot tell a field sent as 0 or "" from one left out.
 */
package api.notify

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import game.lobby.GameInfo2
import okio.ByteString
import app.text.StringDecoder

/**
 * 余额通知
 */
class BalanceNotice(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val uid: Long = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val amount: Long = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val icon: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "themeImage",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val theme_image: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "ruleUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val rule_url: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val title: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val balance: Long = 0,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "buttonText",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val button_text: String = "",
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8
    )
    val text: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "bgImage",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val bg_image: String = "",
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "buttonImage",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val button_image: String = "",
    @field:WireField(
        tag = 12,
        adapter = "com.alnera.lib.hiiu.api.game.GameInfo#ADAPTER",
        jsonName = "gameInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11
    )
    val game_info: GameInfo2? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BalanceNotice, Nothing>(ADAPTER, unknownFields) {
    // Always throws, so no builder exists for this message; new values come from the constructor
    // or from copy.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Compares every field, including the raw unknownFields bytes, so two notices with equal known
    // fields but different unknown tags are not equal; game_info goes through its own equals, and
    // two nulls match.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BalanceNotice) return false
        // Unknown bytes are checked first, before the field-by-field walk in tag order.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (amount != other.amount) return false
        if (icon != other.icon) return false
        if (theme_image != other.theme_image) return false
        if (rule_url != other.rule_url) return false
        if (title != other.title) return false
        if (balance != other.balance) return false
        if (button_text != other.button_text) return false
        if (text != other.text) return false
        if (bg_image != other.bg_image) return false
        if (button_image != other.button_image) return false
        if (game_info != other.game_info) return false
        return true
    }

    // Computes the hash once and caches it in the base class field, folding each field in tag
    // order with the multiplier 37, in Int arithmetic that wraps on overflow.
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means not yet computed, so a message whose hash happens to come out as 0 recomputes
        // it on every call; the result is still correct.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + amount.hashCode()
            result = result * 37 + icon.hashCode()
            result = result * 37 + theme_image.hashCode()
            result = result * 37 + rule_url.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + balance.hashCode()
            result = result * 37 + button_text.hashCode()
            result = result * 37 + text.hashCode()
            result = result * 37 + bg_image.hashCode()
            result = result * 37 + button_image.hashCode()
            // A null game_info adds 0, so the only difference between a null and a present
            // game_info is that nested hash.
            result = result * 37 + (game_info?.hashCode() ?: 0)
            // Storing into the inherited field is what makes later calls skip the recomputation;
            // this stays consistent because every field is a val.
            super.hashCode = result
        }
        return result
    }

    // Builds a readable dump of the message. Every field is listed, even at its default, except
    // game_info, which is left out when null; unknownFields never appear.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("uid(=") + uid
        result += StringDecoder.decode("amo(unt)=") + amount
        // String values pass through Wire's sanitize, which escapes characters such as commas and
        // braces so a value cannot blur the separators of the joined output.
        result += StringDecoder.decode("ico(n=") + sanitize(icon)
        result += StringDecoder.decode("the(me_)ima*ge=") + sanitize(theme_image)
        result += StringDecoder.decode("rul(e_u)rl=") + sanitize(rule_url)
        result += StringDecoder.decode("tit(le=") + sanitize(title)
        result += StringDecoder.decode("bal(anc)e=") + balance
        result += StringDecoder.decode("but(ton)_te*xt=") + sanitize(button_text)
        result += StringDecoder.decode("tex(t=") + sanitize(text)
        result += StringDecoder.decode("bg_(ima)ge=") + sanitize(bg_image)
        result += StringDecoder.decode("but(ton)_im*age+=") + sanitize(button_image)
        if (game_info != null) result += StringDecoder.decode("gam(e_i)nfo*=") + game_info
        // The fixed prefix and the closing brace wrap the ", "-joined entries.
        return result.joinToString(prefix = StringDecoder.decode("Not(ify)Blu*eDi+amo,ndG-uid.eGa/me{"), separator = ", ", postfix = "}")
    }

    // Stands in for the missing builder: any argument left out keeps the current value,
    // unknownFields included, so a copy still re-encodes the unknown tags it was decoded with.
    fun copy(
        uid: Long = this.uid,
        amount: Long = this.amount,
        icon: String = this.icon,
        theme_image: String = this.theme_image,
        rule_url: String = this.rule_url,
        title: String = this.title,
        balance: Long = this.balance,
        button_text: String = this.button_text,
        text: String = this.text,
        bg_image: String = this.bg_image,
        button_image: String = this.button_image,
        game_info: GameInfo2? = this.game_info,
        unknownFields: ByteString = this.unknownFields
    ): BalanceNotice = BalanceNotice (
        uid = uid,
        amount = amount,
        icon = icon,
        theme_image = theme_image,
        rule_url = rule_url,
        title = title,
        balance = balance,
        button_text = button_text,
        text = text,
        bg_image = bg_image,
        button_image = button_image,
        game_info = game_info,
        unknownFields = unknownFields
    )

    companion object {
        // Exposed as a plain static field so Java callers and the Message constructor above can
        // reach the single adapter instance; it is length-delimited because a message nested in
        // another is written with a length prefix.
        @JvmField
        val ADAPTER: ProtoAdapter<BalanceNotice> = object : ProtoAdapter<BalanceNotice>(
            FieldEncoding.LENGTH_DELIMITED, 
            BalanceNotice::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./soc0ial1gam2e.N3oti4fyB5lue6Dia7mon8dGu9ide:Gam;e"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/ga)me_*soc+ial,.pr-oto")
        ) {
            // Returns the exact byte count that encode will write, and it must stay in step with
            // both encode methods: the same default checks, tags and adapters. Example: uid = 5
            // costs one key byte plus one varint byte, 2 bytes, while amount = -1 costs one key
            // byte plus ten, because INT64 writes negative values as ten-byte varints.
            override fun encodedSize(value: BalanceNotice): Int {
                // Unknown bytes are counted as they stand, since encode copies them out unchanged.
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.amount)
                if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon)
                if (value.theme_image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.theme_image)
                if (value.rule_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.rule_url)
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
                if (value.balance != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.balance)
                if (value.button_text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.button_text)
                if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.text)
                if (value.bg_image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.bg_image)
                if (value.button_image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.button_image)
                // Adds the tag and length prefix plus the nested message's own size, as reported
                // by the GameInfo2 adapter.
                if (value.game_info != null) size += GameInfo2.ADAPTER.encodedSizeWithTag(12, value.game_info)
                return size
            }

            // Forward writer: fields go out in ascending tag order, each skipped when it holds its
            // identity value (0 or ""), and a null game_info is skipped too.
            override fun encode(writer: ProtoWriter, value: BalanceNotice) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.amount)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon)
                if (value.theme_image != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.theme_image)
                if (value.rule_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.rule_url)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title)
                if (value.balance != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.balance)
                if (value.button_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.button_text)
                if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.text)
                if (value.bg_image != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.bg_image)
                if (value.button_image != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.button_image)
                if (value.game_info != null) GameInfo2.ADAPTER.encodeWithTag(writer, 12, value.game_info)
                // Unknown bytes are written last, after every known field, so a decode-then-encode
                // round trip keeps the tags this class does not understand.
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writer: it fills its buffer from the end toward the front, so the steps here
            // run in the mirror order of the forward encode, and the bytes produced still read
            // unknown fields last and tags in ascending order.
            override fun encode(writer: ReverseProtoWriter, value: BalanceNotice) {
                // Written first here because in the final output these bytes must come after all
                // known fields.
                writer.writeBytes(value.unknownFields)
                if (value.game_info != null) GameInfo2.ADAPTER.encodeWithTag(writer, 12, value.game_info)
                if (value.button_image != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.button_image)
                if (value.bg_image != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.bg_image)
                if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.text)
                if (value.button_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.button_text)
                if (value.balance != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.balance)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title)
                if (value.rule_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.rule_url)
                if (value.theme_image != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.theme_image)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon)
                if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.amount)
                // Tag 1 is written last, so it lands at the front of the output, as in the forward
                // encoder.
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            // Every local starts at the proto3 default, so a tag missing from the input leaves the
            // field at 0, "" or null, the same values the constructor uses.
            override fun decode(reader: ProtoReader): BalanceNotice {
                var uid: Long = 0
                var amount: Long = 0
                var icon: String = ""
                var theme_image: String = ""
                var rule_url: String = ""
                var title: String = ""
                var balance: Long = 0
                var button_text: String = ""
                var text: String = ""
                var bg_image: String = ""
                var button_image: String = ""
                var game_info: GameInfo2? = null
                // forEachTag walks each field in the input and returns the bytes of every tag sent
                // to readUnknownField as a ByteString. If a tag appears more than once, the later
                // value simply overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        2 -> amount = ProtoAdapter.INT64.decode(reader)
                        3 -> icon = ProtoAdapter.STRING.decode(reader)
                        4 -> theme_image = ProtoAdapter.STRING.decode(reader)
                        5 -> rule_url = ProtoAdapter.STRING.decode(reader)
                        6 -> title = ProtoAdapter.STRING.decode(reader)
                        7 -> balance = ProtoAdapter.INT64.decode(reader)
                        8 -> button_text = ProtoAdapter.STRING.decode(reader)
                        9 -> text = ProtoAdapter.STRING.decode(reader)
                        10 -> bg_image = ProtoAdapter.STRING.decode(reader)
                        11 -> button_image = ProtoAdapter.STRING.decode(reader)
                        // A repeated tag 12 replaces the earlier GameInfo2 rather than merging
                        // into it, because the variable is reassigned.
                        12 -> game_info = GameInfo2.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Builds the immutable result only after the whole input has been read, carrying
                // the collected unknown bytes along.
                return BalanceNotice(
                    uid = uid,
                    amount = amount,
                    icon = icon,
                    theme_image = theme_image,
                    rule_url = rule_url,
                    title = title,
                    balance = balance,
                    button_text = button_text,
                    text = text,
                    bg_image = bg_image,
                    button_image = button_image,
                    game_info = game_info,
                    unknownFields = unknownFields
                )
            }

            // Clears unknownFields and redacts game_info through its own adapter. Every scalar and
            // string field is copied as is, and a null game_info stays null.
            override fun redact(value: BalanceNotice): BalanceNotice = value.copy(
                game_info = value.game_info?.let(GameInfo2.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed version constant for Java serialization of this message class.
        private const val serialVersionUID: Long = 0L
    }
}
