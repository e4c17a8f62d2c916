/*
 * Defines a proto3 response message for the Wire runtime that holds an optional Page, a repeated
 * list of OrderDetail entries and any unrecognised field bytes. The companion ADAPTER does all
 * wire-format work. decode reads tags into locals and then calls the primary constructor, while
 * encodedSize and both encode overloads read the same fields back out. Equality, hashing and
 * toString all cover these three values, and CREATOR parcels instances on Android through ADAPTER.
 */
package com.alnera.lib.pbspay

import android.os.Parcelable
import com.alnera.lib.scommon.Page
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import app.text.StringDecoder

/**
 * Page is nullable because tag 1 is a message field; null means it was absent, and every encode
 * path then skips it.
 */
class SpayUserOrderRsp(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val page: Page?,

    list: kotlin.collections.List<OrderDetail>,

    unknownFields: ByteString
) : AndroidMessage<SpayUserOrderRsp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 2,
      adapter = "com.alnera.lib.pbspay.OrderDetail#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 1
  )
  /**
   * The list is held through Wire's immutableCopyOf, so the message does not share a mutable list
   * with whoever built it.
   */
  val list: kotlin.collections.List<OrderDetail> = immutableCopyOf(StringDecoder.removeMarkers("lis(t"), list)

  /**
   * Builds an empty message with no page, no entries and no unknown bytes.
   */
  constructor(): this(null, emptyList(), ByteString.EMPTY)

  /**
   * Always throws AssertionError, so there is no builder path; make altered instances through the
   * primary constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(o: Any?): kotlin.Boolean {
    if (o === this) return true
    if (o !is SpayUserOrderRsp) return false
    // Unknown bytes count toward equality, so two messages with the same page and list but
    // different unrecognised fields are not equal.
    if (unknownFields != o.unknownFields) return false
    if (page != o.page) return false
    if (list != o.list) return false
    return true
  }

  override fun hashCode(): kotlin.Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null page contributes 0 through Kotlin's nullable hashCode, so an unknown-bytes hash of
      // 5 gives 5*37+0 = 185 before the list term.
      result = result * 37 + page.hashCode()
      result = result * 37 + list.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): kotlin.String {
    val result = mutableListOf<kotlin.String>()
    // A null page and an empty list are both left out, so an empty message prints only the prefix
    // and postfix.
    if (page != null) result += """page=$page"""
    if (list.isNotEmpty()) result += """list=$list"""
    return result.joinToString(
        prefix = StringDecoder.removeMarkers("Spa(yUs)erO*rde+rRs,p{"),
        separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}")
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SpayUserOrderRsp> = object : ProtoAdapter<SpayUserOrderRsp>(
        FieldEncoding.LENGTH_DELIMITED,
        SpayUserOrderRsp::class,
        StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bsp/ay.0Spa1yUs2erO3rde4rRs5p"),
        Syntax.PROTO_3,
        null, StringDecoder.removeMarkers("pro(tob)uf/*api+/pa,y/p-ay..pro/to")
    ) {
      override fun encodedSize(value: SpayUserOrderRsp): kotlin.Int {
        var size = value.unknownFields.size
        // This must match the bytes that encode writes; a null page adds nothing here, just as
        // encode skips it.
        if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
        // An empty list adds 0 bytes, because the repeated adapter writes one tagged entry per
        // element.
        size += OrderDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SpayUserOrderRsp) {
        if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
        OrderDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front, so these steps run opposite to the
      // ProtoWriter overload to give the same layout: tag 1, then tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: SpayUserOrderRsp) {
        writer.writeBytes(value.unknownFields)
        OrderDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
        if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
      }

      override fun decode(reader: ProtoReader): SpayUserOrderRsp {
        var page: Page? = null
        val list = mutableListOf<OrderDetail>()
        // The token must go to endMessageAndGetUnknownFields, which returns the bytes kept by
        // readUnknownField for unrecognised tags.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            // If tag 1 appears more than once, the later page overwrites the earlier one.
            1 -> page = Page.ADAPTER.decode(reader)
            // Each tag-2 record appends one OrderDetail, so entries keep their wire order.
            2 -> list.add(OrderDetail.ADAPTER.decode(reader))
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return SpayUserOrderRsp(page, list,
            reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction passes page and every entry through their own adapters and drops all unknown
      // bytes.
      override fun redact(value: SpayUserOrderRsp): SpayUserOrderRsp = SpayUserOrderRsp(
          page = value.page?.let(Page.ADAPTER::redact),
          list = value.list.redactElements(OrderDetail.ADAPTER),
          unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SpayUserOrderRsp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: kotlin.Long = 0L
  }
}
