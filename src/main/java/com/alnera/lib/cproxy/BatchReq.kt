/*
 * Defines an immutable proto3 message that carries a list of BatchReqItem entries and a timeout,
 * along with the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Encoding hands
 * each list element to BatchReqItem.ADAPTER, so a batch nests item messages under tag 1 and writes
 * the timeout under tag 2. The decoder keeps any tags it does not know in unknownFields and writes
 * them back out on encode, and equality and hashing take them into account. Instances cross
 * Android process boundaries through CREATOR, which reuses the same adapter.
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

class BatchReq(
    reqs: List<BatchReqItem> = emptyList(),
    @field:WireField(
         tag = 2,
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 1,
    )
    val timeout: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BatchReq, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
         tag = 1,
         adapter = "com.alnera.lib.cproxy.BatchReqItem#ADAPTER",
         label = WireField.Label.REPEATED,
         schemaIndex = 0,
    )
    /**
     * Passed through Wire's immutableCopyOf, so the message exposes a read-only list; the
     * constructor argument's order is kept and is the order written on the wire.
     */
    val reqs: List<BatchReqItem> = immutableCopyOf(AppHelper.decode("req(s"), reqs)

    /**
     * Always throws because the message has no builder, so new values come only from the
     * constructor or copy().
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BatchReq) return false
        // unknownFields take part in equality, so two batches with the same reqs and timeout are
        // unequal if one carries extra unrecognized tags.
        if (unknownFields != other.unknownFields) return false
        if (reqs != other.reqs) return false
        if (timeout != other.timeout) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed; a hash that truly
        // comes out 0 is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + reqs.hashCode()
            result = result * 37 + timeout.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // reqs appears only when non-empty, while timeout is always printed, even when it is 0.
        if (reqs.isNotEmpty()) result += AppHelper.decode("req(s=") + reqs
        result += AppHelper.decode("tim(eou)t=") + timeout
        return result.joinToString(prefix = AppHelper.decode("Bat(chR)eq{"), separator = ", ", postfix =
            AppHelper.decode("}"))
    }

    /**
     * Builds a fresh instance through the constructor, so the reqs argument goes through
     * immutableCopyOf again.
     */
    fun copy(
        reqs: List<BatchReqItem> = this.reqs,
        timeout: Long = this.timeout,
        unknownFields: ByteString = this.unknownFields,
    ): BatchReq = BatchReq(reqs, timeout, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BatchReq> = object : ProtoAdapter<BatchReq>(
            FieldEncoding.LENGTH_DELIMITED,
            BatchReq::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Bat1chR2eq"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")
        ) {
            public override fun encodedSize(`value`: BatchReq): Int {
                var size = value.unknownFields.size
                // An empty list adds 0; each item costs one key byte, its length varint and its
                // own size, so two 3-byte items add 2 × (1 + 1 + 3) = 10 bytes.
                size += BatchReqItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.reqs)
                // Proto3 omits the default, so a timeout of 0 adds nothing, while 5000 adds 3
                // bytes: one key byte for tag 2 and two varint bytes for the value.
                if (value.timeout != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
                        value.timeout)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: BatchReq): Unit {
                BatchReqItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.reqs)
                if (value.timeout != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timeout)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so fields are written in the
            // opposite order to encode(ProtoWriter) and the bytes still come out as tag 1, tag 2,
            // then unknown fields.
            public override fun encode(writer: ReverseProtoWriter, `value`: BatchReq): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.timeout != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timeout)
                BatchReqItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.reqs)
            }

            public override fun decode(reader: ProtoReader): BatchReq {
                var timeout: Long = 0L
                val reqs = mutableListOf<BatchReqItem>()
                val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
            // Each tag 1 occurrence appends one item in wire order; a repeated tag 2 overwrites,
            // so the last timeout wins and an absent one stays 0.
            1 -> reqs += BatchReqItem.ADAPTER.decode(reader)
            2 -> timeout = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
        }
}
                return BatchReq(
                    timeout = timeout,
                    reqs = reqs,
                    unknownFields = unknownFields
                )
            }

            // Redacts each item through BatchReqItem.ADAPTER and drops unknownFields, but keeps
            // timeout as it is.
            public override fun redact(`value`: BatchReq): BatchReq = value.copy(
                reqs = value.reqs.redactElements(BatchReqItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parceling goes through ADAPTER, so a parceled BatchReq travels as its protobuf encoding.
        @JvmField
        public val CREATOR: Parcelable.Creator<BatchReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
