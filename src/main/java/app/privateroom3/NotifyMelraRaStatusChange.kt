/*
 * Defines an immutable proto3 message that carries an optional nested info message, a text msg, an
 * update time, and any unrecognised field bytes. Its companion ADAPTER encodes only non-default
 * fields and decodes tag by tag into local defaults. It redacts by redacting the nested info and
 * dropping unknown bytes while keeping msg and update_at as they are. equals, hashCode and
 * toString cover the same three fields, and equals and hashCode also cover the unknown bytes.
 */
package app.privateroom3

import app.moment.MelraRaInfo2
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

public class NotifyMelraRaStatusChange(
    @field:WireField(tag = 1, adapter = "com.alnera.lib.api.moment.MelraRaInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    public val info: MelraRaInfo2? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    public val msg: String =
        AppHelper.removeMarkers(""),
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "updateAt", schemaIndex = 2)
    public val update_at: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NotifyMelraRaStatusChange, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so this type has no builder, and new values come only from the constructor or
     * copy.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Unknown bytes take part in equality, so messages that differ only in unrecognised fields are
     * not equal. info is compared with its own equals, and null equals only null.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyMelraRaStatusChange) return false
        if (unknownFields != other.unknownFields) return false
        if (info != other.info) return false
        if (msg != other.msg) return false
        if (update_at != other.update_at) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field with zero meaning not computed, so a
     * hash that happens to be zero is recomputed each call. Fields are folded in as result * 37 +
     * fieldHash, and a null info contributes 0.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (info?.hashCode() ?: 0)
            result = result * 37 + msg.hashCode()
            result = result * 37 + update_at.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * info is listed only when non-null, while msg and update_at always appear, even when empty or
     * zero.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        if (info != null) result += AppHelper.removeMarkers("inf(o=") + info
        result += AppHelper.removeMarkers("msg(=") + msg
        result += AppHelper.removeMarkers("upd(ate)_at*=") + update_at
        return result.joinToString(prefix =
            AppHelper.removeMarkers("Not(ify)Pic*kMe+Sta,tus-Cha.nge/{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
    }

    // Keeps msg and update_at and replaces the info message and unknown fields.
    public fun copy(
        info: MelraRaInfo2?,
        unknownFields: ByteString,
    ): NotifyMelraRaStatusChange = NotifyMelraRaStatusChange(info, msg, update_at, unknownFields)

    public companion object {
        // The single stateless adapter handed to the Message base class and exposed to Java as a
        // static field.
        @JvmField
        public val ADAPTER: ProtoAdapter<NotifyMelraRaStatusChange> = object :
            ProtoAdapter<NotifyMelraRaStatusChange>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifyMelraRaStatusChange::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyP3ick4MeS5tat6usC7han8ge"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/no)tif*y.p+rot,o")
            ) {
            // Must match encode exactly, so each field counts only when encode would write it. A
            // string costs a tag byte, a length varint and its UTF-8 bytes; for example, msg "ok"
            // adds 1 + 1 + 2 = 4 bytes.
            public override fun encodedSize(`value`: NotifyMelraRaStatusChange): Int {
                var size = value.unknownFields.size
                if (value.info != null) size += MelraRaInfo2.ADAPTER.encodedSizeWithTag(1,
                    value.info)
                if (value.msg != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
                if (value.update_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
                    value.update_at)
                return size
            }

            // Writes fields in ascending tag order, then the unknown bytes. A null info, a msg
            // equal to "" and a zero update_at are left out, as proto3 omits default values.
            public override fun encode(writer: ProtoWriter, `value`: NotifyMelraRaStatusChange):
                Unit {
                if (value.info != null) MelraRaInfo2.ADAPTER.encodeWithTag(writer, 1, value.info)
                if (value.msg != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg)
                if (value.update_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                    value.update_at)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end, so this runs the forward steps
            // backwards, unknown bytes first and tag 1 last, to produce the same final order.
            public override fun encode(writer: ReverseProtoWriter,
                    `value`: NotifyMelraRaStatusChange): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.update_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                    value.update_at)
                if (value.msg != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg)
                if (value.info != null) MelraRaInfo2.ADAPTER.encodeWithTag(writer, 1, value.info)
            }

            // Absent tags leave info null and update_at zero. A repeated tag overwrites the
            // earlier value, so the last occurrence wins.
            public override fun decode(reader: ProtoReader): NotifyMelraRaStatusChange {
                var info: MelraRaInfo2? = null
                var msg: String =
                    AppHelper.removeMarkers("")
                var updateAt: Long = 0L
                // Collects every unrecognised tag's raw bytes through readUnknownField and returns
                // them, so re-encoding the decoded message preserves those fields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> info = MelraRaInfo2.ADAPTER.decode(reader)
                        2 -> msg = ProtoAdapter.STRING.decode(reader)
                        3 -> updateAt = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NotifyMelraRaStatusChange(
                    info = info,
                    msg = msg,
                    update_at = updateAt,
                    unknownFields = unknownFields
                )
            }

            // Only info is redacted, through its own adapter, and null stays null. msg and
            // update_at are carried over by copy unchanged, and the unknown bytes are dropped.
            public override fun redact(`value`: NotifyMelraRaStatusChange): NotifyMelraRaStatusChange =
                value.copy(
                info = value.info?.let { MelraRaInfo2.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
                )
        }

        // Fixed serialization version for instances serialised through the Message base class.
        private const val serialVersionUID: Long = 0L
    }
}
