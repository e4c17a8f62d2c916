/*
 * Holds a proto3 notification made of two optional nested outcome messages, at tags 1 and 3, and a
 * currency enum at tag 2, plus unknown wire fields. The companion ADAPTER first decodes tags into
 * locals and then builds the immutable instance. When sizing and encoding, it includes only
 * outcomes that are non-null and a currency other than CURRENCY_NONE. redact recurses into both
 * nested outcomes and drops the unknown bytes. Equality and the cached hash treat a null outcome
 * as different from a present one.
 */
package app.branerel

import app.text.StringDecoder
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
 * The first parameter, state1, is stored in the field named state; the other parameters map to
 * fields of the same name.
 */
class NotifyBraneRelGame(state1: RouletteOutcome?,
                            currency: Currency2,
                           stateBlue: RouletteOutcome?,
                            unknownFields: ByteString
) : Message<NotifyBraneRelGame, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.gamegreedyking.GameState#ADAPTER", label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    /**
     * Nullable because it is a nested message: null means the field is absent and is never
     * written.
     */
    private val state: RouletteOutcome?
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.gamegreedyking.Currency#ADAPTER", label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    /**
     * An enum field that is never null. CURRENCY_NONE plays the role of absent and is omitted on
     * the wire.
     */
    private val currency: Currency2
    @WireField(
        tag = 3,
        adapter = "com.alnera.lib.hiiu.api.gamegreedyking.GameState#ADAPTER", label = WireField.Label.OMIT_IDENTITY,
        jsonName = "stateBlue", schemaIndex = 2
    )
    private val stateBlue: RouletteOutcome?
    init {
         state= state1
         this.currency = currency
        this.stateBlue= stateBlue
    }
    
    /**
     * The all-default message, with no outcomes and CURRENCY_NONE, encodes to zero bytes.
     */
    constructor() : this( null,  Currency2.CURRENCY_NONE, null,  ByteString.EMPTY)

    /**
     * Takes new outcomes and unknown bytes but carries currency over unchanged; redact calls it
     * this way.
     */
    fun copy(state: RouletteOutcome?, stateBlue: RouletteOutcome?, unknownFields: ByteString): NotifyBraneRelGame =
        NotifyBraneRelGame(state, currency, stateBlue, unknownFields)

    /**
     * Always throws, so instances come only from the constructors, copy or ADAPTER.decode.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is NotifyBraneRelGame)
            return false

        // Unknown bytes are compared first; nested outcomes are compared through their own equals.
        if (unknownFields != other.unknownFields) return false
        if (state != other.state) return false
        if (currency != other.currency) return false
        if (stateBlue != other.stateBlue) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null outcome contributes 0 before the next *37 step, so null in state and null in
            // stateBlue both leave the running value multiplied but unchanged.
            result = (result * 37) + (state?.hashCode() ?: 0)
            result = (result * 37) + currency.hashCode()
            result = (result * 37) + (stateBlue?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = ArrayList<String>()
        // Null outcomes are left out, while currency is always printed, even when it is
        // CURRENCY_NONE.
        if (state != null) result.add(StringDecoder.decode("sta(te=") + state)
        result.add(StringDecoder.decode("ct=") + currency)
        if (stateBlue != null) result.add(StringDecoder.decode("sta(te_)blu*e=") + stateBlue)
        return result.joinToString(
            separator = StringDecoder.decode(", "), prefix = StringDecoder.decode("Not(ify)Gre*edy+Kin,gGa-me{"),
            postfix = StringDecoder.decode("}"))
    }

    fun getState() = state
    fun getCurrency() = currency
    fun getStateBlue() = stateBlue
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NotifyBraneRelGame> = object : ProtoAdapter<NotifyBraneRelGame>(
            FieldEncoding.LENGTH_DELIMITED,
            NotifyBraneRelGame::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0egr1eed2yki3ng.4Not5ify6Gre7edy8Kin9gGa:me"),
            Syntax.PROTO_3,
            null, StringDecoder.decode("api(/ga)me_*gre+edy,_ki-ng..pro/to")
        ) {
            public override fun encodedSize(
                value: NotifyBraneRelGame
            ): Int {
                var size = value.unknownFields.size
                // For a nested outcome, encodedSizeWithTag counts the key, the length prefix and
                // the outcome's own encoded size.
                if (value.state!= null) size += RouletteOutcome.ADAPTER.encodedSizeWithTag(1, value.state)
                if (value.currency!= Currency2.CURRENCY_NONE) size += Currency2.ADAPTER.encodedSizeWithTag(2, value.currency)
                if (value.stateBlue!= null) size += RouletteOutcome.ADAPTER.encodedSizeWithTag(3, value.stateBlue)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: NotifyBraneRelGame) {
                // Written in ascending tag order, with the unknown bytes appended after the known
                // fields.
                if (value.state!= null) RouletteOutcome.ADAPTER.encodeWithTag(writer, 1, value.state)
                if (value.currency!= Currency2.CURRENCY_NONE) Currency2.ADAPTER.encodeWithTag(writer, 2, value.currency)
                if (value.stateBlue!= null) RouletteOutcome.ADAPTER.encodeWithTag(writer, 3, value.stateBlue)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter,
                                       value: NotifyBraneRelGame) {
                // Reverse order is required by ReverseProtoWriter so that the final bytes match
                // the forward encode: unknown bytes at the end and tag 1 first.
                writer.writeBytes(value.unknownFields)
                if (value.stateBlue!= null) RouletteOutcome.ADAPTER.encodeWithTag(writer, 3, value.stateBlue)
                if (value.currency!= Currency2.CURRENCY_NONE) Currency2.ADAPTER.encodeWithTag(writer, 2, value.currency)
                if (value.state!= null) RouletteOutcome.ADAPTER.encodeWithTag(writer, 1, value.state)
            }

            public override fun decode(reader: ProtoReader): NotifyBraneRelGame {
                // Both outcomes start as null and currency starts as CURRENCY_NONE, so missing
                // tags give the same values as the no-argument constructor.
                var state: RouletteOutcome? = null
                var currency: Currency2 = Currency2.CURRENCY_NONE
                var stateBlue: RouletteOutcome? = null
                val unknownFields = reader.forEachTag( { tag ->
                    when (tag) {
                        // A second tag 1 replaces the first outcome outright rather than merging
                        // with it; the same holds for tag 3.
                        1 -> state= RouletteOutcome.ADAPTER.decode(reader)
                        // An unrecognised currency number is kept as an unknown VARINT field, and
                        // currency stays at its last decoded value or CURRENCY_NONE.
                        2 -> try {
                            currency= Currency2.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> stateBlue= RouletteOutcome.ADAPTER.decode(reader)
                        
                          else ->
                              reader.readUnknownField(tag)
                    }
                })
                // The unknown bytes returned by forEachTag become part of the new instance and
                // therefore affect equals and hashCode.
                return NotifyBraneRelGame(state, currency, stateBlue, unknownFields)
            }

            // Each present outcome is redacted through RouletteOutcome.ADAPTER, a null outcome
            // stays null, and currency is left as is.
            public override fun redact(value: NotifyBraneRelGame): NotifyBraneRelGame = value.copy(
                state= value.state?.let(RouletteOutcome.ADAPTER::redact),
                stateBlue= value.stateBlue?.let(RouletteOutcome.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
        /**
         * A fixed serialVersionUID of 0 for Java serialization.
         */
        private const val serialVersionUID: Long = 0L
    }
}
