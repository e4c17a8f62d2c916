/*
 * Defines an immutable proto3 message holding one text field and three flags, together with the
 * Wire adapter that sizes, writes and reads it. Callers create instances through the constructor
 * or copy, since newBuilder always throws. ADAPTER's encodedSize and both encode methods skip any
 * field at its proto3 default and also emit the preserved unknown bytes. decode starts from
 * defaults, overwrites each known tag it meets and gathers every other tag into unknownFields.
 * equals, hashCode and toString all read the same four fields, and equals and hashCode also read
 * the unknown bytes.
 */
package anchor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder
import java.io.IOException

/**
 * Each constructor parameter maps to one proto field through its WireField tag. OMIT_IDENTITY
 * means the field is left off the wire while it holds its default. unknownFields carries the bytes
 * of tags this class does not know, so they survive a decode and re-encode.
 */
public class ConnectingPageStyle(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "connectingPageBottomText",
    schemaIndex = 0
  )
  public val connecting_page_bottom_text: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showConnectedFirstMinTip",
    schemaIndex = 1
  )
  public val show_connected_first_min_tip: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showFreeCard",
    schemaIndex = 2
  )
  public val show_free_card: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "premiumStyleProtrude",
    schemaIndex = 3
  )
  public val premium_style_protrude: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConnectingPageStyle, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared to return Nothing, it throws AssertionError on every call, so no builder exists; use
   * copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * The reference check is a shortcut. unknownFields is compared before the known fields, so two
   * messages that differ only in preserved unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectingPageStyle) return false
    if (unknownFields != other.unknownFields) return false
    if (connecting_page_bottom_text != other.connecting_page_bottom_text) return false
    if (show_connected_first_min_tip != other.show_connected_first_min_tip) return false
    if (show_free_card != other.show_free_card) return false
    if (premium_style_protrude != other.premium_style_protrude) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose combined hash is itself 0 is recomputed on every call. Each step multiplies by
   * 37 and adds the next field's hash, in the same order that equals compares them.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + connecting_page_bottom_text.hashCode()
      result = result * 37 + show_connected_first_min_tip.hashCode()
      result = result * 37 + show_free_card.hashCode()
      result = result * 37 + premium_style_protrude.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Builds one label=value entry per field and joins them with commas between a decoded prefix and
   * a decoded suffix. The text field passes through sanitize before it is appended.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("con(nec)tin*g_p+age,_bo-tto.m_t/ext0=") +
        sanitize(connecting_page_bottom_text)
    result += StringDecoder.decode("sho(w_c)onn*ect+ed_,fir-st_.min/_ti0p=") +
        show_connected_first_min_tip
    result += StringDecoder.decode("sho(w_f)ree*_ca+rd=") + show_free_card
    result += StringDecoder.decode("pre(miu)m_s*tyl+e_p,rot-rud.e=") + premium_style_protrude
    return result.joinToString(prefix = StringDecoder.decode("Dis(pla)ySt*yle+Ctr,l{"),
        separator = ", ", postfix = StringDecoder.decode("}"))
  }

  /**
   * Each argument defaults to this instance's current value, so copy(show_free_card = true)
   * changes only that flag and keeps the text, the other flags and the unknown bytes.
   */
  public fun copy(
    connecting_page_bottom_text: String = this.connecting_page_bottom_text,
    show_connected_first_min_tip: Boolean = this.show_connected_first_min_tip,
    show_free_card: Boolean = this.show_free_card,
    premium_style_protrude: Boolean = this.premium_style_protrude,
    unknownFields: ByteString = this.unknownFields
  ): ConnectingPageStyle = ConnectingPageStyle(connecting_page_bottom_text,
      show_connected_first_min_tip, show_free_card, premium_style_protrude, unknownFields)

  public companion object {
    // This adapter is handed to the Message superclass. Its constructor arguments are the
    // length-delimited encoding, the class, a decoded type URL, proto3 syntax, no identity value
    // and a decoded source path.
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectingPageStyle> = object :
        ProtoAdapter<ConnectingPageStyle>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectingPageStyle::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Di2spl3ayS4tyl5eCt6rl"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/an)cho*r.p+rot,o")
    ) {
      // The size must agree byte for byte with what encode writes. Example: with only
      // show_free_card true and no unknown bytes the size is 2, one key byte for tag 3 plus one
      // value byte. Text "abc" would add 5 more: one key byte, one length byte and three
      // characters.
      override fun encodedSize(value: ConnectingPageStyle): Int {
        var size = value.unknownFields.size
        if (value.connecting_page_bottom_text != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.connecting_page_bottom_text)
        if (value.show_connected_first_min_tip != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(2, value.show_connected_first_min_tip)
        if (value.show_free_card != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(3, value.show_free_card)
        if (value.premium_style_protrude != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(4, value.premium_style_protrude)
        return size
      }

      // Writes tags in ascending order, skips fields at their defaults and puts the unknown bytes
      // last.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: ConnectingPageStyle) {
        if (value.connecting_page_bottom_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.connecting_page_bottom_text)
        if (value.show_connected_first_min_tip != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.show_connected_first_min_tip)
        if (value.show_free_card != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.show_free_card)
        if (value.premium_style_protrude != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.premium_style_protrude)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its output from the end, so this method calls the fields in
      // reverse tag order and writes the unknown bytes first. The finished bytes then come out in
      // the same order as the forward encode.
      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: ConnectingPageStyle) {
        writer.writeBytes(value.unknownFields)
        if (value.premium_style_protrude != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.premium_style_protrude)
        if (value.show_free_card != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.show_free_card)
        if (value.show_connected_first_min_tip != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.show_connected_first_min_tip)
        if (value.connecting_page_bottom_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.connecting_page_bottom_text)
      }

      // Every field starts at its default, so a tag missing from the input leaves that default in
      // place.
      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): ConnectingPageStyle {
        var connecting_page_bottom_text: String = StringDecoder.decode("")
        var show_connected_first_min_tip: Boolean = false
        var show_free_card: Boolean = false
        var premium_style_protrude: Boolean = false
        // forEachTag reads each tag in turn and returns the bytes that readUnknownField collected.
        // If a known tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> connecting_page_bottom_text = ProtoAdapter.STRING.decode(reader)
            2 -> show_connected_first_min_tip = ProtoAdapter.BOOL.decode(reader)
            3 -> show_free_card = ProtoAdapter.BOOL.decode(reader)
            4 -> premium_style_protrude = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectingPageStyle(connecting_page_bottom_text, show_connected_first_min_tip,
            show_free_card, premium_style_protrude, unknownFields)
      }

      // No field of this message is marked for redaction, so the known values are kept and only
      // the unknown bytes are dropped.
      override fun redact(value: ConnectingPageStyle): ConnectingPageStyle = value.copy(unknownFields = 
          ByteString.EMPTY)
    }

    // Version marker for Java serialization of the message class.
    private const val serialVersionUID: Long = 0L
  }
}
