/*
 * Defines an immutable proto3 heartbeat message and the Wire adapter that turns it into protobuf
 * bytes and back. The message holds a call id, two optional nested messages and an integer volume.
 * Callers build instances with the constructor or copy, since there is no builder. The adapter's
 * encodedSize, both encode paths and decode must agree on tags 1 to 4. Fields at their identity
 * value are skipped when writing. Tags the decoder does not know are kept in unknownFields, so
 * they survive a decode and re-encode.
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
import java.io.IOException
import okio.ByteString

/**
 * Nested fields default to null and current_volume to 0, and the adapter treats both as absent and
 * does not write them.
 */
class CallHeartbeatRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomCallId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val room_call_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.hiiu.LocalTimeInfo#ADAPTER",
    jsonName = "localTime",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val local_time: ReportTimeInfo? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.hiiu.ProcessStatus#ADAPTER",
    jsonName = "processStatus",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val process_status: ActiveStatusMessage? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "currentVolume",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val current_volume: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CallHeartbeatRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin so callers change fields through copy. A Java caller reaching it gets an
   * AssertionError.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Also compares the raw unknownFields bytes, so two messages with the same known fields but
   * different unrecognized data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallHeartbeatRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (room_call_id != other.room_call_id) return false
    if (local_time != other.local_time) return false
    if (process_status != other.process_status) return false
    if (current_volume != other.current_volume) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really is 0 is recomputed on every call. Null nested messages add 0 through Kotlin's
   * nullable hashCode.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + room_call_id.hashCode()
      result = result * 37 + local_time.hashCode()
      result = result * 37 + process_status.hashCode()
      result = result * 37 + current_volume.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Always lists the call id and volume, and lists the nested messages only when present. The id
   * passes through sanitize so its contents are escaped before joining.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("roo(m_c)all*_id+=") + sanitize(room_call_id)
    if (local_time != null) result += StringDecoder.decode("loc(al_)tim*e=") + local_time
    if (process_status != null) result += StringDecoder.decode("pro(ces)s_s*tat+us=") + process_status
    result += StringDecoder.decode("cur(ren)t_v*olu+me=") + current_volume
    return result.joinToString(StringDecoder.decode(", "), StringDecoder.decode("Hea(rtb)eat*Req+{"), StringDecoder.decode("}"))
  }

  /**
   * The way to derive a changed instance: any argument left out keeps this message's value,
   * unknownFields included.
   */
  fun copy(
    room_call_id: String = this.room_call_id,
    local_time: ReportTimeInfo? = this.local_time,
    process_status: ActiveStatusMessage? = this.process_status,
    current_volume: Int = this.current_volume,
    unknownFields: ByteString = this.unknownFields
  ): CallHeartbeatRequest = CallHeartbeatRequest(room_call_id, local_time, process_status, current_volume,
      unknownFields)

  companion object {
    // The single shared adapter, passed to the Message constructor above, that handles sizing,
    // both encode directions, decoding and redaction.
    @JvmField
    public val ADAPTER: ProtoAdapter<CallHeartbeatRequest> = object : ProtoAdapter<CallHeartbeatRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallHeartbeatRequest::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.H1ear2tbe3atR4eq"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // Must equal exactly the bytes encode writes: the unknownFields length plus each field that
      // passes the same check. For example, a message with only current_volume = 5 takes 2 bytes:
      // one key byte for varint field 4 and one varint byte.
      override fun encodedSize(value: CallHeartbeatRequest): Int {
        var size = value.unknownFields.size
        if (value.room_call_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_call_id)
        if (value.local_time != null) size += ReportTimeInfo.ADAPTER.encodedSizeWithTag(2, value.local_time)
        if (value.process_status != null) size += ActiveStatusMessage.ADAPTER.encodedSizeWithTag(3,
            value.process_status)
        if (value.current_volume != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4,
            value.current_volume)
        return size
      }

      // Writes the fields in tag order and appends the unknown bytes last.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: CallHeartbeatRequest) {
        if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
        if (value.local_time != null) ReportTimeInfo.ADAPTER.encodeWithTag(writer, 2, value.local_time)
        if (value.process_status != null) ActiveStatusMessage.ADAPTER.encodeWithTag(writer, 3, value.process_status)
        if (value.current_volume != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.current_volume)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so these steps run opposite to the
      // forward encoder and yield the same byte order.
      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: CallHeartbeatRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.current_volume != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.current_volume)
        if (value.process_status != null) ActiveStatusMessage.ADAPTER.encodeWithTag(writer, 3, value.process_status)
        if (value.local_time != null) ReportTimeInfo.ADAPTER.encodeWithTag(writer, 2, value.local_time)
        if (value.room_call_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_call_id)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): CallHeartbeatRequest {
        var room_call_id: String = StringDecoder.decode("")
        var local_time: ReportTimeInfo? = null
        var process_status: ActiveStatusMessage? = null
        var current_volume: Int = 0
        // forEachTag runs the lambda once per field read and returns the bytes of every field
        // passed to readUnknownField. A known tag that repeats simply overwrites the earlier
        // value, nested messages included.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> room_call_id = ProtoAdapter.STRING.decode(reader)
            2 -> local_time = ReportTimeInfo.ADAPTER.decode(reader)
            3 -> process_status = ActiveStatusMessage.ADAPTER.decode(reader)
            4 -> current_volume = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallHeartbeatRequest(
          room_call_id = room_call_id,
          local_time = local_time,
          process_status = process_status,
          current_volume = current_volume,
          unknownFields = unknownFields
        )
      }

      // Keeps room_call_id and current_volume unchanged, redacts each present nested message
      // through its own adapter, and drops unknownFields.
      override fun redact(value: CallHeartbeatRequest): CallHeartbeatRequest = value.copy(
        local_time = value.local_time?.let(ReportTimeInfo.ADAPTER::redact),
        process_status = value.process_status?.let(ActiveStatusMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
    // Fixed serialization version for the Serializable Message base.
    private const val serialVersionUID: Long = 0L
  }
}
