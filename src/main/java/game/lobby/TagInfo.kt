/*
 * Pairs two strings, tag and icon, as an immutable proto3 message, together with the Wire
 * ProtoAdapter that sizes, writes, reads and redacts it. Each string is written only when it is
 * not the empty string. encodedSize applies the same test, so a length prefix computed by an
 * enclosing message matches what encode writes. Unrecognized tags survive a decode and re-encode
 * through unknownFields.
 */
package game.lobby

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import java.io.IOException
import java.util.ArrayList
import okio.ByteString

class TagInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val tag: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val icon: String,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TagInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builds an instance with both strings taken from AppHelper.removeMarkers and with no unknown
   * bytes.
   */
  constructor() : this(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), ByteString.EMPTY)

  /**
   * Both strings are always carried over; only unknownFields can change, and the default value
   * drops them.
   */
  public fun copy(unknownFields: ByteString = ByteString.EMPTY): TagInfo = TagInfo(tag, icon,
      unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TagInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (tag != other.tag) return false
    if (icon != other.icon) return false
    return true
  }

  /**
   * The cached value is the unknownFields hash times 37 squared, plus the tag hash times 37, plus
   * the icon hash, with Int overflow wrapping. A result of 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tag.hashCode()
      result = result * 37 + icon.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun toString(): String {
    val out = ArrayList<String>()
    out.add(AppHelper.removeMarkers("tag(=") + tag)
    out.add(AppHelper.removeMarkers("ico(n=") + icon)
    return out.joinToString(prefix = AppHelper.removeMarkers("Tag(Inf)o{"), separator = ", ",
        postfix = AppHelper.removeMarkers("}"))
  }
  public companion object {
    private const val serialVersionUID: Long = 0

    @JvmField
    public val ADAPTER: ProtoAdapter<TagInfo> = object : ProtoAdapter<TagInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      TagInfo::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.T1agI2nfo"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ga)me.*pro+to")
    ) {
      override fun encodedSize(value: TagInfo): Int {
        var size = value.unknownFields.size
        // For tag "ab" this adds 4 bytes: one key byte, one length byte and two UTF-8 bytes. A
        // 200-byte string needs a 2-byte length, which gives 203.
        if (value.tag != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tag)
        if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: TagInfo) {
        if (value.tag != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tag)
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: TagInfo) {
        // Reverse order is unknownFields, then icon, then tag, so the final bytes read tag, icon
        // and then the unknown fields, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
        if (value.tag != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tag)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): TagInfo {
        var tag = AppHelper.removeMarkers("")
        var icon = AppHelper.removeMarkers("")
        // The lambda parameter is called nextTag, so it does not shadow the local tag string being
        // filled in.
        val unknownFields = reader.forEachTag { nextTag ->
          when (nextTag) {
            // Repeated occurrences overwrite each other, so the last one on the wire wins.
            1 -> tag = ProtoAdapter.STRING.decode(reader)
            2 -> icon = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(nextTag)
          }
        }
        return TagInfo(
          tag = tag,
          icon = icon,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields; tag and icon are kept.
      public override fun redact(_value: TagInfo): TagInfo = _value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
