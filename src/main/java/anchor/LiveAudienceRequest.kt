/*
 * Models a protobuf request carrying one string id under tag 1, with the Wire adapter that sizes,
 * writes, reads and redacts it. Under proto3 rules an empty id is never written, and a decoded
 * message with no tag 1 keeps the constructor's default. Any other tags are kept as unknown bytes
 * and written back after the id.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The id is the only declared field, and equality and hashing cover it together with the unknown
 * bytes.
 */
class LiveAudienceRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveAudienceRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * There is no builder for this message, so this always throws and callers use the constructor or
   * copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Keeps the id and swaps only the unknown bytes; redact relies on this.
   */
  fun copy(unknownFields: ByteString): LiveAudienceRequest = LiveAudienceRequest(id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveAudienceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached, and zero marks it as uncomputed. For example, unknown hash 2 and id hash
    // 7 give 2*37+7 = 81, and Int overflow wraps.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is always listed, even when empty, and passes through Wire's sanitize before it is
    // joined into the text.
    result += AppHelper.decode("id=") + sanitize(id)
    return result.joinToString(prefix = AppHelper.decode("Lis(tLi)veA*udi+enc,eRe-q{"), separator = ", ", postfix = AppHelper.decode("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LiveAudienceRequest> = object :
        ProtoAdapter<LiveAudienceRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveAudienceRequest::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Li2stL3ive4Aud5ien6ceR7eq"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/an)cho*r.p+rot,o")
    ) {
      override fun encodedSize(`value`: LiveAudienceRequest): Int {
        var size = value.unknownFields.size
        // The empty-string test applies proto3 omission, so an empty id adds no bytes, and this
        // must agree with both encoders or the declared size would not match the output.
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LiveAudienceRequest) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: LiveAudienceRequest) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer builds output from the end, so the unknown bytes are written first
        // here in order to follow the id in the result.
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): LiveAudienceRequest {
        var id: String = AppHelper.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, each read overwrites the last, so the final
            // occurrence wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)        }
        }
        return LiveAudienceRequest(
          id = id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and the id is kept because its annotation does not
      // mark it as redacted.
      override fun redact(`value`: LiveAudienceRequest): LiveAudienceRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
