/*
 * Models one subscription plan as an immutable proto3 message and converts it to and from protobuf
 * bytes through the ADAPTER in the companion object. Writing goes through encodedSize and either
 * encode overload, and each of them skips any field still at its proto3 default. decode accepts
 * tags in any order and keeps tags it does not recognise in unknownFields, so a later re-encode
 * writes them back out. equals, hashCode and copy all take unknownFields into account, and the
 * Parcelable CREATOR is built from the same ADAPTER.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder
import java.io.IOException

/**
 * The wire identity of each property is the tag in its annotation, not its position or name, and
 * the tags have gaps (4, 6 to 9, 13, 14, 17 to 19). Changing a tag breaks compatibility with bytes
 * that were written earlier, but renaming a parameter does not. The Long fields are INT64 varints,
 * and nothing here fixes their unit.
 */
class SubscriptionPlan(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val group: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "subscriptionId",
    schemaIndex = 1
  )
  val subscription_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "autoRenew",
    schemaIndex = 2
  )
  val auto_renew: Boolean,
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.pbsubscription.SubscriptionPlanStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val status: SubscriptionPlanStatus,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "firstSubscribedAt",
    schemaIndex = 4
  )
  val first_subscribed_at: Long,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "resubscribedAt",
    schemaIndex = 5
  )
  val resubscribed_at: Long,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "unsubscribedAt",
    schemaIndex = 6
  )
  val unsubscribed_at: Long,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currentPeriodStart",
    schemaIndex = 7
  )
  val current_period_start: Long,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nextPeriodStart",
    schemaIndex = 8
  )
  val next_period_start: Long,
  @field:WireField(
    tag = 20,
    adapter = "com.alnera.lib.pbsubscription.SubscriptionOrder#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9
  )
  val order: SubscriptionOrder?,
  unknownFields: ByteString
) : AndroidMessage<SubscriptionPlan, Nothing>(ADAPTER, unknownFields) {
  // Gives every field the same starting value that decode uses before it reads any tag, with order
  // null and no unknown fields.
  constructor() : this(
      group = StringDecoder.decode(""),
      subscription_id = StringDecoder.decode(""),
      auto_renew = false,
      status = SubscriptionPlanStatus.SUBSCRIPTION_PLAN_STATUS_NONE,
      first_subscribed_at = 0,
      resubscribed_at = 0,
      unsubscribed_at = 0,
      current_period_start = 0,
      next_period_start = 0,
      order = null,
      unknownFields = ByteString.EMPTY
  )

  // Always throws, so there is no builder; use copy to derive a changed plan.
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubscriptionPlan) return false
    // Unknown fields take part in equality, so two plans whose known fields all match are still
    // unequal if they carried different unrecognised tags.
    if (unknownFields != other.unknownFields) return false
    if (group != other.group) return false
    if (subscription_id != other.subscription_id) return false
    if (auto_renew != other.auto_renew) return false
    if (status != other.status) return false
    if (first_subscribed_at != other.first_subscribed_at) return false
    if (resubscribed_at != other.resubscribed_at) return false
    if (unsubscribed_at != other.unsubscribed_at) return false
    if (current_period_start != other.current_period_start) return false
    if (next_period_start != other.next_period_start) return false
    if (order != other.order) return false
    return true
  }

  // Caches the result in the inherited hashCode field, which is valid because every property is
  // immutable. Zero means "not computed yet", so a plan whose hash really comes out as 0 is
  // recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Combines the fields in declaration order with multiplier 37, so with result r the next
      // step gives r * 37 + group.hashCode().
      result = result * 37 + group.hashCode()
      result = result * 37 + subscription_id.hashCode()
      result = result * 37 + auto_renew.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + first_subscribed_at.hashCode()
      result = result * 37 + resubscribed_at.hashCode()
      result = result * 37 + unsubscribed_at.hashCode()
      result = result * 37 + current_period_start.hashCode()
      result = result * 37 + next_period_start.hashCode()
      // A null order adds 0, the same value it would add if its own hash were 0.
      result = result * 37 + (order?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Lists every scalar field, even at its default, and passes strings through sanitize before
  // inserting them.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """group=${sanitize(group)}"""
    result += """subscription_id=${sanitize(subscription_id)}"""
    result += """auto_renew=${auto_renew}"""
    result += """status=$status"""
    result += """first_subscribed_at=${first_subscribed_at}"""
    result += """resubscribed_at=${resubscribed_at}"""
    result += """unsubscribed_at=${unsubscribed_at}"""
    result += """current_period_start=${current_period_start}"""
    result += """next_period_start=${next_period_start}"""
    // order is left out of the text entirely when it is null, rather than printed as null.
    if (order != null) result += """order=$order"""
    return result.joinToString(prefix = StringDecoder.decode("Sub(scr)ipt*ion+Pla,n{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  // All arguments default to the current values, and unknownFields is carried over unless it is
  // passed explicitly.
  fun copy(
    group: String = this.group,
    subscription_id: String = this.subscription_id,
    auto_renew: Boolean = this.auto_renew,
    status: SubscriptionPlanStatus = this.status,
    first_subscribed_at: Long = this.first_subscribed_at,
    resubscribed_at: Long = this.resubscribed_at,
    unsubscribed_at: Long = this.unsubscribed_at,
    current_period_start: Long = this.current_period_start,
    next_period_start: Long = this.next_period_start,
    order: SubscriptionOrder? = this.order,
    unknownFields: ByteString = this.unknownFields
  ): SubscriptionPlan = SubscriptionPlan(group, subscription_id, auto_renew, status, first_subscribed_at,
      resubscribed_at, unsubscribed_at, current_period_start, next_period_start, order, unknownFields)

  companion object {
    // The identity argument is null, so this adapter has no identity value of its own.
    @JvmField
    val ADAPTER: ProtoAdapter<SubscriptionPlan> = object : ProtoAdapter<SubscriptionPlan>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubscriptionPlan::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.S3ubs4cri5pti6onP7lan"),
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
    ) {
      // Must apply exactly the same skip conditions as encode, because writers rely on this size.
      // For example, a plan with only auto_renew true has size 2: one key byte for tag 3 (24) plus
      // one byte for the value.
      override fun encodedSize(value: SubscriptionPlan): Int {
        var size = value.unknownFields.size
        if (value.group != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.group)
        if (value.subscription_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.subscription_id)
        if (value.auto_renew != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.auto_renew)
        // An unrecognised status read by decode is stored in unknownFields and status stays NONE,
        // so the status field adds nothing here.
        if (value.status != SubscriptionPlanStatus.SUBSCRIPTION_PLAN_STATUS_NONE) size += SubscriptionPlanStatus.ADAPTER.encodedSizeWithTag(5, value.status)
        // A negative INT64 always takes 10 varint bytes plus the key, so negative timestamps make
        // messages noticeably larger.
        if (value.first_subscribed_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.first_subscribed_at)
        if (value.resubscribed_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.resubscribed_at)
        if (value.unsubscribed_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.unsubscribed_at)
        if (value.current_period_start != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(15, value.current_period_start)
        if (value.next_period_start != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(16, value.next_period_start)
        // The key for tag 20 is 162, which needs two varint bytes. A nested order of 5 bytes
        // therefore adds 2 + 1 length byte + 5 = 8.
        if (value.order != null) size += SubscriptionOrder.ADAPTER.encodedSizeWithTag(20, value.order)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: SubscriptionPlan) {
        if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group)
        if (value.subscription_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subscription_id)
        if (value.auto_renew != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.auto_renew)
        if (value.status != SubscriptionPlanStatus.SUBSCRIPTION_PLAN_STATUS_NONE) SubscriptionPlanStatus.ADAPTER.encodeWithTag(writer, 5, value.status)
        if (value.first_subscribed_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.first_subscribed_at)
        if (value.resubscribed_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.resubscribed_at)
        if (value.unsubscribed_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.unsubscribed_at)
        if (value.current_period_start != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.current_period_start)
        if (value.next_period_start != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.next_period_start)
        if (value.order != null) SubscriptionOrder.ADAPTER.encodeWithTag(writer, 20, value.order)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: SubscriptionPlan) {
        // ReverseProtoWriter fills its output from the end backwards. Writing unknownFields first
        // and the fields in descending tag order therefore produces the same byte layout as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.order != null) SubscriptionOrder.ADAPTER.encodeWithTag(writer, 20, value.order)
        if (value.next_period_start != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.next_period_start)
        if (value.current_period_start != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 15, value.current_period_start)
        if (value.unsubscribed_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.unsubscribed_at)
        if (value.resubscribed_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.resubscribed_at)
        if (value.first_subscribed_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.first_subscribed_at)
        if (value.status != SubscriptionPlanStatus.SUBSCRIPTION_PLAN_STATUS_NONE) SubscriptionPlanStatus.ADAPTER.encodeWithTag(writer, 5, value.status)
        if (value.auto_renew != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.auto_renew)
        if (value.subscription_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subscription_id)
        if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): SubscriptionPlan {
        var group: String = StringDecoder.decode("")
        var subscription_id: String = StringDecoder.decode("")
        var auto_renew: Boolean = false
        var status: SubscriptionPlanStatus = SubscriptionPlanStatus.SUBSCRIPTION_PLAN_STATUS_NONE
        var first_subscribed_at: Long = 0L
        var resubscribed_at: Long = 0L
        var unsubscribed_at: Long = 0L
        var current_period_start: Long = 0L
        var next_period_start: Long = 0L
        var order: SubscriptionOrder? = null
        // forEachTag runs the block once for each tag read and returns the bytes of every field
        // that was handed to the reader as unknown.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> group = ProtoAdapter.STRING.decode(reader)
            2 -> subscription_id = ProtoAdapter.STRING.decode(reader)
            3 -> auto_renew = ProtoAdapter.BOOL.decode(reader)
            // Only this field catches EnumConstantNotFoundException, so an unknown numeric value
            // here does not abort the whole decode.
            5 -> try {
              status = SubscriptionPlanStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Stores the raw number as a varint under tag 5, which keeps it in unknownFields so
              // re-encoding the plan writes it back out.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            10 -> first_subscribed_at = ProtoAdapter.INT64.decode(reader)
            11 -> resubscribed_at = ProtoAdapter.INT64.decode(reader)
            12 -> unsubscribed_at = ProtoAdapter.INT64.decode(reader)
            15 -> current_period_start = ProtoAdapter.INT64.decode(reader)
            16 -> next_period_start = ProtoAdapter.INT64.decode(reader)
            // Plain assignment means that when tag 20 appears more than once, the last occurrence
            // replaces the earlier ones.
            20 -> order = SubscriptionOrder.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubscriptionPlan(
          group = group,
          subscription_id = subscription_id,
          auto_renew = auto_renew,
          status = status,
          first_subscribed_at = first_subscribed_at,
          resubscribed_at = resubscribed_at,
          unsubscribed_at = unsubscribed_at,
          current_period_start = current_period_start,
          next_period_start = next_period_start,
          order = order,
          unknownFields = unknownFields
        )
      }

      // Keeps every scalar and string as it is, redacts the nested order with its own adapter, and
      // drops unknown fields, which may hold data nobody can inspect.
      override fun redact(value: SubscriptionPlan): SubscriptionPlan = value.copy(
        order = value.order?.let(SubscriptionOrder.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // serialVersionUID is fixed at 0.
    private const val serialVersionUID: Long = 0L

    // Parcels the plan by encoding it with ADAPTER and rebuilds it by decoding, so parcel contents
    // follow the protobuf rules above.
    @JvmField
    val CREATOR: Parcelable.Creator<SubscriptionPlan> = AndroidMessage.newCreator(ADAPTER)
  }
}
