/*
 * Carries one enum field, a PrivateRoomAgoraReportAction at tag 1, inside a proto3 message, with
 * the Wire ProtoAdapter that converts it to and from bytes. PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE
 * is the default: the encoders and encodedSize leave it out, and decode returns it when tag 1 is
 * absent. An enum number with no matching constant is kept in unknownFields rather than dropped,
 * so re-encoding writes it back. equals, hashCode and toString use action and unknownFields, and
 * copy gives changed instances because newBuilder always throws.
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
import okio.ByteString

public class ReportActionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.hiiu.PrivateRoomAgoraReportAction#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val action: PrivateRoomAgoraReportAction =
      PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportActionRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so use copy to change action.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportActionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (action != other.action) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, and a hash of exactly 0 is recomputed on every call
   * because 0 marks it as not yet computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + action.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // There is only one entry, so the separator never appears in the output. The action is printed
    // through its own toString.
    result += StringDecoder.removeMarkers("act(ion)=") + action
    return result.joinToString(separator=StringDecoder.removeMarkers(", "), prefix=StringDecoder.removeMarkers("Ago(raR)epo*rtR+eq{"), postfix=StringDecoder.removeMarkers("}"))
  }

  public fun copy(
    action: PrivateRoomAgoraReportAction = this.action,
    unknownFields: ByteString = this.unknownFields,
  ): ReportActionRequest = ReportActionRequest(action, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReportActionRequest> = object :
        ProtoAdapter<ReportActionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportActionRequest::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1gor2aRe3por4tRe5q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // If tag 1 appears more than once, the last decoded value wins.
      public override fun decode(reader: ProtoReader): ReportActionRequest {
        var action: PrivateRoomAgoraReportAction =
            PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // For a number with no matching constant, say 99, the enum adapter throws. The catch
            // leaves action as it was and records 99 as a varint unknown field under tag 1, so
            // encode writes it out again through unknownFields.
            1 -> try {
              action = PrivateRoomAgoraReportAction.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportActionRequest(
          action = action,
          unknownFields = unknownFields
        )
      }

      // Counts action only when it is not NONE, matching the checks in both encoders.
      public override fun encodedSize(`value`: ReportActionRequest): Int {
        var size = value.unknownFields.size
        if (value.action != PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE) size += PrivateRoomAgoraReportAction.ADAPTER.encodedSizeWithTag(1, value.action)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ReportActionRequest): Unit {
        if (value.action != PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE)
            PrivateRoomAgoraReportAction.ADAPTER.encodeWithTag(writer, 1, value.action)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ReportActionRequest): Unit {
        // Unknown bytes go first because the reverse writer builds from the back, so they end up
        // after tag 1, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.action != PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE)
            PrivateRoomAgoraReportAction.ADAPTER.encodeWithTag(writer, 1, value.action)
      }

      // Dropping unknownFields also drops any unrecognised action number that decode stored there.
      public override fun redact(`value`: ReportActionRequest): ReportActionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
