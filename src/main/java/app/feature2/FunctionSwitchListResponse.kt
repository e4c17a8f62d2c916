/*
 * Carries a string-keyed map of FunctionSwitch values as protobuf field 1, with ADAPTER converting
 * between the map and its wire form. The adapter builds a string-to-FunctionSwitch map adapter
 * lazily on first use. Size, both encode directions and decode all go through that map adapter.
 * Tags it does not know are kept in unknownFields and written after the map. The constructor
 * stores an immutable copy, so later changes to the caller's map do not reach the message, and
 * hashCode caches its result in the base class field.
 */
package app.feature2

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
import app.feature2.FeatureSwitch as FunctionSwitch
import app.text.StringDecoder

class FunctionSwitchListResponse(
    function_switch_map: Map<String, FunctionSwitch> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FunctionSwitchListResponse, Nothing>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 1,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.alnera.lib.api.appfeature.FunctionSwitchDetail#ADAPTER",
        jsonName = "functionSwitchMap",
        schemaIndex = 0
    )
    /**
     * The copy is taken once at construction. equals and hashCode compare map contents, so two
     * maps holding the same entries in a different insertion order still match.
     */
    val function_switch_map: Map<String, FunctionSwitch> =
        immutableCopyOf(StringDecoder.decode("fun(cti)on_*swi+tch,_ma-p"), function_switch_map)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FunctionSwitchListResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (function_switch_map != other.function_switch_map) return false
        return true
    }

    override fun hashCode(): Int {
        // A stored 0 means the hash has not been computed yet; if the mixed value itself comes out
        // 0, it is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Mixes with factor 37: for an unknownFields hash of 1 and a map hash of 5, the result
            // is 1 * 37 + 5 = 42.
            result = result * 37 + function_switch_map.hashCode()
            hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty map adds no entry, leaving nothing between the braces.
        if (function_switch_map.isNotEmpty()) result += StringDecoder.decode("fun(cti)on_*swi+tch,_ma-p=") + function_switch_map
        return result.joinToString(prefix = StringDecoder.decode("Lis(tFu)nct*ion+Swi,tch-Rsp.{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FunctionSwitchListResponse> = object : ProtoAdapter<FunctionSwitchListResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            FunctionSwitchListResponse::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.L3ist4Fun5cti6onS7wit8chR9sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/cl)ien*t.p+rot,o")
        ) {
            // lazy defers building the map adapter until the first size, encode or decode call and
            // reuses it afterwards.
            val detailAdapter = lazy {
                ProtoAdapter.newMapAdapter(
                	ProtoAdapter.STRING, 
                	FunctionSwitch.ADAPTER)
            }
            
            override fun encodedSize(value: FunctionSwitchListResponse): Int {
                var size = value.unknownFields.size
                // Each map entry is sized as its own tag-1 record, so an empty map adds nothing
                // beyond the unknown bytes.
                size += detailAdapter.value.encodedSizeWithTag(1, value.function_switch_map)
                return size
            }

            override fun encode(writer: ProtoWriter, value: FunctionSwitchListResponse) {
                // In forward order, the map entries precede the unknown bytes.
                detailAdapter.value.encodeWithTag(writer, 1, value.function_switch_map)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: FunctionSwitchListResponse) {
                // ReverseProtoWriter fills from the end, so writing the unknown fields first
                // places them after the map in the output, matching the forward encoder.
                writer.writeBytes(value.unknownFields)
                detailAdapter.value.encodeWithTag(writer, 1, value.function_switch_map)
            }

            override fun decode(reader: ProtoReader): FunctionSwitchListResponse {
                val functionSwitchMap: MutableMap<String, FunctionSwitch> = mutableMapOf()
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // Each tag-1 record decodes to a single entry, and putAll merges it in; a
                        // key that repeats keeps the value seen last.
                        1 -> functionSwitchMap.putAll(detailAdapter.value.decode(reader))
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FunctionSwitchListResponse(
                    function_switch_map = functionSwitchMap,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            override fun redact(value: FunctionSwitchListResponse): FunctionSwitchListResponse = FunctionSwitchListResponse(
                function_switch_map = value.function_switch_map.redactElements(FunctionSwitch.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
