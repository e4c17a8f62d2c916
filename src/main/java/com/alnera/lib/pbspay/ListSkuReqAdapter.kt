/*
 * Sizes, encodes and decodes ListSkuReq for the Wire runtime. client_type is skipped at its NONE
 * value, each list element is written as its own tag 2 or tag 3 record, and each map entry as its
 * own tag 10 record. Map entries go through a string map adapter built lazily on first use. Decode
 * gathers fields into mutable collections and hands them to the ListSkuReq constructor, which
 * copies them.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.alnera.lib.pbspay.SpayClientType
import okio.ByteString
import app.text.StringDecoder
import kotlin.reflect.KClass

internal class ListSkuReqAdapter(encoding: FieldEncoding, messageType: KClass<ListSkuReq>, syntax: Syntax): ProtoAdapter<ListSkuReq>(encoding, messageType, StringDecoder.unscramble("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Lis1tSk2uRe3q"),syntax,null,StringDecoder.unscramble("pro(tob)uf/*api+/pa,y/p-ay..pro/to")){
  /**
   * Created on first access, then reused by encodedSize, both encodes and decode.
   */
  public val extAdapter: Lazy<ProtoAdapter<Map<String, String>>> = lazy {
    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
  }

  public override fun encodedSize(`value`: ListSkuReq): Int {
    var size = value.unknownFields.size
    if (value.client_type != SpayClientType.SPAY_CLIENT_TYPE_NONE)
      size += SpayClientType.ADAPTER.encodedSizeWithTag(1, value.client_type)
    // An empty list adds 0 bytes. Example: payment_apps ["a","bc"] adds (1+1+1)+(1+1+2) = 7 bytes.
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.payment_apps)
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.pay_types)
    size += extAdapter.value.encodedSizeWithTag(10, value.ext)
    return size
  }

  public override fun encode(writer: ProtoWriter, `value`: ListSkuReq) {
    if (value.client_type != SpayClientType.SPAY_CLIENT_TYPE_NONE)
      SpayClientType.ADAPTER.encodeWithTag(writer, 1, value.client_type)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.payment_apps)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.pay_types)
    extAdapter.value.encodeWithTag(writer, 10, value.ext)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Runs the forward encode's steps in reverse, since this writer prepends, so the resulting bytes
   * match.
   */
  public override fun encode(writer: ReverseProtoWriter, `value`: ListSkuReq) {
    writer.writeBytes(value.unknownFields)
    extAdapter.value.encodeWithTag(writer, 10, value.ext)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.pay_types)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.payment_apps)
    if (value.client_type != SpayClientType.SPAY_CLIENT_TYPE_NONE)
      SpayClientType.ADAPTER.encodeWithTag(writer, 1, value.client_type)
  }

  public override fun decode(reader: ProtoReader): ListSkuReq {
    var clientType: SpayClientType = SpayClientType.SPAY_CLIENT_TYPE_NONE
    val paymentApps: MutableList<String> = mutableListOf()
    val payTypes: MutableList<String> = mutableListOf()
    val ext: MutableMap<String, String> = mutableMapOf()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // A client type number with no constant is kept as a varint unknown field rather than
        // failing the decode.
        1 -> try {
          clientType = SpayClientType.ADAPTER.decode(reader)
        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
        }
        // Strings arrive one record per element, and their order on the wire is kept.
        2 -> paymentApps.add(ProtoAdapter.STRING.decode(reader))
        3 -> payTypes.add(ProtoAdapter.STRING.decode(reader))
        // Each tag 10 record decodes to a one-entry map, and putAll merges them, so a key seen
        // twice keeps the later value.
        10 -> ext.putAll(extAdapter.value.decode(reader))
        else -> reader.readUnknownField(tag)
      }
    }
    return ListSkuReq(
      client_type = clientType,
      payment_apps = paymentApps,
      pay_types = payTypes,
      ext = ext,
      unknownFields = unknownFields
    )
  }

  /**
   * Only unknown bytes are removed; every declared field is kept.
   */
  public override fun redact(`value`: ListSkuReq): ListSkuReq = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
