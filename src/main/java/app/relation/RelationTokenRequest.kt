/*
 * Carries one string token, field 1, as a proto3 message that the companion ADAPTER encodes and
 * decodes. A token equal to the empty string is treated as the default and never written, so such
 * an instance with no unknown fields encodes to zero bytes. Decoding keeps the last tag 1 value as
 * requestToken and keeps every other tag as unknown bytes, which are written back out on
 * re-encode.
 */
package app.relation

import app.text.AppHelper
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

public class RelationTokenRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestToken",
    schemaIndex = 0
  )
  public val requestToken: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RelationTokenRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so use copy to get an instance with a changed token.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelationTokenRequest) return false
    // Unknown fields count toward equality along with the token.
    if (unknownFields != other.unknownFields) return false
    if (requestToken != other.requestToken) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field once it is worked out as a nonzero value, and a 0
    // triggers recomputation.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + requestToken.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The token goes through Wire's sanitize, which escapes characters that would blur the comma
    // and brace layout of the output.
    result += AppHelper.decode("req(ues)t_t*oke+n=") + sanitize(requestToken)
    return result.joinToString(prefix = AppHelper.decode("App(rov)eBi*ndR+ela,tio-nRe.q{"),
        separator = ", ", postfix = AppHelper.decode("}"))
  }

  public fun copy(requestToken: String = this.requestToken, unknownFields: ByteString =
      this.unknownFields): RelationTokenRequest = RelationTokenRequest(requestToken, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationTokenRequest> = object :
        ProtoAdapter<RelationTokenRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelationTokenRequest::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2App3rov4eBi5ndR6ela7tio8nRe9q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(value: RelationTokenRequest): Int {
        var size = value.unknownFields.size
        // Worked size: a token "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all,
        // plus the unknown bytes.
        if (value.requestToken != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.requestToken)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RelationTokenRequest) {
        if (value.requestToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.requestToken)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer builds the output back to
      // front, which puts them after field 1, as in the forward path.
      override fun encode(writer: ReverseProtoWriter, value: RelationTokenRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.requestToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.requestToken)
      }

      override fun decode(reader: ProtoReader): RelationTokenRequest {
        // The token stays at this starting value when the payload has no tag 1.
        var requestToken: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> requestToken = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RelationTokenRequest(
          requestToken = requestToken,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped, and the token itself is left as it is.
      override fun redact(value: RelationTokenRequest): RelationTokenRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
