/*
 * Holds a proto3 Wire message with a relation type enum under tag 1, an optional Page under tag 2
 * and an int64 targetUid under tag 3, plus preserved unknown bytes. A field at its default
 * (USER_RELATION_TYPE_NONE, null or 0L) is skipped by encodedSize and by both encode paths, so a
 * default instance encodes to just its unknown bytes. decode rebuilds an instance from those tags
 * and keeps enum numbers it cannot map as unknown fields. copy is the way to derive a changed
 * instance, and redact is built on it.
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

class UserRelationRequest(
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
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
    )
    public val targetUid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserRelationRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws. With no builder available in Kotlin, changed instances come from copy
     * instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkersOrThrow("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Equality needs equal unknownFields as well as equal relationType, page and targetUid.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserRelationRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (relationType != other.relationType) return false
        if (page != other.page) return false
        if (targetUid != other.targetUid) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means not yet computed. Four
     * parts are folded by 37: with unknownFields hash u, enum hash e, a null page and targetUid 5,
     * the value is ((u*37 + e)*37 + 0)*37 + 5, since Long.hashCode of 5 is 5. Enum hashCode is
     * identity based on the JVM, so the cached value can differ between processes.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + relationType.hashCode()
            result = result * 37 + (page?.hashCode() ?: 0)
            result = result * 37 + targetUid.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // relation_type and target_uid are always printed, even at their defaults. Only a null
        // page is left out.
        result += AppHelper.removeMarkersOrThrow("rel(ati)on_*typ+e=") + relationType
        if (page != null) result += AppHelper.removeMarkersOrThrow("pag(e=") + page
        result += AppHelper.removeMarkersOrThrow("tar(get)_ui*d=") + targetUid
        return result.joinToString(
            prefix = AppHelper.removeMarkersOrThrow("Lis(tUs)erR*ela+tio,nRe-q{"),
            separator = AppHelper.removeMarkersOrThrow(", "),
            postfix = AppHelper.removeMarkersOrThrow("}"),
        )
    }

    /**
     * Every argument defaults to the current value. So copy(targetUid = 7L) keeps the type, page
     * and unknown bytes and changes only the uid.
     */
    public fun copy(
        relationType: UserRelationType = this.relationType,
        page: Page? = this.page,
        targetUid: Long = this.targetUid,
        unknownFields: ByteString = this.unknownFields,
    ): UserRelationRequest = UserRelationRequest(relationType, page, targetUid, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<UserRelationRequest> = object : ProtoAdapter<UserRelationRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            UserRelationRequest::class,
            AppHelper.removeMarkersOrThrow("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Lis3tUs4erR5ela6tio7nRe8q"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkersOrThrow("api(/re)lat*ion+.pr,oto")
        ) {
            override fun encodedSize(`value`: UserRelationRequest): Int {
                var size = value.unknownFields.size
                // Each field adds its tagged size only when it differs from its default, so a
                // targetUid of 0L adds nothing. These checks must match the encode paths exactly,
                // because a parent message uses this size as the length prefix when this message
                // is nested.
                if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE) size += UserRelationType.ADAPTER.encodedSizeWithTag(1, value.relationType)
                if (value.page != null) size += Page.ADAPTER.encodedSizeWithTag(2, value.page)
                if (value.targetUid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.targetUid)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: UserRelationRequest) {
                if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer,
                        1, value.relationType)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                if (value.targetUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.targetUid)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter prepends, so the fields are written back to front: unknown bytes,
            // uid, page, then type. The output order is tag 1, tag 2, tag 3 and then the unknown
            // bytes, the same as the forward overload.
            override fun encode(writer: ReverseProtoWriter, `value`: UserRelationRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.targetUid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.targetUid)
                if (value.page != null) Page.ADAPTER.encodeWithTag(writer, 2, value.page)
                if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer,
                        1, value.relationType)
            }

            // Every variable starts at its default, so a missing tag leaves NONE, null or 0L. A
            // repeated tag overwrites the earlier value.
            override fun decode(reader: ProtoReader): UserRelationRequest {
                var relationType: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE
                var page: Page? = null
                var targetUid: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            relationType = UserRelationType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An enum number with no matching constant is stored back as a varint
                            // unknown field, so it survives re-encoding. relationType keeps
                            // whatever value it held before this tag.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> page = Page.ADAPTER.decode(reader)
                        3 -> targetUid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserRelationRequest(
                    relationType = relationType,
                    page = page,
                    targetUid = targetUid,
                    unknownFields = unknownFields
                )
            }

            // relationType and targetUid are kept unchanged. Only the page is redacted, and the
            // unknown bytes are dropped.
            override fun redact(`value`: UserRelationRequest): UserRelationRequest = value.copy(
                page = value.page?.let(Page.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
