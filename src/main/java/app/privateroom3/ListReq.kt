/*
 * Defines a proto3 list request made of an optional Page submessage and a room-theme enum, along
 * with the Wire ProtoAdapter that computes its size, encodes, decodes and redacts it. page is left
 * off the wire when null, and theme_type when it equals the NONE constant. encodedSize, both
 * encode overloads and decode all follow those same defaults, so a round trip reproduces the
 * message. Unrecognised tags, and enum numbers with no matching constant, end up in unknownFields
 * rather than being lost.
 */
package app.privateroom3

import com.alnera.lib.scommon.Page
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

class ListReq(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.scommon.Page#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val page: Page? = null,
  @WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.hiiu.PrivateRoomTheme#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "themeType",
    schemaIndex = 1,
  )
  public val theme_type: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; use copy to change fields.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListReq) return false
    if (unknownFields != other.unknownFields) return false
    if (page != other.page) return false
    if (theme_type != other.theme_type) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A missing page hashes as 0, while theme_type always adds its enum hash, even at NONE.
      result = result * 37 + (page?.hashCode() ?: 0)
      result = result * 37 + theme_type.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // page appears in the text only when set, but theme_type is printed even at its NONE default.
    if (page != null) result += StringDecoder.decode("pag(e=") + page
    result += StringDecoder.decode("the(me_)typ*e=") + theme_type
    return result.joinToString(prefix = StringDecoder.decode("Lis(tRe)q{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  /**
   * Any field not passed keeps its current value, and redact uses this to swap in a redacted page
   * and empty unknownFields.
   */
  public fun copy(
    page: Page? = this.page,
    theme_type: PrivateRoomTheme = this.theme_type,
    unknownFields: ByteString = this.unknownFields,
  ): ListReq = ListReq(page, theme_type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListReq> = object : ProtoAdapter<ListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListReq::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.L1ist2Req"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(value: ListReq): Int {
        var size = value.unknownFields.size
        if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
        // theme_type is skipped at NONE exactly as encode skips it, so the size stays equal to the
        // bytes written.
        if (value.theme_type != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) size +=
            PrivateRoomTheme.ADAPTER.encodedSizeWithTag(2, value.theme_type)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ListReq) {
        if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
        if (value.theme_type != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) PrivateRoomTheme.ADAPTER.encodeWithTag(writer,
            2, value.theme_type)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: ListReq) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer emits unknown bytes, then tag 2, then tag 1, giving the forward order
        // in the finished output.
        if (value.theme_type != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE) PrivateRoomTheme.ADAPTER.encodeWithTag(writer,
            2, value.theme_type)
        if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
      }

      public override fun decode(reader: ProtoReader): ListReq {
        var page: Page? = null
        var theme_type: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> page = Page.ADAPTER.decode(reader)
            2 -> try {
              theme_type = PrivateRoomTheme.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unknown theme number keeps the NONE default and is saved as a tag 2 varint in
              // unknownFields, so encode re-emits it after the known fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ListReq(
          page = page,
          theme_type = theme_type,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into page through Page's adapter and clears unknownFields, while
      // theme_type is kept.
      public override fun redact(value: ListReq): ListReq = value.copy(
        page = value.page?.let(Page.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
