/*
 * Holds a message with two optional UserInfo2 children, top_send_user under tag 1 and
 * top_receive_user under tag 2, plus retained unknown bytes, together with its Wire ProtoAdapter.
 * A null child is the proto3 default, so it is neither sized nor written, and decode leaves it
 * null when its tag never appears. MelraRaInfo2 carries this type as its tag 5 field and calls
 * this adapter to size, write, read and redact it.
 */
package app.moment

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label
import okio.ByteString

class MelraRaResult2(
    @field:WireField(
        tag = 1, adapter = "com.alnera.lib.api.moment.MelraRaUserInfo#ADAPTER", label = Label.OMIT_IDENTITY,
        jsonName = "topSendUser", schemaIndex = 0
    ) val top_send_user: UserInfo2?,
    @field:WireField(
        tag = 2, adapter = "com.alnera.lib.api.moment.MelraRaUserInfo#ADAPTER", label = Label.OMIT_IDENTITY,
        jsonName = "topReceiveUser", schemaIndex = 1
    ) val top_receive_user: UserInfo2?,
    unknownFields: ByteString
) : Message<MelraRaResult2, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws an AssertionError; instances come only from the constructors or from decode
     * and redact.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MelraRaResult2) return false
        // Retained unknown bytes count toward equality along with both children.
        if (unknownFields != other.unknownFields) return false
        if (top_send_user != other.top_send_user) return false
        if (top_receive_user != other.top_receive_user) return false
        return true
    }

    override fun hashCode(): Int {
        // With h as the unknown-field hash and a and b as the child hashes (0 when null), the
        // cached result is (h*37 + a)*37 + b.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (top_send_user?.hashCode() ?: 0)
            result = result * 37 + (top_receive_user?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null children are listed, so the default instance prints just the prefix and
        // closing brace.
        if (top_send_user != null) result += "${AppHelper.removeMarkers("top(_se)nd_*use+r=")}$top_send_user"
        if (top_receive_user != null) result += "${AppHelper.removeMarkers("top(_re)cei*ve_+use,r=")}$top_receive_user"
        return result.joinToString(
            separator = AppHelper.removeMarkers(", "),
            prefix = AppHelper.removeMarkers("Pic(kMe)Res*ult+{"),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MelraRaResult2> = object : ProtoAdapter<MelraRaResult2>(
            FieldEncoding.LENGTH_DELIMITED,
            MelraRaResult2::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./pic0kme1.Pi2ckM3eRe4sul5t"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/pi)ckm*e.p+rot,o")
        ) {
            // Each present child adds a key byte, a length varint and its own encoded size; a
            // child that encodes to 3 bytes adds 1 + 1 + 3 = 5.
            override fun encodedSize(value: MelraRaResult2): Int {
                var size = value.unknownFields.size
                if (value.top_send_user != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(1, value.top_send_user)
                if (value.top_receive_user != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(
                    2,
                    value.top_receive_user
                )
                return size
            }

            // Children go out in tag order, followed by the retained unknown bytes.
            override fun encode(writer: ProtoWriter, value: MelraRaResult2) {
                if (value.top_send_user != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1, value.top_send_user)
                if (value.top_receive_user != null) UserInfo2.ADAPTER.encodeWithTag(writer, 2, value.top_receive_user)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so unknown bytes come first and tag 1 last, giving the
            // same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: MelraRaResult2) {
                writer.writeBytes(value.unknownFields)
                if (value.top_receive_user != null) UserInfo2.ADAPTER.encodeWithTag(writer, 2, value.top_receive_user)
                if (value.top_send_user != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1, value.top_send_user)
            }

            // Both children start null and are set only when their tag appears; a repeated tag
            // overwrites the earlier child.
            override fun decode(reader: ProtoReader): MelraRaResult2 {
                var top_send_user: UserInfo2? = null
                var top_receive_user: UserInfo2? = null
                val token = reader.beginMessage()
                while (true) {
                    @Suppress("DEPRECATION")
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> top_send_user = UserInfo2.ADAPTER.decode(reader)
                        2 -> top_receive_user = UserInfo2.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Unknown tags read in the loop are returned here and stored on the new message.
                return MelraRaResult2(top_send_user, top_receive_user, reader.endMessageAndGetUnknownFields(token))
            }

            // Both children are redacted through UserInfo2's adapter, null stays null, and unknown
            // bytes are discarded.
            override fun redact(value: MelraRaResult2): MelraRaResult2 = MelraRaResult2(
                value.top_send_user?.let(UserInfo2.ADAPTER::redact),
                value.top_receive_user?.let(UserInfo2.ADAPTER::redact),
                ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }

    /**
     * All-default instance with no children and no unknown bytes; it encodes to zero bytes.
     */
    constructor() : this(null, null, ByteString.EMPTY)
}
