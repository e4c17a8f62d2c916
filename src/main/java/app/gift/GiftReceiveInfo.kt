/*
 * Holds a proto3 message with two optional nested messages, a UserInfo3 under tag 1 and a
 * GiftSpecieInfo under tag 2, plus any bytes read for tags it does not know. The companion ADAPTER
 * does all the wire work for the Message base class: it sizes, encodes forward and in reverse,
 * decodes and redacts. Each of these steps passes its nested field to that type's own ADAPTER.
 * Equality and hashing both cover the two fields and unknownFields, and the hash is cached in the
 * base class.
 */
package app.gift

import app.decoration.UserInfo3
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
 * A null field means the field is absent. Absent fields are left out of the encoded bytes.
 */
class GiftReceiveInfo(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0) val user: UserInfo3? = null,
    @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.gift.GiftSpecieInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "specieInfo", schemaIndex = 1) val specie_info: GiftSpecieInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftReceiveInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so instances can only be made through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftReceiveInfo) return false
        // Because unknownFields is compared too, two messages whose known fields match but whose
        // unread bytes differ are not equal.
        if (unknownFields != other.unknownFields) return false
        if (user != other.user) return false
        if (specie_info != other.specie_info) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of 0 means the hash has not been computed yet. A hash that truly comes
        // out as 0 is then recomputed on every call, but the result is still correct.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // An absent field adds 0, so with both fields null the result is
            // unknownFields.hashCode() * 37 * 37.
            result = result * 37 + (user?.hashCode() ?: 0)
            result = result * 37 + (specie_info?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are not printed, so a message with neither field set prints only the prefix
        // and the postfix.
        if (user != null) result += StringDecoder.removeMarkers("use(r=") + user
        if (specie_info != null) result += StringDecoder.removeMarkers("spe(cie)_in*fo=") + specie_info
        return result.joinToString(prefix = StringDecoder.removeMarkers("Gif(tRe)cei*ver+Det,ail-{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GiftReceiveInfo> = object : ProtoAdapter<GiftReceiveInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftReceiveInfo::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.G1ift2Rec3eiv4erD5eta6il"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/gi)ft.*pro+to"),
        ) {
            override fun encodedSize(value: GiftReceiveInfo): Int {
                // This must equal the byte count that encode writes: the unknown bytes plus the
                // tagged size of each non-null field.
                var size = value.unknownFields.size + (if (value.user != null) UserInfo3.ADAPTER.encodedSizeWithTag(1, value.user) else 0) + (if (value.specie_info != null) GiftSpecieInfo.ADAPTER.encodedSizeWithTag(2, value.specie_info) else 0)

                return size
            }
            override fun encode(writer: ProtoWriter, value: GiftReceiveInfo) {
                if (value.user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user)
                if (value.specie_info != null) GiftSpecieInfo.ADAPTER.encodeWithTag(writer, 2, value.specie_info)
                writer.writeBytes(value.unknownFields)
            }
            // ReverseProtoWriter fills its buffer from the end backwards, so writing unknown
            // bytes, then tag 2, then tag 1 yields the same order as the forward encode above.
            override fun encode(writer: ReverseProtoWriter, value: GiftReceiveInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.specie_info != null) GiftSpecieInfo.ADAPTER.encodeWithTag(writer, 2, value.specie_info)
                if (value.user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user)
            }
            override fun decode(reader: ProtoReader): GiftReceiveInfo {
                var user: UserInfo3? = null
                var specie_info: GiftSpecieInfo? = null
                // The token from beginMessage must be handed back to
                // endMessageAndGetUnknownFields. That call closes this length-delimited message
                // and returns the bytes kept for unknown tags.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the message ends.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If a tag appears more than once, the last value read replaces the
                        // earlier ones.
                        1 -> user = UserInfo3.ADAPTER.decode(reader)
                        2 -> specie_info = GiftSpecieInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftReceiveInfo(user, specie_info, reader.endMessageAndGetUnknownFields(token))
            }
            // Both nested messages are redacted by their own adapters, and unknown bytes are
            // dropped.
            override fun redact(value: GiftReceiveInfo): GiftReceiveInfo = GiftReceiveInfo(value.user?.let { UserInfo3.ADAPTER.redact(it) }, value.specie_info?.let { GiftSpecieInfo.ADAPTER.redact(it) }, ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
