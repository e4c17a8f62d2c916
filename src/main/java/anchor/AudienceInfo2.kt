/*
 * Holds one audience entry of seven scalar fields as an immutable proto3 message and converts it
 * to and from protobuf wire bytes through the companion ADAPTER. The adapter's encodedSize, both
 * encode methods and decode agree on tags 1 to 7, and the writers skip any field whose value is 0L
 * or "", so such a field takes no bytes. An absent field decodes back to the same value the
 * constructor uses by default. Tags the decoder does not recognize are kept as raw bytes in
 * unknownFields, written back after the known fields, and counted in equality and hashing.
 */
package anchor

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

import okio.ByteString

import app.text.removeMarkers

/**
 * Each WireField annotation records the property's tag, scalar adapter and JSON name, and
 * OMIT_IDENTITY marks it as a proto3 field left off the wire when it holds its identity value.
 * stay_minute is a String while stay_second is a Long, so the two go through different adapters.
 */
public class AudienceInfo2(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val nickname: String = removeMarkers(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val avatar: String = removeMarkers(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "costCoins",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val cost_coins: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "staySecond",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val stay_second: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val utype: String = removeMarkers(""),
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "stayMinute",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val stay_minute: String = removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudienceInfo2, Nothing>(ADAPTER, unknownFields) {
  // Always throws, so there is no builder; new values come only from the constructor or copy,
  // which is why Message's second type parameter is Nothing.
  override fun newBuilder(): Nothing = throw
      AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Checks unknownFields before the declared fields, so two values with equal fields but different
  // retained unknown bytes are unequal; the check order only changes how soon a mismatch returns.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudienceInfo2) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (nickname != other.nickname) return false
    if (avatar != other.avatar) return false
    if (cost_coins != other.cost_coins) return false
    if (stay_second != other.stay_second) return false
    if (utype != other.utype) return false
    if (stay_minute != other.stay_minute) return false
    return true
  }

  // Caches the hash in the inherited hashCode slot, with 0 meaning not yet computed, so a value
  // whose combined hash is exactly 0 is recomputed on each call with the same result because every
  // property is a val. Each step multiplies by 37 and adds the next hash: with unknownFields hash
  // h and uid 1 the second step gives h*37 + 1, wrapping silently on Int overflow.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + nickname.hashCode()
      result = result * 37 + avatar.hashCode()
      result = result * 37 + cost_coins.hashCode()
      result = result * 37 + stay_second.hashCode()
      result = result * 37 + utype.hashCode()
      result = result * 37 + stay_minute.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Emits one entry per declared field, zero and empty ones included, joined by a comma and space
  // between a prefix and postfix; unknownFields is not printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += removeMarkers("uid(=") + "$uid"
    result += removeMarkers("nic(kna)me=") + "$nickname"
    result += removeMarkers("ava(tar)=") + "$avatar"
    result += removeMarkers("cos(t_c)oin*s=") + "$cost_coins"
    result += removeMarkers("sta(y_s)eco*nd=") + "$stay_second"
    result += removeMarkers("uty(pe=") + "$utype"
    result += removeMarkers("sta(y_m)inu*te=") + "$stay_minute"
    return result.joinToString(prefix = removeMarkers("Liv(eAu)die*nce+Dat,a{"), separator =
        ", ", postfix = removeMarkers("}"))
  }

  // Keeps every declared field and replaces only the unknown bytes, which is how redact drops
  // them.
  public fun copy(
    unknownFields: ByteString,
  ): AudienceInfo2 = AudienceInfo2(uid, nickname, avatar, cost_coins, stay_second, utype, stay_minute,
      unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER as a plain static field for Java callers, without a getter.
    @JvmField
    public val ADAPTER: ProtoAdapter<AudienceInfo2> = object :
        ProtoAdapter<AudienceInfo2>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudienceInfo2::class, 
      removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Li2veA3udi4enc5eDa6ta"), 
      Syntax.PROTO_3, 
      null, 
      removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      // Must use the same skip conditions as encode, because the returned size is used as the
      // length written ahead of the bytes encode produces. For example, uid 300 adds 1 tag byte
      // plus 2 varint bytes, while any negative uid takes 10 varint bytes.
      override fun encodedSize(`value`: AudienceInfo2): Int {
        var size = value.unknownFields.size
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
        if (value.avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar)
        if (value.cost_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.cost_coins)
        if (value.stay_second != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.stay_second)
        if (value.utype != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.utype)
        if (value.stay_minute != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.stay_minute)
        return size
      }

      // Writes fields in ascending tag order and appends the preserved unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: AudienceInfo2) {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
        if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar)
        if (value.cost_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cost_coins)
        if (value.stay_second != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.stay_second)
        if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.utype)
        if (value.stay_minute != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.stay_minute)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the steps run
      // opposite to the forward encode: writing unknownFields first and tag 1 last gives the same
      // byte layout.
      override fun encode(writer: ReverseProtoWriter, `value`: AudienceInfo2) {
        writer.writeBytes(value.unknownFields)
        if (value.stay_minute != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.stay_minute)
        if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.utype)
        if (value.stay_second != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.stay_second)
        if (value.cost_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cost_coins)
        if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      // Locals start at the constructor defaults, so a field missing from the input keeps its
      // default; if a tag occurs more than once, the last occurrence wins because each one
      // overwrites the local.
      override fun decode(reader: ProtoReader): AudienceInfo2 {
        var uid: Long = 0L
        var nickname: String = removeMarkers("")
        var avatar: String = removeMarkers("")
        var cost_coins: Long = 0L
        var stay_second: Long = 0L
        var utype: String = removeMarkers("")
        var stay_minute: String = removeMarkers("")
        // forEachTag loops until the message ends and returns the bytes that readUnknownField
        // collected for tags outside 1 to 7.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            2 -> nickname = ProtoAdapter.STRING.decode(reader)
            3 -> avatar = ProtoAdapter.STRING.decode(reader)
            4 -> cost_coins = ProtoAdapter.INT64.decode(reader)
            5 -> stay_second = ProtoAdapter.INT64.decode(reader)
            6 -> utype = ProtoAdapter.STRING.decode(reader)
            7 -> stay_minute = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AudienceInfo2(
          uid = uid,
          nickname = nickname,
          avatar = avatar,
          cost_coins = cost_coins,
          stay_second = stay_second,
          utype = utype,
          stay_minute = stay_minute,
          unknownFields = unknownFields
        )
      }

      // Only clears unknownFields; every declared field, nickname and avatar included, is kept
      // unchanged.
      override fun redact(`value`: AudienceInfo2): AudienceInfo2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Pins the Java serialization version id for instances of this Message.
    private const val serialVersionUID: Long = 0L
  }
}
