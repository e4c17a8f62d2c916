/*
 * Defines a protobuf message holding a repeated list of splash screens, together with the
 * ProtoAdapter that sizes, encodes, decodes and redacts it. The list is held as an immutable copy.
 * equals and hashCode take both the list and the unknown-field bytes into account, and the hash is
 * cached in the inherited hashCode field. Decoding gathers every tag-1 entry and keeps other tags
 * as unknown fields, so re-encoding preserves them. Builders are not supported, and newBuilder
 * always throws.
 */
package app.splash

import androidx.compose.runtime.cD5_2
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

class SplashScreenResponse(
    splash_screen: List<app.splash.SplashScreen> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<app.splash.SplashScreenResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.banner.SplashScreen#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "splashScreen",
        schemaIndex = 0,
    )
    /**
     * Wire's immutableCopyOf stores the list as an immutable list; the first argument is the field
     * name it uses in its error message.
     */
    val splash_screen: List<app.splash.SplashScreen> = immutableCopyOf(StringDecoder.removeMarkers("spl(ash)_sc*ree+n"), splash_screen)

    public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is app.splash.SplashScreenResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (splash_screen != other.splash_screen) return false
        return true
    }

    public override fun hashCode(): Int {
        // A cached value of 0 means not yet computed, so a hash that really works out to 0 is
        // recomputed on every call. For example, unknown-field hash 5 and list hash 2 give 5 * 37
        // + 2 = 187.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + splash_screen.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = ArrayList<String>()
        // An empty list adds nothing to result, so an empty message prints with nothing between
        // its prefix and postfix.
        if (splash_screen.isNotEmpty()) cD5_2.EY(StringBuilder().append(StringDecoder.removeMarkers("spl(ash)_sc*ree+n=")), splash_screen, result)
        return result.joinToString(prefix = StringDecoder.removeMarkers("Get(Spl)ash*Scr+een,Rsp-{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<app.splash.SplashScreenResponse> = object : ProtoAdapter<app.splash.SplashScreenResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            app.splash.SplashScreenResponse::class, 
            StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./ban0ner1.Ge2tSp3las4hSc5ree6nRs7p"), 
            Syntax.PROTO_3, 
            null, 
            StringDecoder.removeMarkers("api(/ba)nne*r.p+rot,o")
        ) {
            public override fun encodedSize(value: app.splash.SplashScreenResponse): Int {
                var size = value.unknownFields.size
                // Every list element is written under tag 1 with its own length prefix. An empty
                // list adds 0, so an empty message's size is just the length of its unknown
                // fields.
                size += app.splash.SplashScreen.ADAPTER.asRepeated().encodedSizeWithTag(1, value.splash_screen)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: app.splash.SplashScreenResponse) {
                app.splash.SplashScreen.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.splash_screen)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output back to front, so unknown fields are written first
            // here and end up after the list, matching the forward encode above.
            public override fun encode(writer: ReverseProtoWriter, value: app.splash.SplashScreenResponse) {
                writer.writeBytes(value.unknownFields)
                app.splash.SplashScreen.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.splash_screen)
            }

            public override fun decode(reader: ProtoReader): app.splash.SplashScreenResponse {
                val splashScreen = mutableListOf<app.splash.SplashScreen>()
                // forEachTag returns the bytes that readUnknownField captured for any tag other
                // than 1.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  // Each tag-1 occurrence appends one element, so entries accumulate in wire
                  // order, and a tag seen twice yields two elements.
                  1 -> splashScreen.add(app.splash.SplashScreen.ADAPTER.decode(reader))
                  else -> reader.readUnknownField(tag)
                }
                }
                return app.splash.SplashScreenResponse(
                  splash_screen = splashScreen,
                  unknownFields = unknownFields
                )
            }

            // Redaction drops all unknown fields and redacts each element through SplashScreen's
            // own adapter.
            public override fun redact(value: app.splash.SplashScreenResponse): app.splash.SplashScreenResponse = app.splash.SplashScreenResponse(
              splash_screen = value.splash_screen.redactElements(app.splash.SplashScreen.ADAPTER),
              unknownFields = ByteString.EMPTY
            )
        }
    }
}
