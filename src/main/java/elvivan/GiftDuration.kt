/*
 * Defines an immutable proto3 message that pairs a string duration (tag 1) with an Int64 seconds
 * count (tag 2) and keeps any unknown bytes, together with its Wire ProtoAdapter. The companion
 * ADAPTER measures, encodes forward or in reverse, decodes and redacts it, leaving out either
 * field while it holds its identity value. equals and hashCode cover both fields and the unknown
 * bytes, toString prints only the two fields, and newBuilder always throws.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Positional order is seconds then duration, the reverse of tag order, and copy keeps this order.
 * Named arguments, as used in decode, avoid swapping the two.
 */
class GiftDuration(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val seconds: Long = 0L,
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val duration: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftDuration, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws on every call; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftDuration) return false
    // Preserved unknown bytes take part in equality and are checked first.
    if (unknownFields != other.unknownFields) return false
    if (duration != other.duration) return false
    if (seconds != other.seconds) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field, where 0 means not computed. For example, with
    // unknown-bytes hash u, duration hash d and seconds 5, the result is (u * 37 + d) * 37 + 5.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + duration.hashCode()
      result = result * 37 + seconds.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the two fields are printed, duration after sanitize, and unknownFields is left out.
    result += StringDecoder.decode("dur(ati)on=") + sanitize(duration)
    result += StringDecoder.decode("sec(ond)s=") + seconds
    return result.joinToString(
      prefix = StringDecoder.decode("Gif(tDu)rat*ion+{"),
      separator = ", ",
      postfix = StringDecoder.decode("}"),
    )
  }

  fun copy(
    seconds: Long = this.seconds,
    duration: String = this.duration,
    unknownFields: ByteString = this.unknownFields,
  ): GiftDuration = GiftDuration(seconds, duration, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftDuration> = object : ProtoAdapter<GiftDuration>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftDuration::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tDu3rat4ion"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      // Must skip the same fields as encode: an empty duration or zero seconds contributes no
      // bytes.
      override fun encodedSize(`value`: GiftDuration): Int {
        var size = value.unknownFields.size
        if (value.duration != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.duration)
        if (value.seconds != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.seconds)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftDuration) {
        // Written in ascending tag order, with the unknown bytes appended last.
        if (value.duration != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.duration)
        if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seconds)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GiftDuration) {
        // The reverse writer builds its output from the end, so running these steps backwards
        // yields the forward encoder's layout.
        writer.writeBytes(value.unknownFields)
        if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seconds)
        if (value.duration != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.duration)
      }

      override fun decode(reader: ProtoReader): GiftDuration {
        var duration: String = StringDecoder.decode("")
        var seconds: Long = 0L
        // If a tag repeats, the last value wins, and every tag other than 1 and 2 is kept as
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> duration = ProtoAdapter.STRING.decode(reader)
            2 -> seconds = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftDuration(
          duration = duration,
          seconds = seconds,
          unknownFields = unknownFields
        )
      }

      // Neither field is redacted; only the unknown bytes are dropped.
      override fun redact(`value`: GiftDuration): GiftDuration = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
