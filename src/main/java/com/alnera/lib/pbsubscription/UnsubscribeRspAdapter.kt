/*
 * Converts UnsubscribeRsp to and from protobuf wire format, with the ext map on tag 99 and every
 * other tag kept as unknown bytes. encodedSize and both encode methods cover the same two parts,
 * the reverse writer in mirrored order. Decoding merges all tag-99 entries into one map before
 * building the response.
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

public class UnsubscribeRspAdapter(encoding: FieldEncoding, type: KClass<UnsubscribeRsp>,
    syntax: Syntax) : ProtoAdapter<UnsubscribeRsp>(encoding, type,
    StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bsu/bsc0rip1tio2n.U3nsu4bsc5rib6eRs7p"),
    syntax, null, StringDecoder.decode("pro(tob)uf/*api+/pa,y/s-ubs.cri/pti0on.1pro2to")) {
  /**
   * Built once on first use from RspExtMapSupplier and reused afterwards.
   */
  private val lazyExtAdapter by lazy(RspExtMapSupplier)
  public override fun encodedSize(value: UnsubscribeRsp): Int {
    var size = value.unknownFields.size
    // One tagged entry is counted per key-value pair in ext, on top of the raw unknown bytes.
    size += lazyExtAdapter.encodedSizeWithTag(99, value.ext)
    return size
  }

  public override fun encode(writer: ProtoWriter, value: UnsubscribeRsp) {
    lazyExtAdapter.encodeWithTag(writer, 99, value.ext)
    writer.writeBytes(value.unknownFields)
  }

  public override fun encode(writer: ReverseProtoWriter, value: UnsubscribeRsp) {
    // Written first because the reverse writer flips the order, leaving unknown bytes after ext as
    // in the forward encoder.
    writer.writeBytes(value.unknownFields)
    lazyExtAdapter.encodeWithTag(writer, 99, value.ext)
  }

  public override fun decode(reader: ProtoReader): UnsubscribeRsp {
    val ext = mutableMapOf<String, String>()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // Each tag-99 record adds one entry; a key seen twice keeps the later value.
        99 -> ext.putAll(lazyExtAdapter.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return UnsubscribeRsp(
      ext = ext,
      unknownFields = unknownFields
    )
  }

  /**
   * Only unknownFields are cleared; ext is returned unchanged.
   */
  public override fun redact(`value`: UnsubscribeRsp): UnsubscribeRsp = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
