/*
 * Defines an immutable protobuf message with five string fields at tags 1 to 4 and 6, a Long
 * font_size at tag 5, and retained unknown fields. The companion ADAPTER computes the size, writes
 * fields in ascending tag order through either writer, reads them back in any order, and strips
 * unknown fields on redact. Fields holding the empty string or 0 are never written, so on decode
 * they keep the initial values. equals, hashCode, toString and copy all cover the six fields, and
 * every method except toString also covers the unknown bytes.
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

class StyledText(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    ) val content: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    ) val color: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "bgColor",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    ) val bg_color: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    ) val font: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "fontSize",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    ) val font_size: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "extJson",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    ) val ext_json: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<StyledText, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<StyledText> = object : ProtoAdapter<StyledText>(
            FieldEncoding.LENGTH_DELIMITED, 
            StyledText::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.T1ext2Sec3tio4n"), 
            Syntax.PROTO_3, 
            null,
            StringDecoder.decode("api(/ro)om_*msg+.pr,oto")
        ) {
            // Each present field adds its key plus its payload. For example, content "Hi" adds 4
            // bytes (key 0x0A, length 2, two bytes) and font_size 12 adds 2 (key 5 shl 3 = 40,
            // varint 12). A negative font_size takes a ten-byte varint, or 11 bytes with its key.
            override fun encodedSize(value: StyledText): Int {
                var size = value.unknownFields.size
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
        if (value.color != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.color)
        if (value.bg_color != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.bg_color)
        if (value.font != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.font)
        // This is the only field compared with 0L; INT64 writes it as a plain varint, not zigzag,
        // which is why negative values are long.
        if (value.font_size != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.font_size)
        if (value.ext_json != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.ext_json)
        return size
      }

            // The skip conditions must match encodedSize exactly, because when this message is
            // nested its length prefix comes from encodedSize while its bytes come from this
            // method.
            override fun encode(writer: ProtoWriter, value: StyledText) {
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content)
        if (value.color != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color)
        if (value.bg_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bg_color)
        if (value.font != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.font)
        if (value.font_size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.font_size)
        if (value.ext_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ext_json)
        writer.writeBytes(value.unknownFields)
      }

            // Fields go from tag 6 down to tag 1 because ReverseProtoWriter prepends. The bytes
            // come out in the same order as the forward encode, with the unknown bytes last.
            override fun encode(writer: ReverseProtoWriter, value: StyledText) {
                writer.writeBytes(value.unknownFields)
        if (value.ext_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ext_json)
        if (value.font_size != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.font_size)
        if (value.font != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.font)
        if (value.bg_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bg_color)
        if (value.color != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content)
      }

            // Fields may arrive in any order, and a repeated tag overwrites the earlier value; two
            // tag 2 entries, "red" then "blue", leave color as "blue".
            override fun decode(reader: ProtoReader): StyledText {
                var content: String = StringDecoder.decode("")
        var color: String = StringDecoder.decode("")
        var bg_color: String = StringDecoder.decode("")
        var font: String = StringDecoder.decode("")
        var ext_json: String = StringDecoder.decode("")
        val token = reader.beginMessage()
        // font_size starts at 0L, the value encode leaves out, so a missing tag 5 reads back as 0.
        var font_size: Long = 0L
        while (true) {
          when (val tag = reader.nextTag()) {
          -1 -> break
          1 -> content = ProtoAdapter.STRING.decode(reader)
          2 -> color = ProtoAdapter.STRING.decode(reader)
          3 -> bg_color = ProtoAdapter.STRING.decode(reader)
          4 -> font = ProtoAdapter.STRING.decode(reader)
          5 -> font_size = ProtoAdapter.INT64.decode(reader)
          6 -> ext_json = ProtoAdapter.STRING.decode(reader)
          else -> reader.readUnknownField(tag)
        }
        }
        // Tags other than 1 to 6 were collected by readUnknownField and are attached here, so
        // re-encoding this instance writes them again.
        return StyledText(
           content = content,
        color = color,
        bg_color = bg_color,
        font = font,
        font_size = font_size,
        ext_json = ext_json,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

            // No field is treated as sensitive: all six values are kept and only the unknown bytes
            // are dropped.
            override fun redact(value: StyledText): StyledText = value.copy(
          unknownFields = ByteString.EMPTY
        )
        }

        private const val serialVersionUID: Long = 0L
    }

    // Always throws, so builders cannot be used; derive changed instances with copy.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Two instances are equal only when the unknown bytes and all six fields match; the
    // unknown-field check runs first.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
    if (other !is StyledText) return false
    if (unknownFields != other.unknownFields) return false
    if (content != other.content) return false
    if (color != other.color) return false
    if (bg_color != other.bg_color) return false
    if (font != other.font) return false
    if (font_size != other.font_size) return false
    if (ext_json != other.ext_json) return false
    return true
    }

    // The result is cached in super.hashCode with 0 meaning unset, so a hash that works out to 0
    // is recomputed on each call. Each step multiplies by 37 before adding the next field's hash,
    // in declaration order starting from the unknown bytes.
    override fun hashCode(): Int {
         var result = super.hashCode
         if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + content.hashCode()
            result = result * 37 + color.hashCode()
            result = result * 37 + bg_color.hashCode()
            result = result * 37 + font.hashCode()
            result = result * 37 + font_size.hashCode()
            result = result * 37 + ext_json.hashCode()
            super.hashCode = result
        }
        return result
    }

    // font_size is appended as a plain number while each string goes through sanitize; the unknown
    // bytes are left out of the text.
    override fun toString(): String {
         val result = mutableListOf<String>()
        result += StringDecoder.decode("con(ten)t=") + sanitize(content)
        result += StringDecoder.decode("col(or=") + sanitize(color)
        result += StringDecoder.decode("bg_(col)or=") + sanitize(bg_color)
        result += StringDecoder.decode("fon(t=") + sanitize(font)
        result += StringDecoder.decode("fon(t_s)ize*=") + font_size
        result += StringDecoder.decode("ext(_js)on=") + sanitize(ext_json)
        return result.joinToString(prefix = StringDecoder.decode("Tex(tSe)cti*on{"), separator = ", ", postfix = StringDecoder.decode("}"))
    }

    // Any argument left out keeps this instance's value; for example, copy(font_size = 14) changes
    // one field and keeps the unknown bytes.
    fun copy(
        content: String = this.content,
        color: String = this.color,
        bg_color: String = this.bg_color,
        font: String = this.font,
        font_size: Long = this.font_size,
        ext_json: String = this.ext_json,
        unknownFields: ByteString = this.unknownFields
    ): StyledText = StyledText(
        content = content,
        color = color,
        bg_color = bg_color,
        font = font,
        font_size = font_size,
        ext_json = ext_json,
        unknownFields = unknownFields
    )
}
