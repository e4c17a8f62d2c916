/*
 * Models a proto3 message holding a user id, an after-call action enum and an optional nested
 * payload, and supplies the Wire adapter that measures, writes, reads and redacts it. Instances
 * are immutable, and newBuilder always throws, so changed values come from copy. The adapter
 * leaves out any field that equals its default, so a message with uid 0, the NONE action and no
 * payload encodes to nothing but its preserved unknown bytes. When decoding, the adapter stores
 * unrecognized tags and unrecognized enum numbers in unknownFields, and encode writes those bytes
 * back out, so they survive a round trip.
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
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each property is bound to the proto tag in its WireField annotation. OMIT_IDENTITY makes the
 * default value count as absent, so that value is never sent on the wire.
 */
class NotifyAfterCallAction(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0
        )
        val uid: Long = 0L,
        @field:WireField(
                tag = 2,
                adapter = "com.alnera.lib.api.hiiu.AfterCallAction#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 1
        )
        val action: AfterCallAction = AfterCallAction.AFTER_CALL_ACTION_NONE,
        @field:WireField(
                tag = 3,
                adapter = "com.alnera.lib.api.hiiu.AfterCallActionData#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY,
                declaredName = "data",
                schemaIndex = 2
        )
        val data_: AfterCallAction2? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<NotifyAfterCallAction, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so no builder can be obtained. Use copy to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyAfterCallAction) return false
        // Preserved unknown bytes take part in equality, so two messages with the same known
        // fields but different unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (uid != other.uid) return false
        if (action != other.action) return false
        if (data_ != other.data_) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, and 0 means it has not been computed yet. A
        // message whose hash really works out to 0 is therefore recomputed on each call, with the
        // same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + uid.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + (data_?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.removeMarkers("uid(=") + uid
        result += StringDecoder.removeMarkers("act(ion)=") + action
        // uid and action always appear in the output, and the payload appears only when it is
        // non-null.
        data_?.let { result += StringDecoder.removeMarkers("dat(a_=") + it }
        return result.joinToString(prefix = StringDecoder.removeMarkers("Not(ify)Aft*erC+all,Act-ion.{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    fun copy(
            uid: Long = this.uid,
            action: AfterCallAction = this.action,
            data_: AfterCallAction2? = this.data_,
            unknownFields: ByteString = this.unknownFields
    ): NotifyAfterCallAction = NotifyAfterCallAction(uid, action, data_, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<NotifyAfterCallAction> = object : ProtoAdapter<NotifyAfterCallAction>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifyAfterCallAction::class,
                StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyA3fte4rCa5llA6cti7on"),
                Syntax.PROTO_3,
                null,
                StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o")
        ) {
            // The size returned here must match exactly what encode writes. For example, uid 5
            // costs one key byte for tag 1 plus one varint byte, which is 2 bytes, added to the
            // size of the unknown bytes. A negative uid encodes as a 10-byte varint, so it costs
            // 11 bytes.
            override fun encodedSize(value: NotifyAfterCallAction): Int {
                var size = value.unknownFields.size
                if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                if (value.action != AfterCallAction.AFTER_CALL_ACTION_NONE) size += AfterCallAction.ADAPTER.encodedSizeWithTag(2, value.action)
                if (value.data_ != null) size += AfterCallAction2.ADAPTER.encodedSizeWithTag(3, value.data_)
                return size
            }

            // The forward writer emits the known fields in ascending tag order and the preserved
            // unknown bytes last.
            override fun encode(writer: ProtoWriter, value: NotifyAfterCallAction) {
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
                if (value.action != AfterCallAction.AFTER_CALL_ACTION_NONE) AfterCallAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                if (value.data_ != null) AfterCallAction2.ADAPTER.encodeWithTag(writer, 3, value.data_)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output from the end backwards. The same steps are
            // therefore taken in the opposite order, so the resulting bytes match those of the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: NotifyAfterCallAction) {
                writer.writeBytes(value.unknownFields)
                if (value.data_ != null) AfterCallAction2.ADAPTER.encodeWithTag(writer, 3, value.data_)
                if (value.action != AfterCallAction.AFTER_CALL_ACTION_NONE) AfterCallAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
            }

            // Locals start at the field defaults, so any tag missing from the input leaves its
            // default in place. A repeated tag 3 replaces the earlier payload rather than merging
            // into it.
            override fun decode(reader: ProtoReader): NotifyAfterCallAction {
                var uid: Long = 0L
                var action: AfterCallAction = AfterCallAction.AFTER_CALL_ACTION_NONE
                var data_: AfterCallAction2? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        1 -> uid = ProtoAdapter.INT64.decode(reader)
                        2 -> try {
                            action = AfterCallAction.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An action number the enum does not define is kept as a varint
                            // unknown field under tag 2, and action keeps its previous value.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }

                        3 -> data_ = AfterCallAction2.ADAPTER.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }

                // This call closes the token opened by beginMessage and returns every byte that
                // readUnknownField and addUnknownField collected.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return NotifyAfterCallAction(uid, action, data_, unknownFields)
            }

            // Redaction drops all unknown bytes and redacts the nested payload through its own
            // adapter. uid and action are kept unchanged.
            override fun redact(value: NotifyAfterCallAction): NotifyAfterCallAction = value.copy(
                    data_ = value.data_?.let { AfterCallAction2.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
