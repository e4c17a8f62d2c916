/*
 * Holds one signed 64-bit field, target_uid at tag 1, as an immutable Wire proto3 message, along
 * with any unrecognized field bytes. The companion ADAPTER converts between instances and the wire
 * format. Proto3 default omission means a target_uid of 0 is never written and decodes back as 0,
 * so 0 and an absent field look the same. Equality and the cached hash both treat unknownFields as
 * part of the value, while redact clears only those bytes.
 */
package app.im.data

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

class TargetUidRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    jsonName = "targetUid"
  )
  public val target_uid: Long = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TargetUidRequest, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TargetUidRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (target_uid != other.target_uid) return false
    return true
  }

  /**
   * The hash is cached in Message's hashCode field, where 0 means not yet computed. A message
   * whose computed hash happens to be 0 is recomputed on each call, and the result is still
   * correct.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target_uid.hashCode()
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("tar(get)_ui*d=") + target_uid
    return result.joinToString(prefix = AppHelper.removeMarkers("Get(Top)Cop*ywr+ite,rRe-q{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(unknownFields: ByteString): TargetUidRequest = TargetUidRequest(target_uid, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TargetUidRequest> = object : ProtoAdapter<TargetUidRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TargetUidRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./im.0Get1Top2Cop3ywr4ite5rRe6q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/im).pr*oto")
    ) {
      override fun encodedSize(value: TargetUidRequest): Int {
        var size = 0
        size += value.unknownFields.size
        // Zero is skipped here to match encode. For example, target_uid = 5 costs one tag byte
        // plus one varint byte, for 2 bytes in total. A negative value costs 1 + 10 bytes, because
        // INT64 writes negatives as full 10-byte varints.
        if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.target_uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TargetUidRequest) {
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so the unknown bytes are
      // written first here and land after tag 1 in the final output, the same order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: TargetUidRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.target_uid)
      }

      // targetUid starts at 0 so that a missing tag yields the proto3 default. If tag 1 appears
      // more than once, the last value read wins.
      override fun decode(reader: ProtoReader): TargetUidRequest {
        var targetUid: Long = 0
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> targetUid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TargetUidRequest(
          target_uid = targetUid,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction keeps target_uid and removes only the unknown-field bytes.
      override fun redact(value: TargetUidRequest): TargetUidRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
