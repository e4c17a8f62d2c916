/*
 * Holds a balance reply: a repeated list of CurrencyAmount entries and two URL strings, with
 * unrecognised wire data kept in unknownFields. The companion ADAPTER is a Wire ProtoAdapter that
 * sizes, writes (with both the forward and the reverse writer), reads and redacts the message.
 * BalanceClient uses its decode to turn a reply body into this class. equals, hashCode and
 * toString cover the same four values, and newBuilder always throws.
 */
package app.rpc.chat

import androidx.compose.runtime.cD5_2
import androidx.recyclerview.widget.wb
import app.hash.HashHelper as ButtonHelpers
import app.decoration.CurrencyAmount
import app.hash.HashHelper.HashCombiner
import render.LastFieldAppender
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class BalanceResponse(
    detail_url: String = AppHelper.removeMarkers(""),
    balances: List<CurrencyAmount> = emptyList(),
    contact_us_url: String = AppHelper.removeMarkers(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BalanceResponse, Nothing>(ADAPTER, unknownFields) {
    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<BalanceResponse> = object : ProtoAdapter<BalanceResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            BalanceResponse::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./wal0let1.Ge2tBa3lan4ceR5sp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/wa)lle*t.p+rot,o")
        ) {
            // The size is the sum of what encode writes: the unknown bytes, the tagged balance
            // entries, and each URL only when it is not the empty string. For example, with no
            // balances, no unknown fields and both URLs equal to "", the result is 0.
            override fun encodedSize(value: BalanceResponse): Int {
                var dimenPixelSize = value.unknownFields.size + CurrencyAmount.ADAPTER.asRepeated().encodedSizeWithTag(1, value.balances)
                if (value.detail_url != "") {
                    dimenPixelSize += STRING.encodedSizeWithTag(2, value.detail_url)
                }
                if (value.contact_us_url != "") dimenPixelSize += STRING.encodedSizeWithTag(3, value.contact_us_url)
                return dimenPixelSize
            }

            // The wire order is fields 1, 2, 3 followed by the preserved unknown bytes. Skipping
            // "" URLs matches proto3, where an empty string is the default value and is not
            // written.
            override fun encode(writer: ProtoWriter, value: BalanceResponse) {
                CurrencyAmount.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.balances)
                if (value.detail_url != "") STRING.encodeWithTag(writer, 2, value.detail_url)
                if (value.contact_us_url != "") STRING.encodeWithTag(writer, 3, value.contact_us_url)
                writer.writeBytes(value.unknownFields)
            }

            // Wire's ReverseProtoWriter fills its buffer from the end, so the fields are written
            // in the opposite order to keep the final bytes identical to the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: BalanceResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.contact_us_url != "") STRING.encodeWithTag(writer, 3, value.contact_us_url)
                if (value.detail_url != "") STRING.encodeWithTag(writer, 2, value.detail_url)
                CurrencyAmount.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.balances)
            }

            // Reads tags until nextTag returns -1. Each tag 1 appends one balance, so balances
            // accumulate in arrival order, while a repeated tag 2 or 3 overwrites the earlier
            // value. Any other tag is kept and returned as unknownFields, so re-encoding a decoded
            // message still carries fields this class does not know.
            override fun decode(reader: ProtoReader): BalanceResponse {
                var contactUsUrl = AppHelper.removeMarkers("")
                val nextTag = mutableListOf<CurrencyAmount>()
                var detailUrl = AppHelper.removeMarkers("")
                val beginMessage = reader.beginMessage()
                while (true) {
                    val nextTag2 = reader.nextTag()
                    if (nextTag2 == -1) break
                    when (nextTag2) {
                        1 -> nextTag.add(CurrencyAmount.ADAPTER.decode(reader))
                        2 -> detailUrl = STRING.decode(reader)
                        3 -> contactUsUrl = STRING.decode(reader)
                        else -> reader.readUnknownField(nextTag2)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
                return BalanceResponse(detailUrl, nextTag, contactUsUrl, unknownFields)
            }

            // Each balance is passed through the CurrencyAmount adapter's redaction and the
            // unknown fields are dropped; both URLs are kept unchanged.
            override fun redact(value: BalanceResponse): BalanceResponse {
                val balances = value.copy(balances = value.balances.redactElements(CurrencyAmount.ADAPTER), unknownFields = ByteString.EMPTY)
                return balances
            }
        }
    }

    /**
     * Only balances and unknown fields can be replaced; the two URLs are always carried over from
     * this instance.
     */
    fun copy(balances: List<CurrencyAmount>, unknownFields: ByteString): BalanceResponse =
        BalanceResponse(detail_url, balances, contact_us_url, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is BalanceResponse) {
            return false
        }
        // Unknown fields take part in equality, so two messages with the same known values but
        // different unrecognised data are not equal.
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (balances != other.balances) {
            return false
        }
        if (detail_url != other.detail_url) {
            return false
        }
        if (contact_us_url != other.contact_us_url) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the message once computed
        var hashCode = this.hashCode
        // Zero marks a hash that has not been computed yet, so a message whose hash happens to be
        // 0 recomputes it on every call. The combination starts from the unknown fields' hash
        // times 37, folds in balances and then detail_url, and adds contact_us_url's hash last.
        if (hashCode == 0) {
            hashCode = HashCombiner.mixHash(detail_url, ButtonHelpers.mixHash(balances, unknownFields.hashCode() * 37, 37), 37) + contact_us_url.hashCode()
            this.hashCode = hashCode
        }
        return hashCode
    }

    public override fun newBuilder(): Nothing {
        // This always throws, so instances are made with the constructor or copy instead.
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun toString(): String {
        val balances = mutableListOf<String>()
        // An empty balances list contributes no entry to the output.
        if (this.balances.isNotEmpty()) {
            cD5_2.EY(StringBuilder().append(AppHelper.removeMarkers("bal(anc)es=")), this.balances, balances)
        }
        // Adds the URL entries to the list and yields the separator for joining
        val separator = LastFieldAppender.append(contact_us_url, wb.qD(detail_url, StringBuilder().append(AppHelper.removeMarkers("det(ail)_ur*l=")), balances).append(AppHelper.removeMarkers("con(tac)t_u*s_u+rl=")), balances, ", ")
        // The collected entries are joined with the separator returned above and wrapped in a
        // fixed prefix and a closing brace.
        val joinToString = balances.joinToString(separator, AppHelper.removeMarkers("Get(Bal)anc*eRs+p{"), AppHelper.removeMarkers("}"))
        return joinToString
    }

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "contactUsUrl",
        schemaIndex = 2
    )
    val contact_us_url: String = contact_us_url

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "detailUrl",
        schemaIndex = 1
    )
    val detail_url: String = detail_url

    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.BalanceInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * Stored through Wire's immutableCopyOf, so the message exposes an unmodifiable list whatever
     * list the caller passed in.
     */
    val balances: List<CurrencyAmount> =
        immutableCopyOf(AppHelper.removeMarkers("bal(anc)es"), balances)
}
