/*
 * Defines a proto3 request message with one optional page field at tag 1, keeping any unrecognized
 * bytes as unknownFields. Its companion ADAPTER sizes the message, encodes it in forward and
 * reverse order, decodes it and redacts it. equals, hashCode and toString all consider that single
 * field together with unknownFields.
 */
package app.follow4

import app.text.AppHelper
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

public class FollowPageRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.scommon.Page#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val page: Page? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FollowPageRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws. Because it is hidden from Kotlin, instances come only from the constructor or
   * ADAPTER.decode.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers(
      "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7ja" +
      "v8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/Gwir" +
      "He/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FollowPageRequest) return false
    // Equality requires matching unknown bytes as well as an equal page.
    if (unknownFields != other.unknownFields) return false
    if (page != other.page) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited field, with 0 meaning unset. For example, unknown hash 3
    // and page hash 4 give 3*37+4 = 115, which is stored and reused.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (page?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With a null page, the text is just the prefix and postfix.
    if (page != null) result += AppHelper.removeMarkers("pag(e=") + page
    return result.joinToString(prefix = AppHelper.removeMarkers("Lis(tFo)llo*wPa+geR,eq{"), separator
        = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FollowPageRequest> = object :
        ProtoAdapter<FollowPageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      FollowPageRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./fol0low1.Li2stF3oll4owP5age6Req"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/fo)llo*w.p+rot,o")
    ) {
      public override fun encodedSize(`value`: FollowPageRequest): Int {
        var size = value.unknownFields.size
        // An absent page adds nothing, so a request with no page and no unknown bytes has size 0.
        if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: FollowPageRequest): Unit {
        if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
        // Unknown bytes are appended after the page so unrecognized fields round-trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: FollowPageRequest): Unit {
        // Runs in the reverse order of the forward encode because this writer prepends. The
        // resulting bytes match the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
      }

      public override fun decode(reader: ProtoReader): FollowPageRequest {
        var page: Page? = null
        // Unrecognized tags are collected into the returned bytes. A repeated tag 1 keeps the last
        // page decoded, and no tag 1 leaves page null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> page = Page.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FollowPageRequest(
          page = page,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with the page passed through Page's redact and the unknown bytes dropped.
      public override fun redact(`value`: FollowPageRequest): FollowPageRequest = FollowPageRequest(
        page = value.page?.let(Page.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
