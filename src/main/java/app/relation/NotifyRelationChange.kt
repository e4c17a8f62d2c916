/*
 * Models a proto3 notification of a relation change: a request type, a content string and an event
 * type, plus the Wire ProtoAdapter that encodes and decodes it. The two enum fields default to
 * their NONE constants. Like an empty content string, they are left off the wire while at that
 * default. Decoding reads each tag into a local and then builds one immutable instance. An enum
 * number with no matching constant is moved into unknownFields instead of being lost, so a round
 * trip through this class writes it back.
 */
package app.relation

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

class NotifyRelationChange(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.relation.RelationRequestType#ADAPTER",
        jsonName = "requestType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val requestType: RelationRequestType = RelationRequestType.RELATION_REQUEST_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val content: String = AppHelper.decode(""),
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.hiiu.api.relation.RelationEventType#ADAPTER",
        jsonName = "eventType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val eventType: RelationEventType = RelationEventType.RELATION_EVENT_TYPE_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NotifyRelationChange, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builders are unsupported here as well; this always throws AssertionError, so callers use
     * copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * unknownFields take part in equality. Two notifications with the same three fields but
     * different preserved unknown bytes, such as an unrecognised enum number, are therefore not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifyRelationChange) return false
        if (unknownFields != other.unknownFields) return false
        if (requestType != other.requestType) return false
        if (content != other.content) return false
        if (eventType != other.eventType) return false
        return true
    }

    /**
     * The hash is cached in the Message base field on first use, where 0 means not computed yet.
     * The folding order is unknownFields, requestType, content, eventType, each step multiplied by
     * 37. It only needs to cover the same fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + requestType.hashCode()
            result = result * 37 + content.hashCode()
            result = result * 37 + eventType.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.decode("req(ues)t_t*ype+=") + requestType
        result += AppHelper.decode("con(ten)t=") + content
        result += AppHelper.decode("eve(nt_)typ*e=") + eventType
        return result.joinToString(
            prefix = AppHelper.decode("Not(ify)Use*rRe+lat,ion-Cha.nge/{"),
            separator = AppHelper.decode(", "),
            postfix = AppHelper.decode("}")
        )
    }

    fun copy(
        requestType: RelationRequestType = this.requestType,
        content: String = this.content,
        eventType: RelationEventType = this.eventType,
        unknownFields: ByteString = this.unknownFields,
    ): NotifyRelationChange = NotifyRelationChange(requestType, content, eventType, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NotifyRelationChange> = object :
            ProtoAdapter<NotifyRelationChange>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifyRelationChange::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Not3ify4Use5rRe6lat7ion8Cha9nge"),
                Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/re)lat*ion+.pr,oto")
            ) {
            // This size has to mirror both encode methods exactly. A field counted here but
            // skipped in encode, or the reverse, would corrupt the length prefix of any enclosing
            // message. The enums are sized through their own adapters as varints under tags 1 and
            // 3.
            override fun encodedSize(value: NotifyRelationChange): Int {
                var size = value.unknownFields.size
                if (value.requestType != RelationRequestType.RELATION_REQUEST_TYPE_NONE) size +=
                    RelationRequestType.ADAPTER.encodedSizeWithTag(1, value.requestType)
                if (value.content != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
                if (value.eventType != RelationEventType.RELATION_EVENT_TYPE_NONE) size +=
                    RelationEventType.ADAPTER.encodedSizeWithTag(3, value.eventType)
                return size
            }

            // Each field is written only when it differs from its default, in ascending tag order,
            // and the preserved unknown bytes follow last.
            override fun encode(writer: ProtoWriter, value: NotifyRelationChange) {
                if (value.requestType != RelationRequestType.RELATION_REQUEST_TYPE_NONE)
                    RelationRequestType.ADAPTER.encodeWithTag(writer, 1, value.requestType)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
                if (value.eventType != RelationEventType.RELATION_EVENT_TYPE_NONE)
                    RelationEventType.ADAPTER.encodeWithTag(writer, 3, value.eventType)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so writing unknownFields first and requestType last
            // gives the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: NotifyRelationChange) {
                writer.writeBytes(value.unknownFields)
                if (value.eventType != RelationEventType.RELATION_EVENT_TYPE_NONE)
                    RelationEventType.ADAPTER.encodeWithTag(writer, 3, value.eventType)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content)
                if (value.requestType != RelationRequestType.RELATION_REQUEST_TYPE_NONE)
                    RelationRequestType.ADAPTER.encodeWithTag(writer, 1, value.requestType)
            }

            override fun decode(reader: ProtoReader): NotifyRelationChange {
                var requestType: RelationRequestType =
                    RelationRequestType.RELATION_REQUEST_TYPE_NONE
                var content = AppHelper.decode("")
                var eventType: RelationEventType = RelationEventType.RELATION_EVENT_TYPE_NONE
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number this build does not know makes the adapter throw.
                        // Catching it leaves requestType at NONE and records the raw number as a
                        // varint unknown field under tag 1, so a later encode emits it again. For
                        // example, a value of 7 with no matching constant ends up in unknownFields
                        // as tag 1, varint 7.
                        1 -> try {
                            requestType = RelationRequestType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag, FieldEncoding.VARINT, e.value.toLong()
                            )
                        }
                        2 -> content = ProtoAdapter.STRING.decode(reader)
                        // The same fallback applies to eventType under tag 3. Without it, an
                        // unrecognised event number would propagate the exception and abort
                        // decoding of the whole notification.
                        3 -> try {
                            eventType = RelationEventType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag, FieldEncoding.VARINT, e.value.toLong()
                            )
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NotifyRelationChange(
                    requestType = requestType,
                    content = content,
                    eventType = eventType,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are stripped, which also drops any enum numbers that decode
            // parked there.
            override fun redact(value: NotifyRelationChange): NotifyRelationChange =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
