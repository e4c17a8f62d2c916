/*
 * Defines a proto3 request message with an optional page under tag 1 and a room-theme enum under
 * tag 2, plus the Wire adapter that sizes, writes, reads and redacts it. The theme is written only
 * when it differs from PRIVATE_ROOM_THEME_NONE, which is also the default when decoding, so NONE
 * and an absent field are indistinguishable. Enum numbers this build does not recognize are kept
 * as unknown varint fields rather than failing the decode. Redaction goes through copy, which
 * keeps the theme and replaces the page and unknown bytes.
 */
package app.privateroom3

import com.alnera.lib.scommon.Page
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.text.StringDecoder

class RoomThemeMessage(
	@field:WireField(
		tag = 1,
		adapter = "com.alnera.lib.scommon.Page#ADAPTER",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 0
	)
	val page: Page? = null,
	@field:WireField(
		tag = 2,
		adapter = "com.alnera.lib.api.hiiu.PrivateRoomTheme#ADAPTER",
		jsonName = "themeType",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 1
	)
	val theme_type: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE,
	unknownFields: ByteString = ByteString.EMPTY
) : Message<RoomThemeMessage, Nothing>(ADAPTER, unknownFields){
	companion object {
		private const val serialVersionUID: Long = 0L
		@JvmField
		val ADAPTER: ProtoAdapter<RoomThemeMessage> = object : ProtoAdapter<RoomThemeMessage>(
			FieldEncoding.LENGTH_DELIMITED,
			RoomThemeMessage::class,
			StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etR2eco3mme4ndT5itl6eLi7stR8eq"),
			Syntax.PROTO_3,
			null,
			StringDecoder.decode("api(/pr)iva*te_+roo,m.p-rot.o")
		) {
			override fun encodedSize(value: RoomThemeMessage): Int {
				var size = value.unknownFields.size
				if (value.page != null)size += Page.ADAPTER.encodedSizeWithTag(1, value.page)
				// Proto3 omits the enum's identity value, so NONE contributes no bytes; this test
				// must stay in step with both encode methods or the size would disagree with the
				// output.
				if (value.theme_type != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE)size += PrivateRoomTheme.ADAPTER.encodedSizeWithTag(2, value.theme_type)
				return size
			}
			override fun encode(writer: ProtoWriter, value: RoomThemeMessage) {
				if (value.page != null)Page.ADAPTER.encodeWithTag(writer, 1, value.page)
				if (value.theme_type != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE)PrivateRoomTheme.ADAPTER.encodeWithTag(writer, 2, value.theme_type)
				writer.writeBytes(value.unknownFields)
			}
			// Fields are written in reverse tag order because this writer prepends, so the final
			// bytes read page, then theme, then unknown fields, exactly like the forward encode.
			override fun encode(writer: ReverseProtoWriter, value: RoomThemeMessage) {
				writer.writeBytes(value.unknownFields)
				if (value.theme_type != PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE)PrivateRoomTheme.ADAPTER.encodeWithTag(writer, 2, value.theme_type)
				if (value.page != null)Page.ADAPTER.encodeWithTag(writer, 1, value.page)
			}
			override fun decode(reader: ProtoReader): RoomThemeMessage {
				var page: Page? = null
				// Starts at NONE so a message without tag 2 decodes to the same value that encode
				// omits.
				var theme_type: PrivateRoomTheme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE
				val unknownFields = reader.forEachTag{tag->
					when (tag) {
						1 -> page = Page.ADAPTER.decode(reader)
						// An unrecognized enum number leaves theme_type at NONE and is stored as
						// an unknown varint under tag 2, so re-encoding the message still emits
						// the original number.
						2 -> try {theme_type = PrivateRoomTheme.ADAPTER.decode(reader)} catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())}
						else -> reader.readUnknownField(tag)
					}
				}
				return RoomThemeMessage(page, theme_type, unknownFields)
			}
			override fun redact(value: RoomThemeMessage): RoomThemeMessage {
				// Redacts only the nested page; the enum has nothing to redact and passes through
				// unchanged.
				return value.copy(
					page = value.page?.let(Page.ADAPTER::redact),
					unknownFields = ByteString.EMPTY
				)
			}
		}
	}
	// Keeps the theme type of this message.
	fun copy(page: Page?, unknownFields: ByteString): RoomThemeMessage {
		return RoomThemeMessage(page, theme_type, unknownFields)
	}
	override fun equals(other: Any?): Boolean {
		if (other === this)return true
		if (other !is RoomThemeMessage)return false
		if (unknownFields != other.unknownFields) return false
		if (page != other.page) return false
		if (theme_type != other.theme_type) return false
		return true
	}
	override fun hashCode(): Int {
		var result = super.hashCode
		if (result == 0) {
			// Each field folds into the running hash with a factor of 37; for example, with
			// unknown-bytes hash h and no page, the result is (h * 37 + 0) * 37 +
			// theme_type.hashCode(). A result of 0 is not cached and is recomputed on each call.
			result = (unknownFields.hashCode() * 37 + (page?.hashCode() ?: 0)) * 37 + theme_type.hashCode()
			super.hashCode = result
		}
		return result
	}
	override fun toString(): String {
		return mutableListOf<String>().apply {
			if (page != null)add(StringDecoder.decode("pag(e=") + page)
			// The theme is always listed, even when it is NONE, whereas the page appears only when
			// present.
			add(StringDecoder.decode("the(me_)typ*e=") + theme_type)
		}.joinToString(
			prefix = StringDecoder.decode("Get(Rec)omm*end+Tit,leL-ist.Req/{"),
			separator = StringDecoder.decode(", "),
			postfix = StringDecoder.decode("}")
		)
	}
	/**
	 * Always throws, so instances come only from the constructor or copy.
	 */
	override fun newBuilder() = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
}
