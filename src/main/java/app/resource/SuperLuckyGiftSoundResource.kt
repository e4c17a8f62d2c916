/*
 * Holds five string references to win and coin-entry sounds and animations as a proto3 message,
 * along with the codec that reads and writes it. It follows the same pattern as ResourceItem and
 * even names the same source file in its adapter. The constructor stores the values, equals and
 * hashCode cover all of them plus any unknown-field bytes, and toString formats them. ADAPTER
 * sizes, writes in either direction, reads, and redacts; the size and both write paths share one
 * rule, omitting any field equal to "", and decode must restore the defaults for the fields left
 * out.
 */
package app.resource

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.AppHelper

/**
 * All five properties are STRING fields with OMIT_IDENTITY and tags 1 to 5 in declaration order;
 * unrecognised tags from the wire are carried along in unknownFields.
 */
class SuperLuckyGiftSoundResource(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "wonSoundUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1,
    )
    public val won_sound_url: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "bigWonSoundUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2,
    )
    public val big_won_sound_url: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "coinsEntrySoundUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3,
    )
    public val coins_entry_sound_url: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "wonAnimationUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
        tag = 4,
    )
    public val won_animation_url: String,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "bigWonAnimationUrl",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
        tag = 5,
    )
    public val big_won_animation_url: String,
    unknownFields: ByteString,
) : Message<SuperLuckyGiftSoundResource, Nothing>(ADAPTER, unknownFields) {
    /**
     * Gives every string the value returned by AppHelper.removeMarkers and starts with no unknown
     * fields, so a caller needs no arguments.
     */
    constructor() : this(
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        AppHelper.removeMarkers(""),
        ByteString.EMPTY,
    )

    /**
     * Because the builder type is Nothing, this always throws AssertionError; new values come from
     * the constructor or from copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Checks identity first, then type, then unknownFields, then each URL in tag order, returning
     * false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SuperLuckyGiftSoundResource) return false
        if (unknownFields != other.unknownFields) return false
        if (won_sound_url != other.won_sound_url) return false
        if (big_won_sound_url != other.big_won_sound_url) return false
        if (coins_entry_sound_url != other.coins_entry_sound_url) return false
        if (won_animation_url != other.won_animation_url) return false
        if (big_won_animation_url != other.big_won_animation_url) return false
        return true
    }

    /**
     * The hash is computed once and stored in the field inherited from Message; later calls return
     * it without touching the strings.
     */
    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks the field as uncomputed, so a message whose real hash is 0 repeats this work
        // on every call but still returns the same value.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next string hash, so
            // swapping two URLs between fields normally changes the result; Int overflow wraps
            // without error.
            result = result * 37 + won_sound_url.hashCode()
            result = result * 37 + big_won_sound_url.hashCode()
            result = result * 37 + coins_entry_sound_url.hashCode()
            result = result * 37 + won_animation_url.hashCode()
            result = result * 37 + big_won_animation_url.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Builds one entry per field in tag order, escaping each value with sanitize so the separators
     * cannot be confused with URL text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("won(_so)und*_ur+l=") + sanitize(won_sound_url)
        result += AppHelper.removeMarkers("big(_wo)n_s*oun+d_u,rl=") + sanitize(big_won_sound_url)
        result += AppHelper.removeMarkers("coi(ns_)ent*ry_+sou,nd_-url.=") + sanitize(coins_entry_sound_url)
        result += AppHelper.removeMarkers("won(_an)ima*tio+n_u,rl=") + sanitize(won_animation_url)
        result += AppHelper.removeMarkers("big(_wo)n_a*nim+ati,on_-url.=") + sanitize(big_won_animation_url)
        return result.joinToString(separator = ", ", prefix = AppHelper.removeMarkers("Sup(erL)uck*yGi+ftS,oun-dRe.sou/rce0{"), postfix = AppHelper.removeMarkers("}"))
    }

    /**
     * Only the unknown-field bytes can be replaced; the five URLs are copied unchanged, which is
     * exactly what redact needs.
     */
    public fun copy(
        unknownFields: ByteString,
    ): SuperLuckyGiftSoundResource =
        SuperLuckyGiftSoundResource(won_sound_url, big_won_sound_url, coins_entry_sound_url,
            won_animation_url, big_won_animation_url, unknownFields)

    companion object {
        // JvmField exposes ADAPTER as a static field for Java callers and reflection; Message's
        // constructor also receives this same instance.
        @JvmField
        val ADAPTER: ProtoAdapter<SuperLuckyGiftSoundResource> = object : ProtoAdapter<SuperLuckyGiftSoundResource>(
            FieldEncoding.LENGTH_DELIMITED, 
            SuperLuckyGiftSoundResource::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Sup3erL4uck5yGi6ftS7oun8dRe9sou:rce"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
        ) {
            // Sums the unknown-field length and the tagged size of each non-empty URL; a miscount
            // would corrupt any length prefix written before the body.
            override fun encodedSize(value: SuperLuckyGiftSoundResource): Int {
                var size = value.unknownFields.size
                // Example: a 20-byte URL at tag 1 takes 1 key byte, 1 length byte and 20 data
                // bytes, 22 in all, and each of tags 1 to 5 fits in a one-byte key.
                if (value.won_sound_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.won_sound_url)
                if (value.big_won_sound_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.big_won_sound_url)
                if (value.coins_entry_sound_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.coins_entry_sound_url)
                if (value.won_animation_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.won_animation_url)
                if (value.big_won_animation_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.big_won_animation_url)
                return size
            }

            // Forward path: URLs in ascending tag order, with unknown-field bytes appended last so
            // they are passed on untouched.
            override fun encode(writer: ProtoWriter, value: SuperLuckyGiftSoundResource) {
                if (value.won_sound_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.won_sound_url)
                if (value.big_won_sound_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.big_won_sound_url)
                if (value.coins_entry_sound_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.coins_entry_sound_url)
                if (value.won_animation_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.won_animation_url)
                if (value.big_won_animation_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.big_won_animation_url)
                writer.writeBytes(value.unknownFields)
            }

            // Writes the unknown bytes first and the tags from 5 down to 1 because this writer
            // prepends, giving the same final byte order as the forward path.
            override fun encode(writer: ReverseProtoWriter, value: SuperLuckyGiftSoundResource) {
                writer.writeBytes(value.unknownFields)
                if (value.big_won_animation_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.big_won_animation_url)
                if (value.won_animation_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.won_animation_url)
                if (value.coins_entry_sound_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.coins_entry_sound_url)
                if (value.big_won_sound_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.big_won_sound_url)
                if (value.won_sound_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.won_sound_url)
            }

            // Starts each URL from its default so that a field missing from the input, which is
            // how encode leaves an empty value, decodes to that default.
            override fun decode(reader: ProtoReader): SuperLuckyGiftSoundResource {
                var wonSoundUrl: String = AppHelper.removeMarkers("")
                var bigWonSoundUrl: String = AppHelper.removeMarkers("")
                var coinsEntrySoundUrl: String = AppHelper.removeMarkers("")
                var wonAnimationUrl: String = AppHelper.removeMarkers("")
                var bigWonAnimationUrl: String = AppHelper.removeMarkers("")
                // forEachTag loops until the message ends; any tag outside 1 to 5 is read by
                // readUnknownField and kept in the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag appears more than once, each later value replaces the earlier
                        // one.
                        1 -> wonSoundUrl = ProtoAdapter.STRING.decode(reader)
                        2 -> bigWonSoundUrl = ProtoAdapter.STRING.decode(reader)
                        3 -> coinsEntrySoundUrl = ProtoAdapter.STRING.decode(reader)
                        4 -> wonAnimationUrl = ProtoAdapter.STRING.decode(reader)
                        5 -> bigWonAnimationUrl = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments tie each local to its property, so reordering the constructor
                // parameters cannot silently swap URLs.
                return SuperLuckyGiftSoundResource(
                        won_sound_url = wonSoundUrl,
                        big_won_sound_url = bigWonSoundUrl,
                        coins_entry_sound_url = coinsEntrySoundUrl,
                        won_animation_url = wonAnimationUrl,
                    big_won_animation_url = bigWonAnimationUrl, 
                    unknownFields = unknownFields
                )
            }

            // Returns a copy without unknown-field bytes; the URLs stay because none is annotated
            // as redacted.
            override fun redact(value: SuperLuckyGiftSoundResource): SuperLuckyGiftSoundResource = value.copy(
                    unknownFields = ByteString.EMPTY
                )
        }

        // Serialization version marker for this message class.
        private const val serialVersionUID: Long = 0L
    }
}
