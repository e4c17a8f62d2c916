/*
 * Holds a proto3 message with two CurrencyType values, a source and a target, plus any
 * unrecognised field bytes kept from decoding. The companion ADAPTER sizes, encodes and decodes
 * it, and skips any field that equals CURRENCY_TYPE_NONE, its identity value. Decoding stores
 * unknown tags and unknown enum numbers in unknownFields, so re-encoding writes them back out.
 * equals and hashCode cover both enums and the unknown bytes. newBuilder always throws, so
 * instances come only from the constructor or copy.
 */
package exchange

import app.decoration.CurrencyType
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
 * Both enums default to CURRENCY_TYPE_NONE, so decoding an empty byte string gives an object equal
 * to CurrencyConversion().
 */
class CurrencyConversion(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sourceCurrencyType",
        schemaIndex = 0
    )
    val sourceCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetCurrencyType",
        schemaIndex = 1
    )
    val targetCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CurrencyConversion, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws AssertionError; there is no builder, so callers must use the constructor or
     * copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers(
            "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
        )
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CurrencyConversion) return false
        // Unknown bytes are compared too, so two messages with the same enum values but different
        // retained unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sourceCurrencyType != other.sourceCurrencyType) return false
        if (targetCurrencyType != other.targetCurrencyType) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash
        // that really is 0 is recomputed on each call, which is slower but still correct. The
        // value is unknown*37*37 + source*37 + target, with Int overflow wrapping.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + sourceCurrencyType.hashCode()
            result = result * 37 + targetCurrencyType.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Lists the source field and then the target field, and wraps the text in the prefix,
     * separator and postfix returned by AppHelper.removeMarkers.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("sou(rce)_cu*rre+ncy,_ty-pe=") + "$sourceCurrencyType"
        result += AppHelper.removeMarkers("tar(get)_cu*rre+ncy,_ty-pe=") + "$targetCurrencyType"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Get(Exc)han*geC+onf,igR-eq{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    /**
     * Keeps both enum values and replaces only the retained unknown bytes; redact depends on this.
     */
    fun copy(unknownFields: ByteString): CurrencyConversion =
        CurrencyConversion(sourceCurrencyType, targetCurrencyType, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // The message is LENGTH_DELIMITED because an embedded message is written with a length
        // prefix.
        @JvmField
        val ADAPTER: ProtoAdapter<CurrencyConversion> =
            object : ProtoAdapter<CurrencyConversion>(
                FieldEncoding.LENGTH_DELIMITED,
                CurrencyConversion::class,
                AppHelper.removeMarkers(
                    "typ(e.g)oog*lea+pis,.co-m/a.pi./exc0han1ge.2Get3Exc4han5geC6onf7igR8eq"
                ),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers(
                    "api(/ex)cha*nge+.pr,oto"
                )
            ) {
                // Must match encode byte for byte: the unknown bytes plus the tagged size of each
                // field that is not NONE. With both fields NONE and no unknown bytes the size is
                // 0.
                override fun encodedSize(value: CurrencyConversion): Int {
                    var size = value.unknownFields.size
                    if (value.sourceCurrencyType != CurrencyType.CURRENCY_TYPE_NONE) size += CurrencyType.ADAPTER.encodedSizeWithTag(
                        1,
                        value.sourceCurrencyType
                    )
                    if (value.targetCurrencyType != CurrencyType.CURRENCY_TYPE_NONE) size += CurrencyType.ADAPTER.encodedSizeWithTag(
                        2,
                        value.targetCurrencyType
                    )
                    return size
                }

                // Writes tag 1, then tag 2, then the retained unknown bytes, in that order.
                override fun encode(writer: ProtoWriter, value: CurrencyConversion) {
                    if (value.sourceCurrencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(
                        writer,
                        1,
                        value.sourceCurrencyType
                    )
                    if (value.targetCurrencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(
                        writer,
                        2,
                        value.targetCurrencyType
                    )
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from back to front, so the steps run in
                // reverse. The result has the same byte layout as the forward encode: field 1,
                // field 2, then the unknown bytes.
                override fun encode(writer: ReverseProtoWriter, value: CurrencyConversion) {
                    writer.writeBytes(value.unknownFields)
                    if (value.targetCurrencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(
                        writer,
                        2,
                        value.targetCurrencyType
                    )
                    if (value.sourceCurrencyType != CurrencyType.CURRENCY_TYPE_NONE) CurrencyType.ADAPTER.encodeWithTag(
                        writer,
                        1,
                        value.sourceCurrencyType
                    )
                }

                override fun decode(reader: ProtoReader): CurrencyConversion {
                    // Starting at NONE means an absent field decodes as the identity value. If a
                    // tag appears more than once, the last value read wins.
                    var sourceCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
                    var targetCurrencyType: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> try {
                                sourceCurrencyType = CurrencyType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                // An enum number unknown to CurrencyType is kept as a VARINT
                                // unknown field under the same tag. The field itself stays NONE,
                                // but the number survives re-encoding.
                                reader.addUnknownField(
                                    tag,
                                    FieldEncoding.VARINT,
                                    e.value.toLong()
                                )
                            }
                            2 -> try {
                                targetCurrencyType = CurrencyType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(
                                    tag,
                                    FieldEncoding.VARINT,
                                    e.value.toLong()
                                )
                            }
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // forEachTag returns the bytes gathered by readUnknownField and
                    // addUnknownField. They become this message's unknownFields.
                    return CurrencyConversion(
                        sourceCurrencyType = sourceCurrencyType,
                        targetCurrencyType = targetCurrencyType,
                        unknownFields = unknownFields
                    )
                }

                // Drops only the unknown bytes; the enum values are kept because neither WireField
                // is marked redacted.
                override fun redact(value: CurrencyConversion): CurrencyConversion =
                    value.copy(unknownFields = ByteString.EMPTY)
            }
    }

}
