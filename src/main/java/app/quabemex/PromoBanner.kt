/*
 * Models a promotional banner as an immutable Wire protobuf message in proto3 syntax, with six
 * scalar fields plus any unrecognized wire data kept in unknownFields. The companion ADAPTER does
 * all wire work: encodedSize and both encode paths skip fields that still hold their identity
 * value (false, "" or 0), and decode starts from defaults and overwrites fields as their tags
 * arrive. equals, hashCode and toString cover the same six fields, and hashCode caches its result
 * on the instance.
 */
package app.quabemex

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
import app.text.StringDecoder

/**
 * Each field uses OMIT_IDENTITY, so a field equal to its default is not written to the wire;
 * interval and countdown declare no jsonName.
 */
class PromoBanner(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 0,
    jsonName = "isOpen",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val isOpen: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    jsonName = "iconUrl",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val iconUrl: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    jsonName = "jumpUrl",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val jumpUrl: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val interval: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 4,
    jsonName = "hasReward",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val hasReward: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val countdown: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PromoBanner, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder is offered; calling this always throws an AssertionError, so use the constructor or
   * copy to make altered instances.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PromoBanner) return false
    // Unknown fields take part in equality, so two banners with the same six values but different
    // unrecognized bytes are not equal.
    return unknownFields == other.unknownFields &&
        isOpen == other.isOpen &&
        iconUrl == other.iconUrl &&
        jumpUrl == other.jumpUrl &&
        interval == other.interval &&
        hasReward == other.hasReward &&
        countdown == other.countdown
  }

  public override fun hashCode(): Int {
    // The value is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, so field order changes the
      // result.
      result = result * 37 + isOpen.hashCode()
      result = result * 37 + iconUrl.hashCode()
      result = result * 37 + jumpUrl.hashCode()
      result = result * 37 + interval.hashCode()
      result = result * 37 + hasReward.hashCode()
      result = result * 37 + countdown.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("is_(ope)n=") + isOpen
    // String fields pass through sanitize before they go into the text output.
    result += StringDecoder.decode("ico(n_u)rl=") + sanitize(iconUrl)
    result += StringDecoder.decode("jum(p_u)rl=") + sanitize(jumpUrl)
    result += StringDecoder.decode("int(erv)al=") + interval
    result += StringDecoder.decode("has(_re)war*d=") + hasReward
    result += StringDecoder.decode("cou(ntd)own*=") + countdown
    return result.joinToString(", ", StringDecoder.decode("Get(Mal)lIn*foR+sp{"), StringDecoder.decode("}"))
  }

  /**
   * Keeps all six declared fields and swaps in only the given unknown bytes; redact relies on
   * this.
   */
  public fun copy(unknownFields: ByteString): PromoBanner =
      PromoBanner(isOpen, iconUrl, jumpUrl, interval, hasReward, countdown, unknownFields)

  public companion object {
    // Built with LENGTH_DELIMITED encoding, proto3 syntax and a null identity value, so the
    // message type has no default instance of its own.
    @JvmField
    public val ADAPTER: ProtoAdapter<PromoBanner> = object :
        ProtoAdapter<PromoBanner>(
      FieldEncoding.LENGTH_DELIMITED, 
      PromoBanner::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mal0l.G1etM2all3Inf4oRs5p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ma)ll.*pro+to")
    ) {
      // Must agree with encode about which fields are skipped. For example, isOpen = true adds 2
      // bytes (a 1-byte key for tag 1 and a 1-byte value), while a negative interval takes a
      // 10-byte varint plus its key.
      public override fun encodedSize(`value`: PromoBanner): Int {
        var size = value.unknownFields.size
        if (value.isOpen != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isOpen)
        if (value.iconUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.iconUrl)
        if (value.jumpUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.jumpUrl)
        if (value.interval != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.interval)
        if (value.hasReward != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.hasReward)
        if (value.countdown != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.countdown)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PromoBanner) {
        if (value.isOpen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isOpen)
        if (value.iconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.iconUrl)
        if (value.jumpUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.jumpUrl)
        if (value.interval != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.interval)
        if (value.hasReward != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hasReward)
        if (value.countdown != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.countdown)
        // Unknown fields are written after all known fields, as they were captured.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknown fields first and tags
      // 6 down to 1 gives the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PromoBanner) {
        writer.writeBytes(value.unknownFields)
        if (value.countdown != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.countdown)
        if (value.hasReward != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hasReward)
        if (value.interval != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.interval)
        if (value.jumpUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.jumpUrl)
        if (value.iconUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.iconUrl)
        if (value.isOpen != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isOpen)
      }

      public override fun decode(reader: ProtoReader): PromoBanner {
        var isOpen: Boolean = false
        var iconUrl: String = StringDecoder.decode("")
        var jumpUrl: String = StringDecoder.decode("")
        var interval: Long = 0L
        var hasReward: Boolean = false
        var countdown: Long = 0L
        // forEachTag reads each tag until the message ends and returns the bytes of every tag
        // passed to readUnknownField. If a tag appears more than once, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
        when (tag) {
          1 -> isOpen = ProtoAdapter.BOOL.decode(reader)
          2 -> iconUrl = ProtoAdapter.STRING.decode(reader)
          3 -> jumpUrl = ProtoAdapter.STRING.decode(reader)
          4 -> interval = ProtoAdapter.INT64.decode(reader)
          5 -> hasReward = ProtoAdapter.BOOL.decode(reader)
          6 -> countdown = ProtoAdapter.INT64.decode(reader)
          else -> reader.readUnknownField(tag)
        }
        }
        return PromoBanner(
          isOpen = isOpen,
          iconUrl = iconUrl,
          jumpUrl = jumpUrl,
          interval = interval,
          hasReward = hasReward,
          countdown = countdown,
          unknownFields = unknownFields
        )
      }

      // No declared field is marked redacted, so only the unknown fields are cleared.
      public override fun redact(`value`: PromoBanner): PromoBanner =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
