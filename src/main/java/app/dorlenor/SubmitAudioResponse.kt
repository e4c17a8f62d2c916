/*
 * Defines a protobuf response message with no declared fields, together with its Wire adapter.
 * Every tag read during decoding is stored as unknown bytes, and encoding writes those bytes back
 * unchanged. The unknownFields value is thus the only state. Equality and hashing depend on those
 * bytes alone, and redaction returns an empty message.
 */
package app.dorlenor

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import java.io.IOException
import okio.ByteString

class SubmitAudioResponse(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SubmitAudioResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this always throws AssertionError. Responses are built with the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SubmitAudioResponse) return false
        return unknownFields == other.unknownFields
    }

    /**
     * Computed on each call rather than cached in super.hashCode. Equal unknown bytes give equal
     * hashes, which matches equals.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Returns a fixed string regardless of the unknown bytes held.
     */
    override fun toString(): String = AppHelper.decode("Sub(mit)Aud*ioR+sp{,}")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SubmitAudioResponse> = object : ProtoAdapter<SubmitAudioResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                SubmitAudioResponse::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./imt0emp1lat2e.S3ubm4itA5udi6oRs7p"),
                Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/im)_te*mpl+ate,.pr-oto")
        ) {
            // The size equals the unknown bytes alone, so a response with none encodes as zero
            // bytes.
            override fun encodedSize(value: SubmitAudioResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: SubmitAudioResponse) {
                writer.writeBytes(value.unknownFields)
            }

            // With a single write there is nothing to reorder, so the output matches the forward
            // encoder.
            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: SubmitAudioResponse) {
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): SubmitAudioResponse {
                // Since no field is declared here, readUnknownField handles every tag and all of
                // them end up in unknownFields.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return SubmitAudioResponse(
                        unknownFields = unknownFields
                )
            }

            // Redaction discards all unknown bytes. Every redacted response therefore equals a
            // newly built default one.
            override fun redact(value: SubmitAudioResponse): SubmitAudioResponse = SubmitAudioResponse(
                    unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
