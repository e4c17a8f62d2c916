/*
 * Holds a protobuf response with four scalar fields, a show flag, guide text and two 64-bit second
 * counts, plus the Wire adapter that converts it to and from bytes. Following proto3 identity
 * rules, encodedSize and both encode paths skip any field equal to its default (false, empty, 0L).
 * A response whose fields all hold defaults therefore encodes to just its unknown bytes. decode
 * starts every field at that default, overwrites it as tags arrive and gathers unrecognized tags
 * into unknownFields. equals, hashCode and toString cover the same four fields plus unknownFields.
 */
package activation.giftbag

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

class CheckShowGuideRsp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showGuide",
    schemaIndex = 0,
  )
  val showGuide: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "guideContent",
    schemaIndex = 1,
  )
  val guideContent: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "waitSec",
    schemaIndex = 2,
  )
  val waitSec: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "showSec",
    schemaIndex = 3,
  )
  val showSec: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckShowGuideRsp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so responses are built with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckShowGuideRsp) return false
    // Unknown bytes count toward equality, so responses that agree on all four fields can still
    // compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (showGuide != other.showGuide) return false
    if (guideContent != other.guideContent) return false
    if (waitSec != other.waitSec) return false
    if (showSec != other.showSec) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the cache inherited from Message is empty. Each field is folded in as result * 37
    // + its hash, in declaration order, and the total is stored so later calls return at once.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + showGuide.hashCode()
      result = result * 37 + guideContent.hashCode()
      result = result * 37 + waitSec.hashCode()
      result = result * 37 + showSec.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("sho(w_g)uid*e=") + showGuide
    result += AppHelper.removeMarkers("gui(de_)con*ten+t=") + guideContent
    result += AppHelper.removeMarkers("wai(t_s)ec=") + waitSec
    result += AppHelper.removeMarkers("sho(w_s)ec=") + showSec
    return result.joinToString(separator = ", ", prefix =
        AppHelper.removeMarkers("Che(ckS)how*Gui+deT,ipR-sp{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    showGuide: Boolean = this.showGuide,
    guideContent: String = this.guideContent,
    waitSec: Long = this.waitSec,
    showSec: Long = this.showSec,
    unknownFields: ByteString = this.unknownFields,
  ): CheckShowGuideRsp = CheckShowGuideRsp(showGuide, guideContent, waitSec, showSec, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckShowGuideRsp> = object : ProtoAdapter<CheckShowGuideRsp>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckShowGuideRsp::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Ch6eck7Sho8wGu9ide:Tip;Rsp"), 
      Syntax.PROTO_3, 
      null,
      AppHelper.removeMarkers("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
    ) {
      override fun encodedSize(value: CheckShowGuideRsp): Int {
        var size = value.unknownFields.size
        // Sizes must agree with encode, so each field is counted only when it is not its default.
        // For example, showGuide=true and waitSec=300 with the others at default gives 1 key byte
        // plus 1 value byte for the bool, and 1 key byte plus 2 varint bytes for 300. That totals
        // 5, plus unknownFields.size.
        if (value.showGuide != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.showGuide)
        if (value.guideContent.isNotEmpty()) size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.guideContent)
        // INT64 writes negative values as full 10-byte varints, so a negative waitSec or showSec
        // costs far more space than a small positive one.
        if (value.waitSec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.waitSec)
        if (value.showSec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.showSec)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CheckShowGuideRsp) {
        if (value.showGuide != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.showGuide)
        if (value.guideContent.isNotEmpty()) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.guideContent)
        if (value.waitSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.waitSec)
        if (value.showSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.showSec)
        // In forward order the known fields go out by ascending tag, and the unknown bytes are
        // appended after them.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CheckShowGuideRsp) {
        // The reverse writer builds the output back to front, so the steps run in the opposite
        // order: unknown bytes first, then tags 4 down to 1. The finished bytes match the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.showSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.showSec)
        if (value.waitSec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.waitSec)
        if (value.guideContent.isNotEmpty()) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.guideContent)
        if (value.showGuide != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.showGuide)
      }

      override fun decode(reader: ProtoReader): CheckShowGuideRsp {
        var showGuide: Boolean = false
        var guideContent: String = AppHelper.removeMarkers("")
        var waitSec: Long = 0L
        var showSec: Long = 0L
        // forEachTag loops to the end of the message and returns the bytes of every tag handed to
        // readUnknownField. A tag that appears more than once keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> showGuide = ProtoAdapter.BOOL.decode(reader)
            // The string is read as a length-delimited field. An absent tag leaves guideContent at
            // its default.
            2 -> guideContent = ProtoAdapter.STRING.decode(reader)
            3 -> waitSec = ProtoAdapter.INT64.decode(reader)
            4 -> showSec = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CheckShowGuideRsp(
          showGuide = showGuide,
          guideContent = guideContent,
          waitSec = waitSec,
          showSec = showSec,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. All four known fields pass through unchanged because none
      // is marked for redaction.
      override fun redact(value: CheckShowGuideRsp): CheckShowGuideRsp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
