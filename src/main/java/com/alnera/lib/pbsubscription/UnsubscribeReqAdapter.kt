/*
 * Converts UnsubscribeReq to and from protobuf wire format: tag 1 holds subscription_id, tag 99
 * holds the ext map, and every other tag is kept as unknown bytes. encodedSize and both encode
 * methods must skip and include the same fields, or the size Wire reserves would not match the
 * bytes written. The reverse writer builds output back to front, so it emits the parts in the
 * mirror order of the forward writer.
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

public class UnsubscribeReqAdapter(encoding: FieldEncoding, type: KClass<UnsubscribeReq>,
    syntax: Syntax) : ProtoAdapter<UnsubscribeReq>(encoding, type,
    StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.U3nsu4bsc5rib6eRe7q"),
    syntax, null, StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")) {
  /**
   * Built on first use from ReqExtMapSupplier and reused for every later size, encode and decode
   * call.
   */
  private val lazyExtAdapter by lazy(ReqExtMapSupplier)
  public override fun encodedSize(value: UnsubscribeReq): Int {
    var size = value.unknownFields.size
    // An id equal to "" is left out, matching proto3 defaults and the same check in both encode
    // methods; id "abc" adds 1 tag byte, 1 length byte and 3 data bytes, so 5.
    if (value.subscription_id != "") size +=
        ProtoAdapter.STRING.encodedSizeWithTag(1, value.subscription_id)
    // The map adapter counts one tagged entry per key-value pair, so the cost grows with the
    // number of entries.
    size += lazyExtAdapter.encodedSizeWithTag(99, value.ext)
    return size
  }

  public override fun encode(writer: ProtoWriter, value: UnsubscribeReq) {
    if (value.subscription_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
        value.subscription_id)
    lazyExtAdapter.encodeWithTag(writer, 99, value.ext)
    writer.writeBytes(value.unknownFields)
  }

  public override fun encode(writer: ReverseProtoWriter, value: UnsubscribeReq) {
    // Unknown bytes go in first here so that, once the output is reversed, they land after the
    // known fields as in the forward encoder.
    writer.writeBytes(value.unknownFields)
    lazyExtAdapter.encodeWithTag(writer, 99, value.ext)
    if (value.subscription_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
        value.subscription_id)
  }

  public override fun decode(reader: ProtoReader): UnsubscribeReq {
    // Holds the default until tag 1 is read, so a message without tag 1 yields a request with the
    // default id.
    var subscription_id: String = StringDecoder.decode("")
    val ext = mutableMapOf<String, String>()
    // forEachTag collects the bytes of every tag passed to readUnknownField and returns them as
    // the unknownFields of the new message.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // If tag 1 occurs more than once, the last value read wins.
        1 -> subscription_id = ProtoAdapter.STRING.decode(reader)
        // Each tag-99 record decodes to one entry; putAll merges them, so a key sent twice keeps
        // its later value.
        99 -> ext.putAll(lazyExtAdapter.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return UnsubscribeReq(
      subscription_id = subscription_id,
      ext = ext,
      unknownFields = unknownFields
    )
  }

  /**
   * Redaction drops only the unknown bytes; subscription_id and ext are kept unchanged.
   */
  public override fun redact(`value`: UnsubscribeReq): UnsubscribeReq = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
