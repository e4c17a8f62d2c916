/*
 * Defines a protobuf request, built on Wire, that holds a group id (tag 1, int64) and a list of
 * target ids (tag 2, packed int64), and keeps any other tags as unknown bytes. The constructor
 * freezes the list, and the companion ADAPTER converts between instances and wire bytes. Encoding
 * skips a group id of 0, so decoding cannot tell 0 from absent and returns 0 for both.
 */
package app.group

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import java.util.ArrayList

class KickUserRequest(
  target_uids: List<Long> = emptyList(),
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "\u0067\u0072\u006F\u0075\u0070\u0049\u0064", // groupId
    schemaIndex = 0,
  )
  val group_id: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<KickUserRequest, Nothing>(ADAPTER, unknownFields) {

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.PACKED,
    jsonName = "targetUids",
    schemaIndex = 1,
  )
  /**
   * Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the caller's list do
   * not reach the message.
   */
  val target_uids: List<Long> = immutableCopyOf(AppHelper.decode("tar(get)_ui*ds"), target_uids)

  /**
   * Always throws; build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is KickUserRequest -> false
    unknownFields != other.unknownFields -> false
    group_id != other.group_id -> false
    target_uids != other.target_uids -> false
    else -> true
  }

  /**
   * The hash is cached in the base class's hashCode field, and 0 means it has not been computed
   * yet, so a message whose real hash is 0 recomputes it on every call. The fields are folded in
   * with multiplier 37, in this order: unknown bytes, group id, list.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + group_id.hashCode()
      result = result * 37 + target_uids.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * group_id is always shown, while the list is left out when it is empty.
   */
  override fun toString(): String = buildList {
    add(AppHelper.decode("gro(up_)id=") + group_id)
    if (target_uids.isNotEmpty()) {
      add(AppHelper.decode("tar(get)_ui*ds=") + target_uids)
    }
  }.joinToString(separator = AppHelper.decode(", "), prefix = AppHelper.decode("Kic(kUs)erR*eq{"), postfix = AppHelper.decode("}"))

  fun copy(
    target_uids: List<Long> = this.target_uids,
    group_id: Long = this.group_id,
    unknownFields: ByteString = this.unknownFields
  ): KickUserRequest = KickUserRequest(target_uids, group_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KickUserRequest> = object : ProtoAdapter<KickUserRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      KickUserRequest::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.K3ick4Use5rRe6q"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/ch)at_*gro+up.,pro-to")
    ) {
      override fun encodedSize(value: KickUserRequest): Int {
        var size = value.unknownFields.size
        // A group id of 0 is omitted, as proto3 does for defaults, so the size of a default
        // request is just its unknown bytes.
        if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
        size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(2, value.target_uids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: KickUserRequest) {
        if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
        ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.target_uids)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so writing unknown bytes,
      // then tag 2, then tag 1 gives the same byte order as the forward writer: tag 1, tag 2, then
      // unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: KickUserRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 2, value.target_uids)
        if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
      }

      override fun decode(reader: ProtoReader): KickUserRequest {
        var groupId: Long = 0L
        var targetUids: MutableList<Long>? = null
        val unknownFields = reader.forEachTag { tag ->when (tag) {
          // If tag 1 appears more than once, each value overwrites the last, so the final one
          // wins.
          1 -> groupId = ProtoAdapter.INT64.decode(reader)
          2 -> {
            // The list is created only when the first tag 2 value arrives, so a request with no
            // targets allocates nothing and falls back to emptyList below.
            if (targetUids == null) {
              // each packed INT64 value takes at least one byte
              val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
              targetUids = ArrayList(initialCapacity)
            }
            targetUids!!.add(ProtoAdapter.INT64.decode(reader))
          }
          else -> reader.readUnknownField(tag)
        } }
        return KickUserRequest(
          target_uids = targetUids ?: emptyList(),
          group_id = groupId,
          unknownFields = unknownFields
        )
      }

      // Keeps the group id and the targets and drops only the unknown bytes, because no field here
      // is marked as redacted.
      override fun redact(value: KickUserRequest): KickUserRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
