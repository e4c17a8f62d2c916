/*
 * Models one order record as an immutable proto3 message: sixteen scalar, enum and nested fields,
 * a string-to-string map at tag 50, and any unrecognised bytes kept as unknownFields. All wire
 * work goes through the companion ADAPTER. encodedSize and the two encode overloads skip every
 * field that holds its default value, decode accepts tags in any order and builds a new instance,
 * and redact strips unknown bytes. equals, hashCode and toString read every field, and hashCode is
 * cached in the base class. Instances cannot be edited in place, so new values come from copy, and
 * CREATOR sends Android parcels through ADAPTER.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Every constructor field uses OMIT_IDENTITY, so a field at its default (0L, the empty string, the
 * NONE enum constant, or null for order_info) is never written, and an absent field decodes back
 * to that default. A zero amount and a missing amount therefore look the same on the wire. ext and
 * unknownFields are plain constructor parameters, not properties; the ext property is set up in
 * the body.
 */
class OrderDetail(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val uid: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val fuid: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.pbspay.SpayOrderInfo#ADAPTER",
    jsonName = "orderInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val order_info: SpayOrderInfo? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val mid: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.pbspay.SpayCurrencyType#ADAPTER",
    jsonName = "currencyType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val currency_type: SpayCurrencyType = SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val amount: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clientType",
    schemaIndex = 6
  )
  val client_type: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clientVersion",
    schemaIndex = 7
  )
  val client_version: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8
  )
  val did: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9
  )
  val channel_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 11,
    adapter = "com.alnera.lib.pbspay.SpayStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10
  )
  val status: SpayStatus = SpayStatus.SPAY_STATUS_NONE,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "payTime",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11
  )
  val pay_time: Long = 0L,
  @field:WireField(
    tag = 13,
    adapter = "com.alnera.lib.pbspay.SpayRefundStatus#ADAPTER",
    jsonName = "refundStatus",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12
  )
  val refund_status: SpayRefundStatus = SpayRefundStatus.SPAY_REFUND_STATUS_NONE,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "refundTime",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13
  )
  val refund_time: Long = 0L,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "goodsName",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14
  )
  val goods_name: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15
  )
  val ctime: Long = 0L,
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<OrderDetail, Nothing>(ADAPTER, unknownFields) {
  // keyAdapter and adapter are both STRING, so tag 50 is a map<string, string> field. It has no
  // OMIT_IDENTITY label because an empty map writes no entries anyway.
  @field:WireField(
    tag = 50,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 16
  )
  // The constructor parameter of the same name feeds this property, and equals, hashCode,
  // toString, copy and both encoders read only this property.
  val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

  // Always throws, so nothing may rely on a builder; changed values must come from copy.
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // unknownFields is compared first, so two decoded messages whose known fields match but whose
  // unrecognised bytes differ are unequal. ext is compared by map contents, not identity.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OrderDetail) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (fuid != other.fuid) return false
    if (order_info != other.order_info) return false
    if (mid != other.mid) return false
    if (currency_type != other.currency_type) return false
    if (amount != other.amount) return false
    if (client_type != other.client_type) return false
    if (client_version != other.client_version) return false
    if (did != other.did) return false
    if (channel_id != other.channel_id) return false
    if (status != other.status) return false
    if (pay_time != other.pay_time) return false
    if (refund_status != other.refund_status) return false
    if (refund_time != other.refund_time) return false
    if (goods_name != other.goods_name) return false
    if (ctime != other.ctime) return false
    if (ext != other.ext) return false
    return true
  }

  // The base class stores the hash, and 0 marks it as not yet computed. A message whose hash
  // really comes out as 0 is recomputed on every call, but the result is still correct. Each step
  // multiplies by 37 and adds the next field's hash in tag order. For example, unknownFields hash
  // h followed by uid 2 gives h*37+2 before fuid is folded in. Caching is sound only because every
  // field is a val.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + fuid.hashCode()
      result = result * 37 + (order_info?.hashCode() ?: 0)
      result = result * 37 + mid.hashCode()
      result = result * 37 + currency_type.hashCode()
      result = result * 37 + amount.hashCode()
      result = result * 37 + client_type.hashCode()
      result = result * 37 + client_version.hashCode()
      result = result * 37 + did.hashCode()
      result = result * 37 + channel_id.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + pay_time.hashCode()
      result = result * 37 + refund_status.hashCode()
      result = result * 37 + refund_time.hashCode()
      result = result * 37 + goods_name.hashCode()
      result = result * 37 + ctime.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Most fields are always printed, even at their defaults. order_info appears only when non-null
  // and ext only when non-empty. Every String field goes through sanitize before it is joined.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "uid=$uid"
    result += "fuid=$fuid"
    if (order_info != null) result += "order_info=$order_info"
    result += "mid=${sanitize(mid)}"
    result += "currency_type=$currency_type"
    result += "amount=$amount"
    result += "client_type=${sanitize(client_type)}"
    result += "client_version=${sanitize(client_version)}"
    result += "did=${sanitize(did)}"
    result += "channel_id=${sanitize(channel_id)}"
    result += "status=$status"
    result += "pay_time=$pay_time"
    result += "refund_status=$refund_status"
    result += "refund_time=$refund_time"
    result += "goods_name=${sanitize(goods_name)}"
    result += "ctime=$ctime"
    if (ext.isNotEmpty()) result += "ext=$ext"
    return result.joinToString(separator = StringDecoder.decode(", "),
        prefix = StringDecoder.decode("Ord(erD)eta*il{"),
        postfix = StringDecoder.decode("}"))
  }

  // Each parameter defaults to this instance's value, so copy(amount = 5L) changes only amount.
  // unknownFields is carried over unless it is passed explicitly. The result is built through the
  // primary constructor, so ext is set up again the same way.
  fun copy(
    uid: Long = this.uid,
    fuid: Long = this.fuid,
    order_info: SpayOrderInfo? = this.order_info,
    mid: String = this.mid,
    currency_type: SpayCurrencyType = this.currency_type,
    amount: Long = this.amount,
    client_type: String = this.client_type,
    client_version: String = this.client_version,
    did: String = this.did,
    channel_id: String = this.channel_id,
    status: SpayStatus = this.status,
    pay_time: Long = this.pay_time,
    refund_status: SpayRefundStatus = this.refund_status,
    refund_time: Long = this.refund_time,
    goods_name: String = this.goods_name,
    ctime: Long = this.ctime,
    ext: Map<String, String> = this.ext,
    unknownFields: ByteString = this.unknownFields
  ): OrderDetail = OrderDetail(uid, fuid, order_info, mid, currency_type, amount, client_type,
      client_version, did, channel_id, status, pay_time, refund_status, refund_time, goods_name,
      ctime, ext, unknownFields)

  // Shared statics: the wire adapter, the Parcelable creator and the serialisation id.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OrderDetail> = object : ProtoAdapter<OrderDetail>(
      FieldEncoding.LENGTH_DELIMITED, 
      OrderDetail::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Ord1erD2eta3il"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
    ) {
      // Built on first use and then shared by encodedSize, both encoders and decode.
      private val extAdapter: ProtoAdapter<Map<String, String>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // Must add exactly the bytes the encoders write, field by field, under the same skip
      // conditions. An enclosing message writes this number as the length prefix, so any mismatch
      // corrupts the frame. For example, uid = 5 adds 2 bytes (a one-byte key for tag 1 plus a
      // one-byte varint). uid = 0 adds nothing, and a negative uid adds 11 because a negative
      // INT64 varint takes ten bytes.
      override fun encodedSize(value: OrderDetail): Int {
        var size = value.unknownFields.size
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.fuid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.fuid)
        if (value.order_info != null) size += SpayOrderInfo.ADAPTER.encodedSizeWithTag(3,
            value.order_info)
        if (value.mid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.mid)
        if (value.currency_type != SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE) size +=
            SpayCurrencyType.ADAPTER.encodedSizeWithTag(5, value.currency_type)
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.amount)
        if (value.client_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.client_type)
        if (value.client_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.client_version)
        if (value.did != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.did)
        if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
            value.channel_id)
        if (value.status != SpayStatus.SPAY_STATUS_NONE) size +=
            SpayStatus.ADAPTER.encodedSizeWithTag(11, value.status)
        if (value.pay_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.pay_time)
        if (value.refund_status != SpayRefundStatus.SPAY_REFUND_STATUS_NONE) size +=
            SpayRefundStatus.ADAPTER.encodedSizeWithTag(13, value.refund_status)
        if (value.refund_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(14,
            value.refund_time)
        if (value.goods_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15,
            value.goods_name)
        if (value.ctime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(16, value.ctime)
        // Called even when ext is empty; the map adapter sizes one entry per key, so an empty map
        // adds 0.
        size += extAdapter.encodedSizeWithTag(50, value.ext)
        return size
      }

      // Writes fields in ascending tag order, then ext, then the preserved unknown bytes. When a
      // decoded message is encoded again, fields this type does not know end up after the known
      // ones.
      override fun encode(writer: ProtoWriter, value: OrderDetail) {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.fuid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fuid)
        if (value.order_info != null) SpayOrderInfo.ADAPTER.encodeWithTag(writer, 3,
            value.order_info)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mid)
        if (value.currency_type != SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE)
            SpayCurrencyType.ADAPTER.encodeWithTag(writer, 5, value.currency_type)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.amount)
        if (value.client_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.client_type)
        if (value.client_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.client_version)
        if (value.did != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.did)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.channel_id)
        if (value.status != SpayStatus.SPAY_STATUS_NONE)
            SpayStatus.ADAPTER.encodeWithTag(writer, 11, value.status)
        if (value.pay_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.pay_time)
        if (value.refund_status != SpayRefundStatus.SPAY_REFUND_STATUS_NONE)
            SpayRefundStatus.ADAPTER.encodeWithTag(writer, 13, value.refund_status)
        if (value.refund_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.refund_time)
        if (value.goods_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.goods_name)
        if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.ctime)
        extAdapter.encodeWithTag(writer, 50, value.ext)
        // Appending the unknown bytes unchanged keeps enum numbers and fields from other schema
        // versions through a decode–encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the calls run in
      // exactly the reverse order of the forward encode. That way both overloads produce the same
      // bytes, with unknown bytes written first so that they land last.
      override fun encode(writer: ReverseProtoWriter, value: OrderDetail) {
        writer.writeBytes(value.unknownFields)
        extAdapter.encodeWithTag(writer, 50, value.ext)
        if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.ctime)
        if (value.goods_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.goods_name)
        if (value.refund_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.refund_time)
        if (value.refund_status != SpayRefundStatus.SPAY_REFUND_STATUS_NONE)
            SpayRefundStatus.ADAPTER.encodeWithTag(writer, 13, value.refund_status)
        if (value.pay_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.pay_time)
        if (value.status != SpayStatus.SPAY_STATUS_NONE)
            SpayStatus.ADAPTER.encodeWithTag(writer, 11, value.status)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.channel_id)
        if (value.did != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.did)
        if (value.client_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.client_version)
        if (value.client_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.client_type)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.amount)
        if (value.currency_type != SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE)
            SpayCurrencyType.ADAPTER.encodeWithTag(writer, 5, value.currency_type)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mid)
        if (value.order_info != null) SpayOrderInfo.ADAPTER.encodeWithTag(writer, 3,
            value.order_info)
        if (value.fuid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fuid)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      // Each local starts at the field's default, and forEachTag calls the lambda once per tag in
      // stream order, then returns the unknown bytes it collected. For a repeated scalar or
      // order_info tag the later value overwrites the earlier one. Repeated tag 50 entries are
      // merged with putAll, so a duplicate key keeps the later value. An empty input yields an
      // instance with every field at its default.
      override fun decode(reader: ProtoReader): OrderDetail {
        var uid: Long = 0
        var fuid: Long = 0
        var order_info: SpayOrderInfo? = null
        var mid: String = StringDecoder.decode("")
        var currency_type: SpayCurrencyType = SpayCurrencyType.SPAY_CURRENCY_TYPE_NONE
        var amount: Long = 0
        var client_type: String = StringDecoder.decode("")
        var client_version: String = StringDecoder.decode("")
        var did: String = StringDecoder.decode("")
        var channel_id: String = StringDecoder.decode("")
        var status: SpayStatus = SpayStatus.SPAY_STATUS_NONE
        var pay_time: Long = 0
        var refund_status: SpayRefundStatus = SpayRefundStatus.SPAY_REFUND_STATUS_NONE
        var refund_time: Long = 0
        var goods_name: String = StringDecoder.decode("")
        var ctime: Long = 0
        val ext = mutableMapOf<String, String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            2 -> fuid = ProtoAdapter.INT64.decode(reader)
            3 -> order_info = SpayOrderInfo.ADAPTER.decode(reader)
            4 -> mid = ProtoAdapter.STRING.decode(reader)
            // A number that SpayCurrencyType lacks makes the enum adapter throw. The number is
            // then stored as an unknown varint under the same tag, so it is written back out on
            // re-encode, while currency_type keeps its previous value (the default, or an earlier
            // occurrence).
            5 -> try {
              currency_type = SpayCurrencyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> amount = ProtoAdapter.INT64.decode(reader)
            7 -> client_type = ProtoAdapter.STRING.decode(reader)
            8 -> client_version = ProtoAdapter.STRING.decode(reader)
            9 -> did = ProtoAdapter.STRING.decode(reader)
            10 -> channel_id = ProtoAdapter.STRING.decode(reader)
            // Same fallback as tag 5: if the status number has no SpayStatus constant, status
            // keeps its previous value and the raw number is kept in unknownFields.
            11 -> try {
              status = SpayStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            12 -> pay_time = ProtoAdapter.INT64.decode(reader)
            // Same fallback for refund_status when the number has no SpayRefundStatus constant.
            13 -> try {
              refund_status = SpayRefundStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            14 -> refund_time = ProtoAdapter.INT64.decode(reader)
            15 -> goods_name = ProtoAdapter.STRING.decode(reader)
            16 -> ctime = ProtoAdapter.INT64.decode(reader)
            50 -> ext.putAll(extAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable ext map is passed to the constructor and becomes the ext property there; the
        // returned unknownFields include enum numbers that could not be matched.
        return OrderDetail(uid, fuid, order_info, mid, currency_type, amount, client_type,
            client_version, did, channel_id, status, pay_time, refund_status, refund_time,
            goods_name, ctime, ext, unknownFields)
      }

      // Only the nested order_info is redacted through its own adapter, and unknown bytes are
      // dropped. No other field here is marked for redaction, so all other values pass through
      // unchanged.
      override fun redact(value: OrderDetail): OrderDetail = value.copy(
        order_info = value.order_info?.let { SpayOrderInfo.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels are written and read as the protobuf bytes produced and parsed by ADAPTER, so the
    // same encoding rules apply across process boundaries.
    @JvmField
    val CREATOR: Parcelable.Creator<OrderDetail> = AndroidMessage.newCreator(ADAPTER)

    // A fixed id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
