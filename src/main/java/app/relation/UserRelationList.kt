/*
 * Holds a proto3 Wire message made of a repeated list of UserRelationInfo entries under tag 1 and
 * an optional Page under tag 2, plus any unrecognised bytes kept in unknownFields. The companion
 * ADAPTER converts between instances and wire bytes, and its encodedSize, both encode overloads
 * and decode all handle the same two tags. The class has no copy method and no Kotlin builder, so
 * instances are made by the constructor, by decode or by redact. equals and hashCode use every
 * field together with the unknown bytes.
 */
package app.relation

import app.text.StringDecoder.AppHelper
import com.alnera.lib.scommon.Page
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class UserRelationList(
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val page: Page? = null,
    relationList: List<UserRelationInfo> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserRelationList, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.UserRelationInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "relationList",
        schemaIndex = 0,
    )
    /**
     * The constructor argument is not stored directly. It goes through Wire's immutableCopyOf, and
     * the string from AppHelper.removeMarkersOrThrow is passed along with it as its label.
     */
    public val relationList: List<UserRelationInfo> =
        immutableCopyOf(AppHelper.removeMarkersOrThrow("rel(ati)on_*lis+t"), relationList)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws AssertionError. The HIDDEN deprecation keeps Kotlin callers from reaching
     * it at all.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkersOrThrow("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * unknownFields is compared first, so two lists with equal entries and page but different
     * preserved bytes are not equal. The lists are compared element by element, in order.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserRelationList) return false
        if (unknownFields != other.unknownFields) return false
        if (relationList != other.relationList) return false
        if (page != other.page) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed. With
     * unknownFields hash u, list hash l and a null page, the value is (u*37 + l)*37 + 0, and it
     * wraps on Int overflow. A result that is itself 0 is recomputed on every call.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + relationList.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list and a null page are both left out, so a default instance prints only the
        // prefix and postfix.
        if (relationList.isNotEmpty()) result += AppHelper.removeMarkersOrThrow("rel(ati)on_*lis+t=") + relationList
        if (page != null) result += AppHelper.removeMarkersOrThrow("pag(e=") + page
        return result.joinToString(
            prefix = AppHelper.removeMarkersOrThrow("Lis(tUs)erR*ela+tio,nRs-p{"),
            separator = AppHelper.removeMarkersOrThrow(", "),
            postfix = AppHelper.removeMarkersOrThrow("}"),
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<UserRelationList> = object : ProtoAdapter<UserRelationList>(
            FieldEncoding.LENGTH_DELIMITED,
            UserRelationList::class,
            AppHelper.removeMarkersOrThrow("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tUs4erR5ela6tio7nRs8p"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkersOrThrow("api(/re)lat*ion+.pr,oto")
        ) {
            // The size starts from the length of the preserved unknown bytes. The repeated adapter
            // then adds each entry with its own tag and length, and adds nothing for an empty
            // list. A null page adds nothing.
            override fun encodedSize(`value`: UserRelationList): Int {
                var size = value.unknownFields.size
                size += UserRelationInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.relationList)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: UserRelationList) {
                UserRelationInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.relationList)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end, so the fields are written here in
            // the reverse of the forward order. The resulting bytes match the other overload: tag
            // 1 entries, then the page, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: UserRelationList) {
                writer.writeBytes(value.unknownFields)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                UserRelationInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.relationList)
            }

            // Each tag 1 appends one decoded entry, in arrival order. A repeated tag 2 replaces
            // the earlier page, so the last one wins. Any other tag is read as an unknown field,
            // and forEachTag returns those bytes for unknownFields.
            override fun decode(reader: ProtoReader): UserRelationList {
                val relationList = mutableListOf<UserRelationInfo>()
                var page: Page? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> relationList.add(UserRelationInfo.ADAPTER.decode(reader))
                        2 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserRelationList(
                    page = page,
                    relationList = relationList,
                    unknownFields = unknownFields
                )
            }

            // The page and each entry are redacted through their own adapters, and the preserved
            // unknown bytes are dropped.
            override fun redact(`value`: UserRelationList): UserRelationList = UserRelationList(
                page = value.page?.let(Page.ADAPTER::redact),
                relationList = value.relationList.redactElements(UserRelationInfo.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
