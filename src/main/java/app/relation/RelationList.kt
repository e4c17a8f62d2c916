/*
 * Models a proto3 list of RelationMessage entries under tag 1 and an optional Page under tag 2,
 * with a Wire ProtoAdapter that reads and writes them. The constructor passes the list through
 * immutableCopyOf before storing it. The adapter collects entries in a mutable list while decoding
 * and hands that list to the constructor at the end. Redaction works element by element through
 * the nested adapters.
 */
package app.relation

import app.text.AppHelper
import com.alnera.lib.scommon.Page
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

/**
 * The constructor takes page first and messageList second, which differs from tag order, so call
 * sites pass arguments by name, as decode and redact do.
 */
class RelationList(
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val page: Page? = null,
    messageList: List<RelationMessage> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RelationList, Nothing>(ADAPTER, unknownFields) {
    /**
     * This property is declared in the body instead of the constructor so the argument can pass
     * through immutableCopyOf first. The annotation still binds it to tag 1 as a repeated field.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.RelationMessage#ADAPTER",
        jsonName = "messageList",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    val messageList: List<RelationMessage> =
        immutableCopyOf(AppHelper.decode("mes(sag)e_l*ist"), messageList)

    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelationList) return false
        if (unknownFields != other.unknownFields) return false
        if (messageList != other.messageList) return false
        if (page != other.page) return false
        return true
    }

    /**
     * A null page contributes 0 to the hash. The result is cached in the Message base field, where
     * 0 means not yet computed.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + messageList.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * An empty list and a null page are left out of the text, so an empty instance prints only the
     * prefix and postfix.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (messageList.isNotEmpty()) result += AppHelper.decode("mes(sag)e_l*ist+=") + messageList
        if (page != null) result += AppHelper.decode("pag(e=") + page
        return result.joinToString(
            prefix = AppHelper.decode("Lis(tRe)lat*ion+Mes,sag-eRs.p{"),
            separator = AppHelper.decode(", "),
            postfix = AppHelper.decode("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RelationList> = object : ProtoAdapter<RelationList>(
            FieldEncoding.LENGTH_DELIMITED,
            RelationList::class,
            AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tRe4lat5ion6Mes7sag8eRs9p"),
            Syntax.PROTO_3,
            null,
            AppHelper.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // The repeated adapter sizes every element with its own tag and length prefix, so an
            // empty list adds 0 bytes and three elements add three tagged entries. This total must
            // equal what encode writes.
            override fun encodedSize(value: RelationList): Int {
                var size = value.unknownFields.size
                size += RelationMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messageList)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RelationList) {
                RelationMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messageList)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RelationList) {
                writer.writeBytes(value.unknownFields)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                // The list is written after page because the reverse writer prepends, which puts
                // list entries first in the output, as in the forward encode.
                RelationMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messageList)
            }

            override fun decode(reader: ProtoReader): RelationList {
                val messageList = mutableListOf<RelationMessage>()
                var page: Page? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 1 appends one element in wire order, so entries
                        // spread across the input still end up in one list.
                        1 -> messageList.add(RelationMessage.ADAPTER.decode(reader))
                        // A second tag 2 replaces the page read earlier rather than merging with
                        // it.
                        2 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RelationList(
                    page = page,
                    messageList = messageList,
                    unknownFields = unknownFields
                )
            }

            // This builds a new instance directly, because the class has no copy method. Each
            // element and the page go through their own adapters' redact, and the unknown bytes
            // are dropped.
            override fun redact(value: RelationList): RelationList = RelationList(
                messageList = value.messageList.redactElements(RelationMessage.ADAPTER),
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
