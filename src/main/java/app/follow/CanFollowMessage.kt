/*
 * Wraps a single proto3 boolean at tag 1, together with unknown wire fields, as an immutable
 * message. The companion ADAPTER writes the flag only when it is true, so a false message with no
 * unknown bytes encodes to zero bytes. decode stores every other tag in unknownFields. Equality
 * and the cached hash include the unknown bytes, and redact clears them while keeping the flag.
 */
package app.follow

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
 * Unlike a field-first layout, the unknown bytes come before the flag, so positional calls must
 * pass the ByteString first.
 */
class CanFollowMessage(unknownFields: ByteString,

                       @WireField(
                           tag = 1,
                           adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY,
                           jsonName = "canFollow", schemaIndex = 0
                       )
                       private val canFollow: Boolean ) : Message<CanFollowMessage, Nothing>( ADAPTER, unknownFields) {


    /**
     * Produces false with no unknown bytes, which is also what decoding empty input yields.
     */
    constructor() : this(ByteString.EMPTY, false)

    /**
     * Keeps the flag and swaps only the unknown bytes; redact relies on this.
     */
    fun copy(unknownFields: ByteString): CanFollowMessage = CanFollowMessage(unknownFields, canFollow)

    /**
     * Always throws, so instances come only from the constructors, copy or ADAPTER.decode.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is CanFollowMessage)
            return false

        // Two messages with the same flag but different unknown bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (canFollow != other.canFollow) return false

        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in super.hashCode, with 0 meaning not yet computed. The flag
        // contributes 1231 for true or 1237 for false on top of unknownFields.hashCode()*37.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = (result * 37) + canFollow.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Prints only the flag inside the decoded prefix and postfix; the unknown bytes are not shown.
     */
    public override fun toString(): String {
        val result = ArrayList<String>()
        result.add(StringDecoder.decode("can(_fo)llo*w=") + canFollow)
        return result.joinToString(
            separator = ", ",
            prefix = StringDecoder.decode("Che(ckI)nLi*veF+oll,owG-uid.eRs/p{"),
            postfix = StringDecoder.decode("}")
        )
    }

    fun getCanFollow() = canFollow
    companion object {
        /**
         * LENGTH_DELIMITED with PROTO_3, so false is the implicit default and is never written.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CanFollowMessage> = object : ProtoAdapter<CanFollowMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            CanFollowMessage::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./wis0hgi1ft.2Che3ckI4nLi5veF6oll7owG8uid9eRs:p"),
            Syntax.PROTO_3,
            null, StringDecoder.decode("api(/wi)sh_*gif+t.p,rot-o")
        ) {
            public override fun encodedSize(
                value: CanFollowMessage
            ): Int {
                // A true flag adds 2 bytes, one for the tag-1 key and one for the varint 1; false
                // adds nothing.
                var size = value.unknownFields.size
                if (value.canFollow!= false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canFollow)
                return size
            }

            public override fun encode(writer: ProtoWriter,
                                       value: CanFollowMessage) {
                // The flag is written first and the unknown bytes after it.
                if (value.canFollow!= false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canFollow)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter,
                                       value: CanFollowMessage) {
                // ReverseProtoWriter builds output from the end, so writing the unknown bytes
                // first places them after the flag in the final bytes.
                writer.writeBytes(value.unknownFields)
                if (value.canFollow!= false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canFollow)
            }

            public override fun decode(reader: ProtoReader): CanFollowMessage {
                // Starts at false, so input without tag 1 decodes as false; a repeated tag 1 keeps
                // the last value.
                var canFollow= false
                val unknownFields = reader.forEachTag( { tag ->
                    when (tag) {
                        1 -> canFollow= ProtoAdapter.BOOL.decode(reader)
                        
                          else ->reader.readUnknownField(tag)
                    }
                })
                // The bytes collected by readUnknownField become the message's unknownFields.
                return CanFollowMessage(unknownFields, canFollow)
            }

                    // No field is marked redacted, so redaction only empties the unknown bytes.
                    public override fun redact(value: CanFollowMessage): CanFollowMessage = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }
                /**
                 * A fixed serialVersionUID of 0 for Java serialization.
                 */
                private const val serialVersionUID: Long = 0L
    }}
