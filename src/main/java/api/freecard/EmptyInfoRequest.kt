/*
 * Defines a proto3 message with no declared fields, which Wire encodes and decodes through the
 * companion ADAPTER. Its only content is unknownFields, the raw bytes of any tags a reader met.
 * Decode keeps those bytes and both encode paths write them back unchanged, so a round trip loses
 * nothing. Equality and hashing depend on those bytes alone.
 */
package api.freecard

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.AppHelper

class EmptyInfoRequest : Message<EmptyInfoRequest, Nothing> {
  /**
   * Builds an instance that carries no bytes, so its encoded size is 0.
   */
  constructor() : this(ByteString.EMPTY)

  constructor(unknownFields: ByteString) : super(ADAPTER, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyInfoRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode() = unknownFields.hashCode()

  /**
   * Always throws, so instances come only from the constructors or from ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String = AppHelper.decode("Get(Fak)eVi*deo+Car,dIn-foR.eq{/}")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyInfoRequest> = object : ProtoAdapter<EmptyInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyInfoRequest::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etF2ake3Vid4eoC5ard6Inf7oRe8q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/fr)ee_*car+d.p,rot-o")
    ) {
      // The body size is just the unknown bytes, so 4 preserved bytes give 4. A caller using
      // encodedSizeWithTag adds the tag and length prefix on top.
      override fun encodedSize(value: EmptyInfoRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyInfoRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyInfoRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is known here, so every field read goes into the unknown-field bytes that
      // forEachTag returns.
      override fun decode(reader: ProtoReader): EmptyInfoRequest {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return EmptyInfoRequest(unknownFields)
      }

      override fun redact(value: EmptyInfoRequest): EmptyInfoRequest = EmptyInfoRequest(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
