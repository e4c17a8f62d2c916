/*
 * Has the same single-token layout as RelationTokenRequest, so a given token encodes to the same
 * bytes in both. This type registers its own type name string in the adapter and uses its own
 * toString prefix. equals checks for this exact class, so it never matches an instance of the
 * other request. The ADAPTER writes field 1 only when the token is not the empty string, and on
 * decode it collects all other tags as unknown fields.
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

public class RelationTokenRequestV2(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestToken",
    schemaIndex = 0
  )
  public val requestToken: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RelationTokenRequestV2, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so derive changed instances through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelationTokenRequestV2) return false
    // Unknown bytes take part in the comparison, so extra fields decoded from the wire make
    // otherwise equal requests differ.
    if (unknownFields != other.unknownFields) return false
    if (requestToken != other.requestToken) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the base class cache, where 0 marks a hash that has not been computed yet, and combines
    // the unknown bytes and the token with a factor of 37.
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
    // Only the sanitized token appears in the output, so special characters in it are escaped
    // rather than breaking the field list.
    result += AppHelper.decode("req(ues)t_t*oke+n=") + sanitize(requestToken)
    return result.joinToString(prefix = AppHelper.decode("App(rov)eUn*bin+dRe,lat-ion.Req/{"),
        separator = ", ", postfix = AppHelper.decode("}"))
  }

  public fun copy(requestToken: String = this.requestToken, unknownFields: ByteString =
      this.unknownFields): RelationTokenRequestV2 = RelationTokenRequestV2(requestToken,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationTokenRequestV2> = object :
        ProtoAdapter<RelationTokenRequestV2>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelationTokenRequestV2::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2App3rov4eUn5bin6dRe7lat8ion9Req"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(value: RelationTokenRequestV2): Int {
        var size = value.unknownFields.size
        // For a 10-character ASCII token the size is 1 key byte plus 1 length byte plus 10, 12
        // bytes on top of any unknown bytes.
        if (value.requestToken != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.requestToken)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RelationTokenRequestV2) {
        if (value.requestToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.requestToken)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RelationTokenRequestV2) {
        // Written before the token because the reverse writer puts later writes in front, so the
        // unknown bytes end up after field 1.
        writer.writeBytes(value.unknownFields)
        if (value.requestToken != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.requestToken)
      }

      override fun decode(reader: ProtoReader): RelationTokenRequestV2 {
        // Stays at this starting value if tag 1 never appears, and if tag 1 repeats, the last
        // occurrence wins.
        var requestToken: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> requestToken = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RelationTokenRequestV2(
          requestToken = requestToken,
          unknownFields = unknownFields
        )
      }

      // The redacted copy keeps the token but drops all unknown fields.
      override fun redact(value: RelationTokenRequestV2): RelationTokenRequestV2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
