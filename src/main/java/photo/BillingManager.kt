package photo

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.alnera.lib.scommon.Page
import okio.ByteString

/**
 * Wire message: the request of the photo-wall call that PhotoRepository.fetchRecordList sends: the
 * page asked for (FeedPageLoader builds it from its paging state). The tag number is this tree's
 * own.
 */
class BillingManager(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val page: Page? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BillingManager, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BillingManager) return false
        return unknownFields == other.unknownFields && page == other.page
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = "BillingManager{page=$page}"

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
                override fun encodedSize(value: BillingManager): Int {
                    var size = value.unknownFields.size
                    if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: BillingManager) {
                    if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: BillingManager) {
                    writer.writeBytes(value.unknownFields)
                    if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 1, value.page)
                }

                override fun decode(reader: ProtoReader): BillingManager {
                    var page: Page? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> page = Page.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return BillingManager(page, unknownFields)
                }

                override fun redact(value: BillingManager): BillingManager =
                    BillingManager(value.page?.let(Page.ADAPTER::redact), ByteString.EMPTY)
            }
        private const val serialVersionUID: Long = 0L
    }
}
