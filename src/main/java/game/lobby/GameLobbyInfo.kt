/*
 * Holds a proto3 message made of an optional lobby list, repeated custom lobby lists, a flag,
 * repeated MenuItem2 entries and an optional GameEntrance, together with the Wire adapter that
 * converts it to and from bytes. The adapter's decode builds instances from tagged input. Its two
 * encode methods write them back and omit fields at their default values. encodedSize predicts the
 * byte count of those writes. Instances are immutable, because list arguments are copied on
 * construction and copy returns a new object. Unrecognised tags travel in unknownFields, are
 * re-emitted on encode, and count in equals and hashCode.
 */
package game.lobby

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
import app.text.StringDecoder

/**
 * customs and function_entrance_list are plain constructor parameters, not properties; the class
 * body stores them as lists. Every field defaults to a proto3 identity value (null, empty or
 * false), and the adapter leaves those values out when writing.
 */
class GameLobbyInfo(
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.game.GameLobbyList#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0, tag = 1)
    val reco: GameLobbyList? = null,
    customs: List<GameLobbyList> = emptyList(),
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "showBlueDiamond", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2, tag = 3)
    val show_blue_diamond: Boolean = false,
    function_entrance_list: List<MenuItem2> = emptyList(),
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.game.FloatingGameFunctionEntrance#ADAPTER", jsonName = "floatingEntrance", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4, tag = 5)
    val floating_entrance: GameEntrance? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GameLobbyInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stored as an immutable copy, so later changes to the list passed in do not reach this
     * message. That list may be the mutable one built in decode or any list a caller hands to the
     * constructor or copy.
     */
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.game.GameLobbyList#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 1, tag = 2)
    val customs: List<GameLobbyList> = immutableCopyOf(StringDecoder.decode("cus(tom)s"), customs)

    /**
     * Copied the same way as customs. Each element is written and read individually with
     * MenuItem2.ADAPTER under tag 4.
     */
    @field:WireField(adapter = "com.alnera.lib.hiiu.api.game.GameFunctionEntrance#ADAPTER", jsonName = "functionEntranceList", label = WireField.Label.REPEATED, schemaIndex = 3, tag = 4)
    val function_entrance_list: List<MenuItem2> = immutableCopyOf(StringDecoder.decode("fun(cti)on_*ent+ran,ce_-lis.t"), function_entrance_list)

    /**
     * Any argument left out keeps this instance's value, and list arguments are copied again by
     * the constructor. For example, copy(show_blue_diamond = true) gives a message that differs
     * from this one only in the flag.
     */
    fun copy(
        reco: GameLobbyList? = this.reco,
        customs: List<GameLobbyList> = this.customs,
        show_blue_diamond: Boolean = this.show_blue_diamond,
        function_entrance_list: List<MenuItem2> = this.function_entrance_list,
        floating_entrance: GameEntrance? = this.floating_entrance,
        unknownFields: ByteString = this.unknownFields,
    ): GameLobbyInfo = GameLobbyInfo(
        reco = reco,
        customs = customs,
        show_blue_diamond = show_blue_diamond,
        function_entrance_list = function_entrance_list,
        floating_entrance = floating_entrance,
        unknownFields = unknownFields
    )

    /**
     * Equality needs matching unknown-field bytes as well as all five known fields. Lists compare
     * element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameLobbyInfo) return false
        if (unknownFields != other.unknownFields) return false
        return reco == other.reco
            && customs == other.customs
            && show_blue_diamond == other.show_blue_diamond
            && function_entrance_list == other.function_entrance_list
            && floating_entrance == other.floating_entrance
    }

    /**
     * The hash is cached in the Message base field, where 0 means not yet computed, so a message
     * whose real hash is 0 is recomputed on every call. Each step multiplies the running value by
     * 37 and adds the next field's hash, with null counting as 0. The fields are taken in the same
     * order as in equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (reco?.hashCode() ?: 0)
            result = result * 37 + customs.hashCode()
            result = result * 37 + show_blue_diamond.hashCode()
            result = result * 37 + function_entrance_list.hashCode()
            result = result * 37 + (floating_entrance?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Always throws, because this message has no builder. Callers must use the constructor or copy
     * instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Null references and empty lists are left out of the text, but the flag is always included,
     * even when false.
     */
    override fun toString(): String = buildList {
        if (reco != null) add(StringDecoder.decode("rec(o=") + reco)
        if (customs.isNotEmpty()) add(StringDecoder.decode("cus(tom)s=") + customs)
        add(StringDecoder.decode("sho(w_b)lue*_di+amo,nd=") + show_blue_diamond)
        if (function_entrance_list.isNotEmpty()) add(StringDecoder.decode("fun(cti)on_*ent+ran,ce_-lis.t=") + function_entrance_list)
        if (floating_entrance != null) add(StringDecoder.decode("flo(ati)ng_*ent+ran,ce=") + floating_entrance)
    }.joinToString(prefix = StringDecoder.decode("Gam(eLo)bby*Rsp+{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))

    companion object {
        private const val serialVersionUID: Long = 0L

        // Exposed as a static field for Java callers. This is the adapter that the Message
        // superclass receives in the constructor.
        @JvmField
        val ADAPTER: ProtoAdapter<GameLobbyInfo> = object : ProtoAdapter<GameLobbyInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            GameLobbyInfo::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lob3byR4sp"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to"),
        ) {
            // Must mirror encode exactly, counting each field only when encode would write it.
            // Null or false fields add nothing, and an empty repeated list adds 0 bytes, so a
            // default instance with no unknown fields sizes to 0.
            override fun encodedSize(value: GameLobbyInfo): Int {
                var size = value.unknownFields.size
                if (value.reco != null) size += GameLobbyList.ADAPTER.encodedSizeWithTag(1, value.reco)
                size += GameLobbyList.ADAPTER.asRepeated().encodedSizeWithTag(2, value.customs)
                if (value.show_blue_diamond != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.show_blue_diamond)
                size += MenuItem2.ADAPTER.asRepeated().encodedSizeWithTag(4, value.function_entrance_list)
                if (value.floating_entrance != null) size += GameEntrance.ADAPTER.encodedSizeWithTag(5, value.floating_entrance)
                return size
            }

            // Writes known fields in ascending tag order and then appends the unknown-field bytes
            // unchanged. Each element of a repeated list becomes its own tagged entry.
            override fun encode(writer: ProtoWriter, value: GameLobbyInfo) {
                if (value.reco != null) GameLobbyList.ADAPTER.encodeWithTag(writer, 1, value.reco)
                GameLobbyList.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.customs)
                if (value.show_blue_diamond != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.show_blue_diamond)
                MenuItem2.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.function_entrance_list)
                if (value.floating_entrance != null) GameEntrance.ADAPTER.encodeWithTag(writer, 5, value.floating_entrance)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so fields are emitted last to first: unknown bytes,
            // then tags 5 down to 1. The final byte order is the same as the forward encode
            // produces.
            override fun encode(writer: ReverseProtoWriter, value: GameLobbyInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.floating_entrance != null) GameEntrance.ADAPTER.encodeWithTag(writer, 5, value.floating_entrance)
                MenuItem2.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.function_entrance_list)
                if (value.show_blue_diamond != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.show_blue_diamond)
                GameLobbyList.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.customs)
                if (value.reco != null) GameLobbyList.ADAPTER.encodeWithTag(writer, 1, value.reco)
            }

            // Starts from proto3 defaults, so any tag absent from the input leaves its field null,
            // empty or false.
            override fun decode(reader: ProtoReader): GameLobbyInfo {
                var reco: GameLobbyList? = null
                val customs = mutableListOf<GameLobbyList>()
                var show_blue_diamond: Boolean = false
                val function_entrance_list = mutableListOf<MenuItem2>()
                var floating_entrance: GameEntrance? = null
                // forEachTag collects the bytes of every tag routed to readUnknownField and
                // returns them here, so unrecognised data survives a decode and re-encode.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a singular tag appears more than once, the last occurrence wins.
                        // Repeated tags 2 and 4 append in input order instead.
                        1 -> reco = GameLobbyList.ADAPTER.decode(reader)
                        2 -> customs.add(GameLobbyList.ADAPTER.decode(reader))
                        3 -> show_blue_diamond = ProtoAdapter.BOOL.decode(reader)
                        4 -> function_entrance_list.add(MenuItem2.ADAPTER.decode(reader))
                        5 -> floating_entrance = GameEntrance.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GameLobbyInfo(
                    reco = reco,
                    customs = customs,
                    show_blue_diamond = show_blue_diamond,
                    function_entrance_list = function_entrance_list,
                    floating_entrance = floating_entrance,
                    unknownFields = unknownFields
                )
            }

            // Nested messages are redacted through their own adapters and unknown fields are
            // dropped, while the flag is kept as it is.
            override fun redact(value: GameLobbyInfo): GameLobbyInfo = value.copy(
                reco = value.reco?.let(GameLobbyList.ADAPTER::redact),
                customs = value.customs.redactElements(GameLobbyList.ADAPTER),
                function_entrance_list = value.function_entrance_list.redactElements(MenuItem2.ADAPTER),
                floating_entrance = value.floating_entrance?.let(GameEntrance.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
