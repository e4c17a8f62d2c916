/*
 * Defines an immutable proto3 message pairing a 64-bit uid with an optional nested
 * CallEvaluationNotify, plus any unrecognised fields as raw bytes. The companion ADAPTER measures,
 * writes and reads the wire form. It skips uid when it is 0 and material_info when it is null, and
 * it hands the nested value to CallEvaluationNotify.ADAPTER for sizing, encoding, decoding and
 * redaction. equals and hashCode cover uid, the nested value and the unknown bytes, and the hash
 * is cached in the base Message.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A missing nested message is null rather than an empty instance, so the encoders and toString can
 * tell "absent" from "present but empty".
 */
class CallEvaluationNotifyInfo(
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val uid: Long = 0L,
    @WireField(tag = 2, adapter = "com.alnera.lib.api.hiiu.CallEvaluationMaterialInfo#ADAPTER", jsonName = "materialInfo", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val material_info: CallEvaluationNotify? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallEvaluationNotifyInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so instances come only from the constructor or from copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Copy that keeps uid and replaces the material info and unknown fields.
    fun copy(material_info: CallEvaluationNotify?, unknownFields: ByteString): CallEvaluationNotifyInfo =
        CallEvaluationNotifyInfo(uid, material_info, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallEvaluationNotifyInfo) return false
        // Unknown bytes are compared first; differing retained bytes make two otherwise equal
        // messages unequal.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (material_info != other.material_info) return false
        return true
    }

    override fun hashCode(): Int {
        // 0 in the base Message means the hash has not been computed yet; a real hash of 0 is
        // simply recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            // A null material_info contributes 0 through Kotlin's nullable hashCode. For example,
            // with h from unknownFields, uid 7 and no nested value, the result is (h*37+7)*37.
            result = result * 37 + material_info.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // uid is always shown, even when it is 0, while the nested message is shown only when
        // present.
        result += StringDecoder.decode("uid(=") + uid
        if (material_info != null) result += StringDecoder.decode("mat(eri)al_*inf+o=") + material_info
        return result.joinToString(prefix = StringDecoder.decode("Not(ify)Cal*lEv+alu,ati-onI.nfo/{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallEvaluationNotifyInfo> = object : ProtoAdapter<CallEvaluationNotifyInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            CallEvaluationNotifyInfo::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyC3all4Eva5lua6tio7nIn8fo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(value: CallEvaluationNotifyInfo): Int {
                var size = value.unknownFields.size
                // uid 300 is a 2-byte varint plus a 1-byte key, so it adds 3. The nested message's
                // size from its own adapter already includes the key and length prefix for tag 2.
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.material_info != null) size += CallEvaluationNotify.ADAPTER.encodedSizeWithTag(2, value.material_info)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CallEvaluationNotifyInfo) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                // The nested message is written length-delimited under tag 2, after uid and before
                // the unknown bytes.
                if (value.material_info != null) CallEvaluationNotify.ADAPTER.encodeWithTag(writer, 2, value.material_info)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CallEvaluationNotifyInfo) {
                // This writer builds from the end of its buffer, so the fields are written in
                // reverse (unknown bytes, then tag 2, then tag 1) to produce the same byte order
                // as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.material_info != null) CallEvaluationNotify.ADAPTER.encodeWithTag(writer, 2, value.material_info)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): CallEvaluationNotifyInfo {
                var _uid: Long = 0L
                // Stays null unless tag 2 is read, which keeps an absent nested message distinct
                // from an empty one.
                var _material_info: CallEvaluationNotify? = null
                // The token pairs with endMessageAndGetUnknownFields below and must be handed back
                // after the loop.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> _uid = ProtoAdapter.INT64.decode(reader)
                        // If tag 2 appears more than once, this assignment keeps only the last
                        // occurrence rather than merging them.
                        2 -> _material_info = CallEvaluationNotify.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Unknown tags were buffered by readUnknownField during the loop and are collected
                // here.
                return CallEvaluationNotifyInfo(
                  uid = _uid,
                  material_info = _material_info,
                  unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction reaches into the nested message through its own adapter and drops unknown
            // bytes at both levels, while uid passes through unchanged.
            override fun redact(value: CallEvaluationNotifyInfo): CallEvaluationNotifyInfo = value.copy(
                    material_info = value.material_info?.let(CallEvaluationNotify.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
