/*
 * Holds a flag (tag 1) and a link string (tag 2) as proto3 fields, with the companion ADAPTER
 * converting them to and from protobuf bytes. A field is written only when it differs from its
 * default, which makes false and "" cost nothing on the wire. Unrecognised fields are kept as raw
 * bytes, so a decode followed by an encode passes them through.
 */
package game.lobby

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

/**
 * Named arguments are safest here; copy relies on the positional order is_show, deeplink,
 * unknownFields.
 */
public class DeeplinkPopup(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isShow",
    schemaIndex = 0,
  )
  public val is_show: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val deeplink: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeeplinkPopup, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeeplinkPopup) return false
    if (unknownFields != other.unknownFields) return false
    if (is_show != other.is_show) return false
    if (deeplink != other.deeplink) return false
    return true
  }

  /**
   * The result is cached in the base-class field, and 0 means not yet computed. unknownFields,
   * is_show and deeplink are combined in that order with multiplier 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + is_show.hashCode()
      result = result * 37 + deeplink.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("is_(sho)w=") + is_show
    result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
    return result.joinToString(separator = ", ",
        prefix = StringDecoder.decode("Gam(eSu)per*Luc+kyR,ank-Gui.deR/sp{"),
        postfix = StringDecoder.decode("}"))
  }

  /**
   * Replaces only the unknown bytes and reuses both declared fields.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields): DeeplinkPopup =
      DeeplinkPopup(is_show, deeplink, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeeplinkPopup> = object : ProtoAdapter<DeeplinkPopup>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeeplinkPopup::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Sup3erL4uck5yRa6nkG7uid8eRs9p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ga)me.*pro+to")
    ) {
      // Must skip the same fields as the encoders so that a nested length prefix stays correct.
      // Example: is_show = true with deeplink equal to "" gives key byte 8 plus value byte 1, 2
      // bytes beyond the unknown bytes. A deeplink of 3 ASCII characters adds 1 + 1 + 3 = 5 bytes.
      public override fun encodedSize(value: DeeplinkPopup): Int {
        var size = value.unknownFields.size
        if (value.is_show != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_show)
        if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.deeplink)
        return size
      }

      // Fields holding their default value are left out of the output.
      public override fun encode(writer: ProtoWriter, value: DeeplinkPopup): Unit {
        if (value.is_show != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_show)
        if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in reverse tag order with the unknown bytes first, because the reverse writer fills
      // from the end; the output matches the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: DeeplinkPopup): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink)
        if (value.is_show != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_show)
      }

      // If a tag is missing, its starting value is kept, and a repeated tag ends with the last
      // value read. Unknown tags are collected into the bytes returned by forEachTag.
      public override fun decode(reader: ProtoReader): DeeplinkPopup {
        var is_show: Boolean = false
        var deeplink: String = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> is_show = ProtoAdapter.BOOL.decode(reader)
            2 -> deeplink = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeeplinkPopup(
          is_show = is_show,
          deeplink = deeplink,
          unknownFields = unknownFields
        )
      }

      public override fun redact(value: DeeplinkPopup): DeeplinkPopup = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
