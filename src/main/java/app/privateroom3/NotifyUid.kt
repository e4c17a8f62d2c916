/*
 * Defines an immutable proto3 message that holds one 64-bit user id on tag 1, with 0 as the
 * default. The companion ADAPTER skips writing uid when it is 0 and decodes a missing uid back to
 * 0, so an absent id and an id of 0 cannot be told apart. copy builds a changed instance, and
 * redact uses it to drop the unknown fields while keeping the id.
 */
package app.privateroom3

import app.text.removeMarkers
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
 * Wire message carrying a single user id.
 */
class NotifyUid(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val uid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NotifyUid, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; messages are created through the constructor or copy.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw
    AssertionError("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin".removeMarkers())

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyUid) return false
        // Unknown fields are part of equality, so two messages with the same uid can still differ.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Long.hashCode folds the high and low 32 bits together. The combined result is cached
            // in the inherited field once it is non-zero.
            result = result * 37 + uid.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Unlike the optional fields of the other messages, uid is always printed, even when it is
        // 0.
        result += "uid(=".removeMarkers() + uid
        return result.joinToString(
            prefix = """Not(ify)Gam*eNe+wUs,erC-han.ge{""".removeMarkers(),
            separator = ", ",
            postfix = "}".removeMarkers()
        )
    }

    /**
     * Returns a new instance with either value replaced and leaves the receiver unchanged.
     */
    fun copy(uid: Long = this.uid, unknownFields: ByteString = this.unknownFields): NotifyUid =
        NotifyUid(uid, unknownFields)
    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<NotifyUid> = object : ProtoAdapter<NotifyUid>(
            FieldEncoding.LENGTH_DELIMITED, 
            NotifyUid::class, 
            "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyG3ame4New5Use6rCh7ang8e".removeMarkers(), 
            Syntax.PROTO_3, 
            null, 
            "api(/no)tif*y.p+rot,o".removeMarkers()
        ) {
            override fun encodedSize(value: NotifyUid): Int {
                var size = value.unknownFields.size
                // A uid of 0 contributes no bytes. Otherwise INT64 writes a one-byte key plus a
                // varint: uid 300 takes 1 + 2 = 3 bytes, and any negative uid takes 1 + 10 = 11
                // bytes.
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                return size
            }

            override fun encode(writer: ProtoWriter, value: NotifyUid) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                writer.writeBytes(value.unknownFields)
            }

            // With only one field, the reverse writer just puts the unknown bytes first so they
            // end up after tag 1 in the final output.
            override fun encode(writer: ReverseProtoWriter, value: NotifyUid) {
                writer.writeBytes(value.unknownFields)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            override fun decode(reader: ProtoReader): NotifyUid {
                var uid = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites the earlier value, so the last one wins.
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NotifyUid(
                    uid = uid,
                    unknownFields = unknownFields
                )
            }

            // Keeps uid unchanged and clears only the unknown fields.
            override fun redact(value: NotifyUid): NotifyUid = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
