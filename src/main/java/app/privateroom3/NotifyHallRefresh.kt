/*
 * Models a proto3 message that declares no fields, so an instance consists only of the unknown
 * bytes preserved from decoding. The adapter sizes and writes just those bytes, so an instance
 * built with the default empty ByteString encodes to zero bytes. decode sends every tag it meets
 * to unknown storage and stops at the end-of-message marker. redact returns an instance with no
 * bytes at all.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The only state is the unknownFields passed to the base Message.
 */
class NotifyHallRefresh(unknownFields: ByteString = ByteString.EMPTY) : Message<NotifyHallRefresh, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so new instances come from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyHallRefresh) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike messages with fields, the hash is not cached and is computed from the unknown bytes
     * on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = StringDecoder.removeMarkers("Not(ify)Gam*eHa+llR,efr-esh.{}")

    fun copy(unknownFields: ByteString = this.unknownFields): NotifyHallRefresh = NotifyHallRefresh(unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<NotifyHallRefresh> = object : ProtoAdapter<NotifyHallRefresh>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifyHallRefresh::class,
                StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyG3ame4Hal5lRe6fre7sh"),
                Syntax.PROTO_3,
                null,
                StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // With no declared fields, the size is exactly the length of the preserved unknown
            // bytes.
            override fun encodedSize(value: NotifyHallRefresh): Int {
                val size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: NotifyHallRefresh) {
                writer.writeBytes(value.unknownFields)
            }

            // There is a single write here, so its order does not differ from the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: NotifyHallRefresh) {
                writer.writeBytes(value.unknownFields)
            }

            // Every tag is unrecognized here, so readUnknownField captures all content until tag
            // -1 ends the loop.
            override fun decode(reader: ProtoReader): NotifyHallRefresh {
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return NotifyHallRefresh(unknownFields)
            }

            // Clearing the unknown bytes leaves a message with no content at all.
            override fun redact(value: NotifyHallRefresh): NotifyHallRefresh = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
