/*
 * Defines an immutable protobuf message that pairs a user id with an optional AmountInfo, together
 * with the Wire adapter that sizes, writes, reads and redacts it. uid is written as field 1 only
 * when nonzero, and say_hi_info is written as field 2 only when non-null. AmountInfo.ADAPTER
 * sizes, encodes, decodes and redacts the nested value. Unrecognised tags are collected into
 * unknownFields on decode and written back out on encode, and they count in equals and hashCode.
 */
package app.privateroom3

import api.user.AmountInfo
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

class UserSayHiNotify(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val uid: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.muser.SayHiInfo#ADAPTER",
        jsonName = "sayHiInfo",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val say_hi_info: AmountInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserSayHiNotify, Nothing>(ADAPTER, unknownFields) {
    /**
     * Because the builder type is Nothing, no builder exists and every call throws. Use the
     * constructor or copy to build values.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserSayHiNotify) return false
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        // This defers to AmountInfo's equals, and two nulls match.
        if (say_hi_info != other.say_hi_info) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            // A null say_hi_info adds 0 through Kotlin's nullable hashCode. The total is stored in
            // super.hashCode so it is computed only once, unless the total itself is 0.
            result = result * 37 + say_hi_info.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("uid(=") + uid
        // uid is always shown, but say_hi_info is shown only when present.
        if (say_hi_info != null) result += StringDecoder.decode("say(_hi)_in*fo=") + say_hi_info
        return result.joinToString(
            prefix = StringDecoder.decode("Not(ify)Use*rSa+yHi,Inf-oCh.ang/e{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    fun copy(
        uid: Long = this.uid,
        say_hi_info: AmountInfo? = this.say_hi_info,
        unknownFields: ByteString = this.unknownFields,
    ): UserSayHiNotify = UserSayHiNotify(uid, say_hi_info, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserSayHiNotify> = object :
            ProtoAdapter<UserSayHiNotify>(
            FieldEncoding.LENGTH_DELIMITED, 
            UserSayHiNotify::class, 
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyU3ser4Say5HiI6nfo7Cha8nge"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.decode("api(/no)tif*y.p+rot,o")
        ) {
            override fun encodedSize(value: UserSayHiNotify): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                // The nested value costs its tag, a length prefix and its own encoded size, all
                // reported by AmountInfo.ADAPTER. A zero uid adds nothing.
                if (value.say_hi_info != null) size += AmountInfo.ADAPTER.encodedSizeWithTag(2, value.say_hi_info)
                return size
            }

            override fun encode(writer: ProtoWriter, value: UserSayHiNotify) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                // The order is tag 1, then tag 2, then the unknown bytes.
                if (value.say_hi_info != null) AmountInfo.ADAPTER.encodeWithTag(writer, 2, value.say_hi_info)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: UserSayHiNotify) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer prepends each write, so tags are written from highest to
                // lowest after unknownFields. The finished bytes then match the forward encode.
                if (value.say_hi_info != null) AmountInfo.ADAPTER.encodeWithTag(writer, 2, value.say_hi_info)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): UserSayHiNotify {
                var uid = 0L
                var say_hi_info: AmountInfo? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        // If tag 2 appears more than once, each later AmountInfo overwrites the
                        // earlier one without merging.
                        2 -> say_hi_info = AmountInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserSayHiNotify(
                    uid = uid,
                    say_hi_info = say_hi_info,
                    unknownFields = unknownFields
                )
            }

            // say_hi_info passes through AmountInfo's own redaction, and a null value stays null.
            // uid is kept, and unknownFields are emptied.
            override fun redact(value: UserSayHiNotify): UserSayHiNotify = value.copy(
                say_hi_info = value.say_hi_info?.let(AmountInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
