/*
 * Holds a proto3 message of two 64-bit integers and two strings, together with the Wire adapter
 * that sizes, encodes, decodes and redacts it. Values are fixed once in init, and copy is the only
 * way to derive a changed instance. Equality and the cached hash cover unknownFields plus all four
 * fields. Encoding leaves out any field still at its default. Decoding gathers unrecognized tags
 * into unknownFields, so they are written back out on re-encoding.
 */
package app.decoration

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * unknownFields keeps the raw bytes of tags this class does not read, so they survive a decode and
 * re-encode round trip.
 */
public class IntimacyInfo(intimacy_level: Long = 0L, intimacy_status: Long = 0L, icon: String = StringDecoder.removeMarkers(""), white_icon: String = StringDecoder.removeMarkers(""), unknownFields: ByteString = ByteString.EMPTY) : Message<IntimacyInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY means a zero value is never put on the wire, which matches the adapter's
     * checks before each write.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "intimacyLevel", schemaIndex = 0)
    public val intimacy_level: Long

    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "intimacyStatus", schemaIndex = 1)
    public val intimacy_status: Long

    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    public val icon: String

    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "whiteIcon", schemaIndex = 3)
    public val white_icon: String

    init {
        this.intimacy_level = intimacy_level
        this.intimacy_status = intimacy_status
        this.icon = icon
        this.white_icon = white_icon
    }

    /**
     * The Nothing return type tells callers no builder ever comes back; the call always throws, so
     * changed instances must come from copy.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is IntimacyInfo) {
            return false
        }

        // Two messages with identical fields but different unknown bytes are unequal.
        if (unknownFields != other.unknownFields) {
            return false
        }

        if (intimacy_level != other.intimacy_level) {
            return false
        }

        if (intimacy_status != other.intimacy_status) {
            return false
        }

        if (icon != other.icon) {
            return false
        }

        if (white_icon != other.white_icon) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        // The computed hash is cached in the message's hashCode field
        var result = hashCode
        // Zero doubles as "not yet computed", so a hash that really comes out as 0 is recomputed
        // on every call.
        if (result != 0) {
            return result
        }

        result = unknownFields.hashCode()
        // For example, with intimacy_level 5 the running value becomes unknownFields' hash times
        // 37 plus 5, since a small Long hashes to itself.
        result = result * 37 + intimacy_level.hashCode()
        result = result * 37 + intimacy_status.hashCode()
        result = result * 37 + icon.hashCode()
        result = result * 37 + white_icon.hashCode()
        hashCode = result

        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result.add("${StringDecoder.removeMarkers("int(ima)cy_*lev+el=")}$intimacy_level")
        result.add("${StringDecoder.removeMarkers("int(ima)cy_*sta+tus,=")}$intimacy_status")
        result.add("${StringDecoder.removeMarkers("ico(n=")}${sanitize(icon)}")
        result.add("${StringDecoder.removeMarkers("whi(te_)ico*n=")}${sanitize(white_icon)}")
        // String fields pass through sanitize, while the numbers are printed as they are.
        return result.joinToString(prefix = StringDecoder.removeMarkers("Sim(ple)Use*rIn+foE,xtI-nti.mac/yRe0lat1ion2Inf3o{"), separator = ", ", postfix = StringDecoder.removeMarkers("}"))
    }

    /**
     * redact relies on this to clear unknownFields while keeping the four fields.
     */
    public fun copy(
        intimacy_level: Long = this.intimacy_level,
        intimacy_status: Long = this.intimacy_status,
        icon: String = this.icon,
        white_icon: String = this.white_icon,
        unknownFields: ByteString = this.unknownFields
    ): IntimacyInfo = IntimacyInfo(
        intimacy_level = intimacy_level,
        intimacy_status = intimacy_status,
        icon = icon,
        white_icon = white_icon,
        unknownFields = unknownFields)

    public companion object {
        // LENGTH_DELIMITED is how this message is framed when it sits inside another message.
        @JvmField public val ADAPTER: ProtoAdapter<IntimacyInfo> = object : ProtoAdapter<IntimacyInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            IntimacyInfo::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.S2imp3leU4ser5Inf6oEx7tIn8tim9acy:Rel;ati<onI=nfo"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("api(/mc)omm*on.+pro,to")
          ) {
            // Mirrors the conditions in both encode methods, so the reported size equals the bytes
            // written. For example, intimacy_level 5 adds 2 bytes (one key byte, one varint byte),
            // while a negative intimacy_level adds 11 bytes, because an INT64 varint always takes
            // 10 bytes for negatives.
            public override fun encodedSize(`value`: IntimacyInfo): Int {
              var size = `value`.unknownFields.size
              if (`value`.intimacy_level != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, `value`.intimacy_level)
              if (`value`.intimacy_status != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, `value`.intimacy_status)
              if (`value`.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, `value`.icon)
              if (`value`.white_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, `value`.white_icon)
              return size
            }

            // Tags go out in ascending order, and the unknown bytes are appended last.
            public override fun encode(writer: ProtoWriter, `value`: IntimacyInfo) {
              if (`value`.intimacy_level != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, `value`.intimacy_level)
              if (`value`.intimacy_status != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, `value`.intimacy_status)
              if (`value`.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.icon)
              if (`value`.white_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.white_icon)
              writer.writeBytes(`value`.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so writing unknownFields first and
            // the tags in descending order yields the same byte order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: IntimacyInfo) {
              writer.writeBytes(`value`.unknownFields)
              if (`value`.white_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, `value`.white_icon)
              if (`value`.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, `value`.icon)
              if (`value`.intimacy_status != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, `value`.intimacy_status)
              if (`value`.intimacy_level != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, `value`.intimacy_level)
            }

            // Locals start at the same defaults the constructor uses, so a field absent from the
            // input ends up equal to what encode omitted.
            public override fun decode(reader: ProtoReader): IntimacyInfo {
              var intimacy_level: Long = 0L
              var intimacy_status: Long = 0L
              var icon: String = StringDecoder.removeMarkers("")
              var white_icon: String = StringDecoder.removeMarkers("")
              // forEachTag returns the bytes collected by readUnknownField for every tag not
              // matched below.
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  // If a tag appears more than once, the last value read wins.
                  1 -> intimacy_level = ProtoAdapter.INT64.decode(reader)
                  2 -> intimacy_status = ProtoAdapter.INT64.decode(reader)
                  3 -> icon = ProtoAdapter.STRING.decode(reader)
                  4 -> white_icon = ProtoAdapter.STRING.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              return IntimacyInfo(
                intimacy_level = intimacy_level,
                intimacy_status = intimacy_status,
                icon = icon,
                white_icon = white_icon,
                unknownFields = unknownFields
              )
            }

            // Only unknownFields is cleared; none of the four fields is treated as sensitive, so
            // all of them are kept.
            public override fun redact(`value`: IntimacyInfo): IntimacyInfo = `value`.copy(
              unknownFields = ByteString.EMPTY
            )
          }

        // Fixed value for Java serialization of the message class.
        private const val serialVersionUID: Long = 0L
    }
}
