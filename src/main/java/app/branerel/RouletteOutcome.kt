/*
 * Defines a proto3 message holding two optional nested messages, at tag 1 and tag 2, with Wire's
 * ProtoAdapter doing all the byte work. The companion ADAPTER sizes, writes, reads and redacts
 * instances, while the class itself only gives value equality, a cached hash and a text form.
 * Bytes with unrecognised tags are kept in unknownFields on decode and written back on encode, so
 * they survive a round trip. Instances are immutable and newBuilder always throws, so a changed
 * message means constructing a new instance.
 */
package app.branerel

import app.text.AppHelper
import branerel.AlarmNotifyRequest as RewardResult
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import java.io.IOException
import okio.ByteString

class RouletteOutcome(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.gamegreedyking.Roulette#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val roulette: AlarmNotifyResponse? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.gamegreedyking.RewardResult#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val result: RewardResult? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RouletteOutcome, Nothing>(ADAPTER, unknownFields) {

    /**
     * Throws on every call, so callers must build instances through the constructor.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RouletteOutcome) return false
        // Unknown bytes take part in equality, so two messages with equal fields but different
        // unknownFields compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (roulette != other.roulette) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not computed yet. A hash
        // that really comes out as 0 is therefore recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (roulette?.hashCode() ?: 0)
            result = result * 37 + (this.result?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out of the text entirely, so a message with neither field set
        // prints only the surrounding prefix and closing brace.
        if (roulette != null) result += AppHelper.removeMarkers("rou(let)te=") + roulette
        if (this.result != null) result += AppHelper.removeMarkers("res(ult)=") + this.result
        return result.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Gam(eSt)ate*{"), AppHelper.removeMarkers("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<RouletteOutcome> = object : ProtoAdapter<RouletteOutcome>(
            FieldEncoding.LENGTH_DELIMITED,
            RouletteOutcome::class,
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0egr1eed2yki3ng.4Gam5eSt6ate"),
            Syntax.PROTO_3,
            null,
            AppHelper.removeMarkers("api(/ga)me_*gre+edy,_ki-ng..pro/to"),
        ) {
            override fun encodedSize(value: RouletteOutcome): Int {
                var size = value.unknownFields.size
                // An absent field adds nothing. A present field adds its tag byte, its length
                // prefix and its body, so a nested roulette of 5 bytes adds 1 + 1 + 5 = 7.
                if (value.roulette != null) size += AlarmNotifyResponse.ADAPTER.encodedSizeWithTag(1, value.roulette)
                if (value.result != null) size += RewardResult.ADAPTER.encodedSizeWithTag(2, value.result)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: RouletteOutcome) {
                if (value.roulette != null) AlarmNotifyResponse.ADAPTER.encodeWithTag(writer, 1, value.roulette)
                if (value.result != null) RewardResult.ADAPTER.encodeWithTag(writer, 2, value.result)
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun encode(writer: ReverseProtoWriter, value: RouletteOutcome) {
                // The reverse writer fills its buffer from the end, so fields go in reverse order.
                // The resulting bytes match the forward encode: tag 1, then tag 2, then unknown
                // bytes.
                writer.writeBytes(value.unknownFields)
                if (value.result != null) RewardResult.ADAPTER.encodeWithTag(writer, 2, value.result)
                if (value.roulette != null) AlarmNotifyResponse.ADAPTER.encodeWithTag(writer, 1, value.roulette)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): RouletteOutcome {
                var roulette: AlarmNotifyResponse? = null
                var result: RewardResult? = null
                // forEachTag reads tags until the message ends and returns the bytes collected by
                // readUnknownField as the new unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag appears more than once, the later value simply replaces the
                        // earlier one.
                        1 -> roulette = AlarmNotifyResponse.ADAPTER.decode(reader)
                        2 -> result = RewardResult.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Any tag missing from the input leaves its field null, the same as the
                // constructor default.
                return RouletteOutcome(roulette, result, unknownFields)
            }

            // Each nested message goes through its own adapter's redact, and the unknown bytes are
            // dropped, since their content cannot be inspected.
            override fun redact(value: RouletteOutcome): RouletteOutcome =
                RouletteOutcome(
                    roulette = value.roulette?.let { AlarmNotifyResponse.ADAPTER.redact(it) },
                    result = value.result?.let { RewardResult.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY,
                )
        }
    }
}
