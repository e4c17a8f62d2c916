/*
 * Wraps three optional nested resource messages (gift, privateRoom, game) plus any unknown field
 * bytes into one immutable proto3 message. The companion ADAPTER does all wire work. Its size,
 * forward-encode and reverse-encode paths each write only the non-null fields, under tags 1, 2 and
 * 3, using each field type's own ADAPTER. Decode reads tags until the message ends and keeps
 * unrecognised tags as unknownFields. equals, hashCode and toString all cover the same three
 * fields, with unknownFields also counted by equality and hashing.
 */
package app.resource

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
 * 资源列表（聚合）返回包
 *
 * 用于承载资源配置的聚合结果，包含：
 * - 礼物资源、私密房间资源、游戏资源三类配置；
 * - 每个字段均为可选，未下发时以 null 表示；
 * - 以 proto3 方式编码，未知字段通过 unknownFields 保留。
 *
 * @property gift 礼物资源配置（可空）
 * @property privateRoom 私密房间资源配置（可空）
 * @property game 游戏资源配置（可空）
 * @property unknownFields 未知字段集合
 */
class ResourceBundle(
    /**
     * 礼物资源配置
     */
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.resource.GiftResource#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val gift: GiftResource? = null,
    /**
     * 私密房间资源配置
     */
    @field:WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.resource.PrivateRoomResource#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "privateRoom",
        schemaIndex = 1
    )
    val privateRoom: PrivateRoomThemeList? = null,
    /**
     * 游戏资源配置
     */
    @field:WireField(
        tag = 3,
        adapter = "com.alnera.lib.api.resource.GameResource#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val game: NewUserIcons? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ResourceBundle, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws unconditionally, so instances can only be made through the constructor; redact builds
     * its copy that way too.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Two instances holding equal resource fields but different unknown bytes compare unequal,
     * because unknownFields is checked first.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ResourceBundle) return false
        if (unknownFields != other.unknownFields) return false
        if (gift != other.gift) return false
        if (privateRoom != other.privateRoom) return false
        if (game != other.game) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means "not computed yet". This
     * is sound because every property is a val. A result that is itself 0 is recomputed on each
     * call. Example: with all three fields null, the value is unknownFields.hashCode() multiplied
     * by 37 three times, so by 50653, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (gift?.hashCode() ?: 0)
            result = result * 37 + (privateRoom?.hashCode() ?: 0)
            result = result * 37 + (game?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * 文本表示（简化输出，仅显示有值字段）
     *
     * @return 资源包字段摘要
     */
    override fun toString(): String {
        // Only non-null fields become entries. When all three are null, the output is just the
        // prefix immediately followed by the postfix.
        val result = mutableListOf<String>()
        if (gift != null) result += AppHelper.removeMarkers("gif(t=") + gift
        if (privateRoom != null) result += AppHelper.removeMarkers("pri(vat)e_r*oom+=") + privateRoom
        if (game != null) result += AppHelper.removeMarkers("gam(e=") + game
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Lis(tRe)sou*rce+Rsp,{"),
            separator = AppHelper.removeMarkers(", "),
            postfix = AppHelper.removeMarkers("}")
        )
    }

    companion object {
        /**
         * Fixed serialization version for the serializable Message base type.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * ResourceBundle 的 proto3 Adapter
         *
         * 编码说明：仅编码非空字段；解码时未知字段读入 unknownFields。
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ResourceBundle> =
            object : ProtoAdapter<ResourceBundle>(
                FieldEncoding.LENGTH_DELIMITED,
                ResourceBundle::class,
                AppHelper.removeMarkers(
                    "typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Lis3tRe4sou5rce6Rsp"
                ),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
            ) {
                // The size is the unknown byte count plus, for each non-null field, its tag,
                // length prefix and payload as measured by that field's adapter; null fields add
                // nothing. This must stay in step with both encode methods, since the declared
                // size and the written bytes have to match.
                override fun encodedSize(value: ResourceBundle): Int {
                    var size = value.unknownFields.size
                    if (value.gift != null) {
                        size += GiftResource.ADAPTER.encodedSizeWithTag(
                            1,
                            value.gift
                        )
                    }
                    if (value.privateRoom != null) {
                        size += PrivateRoomThemeList.ADAPTER.encodedSizeWithTag(
                            2,
                            value.privateRoom
                        )
                    }
                    if (value.game != null) {
                        size += NewUserIcons.ADAPTER.encodedSizeWithTag(
                            3,
                            value.game
                        )
                    }
                    return size
                }

                // Fields are written in ascending tag order, and the preserved unknown bytes are
                // appended raw at the end. Skipping null fields is what gives proto3 its
                // omit-when-absent behaviour.
                override fun encode(writer: ProtoWriter, value: ResourceBundle) {
                    if (value.gift != null) {
                        GiftResource.ADAPTER.encodeWithTag(writer, 1, value.gift)
                    }
                    if (value.privateRoom != null) {
                        PrivateRoomThemeList.ADAPTER.encodeWithTag(
                            writer,
                            2,
                            value.privateRoom
                        )
                    }
                    if (value.game != null) {
                        NewUserIcons.ADAPTER.encodeWithTag(writer, 3, value.game)
                    }
                    writer.writeBytes(value.unknownFields)
                }

                // A ReverseProtoWriter fills its buffer from the end backwards, so the steps run
                // in the opposite order: unknown bytes first, then tags 3, 2 and 1. The finished
                // bytes then match the layout of the forward encode.
                override fun encode(writer: ReverseProtoWriter, value: ResourceBundle) {
                    writer.writeBytes(value.unknownFields)
                    if (value.game != null) {
                        NewUserIcons.ADAPTER.encodeWithTag(
                            writer,
                            3,
                            value.game
                        )
                    }
                    if (value.privateRoom != null) {
                        PrivateRoomThemeList.ADAPTER.encodeWithTag(
                            writer,
                            2,
                            value.privateRoom
                        )
                    }
                    if (value.gift != null) {
                        GiftResource.ADAPTER.encodeWithTag(writer, 1, value.gift)
                    }
                }

                // Each field starts as null and stays null if its tag never appears. If a tag
                // repeats, the later value overwrites the earlier one. Every other tag is read
                // through readUnknownField, which keeps its bytes for the token-bound unknown
                // field collection.
                override fun decode(reader: ProtoReader): ResourceBundle {
                    var gift: GiftResource? = null
                    var privateRoom: PrivateRoomThemeList? = null
                    var game: NewUserIcons? = null
                    val token = reader.beginMessage()
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> gift = GiftResource.ADAPTER.decode(reader)
                            2 -> privateRoom = PrivateRoomThemeList.ADAPTER.decode(reader)
                            3 -> game = NewUserIcons.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // endMessageAndGetUnknownFields must take the same token returned by
                    // beginMessage, and must run only after nextTag has returned -1.
                    return ResourceBundle(
                        gift = gift,
                        privateRoom = privateRoom,
                        game = game,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Each present field is redacted by its own adapter, null fields stay null, and
                // all unknown bytes are dropped.
                override fun redact(value: ResourceBundle): ResourceBundle =
                    ResourceBundle(
                        gift = value.gift?.let { GiftResource.ADAPTER.redact(it) },
                        privateRoom = value.privateRoom?.let { PrivateRoomThemeList.ADAPTER.redact(it) },
                        game = value.game?.let { NewUserIcons.ADAPTER.redact(it) },
                        unknownFields = ByteString.EMPTY
                    )
            }
    }
}
