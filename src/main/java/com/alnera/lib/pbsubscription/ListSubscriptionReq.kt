/*
 * Models a proto3 request that carries a group string, a repeated list of payment types and two
 * string-to-string maps, and serializes it through the Wire adapter held in the companion object.
 * The constructor copies the list and map arguments into immutable collections, so an instance
 * never changes after it is built, and every change goes through copy. The adapter sizes, writes
 * (forward or reverse) and decodes the fields by tag. Any tag it does not recognize is kept in
 * unknownFields, so that data survives a decode and re-encode. CREATOR reuses the same adapter to
 * carry instances through Android parcels.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.alnera.lib.pbspay.PaymentType
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.StringDecoder

// String constants are kept encoded and decoded at runtime through StringDecoder.
class ListSubscriptionReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val group: String = StringDecoder.decode(""),
  payment_types: List<PaymentType> = emptyList(),
  filter_params: Map<String, String> = emptyMap(),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ListSubscriptionReq, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 10,
    adapter = "com.alnera.lib.pbspay.PaymentType#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "paymentTypes",
    schemaIndex = 1,
  )
  /**
   * Holds an immutable copy of the constructor argument, so later changes to the caller's list do
   * not reach this message. The first argument to the copy helper names the field.
   */
  val payment_types: List<PaymentType> =
    immutableCopyOf(StringDecoder.decode("pay(men)t_t*ype+s"), payment_types)

  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "filterParams",
    schemaIndex = 2,
  )
  /**
   * Tag 20 is sent as map entries. Like the list, the map is copied so that the caller keeps no
   * handle to the stored map.
   */
  val filter_params: Map<String, String> =
    immutableCopyOf(StringDecoder.decode("fil(ter)_pa*ram+s"), filter_params)

  @field:WireField(
    tag = 99,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
  )
  /**
   * Tag 99 has the same string-to-string map shape as filter_params but is encoded with its own
   * adapter.
   */
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

  /**
   * The builder type is Nothing, so this always throws AssertionError. Use copy to derive modified
   * instances.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * The unknown bytes take part in equality. Two requests with identical declared fields but
   * different unrecognized tags are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListSubscriptionReq) return false
    if (unknownFields != other.unknownFields) return false
    if (group != other.group) return false
    if (payment_types != other.payment_types) return false
    if (filter_params != other.filter_params) return false
    if (ext != other.ext) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, and 0 means it has not been computed yet. Each field
   * folds in as result * 37 + field hash. If the final value happens to be 0, it is recomputed on
   * every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + group.hashCode()
      result = result * 37 + payment_types.hashCode()
      result = result * 37 + filter_params.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The group entry always appears, passed through sanitize. Empty collections are left out, so a
   * request with only a group prints a single entry between the prefix and the postfix.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """group=${sanitize(group)}"""
    if (payment_types.isNotEmpty()) result += """payment_types=$payment_types"""
    if (filter_params.isNotEmpty()) result += """filter_params=$filter_params"""
    if (ext.isNotEmpty()) result += """ext=$ext"""
    return result.joinToString(
      prefix = StringDecoder.decode("Lis(tSu)bsc*rip+tio,nRe-q{"),
      separator = StringDecoder.decode(", "),
      postfix = StringDecoder.decode("}")
    )
  }

  /**
   * The parameter names are camelCase while the properties are snake_case. The values are passed
   * to the constructor by position, so the constructor's parameter order must stay in step. The
   * collections are copied again there.
   */
  fun copy(
    group: String = this.group,
    paymentTypes: List<PaymentType> = this.payment_types,
    filterParams: Map<String, String> = this.filter_params,
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields,
  ): ListSubscriptionReq = ListSubscriptionReq(group, paymentTypes, filterParams, ext, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListSubscriptionReq> = object : ProtoAdapter<ListSubscriptionReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListSubscriptionReq::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.L3ist4Sub5scr6ipt7ion8Req"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
    ) {
      // Built lazily on first use rather than when the companion object initializes. extAdapter is
      // an identical but separate instance.
      private val filterParamsAdapter: ProtoAdapter<Map<String, String>> by lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      private val extAdapter: ProtoAdapter<Map<String, String>> by lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // Must equal the byte count that encode writes. group is skipped when it equals the empty
      // literal, matching the same check in both encode methods. Empty collections add nothing
      // through their adapters.
      override fun encodedSize(value: ListSubscriptionReq): Int {
        var size = value.unknownFields.size
        if (value.group != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.group)
        size += PaymentType.ADAPTER.asRepeated().encodedSizeWithTag(10, value.payment_types)
        size += filterParamsAdapter.encodedSizeWithTag(20, value.filter_params)
        size += extAdapter.encodedSizeWithTag(99, value.ext)
        return size
      }

      // Writes the tags in the order 1, 10, 20, 99, then appends the raw unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ListSubscriptionReq) {
        if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group)
        PaymentType.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.payment_types)
        filterParamsAdapter.encodeWithTag(writer, 20, value.filter_params)
        extAdapter.encodeWithTag(writer, 99, value.ext)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the steps here run in the opposite
      // order. The finished bytes then match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ListSubscriptionReq) {
        writer.writeBytes(value.unknownFields)
        extAdapter.encodeWithTag(writer, 99, value.ext)
        filterParamsAdapter.encodeWithTag(writer, 20, value.filter_params)
        PaymentType.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.payment_types)
        if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group)
      }

      // Reads tags until the message ends. A repeated tag 1 keeps its last value. Map entries from
      // repeated tags 20 and 99 accumulate through putAll, and a later entry with the same key
      // replaces an earlier one.
      override fun decode(reader: ProtoReader): ListSubscriptionReq {
        var group: String = StringDecoder.decode("")
        val payment_types = mutableListOf<PaymentType>()
        val filter_params = mutableMapOf<String, String>()
        val ext = mutableMapOf<String, String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> group = ProtoAdapter.STRING.decode(reader)
            // tryDecode appends recognized enum values to payment_types. A number with no matching
            // constant is stored as a raw varint under tag 10 in unknownFields, so re-encoding
            // still emits it.
            10 -> try {
              PaymentType.ADAPTER.tryDecode(reader, payment_types)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are preserved as unknown fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            20 -> filter_params.putAll(filterParamsAdapter.decode(reader))
            99 -> ext.putAll(extAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable collections built above are copied into immutable ones by the constructor.
        return ListSubscriptionReq(
          group = group,
          payment_types = payment_types,
          filter_params = filter_params,
          ext = ext,
          unknownFields = unknownFields
        )
      }

      // Keeps every declared field unchanged and drops only the unknown bytes.
      override fun redact(value: ListSubscriptionReq): ListSubscriptionReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels the instance through ADAPTER, so parcel contents use the same wire format as encode.
    @JvmField
    val CREATOR: Parcelable.Creator<ListSubscriptionReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
