/*
 * Defines an immutable protobuf message that holds a repeated list of gift actions under field tag
 * 2, plus any unrecognized bytes kept as unknown fields. The companion ADAPTER does all the wire
 * work. decode gathers every tag-2 entry in the order it arrives, encode writes the entries back
 * followed by the unknown bytes, and encodedSize predicts that same byte count. equals, hashCode
 * and toString cover both the list and the unknown fields, and hashCode caches its result in the
 * inherited field.
 */
package app.privateroom3

import messages.GiftAction
import app.text.removeMarkers
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * Wire message carrying a list of gift actions.
 */
class GiftActionList(
    list: List<GiftAction> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftActionList, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.live.GiftAction#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * Each tag-2 entry read from the wire becomes one element here, in the order it was met. An
     * empty list is the proto3 default and produces no bytes when encoded.
     */
    val list: List<GiftAction> = immutableCopyOf("lis(t".removeMarkers(), list)

    /**
     * Always throws, so the return type is Nothing; instances are made through the constructor
     * instead.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw
    AssertionError("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin".removeMarkers())

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftActionList) return false
        // Unknown fields count toward equality, so two messages with equal actions but different
        // unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (list != other.list) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks a hash not yet computed. A message whose hash really is zero just recomputes
        // it on every call, which still gives the same answer.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + list.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so an empty message prints as the prefix followed at once by
        // the closing brace.
        if (list.isNotEmpty()) result += "lis(t=".removeMarkers() + list
        return result.joinToString(
            prefix = """Not(ify)Gif*tAc+tio,nRe-fre.sh{""".removeMarkers(),
            separator = ", ".removeMarkers(),
            postfix = "}".removeMarkers()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GiftActionList> = object : ProtoAdapter<GiftActionList>(
            FieldEncoding.LENGTH_DELIMITED, 
            GiftActionList::class, 
            "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyG3ift4Act5ion6Ref7res8h".removeMarkers(), 
            Syntax.PROTO_3, 
            null, 
            "api(/no)tif*y.p+rot,o".removeMarkers()
        ) {
            override fun encodedSize(value: GiftActionList): Int {
                var size = value.unknownFields.size
                // Adds the tag and length prefix of every element to its encoded size; an empty
                // list adds zero, which matches what encode writes.
                size += GiftAction.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GiftActionList) {
                GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
            // order to the forward encode. The resulting bytes are the same: field 2 comes first
            // and the unknown fields come last.
            override fun encode(writer: ReverseProtoWriter, value: GiftActionList) {
                writer.writeBytes(value.unknownFields)
                GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list)
            }

            override fun decode(reader: ProtoReader): GiftActionList {
                val list = mutableListOf<GiftAction>()
                // forEachTag returns the bytes of every tag that the else branch passes to
                // readUnknownField, so those bytes survive a decode followed by a re-encode.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 2 appends one element, so repeated entries keep
                        // their wire order.
                        2 -> list.add(GiftAction.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftActionList(
                    list = list,
                    unknownFields = unknownFields
                )
            }

            // Strips all unknown fields and redacts each action through the action's own adapter.
            override fun redact(value: GiftActionList): GiftActionList = GiftActionList(
                list = value.list.redactElements(GiftAction.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
