/*
 * Models a reply message whose only declared field is a string-to-string ext map, plus any unknown
 * fields kept from decoding. Equality, cached hashing and the text form cover just those two
 * values. ADAPTER does all encoding and also backs the Parcelable CREATOR.
 */
package com.alnera.lib.pbsubscription

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import app.text.StringDecoder

class PayDoneRsp(
        ext: Map<String, String> = emptyMap(),
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PayDoneRsp, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; make instances through the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    @field:WireField(tag = 99, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 0)
    val ext: Map<String, String> = immutableCopyOf(StringDecoder.decode("ext"), ext)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is PayDoneRsp && unknownFields == other.unknownFields && ext == other.ext
    }

    /**
     * A 0 in the inherited hashCode field means not yet computed. The result is unknownFields'
     * hash times 37 plus ext's hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + ext.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * An empty ext yields just the prefix and suffix with nothing between them.
     */
    override fun toString() = buildList {
        if (ext.isNotEmpty()) add("ext=" + ext)
    }.joinToString(StringDecoder.decode(", "), StringDecoder.decode("Pay(Don)eRs*p{"), StringDecoder.decode("}"))

    /**
     * Keeps ext and swaps only unknownFields, which is all redact needs.
     */
    fun copy(unknownFields: ByteString): PayDoneRsp = PayDoneRsp(ext, unknownFields)

    companion object {
        private const val serialVersionUID = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PayDoneRsp> = PayDoneRspAdapter(FieldEncoding.LENGTH_DELIMITED, PayDoneRsp::class, Syntax.PROTO_3)

        @JvmField
        val CREATOR: Parcelable.Creator<PayDoneRsp> = AndroidMessage.newCreator(ADAPTER)
    }
}
