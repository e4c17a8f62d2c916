/*
 * Defines an immutable proto3 message that holds only a repeated list of BatchRspItem entries
 * under tag 1, with the Wire adapter that sizes, encodes, decodes and redacts it. Each entry is
 * handed to BatchRspItem.ADAPTER, and tags other than 1 are kept in unknownFields and written back
 * after the list. Equality, hashing and printing cover the list and those retained bytes.
 */
package com.alnera.lib.cproxy

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import app.text.AppHelper

class BatchRsp(
    rsps: List<BatchRspItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BatchRsp, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
         tag = 1,
         adapter = "com.alnera.lib.cproxy.BatchRspItem#ADAPTER",
         label = WireField.Label.REPEATED,
         schemaIndex = 0,
    )
    /**
     * Wrapped by immutableCopyOf, so the message exposes a read-only list in the order given.
     */
    val rsps: List<BatchRspItem> = immutableCopyOf(AppHelper.decode("rsp(s"), rsps)

    /**
     * Always throws because there is no builder; use the constructor or copy().
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BatchRsp) return false
        // Retained unknown bytes count toward equality, so equal lists alone are not enough.
        if (unknownFields != other.unknownFields) return false
        if (rsps != other.rsps) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode with 0 meaning not computed, so a real hash of 0 is
        // recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + rsps.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list prints as the prefix and suffix with nothing between them.
        if (rsps.isNotEmpty()) result += AppHelper.decode("rsp(s=") + rsps
        return result.joinToString(prefix = AppHelper.decode("Bat(chR)sp{"), separator = AppHelper.decode(", "), postfix =
            AppHelper.decode("}"))
    }

    /**
     * Goes through the constructor, so the list is passed through immutableCopyOf again.
     */
    fun copy(
        rsps: List<BatchRspItem> = this.rsps,
        unknownFields: ByteString = this.unknownFields,
    ): BatchRsp = BatchRsp(rsps, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BatchRsp> = object : ProtoAdapter<BatchRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            BatchRsp::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Bat1chR2sp"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
        ) {
            public override fun encodedSize(`value`: BatchRsp): Int {
                var size = value.unknownFields.size
                // An empty list adds nothing, so a BatchRsp with no items and no unknown fields
                // encodes to zero bytes.
                size += BatchRspItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.rsps)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: BatchRsp): Unit {
                BatchRspItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rsps)
                writer.writeBytes(value.unknownFields)
            }

            // Writing from the end means unknownFields come first here so they land after the list
            // in the output.
            public override fun encode(writer: ReverseProtoWriter, `value`: BatchRsp): Unit {
                writer.writeBytes(value.unknownFields)
                BatchRspItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rsps)
            }

            public override fun decode(reader: ProtoReader): BatchRsp {
                val rsps = mutableListOf<BatchRspItem>()
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
            // Items are appended in the order their tag 1 entries arrive, and the resulting list
            // keeps that order.
            1 -> rsps += BatchRspItem.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
        }
}
                return BatchRsp(
                    rsps = rsps,
                    unknownFields = unknownFields
                )
            }

            // Each item is redacted through BatchRspItem.ADAPTER, and unknownFields are dropped.
            public override fun redact(`value`: BatchRsp): BatchRsp = value.copy(
                rsps = value.rsps.redactElements(BatchRspItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // The Parcelable creator encodes and decodes through ADAPTER.
        @JvmField
        public val CREATOR: Parcelable.Creator<BatchRsp> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
