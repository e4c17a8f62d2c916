/*
 * Holds one proto3 string field as an immutable Wire message and supplies the adapter that sizes,
 * writes, reads and redacts it. The companion ADAPTER is handed to the Message superclass, so
 * every instance encodes through it. encodedSize, both encode overloads and decode all use tag 1,
 * and each skips the field when it equals the literal empty string. Bytes under tags the decoder
 * does not recognise are kept in unknownFields and written back out, so a decode-then-encode round
 * trip preserves them.
 */
package app.live.proto

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The field is labelled OMIT_IDENTITY, so it is left off the wire when it holds its proto3
 * default. A decoded message that lacks tag 1 gets the same default the constructor uses.
 */
class Deeplink(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val deeplink: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<Deeplink, Nothing>(ADAPTER, unknownFields) {
    /**
     * Keeps deeplink and replaces only the unknown-field bytes; redact relies on this to strip
     * them.
     */
    fun copy(unknownFields: ByteString): Deeplink {
        return Deeplink(this.deeplink, unknownFields)
    }

    /**
     * Equality includes unknownFields, so two messages with the same deeplink but different
     * preserved extra bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Deeplink) return false
        if (this.unknownFields != other.unknownFields) return false
        if (this.deeplink != other.deeplink) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
     * whose real hash is 0 is therefore recomputed on every call. For example, an unknown-field
     * hash u and a string hash s give u*37+s.
     */
    override fun hashCode(): Int {
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + this.deeplink.hashCode()
            this.hashCode = result
        }
        return result
    }

    /**
     * Always throws, because the class declares Nothing as its builder type and so offers no
     * builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The value goes through sanitize before it is joined, and the list form lets further
        // fields be appended with the same separator.
        result += StringDecoder.decode("dee(pli)nk=") + sanitize(this.deeplink)
        return result.joinToString(
            prefix = StringDecoder.decode("Hos(tBo)nus*{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<Deeplink> =
            object : ProtoAdapter<Deeplink>(
                FieldEncoding.LENGTH_DELIMITED,
                Deeplink::class,
                StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.H1ost2Bon3us"),
                Syntax.PROTO_3,
                null,
                StringDecoder.decode("api(/li)ve.*pro+to")
            ) {
                // Counts the preserved unknown bytes, plus the tagged string only when it will
                // actually be written. This keeps the size equal to what either encode produces.
                override fun encodedSize(value: Deeplink): Int {
                    var size = value.unknownFields.size
                    if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                        1,
                        value.deeplink
                    )
                    return size
                }

                override fun encode(writer: ProtoWriter, value: Deeplink) {
                    if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.deeplink
                    )
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills from the end, so the unknown bytes are written first
                // here. They then land after tag 1 in the output, the same order the forward
                // encode gives.
                override fun encode(writer: ReverseProtoWriter, value: Deeplink) {
                    writer.writeBytes(value.unknownFields)
                    if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.deeplink
                    )
                }

                // Reads tags until nextTag returns -1. A repeated tag 1 overwrites the earlier
                // value, so the last one wins. Any other tag is buffered by readUnknownField and
                // collected by endMessageAndGetUnknownFields, which needs the token returned by
                // beginMessage.
                override fun decode(reader: ProtoReader): Deeplink {
                    var deeplink: String = StringDecoder.decode("")
                    val token = reader.beginMessage()
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> deeplink = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Deeplink(
                        deeplink = deeplink,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Only the unknown bytes are dropped; the deeplink text itself stays in the
                // redacted copy.
                override fun redact(value: Deeplink): Deeplink = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }
    }
}
