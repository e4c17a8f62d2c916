/*
 * Defines a single batch entry, made of an optional ReqControl message under tag 1 and a raw byte
 * payload under tag 2, together with the Wire adapter that reads and writes it. BatchReq's adapter
 * calls this ADAPTER once per list element, so this type sets the layout of each entry inside a
 * batch. This code carries req_body as opaque bytes and never parses it, while ReqControl.ADAPTER
 * encodes and redacts req_ctrl. Unrecognized tags survive a decode-encode round trip in
 * unknownFields.
 */
package com.alnera.lib.cproxy

import android.os.Parcelable
import com.alnera.lib.scommon.ReqControl
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.AppHelper

/**
 * req_ctrl is null when tag 1 is absent, which is how "no control" is told apart from an empty
 * one; req_body defaults to ByteString.EMPTY, which is also what an absent tag 2 decodes to.
 */
class BatchReqItem(
    @field:WireField(
         tag = 1,
         adapter = "com.alnera.lib.scommon.ReqControl#ADAPTER",
         jsonName = "reqCtrl",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 0,
    )
    val req_ctrl: ReqControl? = null,
    @field:WireField(
         tag = 2,
         adapter = "com.squareup.wire.ProtoAdapter#BYTES",
         jsonName = "reqBody",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 1,
    )
    val req_body: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BatchReqItem, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws because there is no builder, so values are made with the constructor or
     * copy().
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BatchReqItem) return false
        // Unrecognized bytes count toward equality, so items with equal req_ctrl and req_body can
        // still differ.
        if (unknownFields != other.unknownFields) return false
        if (req_ctrl != other.req_ctrl) return false
        if (req_body != other.req_body) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null req_ctrl contributes 0 to the hash, which matches equals treating two nulls
            // as equal.
            result = result * 37 + (req_ctrl?.hashCode() ?: 0)
            result = result * 37 + req_body.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // req_ctrl is left out when null, while req_body is always printed through ByteString's
        // own toString.
        if (req_ctrl != null) result += AppHelper.decode("req(_ct)rl=") + req_ctrl
        result += AppHelper.decode("req(_bo)dy=") + req_body
        return result.joinToString(prefix = AppHelper.decode("Bat(chR)eqI*tem+{"), separator = AppHelper.decode(", "), postfix =
            AppHelper.decode("}"))
    }

    fun copy(
        req_ctrl: ReqControl? = this.req_ctrl,
        req_body: ByteString = this.req_body,
        unknownFields: ByteString = this.unknownFields,
    ): BatchReqItem = BatchReqItem(req_ctrl, req_body, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BatchReqItem> = object : ProtoAdapter<BatchReqItem>(
            FieldEncoding.LENGTH_DELIMITED,
            BatchReqItem::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Bat1chR2eqI3tem"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
        ) {
            public override fun encodedSize(`value`: BatchReqItem): Int {
                var size = value.unknownFields.size
                // Any non-null req_ctrl is written, even one whose own encoding is empty, costing
                // at least a key byte and a zero length byte, so its presence survives a round
                // trip.
                if (value.req_ctrl != null) size += ReqControl.ADAPTER.encodedSizeWithTag(1,
                        value.req_ctrl)
                // An empty body is skipped; a 4-byte body adds 6 bytes: one key byte, one length
                // byte and the 4 payload bytes.
                if (value.req_body != ByteString.EMPTY) size += BYTES.encodedSizeWithTag(2,
                        value.req_body)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: BatchReqItem): Unit {
                if (value.req_ctrl != null) ReqControl.ADAPTER.encodeWithTag(writer, 1,
                        value.req_ctrl)
                if (value.req_body != ByteString.EMPTY) BYTES.encodeWithTag(writer, 2, value.req_body)
                // unknownFields are appended after the known fields as raw bytes that already
                // carry their own tags.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds from the end, so unknownFields go first and req_ctrl last,
            // which yields the same byte order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: BatchReqItem): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.req_body != ByteString.EMPTY) BYTES.encodeWithTag(writer, 2, value.req_body)
                if (value.req_ctrl != null) ReqControl.ADAPTER.encodeWithTag(writer, 1,
                        value.req_ctrl)
            }

            public override fun decode(reader: ProtoReader): BatchReqItem {
                var req_ctrl: ReqControl? = null
                var req_body: ByteString = ByteString.EMPTY
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
            // If tag 1 appears more than once, the last occurrence replaces the earlier ones.
            1 -> req_ctrl = ReqControl.ADAPTER.decode(reader)
            2 -> req_body = BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
        }
}
                return BatchReqItem(
                    req_ctrl = req_ctrl,
                    req_body = req_body,
                    unknownFields = unknownFields
                )
            }

            // Only req_ctrl is redacted; the req_body bytes are kept unchanged and unknownFields
            // are dropped.
            public override fun redact(`value`: BatchReqItem): BatchReqItem = value.copy(
                req_ctrl = value.req_ctrl?.let(ReqControl.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parceling round-trips through ADAPTER's protobuf encoding.
        @JvmField
        public val CREATOR: Parcelable.Creator<BatchReqItem> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
