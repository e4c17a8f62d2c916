/*
 * Holds one optional nested gift message and converts it to and from protobuf bytes through the
 * Wire library. The companion ADAPTER does all the byte work. Sizing and encoding write field 1
 * only when the nested value is non-null. Decoding fills it from tag 1 and keeps any other tag in
 * unknownFields, and redact rebuilds the message without those kept bytes. equals, hashCode and
 * toString read the same two pieces of state.
 */
package app.gift

import app.text.StringDecoder.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class ExtraGiftSpecieResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.hiiu.api.gift.ExtraGiftSpecieInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "extraGiftSpecie",
    schemaIndex = 0
  )
  val extraGiftSpecie: ExtraGiftSpecieInfo2? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ExtraGiftSpecieResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so instances come only from the constructor or ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExtraGiftSpecieResponse) return false
    // Unknown bytes are checked first, so equal nested values with different preserved unknown
    // tags still compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (extraGiftSpecie != other.extraGiftSpecie) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero in the cached base-class field means the hash is not yet computed, so a hash that
    // really is zero gets recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (extraGiftSpecie?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (extraGiftSpecie != null) result += AppHelper.removeMarkers("ext(ra_)gif*t_s+pec,ie=") + extraGiftSpecie
    return result.joinToString(
      AppHelper.removeMarkers(", "),
      AppHelper.removeMarkers("Get(Ext)raG*ift+Spe,cie-Inf.oRs/p{"),
      AppHelper.removeMarkers("}")
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ExtraGiftSpecieResponse> = object : ProtoAdapter<ExtraGiftSpecieResponse>(
        FieldEncoding.LENGTH_DELIMITED, 
        ExtraGiftSpecieResponse::class, 
        AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.G1etE2xtr3aGi4ftS5pec6ieI7nfo8Rsp"),
        Syntax.PROTO_3,
        null,
        AppHelper.removeMarkers("api(/gi)ft.*pro+to")
      ) {
      override fun encodedSize(value: ExtraGiftSpecieResponse): Int {
        var size = value.unknownFields.size
        if (value.extraGiftSpecie != null) size += ExtraGiftSpecieInfo2.ADAPTER.encodedSizeWithTag(1, value.extraGiftSpecie)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ExtraGiftSpecieResponse) {
        if (value.extraGiftSpecie != null) ExtraGiftSpecieInfo2.ADAPTER.encodeWithTag(writer, 1, value.extraGiftSpecie)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes go first and field 1 last to give
      // the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ExtraGiftSpecieResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.extraGiftSpecie != null) ExtraGiftSpecieInfo2.ADAPTER.encodeWithTag(writer, 1, value.extraGiftSpecie)
      }

      override fun decode(reader: ProtoReader): ExtraGiftSpecieResponse {
        var extraGiftSpecie: ExtraGiftSpecieInfo2? = null
        // Every unrecognised tag is passed to readUnknownField and its bytes are returned here; a
        // second tag 1 replaces the first value rather than merging with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> extraGiftSpecie = ExtraGiftSpecieInfo2.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ExtraGiftSpecieResponse(
          extraGiftSpecie = extraGiftSpecie,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses through the nested adapter and drops unknown bytes; a null nested value
      // stays null.
      override fun redact(value: ExtraGiftSpecieResponse): ExtraGiftSpecieResponse = ExtraGiftSpecieResponse(
        extraGiftSpecie = value.extraGiftSpecie?.let(ExtraGiftSpecieInfo2.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
