/*
 * Defines an immutable proto3 message with four string fields under tags 1 to 4, plus the raw
 * bytes of any tags it does not recognize. The companion ADAPTER does all wire work: encodedSize
 * and both encode methods skip a field equal to "", and decode starts every field at a default and
 * overwrites it for each tag read. Changed instances come from copy, because newBuilder always
 * throws. equals and hashCode cover the four fields and unknownFields, and the hash is cached
 * after it is first computed.
 */
package elvivan

import androidx.recyclerview.widget.wb
import app.util.CollectionUtils
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import app.hash.HashHelper
import join.ListAppender
import okio.ByteString
import app.text.StringDecoder

/**
 * Wire reads each property through its WireField annotation. OMIT_IDENTITY marks proto3 implicit
 * presence, so a value equal to its identity is not written, and after decoding it cannot be told
 * apart from an absent field. unknownFields keeps the bytes of unrecognized tags so they survive a
 * decode and re-encode.
 */
class UserAuthInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val icon: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val content: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
    jsonName = "textColor",
  )
  val text_color: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
    jsonName = "bgColor",
  )
  val bg_color: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserAuthInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * No-argument constructor; the unknown bytes start as ByteString.EMPTY.
   */
  constructor() : this(
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    ByteString.EMPTY
  )

  /**
   * Always throws, so callers derive changed instances with copy instead of a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAuthInfo) return false
    // Unknown bytes are compared first, so two instances with equal fields but different retained
    // unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (icon != other.icon) return false
    if (content != other.content) return false
    if (text_color != other.text_color) return false
    if (bg_color != other.bg_color) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result. Zero means not yet computed, so a hash that
    // itself comes out as zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      val start = unknownFields.hashCode() * 37
      val hash1 = HashHelper.combine(icon, start, 37)
      val hash2 = HashHelper.combine(content, hash1, 37)
      // bg_color is added last without a further multiply by 37.
      result = HashHelper.combine(text_color, hash2, 37) + bg_color.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The labelled values are collected into result and joined at the end with the prefix and
    // suffix passed to joinToString.
    val builder = StringBuilder().append(StringDecoder.decode("ico(n="))
    val builder1 = wb.qD(icon, builder, result)
      .append(StringDecoder.decode("con(ten)t="))
    val builder2 = wb.qD(content, builder1, result)
      .append(StringDecoder.decode("tex(t_c)olo*r="))
    val builder3 = wb.qD(text_color, builder2, result)
      .append(StringDecoder.decode("bg_(col)or="))
    return CollectionUtils.joinToString(
      result,
      ListAppender.appendLast(bg_color, builder3, result, ", "),
      StringDecoder.decode("Use(rAu)thI*nfo+{"),
      StringDecoder.decode("}"),
      null,
      56
    )
  }

  /**
   * Returns a new instance; any argument left out keeps this instance's value, including the
   * retained unknown bytes.
   */
  fun copy(
    icon: String = this.icon,
    content: String = this.content,
    text_color: String = this.text_color,
    bg_color: String = this.bg_color,
    unknownFields: ByteString = this.unknownFields,
  ): UserAuthInfo = UserAuthInfo(icon, content, text_color, bg_color, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a static field, which is what WireField adapter references of
    // the form Class#ADAPTER point to. The constructor takes the field encoding, class, type URL,
    // syntax, identity and source file; LENGTH_DELIMITED lets this message be embedded in others
    // as a length-prefixed field.
    @JvmField
    val ADAPTER: ProtoAdapter<UserAuthInfo> = object : ProtoAdapter<UserAuthInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAuthInfo::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Use2rAu3thI4nfo"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.com/mon0.pr1oto")
    ) {
      // Must match exactly what encode writes, since writers use it for length prefixes. Example:
      // icon "abc" as the only set field gives 1 tag byte + 1 length byte + 3 bytes = 5, plus the
      // unknown bytes.
      override fun encodedSize(value: UserAuthInfo): Int {
        var size = value.unknownFields.size
        if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.icon)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
        if (value.text_color != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.text_color)
        if (value.bg_color != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.bg_color)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserAuthInfo) {
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
        if (value.text_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text_color)
        if (value.bg_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bg_color)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so unknown bytes go in first and fields
      // go in descending tag order. The finished output matches the forward encode: ascending
      // tags, unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, value: UserAuthInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.bg_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bg_color)
        if (value.text_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text_color)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon)
      }

      // A tag seen twice keeps its last value, and a tag never seen keeps its starting value.
      // Unrecognized tags go to readUnknownField, and forEachTag returns those bytes as
      // unknownFields.
      override fun decode(reader: ProtoReader): UserAuthInfo {
        var icon: String = StringDecoder.decode("")
        var content: String = StringDecoder.decode("")
        var text_color: String = StringDecoder.decode("")
        var bg_color: String = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> icon = ProtoAdapter.STRING.decode(reader)
            2 -> content = ProtoAdapter.STRING.decode(reader)
            3 -> text_color = ProtoAdapter.STRING.decode(reader)
            4 -> bg_color = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAuthInfo(
          icon = icon,
          content = content,
          text_color = text_color,
          bg_color = bg_color,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction only drops the retained unknown bytes.
      override fun redact(value: UserAuthInfo): UserAuthInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
