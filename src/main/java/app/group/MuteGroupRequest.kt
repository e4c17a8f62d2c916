/*
 * Defines a Wire protobuf request with three fields: a group id (tag 1, int64), a mute flag (tag
 * 2, bool) and target ids (tag 3, packed int64). Unrecognised tags are kept as unknown bytes and
 * re-emitted. Encoding leaves out a group id of 0 and a flag of false, so after decoding those
 * values look the same as absent fields. The companion ADAPTER does all conversion, and equals,
 * hashCode and toString read the same four values.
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

/**
 * The parameter order is group_id, mute, target_uid, which differs from the list-first order of
 * KickUserRequest; copy passes its arguments positionally in this order.
 */
class MuteGroupRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "\u0067\u0072\u006F\u0075\u0070\u0049\u0064", // groupId
    schemaIndex = 0,
  )
  val group_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val mute: Boolean = false,
  target_uid: List<Long> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<MuteGroupRequest, Nothing>(ADAPTER, unknownFields) {

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.PACKED,
    jsonName = "targetUid",
    schemaIndex = 2,
  )
  /**
   * The list is stored as an unmodifiable copy via Wire's immutableCopyOf, so the caller can reuse
   * or change its own list afterwards.
   */
  val target_uid: List<Long> = immutableCopyOf(AppHelper.decode("tar(get)_ui*d"), target_uid)

  /**
   * Always throws; instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean = when {
    other === this -> true
    other !is MuteGroupRequest -> false
    unknownFields != other.unknownFields -> false
    group_id != other.group_id -> false
    mute != other.mute -> false
    target_uid != other.target_uid -> false
    else -> true
  }

  /**
   * The hash is memoised in the base class field, and 0 means not yet computed; a genuine hash of
   * 0 is recomputed each time. The fields are combined with multiplier 37 in this order: unknown
   * bytes, group id, mute, list.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + group_id.hashCode()
      result = result * 37 + mute.hashCode()
      result = result * 37 + target_uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The group id and mute always appear, while the target list appears only when it is non-empty.
   */
  override fun toString(): String = buildList {
    add(AppHelper.decode("gro(up_)id=") + group_id)
    add(AppHelper.decode("mut(e=") + mute)
    if (target_uid.isNotEmpty()) {
      add(AppHelper.decode("tar(get)_ui*d=") + target_uid)
    }
  }.joinToString(separator = AppHelper.decode(", "), prefix = AppHelper.decode("Mut(eGr)oup*Req+{"), postfix = AppHelper.decode("}"))

  fun copy(
    group_id: Long = this.group_id,
    mute: Boolean = this.mute,
    target_uid: List<Long> = this.target_uid,
    unknownFields: ByteString = this.unknownFields
  ): MuteGroupRequest = MuteGroupRequest(group_id, mute, target_uid, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MuteGroupRequest> = object : ProtoAdapter<MuteGroupRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      MuteGroupRequest::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./cha0t_g1rou2p.M3ute4Gro5upR6eq"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/ch)at_*gro+up.,pro-to")
    ) {
      override fun encodedSize(value: MuteGroupRequest): Int {
        var size = value.unknownFields.size
        if (value.group_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
        // Writing nothing for false means a request with mute=false and one without tag 2 decode
        // identically.
        if (value.mute != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.mute)
        size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(3, value.target_uid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MuteGroupRequest) {
        if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
        if (value.mute != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.mute)
        ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 3, value.target_uid)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so writing unknown bytes, then tag 3, then tag 2, then tag 1
      // produces the forward layout: tag 1, tag 2, tag 3, unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: MuteGroupRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 3, value.target_uid)
        if (value.mute != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.mute)
        if (value.group_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id)
      }

      override fun decode(reader: ProtoReader): MuteGroupRequest {
        var groupId: Long = 0L
        var mute: Boolean = false
        var targetUid: MutableList<Long>? = null
        val unknownFields = reader.forEachTag { tag ->when (tag) {
          // If a scalar tag appears more than once, later values replace earlier ones, so the last
          // occurrence wins.
          1 -> groupId = ProtoAdapter.INT64.decode(reader)
          2 -> mute = ProtoAdapter.BOOL.decode(reader)
          3 -> {
            // The list is allocated only when the first tag 3 value is seen; with no targets,
            // decode passes emptyList instead.
            if (targetUid == null) {
              // each packed INT64 value takes at least one byte
              val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
              targetUid = ArrayList(initialCapacity)
            }
            targetUid!!.add(ProtoAdapter.INT64.decode(reader))
          }
          else -> reader.readUnknownField(tag)
        } }
        return MuteGroupRequest(
          group_id = groupId,
          mute = mute,
          target_uid = targetUid ?: emptyList(),
          unknownFields = unknownFields
        )
      }

      // Keeps the group id, the mute flag and the targets and clears only the unknown bytes,
      // because none of these fields is marked as redacted.
      override fun redact(value: MuteGroupRequest): MuteGroupRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0x0L
  }
}
