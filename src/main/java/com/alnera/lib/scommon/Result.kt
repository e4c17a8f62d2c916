/*
 * A proto3 message with an int64 code at tag 1 and a string message at tag 2, which also travels
 * as an Android parcelable through Wire. The companion ADAPTER does all the wire-format work: it
 * sizes, encodes (forward and reverse), decodes and redacts. CREATOR reuses ADAPTER for parcels. A
 * zero code or an empty message is skipped on write. Tags the decoder does not know are kept in
 * unknownFields and written back out, so they survive a round trip. Instances are immutable: copy
 * makes changed versions, and newBuilder always throws.
 */
package com.alnera.lib.scommon

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import app.text.AppHelper

class Result(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val code: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val message: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Result, Nothing>(ADAPTER, unknownFields) {
    
    /**
     * Always throws AssertionError, so callers must build instances with the constructor or copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }
    
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Result) return false
        // Unknown bytes count toward equality, so two messages with the same code and message but
        // different unknown fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }
    
    public override fun hashCode(): Int {
        // The hash is cached in super.hashCode, where 0 means not yet computed. A combined hash
        // that really is 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + code.hashCode()
            result = result * 37 + message.hashCode()
            super.hashCode = result
        }
        return result
    }
    
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("cod(e=") + code
        // The message goes through sanitize before it is joined into the text.
        result += AppHelper.removeMarkers("mes(sag)e=") + sanitize(message)
        return result.joinToString(prefix = AppHelper.removeMarkers("Res(ult){"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }
    
    fun copy(
        code: Long = this.code,
        message: String = this.message,
        unknownFields: ByteString = this.unknownFields
    ): Result = Result(code, message, unknownFields)
    
    companion object {
        private const val serialVersionUID: Long = 0L
        
        @JvmField
        public val ADAPTER: ProtoAdapter<Result> = object : ProtoAdapter<Result>(
            FieldEncoding.LENGTH_DELIMITED, 
            Result::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Re1sul2t"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto")
        ) {
            // This must match what encode writes byte for byte. For example, code=5 with an empty
            // message and no unknown fields gives a 1-byte key plus a 1-byte varint, so the size
            // is 2.
            public override fun encodedSize(value: Result): Int {
                var size = value.unknownFields.size
                if (value.code != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.code)
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
                return size
            }
            
            public override fun encode(writer: ProtoWriter, value: Result) {
                if (value.code != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.code)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                writer.writeBytes(value.unknownFields)
            }
            
            // The reverse writer fills from the end, so fields are written here in reverse order.
            // The output keeps the forward order: code, then message, then unknown fields.
            public override fun encode(writer: ReverseProtoWriter, value: Result) {
                writer.writeBytes(value.unknownFields)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.code != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.code)
            }
            
            public override fun decode(reader: ProtoReader): Result {
                // Fields missing from the input keep these starting values. If a tag repeats, the
                // last value read wins.
                var code: Long = 0L
                var message: String = AppHelper.removeMarkers("")
                // forEachTag reads every tag and returns the bytes kept by readUnknownField, which
                // become unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> code = ProtoAdapter.INT64.decode(reader)
                        2 -> message = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Result(
                    code = code,
                    message = message,
                    unknownFields = unknownFields
                )
            }
            
            // Redaction drops only the unknown fields; code and message are kept as they are.
            public override fun redact(value: Result): Result = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Parcels carry the same bytes that ADAPTER encodes and are read back through
        // ADAPTER.decode.
        @JvmField
        public val CREATOR: Parcelable.Creator<Result> = AndroidMessage.newCreator(ADAPTER)
    }
}
