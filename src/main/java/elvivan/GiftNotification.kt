/*
 * Wraps two optional nested messages as one proto3 message: a GiftSendNotice at tag 1 and a
 * RevenueRecord at tag 2. The message's wire codec is defined in the companion ADAPTER. Both
 * fields are null when absent, and each method here treats null as left out: it is skipped when
 * sizing, writing and printing, and it hashes as 0. The adapter hands each present field to that
 * type's own ADAPTER, so nested sizes, encodings and redaction follow those types. Tags this
 * message does not know survive a decode and encode round trip through unknownFields.
 */
package elvivan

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

/**
 * 礼物 消息
 */
class GiftNotification(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.elvivan.NotifySendGift#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sendGift",
    schemaIndex = 0
  )
  val send_gift: GiftSendNotice? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.elvivan.NotifyLuckyGiftWinning#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "luckyGiftWinning",
    schemaIndex = 1
  )
  val lucky_gift_winning: RevenueRecord? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftNotification, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared to return Nothing, so any call throws and instances must come from the constructor or
   * the adapter.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftNotification) return false
    if (unknownFields != other.unknownFields) return false
    if (send_gift != other.send_gift) return false
    if (lucky_gift_winning != other.lucky_gift_winning) return false
    return true
  }

  /**
   * Cached in the base class field, where zero means not yet computed. For example, with both
   * fields null and an unknownFields hash of u, the result is (u*37+0)*37+0, which equals u*1369.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (send_gift?.hashCode() ?: 0)
      result = result * 37 + (lucky_gift_winning?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A field that is null adds no entry at all, so a message with neither field prints only the
    // prefix and postfix.
    if (send_gift != null) result += StringDecoder.decode("sen(d_g)ift*=") + send_gift
    if (lucky_gift_winning != null) result += StringDecoder.decode("luc(ky_)gif*t_w+inn,ing-=") + lucky_gift_winning
    return result.joinToString(prefix = StringDecoder.decode("Not(ify){"),
        separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftNotification> = object : ProtoAdapter<GiftNotification>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftNotification::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Not2ify"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      // Must agree byte for byte with encode: the unknown bytes plus each non-null field with its
      // tag and length prefix.
      override fun encodedSize(value: GiftNotification): Int {
        var result = value.unknownFields.size
        if (value.send_gift != null) result += GiftSendNotice.ADAPTER.encodedSizeWithTag(1, value.send_gift)
        if (value.lucky_gift_winning != null) result += RevenueRecord.ADAPTER.encodedSizeWithTag(2, value.lucky_gift_winning)
        return result
      }

      override fun encode(writer: ProtoWriter, value: GiftNotification) {
        if (value.send_gift != null) GiftSendNotice.ADAPTER.encodeWithTag(writer, 1, value.send_gift)
        if (value.lucky_gift_winning != null) RevenueRecord.ADAPTER.encodeWithTag(writer, 2, value.lucky_gift_winning)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end, so writing the unknown bytes, then tag
      // 2, then tag 1 yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GiftNotification) {
        writer.writeBytes(value.unknownFields)
        if (value.lucky_gift_winning != null) RevenueRecord.ADAPTER.encodeWithTag(writer, 2, value.lucky_gift_winning)
        if (value.send_gift != null) GiftSendNotice.ADAPTER.encodeWithTag(writer, 1, value.send_gift)
      }

      override fun decode(reader: ProtoReader): GiftNotification {
        var sendGift: GiftSendNotice? = null
        var luckyGiftWinning: RevenueRecord? = null
        // When a tag appears more than once, the later nested message replaces the earlier one
        // rather than being merged with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sendGift = GiftSendNotice.ADAPTER.decode(reader)
            2 -> luckyGiftWinning = RevenueRecord.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftNotification(
          send_gift = sendGift,
          lucky_gift_winning = luckyGiftWinning,
          unknownFields = unknownFields
        )
      }

      // Redacts each nested message through its own adapter, keeps a null as null, and drops this
      // level's unknown bytes.
      override fun redact(value: GiftNotification): GiftNotification = GiftNotification(
        send_gift = value.send_gift?.let(GiftSendNotice.ADAPTER::redact),
        lucky_gift_winning = value.lucky_gift_winning?.let(RevenueRecord.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed version number for Java serialization of the message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
