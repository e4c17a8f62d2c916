/*
 * Defines a proto3 notification message with nine scalar fields and its Wire adapter. The fields
 * are two 64-bit ids, a service id string, a `ServiceType` enum, a 64-bit duration and four
 * display strings. The companion `ADAPTER` computes the encoded size, writes the fields in
 * ascending tag order with either a forward or a reverse writer, and decodes bytes back into a new
 * instance. Every field left at its default is omitted on the wire. Tags the decoder does not
 * know, and enum numbers `ServiceType` cannot map, are kept in `unknownFields` and written after
 * the known fields, so they survive a round trip. Instances are immutable and are built through
 * the constructor or `copy`.
 */
package app.privateroom3

import app.rpc.ad.ServiceType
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
 * 服务评价相关通知
 *
 * @param uid 用户ID
 * @param target_uid 目标用户ID
 * @param service_id 服务ID
 * @param service_type 服务类型
 * @param service_duration 时长
 * @param rating_tips 评价提示信息
 * @param show_uid 展示用户ID
 * @param show_nickname 展示昵称
 * @param show_avatar 展示头像
 */
class ServiceRatingNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val uid: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUid",
        schemaIndex = 1
    )
    val target_uid: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "serviceId",
        schemaIndex = 2
    )
    val service_id: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.api.rating.ServiceType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "serviceType",
        schemaIndex = 3
    )
    val service_type: ServiceType = ServiceType.SERVICE_TYPE_NONE,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "serviceDuration",
        schemaIndex = 4
    )
    val service_duration: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ratingTips",
        schemaIndex = 5
    )
    val rating_tips: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "showUid",
        schemaIndex = 6
    )
    val show_uid: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "showNickname",
        schemaIndex = 7
    )
    val show_nickname: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "showAvatar",
        schemaIndex = 8
    )
    val show_avatar: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ServiceRatingNotify, Nothing>(ADAPTER, unknownFields) {
    // Always throws `AssertionError`, because the builder type is `Nothing`; there is no builder
    // path for this message.
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    // All nine fields and the unknown bytes must match. A decoded message that carried an
    // unrecognised enum number therefore differs from one built directly with `SERVICE_TYPE_NONE`,
    // since that number sits in `unknownFields`.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ServiceRatingNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (target_uid != other.target_uid) return false
        if (service_id != other.service_id) return false
        if (service_type != other.service_type) return false
        if (service_duration != other.service_duration) return false
        if (rating_tips != other.rating_tips) return false
        if (show_uid != other.show_uid) return false
        if (show_nickname != other.show_nickname) return false
        if (show_avatar != other.show_avatar) return false
        return true
    }

    // The hash folds the unknown bytes and then each field in tag order, multiplying by 37 at each
    // step. It is cached in the inherited `hashCode` field, and 0 marks it as not yet computed.
    // For example, with every other term 0 and `uid = 1`, the running value after two steps is
    // 0*37+1 = 1, and it then becomes 1*37 = 37 once the next zero-hashed term is folded in.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + target_uid.hashCode()
            result = result * 37 + service_id.hashCode()
            result = result * 37 + service_type.hashCode()
            result = result * 37 + service_duration.hashCode()
            result = result * 37 + rating_tips.hashCode()
            result = result * 37 + show_uid.hashCode()
            result = result * 37 + show_nickname.hashCode()
            result = result * 37 + show_avatar.hashCode()
            hashCode = result
        }
        return result
    }

    // Labels come from `StringDecoder`, and values are appended as they are, so `service_type`
    // prints through the enum's own `toString`. Field order here follows the tag order.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("uid(=") + uid
        result += StringDecoder.decode("tar(get)_ui*d=") + target_uid
        result += StringDecoder.decode("ser(vic)e_i*d=") + service_id
        result += StringDecoder.decode("ser(vic)e_t*ype+=") + service_type
        result += StringDecoder.decode("ser(vic)e_d*ura+tio,n=") + service_duration
        result += StringDecoder.decode("rat(ing)_ti*ps=") + rating_tips
        result += StringDecoder.decode("sho(w_u)id=") + show_uid
        result += StringDecoder.decode("sho(w_n)ick*nam+e=") + show_nickname
        result += StringDecoder.decode("sho(w_a)vat*ar=") + show_avatar
        // The entries are joined with ", " inside a decoded prefix and a closing brace.
        return result.joinToString(
            prefix = StringDecoder.decode("Not(ify)Ini*tia+teS,erv-ice.Rat/ing0{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    /** Returns a copy of this message carrying the given unknown fields. */
    fun copy(unknownFields: ByteString): ServiceRatingNotify = ServiceRatingNotify(
        uid,
        target_uid,
        service_id,
        service_type,
        service_duration,
        rating_tips,
        show_uid,
        show_nickname,
        show_avatar,
        unknownFields
    )

    // `ADAPTER` is passed to the `Message` constructor of every instance, and the nested
    // `ServiceType.ADAPTER` handles tag 4.
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ServiceRatingNotify> = object : ProtoAdapter<ServiceRatingNotify>(
            FieldEncoding.LENGTH_DELIMITED,
            ServiceRatingNotify::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyI3nit4iat5eSe6rvi7ceR8ati9ng"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            // Each condition here must mirror `encode` exactly, because a parent message uses this
            // size as the length prefix. For example, `uid = 300` adds 3 bytes (one tag byte plus
            // a two-byte varint), and `service_id = "abc"` adds 5 (tag byte, length byte, three
            // UTF-8 bytes).
            override fun encodedSize(value: ServiceRatingNotify): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.target_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    2,
                    value.target_uid
                )
                // Strings are compared against the literal "" to decide whether they are omitted,
                // so only a truly empty string is skipped.
                if (value.service_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    3,
                    value.service_id
                )
                // The enum's default constant is treated as its identity value and is not written,
                // matching proto3 rules for `OMIT_IDENTITY` fields.
                if (value.service_type != ServiceType.SERVICE_TYPE_NONE) size += ServiceType.ADAPTER.encodedSizeWithTag(
                    4,
                    value.service_type
                )
                if (value.service_duration != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(
                    5,
                    value.service_duration
                )
                if (value.rating_tips != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    6,
                    value.rating_tips
                )
                if (value.show_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    7,
                    value.show_uid
                )
                if (value.show_nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    8,
                    value.show_nickname
                )
                if (value.show_avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    9,
                    value.show_avatar
                )
                return size
            }

            // Fields are written in ascending tag order and skipped at their defaults, with the
            // unknown bytes appended last.
            override fun encode(writer: ProtoWriter, value: ServiceRatingNotify) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    2,
                    value.target_uid
                )
                if (value.service_id != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    3,
                    value.service_id
                )
                if (value.service_type != ServiceType.SERVICE_TYPE_NONE) ServiceType.ADAPTER.encodeWithTag(
                    writer,
                    4,
                    value.service_type
                )
                if (value.service_duration != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    5,
                    value.service_duration
                )
                if (value.rating_tips != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    6,
                    value.rating_tips
                )
                if (value.show_uid != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    7,
                    value.show_uid
                )
                if (value.show_nickname != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    8,
                    value.show_nickname
                )
                if (value.show_avatar != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    9,
                    value.show_avatar
                )
                // Appending the retained bytes keeps fields that this code does not model when a
                // message is decoded and re-encoded.
                writer.writeBytes(value.unknownFields)
            }

            // `ReverseProtoWriter` prepends each write, so the order here is the exact reverse of
            // the forward `encode`: unknown bytes first, then tags 9 down to 1. The final buffer
            // reads tags 1 through 9 followed by the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: ServiceRatingNotify) {
                writer.writeBytes(value.unknownFields)
                if (value.show_avatar != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    9,
                    value.show_avatar
                )
                if (value.show_nickname != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    8,
                    value.show_nickname
                )
                if (value.show_uid != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    7,
                    value.show_uid
                )
                if (value.rating_tips != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    6,
                    value.rating_tips
                )
                if (value.service_duration != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    5,
                    value.service_duration
                )
                if (value.service_type != ServiceType.SERVICE_TYPE_NONE) ServiceType.ADAPTER.encodeWithTag(
                    writer,
                    4,
                    value.service_type
                )
                if (value.service_id != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    3,
                    value.service_id
                )
                if (value.target_uid != 0L) ProtoAdapter.INT64.encodeWithTag(
                    writer,
                    2,
                    value.target_uid
                )
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            // Locals start at the field defaults, so any tag absent from the input leaves its
            // field at the default. If a tag repeats, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): ServiceRatingNotify {
                var uid: Long = 0L
                var target_uid: Long = 0L
                var service_id: String = StringDecoder.decode("")
                var service_type: ServiceType = ServiceType.SERVICE_TYPE_NONE
                var service_duration: Long = 0L
                var rating_tips: String = StringDecoder.decode("")
                var show_uid: String = StringDecoder.decode("")
                var show_nickname: String = StringDecoder.decode("")
                var show_avatar: String = StringDecoder.decode("")
                // `forEachTag` reads until the end of this message's bytes and returns whatever
                // `readUnknownField` collected for tags outside 1 to 9.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        2 -> target_uid = ProtoAdapter.INT64.decode(reader)
                        3 -> service_id = ProtoAdapter.STRING.decode(reader)
                        // If the wire number has no `ServiceType` constant, `service_type` keeps
                        // `SERVICE_TYPE_NONE`, and the raw number is stored as an unknown varint
                        // under tag 4, so re-encoding writes it back instead of losing it.
                        4 -> try {
                            service_type = ServiceType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        5 -> service_duration = ProtoAdapter.INT64.decode(reader)
                        6 -> rating_tips = ProtoAdapter.STRING.decode(reader)
                        7 -> show_uid = ProtoAdapter.STRING.decode(reader)
                        8 -> show_nickname = ProtoAdapter.STRING.decode(reader)
                        9 -> show_avatar = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The decoded values are passed by name, so their order here does not depend on
                // the constructor's parameter order.
                return ServiceRatingNotify(
                    uid = uid,
                    target_uid = target_uid,
                    service_id = service_id,
                    service_type = service_type,
                    service_duration = service_duration,
                    rating_tips = rating_tips,
                    show_uid = show_uid,
                    show_nickname = show_nickname,
                    show_avatar = show_avatar,
                    unknownFields = unknownFields
                )
            }

            // Redaction only clears `unknownFields`; all nine declared fields, including the ids
            // and display strings, are copied unchanged.
            override fun redact(value: ServiceRatingNotify): ServiceRatingNotify = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
