/*
 * Defines an immutable proto3 message with two repeated nested-message fields and one optional
 * nested message, plus a companion Wire ProtoAdapter that converts it to and from the protobuf
 * wire format. Decoding walks the tags with ProtoReader, collecting tag 1 and tag 2 entries into
 * lists and keeping tag 3 as a single value. Any other tag is kept as unknown bytes, so
 * re-encoding writes it back. Encoding writes fields in ascending tag order, and the reverse
 * writer emits them last-first so both writers produce the same byte layout. Equality, hashing,
 * copy and redaction all work over the same four pieces of state: the two lists, the optional
 * sound and the unknown field bytes.
 */
package app.resource

import app.text.StringDecoder.AppHelper
import app.resource.GiftBanner as SuperLuckyGiftBannerResource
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
import okio.ByteString

/**
 * Each property maps to one protobuf tag. The sound field uses OMIT_IDENTITY, so null means absent
 * and nothing is written for it. Because newBuilder is unavailable, instances come only from this
 * constructor or from copy.
 */
public class GiftResource(
  specieIcon: List<GiftSpecieResource> = emptyList(),
  banners: List<SuperLuckyGiftBannerResource> =
      emptyList(),
  @WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.resource.SuperLuckyGiftSoundResource#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val sound: SuperLuckyGiftSoundResource? = null,
  unknownFields: ByteString =
      ByteString.EMPTY
) : Message<GiftResource, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated tag-1 field. The constructor argument goes through immutableCopyOf with a field
   * label, so this property holds that result rather than the caller's list.
   */
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.resource.GiftSpecieResource#ADAPTER",
    jsonName = "specieIcon",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  public val specieIcon: List<GiftSpecieResource> =
      immutableCopyOf(AppHelper.removeMarkers("spe(cie)_ic*on"), specieIcon)

  /**
   * Repeated tag-2 field, built the same way as specieIcon. An empty list encodes to zero bytes.
   */
  @WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.resource.SuperLuckyGiftBannerResource#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  public val banners: List<SuperLuckyGiftBannerResource> =
      immutableCopyOf(AppHelper.removeMarkers("ban(ner)s"), banners)

  /**
   * Always throws AssertionError, so callers change a value with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftResource) return false
    // Unknown field bytes count toward equality, so two messages with identical known fields but
    // different preserved unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (specieIcon != other.specieIcon) return false
    if (banners != other.banners) return false
    if (sound != other.sound) return false
    return true
  }

  public override fun hashCode(): Int {
    // Message's cached hashCode uses 0 to mean not yet computed, so a combined hash that happens
    // to be 0 is recomputed on every call. Each field folds in as result * 37 + fieldHash, and a
    // null sound adds 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + specieIcon.hashCode()
      result = result * 37 + banners.hashCode()
      result = result * 37 + (sound?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists and a null sound are left out of the text, so a default instance prints only the
    // prefix and suffix.
    if (specieIcon.isNotEmpty()) result +=
        AppHelper.removeMarkers("spe(cie)_ic*on=") + specieIcon
    if (banners.isNotEmpty()) result += AppHelper.removeMarkers("ban(ner)s=") + banners
    if (sound != null) result += AppHelper.removeMarkers("sou(nd=") + sound
    return result.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Gif(tRe)sou*rce+{"), AppHelper.removeMarkers("}"))
  }

  /**
   * Builds a new instance, so the lists pass through immutableCopyOf again and the cached hash
   * starts fresh.
   */
  public fun copy(
    specieIcon: List<GiftSpecieResource> = this.specieIcon,
    banners: List<SuperLuckyGiftBannerResource> =
        this.banners,
    sound: SuperLuckyGiftSoundResource? = this.sound,
    unknownFields: ByteString = this.unknownFields
  ): GiftResource = GiftResource(specieIcon, banners, sound, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftResource> = object :
        ProtoAdapter<GiftResource>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftResource::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Gif3tRe4sou5rce"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
    ) {
      // The size is the unknown bytes plus, for each list element, its tag and its length-prefixed
      // body. An empty list contributes 0 and a null sound is skipped, which matches exactly what
      // encode writes.
      public override fun encodedSize(value: GiftResource): Int {
        var size = value.unknownFields.size
        size += GiftSpecieResource.ADAPTER.asRepeated().encodedSizeWithTag(1, value.specieIcon)
        size += SuperLuckyGiftBannerResource.ADAPTER.asRepeated().encodedSizeWithTag(2,
            value.banners)
        if (value.sound != null) size +=
            SuperLuckyGiftSoundResource.ADAPTER.encodedSizeWithTag(3, value.sound)
        return size
      }

      // Known fields are written in ascending tag order, then the preserved unknown bytes are
      // appended unchanged.
      public override fun encode(writer: ProtoWriter, value: GiftResource) {
        GiftSpecieResource.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.specieIcon)
        SuperLuckyGiftBannerResource.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.banners)
        if (value.sound != null) SuperLuckyGiftSoundResource.ADAPTER.encodeWithTag(writer, 3,
            value.sound)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the order here is reversed (unknown
      // bytes, tag 3, tag 2, tag 1). This yields the same final layout as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, value: GiftResource) {
        writer.writeBytes(value.unknownFields)
        if (value.sound != null) SuperLuckyGiftSoundResource.ADAPTER.encodeWithTag(writer, 3,
            value.sound)
        SuperLuckyGiftBannerResource.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.banners)
        GiftSpecieResource.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.specieIcon)
      }

      public override fun decode(reader: ProtoReader): GiftResource {
        val specieIcon = mutableListOf<GiftSpecieResource>()
        val banners = mutableListOf<SuperLuckyGiftBannerResource>()
        var sound: SuperLuckyGiftSoundResource? = null
        // forEachTag calls the lambda once per field on the wire and returns the bytes of every
        // tag passed to readUnknownField. List entries are appended in the order they appear.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> specieIcon.add(GiftSpecieResource.ADAPTER.decode(reader))
            2 -> banners.add(SuperLuckyGiftBannerResource.ADAPTER.decode(reader))
            // Tag 3 is assigned, not merged, so if it appears twice the later value replaces the
            // earlier one.
            3 -> sound = SuperLuckyGiftSoundResource.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftResource(
          specieIcon = specieIcon,
          banners = banners,
          sound = sound,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into each list element and into the optional sound through their own
      // adapters, and drops the unknown bytes entirely.
      public override fun redact(value: GiftResource): GiftResource = value.copy(
        specieIcon = value.specieIcon.redactElements(GiftSpecieResource.ADAPTER),
        banners = value.banners.redactElements(SuperLuckyGiftBannerResource.ADAPTER),
        sound = value.sound?.let(SuperLuckyGiftSoundResource.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Message is Serializable, and this fixes its stream version id.
    private const val serialVersionUID: Long = 0L
  }
}
