/*
 * Converts PayCancelReq to and from protobuf wire format, with order_id under tag 1 and the ext
 * map under tag 99. encodedSize and both encode overloads must agree on what gets written, so all
 * three skip order_id under the same condition. decode collects fields into locals and builds a
 * single message at the end. redact keeps the known fields and drops only unknownFields.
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

class PayCancelReqAdapter(encoding: FieldEncoding, type: KClass<PayCancelReq>, syntax: Syntax) : ProtoAdapter<PayCancelReq>(encoding, type, StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.P3ayC4anc5elR6eq"), syntax, null, StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")) {
  /**
   * Created on first use and then shared by the size, encode and decode calls.
   */
  private val `extAdapter`: ProtoAdapter<Map<String, String>> by lazy {
    ProtoAdapter.newMapAdapter(STRING, STRING)
  }

  override fun encodedSize(req: PayCancelReq): Int {
    var `size` = req.unknownFields.size
    if (req.order_id != "") `size` += STRING.encodedSizeWithTag(1, req.order_id)
    `size` += `extAdapter`.encodedSizeWithTag(99, req.ext)
    return `size`
  }

  override fun encode(writer: ProtoWriter, req: PayCancelReq) {
    if (req.order_id != "") STRING.encodeWithTag(writer, 1, req.order_id)
    `extAdapter`.encodeWithTag(writer, 99, req.ext)
    writer.writeBytes(req.unknownFields)
  }

  /**
   * ReverseProtoWriter fills its buffer from the end, so fields are emitted in the opposite order
   * to the forward encode, which yields the same final byte layout.
   */
  override fun encode(writer: ReverseProtoWriter, req: PayCancelReq) {
    writer.writeBytes(req.unknownFields)
    `extAdapter`.encodeWithTag(writer, 99, req.ext)
    if (req.order_id != "") STRING.encodeWithTag(writer, 1, req.order_id)
  }

  override fun decode(reader: ProtoReader): PayCancelReq {
    var order_id: String = StringDecoder.removeMarkers("")
    val ext = mutableMapOf<String, String>()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // If tag 1 appears more than once, each read overwrites the previous one, so the last
        // value wins.
        1 -> order_id = STRING.decode(reader)
        // Each tag-99 record is merged in with putAll, so entries spread over several records
        // accumulate, and a repeated key keeps the value read later.
        99 -> ext.putAll(`extAdapter`.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return PayCancelReq(
      order_id = order_id,
      ext = ext,
      unknownFields = unknownFields
    )
  }

  override fun redact(req: PayCancelReq): PayCancelReq = req.copy(
    unknownFields = ByteString.EMPTY
  )
}
