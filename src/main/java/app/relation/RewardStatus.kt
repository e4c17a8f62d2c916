/*
 * Holds a reward's state as five proto3 fields: a boolean at tag 1, two int64 values at tags 2 and
 * 3, and two strings at tags 4 and 5. The companion ADAPTER writes only fields that differ from
 * false, 0 or the "" literal, and decoding leaves missing tags at their constructor defaults.
 * Bytes for tags other than 1 to 5 are kept in unknownFields, re-emitted after the known fields,
 * and included in equals and hashCode.
 */
package app.relation

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Fields are positional in both this constructor and copy, in tag order: available, left_time,
 * reward, desc, icon, then unknownFields.
 */
public class RewardStatus(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val available: Boolean = false,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "leftTime",
    schemaIndex = 1
  )
  public val left_time: Long = 0L,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val reward: Long = 0L,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  public val desc: String = StringDecoder.decode(""),
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  public val icon: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RewardStatus, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RewardStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (available != other.available) return false
    if (left_time != other.left_time) return false
    if (reward != other.reward) return false
    if (desc != other.desc) return false
    if (icon != other.icon) return false
    return true
  }

  /**
   * Folds unknownFields and then the five fields in tag order with a multiplier of 37, caching the
   * result in the inherited hashCode field. A computed 0 is never cached, so it is recomputed on
   * each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + available.hashCode()
      result = result * 37 + left_time.hashCode()
      result = result * 37 + reward.hashCode()
      result = result * 37 + desc.hashCode()
      result = result * 37 + icon.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("ava(ila)ble*=") + available
    result += StringDecoder.decode("lef(t_t)ime*=") + left_time
    result += StringDecoder.decode("rew(ard)=") + reward
    // sanitize escapes commas, brackets, braces and backslashes, so a string value cannot be
    // mistaken for the list's own separators or braces.
    result += StringDecoder.decode("des(c=") + sanitize(desc)
    result += StringDecoder.decode("ico(n=") + sanitize(icon)
    return result.joinToString(prefix = StringDecoder.decode("Int(ima)cyI*MRe+war,dSt-atu.s{"),
        separator = ", ", postfix = StringDecoder.decode("}"))
  }

  public fun copy(
    available: Boolean = this.available,
    left_time: Long = this.left_time,
    reward: Long = this.reward,
    desc: String = this.desc,
    icon: String = this.icon,
    unknownFields: ByteString = this.unknownFields
  ): RewardStatus = RewardStatus(available, left_time, reward, desc, icon, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RewardStatus> = object : ProtoAdapter<RewardStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      RewardStatus::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Int3ima4cyI5MRe6war7dSt8atu9s"),
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(`value`: RewardStatus): Int {
        var size = value.unknownFields.size
        // Worked size: available true, reward 7 and desc "abc" give 2 + 2 + 5 = 9 bytes, plus any
        // unknown bytes. These are a tag and a one-byte bool, a tag and a one-byte varint, and a
        // tag, a length byte and three characters.
        if (value.available != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.available)
        if (value.left_time != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.left_time)
        if (value.reward != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.reward)
        // The strings are compared with the "" literal to decide omission, and the same test is
        // repeated in both encoders.
        if (value.desc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.desc)
        if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.icon)
        return size
      }

      // The writes here must follow the same conditions as encodedSize, because a length prefix
      // computed there frames these bytes when the message is nested.
      override fun encode(writer: ProtoWriter, `value`: RewardStatus) {
        if (value.available != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.available)
        if (value.left_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.left_time)
        if (value.reward != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reward)
        if (value.desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc)
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RewardStatus) {
        // Fields are written highest tag first because this writer prepends. The finished bytes
        // therefore read tags 1 to 5 followed by unknownFields, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon)
        if (value.desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc)
        if (value.reward != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reward)
        if (value.left_time != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.left_time)
        if (value.available != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.available)
      }

      override fun decode(reader: ProtoReader): RewardStatus {
        var available: Boolean = false
        var left_time: Long = 0L
        var reward: Long = 0L
        var desc: String = StringDecoder.decode("")
        var icon: String = StringDecoder.decode("")
        // forEachTag runs until the message ends. A repeated tag overwrites the earlier value, and
        // any tag outside 1 to 5 is captured rather than rejected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> available = ProtoAdapter.BOOL.decode(reader)
            2 -> left_time = ProtoAdapter.INT64.decode(reader)
            3 -> reward = ProtoAdapter.INT64.decode(reader)
            4 -> desc = ProtoAdapter.STRING.decode(reader)
            5 -> icon = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RewardStatus(
          available = available,
          left_time = left_time,
          reward = reward,
          desc = desc,
          icon = icon,
          unknownFields = unknownFields
        )
      }

      // All five field values are kept; only unknownFields is cleared.
      override fun redact(`value`: RewardStatus): RewardStatus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
