/*
 * Models a proto3 message that holds an optional nested entrance message and a show flag, plus a
 * Wire ProtoAdapter that sizes, writes, reads and redacts it. All encoding goes through the
 * companion ADAPTER. encodedSize and both encode methods must agree on which fields get written.
 * decode rebuilds an instance tag by tag and keeps tags it does not know as unknownFields, so they
 * survive a round trip. equals and hashCode also take those unknown bytes into account.
 */
package game.lobby

import app.text.AppHelper
import game.lobby.MenuItem2 as GameFunctionEntrance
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
 * Instances are immutable, and newBuilder always throws. New values therefore come only from the
 * constructor, copy or the adapter.
 */
class GameEntrance(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.game.GameFunctionEntrance#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val entrance: GameFunctionEntrance? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val show: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GameEntrance, Nothing>(ADAPTER, unknownFields) {
    /**
     * unknownFields is part of equality, so two messages that differ only in unknown bytes are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is GameEntrance) {
            return false
        }
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (entrance != other.entrance) {
            return false
        }
        if (show != other.show) {
            return false
        }
        return true
    }

    /**
     * The hash is cached in the Message base field, where 0 means not yet computed. A message
     * whose hash works out to 0 is recomputed on every call. Fields are mixed with factor 37 in
     * the order unknownFields, entrance, show.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (entrance?.hashCode() ?: 0)
            result = result * 37 + show.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * entrance is listed only when non-null, while show is always listed. A default instance
     * therefore prints only the show entry.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (entrance != null) result += AppHelper.removeMarkers("ent(ran)ce=") + entrance
        result += AppHelper.removeMarkers("sho(w=") + show
        return result.joinToString(", ", AppHelper.removeMarkers("Flo(ati)ngG*ame+Fun,cti-onE.ntr/anc0e{"), AppHelper.removeMarkers("}"))
    }

    // Keeps the current show flag.
    fun copy(entrance: GameFunctionEntrance?, unknownFields: ByteString): GameEntrance =
        GameEntrance(entrance, show, unknownFields)


    companion object{
        @JvmField
        val ADAPTER: ProtoAdapter<GameEntrance> =
            object : ProtoAdapter<GameEntrance>(
                FieldEncoding.LENGTH_DELIMITED, 
                GameEntrance::class, 
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.F1loa2tin3gGa4meF5unc6tio7nEn8tra9nce"), 
                Syntax.PROTO_3, 
                null, 
                AppHelper.removeMarkers("api(/ga)me.*pro+to")
            ) {
                // With OMIT_IDENTITY a false show is not written and adds nothing. A null entrance
                // also adds 0, because the nested adapter skips null values.
                override fun encodedSize(value: GameEntrance): Int {
                    var size = value.unknownFields.size
                    size += GameFunctionEntrance.ADAPTER.encodedSizeWithTag(1, value.entrance)
                    if (value.show) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.show)
                    return size
                }

                // Writes tag 1, then tag 2 only when true, then the preserved unknown bytes. This
                // must match encodedSize, or the length prefix of an enclosing message would be
                // wrong.
                override fun encode(writer: ProtoWriter, value: GameEntrance) {
                    GameFunctionEntrance.ADAPTER.encodeWithTag(writer, 1, value.entrance)
                    if (value.show) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.show)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer fills its buffer from back to front. Writing the fields in
                // the opposite order therefore yields the same bytes as the forward encode.
                override fun encode(writer: ReverseProtoWriter, value: GameEntrance) {
                    writer.writeBytes(value.unknownFields)
                    if (value.show) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.show)
                    GameFunctionEntrance.ADAPTER.encodeWithTag(writer, 1, value.entrance)
                }

                // Locals start at the proto3 defaults, so absent tags decode to null and false. If
                // a tag appears more than once, the later value replaces the earlier one.
                override fun decode(reader: ProtoReader): GameEntrance {
                    var entrance: GameFunctionEntrance? = null
                    var show: Boolean = false
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> entrance = GameFunctionEntrance.ADAPTER.decode(reader)
                            2 -> show = ProtoAdapter.BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                            }
                        }
                    return GameEntrance(
                        entrance = entrance,
                        show = show,
                        unknownFields = unknownFields
                    )
    }

                // The nested entrance is redacted by its own adapter and unknown bytes are
                // dropped. show is carried over by copy.
                override fun redact(value: GameEntrance): GameEntrance = value.copy(
                    entrance = value.entrance?.let(GameFunctionEntrance.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

        private const val serialVersionUID: Long = 0L
    }
}
