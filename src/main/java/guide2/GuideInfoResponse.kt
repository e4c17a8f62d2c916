/*
 * A proto3 message with a flag, two strings, two nested messages and retained unknown bytes,
 * converted to and from the wire by the companion ADAPTER. Decoding accepts tags in any order and
 * keeps unrecognized ones as unknownFields. Both encoders skip any field still at its identity
 * value (false, the "" literal, null), and encodedSize applies the same tests so its count matches
 * what is written. hashCode caches its result in the base class after the first call, and redact
 * builds a stripped copy through copy.
 */
package guide2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import format.StringFieldAppender
import app.hash.HashHelper
import join.ListAppender
import okio.ByteString
import app.text.StringDecoder

class GuideInfoResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "canGuide",
    schemaIndex = 0,
  )
  val canGuide: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val reason: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.guide.GuideConfig#ADAPTER",
    jsonName = "guideConfig",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val guideConfig: TopEndImage? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.api.guide.GuideInfo#ADAPTER",
    jsonName = "guideInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val guideInfo: EnterRoomGuideResponse? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "guideId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val guideId: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GuideInfoResponse, Nothing>(ADAPTER, unknownFields) {

  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Unknown bytes are compared first, then each declared field; nested messages compare through
   * their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GuideInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (canGuide != other.canGuide) return false
    if (reason != other.reason) return false
    if (guideConfig != other.guideConfig) return false
    if (guideInfo != other.guideInfo) return false
    if (guideId != other.guideId) return false
    return true
  }

  /**
   * The base-class hashCode field is a cache in which 0 means not yet computed. A message whose
   * hash really is 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // 1231 and 1237 are the standard Java Boolean hashes for true and false. If unknownFields
      // hashed to 0 and canGuide were false, seed would be 1237 * 37 = 45769.
      val seed = (unknownFields.hashCode() * 37 + (if (canGuide) 1231 else 1237)) * 37
      val withReason = HashHelper.combine(reason, seed, 37)
      // A null nested message contributes 0, so instances whose nested fields are both null hash
      // the same way on these steps.
      val withConfig = (withReason + (guideConfig?.hashCode() ?: 0)) * 37
      result = (withConfig + (guideInfo?.hashCode() ?: 0)) * 37 + guideId.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Parts are gathered in result and joined at the end. The two nested messages are added only
   * when non-null, so a default instance prints without them.
   */
  override fun toString(): String {
    val result = ArrayList<String>()
    val builder = ListAppender.appendBoolean(
      StringBuilder().append(StringDecoder.decode("can(_gu)ide*=")),
      canGuide,
      result
    ).append(StringDecoder.decode("rea(son)="))
    StringFieldAppender.appendField(reason, builder, result)
    if (guideConfig != null) {
      result.add(StringDecoder.decode("gui(de_)con*fig+=") + guideConfig)
    }
    if (guideInfo != null) {
      result.add(StringDecoder.decode("gui(de_)inf*o=") + guideInfo)
    }
    val idBuilder = StringBuilder().append(StringDecoder.decode("gui(de_)id="))
    // The separator argument is evaluated before joinToString runs, so appendLast receives
    // guideId, its label builder and the list before the join happens.
    return result.joinToString(
      separator = ListAppender.appendLast(guideId, idBuilder, result, ", "),
      prefix = StringDecoder.decode("Get(Gui)deI*nfo+Rsp,{"),
      postfix = StringDecoder.decode("}")
    )
  }

  /**
   * Keeps canGuide, reason and guideId from this instance and replaces only the nested messages
   * and unknown bytes; redact relies on exactly this split.
   */
  fun copy(
    guideConfig: TopEndImage?,
    guideInfo: EnterRoomGuideResponse?,
    unknownFields: ByteString
  ): GuideInfoResponse = GuideInfoResponse(canGuide, reason, guideConfig, guideInfo, guideId, unknownFields)

  companion object {

    @JvmField
    val ADAPTER: ProtoAdapter<GuideInfoResponse> =
      object : ProtoAdapter<GuideInfoResponse>(
        FieldEncoding.LENGTH_DELIMITED,
        GuideInfoResponse::class,
        StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gui0de.1Get2Gui3deI4nfo5Rsp"),
        Syntax.PROTO_3,
        null,
        StringDecoder.decode("api(/gu)ide*.pr+oto")
      ) {
        override fun decode(reader: ProtoReader): GuideInfoResponse {
          var canGuide: Boolean = false
          var reason: String = StringDecoder.decode("")
          var guideConfig: TopEndImage? = null
          var guideInfo: EnterRoomGuideResponse? = null
          var guideId: String = StringDecoder.decode("")
          // A tag seen twice overwrites the earlier value, and a tag never seen leaves its
          // default, so an empty input decodes to a default instance.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> canGuide = BOOL.decode(reader)
              2 -> reason = STRING.decode(reader)
              3 -> guideConfig = TopEndImage.ADAPTER.decode(reader)
              4 -> guideInfo = EnterRoomGuideResponse.ADAPTER.decode(reader)
              5 -> guideId = STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return GuideInfoResponse(
            canGuide = canGuide,
            reason = reason,
            guideConfig = guideConfig,
            guideInfo = guideInfo,
            guideId = guideId,
            unknownFields = unknownFields
          )
        }

        // Fields go out in tag order 1 to 5, followed by the unknown bytes.
        override fun encode(writer: ProtoWriter, value: GuideInfoResponse) {
          if (value.canGuide != false) BOOL.encodeWithTag(writer, 1, value.canGuide)
          if (value.reason != "") STRING.encodeWithTag(writer, 2, value.reason)
          if (value.guideConfig != null) TopEndImage.ADAPTER.encodeWithTag(
            writer,
            3,
            value.guideConfig
          )
          if (value.guideInfo != null) EnterRoomGuideResponse.ADAPTER.encodeWithTag(
            writer,
            4,
            value.guideInfo
          )
          if (value.guideId != "") STRING.encodeWithTag(writer, 5, value.guideId)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite
        // order. This yields the same layout as the forward encoder: tags 1 to 5, then the unknown
        // bytes.
        override fun encode(writer: ReverseProtoWriter, value: GuideInfoResponse) {
          writer.writeBytes(value.unknownFields)
          if (value.guideId != "") STRING.encodeWithTag(writer, 5, value.guideId)
          if (value.guideInfo != null) EnterRoomGuideResponse.ADAPTER.encodeWithTag(
            writer,
            4,
            value.guideInfo
          )
          if (value.guideConfig != null) TopEndImage.ADAPTER.encodeWithTag(
            writer,
            3,
            value.guideConfig
          )
          if (value.reason != "") STRING.encodeWithTag(writer, 2, value.reason)
          if (value.canGuide != false) BOOL.encodeWithTag(writer, 1, value.canGuide)
        }

        // Each guard mirrors the encoders. For example, with only canGuide true the size is 2: one
        // byte for the tag-1 key and one for the varint value.
        override fun encodedSize(value: GuideInfoResponse): Int {
          var size = value.unknownFields.size
          if (value.canGuide != false) size += BOOL.encodedSizeWithTag(1, value.canGuide)
          if (value.reason != "") size += STRING.encodedSizeWithTag(2, value.reason)
          if (value.guideConfig != null) size += TopEndImage.ADAPTER.encodedSizeWithTag(
            3,
            value.guideConfig
          )
          if (value.guideInfo != null) size += EnterRoomGuideResponse.ADAPTER.encodedSizeWithTag(
            4,
            value.guideInfo
          )
          if (value.guideId != "") size += STRING.encodedSizeWithTag(5, value.guideId)
          return size
        }

        // Nested messages are redacted by their own adapters, and unknown bytes are cleared. The
        // flag and both strings are carried over unchanged.
        override fun redact(value: GuideInfoResponse): GuideInfoResponse = value.copy(
          guideConfig = value.guideConfig?.let { TopEndImage.ADAPTER.redact(it) },
          guideInfo = value.guideInfo?.let { EnterRoomGuideResponse.ADAPTER.redact(it) },
          unknownFields = ByteString.EMPTY
        )
      }

    private const val serialVersionUID: Long = 0L
  }
}
