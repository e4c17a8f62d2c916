/*
 * Converts PayCancelRsp to and from protobuf wire format, where ext under tag 99 is the only known
 * field and every other tag is kept as unknown bytes. Size computation, forward encoding and
 * reverse encoding each handle the same two parts, ext and unknownFields. redact strips only the
 * unknown bytes and leaves ext intact.
 */
package com.alnera.lib.pbsubscription

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

class PayCancelRspAdapter(encoding: FieldEncoding, type: KClass<PayCancelRsp>, syntax: Syntax) : ProtoAdapter<PayCancelRsp>(encoding, type, StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.P3ayC4anc5elR6sp"), syntax, null, StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")) {
  private val `extAdapter`: ProtoAdapter<Map<String, String>> by lazy {
    ProtoAdapter.newMapAdapter(STRING, STRING)
  }

  /**
   * The size is the raw unknownFields length plus the tagged ext entries, matching what encode
   * writes.
   */
  override fun encodedSize(rsp: PayCancelRsp): Int {
    var `size` = rsp.unknownFields.size
    `size` += `extAdapter`.encodedSizeWithTag(99, rsp.ext)
    return `size`
  }

  override fun encode(writer: ProtoWriter, rsp: PayCancelRsp) {
    `extAdapter`.encodeWithTag(writer, 99, rsp.ext)
    writer.writeBytes(rsp.unknownFields)
  }

  /**
   * Written in reverse of the forward encode because ReverseProtoWriter prepends, so ext still
   * ends up before unknownFields in the final bytes.
   */
  override fun encode(writer: ReverseProtoWriter, rsp: PayCancelRsp) {
    writer.writeBytes(rsp.unknownFields)
    `extAdapter`.encodeWithTag(writer, 99, rsp.ext)
  }

  override fun decode(reader: ProtoReader): PayCancelRsp {
    val ext = mutableMapOf<String, String>()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // Each tag-99 record is merged in with putAll, so a key that appears again replaces the
        // earlier value.
        99 -> ext.putAll(`extAdapter`.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return PayCancelRsp(
      ext = ext,
      unknownFields = unknownFields
    )
  }

  override fun redact(rsp: PayCancelRsp): PayCancelRsp = rsp.copy(
    unknownFields = ByteString.EMPTY
  )
}
