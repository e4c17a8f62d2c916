/*
 * Holds a protobuf message with an icon string, a deeplink string, a GuideType and a repeated list
 * of GameRankData items, plus any unknown fields. The companion ADAPTER reads and writes these as
 * tags 1 to 4. It follows proto3 rules: empty strings and GUIDE_TYPE_NONE are left off the wire,
 * while each list item gets its own tag-4 entry. copy is the path redact uses to keep the scalar
 * fields while replacing the items and clearing the unknown bytes.
 */
package game.lobby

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
 * 游戏排行榜引导配置
 */
class GameRankGuide(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val icon: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val deeplink: String,
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.hiiu.api.game.GuideType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val type: GuideType,
    rankItems: List<GameRankData>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GameRankGuide, Nothing>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.hiiu.api.game.GameRankGuideData#ADAPTER",
        jsonName = "rankItems",
        label = WireField.Label.REPEATED,
        schemaIndex = 3
    )
    /**
     * The stored list is whatever immutableCopyOf returns for the constructor argument, and
     * equality, hashing, encoding and toString all read that stored value.
     */
    val rankItems: List<GameRankData> = immutableCopyOf(StringDecoder.decode("ran(k_i)tem*s"), rankItems)

    /**
     * Default instance: GUIDE_TYPE_NONE, no rank items and no unknown bytes.
     */
    constructor() : this(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        GuideType.GUIDE_TYPE_NONE,
        emptyList()
    )

    /**
     * 复制本消息，替换排行项与未知字段
     */
    fun copy(rankItems: List<GameRankData>, unknownFields: ByteString): GameRankGuide {
        // icon, deeplink and type are carried over unchanged; only the items and unknown bytes are
        // replaced.
        return GameRankGuide(icon, deeplink, type, rankItems, unknownFields)
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GameRankGuide) return false
        // Unknown bytes are compared first, then each field. The lists compare element by element,
        // so order matters.
        if (unknownFields != other.unknownFields) return false
        if (icon != other.icon) return false
        if (deeplink != other.deeplink) return false
        if (type != other.type) return false
        if (rankItems != other.rankItems) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            // The result is cached in the inherited hashCode field, with 0 meaning not yet
            // computed. Each field is folded in by multiplying the running value by 37.
            result = unknownFields.hashCode()
            result = result * 37 + icon.hashCode()
            result = result * 37 + deeplink.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + rankItems.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("ico(n=") + icon
        result += StringDecoder.decode("dee(pli)nk=") + deeplink
        result += StringDecoder.decode("typ(e=") + type
        // icon, deeplink and type are always printed, but an empty item list is left out.
        if (rankItems.isNotEmpty()) result += StringDecoder.decode("ran(k_i)tem*s=") + rankItems
        return result.joinToString(prefix = StringDecoder.decode("Gam(eLo)bby*Gui+deR,sp{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<GameRankGuide> = object : ProtoAdapter<GameRankGuide>(
            FieldEncoding.LENGTH_DELIMITED,
            GameRankGuide::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Lob3byG4uid5eRs6p"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/ga)me.*pro+to")
        ) {
            override fun encodedSize(value: GameRankGuide): Int {
                var size = value.unknownFields.size
                // A field equal to its proto3 default adds nothing. For example, icon "a" adds 3
                // bytes: 1 key byte, 1 length byte and 1 content byte.
                if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.icon)
                if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.deeplink)
                if (value.type != GuideType.GUIDE_TYPE_NONE) size += GuideType.ADAPTER.encodedSizeWithTag(3, value.type)
                // The repeated adapter sums one tag-4 entry per item, so an empty list contributes
                // 0 bytes.
                size += GameRankData.ADAPTER.asRepeated().encodedSizeWithTag(4, value.rankItems)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GameRankGuide) {
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink)
                if (value.type != GuideType.GUIDE_TYPE_NONE) GuideType.ADAPTER.encodeWithTag(writer, 3, value.type)
                // Items are written in list order, one tag-4 entry each, which decode turns back
                // into the same order.
                GameRankData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.rankItems)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: GameRankGuide) {
                // Reversed order for the back-to-front writer, giving the same final byte layout
                // as the forward encode.
                writer.writeBytes(value.unknownFields)
                GameRankData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.rankItems)
                if (value.type != GuideType.GUIDE_TYPE_NONE) GuideType.ADAPTER.encodeWithTag(writer, 3, value.type)
                if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deeplink)
                if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon)
            }

            override fun decode(reader: ProtoReader): GameRankGuide {
                // These are the values kept for any tag missing from the input.
                var icon = StringDecoder.decode("")
                var deeplink = StringDecoder.decode("")
                var type = GuideType.GUIDE_TYPE_NONE
                val rankItems = mutableListOf<GameRankData>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> icon = ProtoAdapter.STRING.decode(reader)
                        2 -> deeplink = ProtoAdapter.STRING.decode(reader)
                        // An enum number GuideType does not know, say 99, leaves type at its prior
                        // value. The number is kept as a tag-3 varint unknown field, so encoding
                        // writes it back out.
                        3 -> try { type = GuideType.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        // Each tag-4 occurrence appends one decoded item, so repeated entries
                        // accumulate in wire order.
                        4 -> rankItems.add(GameRankData.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable list is handed over here, where the constructor passes it through
                // immutableCopyOf.
                return GameRankGuide(icon, deeplink, type, rankItems, unknownFields)
            }

            override fun redact(value: GameRankGuide): GameRankGuide {
                // Scalar fields are kept as they are, each item is redacted by GameRankData's
                // adapter, and unknown bytes are dropped.
                return value.copy(
                    rankItems = value.rankItems.redactElements(GameRankData.ADAPTER),
                    unknownFields = ByteString.EMPTY
                )
            }
        }
    }
}
