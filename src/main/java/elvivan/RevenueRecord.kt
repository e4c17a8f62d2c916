/*
 * Holds one revenue record (a sequence id, optional user info, a currency type, an amount and a
 * room id) as an immutable proto3 message, and converts it to and from the protobuf wire format.
 * The companion ADAPTER does the sizing, encoding, decoding and redaction. Fields that hold their
 * default value are left off the wire. Tags the decoder does not recognise are kept in
 * unknownFields and written back out on encode. equals and hashCode cover every declared field
 * plus unknownFields, and hashCode caches its result in the Message base class.
 */
package elvivan

import app.decoration.CurrencyType
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import format.StringFieldAppender
import format.LongFieldAppender
import app.hash.HashCombiner
import elvivan.UserInfo2 as UserInfo
import join.ListAppender
import okio.ByteString
import app.text.StringDecoder

/**
 * Instances are immutable, and builders are not supported, so new values come only from the
 * constructor or from copy.
 */
class RevenueRecord(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "seqId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val seq_id: String = StringDecoder.removeMarkers(""),
    /**
     * 用户信息
     */
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.elvivan.UserInfo#ADAPTER",
        jsonName = "userInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val user_info: UserInfo? = null,
    /**
     * 货币类型
     */
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.elvivan.CurrencyType#ADAPTER",
        jsonName = "currencyType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val currency_type: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val amount: Long = 0L,
    /**
     * 收益的房间
     */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "roomId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val room_id: String = StringDecoder.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RevenueRecord, Nothing>(ADAPTER, unknownFields) {

  /**
   * Always throws, so callers must create instances through the constructor rather than a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Equality needs identical unknown field bytes as well as equal values in all five declared
   * fields, so two records with matching fields can still differ if they were decoded with
   * different unrecognised tags.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RevenueRecord) return false
    if (unknownFields != other.unknownFields) return false
    if (seq_id != other.seq_id) return false
    if (user_info != other.user_info) return false
    if (currency_type != other.currency_type) return false
    if (amount != other.amount) return false
    if (room_id != other.room_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The computed hash is cached in Message's hashCode field
    var result = super.hashCode
    // Zero marks a hash that has not been computed yet, so a record whose hash really is 0 is
    // recomputed on each call.
    if (result == 0) {
      // Values are folded in with a multiplier of 37 in this order: unknown fields, seq_id,
      // user_info, currency_type, amount, then room_id. A null user_info adds 0.
      val start = unknownFields.hashCode() * 37
      val withSeqId = HashCombiner.combine(seq_id, start, 37)
      val withUserInfo = (withSeqId + (user_info?.hashCode() ?: 0)) * 37
      val withCurrencyType = (currency_type.hashCode() + withUserInfo) * 37
      result = room_id.hashCode() + (withCurrencyType + amount.hashCode()) * 37
      super.hashCode = result
    }
    return result
  }

  /**
   * Builds one name=value entry per field, leaving out user_info when it is null, and joins the
   * entries inside a fixed prefix and suffix.
   */
  override fun toString(): String {
    val result = ArrayList<String>()
    val seqIdBuilder = StringBuilder().append(StringDecoder.removeMarkers("seq(_id)="))
    StringFieldAppender.appendField(seq_id, seqIdBuilder, result)
    if (user_info != null) result += StringDecoder.removeMarkers("use(r_i)nfo*=") + user_info
    result += StringDecoder.removeMarkers("cur(ren)cy_*typ+e=") + currency_type
    // Adds the amount entry and hands back a fresh builder for the next field
    val roomIdBuilder = LongFieldAppender.append(StringBuilder().append(StringDecoder.removeMarkers("amo(unt)=")), amount, result)
        .append(StringDecoder.removeMarkers("roo(m_i)d="))
    // Adds the room_id entry and returns the separator
    return result.joinToString(separator = ListAppender.appendLast(room_id, roomIdBuilder, result, ", "), prefix = StringDecoder.removeMarkers("Not(ify)Luc*kyG+ift,Win-nin.g{"), postfix = StringDecoder.removeMarkers("}"))
  }

  /**
   * Only user_info and unknownFields can be replaced, and the other fields are carried over
   * unchanged, which is what redact relies on.
   */
  fun copy(user_info: UserInfo?, unknownFields: ByteString): RevenueRecord =
      RevenueRecord(seq_id, user_info, currency_type, amount, room_id, unknownFields)

  companion object {
    // Exposed as a static field for Java callers. The adapter is set up for length-delimited
    // proto3 messages with no identity value, and it also carries a type URL and a source file
    // path.
    @JvmField
    val ADAPTER: ProtoAdapter<RevenueRecord> = object :
        ProtoAdapter<RevenueRecord>(
      FieldEncoding.LENGTH_DELIMITED, 
      RevenueRecord::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Not2ify3Luc4kyG5ift6Win7nin8g"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      // The skip conditions must match those in both encode methods exactly, or the reported size
      // would not match the bytes written. For example, with amount set to 0, the amount field
      // adds nothing to the size.
      override fun encodedSize(value: RevenueRecord): Int {
        var size = value.unknownFields.size
        if (value.seq_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.seq_id)
        if (value.user_info != null) size += UserInfo.ADAPTER.encodedSizeWithTag(2, value.user_info)
        if (value.currency_type != CurrencyType.CURRENCY_TYPE_NONE) size += CurrencyType.ADAPTER.encodedSizeWithTag(3, value.currency_type)
        if (value.amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.amount)
        if (value.room_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.room_id)
        return size
      }

      // Writes the set fields in ascending tag order, then appends the preserved unknown fields
      // unchanged.
      override fun encode(writer: ProtoWriter, value: RevenueRecord) {
        if (value.seq_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seq_id)
        if (value.user_info != null) UserInfo.ADAPTER.encodeWithTag(writer, 2, value.user_info)
        if (value.currency_type != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.currency_type)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.amount)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.room_id)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end. Writing unknown fields first and tags from
      // 5 down to 1 therefore yields the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: RevenueRecord) {
        writer.writeBytes(value.unknownFields)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.room_id)
        if (value.amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.amount)
        if (value.currency_type != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.currency_type)
        if (value.user_info != null) UserInfo.ADAPTER.encodeWithTag(writer, 2, value.user_info)
        if (value.seq_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seq_id)
      }

      // The locals start at the field defaults and are overwritten as tags arrive, so a missing
      // field keeps its default and a repeated tag keeps its last value.
      override fun decode(reader: ProtoReader): RevenueRecord {
        var seq_id: Any = StringDecoder.removeMarkers("")
        var user_info: Any? = null
        var currency_type: Any = CurrencyType.CURRENCY_TYPE_NONE
        var amount: Long = 0L
        var room_id: Any = StringDecoder.removeMarkers("")
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> seq_id = ProtoAdapter.STRING.decode(reader)
            2 -> user_info = UserInfo.ADAPTER.decode(reader)
            // An enum number with no matching CurrencyType constant leaves currency_type at its
            // default and stores the raw number as an unknown varint field, so it survives
            // re-encoding.
            3 -> try { currency_type = CurrencyType.ADAPTER.decode(reader) }
            catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            4 -> amount = ProtoAdapter.INT64.decode(reader)
            5 -> room_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // This must come after the loop. It closes the message opened with token and returns the
        // unknown tags collected, including those from readUnknownField.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return RevenueRecord(
          seq_id = seq_id as String,
          user_info = user_info as UserInfo?,
          currency_type = currency_type as CurrencyType,
          amount = amount,
          room_id = room_id as String,
          unknownFields = unknownFields
        )
      }

      // Redacts user info through its own adapter and drops all unknown fields, while seq_id,
      // currency_type, amount and room_id are kept as they are.
      override fun redact(value: RevenueRecord): RevenueRecord = value.copy(
        user_info = value.user_info?.let(UserInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  
    // Java serialization version id for the record class.
    private const val serialVersionUID: Long = 0L
  }
}
