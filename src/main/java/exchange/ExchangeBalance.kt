/*
 * Holds a proto3 message with source and target currency types, several 64-bit quantities, a
 * repeated list of CurrencyExchange entries and two string fields, along with the ProtoAdapter
 * that converts it to and from wire bytes. Decoding reads each tag into a local variable and then
 * builds one instance through the constructor. Encoding and size measurement skip every scalar
 * field that holds its identity value, so an instance with zero quantities, CURRENCY_TYPE_NONE
 * enums, "" strings and an empty list encodes to just its unknown fields. Unknown tags and
 * unrecognized enum numbers go into unknownFields, which equals, hashCode and both encoders carry,
 * so a decode-encode round trip keeps them.
 */
package exchange

import app.decoration.CurrencyType
import app.text.StringDecoder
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
 * Wire message with the source and target currency quantities, the exchange gears
 * and the redeem rate.
 */
class ExchangeBalance(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sourceCurrencyType"
    )
    val source_currency_type: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currentSourceQuantity"
    )
    val current_source_quantity: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.mcommon.CurrencyType#ADAPTER",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetCurrencyType"
    )
    val target_currency_type: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "availableTargetQuantity"
    )
    val available_target_quantity: Long = 0L,
    exchange_gears: List<CurrencyExchange> = emptyList(),
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 5,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "freezeQuantity"
    )
    val freeze_quantity: Long = 0L,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 6,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "availableSourceQuantity"
    )
    val available_source_quantity: Long = 0L,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 7,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "balanceExpirationDate"
    )
    val balance_expiration_date: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 8,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "exchangeRedeemAmountRate"
    )
    val exchange_redeem_amount_rate: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ExchangeBalance, Nothing>(ADAPTER, unknownFields) {
    // The annotation for tag 5 sits on a body property rather than on the constructor parameter,
    // because the parameter is only the input that gets copied on the next line.
    @field:WireField(
        tag = 5,
        adapter = "com.alnera.lib.api.exchange.ExchangeGear#ADAPTER",
        schemaIndex = 4,
        label = WireField.Label.REPEATED,
        jsonName = "exchangeGears"
    )
    // Stores a read-only copy made by Wire's immutableCopyOf, so a list the caller changes after
    // construction does not alter this message; the decoded name string is only a label that the
    // helper uses in its error text.
    val exchange_gears: List<CurrencyExchange> =
        immutableCopyOf(StringDecoder.decode("exc(han)ge_*gea+rs"), exchange_gears)

    // Always throws AssertionError, so no builder exists for this type; create a changed instance
    // with the constructor or copy instead.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Replaces only the gear list and the unknown fields and carries every other field over
    // unchanged; redact relies on this to build its output.
    fun copy(
        exchange_gears: List<CurrencyExchange>,
        unknownFields: ByteString
    ): ExchangeBalance = ExchangeBalance(
        source_currency_type,
        current_source_quantity,
        target_currency_type,
        available_target_quantity,
        exchange_gears,
        freeze_quantity,
        available_source_quantity,
        balance_expiration_date,
        exchange_redeem_amount_rate,
        unknownFields
    )

    // Two instances are equal only when their unknown fields and all nine declared fields match,
    // so decoding two byte arrays that differ only in an unrecognized tag gives unequal messages.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExchangeBalance) return false
        // Unknown fields are compared first, before the declared fields.
        if (unknownFields != other.unknownFields) return false
        if (source_currency_type != other.source_currency_type) return false
        if (current_source_quantity != other.current_source_quantity) return false
        if (target_currency_type != other.target_currency_type) return false
        if (available_target_quantity != other.available_target_quantity) return false
        // List equality is element by element and depends on order, so the same gears in a
        // different order count as different.
        if (exchange_gears != other.exchange_gears) return false
        if (freeze_quantity != other.freeze_quantity) return false
        if (available_source_quantity != other.available_source_quantity) return false
        if (balance_expiration_date != other.balance_expiration_date) return false
        if (exchange_redeem_amount_rate != other.exchange_redeem_amount_rate) return false
        return true
    }

    // Caches the hash in the inherited hashCode field; 0 means not yet computed, so a message
    // whose combined hash is really 0 recomputes it on every call, though the result stays the
    // same.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            // Combines the fields in declaration order with multiplier 37, starting from the
            // unknown fields, which matches the set that equals compares.
            result = unknownFields.hashCode()
            result = result * 37 + source_currency_type.hashCode()
            result = result * 37 + current_source_quantity.hashCode()
            result = result * 37 + target_currency_type.hashCode()
            result = result * 37 + available_target_quantity.hashCode()
            result = result * 37 + exchange_gears.hashCode()
            result = result * 37 + freeze_quantity.hashCode()
            result = result * 37 + available_source_quantity.hashCode()
            result = result * 37 + balance_expiration_date.hashCode()
            result = result * 37 + exchange_redeem_amount_rate.hashCode()
            hashCode = result
        }
        return result
    }

    // Always lists every field except exchange_gears, which is left out when the list is empty;
    // values come from their own toString and are joined with ", " between the decoded prefix and
    // suffix.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("sou(rce)_cu*rre+ncy,_ty-pe=") + source_currency_type
        result += StringDecoder.decode("cur(ren)t_s*our+ce_,qua-nti.ty=") + current_source_quantity
        result += StringDecoder.decode("tar(get)_cu*rre+ncy,_ty-pe=") + target_currency_type
        result += StringDecoder.decode("ava(ila)ble*_ta+rge,t_q-uan.tit/y=") + available_target_quantity
        // An empty gear list adds no entry, while zero quantities and NONE enums are still
        // printed.
        if (exchange_gears.isNotEmpty()) result += StringDecoder.decode("exc(han)ge_*gea+rs=") + exchange_gears
        result += StringDecoder.decode("fre(eze)_qu*ant+ity,=") + freeze_quantity
        result += StringDecoder.decode("ava(ila)ble*_so+urc,e_q-uan.tit/y=") + available_source_quantity
        result += StringDecoder.decode("bal(anc)e_e*xpi+rat,ion-_da.te=") + balance_expiration_date
        result += StringDecoder.decode("exc(han)ge_*red+eem,_am-oun.t_r/ate0=") + exchange_redeem_amount_rate
        return result.joinToString(
            prefix = StringDecoder.decode("Get(Exc)han*geC+onf,igR-sp{"),
            separator = ", ",
            postfix = StringDecoder.decode("}")
        )
    }

    // The companion holds the shared adapter that the Message superclass receives through the
    // constructor.
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ExchangeBalance> = object :
            ProtoAdapter<ExchangeBalance>(
        FieldEncoding.LENGTH_DELIMITED, 
        ExchangeBalance::class, 
        StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./exc0han1ge.2Get3Exc4han5geC6onf7igR8sp"), 
        Syntax.PROTO_3, 
        null, 
        StringDecoder.decode("api(/ex)cha*nge+.pr,oto")
      ) {
            // Must count exactly the bytes that encode writes, since the writer uses it to size
            // length-delimited output; each included field adds its tag and value size. For
            // example, current_source_quantity 5 adds 2 bytes (one tag byte and one varint byte),
            // and -1 adds 11 bytes because a negative int64 always takes a 10-byte varint.
            override fun encodedSize(value: ExchangeBalance): Int {
                // Starts from the raw length of any preserved unknown bytes.
                var size = value.unknownFields.size 
                if (value.source_currency_type != CurrencyType.CURRENCY_TYPE_NONE) 
                    size += CurrencyType.ADAPTER.encodedSizeWithTag(1, value.source_currency_type)
                if (value.current_source_quantity != 0L) 
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.current_source_quantity)
                if (value.target_currency_type != CurrencyType.CURRENCY_TYPE_NONE) 
                    size += CurrencyType.ADAPTER.encodedSizeWithTag(3, value.target_currency_type)
                if (value.available_target_quantity != 0L) 
                    size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.available_target_quantity)
                // asRepeated tags and sizes each element on its own, so an empty list adds 0 and
                // needs no default check.
                size += CurrencyExchange.ADAPTER.asRepeated()
          .encodedSizeWithTag(5, value.exchange_gears)
                if (value.freeze_quantity != 0L) 
                    size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.freeze_quantity)
                if (value.available_source_quantity != 0L) 
                    size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.available_source_quantity)
                if (value.balance_expiration_date != "") 
                    size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.balance_expiration_date)
                if (value.exchange_redeem_amount_rate != "") 
                    size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.exchange_redeem_amount_rate)
                return size
            }

            // Writes fields in ascending tag order and skips the same identity values that
            // encodedSize skips, then appends the unknown bytes last.
            override fun encode(writer: ProtoWriter, value: ExchangeBalance) {
                if (value.source_currency_type != CurrencyType.CURRENCY_TYPE_NONE) 
                    CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.source_currency_type)
                if (value.current_source_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.current_source_quantity)
                if (value.target_currency_type != CurrencyType.CURRENCY_TYPE_NONE) 
                    CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.target_currency_type)
                if (value.available_target_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.available_target_quantity)
                CurrencyExchange.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.exchange_gears)
                if (value.freeze_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.freeze_quantity)
                if (value.available_source_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.available_source_quantity)
                if (value.balance_expiration_date != "") 
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.balance_expiration_date)
                if (value.exchange_redeem_amount_rate != "") 
                    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.exchange_redeem_amount_rate)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backward, so the calls run in the
            // opposite order of the forward encoder. Writing unknownFields first and tag 1 last
            // produces the same byte layout as the forward version.
            override fun encode(writer: ReverseProtoWriter, value: ExchangeBalance) {
                writer.writeBytes(value.unknownFields)
                if (value.exchange_redeem_amount_rate != "") 
                    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.exchange_redeem_amount_rate)
                if (value.balance_expiration_date != "") 
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.balance_expiration_date)
                if (value.available_source_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.available_source_quantity)
                if (value.freeze_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.freeze_quantity)
                CurrencyExchange.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.exchange_gears)
                if (value.available_target_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.available_target_quantity)
                if (value.target_currency_type != CurrencyType.CURRENCY_TYPE_NONE) 
                    CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.target_currency_type)
                if (value.current_source_quantity != 0L) 
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.current_source_quantity)
                if (value.source_currency_type != CurrencyType.CURRENCY_TYPE_NONE) 
                    CurrencyType.ADAPTER.encodeWithTag(writer, 1, value.source_currency_type)
            }

            // beginMessage returns a token that must be passed to endMessageAndGetUnknownFields
            // once the loop ends, which closes this message's bounds and gathers every field
            // stored as unknown.
            override fun decode(reader: ProtoReader): ExchangeBalance {
                var source_currency_type: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
                var current_source_quantity: Long = 0L
                var target_currency_type: CurrencyType = CurrencyType.CURRENCY_TYPE_NONE
                var available_target_quantity: Long = 0L
                val exchange_gears = mutableListOf<CurrencyExchange>()
                var freeze_quantity: Long = 0L
                var available_source_quantity: Long = 0L
                // Locals start at the same defaults as the constructor parameters, so tags absent
                // from the input leave those defaults.
                var balance_expiration_date: String = StringDecoder.decode("")
                var exchange_redeem_amount_rate: String = StringDecoder.decode("")
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 when this message's bytes are used up.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // An enum number that CurrencyType does not recognize is kept as a VARINT
                        // unknown field under its tag instead of failing the decode, and the
                        // property keeps its default.
                        1 -> try { source_currency_type = CurrencyType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        // If a scalar tag appears more than once, each read overwrites the earlier
                        // one, so the last value wins.
                        2 -> current_source_quantity = ProtoAdapter.INT64.decode(reader)
                        3 -> try { target_currency_type = CurrencyType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        4 -> available_target_quantity = ProtoAdapter.INT64.decode(reader)
                        // Every occurrence of tag 5 appends one decoded element, so entries stay
                        // in wire order.
                        5 -> exchange_gears.add(CurrencyExchange.ADAPTER.decode(reader))
                        6 -> freeze_quantity = ProtoAdapter.INT64.decode(reader)
                        7 -> available_source_quantity = ProtoAdapter.INT64.decode(reader)
                        8 -> balance_expiration_date = ProtoAdapter.STRING.decode(reader)
                        9 -> exchange_redeem_amount_rate = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Builds the result through the public constructor, which copies the mutable gear
                // list into an immutable one.
                return ExchangeBalance(
                    source_currency_type = source_currency_type,
                    current_source_quantity = current_source_quantity,
                    target_currency_type = target_currency_type,
                    available_target_quantity = available_target_quantity,
                    exchange_gears = exchange_gears,
                    freeze_quantity = freeze_quantity,
                    available_source_quantity = available_source_quantity,
                    balance_expiration_date = balance_expiration_date,
                    exchange_redeem_amount_rate = exchange_redeem_amount_rate,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redacts each gear through CurrencyExchange.ADAPTER and drops all unknown fields; the
            // scalar and string fields are copied unchanged.
            override fun redact(value: ExchangeBalance): ExchangeBalance = value.copy(
                exchange_gears = value.exchange_gears.redactElements(CurrencyExchange.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed version id used when an instance goes through Java serialization.
         */
        private const val serialVersionUID: Long = 0L
    }
}
