/*
 * Defines a proto3 message of three int64 amounts, a packed list of int64 values and a boolean,
 * and serializes it with Wire. The companion ADAPTER is the only path to and from bytes. Its
 * encodedSize, both encode overloads and decode must agree on tags 1 to 5, and each skips a scalar
 * that equals its default, in line with the OMIT_IDENTITY label. Tags the adapter does not know
 * are kept in unknownFields and written after the known fields, so re-encoding preserves them.
 */
package app.freecard

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class FreeCardInfo(
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			jsonName = "availableAmount",
			label = WireField.Label.OMIT_IDENTITY,
			schemaIndex = 0
	)
	val availableAmount: Long = 0L,
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			jsonName = "consumedAmount",
			label = WireField.Label.OMIT_IDENTITY,
			schemaIndex = 1
	)
	val consumedAmount: Long = 0L,
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			jsonName = "expiredAmount",
			label = WireField.Label.OMIT_IDENTITY,
			schemaIndex = 2
	)
	val expiredAmount: Long = 0L,
	notAllowAnchor: List<Long> = emptyList(),
	@WireField(
			tag = 5,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL",
			jsonName = "allowUseFreeCard",
			label = WireField.Label.OMIT_IDENTITY,
			schemaIndex = 4
	)
	val allowUseFreeCard: Boolean = false,
	unknownFields: ByteString = ByteString.EMPTY
) : Message<FreeCardInfo, Nothing>(ADAPTER, unknownFields) {

	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			jsonName = "notAllowAnchor",
			label = WireField.Label.PACKED,
			schemaIndex = 3
	)
	/**
	 * The property shadows the constructor parameter and holds Wire's immutableCopyOf result, so
	 * the message keeps its own unmodifiable list.
	 */
	val notAllowAnchor: List<Long> = immutableCopyOf(AppHelper.removeMarkers("not(_al)low*_an+cho,r"), notAllowAnchor)

	fun copy(unknownFields: ByteString): FreeCardInfo =
		FreeCardInfo(availableAmount, consumedAmount, expiredAmount, notAllowAnchor, allowUseFreeCard, unknownFields)

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is FreeCardInfo) return false

		// Unknown bytes count toward equality, so two messages that match on every declared field
		// but carry different unrecognized data are not equal.
		if (unknownFields != other.unknownFields) return false
		if (availableAmount != other.availableAmount) return false
		if (consumedAmount != other.consumedAmount) return false
		if (expiredAmount != other.expiredAmount) return false
		if (notAllowAnchor != other.notAllowAnchor) return false
		if (allowUseFreeCard != other.allowUseFreeCard) return false
		return true
	}

	override fun hashCode(): Int {
		// The base class caches the hash in this field, and 0 means it has not been computed yet.
		// Multiplying by 37 at each step makes the field order matter.
		var result = hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + availableAmount.hashCode()
			result = result * 37 + consumedAmount.hashCode()
			result = result * 37 + expiredAmount.hashCode()
			result = result * 37 + notAllowAnchor.hashCode()
			result = result * 37 + allowUseFreeCard.hashCode()
			hashCode = result
		}
		return result
	}

 override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

	override fun toString(): String {
		val result = mutableListOf<String>()
		result += AppHelper.removeMarkers("ava(ila)ble*_am+oun,t=") + availableAmount
		result += AppHelper.removeMarkers("con(sum)ed_*amo+unt,=") + consumedAmount
		result += AppHelper.removeMarkers("exp(ire)d_a*mou+nt=") + expiredAmount
		// The list is printed only when it is non-empty, while the scalars always appear, even at
		// zero.
		if (notAllowAnchor.isNotEmpty()) result += AppHelper.removeMarkers("not(_al)low*_an+cho,r=") + notAllowAnchor
		result += AppHelper.removeMarkers("all(ow_)use*_fr+ee_,car-d=") + allowUseFreeCard
		return result.joinToString(prefix = AppHelper.removeMarkers("Fre(eCa)rdI*nfo+{"), separator = ", ", postfix = AppHelper.removeMarkers("}"))
	}

	companion object {
		@JvmField val ADAPTER: ProtoAdapter<FreeCardInfo> = object : ProtoAdapter<FreeCardInfo>(
				FieldEncoding.LENGTH_DELIMITED,
				FreeCardInfo::class,
				AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.F1ree2Car3dIn4fo"),
				Syntax.PROTO_3,
				null,
				AppHelper.removeMarkers("api(/ca)ll_*fre+e_c,ard-.pr.oto")
		) {
			override fun encodedSize(value: FreeCardInfo): Int {
				var size = value.unknownFields.size
				// A zero amount adds nothing. Otherwise the field costs one tag byte plus the
				// varint length: 300 costs 1 + 2 = 3 bytes, and any negative value costs 1 + 10 =
				// 11.
				if (value.availableAmount != 0L) size += INT64.encodedSizeWithTag(1, value.availableAmount)
				if (value.consumedAmount != 0L) size += INT64.encodedSizeWithTag(2, value.consumedAmount)
				if (value.expiredAmount != 0L) size += INT64.encodedSizeWithTag(3, value.expiredAmount)
				// This call has no guard, so the packed adapter handles the empty-list case
				// itself. It writes all elements into one length-delimited field.
				size += INT64.asPacked().encodedSizeWithTag(4, value.notAllowAnchor)
				if (value.allowUseFreeCard != false) size += BOOL.encodedSizeWithTag(5, value.allowUseFreeCard)
				return size
			}

			// Known fields go out in ascending tag order, followed by the preserved unknown bytes.
			public override fun encode(writer: ProtoWriter, value: FreeCardInfo) {
				if (value.availableAmount != 0L) INT64.encodeWithTag(writer, 1, value.availableAmount)
				if (value.consumedAmount != 0L) INT64.encodeWithTag(writer, 2, value.consumedAmount)
				if (value.expiredAmount != 0L) INT64.encodeWithTag(writer, 3, value.expiredAmount)
				INT64.asPacked().encodeWithTag(writer, 4, value.notAllowAnchor)
				if (value.allowUseFreeCard != false) BOOL.encodeWithTag(writer, 5, value.allowUseFreeCard)
				writer.writeBytes(value.unknownFields)
			}

			// ReverseProtoWriter fills its buffer from back to front, so writing the fields in the
			// reverse of the forward order gives the same byte layout.
			public override fun encode(writer: ReverseProtoWriter, value: FreeCardInfo) {
				writer.writeBytes(value.unknownFields)
				if (value.allowUseFreeCard != false) BOOL.encodeWithTag(writer, 5, value.allowUseFreeCard)
				INT64.asPacked().encodeWithTag(writer, 4, value.notAllowAnchor)
				if (value.expiredAmount != 0L) INT64.encodeWithTag(writer, 3, value.expiredAmount)
				if (value.consumedAmount != 0L) INT64.encodeWithTag(writer, 2, value.consumedAmount)
				if (value.availableAmount != 0L) INT64.encodeWithTag(writer, 1, value.availableAmount)
			}

			public override fun decode(reader: ProtoReader): FreeCardInfo {
				var availableAmount: Long = 0L
				var consumedAmount: Long = 0L
				var expiredAmount: Long = 0L
				var notAllowAnchor: MutableList<Long>? = null
				var allowUseFreeCard: Boolean = false
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> availableAmount = INT64.decode(reader)
						2 -> consumedAmount = INT64.decode(reader)
						3 -> expiredAmount = INT64.decode(reader)
						// For a packed field the reader reports tag 4 once per element, so this
						// branch appends each value in order. Unpacked repeated entries also
						// arrive here.
						4 -> {
							// Allocate the list on first use, sized from the remaining field length.
							if (notAllowAnchor == null) {
								// Each packed varint takes at least one byte, so the remaining
								// length is an upper bound on the element count. A 12-byte field
								// holding three 4-byte values reserves capacity 12. The cap keeps
								// the Int conversion in range.
								val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
									.coerceAtMost(Int.MAX_VALUE.toLong())
									.toInt()
								notAllowAnchor = ArrayList(initialCapacity)
							}
							notAllowAnchor!!.add(INT64.decode(reader))
						}
						5 -> allowUseFreeCard = BOOL.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return FreeCardInfo(
					availableAmount = availableAmount,
					consumedAmount = consumedAmount,
					expiredAmount = expiredAmount,
					notAllowAnchor = notAllowAnchor ?: emptyList(),
					allowUseFreeCard = allowUseFreeCard,
					unknownFields = unknownFields
				)
			}

			// No declared field is marked for redaction, so only the unknown bytes are cleared.
			public override fun redact(value: FreeCardInfo): FreeCardInfo = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}

		private const val serialVersionUID: Long = 0L
	}
}
