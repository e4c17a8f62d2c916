/*
 * Defines an immutable proto3 message with seven fields describing a private room's status,
 * action, end reason, timestamps and timeout, together with the Wire ProtoAdapter that sizes,
 * encodes, decodes and redacts it. Decoding runs through ADAPTER.decode, which reads tags into
 * local defaults and then builds the message; encoding writes only fields that differ from their
 * defaults. Bytes for unknown tags and unrecognised enum values are kept in unknownFields, so they
 * survive a decode and re-encode. Instances are compared and hashed by every field plus
 * unknownFields.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * Each field uses its proto3 default (the NONE enum constant, 0 or 0L) when absent, and
 * OMIT_IDENTITY means a field holding that default is never written. For example, a message with
 * only status_timeout_sec = 30 encodes to two bytes under tag 6 and nothing else.
 */
class PrivateRoomStatusInfo2(
  @field:WireField(tag = 1, adapter = "com.alnera.lib.api.hiiu.PrivateRoomStatus#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
  val status: PrivateRoomStatus = PrivateRoomStatus.PRIVATE_ROOM_STATUS_NONE,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "statusUpdateAt", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
  val status_update_at: Long = 0L,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "statusTimeoutAt", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  val status_timeout_at: Long = 0L,
  @field:WireField(tag = 4, adapter = "com.alnera.lib.api.hiiu.PrivateRoomAction#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
  val action: PrivateRoomAction = PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE,
  @field:WireField(tag = 5, adapter = "com.alnera.lib.api.hiiu.PrivateRoomEndReason#ADAPTER", jsonName = "endReason", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
  val end_reason: PrivateRoomEndReason = PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "statusTimeoutSec", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
  val status_timeout_sec: Int = 0,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "endBy", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
  val end_by: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomStatusInfo2, Nothing>(ADAPTER, unknownFields) {
  // No builder is offered for this message type, so this always throws an AssertionError;
  // construct instances through the constructor or copy instead.
  public override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivateRoomStatusInfo2) return false
    // unknownFields takes part in equality, so two messages with the same known values but
    // different preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (status_update_at != other.status_update_at) return false
    if (status_timeout_at != other.status_timeout_at) return false
    if (action != other.action) return false
    if (end_reason != other.end_reason) return false
    if (status_timeout_sec != other.status_timeout_sec) return false
    if (end_by != other.end_by) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is the cached value held by the Message base class, where 0 means not yet computed;
    // a hash that itself comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds each field in declaration order with the multiplier 37, starting from the
      // unknownFields hash, which keeps hashCode consistent with equals.
      result = result * 37 + status.hashCode()
      result = result * 37 + status_update_at.hashCode()
      result = result * 37 + status_timeout_at.hashCode()
      result = result * 37 + action.hashCode()
      result = result * 37 + end_reason.hashCode()
      result = result * 37 + status_timeout_sec.hashCode()
      result = result * 37 + end_by.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    // Every field is listed, including those at their default values, and unknownFields is never
    // shown.
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("sta(tus)=") + status
    result += AppHelper.removeMarkers("sta(tus)_up*dat+e_a,t=") + status_update_at
    result += AppHelper.removeMarkers("sta(tus)_ti*meo+ut_,at=") + status_timeout_at
    result += AppHelper.removeMarkers("act(ion)=") + action
    result += AppHelper.removeMarkers("end(_re)aso*n=") + end_reason
    result += AppHelper.removeMarkers("sta(tus)_ti*meo+ut_,sec-=") + status_timeout_sec
    result += AppHelper.removeMarkers("end(_by)=") + end_by
    return result.joinToString(
        prefix = AppHelper.removeMarkers("Pri(vat)eRo*omS+tat,usI-nfo.{"), separator = ", ", postfix = AppHelper.removeMarkers("}")
    )
  }

  // Only unknownFields can be replaced here; every known field value is carried over unchanged,
  // and redact relies on this.
  public fun copy(unknownFields: ByteString): PrivateRoomStatusInfo2 =
      PrivateRoomStatusInfo2(status, status_update_at, status_timeout_at, action, end_reason,
          status_timeout_sec, end_by, unknownFields)

  public companion object {
    // The adapter is set up for length-delimited encoding with proto3 syntax and no identity
    // value, and its type URL and source path strings are passed through AppHelper.removeMarkers.
    @JvmField
    public val ADAPTER: ProtoAdapter<PrivateRoomStatusInfo2> = object :
        ProtoAdapter<PrivateRoomStatusInfo2>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivateRoomStatusInfo2::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mSt5atu6sIn7fo"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(`value`: PrivateRoomStatusInfo2): Int {
        // The size starts from the preserved unknown bytes and adds each field only when it is
        // non-default, mirroring the checks in both encode methods so the computed size matches
        // what is written.
        var size = value.unknownFields.size
        if (value.status != PrivateRoomStatus.PRIVATE_ROOM_STATUS_NONE) size +=
            PrivateRoomStatus.ADAPTER.encodedSizeWithTag(1, value.status)
        if (value.status_update_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.status_update_at)
        if (value.status_timeout_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
            value.status_timeout_at)
        if (value.action != PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE) size +=
            PrivateRoomAction.ADAPTER.encodedSizeWithTag(4, value.action)
        if (value.end_reason != PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE) size +=
            PrivateRoomEndReason.ADAPTER.encodedSizeWithTag(5, value.end_reason)
        // INT32 writes a negative value sign-extended to ten bytes, so status_timeout_sec = -1
        // adds eleven bytes with its tag, while 30 adds two.
        if (value.status_timeout_sec != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6,
            value.status_timeout_sec)
        if (value.end_by != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.end_by)
        return size
      }

      // Fields are written in ascending tag order, and the unknown bytes are appended last, the
      // same position the reverse writer produces.
      public override fun encode(writer: ProtoWriter, `value`: PrivateRoomStatusInfo2) {
        if (value.status != PrivateRoomStatus.PRIVATE_ROOM_STATUS_NONE)
            PrivateRoomStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
        if (value.status_update_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.status_update_at)
        if (value.status_timeout_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.status_timeout_at)
        if (value.action != PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE)
            PrivateRoomAction.ADAPTER.encodeWithTag(writer, 4, value.action)
        if (value.end_reason != PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE)
            PrivateRoomEndReason.ADAPTER.encodeWithTag(writer, 5, value.end_reason)
        if (value.status_timeout_sec != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6,
            value.status_timeout_sec)
        if (value.end_by != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.end_by)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first and the
      // tags from 7 down to 1 yields the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PrivateRoomStatusInfo2) {
        writer.writeBytes(value.unknownFields)
        if (value.end_by != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.end_by)
        if (value.status_timeout_sec != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6,
            value.status_timeout_sec)
        if (value.end_reason != PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE)
            PrivateRoomEndReason.ADAPTER.encodeWithTag(writer, 5, value.end_reason)
        if (value.action != PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE)
            PrivateRoomAction.ADAPTER.encodeWithTag(writer, 4, value.action)
        if (value.status_timeout_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.status_timeout_at)
        if (value.status_update_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.status_update_at)
        if (value.status != PrivateRoomStatus.PRIVATE_ROOM_STATUS_NONE)
            PrivateRoomStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): PrivateRoomStatusInfo2 {
        // Locals start at the proto3 defaults, so any tag missing from the input leaves its field
        // at the default.
        var status: PrivateRoomStatus = PrivateRoomStatus.PRIVATE_ROOM_STATUS_NONE
        var status_update_at: Long = 0L
        var status_timeout_at: Long = 0L
        var action: PrivateRoomAction = PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE
        var end_reason: PrivateRoomEndReason = PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE
        var status_timeout_sec: Int = 0
        var end_by: Long = 0L
        // forEachTag reads until the message ends and returns the bytes gathered by
        // addUnknownField and readUnknownField; when a scalar tag appears more than once, the last
        // value read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number with no matching enum constant is stored as a varint unknown field under
            // the same tag, so status stays NONE but the raw number is written out again on
            // re-encode; tags 4 and 5 follow the same rule.
            1 -> try {
              status = PrivateRoomStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Tags 2, 3, 6 and 7 are plain varints, and any tag above 7 falls to readUnknownField,
            // which keeps its bytes instead of failing.
            2 -> status_update_at = ProtoAdapter.INT64.decode(reader)
            3 -> status_timeout_at = ProtoAdapter.INT64.decode(reader)
            4 -> try {
              action = PrivateRoomAction.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> try {
              end_reason = PrivateRoomEndReason.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> status_timeout_sec = ProtoAdapter.INT32.decode(reader)
            7 -> end_by = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Every field is set from the decoded locals, and the unknown bytes collected during the
        // loop become the message's unknownFields.
        return PrivateRoomStatusInfo2(
          status = status,
          status_update_at = status_update_at,
          status_timeout_at = status_timeout_at,
          action = action,
          end_reason = end_reason,
          status_timeout_sec = status_timeout_sec,
          end_by = end_by,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so every known value stays the same and only the preserved
      // unknown bytes are dropped.
      public override fun redact(`value`: PrivateRoomStatusInfo2): PrivateRoomStatusInfo2 =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
