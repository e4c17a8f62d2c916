/*
 * Defines an immutable protobuf message that carries one 64-bit coin value, together with the Wire
 * adapter that sizes, writes, reads and redacts it. Every adapter step follows the same rule: coin
 * goes out as field 1 only when it is nonzero. Bytes for unrecognised tags are kept in
 * unknownFields and written back out. Equality and hashing also cover those kept bytes.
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

class CoinNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val coin: Long = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CoinNotify, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so this message has no builder and every call throws. Make new
     * values with the constructor or copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CoinNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (coin != other.coin) return false
        return true
    }

    override fun hashCode(): Int {
        // The Message base caches the hash in super.hashCode, and 0 means it has not been computed
        // yet. A hash that happens to come out as 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + coin.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // coin is listed even when it is 0, although encoding leaves 0 out.
        result += StringDecoder.decode("coi(n=") + coin
        return result.joinToString(
            prefix = StringDecoder.decode("Not(ify)Rec*har+geB,ala-nce.Suc/ces0s{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    fun copy(coin: Long = this.coin, unknownFields: ByteString = this.unknownFields): CoinNotify =
        CoinNotify(coin, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CoinNotify> = object : ProtoAdapter<CoinNotify>(
            FieldEncoding.LENGTH_DELIMITED, 
            CoinNotify::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyR3ech4arg5eBa6lan7ceS8ucc9ess"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(value: CoinNotify): Int {
                var size = value.unknownFields.size
                // Zero is the proto3 default and is omitted. For example, coin = 300 costs one tag
                // byte plus a two-byte varint, 3 bytes in all, and any negative coin needs a
                // ten-byte varint, 11 bytes in all.
                if (value.coin != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.coin)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CoinNotify) {
                if (value.coin != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.coin)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CoinNotify) {
                // The reverse writer fills its output from the back, so unknownFields go in first.
                // They then land after field 1, giving the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.coin != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.coin)
            }

            override fun decode(reader: ProtoReader): CoinNotify {
                var coin: Long = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 repeats, the last value wins. If tag 1 is absent, coin stays 0.
                        1 -> coin = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CoinNotify(coin, unknownFields)
            }

            // Only unknownFields are cleared here; coin is kept.
            override fun redact(value: CoinNotify): CoinNotify = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
