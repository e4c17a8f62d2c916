/*
 * Defines an immutable protobuf message that pairs a user id with an optional FreeCardInfo,
 * together with the Wire adapter that sizes, writes, reads and redacts it. uid goes on the wire as
 * field 1 only when nonzero. free_card_info goes as field 2 only when non-null, and
 * FreeCardInfo.ADAPTER does all the work on its contents. During decode, tags the adapter does not
 * recognise are gathered into unknownFields and later written back unchanged. They also take part
 * in equals and hashCode.
 */
package app.privateroom3

import app.freecard.FreeCardInfo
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

class UserFreeCardNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.callfreecard.FreeCardInfo#ADAPTER",
        jsonName = "freeCardInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val free_card_info: FreeCardInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserFreeCardNotify, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so no builder exists and this always throws. Use the
     * constructor or copy to build values.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserFreeCardNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        // This relies on FreeCardInfo's own equals, and two null cards count as equal.
        if (free_card_info != other.free_card_info) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            // Kotlin's nullable hashCode gives 0 for a null card, so an absent card still hashes.
            // The combined result is cached in super.hashCode, and 0 there means it is not
            // computed yet.
            result = result * 37 + free_card_info.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("uid(=") + uid
        // The card entry appears only when it is present, while uid is always shown, even when it
        // is 0.
        if (free_card_info != null) result += StringDecoder.decode("fre(e_c)ard*_in+fo=") + free_card_info
        return result.joinToString(
            prefix = StringDecoder.decode("Not(ify)Use*rFr+eeC,ard-Cha.nge/{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    fun copy(
        uid: Long = this.uid,
        free_card_info: FreeCardInfo? = this.free_card_info,
        unknownFields: ByteString = this.unknownFields,
    ): UserFreeCardNotify = UserFreeCardNotify(uid, free_card_info, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserFreeCardNotify> = object : ProtoAdapter<UserFreeCardNotify>(
            FieldEncoding.LENGTH_DELIMITED, 
            UserFreeCardNotify::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyU3ser4Fre5eCa6rdC7han8ge"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(value: UserFreeCardNotify): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                // A nested message costs its tag, a length prefix and its own body, and
                // FreeCardInfo.ADAPTER works all three out. Only null skips the field.
                if (value.free_card_info != null) size += FreeCardInfo.ADAPTER.encodedSizeWithTag(
                    2,
                    value.free_card_info
                )
                return size
            }

            override fun encode(writer: ProtoWriter, value: UserFreeCardNotify) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                // Fields go out in ascending tag order, followed by the unknown bytes.
                if (value.free_card_info != null) FreeCardInfo.ADAPTER.encodeWithTag(writer, 2, value.free_card_info)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: UserFreeCardNotify) {
                // The reverse writer fills its output from the back. Writing unknownFields, then
                // tag 2, then tag 1 yields the same bytes as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.free_card_info != null) FreeCardInfo.ADAPTER.encodeWithTag(writer, 2, value.free_card_info)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): UserFreeCardNotify {
                var uid = 0L
                var free_card_info: FreeCardInfo? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        // A repeated tag 2 replaces the earlier card rather than merging into it,
                        // so the last card read is kept.
                        2 -> free_card_info = FreeCardInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserFreeCardNotify(
                    uid = uid,
                    free_card_info = free_card_info,
                    unknownFields = unknownFields
                )
            }

            // The card is redacted by its own adapter, and a null card stays null. uid is kept,
            // and unknownFields are cleared.
            override fun redact(value: UserFreeCardNotify): UserFreeCardNotify = value.copy(
                free_card_info = value.free_card_info?.let(FreeCardInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
