/*
 * Models a proto3 message of four optional nested messages (game, icon, tag, category), plus a
 * Wire ProtoAdapter that converts it to and from bytes. The companion ADAPTER computes the size,
 * writes the fields in tag order 1 to 4 (or the reverse for the back-to-front writer), and decodes
 * by dispatching each tag to the matching nested adapter. Tags it does not recognise are kept as
 * unknownFields and written back unchanged. Redaction walks each present nested message through
 * its own adapter.
 */
package game.lobby

import app.text.AppHelper
import game.lobby.AlarmNotifyRequest as LobbyImages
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
 * Every field is a nullable message reference that defaults to null, and a null field is left out
 * of the encoded form.
 */
class GameProfile(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.game.GameInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val game: GameInfo2? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.hiiu.api.game.GameIcon#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val icon: LobbyImages? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.hiiu.api.game.TagInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val tag: TagInfo? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.hiiu.api.game.CategoryInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val category: CategoryInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GameProfile, Nothing>(ADAPTER, unknownFields) {

    /**
     * Fields are compared in the order unknownFields, game, icon, tag, category, and the first
     * mismatch returns false. Unknown bytes therefore affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is GameProfile) {
            return false
        }
        if (unknownFields != other.unknownFields) {
            return false
        }
        if (game != other.game) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        if (category != other.category) {
            return false
        }
        return true
    }

    /**
     * The hash is cached in the base Message field, with 0 meaning not yet computed. Each null
     * field contributes 0 before the next multiply by 37. For example, an all-null message with
     * empty unknownFields hashes to the empty ByteString hash times 37 to the fourth power.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (game?.hashCode() ?: 0)
            result = result * 37 + (icon?.hashCode() ?: 0)
            result = result * 37 + (tag?.hashCode() ?: 0)
            result = result * 37 + (category?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun newBuilder(): Nothing {
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
    }

    /**
     * Only non-null fields are listed. An all-null message therefore yields just the prefix and
     * suffix with nothing between them.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (game != null) result += AppHelper.removeMarkers("gam(e=") + game
        if (icon != null) result += AppHelper.removeMarkers("ico(n=") + icon
        if (tag != null) result += AppHelper.removeMarkers("tag(=") + tag
        if (category != null) result += AppHelper.removeMarkers("cat(ego)ry=") + category
        return result.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Gam(eBi)zIn*fo{"), AppHelper.removeMarkers("}"))
    }

    companion object{
        @JvmField
        val ADAPTER: ProtoAdapter<GameProfile> =
            object : ProtoAdapter<GameProfile>(
                FieldEncoding.LENGTH_DELIMITED, 
                GameProfile::class, 
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Biz3Inf4o"), 
                Syntax.PROTO_3, 
                null, 
                AppHelper.removeMarkers("api(/ga)me.*pro+to")
            ) {
                // The size is the sum of the unknown bytes and each tagged field. A nested adapter
                // returns 0 for a null value, so absent fields cost nothing.
                override fun encodedSize(value: GameProfile): Int {
                    var size = value.unknownFields.size
                    size += GameInfo2.ADAPTER.encodedSizeWithTag(1, value.game)
                    size += LobbyImages.ADAPTER.encodedSizeWithTag(2, value.icon)
                    size += TagInfo.ADAPTER.encodedSizeWithTag(3, value.tag)
                    size += CategoryInfo.ADAPTER.encodedSizeWithTag(4, value.category)
                    return size
                }

                // Fields go out in ascending tag order, followed by the preserved unknown bytes.
                // Null fields are skipped by their adapters.
                override fun encode(writer: ProtoWriter, value: GameProfile) {
                    GameInfo2.ADAPTER.encodeWithTag(writer, 1, value.game)
                    LobbyImages.ADAPTER.encodeWithTag(writer, 2, value.icon)
                    TagInfo.ADAPTER.encodeWithTag(writer, 3, value.tag)
                    CategoryInfo.ADAPTER.encodeWithTag(writer, 4, value.category)
                    writer.writeBytes(value.unknownFields)
                }

                // The reverse writer builds output from the end. Unknown bytes come first and tags
                // run 4 down to 1, so the final bytes match the forward encode.
                override fun encode(writer: ReverseProtoWriter, value: GameProfile) {
                    writer.writeBytes(value.unknownFields)
                    CategoryInfo.ADAPTER.encodeWithTag(writer, 4, value.category)
                    TagInfo.ADAPTER.encodeWithTag(writer, 3, value.tag)
                    LobbyImages.ADAPTER.encodeWithTag(writer, 2, value.icon)
                    GameInfo2.ADAPTER.encodeWithTag(writer, 1, value.game)
                }

                // Each local starts as null, so a tag missing from the input leaves that field
                // null in the result.
                override fun decode(reader: ProtoReader): GameProfile {
                    var game: GameInfo2? = null
                    var icon: LobbyImages? = null
                    var tag: TagInfo? = null
                    var category: CategoryInfo? = null
                    // The lambda parameter is named tagNo because tag is already the local that
                    // holds field 3. forEachTag returns the bytes gathered by readUnknownField for
                    // unrecognised tags.
                    val unknownFields = reader.forEachTag { tagNo ->
                        when (tagNo) {
                            // A repeated tag is decoded again and replaces the earlier value
                            // rather than merging with it.
                            1 -> game = GameInfo2.ADAPTER.decode(reader)
                            2 -> icon = LobbyImages.ADAPTER.decode(reader)
                            3 -> tag = TagInfo.ADAPTER.decode(reader)
                            4 -> category = CategoryInfo.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tagNo)
                        }
                    }
                    return GameProfile(
                        game = game,
                        icon = icon,
                        tag = tag,
                        category = category,
                        unknownFields = unknownFields
                    )
                }

                // Builds a fresh instance in which each present nested message is redacted by its
                // own adapter and null stays null. Unknown bytes are dropped, so none of their
                // content carries over.
                override fun redact(value: GameProfile): GameProfile = GameProfile(
                    game = value.game?.let(GameInfo2.ADAPTER::redact),
                    icon = value.icon?.let(LobbyImages.ADAPTER::redact),
                    tag = value.tag?.let(TagInfo.ADAPTER::redact),
                    category = value.category?.let(CategoryInfo.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
        private const val serialVersionUID: Long = 0L
    }
}
