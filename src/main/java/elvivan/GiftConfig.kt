/*
 * Defines a proto3 message with a string, a string-to-string map, an int64 and three repeated
 * message lists, plus any unknown field bytes. It also defines the Wire adapter that converts the
 * message to and from the protobuf wire format. encodedSize and both encode overloads must skip
 * the same default values and use the same tags. decode rebuilds an instance through the
 * constructor. redact goes through copy, so the string, the map and the id survive redaction while
 * the three lists are redacted element by element.
 */
package elvivan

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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

class GiftConfig(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val name: String = StringDecoder.removeMarkers(""),
    names: Map<String, String> = emptyMap(),
    gift_infos: List<GiftInfo2> = emptyList(),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val id: Long = 0L,
    requirements: List<GiftRequirement> = emptyList(),
    hidden_switches: List<GiftHidden> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftConfig, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
    )
    /**
     * Stored as an unmodifiable copy of the argument, so later changes to the caller's map do not
     * reach this message; the same holds for the three lists below.
     */
    val names: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("nam(es"), names)

    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.elvivan.GiftInfo#ADAPTER",
        jsonName = "giftInfos",
        label = WireField.Label.REPEATED,
        schemaIndex = 2,
    )
    val gift_infos: List<GiftInfo2> = immutableCopyOf(StringDecoder.removeMarkers("gif(t_i)nfo*s"), gift_infos)

    @field:WireField(
        tag = 10,
        adapter = "com.alnera.lib.elvivan.GiftRequirement#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 4,
    )
    /**
     * Tags 10 and 11 follow tag 4 with a gap; encodedSize, both encode overloads and decode must
     * all use these same numbers, or the field is written under one tag and read back as unknown.
     */
    val requirements: List<GiftRequirement> = immutableCopyOf(StringDecoder.removeMarkers("req(uir)eme*nts"), requirements)

    @field:WireField(
        tag = 11,
        adapter = "com.alnera.lib.elvivan.GiftHiddenSwitch#ADAPTER",
        jsonName = "hiddenSwitches",
        label = WireField.Label.REPEATED,
        schemaIndex = 5,
    )
    val hidden_switches: List<GiftHidden> = immutableCopyOf(StringDecoder.removeMarkers("hid(den)_sw*itc+hes"), hidden_switches)

    /**
     * Always throws AssertionError, so new instances must come from the constructor or copy.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftConfig) return false
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (names != other.names) return false
        if (gift_infos != other.gift_infos) return false
        if (id != other.id) return false
        if (requirements != other.requirements) return false
        if (hidden_switches != other.hidden_switches) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is the cached field inherited from Message; 0 means not yet computed, so a
        // result that is genuinely 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash; for example, a running
            // value of 2 and a name hash of 5 give 2 * 37 + 5 = 79.
            result = result * 37 + name.hashCode()
            result = result * 37 + names.hashCode()
            result = result * 37 + gift_infos.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + requirements.hashCode()
            result = result * 37 + hidden_switches.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // name and id are always printed, while the map and the three lists appear only when
        // non-empty; name goes through sanitize before it is joined.
        result += "${StringDecoder.removeMarkers("nam(e=")}${sanitize(name)}"
        if (names.isNotEmpty()) result += "${StringDecoder.removeMarkers("nam(es=")}$names"
        if (gift_infos.isNotEmpty()) result += "${StringDecoder.removeMarkers("gif(t_i)nfo*s=")}$gift_infos"
        result += "${StringDecoder.removeMarkers("id=")}${id}"
        if (requirements.isNotEmpty()) result += "${StringDecoder.removeMarkers("req(uir)eme*nts+=")}$requirements"
        if (hidden_switches.isNotEmpty()) result += "${StringDecoder.removeMarkers("hid(den)_sw*itc+hes,=")}$hidden_switches"
        return result.joinToString(prefix = StringDecoder.removeMarkers("Gif(tTa)b{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    // Copy with the given lists and unknown fields; name, names and id are kept.
    fun copy(
        gift_infos: List<GiftInfo2>,
        requirements: List<GiftRequirement>,
        hidden_switches: List<GiftHidden>,
        unknownFields: ByteString,
    ): GiftConfig = GiftConfig(name, names, gift_infos, id, requirements, hidden_switches, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        // This single shared adapter serves the Message base class and every size, encode, decode
        // and redact call for this type; it declares length-delimited encoding and proto3 syntax.
        @JvmField
        public val ADAPTER: ProtoAdapter<GiftConfig> = object : ProtoAdapter<GiftConfig>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftConfig::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tTa3b"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            // Created on first use from StringMapAdapterProvider and then reused for every tag 2
            // size, encode and decode call.
            private val mapAdapter by lazy(StringMapAdapterProvider)

            // Must equal the byte count that encode writes: the unknown bytes plus each present
            // field with its tag. name is counted only when it differs from the empty literal and
            // id only when non-zero, and the map and repeated adapters add nothing for empty
            // collections.
            override fun encodedSize(value: GiftConfig): Int {
                var size = value.unknownFields.size
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                size += mapAdapter.encodedSizeWithTag(2, value.names)
                size += GiftInfo2.ADAPTER.asRepeated().encodedSizeWithTag(3, value.gift_infos)
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.id)
                size += GiftRequirement.ADAPTER.asRepeated().encodedSizeWithTag(10, value.requirements)
                size += GiftHidden.ADAPTER.asRepeated().encodedSizeWithTag(11, value.hidden_switches)
                return size
            }

            // Writes the known fields in ascending tag order and then appends the unknown bytes
            // unchanged, so a decoded message with unrecognized fields re-encodes without losing
            // them.
            override fun encode(writer: ProtoWriter, value: GiftConfig) {
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                mapAdapter.encodeWithTag(writer, 2, value.names)
                GiftInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.gift_infos)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.id)
                GiftRequirement.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.requirements)
                GiftHidden.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.hidden_switches)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in the exact
            // opposite order of the forward encode: unknown bytes first, then tags 11 down to 1,
            // which yields the same final byte order.
            override fun encode(writer: ReverseProtoWriter, value: GiftConfig) {
                writer.writeBytes(value.unknownFields)
                GiftHidden.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.hidden_switches)
                GiftRequirement.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.requirements)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.id)
                GiftInfo2.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.gift_infos)
                mapAdapter.encodeWithTag(writer, 2, value.names)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            }

            override fun decode(reader: ProtoReader): GiftConfig {
                // These locals start at the same defaults as the constructor, so fields absent
                // from the input decode to those defaults.
                var name: String = StringDecoder.removeMarkers("")
                val names = mutableMapOf<String, String>()
                val giftInfos = mutableListOf<GiftInfo2>()
                var id: Long = 0L
                val requirements = mutableListOf<GiftRequirement>()
                val hiddenSwitches = mutableListOf<GiftHidden>()
                // forEachTag reads each field header and calls the block with its tag; it returns
                // the bytes collected by readUnknownField for tags not listed here.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 or 4 overwrites the earlier value, so the last
                        // occurrence wins.
                        1 -> name = ProtoAdapter.STRING.decode(reader)
                        // Each map entry on the wire decodes to its own small map; putAll merges
                        // them, and a duplicated key keeps its later value.
                        2 -> names.putAll(mapAdapter.decode(reader))
                        // Repeated message fields grow by one element per occurrence of their tag,
                        // keeping wire order.
                        3 -> giftInfos.add(GiftInfo2.ADAPTER.decode(reader))
                        4 -> id = ProtoAdapter.INT64.decode(reader)
                        10 -> requirements.add(GiftRequirement.ADAPTER.decode(reader))
                        11 -> hiddenSwitches.add(GiftHidden.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GiftConfig(
                    name = name,
                    names = names,
                    gift_infos = giftInfos,
                    id = id,
                    requirements = requirements,
                    hidden_switches = hiddenSwitches,
                    unknownFields = unknownFields
                )
            }

            // Produces a copy whose list elements are redacted by their own adapters and whose
            // unknown fields are dropped; name, names and id are carried over unchanged by copy.
            override fun redact(value: GiftConfig): GiftConfig = value.copy(
                gift_infos = value.gift_infos.redactElements(GiftInfo2.ADAPTER),
                requirements = value.requirements.redactElements(GiftRequirement.ADAPTER),
                hidden_switches = value.hidden_switches.redactElements(GiftHidden.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
