/*
 * Holds a proto3 Wire message carrying a relation type enum under tag 1 and an optional Page under
 * tag 2, together with preserved unknown bytes. The companion ADAPTER sizes, writes and reads
 * these two tags. It leaves out a type of USER_RELATION_TYPE_NONE and a null page, so defaults
 * take no bytes on the wire. Decoding falls back to those same defaults for missing tags.
 * Instances cannot be changed after construction, and copy produces variants, including the one
 * redact returns.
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
import okio.ByteString

class UserRelationStatus(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.UserRelationType#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "relationType",
    )
    public val relationType: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.scommon.Page#ADAPTER",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val page: Page? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserRelationStatus, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This throws AssertionError on every call, and the HIDDEN level makes it unreachable from
     * Kotlin source.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkersOrThrow("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Messages that differ only in their preserved unknown bytes compare as not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserRelationStatus) return false
        if (unknownFields != other.unknownFields) return false
        if (relationType != other.relationType) return false
        if (page != other.page) return false
        return true
    }

    /**
     * The value is computed once and stored in the inherited hashCode field, with 0 marking it as
     * not yet computed. For unknownFields hash u, enum hash e and a null page, the value is (u*37
     * + e)*37 + 0, wrapping on Int overflow.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + relationType.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // The type is printed even when it is NONE, while the page appears only when it is
        // present.
        result += AppHelper.removeMarkersOrThrow("rel(ati)on_*typ+e=") + relationType
        if (page != null) result += AppHelper.removeMarkersOrThrow("pag(e=") + page
        return result.joinToString(
            prefix = AppHelper.removeMarkersOrThrow("Lis(tRe)lat*ion+Mes,sag-eRe.q{"),
            separator = AppHelper.removeMarkersOrThrow(", "),
            postfix = AppHelper.removeMarkersOrThrow("}"),
        )
    }

    /**
     * Any argument left out keeps its current value. For example, copy(page = null) keeps the type
     * and unknown bytes.
     */
    public fun copy(
        relationType: UserRelationType = this.relationType,
        page: Page? = this.page,
        unknownFields: ByteString = this.unknownFields,
    ): UserRelationStatus = UserRelationStatus(relationType, page, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<UserRelationStatus> = object : ProtoAdapter<UserRelationStatus>(
            FieldEncoding.LENGTH_DELIMITED,
            UserRelationStatus::class,
            AppHelper.removeMarkersOrThrow("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tRe4lat5ion6Mes7sag8eRe9q"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkersOrThrow("api(/re)lat*ion+.pr,oto")
        ) {
            // A NONE type and a null page contribute no bytes, so a default instance's size equals
            // its unknown byte count. This must agree with what the encode paths write.
            override fun encodedSize(`value`: UserRelationStatus): Int {
                var size = value.unknownFields.size
                if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE) size += UserRelationType.ADAPTER.encodedSizeWithTag(1, value.relationType)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: UserRelationStatus) {
                if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer,
                        1, value.relationType)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                writer.writeBytes(value.unknownFields)
            }

            // The fields are written in reverse because ReverseProtoWriter builds its output from
            // the end. The bytes come out as tag 1, tag 2, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: UserRelationStatus) {
                writer.writeBytes(value.unknownFields)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer,
                        1, value.relationType)
            }

            // Absent tags leave NONE and null. A later tag 2 replaces an earlier page, and
            // unmatched tags are collected into unknownFields by forEachTag.
            override fun decode(reader: ProtoReader): UserRelationStatus {
                var relationType: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE
                var page: Page? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            relationType = UserRelationType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A number that maps to no enum constant is kept as a varint unknown
                            // field, and relationType stays at its prior value.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> page = Page.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserRelationStatus(
                    relationType = relationType,
                    page = page,
                    unknownFields = unknownFields
                )
            }

            // The type is kept as it is, the page is redacted through its adapter, and the unknown
            // bytes are cleared.
            override fun redact(`value`: UserRelationStatus): UserRelationStatus = value.copy(
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
