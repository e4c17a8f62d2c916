/*
 * Models a proto3 request that carries a string live_id on tag 1 and an int64 gift_id on tag 2,
 * together with the adapter that sizes, encodes, decodes and redacts it. The constructor lists
 * gift_id first, but wire order follows the tags. So encodedSize and the forward encode handle tag
 * 1 then tag 2, and the reverse encode writes them backwards to produce the same byte order. Each
 * field is skipped when it holds its proto3 default, and unrecognised tags survive in
 * unknownFields. GiftRequestFlow sends the encoding of this class as its request body.
 */
package app.live.proto

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * schemaIndex follows tag order (live_id 0, gift_id 1), not the order of the constructor
 * parameters.
 */
class LiveGiftRequest(
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "giftId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val gift_id: Long = 0L,
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "liveId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val live_id: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveGiftRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Keeps both field values and replaces only unknownFields; redact uses it.
     */
    fun copy(unknownFields: ByteString): LiveGiftRequest {
        return LiveGiftRequest(this.gift_id, this.live_id, unknownFields)
    }

    /**
     * unknownFields, live_id and gift_id must all match for two requests to be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveGiftRequest) return false
        if (this.unknownFields != other.unknownFields) return false
        if (this.live_id != other.live_id) return false
        if (this.gift_id != other.gift_id) return false
        return true
    }

    /**
     * Folds unknownFields, live_id and gift_id together with multiplier 37. The Long is reduced to
     * an Int by xoring its high and low halves, the same scheme java.lang.Long.hashCode uses; for
     * example, gift_id 5 contributes 5 because its high half is 0. A computed hash of 0 is never
     * cached, so it is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + this.live_id.hashCode()
            result = result * 37 + (this.gift_id xor (this.gift_id ushr 32)).toInt()
            this.hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * live_id is sanitized, while gift_id is appended as plain decimal text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("liv(e_i)d=") + sanitize(this.live_id)
        result += StringDecoder.decode("gif(t_i)d=") + this.gift_id
        return result.joinToString(
            prefix = StringDecoder.decode("Inv(ite)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ftR2eq{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<LiveGiftRequest> =
            object : ProtoAdapter<LiveGiftRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                LiveGiftRequest::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.I1nvi2teA3udi4enc5eGi6veS7upe8rLu9cky:Gif;tRe<q"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("api(/li)ve.*pro+to")
            ) {
                // Each present field adds its tag plus its payload, so a gift_id of 0 costs
                // nothing. Negative int64 values take ten varint bytes.
                override fun encodedSize(value: LiveGiftRequest): Int {
                    var size = value.unknownFields.size
                    if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        1,
                        value.live_id
                    )
                    if (value.gift_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                        2,
                        value.gift_id
                    )
                    return size
                }

                override fun encode(writer: ProtoWriter, value: LiveGiftRequest) {
                    if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.live_id
                    )
                    if (value.gift_id != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        2,
                        value.gift_id
                    )
                    writer.writeBytes(value.unknownFields)
                }

                // Writes in the reverse of the forward encode: unknown bytes, then tag 2, then tag
                // 1. The finished buffer therefore reads tag 1, tag 2, unknown.
                override fun encode(writer: ReverseProtoWriter, value: LiveGiftRequest) {
                    writer.writeBytes(value.unknownFields)
                    if (value.gift_id != 0L) ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        2,
                        value.gift_id
                    )
                    if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.live_id
                    )
                }

                // The locals start at the constructor defaults, so a missing tag 2 yields gift_id
                // 0L. Tags may arrive in any order, and a repeated tag keeps its last value.
                override fun decode(reader: ProtoReader): LiveGiftRequest {
                    var gift_id: Long = 0L
                    var live_id: String = StringDecoder.decode("")
                    val token = reader.beginMessage()
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            2 -> gift_id = ProtoAdapter.INT64.decode(reader)
                            1 -> live_id = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return LiveGiftRequest(
                        gift_id = gift_id,
                        live_id = live_id,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Neither field is marked redacted, so only the unknown bytes are removed.
                override fun redact(value: LiveGiftRequest): LiveGiftRequest = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
    }
}
