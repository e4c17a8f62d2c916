/*
 * Carries the list of CurrencyType values that BalanceClient encodes as its request body. The
 * companion ADAPTER writes each type under tag 1 and reads them back. It keeps any unrecognised
 * tags or enum numbers as unknown fields, so they survive a decode followed by a re-encode. equals
 * and hashCode cover the list and the unknown fields, and newBuilder always throws.
 */
package app.rpc.chat

import androidx.compose.runtime.cD5_2
import app.decoration.CurrencyType
import app.text.StringDecoder.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class CurrencyTypesRequest(
    currency_types: List<CurrencyType> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CurrencyTypesRequest, Nothing>(ADAPTER, unknownFields) {
    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CurrencyTypesRequest> = object : ProtoAdapter<CurrencyTypesRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            CurrencyTypesRequest::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./wal0let1.Ge2tBa3lan4ceR5eq"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/wa)lle*t.p+rot,o")
        ) {
            // Nothing besides the unknown bytes and the tag 1 entries is written, so an empty list
            // with no unknown fields encodes to 0 bytes.
            override fun encodedSize(value: CurrencyTypesRequest): Int {
                val imageUrl = value.unknownFields.size
                return imageUrl + CurrencyType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.currency_types)
            }

            override fun encode(writer: ProtoWriter, value: CurrencyTypesRequest) {
                // asRepeated writes every element as its own tagged entry, and these come before
                // the preserved unknown bytes.
                CurrencyType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.currency_types)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CurrencyTypesRequest) {
                // The reverse writer builds from the end, so the unknown bytes go first here in
                // order to land last in the output, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                CurrencyType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.currency_types)
            }

            // Loops until nextTag returns -1. Each tag 1 passes the shared list to tryDecode, and
            // any other tag is kept as an unknown field.
            override fun decode(reader: ProtoReader): CurrencyTypesRequest {
                val currencyTypes = mutableListOf<CurrencyType>()
                val beginMessage = reader.beginMessage()
                while (true) {
                    val nextTag = reader.nextTag()
                    if (nextTag == -1) break
                    when (nextTag) {
                        1 -> try {
                            CurrencyType.ADAPTER.tryDecode(reader, currencyTypes)
                        } catch (it: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, it.value.toLong())
                        }

                        else -> reader.readUnknownField(nextTag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return CurrencyTypesRequest(currencyTypes, unknownFields)
            }

            override fun redact(value: CurrencyTypesRequest): CurrencyTypesRequest {
                // Only the unknown fields are dropped; the currency types are kept as they are.
                val currencyTypes = value.copy(unknownFields = ByteString.EMPTY)
                return currencyTypes
            }
        }
    }

    /**
     * The list is always carried over; only the unknown fields can be replaced.
     */
    fun copy(unknownFields: ByteString): CurrencyTypesRequest = CurrencyTypesRequest(currency_types, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CurrencyTypesRequest) {
            return false
        }
        // Unknown fields count toward equality, including enum numbers kept during decode, so two
        // requests listing the same known types can still differ.
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (currency_types != other.currency_types) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the message once computed
        var hashCode = this.hashCode
        // Zero means not yet computed, so a hash that works out to 0 is recomputed on each call.
        // For example, an unknown-fields hash of 2 and a list hash of 5 give 2 * 37 + 5 = 79.
        if (hashCode == 0) {
            hashCode = unknownFields.hashCode() * 37 + currency_types.hashCode()
            this.hashCode = hashCode
        }
        return hashCode
    }

    public override fun newBuilder(): Nothing {
        // This always throws, so requests are created through the constructor or copy instead.
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun toString(): String {
        val currencyTypes = mutableListOf<String>()
        // With an empty list the output has no entries, only the fixed prefix and the closing
        // brace.
        if (this.currency_types.isNotEmpty()) {
            cD5_2.EY(StringBuilder().append(AppHelper.removeMarkers("cur(ren)cy_*typ+es=")), this.currency_types, currencyTypes)
        }
        val joinToString = currencyTypes.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Get(Bal)anc*eRe+q{"),
            AppHelper.removeMarkers("}")
        )
        return joinToString
    }

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "currencyTypes",
        schemaIndex = 0
    )
    /**
     * Wrapped with Wire's immutableCopyOf, so the stored list cannot be modified through this
     * message.
     */
    val currency_types: List<CurrencyType> =
        immutableCopyOf(AppHelper.removeMarkers("cur(ren)cy_*typ+es"), currency_types)
}
