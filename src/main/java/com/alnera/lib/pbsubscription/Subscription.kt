/*
 * Holds the data of one subscription as an immutable proto3 message built on Wire's
 * AndroidMessage: an id, a group, a period, a price, an image, two localized text maps, payments
 * and extra business data. The companion ADAPTER does all wire-format work: encodedSize and both
 * encode overloads skip fields left at their default, decode gathers tags into locals and rebuilds
 * the object, and redact clears nested messages and unknown bytes. Tags the schema does not list
 * are kept in unknownFields and written back, so a decode-encode round trip keeps them. CREATOR
 * reuses ADAPTER for Parcelable support.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.alnera.lib.pbspay.BizData
import com.alnera.lib.pbspay.Payment
import com.alnera.lib.pbspay.Period
import com.alnera.lib.pbspay.Price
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

/**
 * The map and list arguments pass through Wire's immutableCopyOf before they are stored, so the
 * public fields cannot be changed through the message.
 */
public class Subscription(
  subscription_id: String = StringDecoder.decode(""),
  group: String = StringDecoder.decode(""),
  period: Period? = null,
  price: Price? = null,
  image: String = StringDecoder.decode(""),
  name_i18n: Map<String, String> = emptyMap(),
  desc_i18n: Map<String, String> = emptyMap(),
  payments: List<Payment> = emptyList(),
  biz_extra: BizData? = null,
  unknown_fields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Subscription, Nothing>(ADAPTER, unknown_fields) {
  /**
   * OMIT_IDENTITY means the field is written only when it differs from its default, matching the
   * empty-string checks in encode and encodedSize.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "subscriptionId",
    schemaIndex = 0,
  )
  public val subscription_id: String = subscription_id

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val group: String = group

  /**
   * Nullable: null means absent, and then nothing is written for tag 5.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.pbspay.Period#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val period: Period? = period

  @field:WireField(
    tag = 6,
    adapter = "com.alnera.lib.pbspay.Price#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val price: Price? = price

  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val image: String = image

  /**
   * A map field carries no label because nameI18nAdapter encodes it as repeated key/value entries
   * under tag 11.
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "nameI18n",
    schemaIndex = 5,
  )
  public val name_i18n: Map<String, String> = immutableCopyOf(StringDecoder.decode("nam(e_i)18n"), name_i18n)

  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "descI18n",
    schemaIndex = 6,
  )
  public val desc_i18n: Map<String, String> = immutableCopyOf(StringDecoder.decode("des(c_i)18n"), desc_i18n)

  /**
   * REPEATED: each Payment is written as its own tag-20 record, and an empty list writes nothing.
   */
  @field:WireField(
    tag = 20,
    adapter = "com.alnera.lib.pbspay.Payment#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 7,
  )
  public val payments: List<Payment> = immutableCopyOf(StringDecoder.decode("pay(men)ts"), payments)

  @field:WireField(
    tag = 50,
    adapter = "com.alnera.lib.pbspay.BizData#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bizExtra",
    schemaIndex = 8,
  )
  public val biz_extra: BizData? = biz_extra

  /**
   * Always throws AssertionError, so there is no builder; derive changed instances with copy and
   * named arguments.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * unknownFields is part of equality, so two messages with identical known fields but different
   * unrecognized bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Subscription) return false
    if (unknownFields != other.unknownFields) return false
    if (subscription_id != other.subscription_id) return false
    if (group != other.group) return false
    if (period != other.period) return false
    if (price != other.price) return false
    if (image != other.image) return false
    if (name_i18n != other.name_i18n) return false
    if (desc_i18n != other.desc_i18n) return false
    if (payments != other.payments) return false
    if (biz_extra != other.biz_extra) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed; each step multiplies by
   * 37 and adds the next field, and a null nested message adds 0.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + subscription_id.hashCode()
      result = result * 37 + group.hashCode()
      result = result * 37 + (period?.hashCode() ?: 0)
      result = result * 37 + (price?.hashCode() ?: 0)
      result = result * 37 + image.hashCode()
      result = result * 37 + name_i18n.hashCode()
      result = result * 37 + desc_i18n.hashCode()
      result = result * 37 + payments.hashCode()
      result = result * 37 + (biz_extra?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * String fields always appear and pass through sanitize; nested messages and collections appear
   * only when set or non-empty.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """subscription_id=${sanitize(subscription_id)}"""
    result += """group=${sanitize(group)}"""
    if (period != null) result += """period=$period"""
    if (price != null) result += """price=$price"""
    result += """image=${sanitize(image)}"""
    if (name_i18n.isNotEmpty()) result += """name_i18n=$name_i18n"""
    if (desc_i18n.isNotEmpty()) result += """desc_i18n=$desc_i18n"""
    if (payments.isNotEmpty()) result += """payments=$payments"""
    if (biz_extra != null) result += """biz_extra=$biz_extra"""
    return result.joinToString(prefix = StringDecoder.decode("Sub(scr)ipt*ion+{"),
        separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  /**
   * unknown_fields defaults to the current bytes, so unrecognized fields survive a copy unless
   * replaced.
   */
  public fun copy(
    subscription_id: String = this.subscription_id,
    group: String = this.group,
    period: Period? = this.period,
    price: Price? = this.price,
    image: String = this.image,
    name_i18n: Map<String, String> = this.name_i18n,
    desc_i18n: Map<String, String> = this.desc_i18n,
    payments: List<Payment> = this.payments,
    biz_extra: BizData? = this.biz_extra,
    unknown_fields: ByteString = this.unknownFields,
  ): Subscription = Subscription(subscription_id, group, period, price, image, name_i18n, desc_i18n,
      payments, biz_extra, unknown_fields)

  public companion object {
    // Proto3, length-delimited adapter; the null argument is the identity value, and the decoded
    // strings are the type URL and the source file path.
    @JvmField
    public val ADAPTER: ProtoAdapter<Subscription> = object :
        ProtoAdapter<Subscription>(
      FieldEncoding.LENGTH_DELIMITED, 
      Subscription::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.S3ubs4cri5pti6on"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")
    ) {
      // Created on first use and shared by encodedSize, encode and decode.
      private val nameI18nAdapter: ProtoAdapter<Map<String, String>> by
          lazy{ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)}

      private val descI18nAdapter: ProtoAdapter<Map<String, String>> by
          lazy{ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)}

      // Must count exactly the bytes encode writes under the same conditions. Example:
      // subscription_id "ab" costs 1 key byte for tag 1, 1 length byte and 2 data bytes, 4 in all.
      public override fun encodedSize(value: Subscription): Int {
        var size = value.unknownFields.size
        if (value.subscription_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.subscription_id)
        if (value.group != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.group)
        if (value.period != null) size += Period.ADAPTER.encodedSizeWithTag(5, value.period)
        if (value.price != null) size += Price.ADAPTER.encodedSizeWithTag(6, value.price)
        if (value.image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.image)
        size += nameI18nAdapter.encodedSizeWithTag(11, value.name_i18n)
        size += descI18nAdapter.encodedSizeWithTag(12, value.desc_i18n)
        // An empty list adds 0; each Payment adds its own key, length and body.
        size += Payment.ADAPTER.asRepeated().encodedSizeWithTag(20, value.payments)
        // Tag 50 with wire type 2 gives key 50*8+2 = 402, which takes 2 varint bytes.
        if (value.biz_extra != null) size += BizData.ADAPTER.encodedSizeWithTag(50, value.biz_extra)
        return size
      }

      // Writes known fields in ascending tag order, then appends the unknown bytes unchanged.
      public override fun encode(writer: ProtoWriter, value: Subscription) {
        if (value.subscription_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.subscription_id)
        if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group)
        if (value.period != null) Period.ADAPTER.encodeWithTag(writer, 5, value.period)
        if (value.price != null) Price.ADAPTER.encodeWithTag(writer, 6, value.price)
        if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.image)
        nameI18nAdapter.encodeWithTag(writer, 11, value.name_i18n)
        descI18nAdapter.encodeWithTag(writer, 12, value.desc_i18n)
        Payment.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.payments)
        if (value.biz_extra != null) BizData.ADAPTER.encodeWithTag(writer, 50, value.biz_extra)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run in exactly the reverse
      // of the forward encode to produce the same byte order; a new field must be added to both
      // overloads in mirrored positions.
      public override fun encode(writer: ReverseProtoWriter, value: Subscription) {
        writer.writeBytes(value.unknownFields)
        if (value.biz_extra != null) BizData.ADAPTER.encodeWithTag(writer, 50, value.biz_extra)
        Payment.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.payments)
        descI18nAdapter.encodeWithTag(writer, 12, value.desc_i18n)
        nameI18nAdapter.encodeWithTag(writer, 11, value.name_i18n)
        if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.image)
        if (value.price != null) Price.ADAPTER.encodeWithTag(writer, 6, value.price)
        if (value.period != null) Period.ADAPTER.encodeWithTag(writer, 5, value.period)
        if (value.group != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group)
        if (value.subscription_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.subscription_id)
      }

      // Locals start at defaults, and forEachTag reads every tag, returning the bytes of the ones
      // routed to readUnknownField. If a scalar or message tag appears twice, the later value
      // replaces the earlier one here instead of being merged.
      public override fun decode(reader: ProtoReader): Subscription {
        var subscription_id: String = StringDecoder.decode("")
        var group: String = StringDecoder.decode("")
        var period: Period? = null
        var price: Price? = null
        var image: String = StringDecoder.decode("")
        val name_i18n: MutableMap<String, String> = mutableMapOf()
        val desc_i18n: MutableMap<String, String> = mutableMapOf()
        val payments: MutableList<Payment> = mutableListOf()
        var biz_extra: BizData? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> subscription_id = ProtoAdapter.STRING.decode(reader)
            2 -> group = ProtoAdapter.STRING.decode(reader)
            5 -> period = Period.ADAPTER.decode(reader)
            6 -> price = Price.ADAPTER.decode(reader)
            10 -> image = ProtoAdapter.STRING.decode(reader)
            // Each tag-11 record decodes to a single-entry map; putAll merges them, so a repeated
            // key keeps its last value.
            11 -> name_i18n.putAll(nameI18nAdapter.decode(reader))
            12 -> desc_i18n.putAll(descI18nAdapter.decode(reader))
            // Each tag-20 record appends one Payment, keeping wire order.
            20 -> payments.add(Payment.ADAPTER.decode(reader))
            50 -> biz_extra = BizData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable collections are handed to the constructor, which runs them through
        // immutableCopyOf.
        return Subscription(
          subscription_id = subscription_id,
          group = group,
          period = period,
          price = price,
          image = image,
          name_i18n = name_i18n,
          desc_i18n = desc_i18n,
          payments = payments,
          biz_extra = biz_extra,
          unknown_fields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters and payments element by element;
      // unknown bytes are dropped, and the strings and maps are kept as they are because none is
      // marked redacted.
      public override fun redact(value: Subscription): Subscription = value.copy(
        period = value.period?.let(Period.ADAPTER::redact),
        price = value.price?.let(Price.ADAPTER::redact),
        payments = value.payments.redactElements(Payment.ADAPTER),
        biz_extra = value.biz_extra?.let(BizData.ADAPTER::redact),
        unknown_fields = ByteString.EMPTY
      )
    }

    // Builds the Parcelable.Creator from ADAPTER, so parceling goes through the same encoding.
    @JvmField
    public val CREATOR: Parcelable.Creator<Subscription> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
