/*
 * Defines a proto3 message that carries up to six nested submessages: sender and receiver user
 * info, gift send detail, gift species info, intimacy detail and member info. Each one is optional
 * and null when absent. The companion ADAPTER is the only path to and from bytes: decode fills
 * locals tag by tag and then calls the constructor, while encodedSize, both encode overloads and
 * redact walk the same six fields. Bytes under tags this type does not know are kept in
 * unknownFields, written back after the known fields and included in equality and hashing, so a
 * decode and encode round trip preserves them.
 */
package app.privateroom3

import app.decoration.UserInfo3
import app.gift.GiftSpecieInfo
import app.gift.SendGiftMessage
import app.relation.LiveMemberInfo
import app.relation.SimpleIntimacyDetail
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

/**
 * An immutable value whose fields all default to null, so an all-null instance encodes to no bytes
 * beyond its unknownFields. The builder type is Nothing, so instances come only from this
 * constructor or from the adapter's decode and redact.
 */
class GiftNotification(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "fromUser",
        schemaIndex = 0
    )
    val fromUser: UserInfo3? = null,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "toUser",
        schemaIndex = 1
    )
    val toUser: UserInfo3? = null,
    @WireField(
        tag = 3,
        adapter = "com.alnera.lib.hiiu.api.gift.SendGiftDetail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sendGiftDetail",
        schemaIndex = 2
    )
    val sendGiftDetail: SendGiftMessage? = null,
    @WireField(
        tag = 4,
        adapter = "com.alnera.lib.hiiu.api.gift.GiftSpecieInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "specieInfo",
        schemaIndex = 3
    )
    val specieInfo: GiftSpecieInfo? = null,
    @WireField(
        tag = 5,
        adapter = "com.alnera.lib.hiiu.api.relation.SimpleIntimacyDetail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "intimacyDetail",
        schemaIndex = 4
    )
    val intimacyDetail: SimpleIntimacyDetail? = null,
    @WireField(
        tag = 6,
        adapter = "com.alnera.lib.hiiu.api.relation.LiveMemberInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "memberInfo",
        schemaIndex = 5
    )
    val memberInfo: LiveMemberInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftNotification, Nothing>(ADAPTER, unknownFields) {
    // Always throws AssertionError, because no builder exists for the Nothing builder type;
    // callers must construct instances directly.
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    // Compares unknownFields before the six fields, so two messages with identical known fields
    // but different unknown bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftNotification) return false
        if (unknownFields != other.unknownFields) return false
        if (fromUser != other.fromUser) return false
        if (toUser != other.toUser) return false
        if (sendGiftDetail != other.sendGiftDetail) return false
        if (specieInfo != other.specieInfo) return false
        if (intimacyDetail != other.intimacyDetail) return false
        if (memberInfo != other.memberInfo) return false
        return true
    }

    // Caches the result in the inherited hashCode slot, where 0 means not yet computed, so a
    // result that happens to be 0 is recomputed on every call. Each step multiplies by 37 and adds
    // the next field's hash, with 0 for a null field, so the result depends on field order.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (fromUser?.hashCode() ?: 0)
            result = result * 37 + (toUser?.hashCode() ?: 0)
            result = result * 37 + (sendGiftDetail?.hashCode() ?: 0)
            result = result * 37 + (specieInfo?.hashCode() ?: 0)
            result = result * 37 + (intimacyDetail?.hashCode() ?: 0)
            result = result * 37 + (memberInfo?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    // Lists only the non-null fields, so an instance with every field null prints the prefix and
    // postfix with nothing between them.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (fromUser != null) result += "${AppHelper.removeMarkers("fro(m_u)ser*=")}$fromUser"
        if (toUser != null) result += "${AppHelper.removeMarkers("to_(use)r=")}$toUser"
        if (sendGiftDetail != null) result += "${AppHelper.removeMarkers("sen(d_g)ift*_de+tai,l=")}$sendGiftDetail"
        if (specieInfo != null) result += "${AppHelper.removeMarkers("spe(cie)_in*fo=")}$specieInfo"
        if (intimacyDetail != null) result += "${AppHelper.removeMarkers("int(ima)cy_*det+ail,=")}$intimacyDetail"
        if (memberInfo != null) result += "${AppHelper.removeMarkers("mem(ber)_in*fo=")}$memberInfo"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Not(ify)Gif*tMe+ssa,ge{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        /**
         * One length-delimited adapter shared by every instance and passed to the Message
         * superclass; it is declared with proto3 syntax and a null identity value, as used for
         * message types.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<GiftNotification> = object : ProtoAdapter<GiftNotification>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftNotification::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyG3ift4Mes5sag6e"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // Starts from the raw unknown byte count and adds, for each present field, its tag,
            // length prefix and body. For example, a fromUser whose body is 10 bytes adds 1 tag
            // byte, 1 length byte and 10 body bytes, which is 12. The result must agree with what
            // encode writes, because writers rely on it for length prefixes.
            override fun encodedSize(value: GiftNotification): Int {
                var size = value.unknownFields.size
                if (value.fromUser != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(1, value.fromUser)
                if (value.toUser != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(2, value.toUser)
                if (value.sendGiftDetail != null) size += SendGiftMessage.ADAPTER.encodedSizeWithTag(3, value.sendGiftDetail)
                if (value.specieInfo != null) size += GiftSpecieInfo.ADAPTER.encodedSizeWithTag(4, value.specieInfo)
                if (value.intimacyDetail != null) size += SimpleIntimacyDetail.ADAPTER.encodedSizeWithTag(5, value.intimacyDetail)
                if (value.memberInfo != null) size += LiveMemberInfo.ADAPTER.encodedSizeWithTag(6, value.memberInfo)
                return size
            }

            // Writes present fields in ascending tag order and appends unknownFields last; a null
            // field produces no bytes at all.
            override fun encode(writer: ProtoWriter, value: GiftNotification) {
                if (value.fromUser != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.fromUser)
                if (value.toUser != null) UserInfo3.ADAPTER.encodeWithTag(writer, 2, value.toUser)
                if (value.sendGiftDetail != null) SendGiftMessage.ADAPTER.encodeWithTag(writer, 3, value.sendGiftDetail)
                if (value.specieInfo != null) GiftSpecieInfo.ADAPTER.encodeWithTag(writer, 4, value.specieInfo)
                if (value.intimacyDetail != null) SimpleIntimacyDetail.ADAPTER.encodeWithTag(writer, 5, value.intimacyDetail)
                if (value.memberInfo != null) LiveMemberInfo.ADAPTER.encodeWithTag(writer, 6, value.memberInfo)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so it takes the unknown bytes
            // first and then tags 6 down to 1. The finished bytes come out in the same order as
            // the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GiftNotification) {
                writer.writeBytes(value.unknownFields)
                if (value.memberInfo != null) LiveMemberInfo.ADAPTER.encodeWithTag(writer, 6, value.memberInfo)
                if (value.intimacyDetail != null) SimpleIntimacyDetail.ADAPTER.encodeWithTag(writer, 5, value.intimacyDetail)
                if (value.specieInfo != null) GiftSpecieInfo.ADAPTER.encodeWithTag(writer, 4, value.specieInfo)
                if (value.sendGiftDetail != null) SendGiftMessage.ADAPTER.encodeWithTag(writer, 3, value.sendGiftDetail)
                if (value.toUser != null) UserInfo3.ADAPTER.encodeWithTag(writer, 2, value.toUser)
                if (value.fromUser != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.fromUser)
            }

            // Every field starts as null, so any tag missing from the input leaves that field
            // absent in the result.
            override fun decode(reader: ProtoReader): GiftNotification {
                var fromUser: UserInfo3? = null
                var toUser: UserInfo3? = null
                var sendGiftDetail: SendGiftMessage? = null
                var specieInfo: GiftSpecieInfo? = null
                var intimacyDetail: SimpleIntimacyDetail? = null
                var memberInfo: LiveMemberInfo? = null
                // forEachTag reads until the message ends and returns the bytes collected by
                // readUnknownField. If a known tag appears twice, the later submessage replaces
                // the earlier one rather than being merged with it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> fromUser = UserInfo3.ADAPTER.decode(reader)
                        2 -> toUser = UserInfo3.ADAPTER.decode(reader)
                        3 -> sendGiftDetail = SendGiftMessage.ADAPTER.decode(reader)
                        4 -> specieInfo = GiftSpecieInfo.ADAPTER.decode(reader)
                        5 -> intimacyDetail = SimpleIntimacyDetail.ADAPTER.decode(reader)
                        6 -> memberInfo = LiveMemberInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Arguments are positional and must follow the constructor's order, with
                // unknownFields last.
                return GiftNotification(fromUser, toUser, sendGiftDetail, specieInfo, intimacyDetail, memberInfo, unknownFields)
            }

            // Redacts each present submessage through its own adapter, keeps null fields null and
            // drops all unknown bytes.
            override fun redact(value: GiftNotification): GiftNotification = GiftNotification(
                fromUser = value.fromUser?.let { UserInfo3.ADAPTER.redact(it) },
                toUser = value.toUser?.let { UserInfo3.ADAPTER.redact(it) },
                sendGiftDetail = value.sendGiftDetail?.let { SendGiftMessage.ADAPTER.redact(it) },
                specieInfo = value.specieInfo?.let { GiftSpecieInfo.ADAPTER.redact(it) },
                intimacyDetail = value.intimacyDetail?.let { SimpleIntimacyDetail.ADAPTER.redact(it) },
                memberInfo = value.memberInfo?.let { LiveMemberInfo.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }
        /**
         * Fixed serialization version for the Serializable Message base class; changing it would
         * stop earlier serialized instances from being read.
         */
        private const val serialVersionUID: Long = 0
    }
}
