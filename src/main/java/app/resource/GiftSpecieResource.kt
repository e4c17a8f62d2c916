/*
 * Defines a proto3 message that holds a gift specie type and an icon string, along with a
 * companion adapter that sizes, writes, reads and redacts it. A field that holds its identity
 * value is left off the wire, meaning the NONE type or an empty icon. Decoding therefore puts such
 * a field back from the defaults in `decode`. Tags that `decode` does not recognise are kept in
 * `unknownFields` and written out again. The forward writer puts them after the known fields and
 * the reverse writer puts them before, so a read-then-write round trip keeps them.
 */
package app.resource

import app.gift.GiftSpecieType
import app.text.StringDecoder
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

class GiftSpecieResource constructor(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.gift.GiftSpecieType#ADAPTER",
    jsonName = "specieType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val specie_type: GiftSpecieType = GiftSpecieType.GIFT_SPECIE_TYPE_NONE,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val icon: String = StringDecoder.AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftSpecieResource, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed instance can only come from the constructor or from `copy`.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftSpecieResource) return false
    // The preserved unknown bytes take part in equality, so two messages with equal known fields
    // but different unknown tags are not equal.
    return unknownFields == other.unknownFields
        && specie_type == other.specie_type
        && icon == other.icon
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, and zero means it has not been computed yet. A
    // message whose real hash is zero is recomputed on every call, with the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds each field in with the multiplier 37, in declaration order, so any field added later
      // must join this chain and `equals` together.
      result = result * 37 + specie_type.hashCode()
      result = result * 37 + icon.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.AppHelper.removeMarkers("spe(cie)_ty*pe=") + specie_type
    // The icon goes through `sanitize` before it is placed in the text.
    result += StringDecoder.AppHelper.removeMarkers("ico(n=") + sanitize(icon)
    return result.joinToString(prefix = StringDecoder.AppHelper.removeMarkers("Gif(tSp)eci*eRe+sou,rce-{"), separator = ", ", postfix = StringDecoder.AppHelper.removeMarkers("}"))
  }

  public fun copy(
    specie_type: GiftSpecieType = this.specie_type,
    icon: String = this.icon,
    unknownFields: ByteString = this.unknownFields
  ): GiftSpecieResource = GiftSpecieResource(specie_type, icon, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftSpecieResource> = object :
        ProtoAdapter<GiftSpecieResource>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftSpecieResource::class, 
      StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Gif3tSp4eci5eRe6sou7rce"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
    ) {
      public override fun encodedSize(value: GiftSpecieResource): Int {
        // Starts from the size of the unknown bytes, because both `encode` overloads copy them out
        // verbatim.
        var size = value.unknownFields.size
        if (value.specie_type != GiftSpecieType.GIFT_SPECIE_TYPE_NONE) size +=
            GiftSpecieType.ADAPTER.encodedSizeWithTag(1, value.specie_type)
        // For example, icon "ab" adds 4 bytes: one key byte for tag 2 as length-delimited, one
        // length byte and two content bytes.
        if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GiftSpecieResource) {
        if (value.specie_type != GiftSpecieType.GIFT_SPECIE_TYPE_NONE)
            GiftSpecieType.ADAPTER.encodeWithTag(writer, 1, value.specie_type)
        // The unknown bytes go last, so the fields appear in the same order as in `encodedSize`'s
        // sum.
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end backwards, so its calls run in the
      // opposite order to the forward `encode`. This keeps the final byte layout identical, with
      // known fields first and then unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, value: GiftSpecieResource) {
        writer.writeBytes(value.unknownFields)
        if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
        if (value.specie_type != GiftSpecieType.GIFT_SPECIE_TYPE_NONE)
            GiftSpecieType.ADAPTER.encodeWithTag(writer, 1, value.specie_type)
      }

      public override fun decode(reader: ProtoReader): GiftSpecieResource {
        var specie_type: GiftSpecieType = GiftSpecieType.GIFT_SPECIE_TYPE_NONE
        var icon: String = StringDecoder.AppHelper.removeMarkers("")
        // Walks each tag up to the end of the message. It returns the bytes of every field that
        // was read as unknown, and those bytes become this instance's `unknownFields`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value wins.
            1 -> try {
              specie_type = GiftSpecieType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no constant is kept as a varint unknown field instead of
              // failing the decode. `specie_type` keeps whatever it held before, either the
              // default or an earlier tag-1 value.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 2 overwrites the icon, so only the last string survives.
            2 -> icon = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftSpecieResource(
          specie_type = specie_type,
          icon = icon,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, because neither known field is marked as redacted.
      public override fun redact(value: GiftSpecieResource): GiftSpecieResource = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
