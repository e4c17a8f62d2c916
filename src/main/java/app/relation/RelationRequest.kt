/*
 * Models one relation request as a proto3 Wire message with thirteen known fields plus any
 * unrecognized bytes kept in unknownFields. The companion ADAPTER turns instances into bytes and
 * back. encodedSize and both encode methods skip every field that equals its default value, so
 * decode must start each local at that same default for absent tags to round-trip. Equality and
 * hashing cover the unknown bytes too. The hash is computed once and stored in the Message base
 * class. A copy helper rebuilds an instance with new user infos and unknown fields, which redact
 * uses.
 */
package app.relation

import app.decoration.UserInfo3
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
 * [id] 关系请求id
 * [request_token] 请求凭据
 * [from_uid] 请求发出者
 * [to_uid] 接收请求者
 * [relation_type] 关系类型
 * [request_type] 请求类型
 * [status] 请求状态
 * [expire_at] 过期时间
 * [processed_at] 处理时间
 * [created_at] 创建时间
 * [extra] 额外字段
 * [from_user_info] 请求用户的信息
 * [to_user_info] 接收用户的信息
 */
class RelationRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val id: Long = 0L,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "requestToken",
        schemaIndex = 1
    )
    val request_token: String = StringDecoder.decode(""),

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "fromUid",
        schemaIndex = 2
    )
    val from_uid: Long = 0L,

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "toUid",
        schemaIndex = 3
    )
    val to_uid: Long = 0L,

    @field:WireField(
        tag = 5,
        adapter = "com.alnera.lib.hiiu.api.relation.UserRelationType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "relationType",
        schemaIndex = 4
    )
    val relation_type: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE,

    @field:WireField(
        tag = 6,
        adapter = "com.alnera.lib.hiiu.api.relation.RelationRequestType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "requestType",
        schemaIndex = 5
    )
    val request_type: RelationRequestType = RelationRequestType.RELATION_REQUEST_TYPE_NONE,

    @field:WireField(
        tag = 7,
        adapter = "com.alnera.lib.hiiu.api.relation.RelationRequestStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val status: RelationRequestStatus = RelationRequestStatus.RELATION_REQUEST_STATUS_NONE,

    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "expireAt",
        schemaIndex = 7
    )
    val expire_at: Long = 0L,

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "processedAt",
        schemaIndex = 8
    )
    val processed_at: Long = 0L,

    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "createdAt",
        schemaIndex = 9
    )
    val created_at: Long = 0L,

    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val extra: String = StringDecoder.decode(""),

    @field:WireField(
        tag = 12,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "fromUserInfo",
        schemaIndex = 11
    )
    val from_user_info: UserInfo3? = null,

    @field:WireField(
        tag = 13,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "toUserInfo",
        schemaIndex = 12
    )
    val to_user_info: UserInfo3? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<RelationRequest, Nothing>(ADAPTER, unknownFields) {

    // The builder type parameter is Nothing, so no builder can exist and this always throws
    // AssertionError. Build instances through the constructor with named arguments or through the
    // companion copy instead.
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    // Two requests are equal only if their unknownFields bytes also match. Two messages with
    // identical known fields, where one was decoded from data carrying an extra unrecognized tag,
    // compare unequal. Nested user infos are compared with their own equals.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelationRequest) return false
        return unknownFields == other.unknownFields &&
                id == other.id &&
                request_token == other.request_token &&
                from_uid == other.from_uid &&
                to_uid == other.to_uid &&
                relation_type == other.relation_type &&
                request_type == other.request_type &&
                status == other.status &&
                expire_at == other.expire_at &&
                processed_at == other.processed_at &&
                created_at == other.created_at &&
                extra == other.extra &&
                from_user_info == other.from_user_info &&
                to_user_info == other.to_user_info
    }

    // The result is cached in the Message base field hashCode, where 0 means not yet computed. A
    // message whose real hash is 0 is therefore recomputed on every call, at no harm beyond the
    // cost. The cache holds because every property is a val.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next hash. For example, a running result of
            // 5 and an id of 7 (whose Long hash is 7) gives 5 * 37 + 7 = 192. Int overflow simply
            // wraps.
            result = result * 37 + id.hashCode()
            result = result * 37 + request_token.hashCode()
            result = result * 37 + from_uid.hashCode()
            result = result * 37 + to_uid.hashCode()
            result = result * 37 + relation_type.hashCode()
            result = result * 37 + request_type.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + expire_at.hashCode()
            result = result * 37 + processed_at.hashCode()
            result = result * 37 + created_at.hashCode()
            result = result * 37 + extra.hashCode()
            // Absent user infos contribute 0, matching equals, which treats two nulls as equal.
            result = result * 37 + (from_user_info?.hashCode() ?: 0)
            result = result * 37 + (to_user_info?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    // Every scalar field is listed even when it holds its default. The two user infos are listed
    // only when present.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("id=") + id.toString()
        result += StringDecoder.decode("req(ues)t_t*oke+n=") + request_token.toString().toString()
        result += StringDecoder.decode("fro(m_u)id=") + from_uid.toString()
        result += StringDecoder.decode("to_(uid)=") + to_uid.toString()
        result += StringDecoder.decode("rel(ati)on_*typ+e=") + relation_type.toString()
        result += StringDecoder.decode("req(ues)t_t*ype+=") + request_type.toString()
        result += StringDecoder.decode("sta(tus)=") + status.toString()
        result += StringDecoder.decode("exp(ire)_at*=") + expire_at.toString()
        result += StringDecoder.decode("pro(ces)sed*_at+=") + processed_at.toString()
        result += StringDecoder.decode("cre(ate)d_a*t=") + created_at.toString()
        result += StringDecoder.decode("ext(ra=") + extra.toString().toString()
        // A null user info adds no entry at all, so the output shows fewer entries rather than a
        // null placeholder.
        from_user_info?.let { result += StringDecoder.decode("fro(m_u)ser*_in+fo=") + it }
        to_user_info?.let { result += StringDecoder.decode("to_(use)r_i*nfo+=") + it }
        // The entries are joined with a prefix, separator and postfix obtained from
        // StringDecoder.decode.
        return result.joinToString(
            prefix = StringDecoder.decode("Rel(ati)onR*equ+est,Inf-o{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    // The companion holds the adapter, the copy helper and the serialization id, all shared by
    // every instance.
    companion object {
        /**
         * JvmField exposes ADAPTER as a static field for Java callers. The constructor passes
         * length-delimited encoding for when this message is nested, proto3 syntax, no identity
         * value, and a type URL and source path obtained from StringDecoder.decode.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<RelationRequest> = object : ProtoAdapter<RelationRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            RelationRequest::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rel3ati4onR5equ6est7Inf8o"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // This must skip exactly the same fields as encode. Otherwise the length prefix
            // written for a nested RelationRequest would disagree with the bytes that follow it.
            override fun encodedSize(value: RelationRequest): Int {
                // Preserved unknown bytes are counted first because encode writes them back out
                // verbatim.
                var size = value.unknownFields.size
                // Sizes include the tag key. An id of 7 costs 2 bytes: one key byte for field 1
                // plus one varint byte. A negative id costs 11 bytes, because int64 negatives
                // always take a ten-byte varint.
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                // Only a string different from "" adds bytes. The size counts the key, the length
                // prefix and the UTF-8 bytes.
                if (value.request_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    2,
                    value.request_token
                )
                if (value.from_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    3,
                    value.from_uid
                )
                if (value.to_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.to_uid)
                // Enum fields are skipped when they hold their NONE constant, mirroring the
                // defaults in the constructor and in decode.
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) size += UserRelationType.ADAPTER.encodedSizeWithTag(
                    5,
                    value.relation_type
                )
                if (value.request_type != RelationRequestType.RELATION_REQUEST_TYPE_NONE) size += RelationRequestType.ADAPTER.encodedSizeWithTag(
                    6,
                    value.request_type
                )
                if (value.status != RelationRequestStatus.RELATION_REQUEST_STATUS_NONE) size += RelationRequestStatus.ADAPTER.encodedSizeWithTag(
                    7,
                    value.status
                )
                if (value.expire_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    8,
                    value.expire_at
                )
                if (value.processed_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    9,
                    value.processed_at
                )
                if (value.created_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    10,
                    value.created_at
                )
                if (value.extra != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    11,
                    value.extra
                )
                // A nested user info is counted only when non-null. Its adapter includes its own
                // length prefix in the size.
                if (value.from_user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(
                    12,
                    value.from_user_info
                )
                if (value.to_user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(
                    13,
                    value.to_user_info
                )
                return size
            }

            // Fields go out in ascending tag order with the same skip rules as encodedSize. The
            // known fields are written first and the unknown fields last.
            override fun encode(writer: ProtoWriter, value: RelationRequest) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                if (value.request_token != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    2,
                    value.request_token
                )
                if (value.from_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.from_uid)
                if (value.to_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.to_uid)
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(
                    writer,
                    5,
                    value.relation_type
                )
                if (value.request_type != RelationRequestType.RELATION_REQUEST_TYPE_NONE) RelationRequestType.ADAPTER.encodeWithTag(
                    writer,
                    6,
                    value.request_type
                )
                if (value.status != RelationRequestStatus.RELATION_REQUEST_STATUS_NONE) RelationRequestStatus.ADAPTER.encodeWithTag(
                    writer,
                    7,
                    value.status
                )
                if (value.expire_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    8,
                    value.expire_at
                )
                if (value.processed_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    9,
                    value.processed_at
                )
                if (value.created_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    10,
                    value.created_at
                )
                if (value.extra != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.extra)
                if (value.from_user_info != null) UserInfo3.ADAPTER.encodeWithTag(
                    writer,
                    12,
                    value.from_user_info
                )
                if (value.to_user_info != null) UserInfo3.ADAPTER.encodeWithTag(
                    writer,
                    13,
                    value.to_user_info
                )
                // The unknown bytes are copied back unchanged, so tags this class does not know
                // survive a decode and re-encode cycle.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backward. Writing the unknown
            // fields first and then the tags in descending order therefore produces the same byte
            // sequence as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RelationRequest) {
                // This comes first here because it must end up last in the output.
                writer.writeBytes(value.unknownFields)
                if (value.to_user_info != null) UserInfo3.ADAPTER.encodeWithTag(
                    writer,
                    13,
                    value.to_user_info
                )
                if (value.from_user_info != null) UserInfo3.ADAPTER.encodeWithTag(
                    writer,
                    12,
                    value.from_user_info
                )
                if (value.extra != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.extra)
                if (value.created_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    10,
                    value.created_at
                )
                if (value.processed_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    9,
                    value.processed_at
                )
                if (value.expire_at != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    8,
                    value.expire_at
                )
                if (value.status != RelationRequestStatus.RELATION_REQUEST_STATUS_NONE) RelationRequestStatus.ADAPTER.encodeWithTag(
                    writer,
                    7,
                    value.status
                )
                if (value.request_type != RelationRequestType.RELATION_REQUEST_TYPE_NONE) RelationRequestType.ADAPTER.encodeWithTag(
                    writer,
                    6,
                    value.request_type
                )
                if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(
                    writer,
                    5,
                    value.relation_type
                )
                if (value.to_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.to_uid)
                if (value.from_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.from_uid)
                if (value.request_token != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    2,
                    value.request_token
                )
                // Tag 1 is written last so that it lands at the very front of the reversed output.
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
            }

            // Tags may arrive in any order and more than once. For a repeated scalar or string
            // tag, the last occurrence wins because each case simply reassigns its local.
            override fun decode(reader: ProtoReader): RelationRequest {
                // Each local starts at the same default the constructor uses. A tag skipped by
                // encode because it held its default is therefore restored to that value here.
                var id = 0L
                var requestToken = StringDecoder.decode("")
                var fromUid = 0L
                var toUid = 0L
                var relationType = UserRelationType.USER_RELATION_TYPE_NONE
                var requestType = RelationRequestType.RELATION_REQUEST_TYPE_NONE
                var status = RelationRequestStatus.RELATION_REQUEST_STATUS_NONE
                var expireAt = 0L
                var processedAt = 0L
                var createdAt = 0L
                var extra = StringDecoder.decode("")
                var fromUserInfo: UserInfo3? = null
                var toUserInfo: UserInfo3? = null
                // forEachTag reads tags until the message ends and returns every byte routed
                // through readUnknownField or addUnknownField as the unknownFields ByteString.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> requestToken = ProtoAdapter.STRING.decode(reader)
                        3 -> fromUid = ProtoAdapter.INT64.decode(reader)
                        4 -> toUid = ProtoAdapter.INT64.decode(reader)
                        // An enum number with no matching constant throws
                        // EnumConstantNotFoundException. In that case the field keeps its NONE
                        // default, and the raw number is preserved instead of the decode failing.
                        5 -> try {
                            relationType = UserRelationType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // For example, value 42 at tag 5 leaves relationType as
                            // USER_RELATION_TYPE_NONE and stores 42 as a varint under tag 5 in
                            // unknownFields. A later encode writes it out again.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        6 -> try {
                            requestType = RelationRequestType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        7 -> try {
                            status = RelationRequestStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> expireAt = ProtoAdapter.INT64.decode(reader)
                        9 -> processedAt = ProtoAdapter.INT64.decode(reader)
                        10 -> createdAt = ProtoAdapter.INT64.decode(reader)
                        11 -> extra = ProtoAdapter.STRING.decode(reader)
                        // A second occurrence of tag 12 or 13 replaces the earlier user info
                        // outright rather than merging the two.
                        12 -> fromUserInfo = UserInfo3.ADAPTER.decode(reader)
                        13 -> toUserInfo = UserInfo3.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments map the camelCase locals onto the snake_case properties, so
                // reordering the constructor parameters does not break this call.
                return RelationRequest(
                    id = id,
                    request_token = requestToken,
                    from_uid = fromUid,
                    to_uid = toUid,
                    relation_type = relationType,
                    request_type = requestType,
                    status = status,
                    expire_at = expireAt,
                    processed_at = processedAt,
                    created_at = createdAt,
                    extra = extra,
                    from_user_info = fromUserInfo,
                    to_user_info = toUserInfo,
                    unknownFields = unknownFields
                )
            }

            // Redaction passes both user infos through UserInfo3.ADAPTER.redact, drops all unknown
            // bytes and keeps every other field unchanged via copy. copy calls the constructor
            // positionally, so it must be updated whenever the constructor's parameter order
            // changes.
            override fun redact(value: RelationRequest): RelationRequest = copy(
                request = value,
                fromUserInfo = value.from_user_info?.let { UserInfo3.ADAPTER.redact(it) },
                toUserInfo = value.to_user_info?.let { UserInfo3.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        /** Copies [request] with the given user infos and unknown fields, keeping all other fields. */
        @JvmStatic
        fun copy(
            request: RelationRequest,
            fromUserInfo: UserInfo3?,
            toUserInfo: UserInfo3?,
            unknownFields: ByteString
        ): RelationRequest = RelationRequest(
            request.id,
            request.request_token,
            request.from_uid,
            request.to_uid,
            request.relation_type,
            request.request_type,
            request.status,
            request.expire_at,
            request.processed_at,
            request.created_at,
            request.extra,
            fromUserInfo,
            toUserInfo,
            unknownFields
        )

        /**
         * Fixed serialization id for Java serialization of Message instances.
         */
        private const val serialVersionUID: Long = 0L
    }
}
