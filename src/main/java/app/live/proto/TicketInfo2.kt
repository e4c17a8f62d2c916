/*
 * Defines an immutable proto3 message that holds three 64-bit integers and one boolean, along with
 * the Wire ProtoAdapter that sizes, writes and reads it. Callers create instances through the
 * constructor or copy, because newBuilder always throws. In ADAPTER, encodedSize, the forward
 * encode and the reverse encode each skip a field at its zero or false value, so all three must
 * change together when a field is added. Decoding puts each known tag into a local and keeps
 * unrecognized tags as raw bytes in unknownFields, which are written back after the known fields
 * so they survive a round trip.
 */
package app.live.proto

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
 * Each property defaults to its proto3 zero value, and a property at that value is left off the
 * wire, so a decoded message cannot tell an explicit zero from an absent field.
 */
public class TicketInfo2(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ticketSwitch",
        schemaIndex = 0,
    )
    public val ticket_switch: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "ticketCoins",
        schemaIndex = 1,
    )
    public val ticket_coins: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "freeSec",
        schemaIndex = 2,
    )
    public val free_sec: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hasPay",
        schemaIndex = 3,
    )
    public val has_pay: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TicketInfo2, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so code that holds only a Message reference cannot get a builder; copy
     * is the way to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    /**
     * Unknown fields take part in equality, so two messages with the same four values but
     * different unrecognized wire bytes compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TicketInfo2) return false
        if (unknownFields != other.unknownFields) return false
        if (ticket_switch != other.ticket_switch) return false
        if (ticket_coins != other.ticket_coins) return false
        if (free_sec != other.free_sec) return false
        if (has_pay != other.has_pay) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached on Message, and zero means it has not been computed yet, so a message
        // whose hash works out to zero is rehashed on every call; the cache stays valid because
        // every property is a val.
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each property is folded in with multiplier 37 in declaration order; for example, if
            // unknownFields hashed to h, the value after ticket_switch 1 is h*37+1.
            result = result * 37 + ticket_switch.hashCode()
            result = result * 37 + ticket_coins.hashCode()
            result = result * 37 + free_sec.hashCode()
            result = result * 37 + has_pay.hashCode()
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // There is one name=value entry per property, and all four appear even at zero; they are
        // then joined with commas between the prefix and postfix.
        val result = mutableListOf<String>()
        result += "${AppHelper.removeMarkers("tic(ket)_sw*itc+h=")}$ticket_switch"
        result += "${AppHelper.removeMarkers("tic(ket)_co*ins+=")}$ticket_coins"
        result += "${AppHelper.removeMarkers("fre(e_s)ec=")}$free_sec"
        result += "${AppHelper.removeMarkers("has(_pa)y=")}$has_pay"
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Get(Ent)erT*ick+etI,nfo-Rsp.{"),
            separator = ", ",
            postfix = AppHelper.removeMarkers("}")
        )
    }

    /**
     * Omitted arguments keep this instance's values, including unknownFields, so copy(has_pay =
     * true) returns a message that differs only in that flag.
     */
    public fun copy(
        ticket_switch: Long = this.ticket_switch,
        ticket_coins: Long = this.ticket_coins,
        free_sec: Long = this.free_sec,
        has_pay: Boolean = this.has_pay,
        unknownFields: ByteString = this.unknownFields,
    ): TicketInfo2 = TicketInfo2(ticket_switch, ticket_coins, free_sec, has_pay, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        // LENGTH_DELIMITED is the framing used when this message is nested in another; the later
        // arguments give the type URL, proto3 syntax, no identity value and the source file path.
        @JvmField
        public val ADAPTER: ProtoAdapter<TicketInfo2> = object : ProtoAdapter<TicketInfo2>(
            FieldEncoding.LENGTH_DELIMITED,
            TicketInfo2::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etE2nte3rTi4cke5tIn6foR7sp"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/li)ve.*pro+to")
        ) {
            // This must count exactly the bytes encode writes. For example, ticket_switch 1 costs
            // one tag byte ((1 shl 3) or 0 = 8) plus one varint byte, 2 in all. A negative value
            // is sign-extended to ten varint bytes, giving 11, and has_pay true costs 2.
            override fun encodedSize(value: TicketInfo2): Int {
                var size = value.unknownFields.size
                if (value.ticket_switch != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
                        value.ticket_switch)
                if (value.ticket_coins != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2,
                        value.ticket_coins)
                if (value.free_sec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
                        value.free_sec)
                if (value.has_pay != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
                        value.has_pay)
                return size
            }

            // Known fields are written in tag order, and the preserved unknown bytes are appended
            // last.
            override fun encode(writer: ProtoWriter, value: TicketInfo2) {
                if (value.ticket_switch != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                        value.ticket_switch)
                if (value.ticket_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                        value.ticket_coins)
                if (value.free_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                        value.free_sec)
                if (value.has_pay != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_pay)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so these steps run opposite to the forward encode and
            // produce the same layout: tags 1 to 4, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: TicketInfo2) {
                writer.writeBytes(value.unknownFields)
                if (value.has_pay != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_pay)
                if (value.free_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                        value.free_sec)
                if (value.ticket_coins != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                        value.ticket_coins)
                if (value.ticket_switch != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                        value.ticket_switch)
            }

            // Locals start at the zero values so absent tags decode to defaults; if a tag repeats,
            // the later occurrence overwrites the earlier one.
            override fun decode(reader: ProtoReader): TicketInfo2 {
                var ticketSwitch: Long = 0L
                var ticketCoins: Long = 0L
                var freeSec: Long = 0L
                var hasPay: Boolean = false
                // forEachTag walks the tags to the end of the message and returns the bytes
                // collected by readUnknownField, which become the new message's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ticketSwitch = ProtoAdapter.INT64.decode(reader)
                        2 -> ticketCoins = ProtoAdapter.INT64.decode(reader)
                        3 -> freeSec = ProtoAdapter.INT64.decode(reader)
                        4 -> hasPay = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TicketInfo2(
                    ticket_switch = ticketSwitch,
                    ticket_coins = ticketCoins,
                    free_sec = freeSec,
                    has_pay = hasPay,
                    unknownFields = unknownFields
                )
            }

            // No property is marked redacted, so redaction only drops the unknown bytes and keeps
            // all four values.
            override fun redact(`value`: TicketInfo2): TicketInfo2 = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
