/*
 * Models a proto3 message with a FreeCardType, an INT64 available amount and a repeated list of
 * VideoDetail, serialized by the Wire adapter in its companion. Encoding skips type and amount
 * while they hold their defaults (FREE_CARD_TYPE_NONE and 0) and writes each list element as its
 * own tag-3 record. Decoding starts from those same defaults, so absent fields read back as them.
 * Tags it does not know, and enum numbers FreeCardType lacks, land in unknownFields and are
 * written back after the known fields.
 */
package api.freecard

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
import app.text.AppHelper

class FreeCardDetail(
  type: FreeCardType = FreeCardType.FREE_CARD_TYPE_NONE,
  availableAmount: Long = 0L,
  videoDetail: List<VideoDetail> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FreeCardDetail, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.freecard.FreeCardType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val type: FreeCardType = type

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "availableAmount",
    schemaIndex = 1
  )
  val available_amount: Long = availableAmount

  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.freecard.VideoDetail#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "videoDetail",
    schemaIndex = 2
  )
  val video_detail: List<VideoDetail> = immutableCopyOf(AppHelper.decode("vid(eo_)det*ail"), videoDetail)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FreeCardDetail) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (available_amount != other.available_amount) return false
    if (video_detail != other.video_detail) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed. Each part is
    // folded in with factor 37, so for parts a, b, c, d the result is ((a*37+b)*37+c)*37+d. A hash
    // that works out to 0 is simply recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + available_amount.hashCode()
      result = result * 37 + video_detail.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.decode("typ(e=") + type
    result += AppHelper.decode("ava(ila)ble*_am+oun,t=") + available_amount
    // Type and amount always appear in the text, but the list appears only when it has elements.
    if (video_detail.isNotEmpty()) result += AppHelper.decode("vid(eo_)det*ail+=") + video_detail
    return result.joinToString(prefix = AppHelper.decode("Fre(eCa)rdD*eta+il{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  fun copy(
    type: FreeCardType = this.type,
    availableAmount: Long = this.available_amount,
    videoDetail: List<VideoDetail> = this.video_detail,
    unknownFields: ByteString = this.unknownFields,
  ): FreeCardDetail = FreeCardDetail(type, availableAmount, videoDetail, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FreeCardDetail> = object : ProtoAdapter<FreeCardDetail>(
      FieldEncoding.LENGTH_DELIMITED, 
      FreeCardDetail::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.F1ree2Car3dDe4tai5l"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/fr)ee_*car+d.p,rot-o")
    ) {
      override fun encodedSize(value: FreeCardDetail): Int {
        var size = value.unknownFields.size
        if (value.type != FreeCardType.FREE_CARD_TYPE_NONE) size += FreeCardType.ADAPTER.encodedSizeWithTag(1,
            value.type)
        // An amount of 0 adds nothing, and 300 adds 3 bytes: one tag byte plus a two-byte varint.
        // Any negative amount takes a ten-byte varint plus the tag.
        if (value.available_amount != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
            value.available_amount)
        // No default check is needed here, because an empty list adds 0 and each element counts
        // its own tag and length prefix.
        size += VideoDetail.ADAPTER.asRepeated().encodedSizeWithTag(3, value.video_detail)
        return size
      }

      override fun encode(writer: ProtoWriter, value: FreeCardDetail) {
        if (value.type != FreeCardType.FREE_CARD_TYPE_NONE) FreeCardType.ADAPTER.encodeWithTag(writer, 1,
            value.type)
        if (value.available_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.available_amount)
        VideoDetail.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.video_detail)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the calls run in the opposite order
      // of the forward encode, with the unknown bytes first and tag 1 last, to give the same byte
      // sequence.
      override fun encode(writer: ReverseProtoWriter, value: FreeCardDetail) {
        writer.writeBytes(value.unknownFields)
        VideoDetail.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.video_detail)
        if (value.available_amount != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.available_amount)
        if (value.type != FreeCardType.FREE_CARD_TYPE_NONE) FreeCardType.ADAPTER.encodeWithTag(writer, 1,
            value.type)
      }

      override fun decode(reader: ProtoReader): FreeCardDetail {
        var type: FreeCardType = FreeCardType.FREE_CARD_TYPE_NONE
        var availableAmount: Long = 0L
        val videoDetail = mutableListOf<VideoDetail>()
        // A tag seen twice overwrites type or amount with the later value, while every tag-3
        // record appends one more element.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              type = FreeCardType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> availableAmount = ProtoAdapter.INT64.decode(reader)
            3 -> videoDetail.add(VideoDetail.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return FreeCardDetail(
          type = type,
          availableAmount = availableAmount,
          videoDetail = videoDetail,
          unknownFields = unknownFields
        )
      }

      // Keeps type and amount, redacts each video entry through VideoDetail's adapter and clears
      // unknownFields.
      override fun redact(value: FreeCardDetail): FreeCardDetail = value.copy(
        videoDetail = value.video_detail.redactElements(VideoDetail.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
