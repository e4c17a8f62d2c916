/*
 * Defines a proto3 message with a single 64-bit integer field, tag 1, and its Wire adapter, which
 * turns the message into protobuf bytes and back. The constructor builds instances, and `copy`
 * swaps their unknown fields. `ADAPTER` is passed to the `Message` base class, so serialization
 * through the message goes through the encode, size and decode methods below. Field bytes that the
 * decoder does not recognise are kept in `unknownFields` and written back out after the known
 * field.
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
 * @param exchange_specie 币种ID
 */
class LeaderExchangeSpecieNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "exchangeSpecie",
        schemaIndex = 0
    )
    val exchange_specie: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LeaderExchangeSpecieNotify, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws `AssertionError`, since the builder type parameter is `Nothing`; create
     * instances through the constructor or `copy` instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Equality includes the retained unknown bytes, so two messages with the same
     * `exchange_specie` but different unrecognised fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LeaderExchangeSpecieNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (exchange_specie != other.exchange_specie) return false
        return true
    }

    /**
     * The result is cached in the inherited `hashCode` field, where 0 means "not computed yet"; a
     * combination that really hashes to 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + exchange_specie.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Each entry is a label from `StringDecoder` followed by the raw value, and the single
        // entry is then wrapped in a decoded prefix and closing brace.
        result += StringDecoder.decode("exc(han)ge_*spe+cie,=") + exchange_specie
        return result.joinToString(
            prefix = StringDecoder.decode("Not(ify)Lea*der+Exc,han-geS.pec/ie{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    /** Returns a copy of this message carrying the given unknown fields. */
    fun copy(unknownFields: ByteString): LeaderExchangeSpecieNotify = LeaderExchangeSpecieNotify(
        exchange_specie,
        unknownFields
    )

    /**
     * `ADAPTER` is the codec handed to the `Message` constructor, so it must be initialised before
     * any instance is created.
     */
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LeaderExchangeSpecieNotify> = object : ProtoAdapter<LeaderExchangeSpecieNotify>(
            FieldEncoding.LENGTH_DELIMITED,
            LeaderExchangeSpecieNotify::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyL3ead4erE5xch6ang7eSp8eci9e"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            // This must skip the same default value that `encode` skips, or a length prefix
            // computed from it would not match the bytes written; for `exchange_specie = 5` it
            // adds 2 bytes (one tag byte, one varint byte), while a negative value takes a 10-byte
            // varint plus the tag, giving 11.
            override fun encodedSize(value: LeaderExchangeSpecieNotify): Int {
                var size = value.unknownFields.size
                if (value.exchange_specie != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    1,
                    value.exchange_specie
                )
                return size
            }

            override fun encode(writer: ProtoWriter, value: LeaderExchangeSpecieNotify) {
                if (value.exchange_specie != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    1,
                    value.exchange_specie
                )
                // Unknown fields go after the known field, so data that was read but not
                // recognised survives a decode and re-encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: LeaderExchangeSpecieNotify) {
                // `ReverseProtoWriter` fills its buffer from the end backwards, so writing the
                // unknown bytes first and tag 1 last produces the same byte order as the forward
                // `encode`.
                writer.writeBytes(value.unknownFields)
                if (value.exchange_specie != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    1,
                    value.exchange_specie
                )
            }

            override fun decode(reader: ProtoReader): LeaderExchangeSpecieNotify {
                var exchange_specie: Long = 0L
                // `forEachTag` loops over every field in the input and returns the bytes collected
                // by `readUnknownField`; if tag 1 appears more than once, the last value wins, and
                // if it is absent the value stays 0.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> exchange_specie = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LeaderExchangeSpecieNotify(
                    exchange_specie = exchange_specie,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; `exchange_specie` is carried over unchanged.
            override fun redact(value: LeaderExchangeSpecieNotify): LeaderExchangeSpecieNotify = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
