/*
 * Defines an immutable proto3 message with one float rate, three 64-bit counters and one flag,
 * plus the Wire adapter that sizes, writes and reads it. Instances come only from the constructor
 * or copy, because newBuilder always throws. When ADAPTER sizes or writes a message it omits each
 * field at its default, and the forward output places the unknown bytes after the known fields. On
 * decode it fills the fields from defaults and keeps unrecognized tags in unknownFields. equals
 * and hashCode cover all five fields and the unknown bytes, while toString covers the five fields.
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
import app.text.StringDecoder
import java.io.IOException

/**
 * Field tags 1 through 5 follow the constructor order. unknownFields holds the bytes of tags not
 * listed here, so a decode followed by an encode keeps them.
 */
public class SpecieUpgradeProgress(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currentSpecieRate",
    schemaIndex = 0
  )
  public val current_specie_rate: Float = 0F,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "specieToUpgrade",
    schemaIndex = 1
  )
  public val specie_to_upgrade: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currentProgress",
    schemaIndex = 2
  )
  public val current_progress: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "progressPercentage",
    schemaIndex = 3
  )
  public val progress_percentage: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isTopLevel",
    schemaIndex = 4
  )
  public val is_top_level: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SpecieUpgradeProgress, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared to return Nothing, it throws AssertionError on every call; changed instances are made
   * with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Unknown bytes are compared first, then the rate, the three counters and the flag. Any single
   * difference makes the messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SpecieUpgradeProgress) return false
    if (unknownFields != other.unknownFields) return false
    if (current_specie_rate != other.current_specie_rate) return false
    if (specie_to_upgrade != other.specie_to_upgrade) return false
    if (current_progress != other.current_progress) return false
    if (progress_percentage != other.progress_percentage) return false
    if (is_top_level != other.is_top_level) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field. A stored 0 counts as not computed, so a
   * combined hash of exactly 0 is rebuilt on each call. Each of the five fields is folded in as
   * result * 37 plus its hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + current_specie_rate.hashCode()
      result = result * 37 + specie_to_upgrade.hashCode()
      result = result * 37 + current_progress.hashCode()
      result = result * 37 + progress_percentage.hashCode()
      result = result * 37 + is_top_level.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Produces one label=value entry per field, joined by commas between a decoded prefix and a
   * decoded suffix. None of these fields goes through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("cur(ren)t_s*pec+ie_,rat-e=") + current_specie_rate
    result += StringDecoder.decode("spe(cie)_to*_up+gra,de=") + specie_to_upgrade
    result += StringDecoder.decode("cur(ren)t_p*rog+res,s=") + current_progress
    result += StringDecoder.decode("pro(gre)ss_*per+cen,tag-e=") + progress_percentage
    result += StringDecoder.decode("is_(top)_le*vel+=") + is_top_level
    return result.joinToString(prefix = StringDecoder.decode("Ext(raG)ift*Spe+cie,Inf-o{"),
        separator = ", ", postfix = StringDecoder.decode("}"))
  }

  /**
   * Unspecified arguments keep this instance's values. For example, copy(current_progress = 10L)
   * keeps the rate, the other counters, the flag and the unknown bytes.
   */
  public fun copy(
    current_specie_rate: Float = this.current_specie_rate,
    specie_to_upgrade: Long = this.specie_to_upgrade,
    current_progress: Long = this.current_progress,
    progress_percentage: Long = this.progress_percentage,
    is_top_level: Boolean = this.is_top_level,
    unknownFields: ByteString = this.unknownFields
  ): SpecieUpgradeProgress = SpecieUpgradeProgress(current_specie_rate, specie_to_upgrade,
      current_progress, progress_percentage, is_top_level, unknownFields)

  public companion object {
    // This adapter is shared with the Message superclass. Its arguments are the length-delimited
    // encoding, the class, a decoded type URL, proto3 syntax, no identity value and a decoded
    // source path.
    @JvmField
    public val ADAPTER: ProtoAdapter<SpecieUpgradeProgress> = object :
        ProtoAdapter<SpecieUpgradeProgress>(
      FieldEncoding.LENGTH_DELIMITED, 
      SpecieUpgradeProgress::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ex2tra3Gif4tSp5eci6eIn7fo"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/an)cho*r.p+rot,o")
    ) {
      // The size must match encode exactly. Example: a rate of 1.5 alone gives 5, one key byte for
      // tag 1 plus four fixed float bytes. Adding specie_to_upgrade = 300 adds 3, one key byte and
      // a two-byte varint. Any negative INT64 costs ten varint bytes plus its key.
      override fun encodedSize(value: SpecieUpgradeProgress): Int {
        var size = value.unknownFields.size
        // The rate is compared with equals, which does not use IEEE equality. Negative zero is
        // therefore not equal to 0F and is written, and only positive zero is skipped. encode uses
        // the same test, so the size stays in step.
        if (!value.current_specie_rate.equals(0F)) size +=
            ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.current_specie_rate)
        if (value.specie_to_upgrade != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(2, value.specie_to_upgrade)
        if (value.current_progress != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(3, value.current_progress)
        if (value.progress_percentage != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(4, value.progress_percentage)
        if (value.is_top_level != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_top_level)
        return size
      }

      // Emits the set fields in ascending tag order and then appends the unknown bytes.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: SpecieUpgradeProgress) {
        if (!value.current_specie_rate.equals(0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1,
            value.current_specie_rate)
        if (value.specie_to_upgrade != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.specie_to_upgrade)
        if (value.current_progress != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.current_progress)
        if (value.progress_percentage != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.progress_percentage)
        if (value.is_top_level != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_top_level)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so this method writes the unknown bytes first and
      // the fields from tag 5 down to tag 1. The finished output then matches the forward encode's
      // order.
      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: SpecieUpgradeProgress) {
        writer.writeBytes(value.unknownFields)
        if (value.is_top_level != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_top_level)
        if (value.progress_percentage != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.progress_percentage)
        if (value.current_progress != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.current_progress)
        if (value.specie_to_upgrade != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.specie_to_upgrade)
        if (!value.current_specie_rate.equals(0F)) ProtoAdapter.FLOAT.encodeWithTag(writer, 1,
            value.current_specie_rate)
      }

      // Each local starts at the proto3 default, so a field that is absent from the input decodes
      // as that default.
      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): SpecieUpgradeProgress {
        var current_specie_rate: Float = 0F
        var specie_to_upgrade: Long = 0L
        var current_progress: Long = 0L
        var progress_percentage: Long = 0L
        var is_top_level: Boolean = false
        // Every tag read is dispatched here. Repeated known tags keep the last value, and
        // unrecognized tags go through readUnknownField into the bytes returned by forEachTag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> current_specie_rate = ProtoAdapter.FLOAT.decode(reader)
            2 -> specie_to_upgrade = ProtoAdapter.INT64.decode(reader)
            3 -> current_progress = ProtoAdapter.INT64.decode(reader)
            4 -> progress_percentage = ProtoAdapter.INT64.decode(reader)
            5 -> is_top_level = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SpecieUpgradeProgress(current_specie_rate, specie_to_upgrade, current_progress,
            progress_percentage, is_top_level, unknownFields)
      }

      // No field is marked for redaction, so the result keeps all five values and only clears the
      // unknown bytes.
      override fun redact(value: SpecieUpgradeProgress): SpecieUpgradeProgress =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    // Version marker for Java serialization of the message class.
    private const val serialVersionUID: Long = 0L
  }
}
