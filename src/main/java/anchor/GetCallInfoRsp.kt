/*
 * Represents a proto3 response message with two string fields, a 64-bit integer field and an
 * optional nested style message, and converts it to and from the protobuf wire format. The
 * companion ADAPTER does the size calculation, encoding, decoding and redaction, and the
 * constructor passes it to the Message base so an instance can serialize itself. Fields holding
 * their identity value are left off the wire. Tags the decoder does not recognise are kept as
 * unknownFields and written back out on encode, so a decode and re-encode round trip preserves
 * them. Equality and hashing cover the four fields plus those unknown bytes.
 */
package anchor

import app.text.AppHelper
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

class GetCallInfoRsp(
   @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "channelId",
      schemaIndex = 0,
   )
   val channel_id: String = AppHelper.removeMarkers(""),
   @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "callScene",
      schemaIndex = 1,
   )
   val call_scene: String = AppHelper.removeMarkers(""),
   @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "speciePrice",
      schemaIndex = 2,
   )
   val specie_price: Long = 0L,
   @field:WireField(
      tag = 100,
      adapter = "com.alnera.lib.api.anchor.DisplayStyleCtrl#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "styleCtrl",
      schemaIndex = 3,
   )
   val style_ctrl: ConnectingPageStyle? = null,
   unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetCallInfoRsp, Nothing>(ADAPTER, unknownFields) {

   /** Copies the scalar fields, replacing the style control and the unknown fields. */
   fun copy(style_ctrl: ConnectingPageStyle?, unknownFields: ByteString): GetCallInfoRsp =
      GetCallInfoRsp(channel_id, call_scene, specie_price, style_ctrl, unknownFields)

   /**
    * Builders are not supported for this message, and the call always throws AssertionError, so
    * new values must come from the constructor or copy.
    */
   override fun newBuilder(): Nothing {
      throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
   }

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is GetCallInfoRsp) return false
      // Unknown fields are compared first, so two messages with equal known fields but different
      // preserved unknown bytes are unequal.
      if (unknownFields != other.unknownFields) return false
      return channel_id == other.channel_id &&
         call_scene == other.call_scene &&
         specie_price == other.specie_price &&
         style_ctrl == other.style_ctrl
   }

   override fun hashCode(): kotlin.Int {
      // The base class caches the hash in super.hashCode, with 0 meaning not yet computed. A
      // message whose hash works out to exactly 0 is recomputed on every call, which still gives
      // the same result because every property is a val.
      var result = super.hashCode
      if (result == 0) {
         result = unknownFields.hashCode()
         // Each step multiplies by 37 before adding the next field, so position matters: swapping
         // the values of channel_id and call_scene generally changes the hash.
         result = result * 37 + channel_id.hashCode()
         result = result * 37 + call_scene.hashCode()
         result = result * 37 + specie_price.hashCode()
         result = result * 37 + (style_ctrl?.hashCode() ?: 0)
         super.hashCode = result
      }
      return result
   }

   override fun toString(): kotlin.String {
      val result = mutableListOf<kotlin.String>()
      // String fields pass through sanitize before being joined, while specie_price is appended as
      // a plain number.
      result += AppHelper.removeMarkers("cha(nne)l_i*d=") + sanitize(channel_id)
      result += AppHelper.removeMarkers("cal(l_s)cen*e=") + sanitize(call_scene)
      result += AppHelper.removeMarkers("spe(cie)_pr*ice+=") + specie_price
      // The style entry is added only when it is set, so an absent style leaves no placeholder in
      // the output.
      if (style_ctrl != null) result += AppHelper.removeMarkers("sty(le_)ctr*l=") + style_ctrl
      return result.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Get(Cal)lIn*foR+sp{"), AppHelper.removeMarkers("}"))
   }

   companion object {
      private const val serialVersionUID: Long = 0L
      @JvmField
      val ADAPTER: ProtoAdapter<GetCallInfoRsp> = object : ProtoAdapter<GetCallInfoRsp>(
         FieldEncoding.LENGTH_DELIMITED, 
         GetCallInfoRsp::class, 
         AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./anc0hor1.Ge2tCa3llI4nfo5Rsp"), 
         Syntax.PROTO_3, 
         null, 
         AppHelper.removeMarkers("api(/an)cho*r.p+rot,o")
      ) {
         override fun encodedSize(value: GetCallInfoRsp): Int {
            // Starts from the preserved unknown bytes and must apply the same skip conditions as
            // encode, or a length prefix computed from it would not match the bytes written. Tag 1
            // needs a one-byte key (1 shl 3 or 2 = 10), while tag 100 needs two bytes (100 shl 3
            // or 2 = 802, which is over 127).
            var size = value.unknownFields.size
            if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id)
            if (value.call_scene != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.call_scene)
            if (value.specie_price != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.specie_price)
            if (value.style_ctrl != null) size += ConnectingPageStyle.ADAPTER.encodedSizeWithTag(100, value.style_ctrl)
            return size
         }

         override fun encode(writer: ProtoWriter, value: GetCallInfoRsp) {
            // Proto3 identity omission: an empty string or 0L is not written, so a decoder falls
            // back to its default for that field.
            if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
            if (value.call_scene != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.call_scene)
            if (value.specie_price != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.specie_price)
            if (value.style_ctrl != null) ConnectingPageStyle.ADAPTER.encodeWithTag(writer, 100, value.style_ctrl)
            // Unknown fields are written last, after all known tags.
            writer.writeBytes(value.unknownFields)
         }

         override fun encode(writer: ReverseProtoWriter, value: GetCallInfoRsp) {
            // ReverseProtoWriter fills its buffer from the end, so fields are emitted in the
            // opposite order here to give the same byte layout as the forward encode, with tag 1
            // first and the unknown fields last.
            writer.writeBytes(value.unknownFields)
            if (value.style_ctrl != null) ConnectingPageStyle.ADAPTER.encodeWithTag(writer, 100, value.style_ctrl)
            if (value.specie_price != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.specie_price)
            if (value.call_scene != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.call_scene)
            if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
         }

         override fun decode(reader: ProtoReader): GetCallInfoRsp {
            var channel_id: String = AppHelper.removeMarkers("")
            var call_scene: String = AppHelper.removeMarkers("")
            var specie_price: Long = 0L
            var style_ctrl: ConnectingPageStyle? = null
            // forEachTag runs the block once per field read and returns the bytes collected by
            // readUnknownField. If a tag repeats, the later value overwrites the earlier one.
            val unknownFields = reader.forEachTag { tag ->
               when (tag) {
                  1 -> channel_id = ProtoAdapter.STRING.decode(reader)
                  2 -> call_scene = ProtoAdapter.STRING.decode(reader)
                  3 -> specie_price = ProtoAdapter.INT64.decode(reader)
                  // The nested style is decoded by its own adapter from the length-delimited
                  // payload.
                  100 -> style_ctrl = ConnectingPageStyle.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
               }
            }
            return GetCallInfoRsp(
               channel_id = channel_id,
               call_scene = call_scene,
               specie_price = specie_price,
               style_ctrl = style_ctrl,
               unknownFields = unknownFields
            )
         }

         // Redaction keeps the three scalar fields unchanged, redacts the nested style only if it
         // is present, and drops the unknown fields entirely.
         override fun redact(value: GetCallInfoRsp): GetCallInfoRsp = value.copy(
            style_ctrl = value.style_ctrl?.run { ConnectingPageStyle.ADAPTER.redact(this) },
            unknownFields = ByteString.EMPTY
         )
      }
   }
}
