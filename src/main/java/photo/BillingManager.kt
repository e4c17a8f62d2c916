package photo

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Wire message: the request of the photo-wall call that PhotoRepository.fetchRecordList sends. No caller sets or reads a field of it, so it declares none; every byte it
 * decodes is held in unknownFields and written back out unchanged.
 */
class BillingManager(unknownFields: ByteString = ByteString.EMPTY) :
    Message<BillingManager, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BillingManager) return false
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "BillingManager{}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BillingManager> =
            object : ProtoAdapter<BillingManager>(
                FieldEncoding.LENGTH_DELIMITED,
                BillingManager::class,
                null,
                Syntax.PROTO_3,
                null,
                null
            ) {
                override fun encodedSize(value: BillingManager): Int = value.unknownFields.size

                override fun encode(writer: ProtoWriter, value: BillingManager) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: BillingManager) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): BillingManager {
                    val unknownFields = reader.forEachTag(reader::readUnknownField)
                    return BillingManager(unknownFields)
                }

                override fun redact(value: BillingManager): BillingManager = BillingManager(ByteString.EMPTY)
            }
        private const val serialVersionUID: Long = 0L
    }
}
