/*
 * Defines a proto3 message that holds two int64 values, an enum, an int32 and an optional nested
 * AppIconInfo message, plus preserved unknown field bytes, together with its Wire adapter. Each
 * field is left out of the encoding when it holds its default: zero, GIFT_LIMIT_TYPE_NONE or null.
 * encodedSize, both encode overloads and decode must agree on those defaults and tag numbers.
 * decode does not drop an enum number it cannot map: it keeps it as an unknown varint, so
 * re-encoding writes it back. redact clears the unknown bytes and redacts only the nested message.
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
import okio.ByteString
import app.text.StringDecoder
import elvivan.GiftLimitType as AttachDialogKt

class GiftLimit(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val deadline: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.elvivan.GiftLimitType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val type: AttachDialogKt = AttachDialogKt.GIFT_LIMIT_TYPE_NONE,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val level: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.elvivan.GiftTag#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val tag: AppIconInfo? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        jsonName = "belongUid",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val belong_uid: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftLimit, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; changed values are made with the constructor or copy.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GiftLimit) return false
        // unknownFields is compared first, so an enum number kept as an unknown varint makes
        // otherwise identical messages unequal.
        if (unknownFields != other.unknownFields) return false
        if (deadline != other.deadline) return false
        if (type != other.type) return false
        if (level != other.level) return false
        if (tag != other.tag) return false
        if (belong_uid != other.belong_uid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + deadline.hashCode()
            result = result * 37 + type.hashCode()
            // level is an Int and is added directly instead of through hashCode; for example, a
            // running value of 2 and a level of 5 give 2 * 37 + 5 = 79.
            result = result * 37 + level
            // A null tag contributes 0, which matches equals treating two null tags as equal.
            result = result * 37 + (tag?.hashCode() ?: 0)
            result = result * 37 + belong_uid.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "${StringDecoder.removeMarkers("dea(dli)ne=")}${deadline}"
        result += "${StringDecoder.removeMarkers("typ(e=")}${type}"
        result += "${StringDecoder.removeMarkers("lev(el=")}$level"
        // tag is printed only when present; the other four fields are printed even at their
        // defaults.
        if (tag != null) result += "${StringDecoder.removeMarkers("tag(=")}$tag"
        result += "${StringDecoder.removeMarkers("bel(ong)_ui*d=")}${belong_uid}"
        return result.joinToString(prefix = StringDecoder.removeMarkers("Gif(tLi)mit*{"), separator = ", ", postfix = StringDecoder.removeMarkers("}"))
    }

    // Copy with the given tag and unknown fields; the other fields are kept.
    fun copy(tag: AppIconInfo?, unknownFields: ByteString): GiftLimit =
        GiftLimit(deadline, type, level, tag, belong_uid, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<GiftLimit> = object : ProtoAdapter<GiftLimit>(
            FieldEncoding.LENGTH_DELIMITED,
            GiftLimit::class,
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tLi3mit"),
            Syntax.PROTO_3,
            null,
            StringDecoder.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
        ) {
            override fun encodedSize(value: GiftLimit): Int {
                var size = value.unknownFields.size
                if (value.deadline != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.deadline)
                // The default enum constant is skipped like a zero number, so a GiftLimit whose
                // type is GIFT_LIMIT_TYPE_NONE encodes without tag 2.
                if (value.type != AttachDialogKt.GIFT_LIMIT_TYPE_NONE) size += AttachDialogKt.ADAPTER.encodedSizeWithTag(2, value.type)
                if (value.level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.level)
                if (value.tag != null) size += AppIconInfo.ADAPTER.encodedSizeWithTag(4, value.tag)
                if (value.belong_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.belong_uid)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GiftLimit) {
                if (value.deadline != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.deadline)
                if (value.type != AttachDialogKt.GIFT_LIMIT_TYPE_NONE) AttachDialogKt.ADAPTER.encodeWithTag(writer, 2, value.type)
                if (value.level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.level)
                if (value.tag != null) AppIconInfo.ADAPTER.encodeWithTag(writer, 4, value.tag)
                if (value.belong_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.belong_uid)
                writer.writeBytes(value.unknownFields)
            }

            // Mirrors the forward encode for a back-to-front writer: unknown bytes first, then
            // tags 5 down to 1, giving the same final byte order.
            override fun encode(writer: ReverseProtoWriter, value: GiftLimit) {
                writer.writeBytes(value.unknownFields)
                if (value.belong_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.belong_uid)
                if (value.tag != null) AppIconInfo.ADAPTER.encodeWithTag(writer, 4, value.tag)
                if (value.level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.level)
                if (value.type != AttachDialogKt.GIFT_LIMIT_TYPE_NONE) AttachDialogKt.ADAPTER.encodeWithTag(writer, 2, value.type)
                if (value.deadline != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.deadline)
            }

            override fun decode(reader: ProtoReader): GiftLimit {
                var deadline: Long = 0L
                // type starts at GIFT_LIMIT_TYPE_NONE and keeps its previous value whenever a tag
                // 2 occurrence holds an unrecognized number.
                var type: AttachDialogKt = AttachDialogKt.GIFT_LIMIT_TYPE_NONE
                var level: Int = 0
                var tag: AppIconInfo? = null
                var belongUid: Long = 0L
                // The block parameter is named fieldTag because the local named tag already holds
                // the decoded AppIconInfo.
                val unknownFields = reader.forEachTag { fieldTag ->
                    when (fieldTag) {
                        1 -> deadline = ProtoAdapter.INT64.decode(reader)
                        // An unmapped enum number raises EnumConstantNotFoundException. The catch
                        // records the raw number as a varint unknown field under tag 2, so
                        // forEachTag returns it in unknownFields and encode writes it back.
                        2 -> try {
                            type = AttachDialogKt.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(fieldTag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> level = ProtoAdapter.INT32.decode(reader)
                        // A second tag 4 replaces the first value rather than merging into it.
                        4 -> tag = AppIconInfo.ADAPTER.decode(reader)
                        5 -> belongUid = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(fieldTag)
                    }
                }
                return GiftLimit(
                    deadline = deadline,
                    type = type,
                    level = level,
                    tag = tag,
                    belong_uid = belongUid,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps deadline, type, level and belong_uid, redacts a present tag through
            // its adapter, leaves a null tag null, and drops the unknown bytes.
            override fun redact(value: GiftLimit): GiftLimit = value.copy(
                tag = value.tag?.let(AppIconInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
