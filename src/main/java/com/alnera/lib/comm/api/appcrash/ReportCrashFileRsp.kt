/*
 * Defines a proto3 response that declares no fields, together with its Wire adapter, so its whole
 * state is the unknown bytes kept from decoding. Encoding writes those bytes back unchanged, and
 * decoding collects every tag as unknown. Equality and the hash depend on those bytes alone.
 */
package com.alnera.lib.comm.api.appcrash

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder
import java.io.IOException

class ReportCrashFileRsp(
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ReportCrashFileRsp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Freshly constructed responses are equal because both hold ByteString.EMPTY; decoded ones
     * differ if their retained bytes differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReportCrashFileRsp) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Computed on every call from the unknown bytes alone.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always throws; instances come only from the constructor or decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Fixed text that never shows the retained bytes.
     */
    override fun toString(): String = StringDecoder.decode("Rep(ort)Cra*shF+ile,Rsp-{}")

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ReportCrashFileRsp> = object : ProtoAdapter<ReportCrashFileRsp>(
            FieldEncoding.LENGTH_DELIMITED,
            ReportCrashFileRsp::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.a1ppc2ras3h.R4epo5rtC6ras7hFi8leR9sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("pro(tob)uf/*api+/ap,pcr-ash./ap/pcr0ash1.pr2oto")
        ) {
            // The size is just the unknown-byte length, which is 0 for a response built with
            // defaults.
            override fun encodedSize(value: ReportCrashFileRsp): Int {
                var size = value.unknownFields.size
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ReportCrashFileRsp) {
                writer.writeBytes(value.unknownFields)
            }

            // Only one write is made, so the reverse writer needs no special field order here.
            override fun encode(writer: ReverseProtoWriter, value: ReportCrashFileRsp) {
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ReportCrashFileRsp {
                // Every tag is passed to readUnknownField, so all incoming fields are kept as raw
                // bytes.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return ReportCrashFileRsp(
                    unknownFields = unknownFields
                )
            }

            // With no declared fields, redacting yields an empty response.
            override fun redact(value: ReportCrashFileRsp): ReportCrashFileRsp = ReportCrashFileRsp(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReportCrashFileRsp> = AndroidMessage.newCreator(ADAPTER)
    }
}
