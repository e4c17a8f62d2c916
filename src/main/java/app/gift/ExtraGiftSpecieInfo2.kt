/*
 * Holds one proto3 message of ten level, rate, progress, mode and link values, plus raw bytes for
 * tags it does not know, in an immutable class whose companion ADAPTER does all wire work.
 * encodedSize and both encode methods skip every field still at its default and append the kept
 * unknown bytes. decode fills locals from each tag and builds a new instance. Equality and hashing
 * cover every field plus the unknown bytes. New values come from copy, because newBuilder is
 * unsupported.
 */
package app.gift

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
 * Every field uses OMIT_IDENTITY, so a value equal to its default is never written and reads back
 * as that default; on the wire a zero, false or NONE cannot be told apart from a field that was
 * never set. unknownFields keeps bytes of tags this class does not handle, so a decode followed by
 * an encode passes them through.
 */
public class ExtraGiftSpecieInfo2(
    /** 当前的等级 */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currentLevel",
        schemaIndex = 0
    )
    public val current_level: Long = 0L,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currentSpecieRate",
        schemaIndex = 1
    )
    public val current_specie_rate: Float = 0.0f,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "specieToUpgrade",
        schemaIndex = 2
    )
    public val specie_to_upgrade: Long = 0L,
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currentProgress",
        schemaIndex = 3
    )
    public val current_progress: Long = 0L,
    /** 是否已经升级至最高级了 */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isTopLevel",
        schemaIndex = 4
    )
    public val is_top_level: Boolean = false,
    @WireField(
        tag = 6,
        adapter = "com.alnera.lib.hiiu.api.gift.ExtraGiftSpecieMode#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    public val mode: ExtraGiftSpecieMode = ExtraGiftSpecieMode.EXTRA_GIFT_SPECIE_MODE_NONE,
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    public val deeplink: String = StringDecoder.decode(""),
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "nextSpecieRate",
        schemaIndex = 7
    )
    public val next_specie_rate: Float = 0.0f,
    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "topSpecieRate",
        schemaIndex = 8
    )
    public val top_specie_rate: Float = 0.0f,
    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "extraGiftSpecie",
        schemaIndex = 9
    )
    public val extra_gift_specie: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ExtraGiftSpecieInfo2, Nothing>(ADAPTER, unknownFields) {
  // Always throws AssertionError; build modified instances with copy instead.
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Checks unknownFields first, then each declared field; two instances built from the same values
  // but with different unknown bytes are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExtraGiftSpecieInfo2) return false
    if (unknownFields != other.unknownFields) return false
    if (current_level != other.current_level) return false
    if (current_specie_rate != other.current_specie_rate) return false
    if (specie_to_upgrade != other.specie_to_upgrade) return false
    if (current_progress != other.current_progress) return false
    if (is_top_level != other.is_top_level) return false
    if (mode != other.mode) return false
    if (deeplink != other.deeplink) return false
    if (next_specie_rate != other.next_specie_rate) return false
    if (top_specie_rate != other.top_specie_rate) return false
    if (extra_gift_specie != other.extra_gift_specie) return false
    return true
  }

  // The result is cached in the Message base's hashCode slot, where 0 means not computed yet; this
  // is valid only because every field is a val. Each step multiplies by 37 and adds the next
  // field's hash, in declaration order, so reordering these lines changes every hash. A total that
  // happens to be 0 is recomputed on each call.
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + current_level.hashCode()
      result = result * 37 + current_specie_rate.hashCode()
      result = result * 37 + specie_to_upgrade.hashCode()
      result = result * 37 + current_progress.hashCode()
      result = result * 37 + is_top_level.hashCode()
      result = result * 37 + mode.hashCode()
      result = result * 37 + deeplink.hashCode()
      result = result * 37 + next_specie_rate.hashCode()
      result = result * 37 + top_specie_rate.hashCode()
      result = result * 37 + extra_gift_specie.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Builds one name=value piece per declared field, joins them with ", " inside a prefix and
  // postfix, and leaves unknownFields out. deeplink goes through sanitize before it is appended.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("cur(ren)t_l*eve+l=") + current_level
    result += StringDecoder.decode("cur(ren)t_s*pec+ie_,rat-e=") + current_specie_rate
    result += StringDecoder.decode("spe(cie)_to*_up+gra,de=") + specie_to_upgrade
    result += StringDecoder.decode("cur(ren)t_p*rog+res,s=") + current_progress
    result += StringDecoder.decode("is_(top)_le*vel+=") + is_top_level
    result += StringDecoder.decode("mod(e=") + mode
    result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
    result += StringDecoder.decode("nex(t_s)pec*ie_+rat,e=") + next_specie_rate
    result += StringDecoder.decode("top(_sp)eci*e_r+ate,=") + top_specie_rate
    result += StringDecoder.decode("ext(ra_)gif*t_s+pec,ie=") + extra_gift_specie
    return result.joinToString(prefix = StringDecoder.decode("Ext(raG)ift*Spe+cie,Inf-o{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  // Any argument left out keeps this instance's value; redact relies on this to replace only
  // unknownFields.
  public fun copy(
    current_level: Long = this.current_level,
    current_specie_rate: Float = this.current_specie_rate,
    specie_to_upgrade: Long = this.specie_to_upgrade,
    current_progress: Long = this.current_progress,
    is_top_level: Boolean = this.is_top_level,
    mode: ExtraGiftSpecieMode = this.mode,
    deeplink: String = this.deeplink,
    next_specie_rate: Float = this.next_specie_rate,
    top_specie_rate: Float = this.top_specie_rate,
    extra_gift_specie: Long = this.extra_gift_specie,
    unknownFields: ByteString = this.unknownFields
  ): ExtraGiftSpecieInfo2 = ExtraGiftSpecieInfo2(current_level, current_specie_rate, specie_to_upgrade,
      current_progress, is_top_level, mode, deeplink, next_specie_rate, top_specie_rate, extra_gift_specie,
      unknownFields)

  public companion object {
    // LENGTH_DELIMITED because an embedded message is written as a byte block; the decoded strings
    // fill the type URL and source-file slots of the ProtoAdapter constructor, with null as the
    // identity. @JvmField exposes ADAPTER to Java as a plain static field.
    @JvmField
    public val ADAPTER: ProtoAdapter<ExtraGiftSpecieInfo2> = object :
        ProtoAdapter<ExtraGiftSpecieInfo2>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExtraGiftSpecieInfo2::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.E1xtr2aGi3ftS4pec5ieI6nfo"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/gi)ft.*pro+to")
    ) {
      // Must skip exactly the fields that encode skips, or the length prefix written for an
      // embedded instance will not match the bytes. Example: only current_level = 5 set gives 1
      // key byte plus 1 varint byte, so the size is 2 plus unknownFields.size. A FLOAT field
      // always costs 5 bytes, and a negative INT64 costs 11 bytes, because its varint is 10 bytes
      // long.
      public override fun encodedSize(value: ExtraGiftSpecieInfo2): Int {
        var size = value.unknownFields.size
        if (value.current_level != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.current_level)
        // Float.equals uses boxed semantics rather than numeric ==, so -0.0f counts as different
        // from 0.0f and is written; this must stay identical in all three encoding methods.
        if (!value.current_specie_rate.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2,
            value.current_specie_rate)
        if (value.specie_to_upgrade != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
            value.specie_to_upgrade)
        if (value.current_progress != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.current_progress)
        if (value.is_top_level != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
            value.is_top_level)
        if (value.mode != ExtraGiftSpecieMode.EXTRA_GIFT_SPECIE_MODE_NONE) size +=
            ExtraGiftSpecieMode.ADAPTER.encodedSizeWithTag(6, value.mode)
        if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.deeplink)
        if (!value.next_specie_rate.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(8,
            value.next_specie_rate)
        if (!value.top_specie_rate.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(9,
            value.top_specie_rate)
        if (value.extra_gift_specie != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10,
            value.extra_gift_specie)
        return size
      }

      // Writes the fields in ascending tag order, then the unknown bytes last.
      public override fun encode(writer: ProtoWriter, value: ExtraGiftSpecieInfo2): Unit {
        if (value.current_level != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.current_level)
        if (!value.current_specie_rate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2,
            value.current_specie_rate)
        if (value.specie_to_upgrade != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.specie_to_upgrade)
        if (value.current_progress != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.current_progress)
        if (value.is_top_level != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_top_level)
        if (value.mode != ExtraGiftSpecieMode.EXTRA_GIFT_SPECIE_MODE_NONE)
            ExtraGiftSpecieMode.ADAPTER.encodeWithTag(writer, 6, value.mode)
        if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.deeplink)
        if (!value.next_specie_rate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 8,
            value.next_specie_rate)
        if (!value.top_specie_rate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 9,
            value.top_specie_rate)
        if (value.extra_gift_specie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10,
            value.extra_gift_specie)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backward, so the calls run in mirror
      // order, unknown bytes first and then tags 10 down to 1. The result matches the forward
      // encode byte for byte. Adding a field means inserting it at the mirrored position here as
      // well.
      public override fun encode(writer: ReverseProtoWriter, value: ExtraGiftSpecieInfo2): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.extra_gift_specie != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10,
            value.extra_gift_specie)
        if (!value.top_specie_rate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 9,
            value.top_specie_rate)
        if (!value.next_specie_rate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 8,
            value.next_specie_rate)
        if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.deeplink)
        if (value.mode != ExtraGiftSpecieMode.EXTRA_GIFT_SPECIE_MODE_NONE)
            ExtraGiftSpecieMode.ADAPTER.encodeWithTag(writer, 6, value.mode)
        if (value.is_top_level != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_top_level)
        if (value.current_progress != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.current_progress)
        if (value.specie_to_upgrade != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.specie_to_upgrade)
        if (!value.current_specie_rate.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2,
            value.current_specie_rate)
        if (value.current_level != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.current_level)
      }

      // Each local starts at the field's default, so a tag absent from the input leaves that
      // default. If a tag repeats, the last value read overwrites the earlier ones. forEachTag
      // returns the unknown bytes collected along the way.
      public override fun decode(reader: ProtoReader): ExtraGiftSpecieInfo2 {
        var mode: ExtraGiftSpecieMode = ExtraGiftSpecieMode.EXTRA_GIFT_SPECIE_MODE_NONE
        var deeplink: String = StringDecoder.decode("")
        var current_level: Long = 0L
        var current_specie_rate: Float = 0.0f
        var specie_to_upgrade: Long = 0L
        var current_progress: Long = 0L
        var is_top_level: Boolean = false
        var next_specie_rate: Float = 0.0f
        var top_specie_rate: Float = 0.0f
        var extra_gift_specie: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> current_level = ProtoAdapter.INT64.decode(reader)
            2 -> current_specie_rate = ProtoAdapter.FLOAT.decode(reader)
            3 -> specie_to_upgrade = ProtoAdapter.INT64.decode(reader)
            4 -> current_progress = ProtoAdapter.INT64.decode(reader)
            5 -> is_top_level = ProtoAdapter.BOOL.decode(reader)
            // When the number read has no matching ExtraGiftSpecieMode constant, mode keeps its
            // earlier value and the raw number is stored as an unknown VARINT field under tag 6.
            // Example: wire value 99 leaves mode unchanged and puts tag 6 with value 99 into
            // unknownFields, so re-encoding still emits it.
            6 -> try {
              mode = ExtraGiftSpecieMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> deeplink = ProtoAdapter.STRING.decode(reader)
            8 -> next_specie_rate = ProtoAdapter.FLOAT.decode(reader)
            9 -> top_specie_rate = ProtoAdapter.FLOAT.decode(reader)
            10 -> extra_gift_specie = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments keep each local tied to its field, whatever order the constructor
        // parameters are in.
        return ExtraGiftSpecieInfo2(
          current_level = current_level,
          current_specie_rate = current_specie_rate,
          specie_to_upgrade = specie_to_upgrade,
          current_progress = current_progress,
          is_top_level = is_top_level,
          mode = mode,
          deeplink = deeplink,
          next_specie_rate = next_specie_rate,
          top_specie_rate = top_specie_rate,
          extra_gift_specie = extra_gift_specie,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; no field here is marked as redacted, so every known value is
      // kept.
      public override fun redact(value: ExtraGiftSpecieInfo2): ExtraGiftSpecieInfo2 = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization id for Java serialization of Message instances.
    private const val serialVersionUID: Long = 0L
  }
}
