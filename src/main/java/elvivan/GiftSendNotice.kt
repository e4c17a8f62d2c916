/*
 * Defines an immutable proto3 message describing one gift send, and uses Wire's ProtoAdapter to
 * convert it to and from its binary form. The constructor takes every field and stores read-only
 * copies of the receiver list and the two maps. equals, hashCode and toString cover all fourteen
 * fields plus the retained unknown-field bytes. GiftSendNoticeAdapter computes the encoded size,
 * writes fields in either direction, rebuilds a message by collecting decoded tag values into
 * locals before a single constructor call, and makes redacted copies. The companion's ADAPTER is
 * the single adapter instance handed to the Message base class.
 */
package elvivan

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import elvivan.GiftBatchType.GIFT_BATCH_TYPE_SINGLE
import elvivan.GiftInfo2 as GiftInfo
import elvivan.GiftScene.GIFT_SCENE_NONE
import elvivan.GiftStrategy.GIFT_STRATEGY_NONE
import elvivan.UserInfo2 as UserInfo
import app.text.StringDecoder

/**
 * Every annotated field uses OMIT_IDENTITY, so a zero, null, empty or default enum value is not
 * written and decodes back as that same default. A decoded message therefore cannot distinguish an
 * explicit default from an absent field. receivers, expand and context are plain constructor
 * parameters rather than properties, which lets the class body store immutable copies of them.
 */
class GiftSendNotice(
  /**
   * 消息ID
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    jsonName = "seqId",
  )
  val seq_id: String = StringDecoder.decode(""),
  @WireField(
    tag = 2,
    adapter = "com.alnera.lib.elvivan.GiftInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "giftInfo",
  )
  val gift_info: GiftInfo? = null,
  /**
   * 一次送的数量
   */
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val quantity: Int = 0,
  /**
   * 送礼方
   */
  @WireField(
    tag = 4,
    adapter = "com.alnera.lib.elvivan.UserInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val sender: UserInfo? = null,
  receivers: List<UserInfo> = emptyList(),
  /**
   * 发送时戳
   */
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
    jsonName = "timeSent",
  )
  val time_sent: Long = 0L,
  /**
   * 送礼策略
   */
  @WireField(
    tag = 7,
    adapter = "com.alnera.lib.elvivan.GiftStrategy#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val strategy: GiftStrategy = GIFT_STRATEGY_NONE,
  /**
   * 本次送礼的批量类型
   */
  @WireField(
    tag = 8,
    adapter = "com.alnera.lib.elvivan.GiftBatchType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
    jsonName = "batchType",
  )
  val batch_type: GiftBatchType = GIFT_BATCH_TYPE_SINGLE,
  expand: Map<Int, String> = emptyMap(),
  context: Map<String, String> = emptyMap(),
  /**
   * 送礼场景
   */
  @WireField(
    tag = 11,
    adapter = "com.alnera.lib.elvivan.GiftScene#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val scene: GiftScene = GIFT_SCENE_NONE,
  /**
   * 房间号
   */
  @WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
    jsonName = "roomId",
  )
  val room_id: String = StringDecoder.decode(""),
  @WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
    jsonName = "bizSender",
  )
  val biz_sender: ByteString = ByteString.EMPTY,
  /**
   * 送礼金额区间
   */
  @WireField(
    tag = 14,
    adapter = "com.alnera.lib.elvivan.GiftAmountLevel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
    jsonName = "amountLevel",
  )
  val amount_level: GiftAmountLevel? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftSendNotice, Nothing>(ADAPTER, unknownFields) {
  /**
   * 多收礼人
   */
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.elvivan.UserInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  // Wire's immutableCopyOf stores a read-only copy, so later changes to the caller's list do not
  // show through in the message.
  val receivers: List<UserInfo> = immutableCopyOf(StringDecoder.decode("rec(eiv)ers"), receivers)

  /**
   * 扩展数据 map[key]value
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 8,
  )
  // Keys are the int32 map keys from tag 9, and a Map cannot hold the same key twice. The stored
  // map is a read-only copy of the argument.
  val expand: Map<Int, String> = immutableCopyOf(StringDecoder.decode("exp(and"), expand)

  /**
   * 上下文数据 map
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 9,
  )
  // Holds a read-only copy of the string-to-string map from tag 10, so changes the caller makes to
  // its own map afterward do not affect the message.
  val context: Map<String, String> = immutableCopyOf(StringDecoder.decode("con(tex)t"), context)

  // Always throws AssertionError because this message has no builder. To change a message, callers
  // use copy or construct a new one.
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Two messages are equal only when the unknown-field bytes and all fourteen fields match. Nested
  // messages and collections are compared with their own equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftSendNotice) return false
    if (unknownFields != other.unknownFields) return false
    if (seq_id != other.seq_id) return false
    if (gift_info != other.gift_info) return false
    if (quantity != other.quantity) return false
    if (sender != other.sender) return false
    if (receivers != other.receivers) return false
    if (time_sent != other.time_sent) return false
    if (strategy != other.strategy) return false
    if (batch_type != other.batch_type) return false
    if (expand != other.expand) return false
    if (context != other.context) return false
    if (scene != other.scene) return false
    if (room_id != other.room_id) return false
    if (biz_sender != other.biz_sender) return false
    if (amount_level != other.amount_level) return false
    return true
  }

  // The hash is computed once and cached in the hashCode property inherited from Message, where 0
  // means not yet computed. Each step multiplies the running value by 37 and adds the next field,
  // and a null nested message adds 0. For example, if the running value is 5 when quantity 3 is
  // reached, it becomes 5*37+3 = 188. Int overflow wraps silently. A hash that really comes out as
  // 0 is recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + seq_id.hashCode()
      result = result * 37 + (gift_info?.hashCode() ?: 0)
      result = result * 37 + quantity
      result = result * 37 + (sender?.hashCode() ?: 0)
      result = result * 37 + receivers.hashCode()
      result = result * 37 + time_sent.hashCode()
      result = result * 37 + strategy.hashCode()
      result = result * 37 + batch_type.hashCode()
      result = result * 37 + expand.hashCode()
      result = result * 37 + context.hashCode()
      result = result * 37 + scene.hashCode()
      result = result * 37 + room_id.hashCode()
      result = result * 37 + biz_sender.hashCode()
      result = result * 37 + (amount_level?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Builds name=value pairs joined by commas inside a labelled pair of braces. Null nested
  // messages and empty collections are left out, while scalars, enums and the byte field always
  // appear. The two string fields pass through Wire's sanitize before they are appended.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("seq(_id)=") + sanitize(seq_id)
    if (gift_info != null) result += StringDecoder.decode("gif(t_i)nfo*=") + gift_info
    result += StringDecoder.decode("qua(nti)ty=") + quantity
    if (sender != null) result += StringDecoder.decode("sen(der)=") + sender
    if (receivers.isNotEmpty()) result += StringDecoder.decode("rec(eiv)ers*=") + receivers
    result += StringDecoder.decode("tim(e_s)ent*=") + time_sent
    result += StringDecoder.decode("str(ate)gy=") + strategy
    result += StringDecoder.decode("bat(ch_)typ*e=") + batch_type
    if (expand.isNotEmpty()) result += StringDecoder.decode("exp(and)=") + expand
    if (context.isNotEmpty()) result += StringDecoder.decode("con(tex)t=") + context
    result += StringDecoder.decode("sce(ne=") + scene
    result += StringDecoder.decode("roo(m_i)d=") + sanitize(room_id)
    result += StringDecoder.decode("biz(_se)nde*r=") + biz_sender
    if (amount_level != null) result += StringDecoder.decode("amo(unt)_le*vel+=") + amount_level
    return result.joinToString(prefix = StringDecoder.decode("Not(ify)Sen*dGi+ft{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
  }

  // Only the nested messages, the receiver list and the unknown fields can be replaced here; every
  // other field is carried over unchanged. redact depends on exactly these parameters.
  fun copy(
    gift_info: GiftInfo? = this.gift_info,
    sender: UserInfo? = this.sender,
    receivers: List<UserInfo> = this.receivers,
    amount_level: GiftAmountLevel? = this.amount_level,
    unknownFields: ByteString = this.unknownFields,
  ): GiftSendNotice = GiftSendNotice(seq_id, gift_info, quantity, sender, receivers, time_sent, strategy,
      batch_type, expand, context, scene, room_id, biz_sender, amount_level, unknownFields)

  // A proto3 adapter declared LENGTH_DELIMITED, which is how the message is framed when nested
  // inside another. The two encoded strings are the type URL and the source path that Wire records
  // for the message.
  class GiftSendNoticeAdapter : ProtoAdapter<GiftSendNotice>(
    FieldEncoding.LENGTH_DELIMITED, 
    GiftSendNotice::class, 
    StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Not2ify3Sen4dGi5ft"), 
    Syntax.PROTO_3, 
    null, 
    StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
  ) {
    // Created lazily on first use and then reused. Each map entry is written as its own tag-9
    // record that holds key field 1 and value field 2.
    private val expandAdapter: ProtoAdapter<Map<Int, String>> by lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING)
    }

    private val contextAdapter: ProtoAdapter<Map<String, String>> by lazy {
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
    }

    // Must count exactly the bytes both encode overloads write, using the same skip conditions,
    // because writers rely on this size for length prefixes. For example, quantity 3 costs one key
    // byte plus one varint byte, 2 bytes in total, and quantity 0 costs nothing.
    override fun encodedSize(`value`: GiftSendNotice): Int {
      var size = `value`.unknownFields.size
      if (`value`.seq_id != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(1, `value`.seq_id)
      if (`value`.gift_info != null) size += GiftInfo.ADAPTER.encodedSizeWithTag(2, `value`.gift_info)
      if (`value`.quantity != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, `value`.quantity)
      if (`value`.sender != null) size += UserInfo.ADAPTER.encodedSizeWithTag(4, `value`.sender)
      // Repeated and map adapters are called unconditionally; an empty list or map contributes no
      // bytes.
      size += UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, `value`.receivers)
      if (`value`.time_sent != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, `value`.time_sent)
      if (`value`.strategy != GIFT_STRATEGY_NONE) size += GiftStrategy.ADAPTER.encodedSizeWithTag(7, `value`.strategy)
      if (`value`.batch_type != GIFT_BATCH_TYPE_SINGLE) size += GiftBatchType.ADAPTER.encodedSizeWithTag(8, `value`.batch_type)
      size += expandAdapter.encodedSizeWithTag(9, `value`.expand)
      size += contextAdapter.encodedSizeWithTag(10, `value`.context)
      if (`value`.scene != GIFT_SCENE_NONE) size += GiftScene.ADAPTER.encodedSizeWithTag(11, `value`.scene)
      if (`value`.room_id != """""") size += ProtoAdapter.STRING.encodedSizeWithTag(12, `value`.room_id)
      if (`value`.biz_sender != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(13, `value`.biz_sender)
      if (`value`.amount_level != null) size += GiftAmountLevel.ADAPTER.encodedSizeWithTag(14, `value`.amount_level)
      return size
    }

    // Writes fields in ascending tag order and skips proto3 default values. It then appends the
    // unknown-field bytes kept from decoding, so fields this adapter does not recognize survive a
    // decode and re-encode.
    override fun encode(writer: ProtoWriter, `value`: GiftSendNotice) {
      if (`value`.seq_id != """""") ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.seq_id)
      if (`value`.gift_info != null) GiftInfo.ADAPTER.encodeWithTag(writer, 2, `value`.gift_info)
      if (`value`.quantity != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, `value`.quantity)
      if (`value`.sender != null) UserInfo.ADAPTER.encodeWithTag(writer, 4, `value`.sender)
      UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, `value`.receivers)
      if (`value`.time_sent != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, `value`.time_sent)
      if (`value`.strategy != GIFT_STRATEGY_NONE) GiftStrategy.ADAPTER.encodeWithTag(writer, 7, `value`.strategy)
      if (`value`.batch_type != GIFT_BATCH_TYPE_SINGLE) GiftBatchType.ADAPTER.encodeWithTag(writer, 8, `value`.batch_type)
      expandAdapter.encodeWithTag(writer, 9, `value`.expand)
      contextAdapter.encodeWithTag(writer, 10, `value`.context)
      if (`value`.scene != GIFT_SCENE_NONE) GiftScene.ADAPTER.encodeWithTag(writer, 11, `value`.scene)
      if (`value`.room_id != """""") ProtoAdapter.STRING.encodeWithTag(writer, 12, `value`.room_id)
      if (`value`.biz_sender != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 13, `value`.biz_sender)
      if (`value`.amount_level != null) GiftAmountLevel.ADAPTER.encodeWithTag(writer, 14, `value`.amount_level)
      writer.writeBytes(`value`.unknownFields)
    }

    // ReverseProtoWriter fills its buffer from the end, so the steps run in mirror order: unknown
    // fields first, then tag 14 down to tag 1. The final byte layout matches the forward overload.
    // Any new field must be added in the mirrored position here and in the matching position in
    // the forward encode and encodedSize.
    override fun encode(writer: ReverseProtoWriter, `value`: GiftSendNotice) {
      writer.writeBytes(`value`.unknownFields)
      if (`value`.amount_level != null) GiftAmountLevel.ADAPTER.encodeWithTag(writer, 14, `value`.amount_level)
      if (`value`.biz_sender != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 13, `value`.biz_sender)
      if (`value`.room_id != """""") ProtoAdapter.STRING.encodeWithTag(writer, 12, `value`.room_id)
      if (`value`.scene != GIFT_SCENE_NONE) GiftScene.ADAPTER.encodeWithTag(writer, 11, `value`.scene)
      contextAdapter.encodeWithTag(writer, 10, `value`.context)
      expandAdapter.encodeWithTag(writer, 9, `value`.expand)
      if (`value`.batch_type != GIFT_BATCH_TYPE_SINGLE) GiftBatchType.ADAPTER.encodeWithTag(writer, 8, `value`.batch_type)
      if (`value`.strategy != GIFT_STRATEGY_NONE) GiftStrategy.ADAPTER.encodeWithTag(writer, 7, `value`.strategy)
      if (`value`.time_sent != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, `value`.time_sent)
      UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, `value`.receivers)
      if (`value`.sender != null) UserInfo.ADAPTER.encodeWithTag(writer, 4, `value`.sender)
      if (`value`.quantity != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, `value`.quantity)
      if (`value`.gift_info != null) GiftInfo.ADAPTER.encodeWithTag(writer, 2, `value`.gift_info)
      if (`value`.seq_id != """""") ProtoAdapter.STRING.encodeWithTag(writer, 1, `value`.seq_id)
    }

    // Starts every local at its proto3 default, then forEachTag delivers each tag in wire order.
    // The return value of forEachTag is the collected bytes of every field that reached a
    // readUnknownField or addUnknownField call.
    override fun decode(reader: ProtoReader): GiftSendNotice {
      var seq_id: String = StringDecoder.decode("")
      var gift_info: GiftInfo? = null
      var quantity: Int = 0
      var sender: UserInfo? = null
      val receivers: MutableList<UserInfo> = mutableListOf()
      var time_sent: Long = 0
      var strategy: GiftStrategy = GIFT_STRATEGY_NONE
      var batch_type: GiftBatchType = GIFT_BATCH_TYPE_SINGLE
      val expand: MutableMap<Int, String> = mutableMapOf()
      val context: MutableMap<String, String> = mutableMapOf()
      var scene: GiftScene = GIFT_SCENE_NONE
      var room_id: String = StringDecoder.decode("")
      var biz_sender: ByteString = ByteString.EMPTY
      var amount_level: GiftAmountLevel? = null
      val unknownFields = reader.forEachTag { tag ->
        when (tag) {
          // For a singular field that appears more than once, the last value read wins.
          1 -> seq_id = ProtoAdapter.STRING.decode(reader)
          // A second tag-2 record replaces the earlier gift message instead of merging with it.
          // Tags 4 and 14 behave the same way.
          2 -> gift_info = GiftInfo.ADAPTER.decode(reader)
          3 -> quantity = ProtoAdapter.INT32.decode(reader)
          4 -> sender = UserInfo.ADAPTER.decode(reader)
          // Each tag-5 record adds one receiver, so the list keeps the order in which receivers
          // appear on the wire.
          5 -> receivers.add(UserInfo.ADAPTER.decode(reader))
          6 -> time_sent = ProtoAdapter.INT64.decode(reader)
          // An enum number with no matching constant is not treated as an error. The raw number is
          // kept as an unknown varint under the same tag, so re-encoding writes it back, while
          // strategy keeps its previous value. Tags 8 and 11 are handled the same way.
          7 -> try {
            strategy = GiftStrategy.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
          8 -> try {
            batch_type = GiftBatchType.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
          // Each tag-9 record decodes to a one-entry map, and merging the records builds the whole
          // map. If a key appears again, the later value replaces the earlier one. Tag 10 works
          // the same way for context.
          9 -> expand.putAll(expandAdapter.decode(reader))
          10 -> context.putAll(contextAdapter.decode(reader))
          11 -> try {
            scene = GiftScene.ADAPTER.decode(reader)
          } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
          }
          12 -> room_id = ProtoAdapter.STRING.decode(reader)
          13 -> biz_sender = ProtoAdapter.BYTES.decode(reader)
          14 -> amount_level = GiftAmountLevel.ADAPTER.decode(reader)
          else -> reader.readUnknownField(tag)
        }
      }
      // The mutable receiver list and maps are passed straight to the constructor, which stores
      // immutable copies of them.
      return GiftSendNotice(
        seq_id = seq_id,
        gift_info = gift_info,
        quantity = quantity,
        sender = sender,
        receivers = receivers,
        time_sent = time_sent,
        strategy = strategy,
        batch_type = batch_type,
        expand = expand,
        context = context,
        scene = scene,
        room_id = room_id,
        biz_sender = biz_sender,
        amount_level = amount_level,
        unknownFields = unknownFields
      )
    }

    // Returns a copy in which the gift, sender, amount level and every receiver are redacted
    // through their own adapters, and the unknown fields are dropped. Scalar, string, enum, byte
    // and map fields are kept as they are.
    override fun redact(`value`: GiftSendNotice): GiftSendNotice = `value`.copy(
      gift_info = `value`.gift_info?.let(GiftInfo.ADAPTER::redact),
      sender = `value`.sender?.let(UserInfo.ADAPTER::redact),
      receivers = `value`.receivers.redactElements(UserInfo.ADAPTER),
      amount_level = `value`.amount_level?.let(GiftAmountLevel.ADAPTER::redact),
      unknownFields = ByteString.EMPTY
    )
  }

  // ADAPTER is the instance the constructor passes to Message. @JvmField exposes it to Java
  // callers as a plain static field.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftSendNotice> = GiftSendNoticeAdapter()

    /**
     * Fixes the Java serialization version of the message class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}
