/*
 * Models a proto3 request carrying a match id and a cancel reason, and converts it to and from
 * wire bytes through the companion ADAPTER. Both fields are strings written only when non-empty,
 * so a request with both empty encodes to just its retained unknown bytes. Decoding keeps
 * unrecognised tags in unknownFields so they are emitted again on re-encoding. The instance is
 * immutable, and copy is the way to change a field.
 */
package app.privateroom3

import app.text.StringDecoder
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
 * Tags 1 and 2 here must match the branches in decode and the writes in both encode methods.
 */
class CancelOutboundCallRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "matchId",
    schemaIndex = 0
  )
  val match_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cancelReason",
    schemaIndex = 1
  )
  val cancel_reason: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelOutboundCallRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, since the builder type is Nothing; use copy instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * unknownFields take part in equality, so otherwise identical requests with different retained
   * bytes differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelOutboundCallRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (match_id != other.match_id) return false
    if (cancel_reason != other.cancel_reason) return false
    return true
  }

  /**
   * The result is cached in Message's hashCode property; a hash that comes out as 0 is recomputed
   * on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + match_id.hashCode()
      result = result * 37 + cancel_reason.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both values go through sanitize, so commas or braces in the id or reason cannot be mistaken
   * for separators.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("mat(ch_)id=") + sanitize(match_id)
    result += StringDecoder.decode("can(cel)_re*aso+n=") + sanitize(cancel_reason)
    return result.joinToString(prefix = StringDecoder.decode("Can(cel)Out*bou+ndC,all-Req.{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  fun copy(
    match_id: String = this.match_id,
    cancel_reason: String = this.cancel_reason,
    unknownFields: ByteString = this.unknownFields,
  ): CancelOutboundCallRequest = CancelOutboundCallRequest(match_id, cancel_reason, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelOutboundCallRequest> = object : ProtoAdapter<CancelOutboundCallRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelOutboundCallRequest::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1anc2elO3utb4oun5dCa6llR7eq"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ca)ll.*pro+to")
    ) {
      // Example: a match_id of 3 ASCII characters adds 1 key byte, 1 length byte and 3 data bytes,
      // 5 in all, while an empty cancel_reason adds nothing. The conditions must match both encode
      // methods.
      override fun encodedSize(`value`: CancelOutboundCallRequest): Int {
        var size = value.unknownFields.size
        if (value.match_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.match_id)
        if (value.cancel_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.cancel_reason)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelOutboundCallRequest) {
        if (value.match_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.match_id)
        if (value.cancel_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cancel_reason)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so tag 2 is written before tag 1 here to yield the
      // same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CancelOutboundCallRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.cancel_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cancel_reason)
        if (value.match_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.match_id)
      }

      override fun decode(reader: ProtoReader): CancelOutboundCallRequest {
        var match_id: String = StringDecoder.decode("")
        var cancel_reason: String = StringDecoder.decode("")
        // A repeated tag keeps the later string, and unknown tags are copied into the returned
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> match_id = ProtoAdapter.STRING.decode(reader)
            2 -> cancel_reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelOutboundCallRequest(
          match_id = match_id,
          cancel_reason = cancel_reason,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; match_id and cancel_reason stay as they are.
      override fun redact(`value`: CancelOutboundCallRequest): CancelOutboundCallRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
