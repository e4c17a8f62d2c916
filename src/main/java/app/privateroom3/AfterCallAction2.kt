/*
 * Wraps one optional nested AnchorProfile message at tag 1 in a proto3 message and supplies the
 * Wire adapter that sizes, writes, reads and redacts it. A null follow_data means the field is
 * absent. It is then skipped when sizing and encoding, and decoding leaves it null when tag 1
 * never appears. Unrecognized tags are kept in unknownFields and written back after the known
 * field. Redaction recurses into the nested message through that message's own adapter.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class AfterCallAction2(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.hiiu.AfterCallActionFollowData#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    jsonName = "followData",
  )
  public val follow_data: AnchorProfile? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AfterCallAction2, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws an AssertionError, so instances come only from the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AfterCallAction2) return false
    // Unknown bytes count toward equality, so two instances with equal profiles but different
    // unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (follow_data != other.follow_data) return false
    return true
  }

  /**
   * The hash is computed once and stored in the inherited hashCode field, with 0 meaning not yet
   * computed. A null follow_data contributes 0 to the sum.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (follow_data?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An absent follow_data is left out of the text entirely, which leaves only the prefix and the
    // closing brace.
    if (follow_data != null) result += AppHelper.removeMarkers("fol(low)_da*ta=") + follow_data
    return result.joinToString(prefix = AppHelper.removeMarkers("Aft(erC)all*Act+ion,Dat-a{"),
        separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(follow_data: AnchorProfile? = this.follow_data, unknownFields: ByteString =
      this.unknownFields): AfterCallAction2 = AfterCallAction2(follow_data, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AfterCallAction2> = object :
        ProtoAdapter<AfterCallAction2>(
      FieldEncoding.LENGTH_DELIMITED, 
      AfterCallAction2::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1fte2rCa3llA4cti5onD6ata"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ca)ll.*pro+to")
    ) {
      // AnchorProfile.ADAPTER sizes the nested message including its tag key and length prefix.
      // This total must match what both encode methods write.
      public override fun encodedSize(`value`: AfterCallAction2): Int {
        var size = value.unknownFields.size
        if (value.follow_data != null) {
          size += AnchorProfile.ADAPTER.encodedSizeWithTag(1, value.follow_data)
        }
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AfterCallAction2): Unit {
        if (value.follow_data != null) {
          AnchorProfile.ADAPTER.encodeWithTag(writer, 1, value.follow_data)
        }
        writer.writeBytes(value.unknownFields)
      }

      // With a single known field, reverse order only means writing the unknown bytes first, so
      // they end up after tag 1 in the finished buffer.
      public override fun encode(writer: ReverseProtoWriter, `value`: AfterCallAction2): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.follow_data != null) {
          AnchorProfile.ADAPTER.encodeWithTag(writer, 1, value.follow_data)
        }
      }

      public override fun decode(reader: ProtoReader): AfterCallAction2 {
        var follow_data: AnchorProfile? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier decoded profile instead of merging the two.
            1 -> follow_data = AnchorProfile.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AfterCallAction2(
          follow_data = follow_data,
          unknownFields = unknownFields
        )
      }

      // Both levels are cleared. The nested profile is redacted by its own adapter, a null
      // follow_data stays null because let is skipped, and the unknown bytes are dropped.
      public override fun redact(`value`: AfterCallAction2): AfterCallAction2 = value.copy(
        follow_data = value.follow_data?.let(AnchorProfile.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
