/*
 * Defines a proto3 response message with a string at tag 1, a 64-bit integer at tag 2 and a
 * boolean at tag 3, together with its Wire adapter in the companion object. The constructor takes
 * current_score first and is_show_content after unknownFields, which differs from tag order.
 * Positional calls such as copy must follow that constructor order, while decode uses named
 * arguments. Both encode methods and encodedSize leave default values off the wire, and decode
 * starts from its own initial values for any tag that is missing.
 */
package anchor

import androidx.appcompat.widget.K3
import androidx.recyclerview.widget.wb
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import format.LongFieldAppender
import app.hash.HashCombiner
import okio.ByteString
import app.text.AppHelper

class CheckAnchorPictureResponse(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currentScore",
    schemaIndex = 1,
  )
  val current_score: Long = 0L,
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showContent",
    schemaIndex = 0,
  )
  val show_content: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isShowContent",
    schemaIndex = 2,
  )
  val is_show_content: Boolean = false,
) : Message<CheckAnchorPictureResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Arguments are positional and follow the constructor order of score, content, unknown fields,
   * then flag, not the tag order.
   */
  fun copy(unknownFields: ByteString): CheckAnchorPictureResponse =
      CheckAnchorPictureResponse(current_score, show_content, unknownFields, is_show_content)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckAnchorPictureResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (show_content != other.show_content) return false
    if (current_score != other.current_score) return false
    if (is_show_content != other.is_show_content) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // Cached like the other messages, with 0 meaning not yet computed. The steps fold in unknown
      // fields, show_content, current_score and is_show_content in that order, and equals compares
      // the same four values, so both must change together.
      result = unknownFields.hashCode() * 37
      result = HashCombiner.combine(show_content, result, 37)
      result = (result + current_score.hashCode()) * 37 + is_show_content.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = ArrayList<String>()
    val builder = StringBuilder().append(AppHelper.removeMarkers("sho(w_c)ont*ent+="))
    // Labels are appended in the order show_content, current_score, is_show_content, each one onto
    // the builder returned by the call before it. The nested calls are evaluated innermost first
    // while the separator argument is built, all before joinToString reads result.
    return result.joinToString(prefix = AppHelper.removeMarkers("Che(ckA)nch*orP+ict,ure-Rsp.{"),
        separator = K3.c3(
            LongFieldAppender.append(wb.qD(show_content, builder, result)
                .append(AppHelper.removeMarkers("cur(ren)t_s*cor+e=")), current_score, result)
                .append(AppHelper.removeMarkers("is_(sho)w_c*ont+ent,=")), is_show_content, result, ", "),
        postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CheckAnchorPictureResponse> = object :
        ProtoAdapter<CheckAnchorPictureResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      CheckAnchorPictureResponse::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ch2eck3Anc4hor5Pic6tur7eRs8p"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
    ) {
      public override fun encode(writer: ProtoWriter, `value`: CheckAnchorPictureResponse) {
        if (value.show_content != "") STRING.encodeWithTag(writer, 1,
            value.show_content)
        // INT64 is a plain varint. A score of 1 takes one key byte for tag 2 and one value byte,
        // while -1 is sign-extended to ten value bytes, eleven bytes in all.
        if (value.current_score != 0L) INT64.encodeWithTag(writer, 2, value.current_score)
        // A true flag costs two bytes, the key for tag 3 and one value byte; false writes nothing.
        if (value.is_show_content != false) BOOL.encodeWithTag(writer, 3, value.is_show_content)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CheckAnchorPictureResponse):
          Unit {
        // Runs in the reverse order of the forward encode, so the finished bytes read tag 1, tag
        // 2, tag 3, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.is_show_content != false) BOOL.encodeWithTag(writer, 3, value.is_show_content)
        if (value.current_score != 0L) INT64.encodeWithTag(writer, 2, value.current_score)
        if (value.show_content != "") STRING.encodeWithTag(writer, 1,
            value.show_content)
      }

      public override fun encodedSize(`value`: CheckAnchorPictureResponse): Int {
        var size = value.unknownFields.size
        if (value.show_content != "") size += STRING.encodedSizeWithTag(1,
            value.show_content)
        // Each term mirrors a skip condition in encode; if they differ, the size reported ahead of
        // writing will not match the bytes written.
        if (value.current_score != 0L) size += INT64.encodedSizeWithTag(2, value.current_score)
        if (value.is_show_content != false) size += BOOL.encodedSizeWithTag(3, value.is_show_content)
        return size
      }

      public override fun decode(reader: ProtoReader): CheckAnchorPictureResponse {
        var show_content: String = AppHelper.removeMarkers("")
        var current_score: Long = 0L
        var is_show_content: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> show_content = STRING.decode(reader)
            // Repeated tags overwrite the earlier value, so the last value read wins.
            2 -> current_score = INT64.decode(reader)
            3 -> is_show_content = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments here make the constructor's unusual parameter order irrelevant, unlike
        // the positional call in copy.
        return CheckAnchorPictureResponse(
          show_content = show_content,
          current_score = current_score,
          is_show_content = is_show_content,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown fields; all three declared fields are kept.
      public override fun redact(`value`: CheckAnchorPictureResponse):
          CheckAnchorPictureResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
