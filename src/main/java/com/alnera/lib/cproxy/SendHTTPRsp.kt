/*
 * Carries a response message with one proto3 field, body bytes under tag 10, plus unknown fields
 * kept from decoding. Its adapter is an anonymous ProtoAdapter in the companion: decode collects
 * tag 10 and buffers every other tag, encode and encodedSize skip an empty body, and redact clears
 * only unknown fields through copy. CREATOR reuses the adapter for Android parcels. Builders are
 * refused, so changed instances come from the constructor or copy.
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

import app.text.AppHelper

import okio.ByteString

class SendHTTPRsp(
        @field:WireField(
                adapter = "com.squareup.wire.ProtoAdapter#BYTES",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0,
                tag = 10)
        val body: ByteString = ByteString.EMPTY,
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SendHTTPRsp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; callers use the constructor or copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(
AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendHTTPRsp) return false
        if (unknownFields != other.unknownFields) return false
        if (body != other.body) return false
        return true
    }

    /**
     * Cached in the base class field, with 0 meaning not computed; the result is the unknown
     * fields' hash times 37 plus the body's hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + body.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
result += AppHelper.removeMarkers("bod(y=") + body
return result.joinToString(prefix = AppHelper.removeMarkers("Sen(dHT)TPR*sp{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Takes the place of a builder: for example copy(unknownFields = ByteString.EMPTY) keeps the
     * body and drops the rest, which is how redact works.
     */
    fun copy(body: ByteString = this.body, unknownFields: ByteString = this.unknownFields): SendHTTPRsp =
            SendHTTPRsp(body, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SendHTTPRsp> = object : ProtoAdapter<SendHTTPRsp>(
                FieldEncoding.LENGTH_DELIMITED,
                SendHTTPRsp::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/c.pro/xy.0Sen1dHT2TPR3sp"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.pro/xy.0pro1to")) {
            // The tag-10 key fits in one byte, so a 3-byte body counts 1 key + 1 length + 3 data =
            // 5 bytes, plus the unknown fields' size; this must match what encode writes.
            override fun encodedSize(value: SendHTTPRsp): Int {
                var size = value.unknownFields.size
                if (value.body != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(10,
                        value.body)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SendHTTPRsp) {
                if (value.body != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 10,
                        value.body)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown fields go first so that, once the back-to-front buffer is read forward, the
            // body precedes them as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SendHTTPRsp) {
                writer.writeBytes(value.unknownFields)
                if (value.body != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 10,
                        value.body)
            }

            override fun decode(reader: ProtoReader): SendHTTPRsp {
                var body: ByteString = ByteString.EMPTY
                // forEachTag runs the block for each tag until the message ends and returns the
                // buffered unknown fields; a repeated tag 10 keeps the last body.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        10 -> body = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendHTTPRsp(
                    body = body,
                    unknownFields = unknownFields
                )
            }

            override fun redact(value: SendHTTPRsp): SendHTTPRsp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcels carry the message in its encoded form through ADAPTER.
        @JvmField
        val CREATOR: Parcelable.Creator<SendHTTPRsp> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
