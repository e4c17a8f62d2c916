/*
 * Models a proto3 response that carries a repeated list of Subscription messages, a mid string and
 * a string-to-string ext map, and serializes it through the Wire adapter held in the companion
 * object. The constructor stores immutable copies of the list and the map, and changes are made
 * through copy. The adapter writes the tags in the order 1, 98, 99. It keeps unrecognized tags in
 * unknownFields, and its redact method also redacts each nested Subscription. CREATOR carries
 * instances through Android parcels using the same adapter.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

// String constants are kept encoded and decoded at runtime through StringDecoder.
class ListSubscriptionRsp(
  subscriptions: List<Subscription> = emptyList(),
  @field:WireField(
    tag = 98,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val mid: String = StringDecoder.decode(""),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ListSubscriptionRsp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.pbsubscription.Subscription#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Tag 1 holds nested messages. Copying the list keeps the response's list from changing when the
   * caller later changes its own.
   */
  val subscriptions: List<Subscription> =
    immutableCopyOf(StringDecoder.decode("sub(scr)ipt*ion+s"), subscriptions)

  @field:WireField(
    tag = 99,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  /**
   * Tag 99 is a string-to-string map, stored as an immutable copy of the argument.
   */
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

  /**
   * The builder type is Nothing, so this always throws AssertionError. Derive changed instances
   * with copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * unknownFields counts toward equality, so responses that differ only in unrecognized tags are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListSubscriptionRsp) return false
    if (unknownFields != other.unknownFields) return false
    if (subscriptions != other.subscriptions) return false
    if (mid != other.mid) return false
    if (ext != other.ext) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed, so a result that is
   * itself 0 is recomputed on every call. Fields fold in as result * 37 + hash in declaration
   * order.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + subscriptions.hashCode()
      result = result * 37 + mid.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * mid is always printed, through sanitize. The list and the map appear only when they are
   * non-empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (subscriptions.isNotEmpty()) result += """subscriptions=$subscriptions"""
    result += """mid=${sanitize(mid)}"""
    if (ext.isNotEmpty()) result += """ext=$ext"""
    return result.joinToString(
      prefix = StringDecoder.decode("Lis(tSu)bsc*rip+tio,nRs-p{"),
      separator = StringDecoder.decode(", "),
      postfix = StringDecoder.decode("}")
    )
  }

  /**
   * The arguments are passed to the constructor by position, in its parameter order.
   */
  fun copy(
    subscriptions: List<Subscription> = this.subscriptions,
    mid: String = this.mid,
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): ListSubscriptionRsp = ListSubscriptionRsp(subscriptions, mid, ext, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListSubscriptionRsp> = object : ProtoAdapter<ListSubscriptionRsp>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListSubscriptionRsp::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.L3ist4Sub5scr6ipt7ion8Rsp"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
    ) {
      // Despite its name, this is a string-to-string map adapter, and it is the one used to size,
      // write and read the ext field under tag 99. It is built lazily on first use.
      private val subscriptionsAdapter: ProtoAdapter<Map<String, String>> by lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // Must match the bytes written by encode. mid is counted only when it differs from the empty
      // literal, the same condition that both encode methods check.
      override fun encodedSize(value: ListSubscriptionRsp): Int {
        var size = value.unknownFields.size
        size += Subscription.ADAPTER.asRepeated().encodedSizeWithTag(1, value.subscriptions)
        if (value.mid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(98, value.mid)
        size += subscriptionsAdapter.encodedSizeWithTag(99, value.ext)
        return size
      }

      // Each Subscription is written as its own tag-1 field, followed by mid, ext and then the raw
      // unknown bytes.
      override fun encode(writer: ProtoWriter, value: ListSubscriptionRsp) {
        Subscription.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.subscriptions)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 98, value.mid)
        subscriptionsAdapter.encodeWithTag(writer, 99, value.ext)
        writer.writeBytes(value.unknownFields)
      }

      // Writes the steps in the opposite order because a reverse writer fills its buffer from the
      // end. The result matches the forward layout.
      override fun encode(writer: ReverseProtoWriter, value: ListSubscriptionRsp) {
        writer.writeBytes(value.unknownFields)
        subscriptionsAdapter.encodeWithTag(writer, 99, value.ext)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 98, value.mid)
        Subscription.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.subscriptions)
      }

      // Decodes tags until the message ends. Unrecognized tags are collected into the bytes
      // returned by forEachTag.
      override fun decode(reader: ProtoReader): ListSubscriptionRsp {
        val subscriptions = mutableListOf<Subscription>()
        var mid: String = StringDecoder.decode("")
        val ext = mutableMapOf<String, String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence decodes one nested message and appends it, so repeated tags
            // build the list in wire order.
            1 -> subscriptions.add(Subscription.ADAPTER.decode(reader))
            98 -> mid = ProtoAdapter.STRING.decode(reader)
            // Map entries accumulate across repeated tag-99 fields, and a later duplicate key
            // overwrites an earlier one.
            99 -> ext.putAll(subscriptionsAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ListSubscriptionRsp(
          subscriptions = subscriptions,
          mid = mid,
          ext = ext,
          unknownFields = unknownFields
        )
      }

      // Runs the Subscription adapter's redact over each list element and drops the unknown bytes.
      // mid and ext are kept as they are.
      override fun redact(value: ListSubscriptionRsp): ListSubscriptionRsp = value.copy(
        subscriptions = value.subscriptions.redactElements(Subscription.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels the instance with ADAPTER, so the parcel contents use the same wire format as
    // encode.
    @JvmField
    val CREATOR: Parcelable.Creator<ListSubscriptionRsp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
