/*
 * Carries five proto3 boolean flags at tags 10, 20, 30, 40 and 50, plus unrecognized bytes, and
 * supplies the Wire adapter that sizes, writes, reads and redacts the message. Only true flags
 * reach the wire. An all-false instance with no unknown bytes therefore encodes to zero bytes and
 * decodes back to an equal value. The @get:JvmName annotations give Java callers getters such as
 * inChannel() in place of the default getter names. Instances come from the constructor or copy,
 * because newBuilder always throws.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class MediaPermissions(
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    jsonName = "inChannel",
  )
  @get:JvmName("inChannel")
  public val in_channel: Boolean = false,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "pushVideo",
  )
  @get:JvmName("pushVideo")
  public val push_video: Boolean = false,
  @field:WireField(
    tag = 30,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
    jsonName = "pushAudio",
  )
  @get:JvmName("pushAudio")
  public val push_audio: Boolean = false,
  @field:WireField(
    tag = 40,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
    jsonName = "pullVideo",
  )
  @get:JvmName("pullVideo")
  public val pull_video: Boolean = false,
  @field:WireField(
    tag = 50,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
    jsonName = "pullAudio",
  )
  @get:JvmName("pullAudio")
  public val pull_audio: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MediaPermissions, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws an AssertionError, because this message has no builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Unknown bytes count toward equality, so two instances with matching flags but different
   * unrecognized tags are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MediaPermissions) return false
    if (unknownFields != other.unknownFields) return false
    if (in_channel != other.in_channel) return false
    if (push_video != other.push_video) return false
    if (push_audio != other.push_audio) return false
    if (pull_video != other.pull_video) return false
    if (pull_audio != other.pull_audio) return false
    return true
  }

  /**
   * The hash is computed once and stored in the inherited hashCode field, with 0 meaning not yet
   * computed. Boolean.hashCode gives 1231 for true and 1237 for false. Each flag is folded in as
   * result * 37 + flag hash in declaration order, so reordering these lines would change every
   * hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + in_channel.hashCode()
      result = result * 37 + push_video.hashCode()
      result = result * 37 + push_audio.hashCode()
      result = result * 37 + pull_video.hashCode()
      result = result * 37 + pull_audio.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every flag is printed, false ones included, in declaration order.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("in_(cha)nne*l=") + in_channel
    result += AppHelper.removeMarkers("pus(h_v)ide*o=") + push_video
    result += AppHelper.removeMarkers("pus(h_a)udi*o=") + push_audio
    result += AppHelper.removeMarkers("pul(l_v)ide*o=") + pull_video
    result += AppHelper.removeMarkers("pul(l_a)udi*o=") + pull_audio
    return result.joinToString(prefix = AppHelper.removeMarkers("Rtc(Sta)te{"), separator = ", ",
        postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * Any flag that is not passed keeps this instance's value, and unknownFields are carried over
   * unless replaced.
   */
  public fun copy(
    in_channel: Boolean = this.in_channel,
    push_video: Boolean = this.push_video,
    push_audio: Boolean = this.push_audio,
    pull_video: Boolean = this.pull_video,
    pull_audio: Boolean = this.pull_audio,
    unknownFields: ByteString = this.unknownFields,
  ): MediaPermissions = MediaPermissions(in_channel, push_video, push_audio, pull_video, pull_audio,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MediaPermissions> = object :
        ProtoAdapter<MediaPermissions>(
      FieldEncoding.LENGTH_DELIMITED, 
      MediaPermissions::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.R1tcS2tat3e"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ca)ll.*pro+to")
    ) {
      // Sums the unknown bytes and, for each true flag, its tag key plus one value byte. The key
      // for tag 10 fits in one varint byte, since 10 shifted left by 3 is 80. Tags 20 to 50 give
      // keys from 160 to 400, which are at least 128 and need two bytes. With all five flags true
      // and no unknown bytes, the size is 2 + 3 + 3 + 3 + 3 = 14 bytes.
      public override fun encodedSize(`value`: MediaPermissions): Int {
        var size = value.unknownFields.size
        if (value.in_channel != false) {
          size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.in_channel)
        }
        if (value.push_video != false) {
          size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.push_video)
        }
        if (value.push_audio != false) {
          size += ProtoAdapter.BOOL.encodedSizeWithTag(30, value.push_audio)
        }
        if (value.pull_video != false) {
          size += ProtoAdapter.BOOL.encodedSizeWithTag(40, value.pull_video)
        }
        if (value.pull_audio != false) {
          size += ProtoAdapter.BOOL.encodedSizeWithTag(50, value.pull_audio)
        }
        return size
      }

      // Writes the flags in ascending tag order and skips false ones, which is the same set
      // encodedSize counts. Changing the default check here but not there would make the size
      // disagree with the bytes written, including any length prefix built from that size.
      public override fun encode(writer: ProtoWriter, `value`: MediaPermissions): Unit {
        if (value.in_channel != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.in_channel)
        }
        if (value.push_video != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.push_video)
        }
        if (value.push_audio != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.push_audio)
        }
        if (value.pull_video != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.pull_video)
        }
        if (value.pull_audio != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.pull_audio)
        }
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the unknown bytes are written first
      // and the flags go from tag 50 down to tag 10. The finished bytes then match the forward
      // encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: MediaPermissions): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.pull_audio != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.pull_audio)
        }
        if (value.pull_video != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.pull_video)
        }
        if (value.push_audio != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.push_audio)
        }
        if (value.push_video != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.push_video)
        }
        if (value.in_channel != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.in_channel)
        }
      }

      // Each flag starts as false, so a missing tag decodes as false, the same value that encoding
      // omits. A tag seen twice keeps its last value, and any other tag number is stored in
      // unknownFields.
      public override fun decode(reader: ProtoReader): MediaPermissions {
        var in_channel: Boolean = false
        var push_video: Boolean = false
        var push_audio: Boolean = false
        var pull_video: Boolean = false
        var pull_audio: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            10 -> in_channel = ProtoAdapter.BOOL.decode(reader)
            20 -> push_video = ProtoAdapter.BOOL.decode(reader)
            30 -> push_audio = ProtoAdapter.BOOL.decode(reader)
            40 -> pull_video = ProtoAdapter.BOOL.decode(reader)
            50 -> pull_audio = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MediaPermissions(
          in_channel = in_channel,
          push_video = push_video,
          push_audio = push_audio,
          pull_video = pull_video,
          pull_audio = pull_audio,
          unknownFields = unknownFields
        )
      }

      // Only the unrecognized bytes are removed, and all five flags are kept as they are.
      public override fun redact(`value`: MediaPermissions): MediaPermissions =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
