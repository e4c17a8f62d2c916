/*
 * Holds one game's lobby listing as an immutable proto3 message and converts it to and from the
 * protobuf wire format through the ADAPTER in its companion object. Encoding skips every field
 * that holds its identity value (the literal "" for strings, GAME_TYPE_NONE, 0, 0L or false), and
 * encodedSize skips the same cases so the computed size matches the bytes written. Decoding starts
 * each field at its default and overwrites it for each recognised tag. It keeps unrecognised tags
 * and unknown enum numbers in unknownFields so they are written back unchanged. Equality, hashing
 * and copy all cover the twelve declared fields plus unknownFields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Each property's tag in its annotation must match the tag used in the adapter's encode and decode
 * branches. Tags run 1 to 9 and then 21 to 23, so wire tags 10 through 20 fall into unknownFields
 * on decode. The unknownFields argument is passed up to Message and read back through its
 * unknownFields property.
 */
class GameInfo2(
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 0,
		tag = 1)
	val id: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 1,
		tag = 2)
	val name: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 2,
		tag = 3)
	val url: String,

	@WireField(
		adapter = "com.alnera.lib.hiiu.api.game.GameType#ADAPTER",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 3,
		tag = 4)
	val type: GameType,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 4,
		tag = 5)
	val desc: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 5,
		tag = 6)
	val category: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#INT64",
		jsonName = "onlineAt",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 6,
		tag = 7)
	val online_at: Long,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 7,
		tag = 8)
	val icon: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		jsonName = "bgUrl",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 8,
		tag = 9)
	val bg_url: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#INT32",
		jsonName = "displayMode",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 9,
		tag = 21)
	val display_mode: Int,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		jsonName = "displayRatio",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 10,
		tag = 22)
	val display_ratio: String,

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		jsonName = "showMinifyIcon",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 11,
		tag = 23)
	val show_minify_icon: Boolean,

	unknownFields: ByteString
) : Message<GameInfo2, Nothing>(ADAPTER, unknownFields) {
	// Builds an instance with every field at its default, the same starting values decode uses
	// before any tag is read.
	constructor() : this(
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		GameType.GAME_TYPE_NONE,
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		0L,
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		0,
		StringDecoder.decode(""),
		false,
		ByteString.EMPTY)

	// Always throws, so no builder exists for this message; callers change values with copy
	// instead.
	override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	// Compares unknownFields first and then each declared field in turn, so two messages that
	// differ only in their retained unknown bytes are not equal.
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is GameInfo2) return false
		if (unknownFields != other.unknownFields) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (url != other.url) return false
		if (type != other.type) return false
		if (desc != other.desc) return false
		if (category != other.category) return false
		if (online_at != other.online_at) return false
		if (icon != other.icon) return false
		if (bg_url != other.bg_url) return false
		if (display_mode != other.display_mode) return false
		if (display_ratio != other.display_ratio) return false
		if (show_minify_icon != other.show_minify_icon) return false
		return true
	}

	// Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
	// message whose combined hash happens to be 0 is recomputed on every call. Each field folds in
	// as result * 37 + field hash, in declaration order starting from the unknownFields hash, and
	// Int overflow simply wraps.
	override fun hashCode(): Int {
		var result = hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + id.hashCode()
			result = result * 37 + name.hashCode()
			result = result * 37 + url.hashCode()
			result = result * 37 + type.hashCode()
			result = result * 37 + desc.hashCode()
			result = result * 37 + category.hashCode()
			result = result * 37 + online_at.hashCode()
			result = result * 37 + icon.hashCode()
			result = result * 37 + bg_url.hashCode()
			result = result * 37 + display_mode.hashCode()
			result = result * 37 + display_ratio.hashCode()
			result = result * 37 + show_minify_icon.hashCode()
			hashCode = result
		}
		return result
	}

	// String fields pass through sanitize while type, online_at, display_mode and show_minify_icon
	// are appended directly; unknownFields never appear in the output.
	override fun toString(): String {
		val result = mutableListOf<String>()
		result += StringDecoder.decode("id=") + sanitize(id)
		result += StringDecoder.decode("nam(e=") + sanitize(name)
		result += StringDecoder.decode("url(=") + sanitize(url)
		result += StringDecoder.decode("typ(e=") + type
		result += StringDecoder.decode("des(c=") + sanitize(desc)
		result += StringDecoder.decode("cat(ego)ry=") + sanitize(category)
		result += StringDecoder.decode("onl(ine)_at*=") + online_at
		result += StringDecoder.decode("ico(n=") + sanitize(icon)
		result += StringDecoder.decode("bg_(url)=") + sanitize(bg_url)
		result += StringDecoder.decode("dis(pla)y_m*ode+=") + display_mode
		result += StringDecoder.decode("dis(pla)y_r*ati+o=") + sanitize(display_ratio)
		result += StringDecoder.decode("sho(w_m)ini*fy_+ico,n=") + show_minify_icon
		return result.joinToString(prefix = StringDecoder.decode("Gam(eIn)fo{"), separator = ", ",
				postfix = StringDecoder.decode("}"))
	}

	// Any argument left out keeps this instance's value, including unknownFields, so a copy
	// re-encodes the same unrecognised bytes.
	fun copy(
		id: String = this.id,
		name: String = this.name,
		url: String = this.url,
		type: GameType = this.type,
		desc: String = this.desc,
		category: String = this.category,
		online_at: Long = this.online_at,
		icon: String = this.icon,
		bg_url: String = this.bg_url,
		display_mode: Int = this.display_mode,
		display_ratio: String = this.display_ratio,
		show_minify_icon: Boolean = this.show_minify_icon,
		unknownFields: ByteString = this.unknownFields
	): GameInfo2 = GameInfo2(id, name, url, type, desc, category, online_at, icon, bg_url, display_mode,
			display_ratio, show_minify_icon, unknownFields)

	companion object {
		// @JvmField exposes ADAPTER as a static field for Java callers. The adapter uses
		// length-delimited encoding, so when this message is nested inside another it is written
		// with a length prefix.
		@JvmField
		val ADAPTER: ProtoAdapter<GameInfo2> = object : ProtoAdapter<GameInfo2>(
			FieldEncoding.LENGTH_DELIMITED, 
			GameInfo2::class, 
			StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Inf3o"), 
			Syntax.PROTO_3, 
			null, 
			StringDecoder.decode("api(/ga)me.*pro+to")
		) {
			// Must stay in step with both encode methods, because each field is counted only under
			// the same non-default condition that writes it. For example, show_minify_icon = true
			// adds 3 bytes: two for the tag-23 key (23 shl 3 = 184, which needs two varint bytes)
			// and one for the value. A negative online_at costs 10 value bytes as an INT64 varint.
			override fun encodedSize(value: GameInfo2): Int {
				var size = value.unknownFields.size
				if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
				if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
				if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
				if (value.type != GameType.GAME_TYPE_NONE) size +=
						GameType.ADAPTER.encodedSizeWithTag(4, value.type)
				if (value.desc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.desc)
				if (value.category != "") size +=
						ProtoAdapter.STRING.encodedSizeWithTag(6, value.category)
				if (value.online_at != 0L) size +=
						ProtoAdapter.INT64.encodedSizeWithTag(7, value.online_at)
				if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.icon)
				if (value.bg_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.bg_url)
				if (value.display_mode != 0) size +=
						ProtoAdapter.INT32.encodedSizeWithTag(21, value.display_mode)
				if (value.display_ratio != "") size +=
						ProtoAdapter.STRING.encodedSizeWithTag(22, value.display_ratio)
				if (value.show_minify_icon != false) size +=
						ProtoAdapter.BOOL.encodedSizeWithTag(23, value.show_minify_icon)
				return size
			}

			// Writes fields in ascending tag order and appends the retained unknown bytes last.
			override fun encode(writer: ProtoWriter, value: GameInfo2) {
				if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
				if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
				if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
				if (value.type != GameType.GAME_TYPE_NONE) GameType.ADAPTER.encodeWithTag(writer, 4,
						value.type)
				if (value.desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.desc)
				if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
						value.category)
				if (value.online_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.online_at)
				if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.icon)
				if (value.bg_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.bg_url)
				if (value.display_mode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 21,
						value.display_mode)
				if (value.display_ratio != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
						value.display_ratio)
				if (value.show_minify_icon != false) ProtoAdapter.BOOL.encodeWithTag(writer, 23,
						value.show_minify_icon)
				// Unknown bytes are copied raw; they already carry their own tags and lengths from
				// when they were read.
				writer.writeBytes(value.unknownFields)
			}

			// The reverse writer builds its output from the end backwards. Fields are therefore
			// written here in the opposite order of the forward encode, starting with
			// unknownFields, so both paths yield the same byte sequence.
			override fun encode(writer: ReverseProtoWriter, value: GameInfo2) {
				writer.writeBytes(value.unknownFields)
				if (value.show_minify_icon != false) ProtoAdapter.BOOL.encodeWithTag(writer, 23,
						value.show_minify_icon)
				if (value.display_ratio != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
						value.display_ratio)
				if (value.display_mode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 21,
						value.display_mode)
				if (value.bg_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.bg_url)
				if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.icon)
				if (value.online_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.online_at)
				if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
						value.category)
				if (value.desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.desc)
				if (value.type != GameType.GAME_TYPE_NONE) GameType.ADAPTER.encodeWithTag(writer, 4,
						value.type)
				if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
				if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
				if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
			}

			override fun decode(reader: ProtoReader): GameInfo2 {
				var id: String = StringDecoder.decode("")
				var name: String = StringDecoder.decode("")
				var url: String = StringDecoder.decode("")
				var type: GameType = GameType.GAME_TYPE_NONE
				var desc: String = StringDecoder.decode("")
				var category: String = StringDecoder.decode("")
				var online_at: Long = 0L
				var icon: String = StringDecoder.decode("")
				var bg_url: String = StringDecoder.decode("")
				var display_mode: Int = 0
				var display_ratio: String = StringDecoder.decode("")
				var show_minify_icon: Boolean = false
				// forEachTag returns the bytes of every field handed to the reader as unknown. If
				// a tag appears more than once, the last value read wins, because each branch just
				// reassigns its variable.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> id = ProtoAdapter.STRING.decode(reader)
						2 -> name = ProtoAdapter.STRING.decode(reader)
						3 -> url = ProtoAdapter.STRING.decode(reader)
						// An enum number GameType does not know is kept as a varint unknown field
						// under tag 4 instead of failing the decode, and type keeps whatever value
						// it held before.
						4 -> try {
							type = GameType.ADAPTER.decode(reader)
						} catch (e: ProtoAdapter.EnumConstantNotFoundException) {
							reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
						}
						5 -> desc = ProtoAdapter.STRING.decode(reader)
						6 -> category = ProtoAdapter.STRING.decode(reader)
						7 -> online_at = ProtoAdapter.INT64.decode(reader)
						8 -> icon = ProtoAdapter.STRING.decode(reader)
						9 -> bg_url = ProtoAdapter.STRING.decode(reader)
						21 -> display_mode = ProtoAdapter.INT32.decode(reader)
						22 -> display_ratio = ProtoAdapter.STRING.decode(reader)
						23 -> show_minify_icon = ProtoAdapter.BOOL.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				// Fields absent from the input keep the starting values set above, so an empty
				// message decodes to the same values as the no-argument constructor.
				return GameInfo2(
					id = id,
					name = name,
					url = url,
					type = type,
					desc = desc,
					category = category,
					online_at = online_at,
					icon = icon,
					bg_url = bg_url,
					display_mode = display_mode,
					display_ratio = display_ratio,
					show_minify_icon = show_minify_icon,
					unknownFields = unknownFields
				)
			}

			// Clears only unknownFields; no declared field is marked as redacted, so every
			// declared value is kept.
			override fun redact(value: GameInfo2): GameInfo2 = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}

		// Fixed serial version used when the message goes through Java serialization.
		private const val serialVersionUID: Long = 0L
	}
}
