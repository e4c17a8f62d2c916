/*
 * Holds five audience figures, four int64 counters and one string, as an immutable proto3 message,
 * and converts it to and from the wire format through the ADAPTER in its companion. Writing a
 * message takes encodedSize plus one of the two encode methods, and reading takes decode. Both
 * sides skip a field that holds its default value, and an absent tag decodes back to that default.
 * Bytes under tags this class does not know are kept in unknownFields on decode and written again
 * on encode, so they are not lost when a message is read and re-sent. Builders are not supported,
 * so new values come from the constructor or copy.
 */
package anchor

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every field carries OMIT_IDENTITY, so a zero counter is never written and a missing tag decodes
 * back to zero; the receiver cannot tell the two states apart.
 */
class AudienceStats(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "audienceCount",
    schemaIndex = 0,
  )
  public val audienceCount: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "sendGiftCount",
    schemaIndex = 1,
  )
  public val sendGiftCount: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "newFansCount",
    schemaIndex = 2,
  )
  public val newFansCount: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "avgStaySecond",
    schemaIndex = 3,
  )
  public val avgStaySecond: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "avgStayMinute",
    schemaIndex = 4,
  )
  public val avgStayMinute: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudienceStats, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so callers must create instances with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Equality also compares unknownFields, so two messages whose five known fields match but whose
   * preserved bytes differ are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudienceStats) return false
    if (unknownFields != other.unknownFields) return false
    if (audienceCount != other.audienceCount) return false
    if (sendGiftCount != other.sendGiftCount) return false
    if (newFansCount != other.newFansCount) return false
    if (avgStaySecond != other.avgStaySecond) return false
    if (avgStayMinute != other.avgStayMinute) return false
    return true
  }

  /**
   * The result is cached in the hashCode field inherited from Message, which stays valid because
   * every property is a val; a message whose computed hash is 0 is simply recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audienceCount.hashCode()
      result = result * 37 + sendGiftCount.hashCode()
      result = result * 37 + newFansCount.hashCode()
      result = result * 37 + avgStaySecond.hashCode()
      result = result * 37 + avgStayMinute.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Builds one line of name=value pairs joined by ", " between a prefix and a closing brace; the
   * string field goes through sanitize, while the counters are appended as plain numbers.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("aud(ien)ce_*cou+nt=") + audienceCount
    result += AppHelper.removeMarkers("sen(d_g)ift*_co+unt,=") + sendGiftCount
    result += AppHelper.removeMarkers("new(_fa)ns_*cou+nt=") + newFansCount
    result += AppHelper.removeMarkers("avg(_st)ay_*sec+ond,=") + avgStaySecond
    result += AppHelper.removeMarkers("avg(_st)ay_*min+ute,=") + sanitize(avgStayMinute)
    return result.joinToString(prefix = AppHelper.removeMarkers("Liv(eUs)erD*ata+{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Keeps every known field and replaces only the preserved unknown bytes; redact relies on this.
   */
  public fun copy(unknownFields: ByteString): AudienceStats = AudienceStats(audienceCount, sendGiftCount, newFansCount, avgStaySecond, avgStayMinute, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AudienceStats> = object : ProtoAdapter<AudienceStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudienceStats::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Li2veU3ser4Dat5a"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      // Must count exactly the bytes the encode methods write, skipping the same defaults, because
      // this size is used when the message is length-prefixed. Example: audienceCount 300 alone
      // costs one tag byte plus a two-byte varint, 3 bytes in all; a negative counter always takes
      // a ten-byte varint, 11 bytes with its tag.
      override fun encodedSize(`value`: AudienceStats): Int {
        var size = value.unknownFields.size
        if (value.audienceCount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.audienceCount)
        if (value.sendGiftCount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.sendGiftCount)
        if (value.newFansCount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.newFansCount)
        if (value.avgStaySecond != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.avgStaySecond)
        if (value.avgStayMinute != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.avgStayMinute)
        return size
      }

      // Writes the known fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: AudienceStats) {
        if (value.audienceCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.audienceCount)
        if (value.sendGiftCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sendGiftCount)
        if (value.newFansCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.newFansCount)
        if (value.avgStaySecond != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.avgStaySecond)
        if (value.avgStayMinute != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avgStayMinute)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its output from the end backwards, so these calls run opposite
      // to the forward encode and produce the same layout: tags 1 to 5 first, unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: AudienceStats) {
        writer.writeBytes(value.unknownFields)
        if (value.avgStayMinute != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avgStayMinute)
        if (value.avgStaySecond != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.avgStaySecond)
        if (value.newFansCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.newFansCount)
        if (value.sendGiftCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sendGiftCount)
        if (value.audienceCount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.audienceCount)
      }

      // Each local starts at its field's default, so an absent tag keeps it; if a tag repeats, the
      // later value overwrites the earlier one. forEachTag returns the bytes that readUnknownField
      // collected for any other tag.
      override fun decode(reader: ProtoReader): AudienceStats {
        var audienceCount: Long = 0L
        var sendGiftCount: Long = 0L
        var newFansCount: Long = 0L
        var avgStaySecond: Long = 0L
        var avgStayMinute: String = AppHelper.removeMarkers("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> audienceCount = ProtoAdapter.INT64.decode(reader)
            2 -> sendGiftCount = ProtoAdapter.INT64.decode(reader)
            3 -> newFansCount = ProtoAdapter.INT64.decode(reader)
            4 -> avgStaySecond = ProtoAdapter.INT64.decode(reader)
            5 -> avgStayMinute = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AudienceStats(
          audienceCount = audienceCount,
          sendGiftCount = sendGiftCount,
          newFansCount = newFansCount,
          avgStaySecond = avgStaySecond,
          avgStayMinute = avgStayMinute,
          unknownFields = unknownFields
        )
      }

      // Only the preserved unknown bytes are dropped; none of the five fields is marked redacted,
      // so all of them keep their values.
      override fun redact(`value`: AudienceStats): AudienceStats = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
