/*
 * Models a proto3 message with an int64 at tag 1 and a string at tag 2, serialized through Wire.
 * The companion ADAPTER handles all wire work. encodedSize and both encode methods skip a field
 * that equals its proto3 default (0 or an empty string). decode loops over tags and keeps any
 * unrecognised ones as unknown fields, and redact strips those unknown bytes. Instances are
 * immutable apart from the hash code cached in the inherited hashCode field, and builders are
 * refused, so changed copies go through copy or the primary constructor.
 */
package app.relation

import format.LongFieldAppender
import join.ListAppender
import app.text.removeMarkers
import app.util.CollectionUtils
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import java.io.IOException

class SimpleIntimacyDetail(intimacy_level: Long, level_icon: String, unknownFields: ByteString) : Message<SimpleIntimacyDetail, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY matches the adapter, which never writes a value of 0, so a zero level and an
     * absent level decode the same way.
     */
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "intimacyLevel", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
    private val intimacy_level: Long = intimacy_level

    /**
     * Likewise an empty icon is never written and reads back as the decoder's starting value.
     */
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "levelIcon", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1, tag = 2)
    private val level_icon: String = level_icon

    /**
     * Gives the proto3 defaults with no unknown fields, the same starting point decode uses before
     * reading any tag.
     */
    constructor() : this(0L, removeMarkers(""), ByteString.EMPTY) {
    }

    @JvmName(name = "getIntimacyLevel")
    fun getIntimacyLevel(): Long = intimacy_level

    @JvmName(name = "getLevelIcon")
    fun getLevelIcon(): String = level_icon

    /**
     * Always throws, so code that needs a changed instance must call copy or the primary
     * constructor instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SimpleIntimacyDetail) {
            return false
        }
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different preserved bytes are not equal.
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (intimacy_level != other.intimacy_level) {
            return false
        }
        if (level_icon != other.level_icon) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.hashCode
        // Zero means "not yet computed", so the value is built once with the usual 37 multiplier
        // and stored. A hash that really works out to 0 is recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + intimacy_level.hashCode()
            result = result * 37 + level_icon.hashCode()
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // Each "name=value" entry is added to the list, then joined with the message prefix and suffix
        val builder = LongFieldAppender.append(StringBuilder().append(removeMarkers("int(ima)cy_*lev+el=")),
                intimacy_level, result).append(removeMarkers("lev(el_)ico*n="))
        return CollectionUtils.joinToString(result, ListAppender.appendText(level_icon, builder, result, ", "),
                removeMarkers("Sim(ple)Int*ima+cyD,eta-il{"), removeMarkers("}"), null, 56)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SimpleIntimacyDetail> = object : ProtoAdapter<SimpleIntimacyDetail>(FieldEncoding.LENGTH_DELIMITED, SimpleIntimacyDetail::class, removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Sim3ple4Int5ima6cyD7eta8il"), Syntax.PROTO_3, null, removeMarkers("api(/re)lat*ion+.pr,oto")) {
            override fun encodedSize(value: SimpleIntimacyDetail): Int {
                return run {
                    // The size is the unknown bytes plus each non-default field with its tag. For
                    // a level of 5 and an icon of "ab", that is 2 (tag byte and one-byte varint)
                    // plus 4 (tag, length and two bytes), giving 6.
                    var result = value.unknownFields.size + if (value.intimacy_level != 0L) INT64.encodedSizeWithTag(1, value.intimacy_level) else 0
                    if (value.level_icon != "") {
                        result = result + STRING.encodedSizeWithTag(2, value.level_icon)
                    }
                    result
                }
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: SimpleIntimacyDetail) {
                if (value.intimacy_level != 0L) {
                    INT64.encodeWithTag(writer, 1, value.intimacy_level)
                }
                if (value.level_icon != "") {
                    STRING.encodeWithTag(writer, 2, value.level_icon)
                }
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: SimpleIntimacyDetail) {
                // The reverse writer fills its buffer from the end, so unknown fields come first
                // and tag 2 before tag 1. This yields the same byte order as the forward encode:
                // tag 1, tag 2, then unknown fields.
                writer.writeBytes(value.unknownFields)
                if (value.level_icon != "") {
                    STRING.encodeWithTag(writer, 2, value.level_icon)
                }
                if (value.intimacy_level != 0L) {
                    INT64.encodeWithTag(writer, 1, value.intimacy_level)
                }
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): SimpleIntimacyDetail {
                var levelIcon = removeMarkers("")
                // The token must be handed back to endMessageAndGetUnknownFields so the reader
                // closes this nested message and returns the bytes it skipped.
                val token = reader.beginMessage()
                var intimacyLevel = 0L
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) {
                        val unknownFields = reader.endMessageAndGetUnknownFields(token)
                        // Any field absent from the input keeps its starting value, 0 or the
                        // initial icon.
                        return SimpleIntimacyDetail(intimacyLevel, levelIcon, unknownFields)
                    }
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    // Tags other than 1 and 2 are captured by readUnknownField rather than
                    // dropped.
                    if (tag != 1) {
                        if (tag != 2) {
                            reader.readUnknownField(tag)
                        } else {
                            levelIcon = STRING.decode(reader)
                        }
                    } else {
                        intimacyLevel = INT64.decode(reader)
                    }
                }
            }

            override fun redact(value: SimpleIntimacyDetail): SimpleIntimacyDetail {
                // Redaction only removes unknown fields, and both known fields are kept unchanged.
                return copy(value, ByteString.EMPTY)
            }
        }

        /** Returns a copy of [value] that carries the given unknown fields. */
        @JvmStatic
        fun copy(value: SimpleIntimacyDetail, unknownFields: ByteString): SimpleIntimacyDetail {
            return SimpleIntimacyDetail(value.intimacy_level, value.level_icon, unknownFields)
        }

        private const val serialVersionUID: Long = 0L
    }
}
