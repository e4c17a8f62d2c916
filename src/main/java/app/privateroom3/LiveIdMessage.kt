/*
 * Carries one string, live_id under tag 1, as a proto3 Wire message and keeps bytes under other
 * tags as unknownFields. The ADAPTER leaves out field 1 whenever live_id equals the literal "",
 * following proto3's rule of omitting default values. decode takes the last tag-1 value it sees
 * and buffers everything else. redact goes through copy, so only the unknown bytes are cleared.
 * equals and hashCode cover both live_id and the unknown bytes, and the hash is cached.
 */
package app.privateroom3

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import app.text.AppHelper
import okio.ByteString

class LiveIdMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "liveId",
        schemaIndex = 0
    )
    val live_id: String = AppHelper.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveIdMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Keeps live_id and swaps in the given unknown bytes. redact relies on this.
     */
    fun copy(unknownFields: ByteString): LiveIdMessage {
        return LiveIdMessage(live_id, unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveIdMessage) return false
        if (unknownFields != other.unknownFields) return false
        return live_id == other.live_id
    }

    override fun hashCode(): Int {
        // A zero cached hash means not yet computed, so a true hash of 0 is recomputed on every
        // call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + live_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing {
        // Builders are not supported, and calling this always throws.
        throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun toString(): String {
        val result =
            mutableListOf<String>()
        // Unlike the optional coupon field, live_id is always printed, even when it is empty.
        result += AppHelper.decode("liv(e_i)d=") + live_id
        return result.joinToString(
            prefix = AppHelper.decode("Not(ify)Clo*seA+llM,icV-ide.o{"),
            separator = ", ",
            postfix = AppHelper.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<LiveIdMessage> =
            object : ProtoAdapter<LiveIdMessage>(
                FieldEncoding.LENGTH_DELIMITED,
                LiveIdMessage::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyC3los4eAl5lMi6cVi7deo"),
                Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/no)tif*y.p+rot,o")
            ) {
                override fun encodedSize(value: LiveIdMessage): Int {
                    var size = value.unknownFields.size
                    // For example, "abc" costs one key byte, one length byte and three data bytes,
                    // 5 in all, while "" adds nothing.
                    if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: LiveIdMessage) {
                    if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: LiveIdMessage) {
                    // Unknown bytes go first because the reverse writer prepends, which leaves
                    // them after field 1 in the final output.
                    writer.writeBytes(value.unknownFields)
                    if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
                }

                override fun decode(reader: ProtoReader): LiveIdMessage {
                    var liveId: String = AppHelper.decode("")
                    val token = reader.beginMessage()
                    var field: Int
                    while (true) {
                        // also keeps the tag in field so the else branch can hand it to
                        // readUnknownField.
                        when (reader.nextTag().also { field = it }) {
                            -1 -> break
                            // A repeated tag 1 overwrites the earlier value, so the last one wins.
                            1 -> liveId = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(field)
                        }
                    }
                    // When tag 1 never appears, liveId keeps the value it was given before the
                    // loop.
                    return LiveIdMessage(
                        live_id = liveId,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // live_id is kept unchanged, and only the unknown bytes are discarded.
                override fun redact(value: LiveIdMessage): LiveIdMessage = value.copy(
                    unknownFields = okio.ByteString.EMPTY
                )
            }
    }
}
