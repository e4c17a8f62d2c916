/*
 * Defines an immutable proto3 message with three strings, a CallEvaluationType enum value and a
 * boolean, plus the Wire adapter that sizes, writes and reads it. Instances come from the
 * constructor or copy, because newBuilder always throws. The adapter's encodedSize and both encode
 * methods leave out a string equal to "", the enum at CALL_EVALUATION_TYPE_NONE and a false flag,
 * and must agree field by field. decode fills locals tag by tag and returns a new instance. Tags
 * it does not know, and enum numbers CallEvaluationType cannot map, go into unknownFields and are
 * written back on the next encode.
 */
package app.privateroom3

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

/**
 * The enum defaults to CALL_EVALUATION_TYPE_NONE and the flag to false, and the adapter leaves
 * either off the wire at those values, so a receiver cannot tell the default from an absent field.
 */
public class EvaluationMaterial(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val content: String = AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val icon: String = AppHelper.removeMarkers(""),
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.hiiu.CallEvaluationType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "evaluationType",
        schemaIndex = 2,
    )
    public val evaluation_type: CallEvaluationType = CallEvaluationType.CALL_EVALUATION_TYPE_NONE,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isSelected",
        schemaIndex = 3,
    )
    public val is_selected: Boolean = false,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    public val code: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EvaluationMaterial, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so changed instances have to come from copy or the constructor.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * unknownFields is compared first, then every property, so instances that differ only in
     * preserved bytes, such as an unmapped evaluation type, are unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EvaluationMaterial) return false
        if (unknownFields != other.unknownFields) return false
        if (content != other.content) return false
        if (icon != other.icon) return false
        if (evaluation_type != other.evaluation_type) return false
        if (is_selected != other.is_selected) return false
        if (code != other.code) return false
        return true
    }

    public override fun hashCode(): Int {
        // Zero in the inherited hashCode field means the hash has not been computed, so a result
        // that happens to be zero is recomputed on each call; caching holds because every property
        // is a val.
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + content.hashCode()
            result = result * 37 + icon.hashCode()
            // On the JVM an enum's hashCode is identity-based, so unlike the string parts this
            // term can differ between processes, and the combined value should not be persisted.
            result = result * 37 + evaluation_type.hashCode()
            result = result * 37 + is_selected.hashCode()
            result = result * 37 + code.hashCode()
            this.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        // Entries follow declaration order, and strings are inserted unquoted, so a comma inside
        // content or code makes the joined text hard to split back apart.
        val result = mutableListOf<String>()
        result += "${AppHelper.removeMarkers("con(ten)t=")}$content"
        result += "${AppHelper.removeMarkers("ico(n=")}$icon"
        result += "${AppHelper.removeMarkers("eva(lua)tio*n_t+ype,=")}$evaluation_type"
        result += "${AppHelper.removeMarkers("is_(sel)ect*ed=")}$is_selected"
        result += "${AppHelper.removeMarkers("cod(e=")}$code"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Cal(lEv)alu*ati+onM,ate-ria.l{"),
            separator = ", ",
            postfix = AppHelper.removeMarkers("}")
        )
    }

    /**
     * For example, copy(is_selected = true) keeps content, icon, evaluation_type, code and
     * unknownFields and changes only the flag.
     */
    public fun copy(
        content: String = this.content,
        icon: String = this.icon,
        evaluation_type: CallEvaluationType = this.evaluation_type,
        is_selected: Boolean = this.is_selected,
        code: String = this.code,
        unknownFields: ByteString = this.unknownFields,
    ): EvaluationMaterial = EvaluationMaterial(content, icon, evaluation_type, is_selected, code,
            unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        // LENGTH_DELIMITED is the framing used when this message is nested in another; the other
        // arguments give the class, the type URL, proto3 syntax, no identity value and the source
        // file path.
        @JvmField
        public val ADAPTER: ProtoAdapter<EvaluationMaterial> = object : ProtoAdapter<EvaluationMaterial>(
            FieldEncoding.LENGTH_DELIMITED,
            EvaluationMaterial::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.C1all2Eva3lua4tio5nMa6ter7ial"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ca)ll.*pro+to")
        ) {
            // This mirrors encode field by field. For example, content "ab" costs a tag byte of 10
            // ((1 shl 3) or 2), one length byte and two UTF-8 bytes, 4 in all. is_selected true
            // costs 2, and a non-NONE enum costs its tag byte plus the varint of its number.
            public override fun encodedSize(`value`: EvaluationMaterial): Int {
                var size = value.unknownFields.size
                if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.content)
                if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon)
                if (value.evaluation_type !=
                        CallEvaluationType.CALL_EVALUATION_TYPE_NONE) size +=
                        CallEvaluationType.ADAPTER.encodedSizeWithTag(3, value.evaluation_type)
                if (value.is_selected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
                        value.is_selected)
                if (value.code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.code)
                return size
            }

            // Present fields are written in tag order 1 to 5, followed by the unknown bytes, which
            // include any enum number decode could not map.
            public override fun encode(writer: ProtoWriter, `value`: EvaluationMaterial) {
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.content)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
                if (value.evaluation_type !=
                        CallEvaluationType.CALL_EVALUATION_TYPE_NONE) CallEvaluationType.ADAPTER.encodeWithTag(writer, 3, value.evaluation_type)
                if (value.is_selected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                        value.is_selected)
                if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.code)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so the unknown bytes go first and tags run 5 down to 1,
            // which yields the same byte order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: EvaluationMaterial) {
                writer.writeBytes(value.unknownFields)
                if (value.code != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.code)
                if (value.is_selected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                        value.is_selected)
                if (value.evaluation_type !=
                        CallEvaluationType.CALL_EVALUATION_TYPE_NONE) CallEvaluationType.ADAPTER.encodeWithTag(writer, 3, value.evaluation_type)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
                if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content)
            }

            // Locals start from the same defaults the constructor uses, so missing tags decode to
            // them, and a repeated tag overwrites the earlier value.
            public override fun decode(reader: ProtoReader): EvaluationMaterial {
                var content: String = AppHelper.removeMarkers("")
                var icon: String = AppHelper.removeMarkers("")
                var evaluationType: CallEvaluationType =
                    CallEvaluationType.CALL_EVALUATION_TYPE_NONE
                var code: String = AppHelper.removeMarkers("")
                var isSelected: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> content = ProtoAdapter.STRING.decode(reader)
                        2 -> icon = ProtoAdapter.STRING.decode(reader)
                        // When CallEvaluationType.ADAPTER meets a number it cannot map, it throws
                        // EnumConstantNotFoundException. The catch leaves evaluationType at NONE
                        // and records the raw number as a varint unknown field under tag 3, so the
                        // next encode writes that number back unchanged.
                        3 ->
                                try {
                                    evaluationType = CallEvaluationType.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                        4 -> isSelected = ProtoAdapter.BOOL.decode(reader)
                        5 -> code = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The unknownFields returned by forEachTag hold both the tags skipped through
                // readUnknownField and the enum numbers recorded through addUnknownField.
                return EvaluationMaterial(
                    content = content,
                    icon = icon,
                    evaluation_type = evaluationType,
                    is_selected = isSelected,
                    code = code,
                    unknownFields = unknownFields
                )
            }

            // No property is marked redacted, so redaction only drops the unknown bytes, which
            // also discards any unmapped evaluation type number.
            public override fun redact(`value`: EvaluationMaterial): EvaluationMaterial = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
