/*
 * Wire-based proto3 message carrying an exhausted-state enum at tag 1 and an int32 count at tag 2,
 * with any unrecognized bytes kept in unknownFields. The companion ADAPTER computes size, encodes
 * forward and in reverse, decodes and redacts. Fields holding their default value (NONE, 0) are
 * left off the wire. Decoding starts from those defaults, so absent fields read back as defaults.
 * equals, hashCode and copy all include unknownFields, so two messages with equal fields but
 * different unknown bytes are not equal.
 */
package app.im.data

import app.im.ImFreeTimesExhaustedType as ImFreeTimesExhausted
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class ImFreeTimesResponse(

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.im.ImFreeTimesExhausted#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
    jsonName = "freeTimesExhausted",
    schemaIndex = 0
    )
    val freeTimesExhausted: ImFreeTimesExhausted ,
    freeImTimes:Int ,     unknownFields: ByteString,
) : Message<ImFreeTimesResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * OMIT_IDENTITY matches the adapter's rule that 0 is never written. For example, a count of 5
     * costs 2 bytes (one tag byte, one varint byte), while 0 costs nothing.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.OMIT_IDENTITY,
    jsonName = "freeImTimes",
    schemaIndex = 1
    )
    val freeImTimes: Int = freeImTimes


/**
 * Builders are not supported for this message; use copy or the constructors instead.
 */
override fun newBuilder(): Nothing {

        throw AssertionError(
            AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )


}

override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ImFreeTimesResponse) return false
    return unknownFields == other.unknownFields &&     freeTimesExhausted == other.freeTimesExhausted &&     freeImTimes == other.freeImTimes
}

override fun hashCode(): Int {
    // Uses the cached hash from the Message base when it is non-zero. A hash that computes to 0 is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + freeTimesExhausted.hashCode()
        result = result * 37 + freeImTimes.hashCode()
        hashCode = result
    }
    return result
}

override fun toString(): String {
    val result = mutableListOf<String>()
        result += AppHelper.decode("fre(e_t)ime*s_e+xha,ust-ed=") + freeTimesExhausted
        result += AppHelper.decode("fre(e_i)m_t*ime+s=") + freeImTimes
    return result.joinToString(prefix= AppHelper.decode("Get(Cha)tDe*tai+lCo,nfi-gRs.p{"), separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
}

fun copy(
     freeTimesExhausted: ImFreeTimesExhausted = this.freeTimesExhausted,          freeImTimes: Int = this.freeImTimes,          unknownFields: ByteString = this.unknownFields
) = ImFreeTimesResponse(

    freeTimesExhausted,          freeImTimes,         unknownFields
        )

companion object {
    private const val serialVersionUID = 0L
    @JvmField
    val ADAPTER: ProtoAdapter<ImFreeTimesResponse> = object : ProtoAdapter<ImFreeTimesResponse>(
        FieldEncoding.LENGTH_DELIMITED,
        ImFreeTimesResponse::class,
        AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./im.0Get1Cha2tDe3tai4lCo5nfi6gRs7p"),
        Syntax.PROTO_3,
        null,
        AppHelper.decode("api(/im).pr*oto")
    ) {
        override fun encodedSize(value: ImFreeTimesResponse): Int {
            var size = value.unknownFields.size
            // Starts from the raw unknown-field bytes and adds only the non-default fields. A
            // message with NONE and 0 therefore has the size of its unknown bytes alone.
            if (value.freeTimesExhausted != ImFreeTimesExhausted.IM_FREE_TIMES_EXHAUSTED_NONE) size += ImFreeTimesExhausted.ADAPTER.encodedSizeWithTag(1, value.freeTimesExhausted)
            if (value.freeImTimes != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.freeImTimes)
            return size
        }

        override fun encode(writer: ProtoWriter, value: ImFreeTimesResponse) {
            if (value.freeTimesExhausted != ImFreeTimesExhausted.IM_FREE_TIMES_EXHAUSTED_NONE) ImFreeTimesExhausted.ADAPTER.encodeWithTag(writer, 1, value.freeTimesExhausted)
            if (value.freeImTimes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.freeImTimes)
            writer.writeBytes(value.unknownFields)
        }

        // The reverse writer prepends each write, so writing unknown fields, then tag 2, then tag
        // 1 produces the same byte order as the forward encoder: tag 1, tag 2, then unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: ImFreeTimesResponse) {
            writer.writeBytes(value.unknownFields)
            if (value.freeImTimes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.freeImTimes)
            if (value.freeTimesExhausted != ImFreeTimesExhausted.IM_FREE_TIMES_EXHAUSTED_NONE) ImFreeTimesExhausted.ADAPTER.encodeWithTag(writer, 1, value.freeTimesExhausted)
        }

        override fun decode(reader: ProtoReader): ImFreeTimesResponse {
            var freeTimesExhausted: ImFreeTimesExhausted = ImFreeTimesExhausted.IM_FREE_TIMES_EXHAUSTED_NONE
            var freeImTimes: Int = 0
            // If a tag appears more than once, the last value read wins because each occurrence
            // overwrites the variable.
            val unknownFields = reader.forEachTag { tag -> when (tag) {
                // An enum number with no matching constant is not an error. It is stored as an
                // unknown varint field under tag 1, so it survives re-encoding while the property
                // stays NONE.
                1 -> try { freeTimesExhausted = ImFreeTimesExhausted.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                2 -> freeImTimes = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
            }}
            return ImFreeTimesResponse(
                freeTimesExhausted = freeTimesExhausted,
                freeImTimes = freeImTimes,
                unknownFields = unknownFields
            )
        }

        // Keeps both fields and drops only the unknown bytes.
        override fun redact(value: ImFreeTimesResponse): ImFreeTimesResponse = value.copy(
            unknownFields = ByteString.EMPTY
        )
    }
}

/**
 * Builds the all-default instance that the repository substitutes when a successful response has
 * no body.
 */
constructor(): this(freeTimesExhausted= ImFreeTimesExhausted.IM_FREE_TIMES_EXHAUSTED_NONE , freeImTimes= 0 , unknownFields = ByteString.EMPTY){}
}
