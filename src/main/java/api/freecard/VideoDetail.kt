/*
 * Holds a proto3 message of two strings, robot_uid at tag 1 and video at tag 2, with a Wire
 * adapter that turns it into bytes and back. FreeCardDetail keeps a list of these under its tag 3
 * and calls this adapter for each element's size, encoding, decoding and redaction. A string equal
 * to "" is left off the wire, and unknown tags are retained in unknownFields. Equality and the
 * cached hash cover all three parts.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.AppHelper

/**
 * The constructor parameters are camelCase and feed the snake_case properties below, and copy uses
 * the same parameter names.
 */
class VideoDetail(
  robotUid: String = AppHelper.decode(""),
  video: String = AppHelper.decode(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VideoDetail, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "robotUid",
    schemaIndex = 0
  )
  val robot_uid: String = robotUid

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val video: String = video

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VideoDetail) return false
    if (unknownFields != other.unknownFields) return false
    if (robot_uid != other.robot_uid) return false
    if (video != other.video) return false
    return true
  }

  /**
   * Uses the same caching scheme as FreeCardDetail: the hash is stored in the base field, with 0
   * meaning not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + robot_uid.hashCode()
      result = result * 37 + video.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both values go through Wire's sanitize before being joined into the text.
    result += AppHelper.decode("rob(ot_)uid*=") + sanitize(robot_uid)
    result += AppHelper.decode("vid(eo=") + sanitize(video)
    return result.joinToString(prefix = AppHelper.decode("Vid(eoD)eta*il{"), separator = ", ", postfix = AppHelper.decode("}"))
  }

  fun copy(
    robotUid: String = this.robot_uid,
    video: String = this.video,
    unknownFields: ByteString = this.unknownFields,
  ): VideoDetail = VideoDetail(robotUid, video, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoDetail> = object : ProtoAdapter<VideoDetail>(
      FieldEncoding.LENGTH_DELIMITED, 
      VideoDetail::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.V1ide2oDe3tai4l"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/fr)ee_*car+d.p,rot-o")
    ) {
      override fun encodedSize(value: VideoDetail): Int {
        var size = value.unknownFields.size
        // Each non-empty string counts one tag byte, a length varint and its UTF-8 bytes, so video
        // "abc" adds 1 + 1 + 3 = 5 bytes.
        if (value.robot_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.robot_uid)
        if (value.video != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.video)
        return size
      }

      override fun encode(writer: ProtoWriter, value: VideoDetail) {
        if (value.robot_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.robot_uid)
        if (value.video != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.video)
        writer.writeBytes(value.unknownFields)
      }

      // Written in reverse so that, read front to back, the buffer matches the forward encode: tag
      // 1, then tag 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: VideoDetail) {
        writer.writeBytes(value.unknownFields)
        if (value.video != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.video)
        if (value.robot_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.robot_uid)
      }

      override fun decode(reader: ProtoReader): VideoDetail {
        var robotUid: String = AppHelper.decode("")
        var video: String = AppHelper.decode("")
        // If a tag repeats, the later string replaces the earlier one, and any other tag is copied
        // into the unknown-field bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> robotUid = ProtoAdapter.STRING.decode(reader)
            2 -> video = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VideoDetail(
          robotUid = robotUid,
          video = video,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared, while robot_uid and video are kept as they are.
      // FreeCardDetail's redaction therefore keeps both strings for each element.
      override fun redact(value: VideoDetail): VideoDetail = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
