/*
 * Defines an immutable proto3 message holding two string fields, with a companion Wire
 * ProtoAdapter for reading and writing it. The adapter omits a field whenever it equals the
 * literal empty string, following proto3's rule of not writing default values. Decoding keeps any
 * unrecognised tags as unknown bytes, and encoding writes them back after the known fields.
 * Equality, hashing and copy cover both strings and the unknown bytes, while redaction only clears
 * the unknown bytes.
 */
package app.resource

import app.text.StringDecoder.AppHelper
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
 * Both strings are OMIT_IDENTITY fields, so a field holding the empty string is not written to the
 * wire.
 */
public class NewUserIcons(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "newUserShortIcon",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val newUserShortIcon: String = AppHelper.removeMarkers(""),
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "newUserLongIcon",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val newUserLongIcon: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<NewUserIcons, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so callers change a value with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NewUserIcons) return false
    // Unknown bytes are compared first, so messages that differ only in preserved unknown tags are
    // not equal.
    if (unknownFields != other.unknownFields) return false
    if (newUserShortIcon != other.newUserShortIcon) return false
    if (newUserLongIcon != other.newUserLongIcon) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // A cached value of 0 means not yet computed, so a real hash of 0 is recomputed on each call.
    // Each string is folded in as result * 37 + its hash.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + newUserShortIcon.hashCode()
      result = result * 37 + newUserLongIcon.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings are always printed, even when empty. Wire's sanitize escapes characters such as
    // commas and braces so the comma-joined list stays unambiguous.
    result += AppHelper.removeMarkers("new(_us)er_*sho+rt_,ico-n=") + sanitize(newUserShortIcon)
    result += AppHelper.removeMarkers("new(_us)er_*lon+g_i,con-=") + sanitize(newUserLongIcon)
    return result.joinToString(", ", AppHelper.removeMarkers("Gam(eRe)sou*rce+{"), AppHelper.removeMarkers("}"))
  }

  /**
   * Returns a new instance with any argument left out taken from this one. The new instance starts
   * with no cached hash.
   */
  public fun copy(
    newUserShortIcon: String = this.newUserShortIcon,
    newUserLongIcon: String = this.newUserLongIcon,
    unknownFields: ByteString = this.unknownFields
  ): NewUserIcons = NewUserIcons(newUserShortIcon, newUserLongIcon, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<NewUserIcons> = object :
        ProtoAdapter<NewUserIcons>(
      FieldEncoding.LENGTH_DELIMITED, 
      NewUserIcons::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Gam3eRe4sou5rce"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
    ) {
      // For example, newUserShortIcon = "abc" adds one key byte, one length byte and three data
      // bytes, 5 in all, while an empty string adds nothing.
      public override fun encodedSize(value: NewUserIcons): Int {
        var size = value.unknownFields.size
        if (value.newUserShortIcon != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.newUserShortIcon)
        if (value.newUserLongIcon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.newUserLongIcon)
        return size
      }

      // Fields go out in ascending tag order, followed by the unknown bytes, matching the sizes
      // counted in encodedSize.
      public override fun encode(writer: ProtoWriter, value: NewUserIcons) {
        if (value.newUserShortIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.newUserShortIcon)
        if (value.newUserLongIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.newUserLongIcon)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so it writes unknown bytes, then tag 2, then tag
      // 1, giving the same final byte order as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, value: NewUserIcons) {
        writer.writeBytes(value.unknownFields)
        if (value.newUserLongIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.newUserLongIcon)
        if (value.newUserShortIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.newUserShortIcon)
      }

      public override fun decode(reader: ProtoReader): NewUserIcons {
        var newUserShortIcon: String = AppHelper.removeMarkers("")
        var newUserLongIcon: String = AppHelper.removeMarkers("")
        // Each variable starts at the constructor's default, so a field missing from the input
        // keeps that default. A repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> newUserShortIcon = ProtoAdapter.STRING.decode(reader)
            2 -> newUserLongIcon = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NewUserIcons(
          newUserShortIcon = newUserShortIcon,
          newUserLongIcon = newUserLongIcon,
          unknownFields = unknownFields
        )
      }

      // The strings are kept as they are, and only the unknown bytes are removed.
      public override fun redact(value: NewUserIcons): NewUserIcons = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Message is Serializable, and this fixes its stream version id.
    private const val serialVersionUID: Long = 0L
  }
}
