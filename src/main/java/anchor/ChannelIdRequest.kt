/*
 * Wraps a single string identifier, channelId, in an immutable proto3 message and serialises it
 * through the ADAPTER in its companion. The identifier travels under tag 10 and is left out of the
 * encoding when it is empty, so an absent tag decodes to the constructor's default. Any unknown
 * tags that decode reads are kept in unknownFields, and both encode methods write them back after
 * the identifier.
 */
package anchor

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class ChannelIdRequest(
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "channelId",
    schemaIndex = 0,
  )
  public val channelId: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChannelIdRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; instances come only from the constructor, copy or decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * The preserved unknown bytes count toward equality as well as channelId.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChannelIdRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (channelId != other.channelId) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where 0 doubles as "not yet computed", so a hash that
   * works out to 0 is recalculated on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelId.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The single field goes through sanitize before it is appended between the prefix and the
   * closing brace.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("cha(nne)l_i*d=") + sanitize(channelId)
    return result.joinToString(prefix = AppHelper.removeMarkers("Get(Cal)lIn*foR+eq{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  public fun copy(unknownFields: ByteString): ChannelIdRequest = ChannelIdRequest(channelId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChannelIdRequest> = object : ProtoAdapter<ChannelIdRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChannelIdRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ge2tCa3llI4nfo5Req"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      // Example: a channelId of three ASCII characters costs 1 key byte for tag 10, 1 length byte
      // and 3 data bytes, 5 in total, plus the size of any unknown bytes.
      override fun encodedSize(`value`: ChannelIdRequest): Int {
        var size = value.unknownFields.size
        if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.channelId)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ChannelIdRequest) {
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.channelId)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so the unknown bytes are written first and end up
      // after the tag-10 field, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ChannelIdRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.channelId)
      }

      // A repeated tag 10 keeps the last value read; every other tag is kept as unknown bytes.
      override fun decode(reader: ProtoReader): ChannelIdRequest {
        var channelId: String = AppHelper.removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            10 -> channelId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChannelIdRequest(
          channelId = channelId,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; channelId is kept unchanged.
      override fun redact(`value`: ChannelIdRequest): ChannelIdRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
