/*
 * FilterCond is an immutable proto3 message describing a filter condition: a name, a raw
 * expression, an operator, a field name, single or list integer and string values, and nested
 * child conditions, so that conditions can form a tree. The companion ADAPTER holds all wire
 * logic: it sizes, encodes (forward and reverse), decodes and redacts, recursing into child
 * conditions through itself. CREATOR sends instances through an Android Parcel by way of that same
 * adapter. The constructor turns the three list arguments into immutable copies in init, and
 * equals and hashCode cover every field plus the retained unknown-field bytes.
 */
package com.alnera.lib.scommon

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import annotations.HiddenAnnotation
import okio.ByteString
import app.text.StringDecoder

/**
 * The list arguments int_vals, str_vals and sub_conds are plain parameters, not properties; the
 * matching properties declared further down are filled from them in init. Wire tags run 1–3, 10–14
 * and 20.
 */
public class FilterCond(
	@field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
	val name: String = StringDecoder.decode(""),
	@field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "rawExpr", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
	val raw_expr: String = StringDecoder.decode(""),
	@field:WireField(tag = 3, adapter = "com.alnera.lib.scommon.Op#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
	val op: Op = Op.OP_NONE,
	@field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "fieldName", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
	val field_name: String = StringDecoder.decode(""),
	@field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "intVal", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
	val int_val: Long = 0L,
	int_vals: List<Long> = emptyList(),
	@field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "strVal", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
	val str_val: String = StringDecoder.decode(""),
	str_vals: List<String> = emptyList(),
	sub_conds: List<FilterCond> = emptyList(),
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<FilterCond, Nothing>(ADAPTER, unknownFields) {
	public companion object {
		@JvmField
		public val ADAPTER: ProtoAdapter<FilterCond> = object : ProtoAdapter<FilterCond>(
				fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
				type = FilterCond::class,
				typeUrl = StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Fi1lte2rCo3nd"),
				syntax = Syntax.PROTO_3,
				identity = null,
				sourceFile = StringDecoder.decode("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto")
			) {
			// Starts from the raw unknown-field bytes and adds each field with its tag. Scalars
			// are skipped under the same conditions that both encode methods use, which must stay
			// in step, because an enclosing message writes this size as its length prefix.
			override fun encodedSize(cond: FilterCond): Int {
				var size: Int = cond.unknownFields.size
				if (cond.name != "") STRING.encodedSizeWithTag(1, cond.name).also { size += it }
				if (cond.raw_expr != "") STRING.encodedSizeWithTag(2, cond.raw_expr).also { size += it }
				if (cond.op != Op.OP_NONE) Op.ADAPTER.encodedSizeWithTag(3, cond.op).also { size += it }
				if (cond.field_name != "") STRING.encodedSizeWithTag(10, cond.field_name).also { size += it }
				if (cond.int_val != 0L) INT64.encodedSizeWithTag(11, cond.int_val).also { size += it }
				// Packed encoding writes all values in one length-delimited record. For example,
				// [1, 300] is a 1-byte and a 2-byte varint, so a 3-byte payload plus one tag byte
				// and one length byte gives 5.
				INT64.asPacked().encodedSizeWithTag(12, cond.int_vals).also { size += it }
				if (cond.str_val != "") STRING.encodedSizeWithTag(13, cond.str_val).also { size += it }
				STRING.asRepeated().encodedSizeWithTag(14, cond.str_vals).also { size += it }
				// Each child condition is sized by this same adapter, so the cost grows with the
				// depth and breadth of the condition tree.
				FilterCond.ADAPTER.asRepeated().encodedSizeWithTag(20, cond.sub_conds).also { size += it }
				return size
			}

			// Writes fields in ascending tag order and appends the unknown fields last, so bytes
			// kept from an earlier decode survive a round trip.
			override fun encode(writer: ProtoWriter, cond: FilterCond) {
				if (cond.name != "") STRING.encodeWithTag(writer, 1, cond.name)
				if (cond.raw_expr != "") STRING.encodeWithTag(writer, 2, cond.raw_expr)
				if (cond.op != Op.OP_NONE) Op.ADAPTER.encodeWithTag(writer, 3, cond.op)
				if (cond.field_name != "") STRING.encodeWithTag(writer, 10, cond.field_name)
				if (cond.int_val != 0L) INT64.encodeWithTag(writer, 11, cond.int_val)
				INT64.asPacked().encodeWithTag(writer, 12, cond.int_vals)
				if (cond.str_val != "") STRING.encodeWithTag(writer, 13, cond.str_val)
				STRING.asRepeated().encodeWithTag(writer, 14, cond.str_vals)
				FilterCond.ADAPTER.asRepeated().encodeWithTag(writer, 20, cond.sub_conds)
				writer.writeBytes(cond.unknownFields)
			}

			// A reverse writer fills its buffer from the end, so every step runs in the opposite
			// order from the forward encode: unknown fields first and tag 1 last. The resulting
			// bytes match the forward order.
			override fun encode(writer: ReverseProtoWriter, cond: FilterCond) {
				writer.writeBytes(cond.unknownFields)
				FilterCond.ADAPTER.asRepeated().encodeWithTag(writer, 20, cond.sub_conds)
				STRING.asRepeated().encodeWithTag(writer, 14, cond.str_vals)
				if (cond.str_val != "") STRING.encodeWithTag(writer, 13, cond.str_val)
				INT64.asPacked().encodeWithTag(writer, 12, cond.int_vals)
				if (cond.int_val != 0L) INT64.encodeWithTag(writer, 11, cond.int_val)
				if (cond.field_name != "") STRING.encodeWithTag(writer, 10, cond.field_name)
				if (cond.op != Op.OP_NONE) Op.ADAPTER.encodeWithTag(writer, 3, cond.op)
				if (cond.raw_expr != "") STRING.encodeWithTag(writer, 2, cond.raw_expr)
				if (cond.name != "") STRING.encodeWithTag(writer, 1, cond.name)
			}

			// Decoding starts every field at its default and reads tags until nextTag returns -1.
			// A repeated scalar tag keeps its last value, while tags 12, 14 and 20 append on each
			// occurrence. Any unrecognised tag is kept as an unknown field instead of failing.
			override fun decode(reader: ProtoReader): FilterCond {
				var name: String = StringDecoder.decode("")
				var raw_expr: String = StringDecoder.decode("")
				var op: Op = Op.OP_NONE
				var field_name: String = StringDecoder.decode("")
				var int_val: Long = 0L
				// Left null until a tag 12 value arrives; a message without any becomes an empty
				// list when the result is built.
				var int_vals: MutableList<Long>? = null
				var str_val: String = StringDecoder.decode("")
				var str_vals: MutableList<String> = mutableListOf<String>()
				var sub_conds: MutableList<FilterCond> = mutableListOf()
				val token: Long = reader.beginMessage()
				while (true) {
					when (val tag: Int = reader.nextTag()) {
						-1 -> {
							break
						}

						1 -> name = STRING.decode(reader)
						2 -> raw_expr = STRING.decode(reader)
						10 -> field_name = STRING.decode(reader)
						14 -> str_vals.add(STRING.decode(reader))
						// An operator number with no Op constant keeps the earlier value of op and
						// is stored as a varint unknown field under tag 3, so encoding the message
						// again still emits it.
						3 -> try {
							op = Op.ADAPTER.decode(reader)
						} catch (e: ProtoAdapter.EnumConstantNotFoundException) {
							reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
						}

						// Child conditions are decoded recursively, one per tag 20 occurrence, in
						// the order they appear on the wire.
						20 -> sub_conds.add(FilterCond.ADAPTER.decode(reader))
						11 -> int_val = INT64.decode(reader)
						12 -> {
							// The packed list is created on first use and grows with the decoded values.
							if (int_vals == null) {
								int_vals = java.util.ArrayList()
							}
							int_vals.add(INT64.decode(reader))
						}

						13 -> str_val = STRING.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}

				// endMessageAndGetUnknownFields takes the token from beginMessage and returns the
				// bytes of every field passed to readUnknownField or addUnknownField during the
				// loop.
				return FilterCond(
				name = name,
				raw_expr = raw_expr,
				op = op,
				field_name = field_name,
				int_val = int_val,
				int_vals = int_vals ?: emptyList(),
				str_val = str_val,
				str_vals = str_vals,
				sub_conds = sub_conds,
				unknownFields = reader.endMessageAndGetUnknownFields(token))
			}

			// Drops unknown fields and redacts each child condition through this adapter. All
			// other fields stay as they are, because none of them carries a redaction marker.
			override fun redact(cond: FilterCond): FilterCond = cond.copy(sub_conds = cond.sub_conds.redactElements(FilterCond.ADAPTER), unknownFields = ByteString.EMPTY)
		}

		/**
		 * Parcel support serialises through ADAPTER, so parcel contents follow the same wire
		 * format as encode and decode.
		 */
		@JvmField
		public val CREATOR: Parcelable.Creator<FilterCond> = AndroidMessage.newCreator(ADAPTER)

		private const val serialVersionUID: Long = 0
	}

	/**
	 * 0x14 is tag 20 and 0xE is tag 14, the same tags the adapter uses for these lists.
	 */
	@field:WireField(tag = 0x14, adapter = "com.alnera.lib.scommon.FilterCond#ADAPTER", jsonName = "subConds", label = WireField.Label.REPEATED, schemaIndex = 8)
	public val sub_conds: List<FilterCond>

	@field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "intVals", label = WireField.Label.PACKED, schemaIndex = 5)
	public val int_vals: List<Long>

	@field:WireField(tag = 0xE, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "strVals", label = WireField.Label.REPEATED, schemaIndex = 7)
	public val str_vals: List<String>

	/**
	 * Copying here means a caller who later changes the list they passed in cannot change this
	 * message.
	 */
	init {
		this.int_vals = immutableCopyOf(StringDecoder.decode("int(_va)ls"), int_vals)
		this.str_vals = immutableCopyOf(StringDecoder.decode("str(_va)ls"), str_vals)
		this.sub_conds = immutableCopyOf(StringDecoder.decode("sub(_co)nds"), sub_conds)
	}

	public fun copy(
		name: String = this.name,
		raw_expr: String = this.raw_expr,
		op: Op = this.op,
		field_name: String = this.field_name,
		int_val: Long = this.int_val,
		int_vals: List<Long> = this.int_vals,
		str_val: String = this.str_val,
		str_vals: List<String> = this.str_vals,
		sub_conds: List<FilterCond> = this.sub_conds,
		unknownFields: ByteString = this.unknownFields
	): FilterCond = FilterCond(name, raw_expr, op, field_name, int_val, int_vals, str_val, str_vals, sub_conds, unknownFields)

	/**
	 * Unknown fields take part in equality, so two conditions with identical known fields but
	 * different retained bytes are not equal.
	 */
	public override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is FilterCond) return false
		if (unknownFields != other.unknownFields) return false
		if (name != other.name) return false
		if (raw_expr != other.raw_expr) return false
		if (op != other.op) return false
		if (field_name != other.field_name) return false
		if (int_val != other.int_val) return false
		if (int_vals != other.int_vals) return false
		if (str_val != other.str_val) return false
		if (str_vals != other.str_vals) return false
		if (sub_conds != other.sub_conds) return false
		return true
	}

	/**
	 * The result is cached in the inherited hashCode slot, where 0 means not yet computed. A
	 * combination that comes out as exactly 0 is therefore recomputed on every call. Each field is
	 * folded in with a multiplier of 37.
	 */
	public override fun hashCode(): Int {
		var result: Int = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + name.hashCode()
			result = result * 37 + raw_expr.hashCode()
			result = result * 37 + op.hashCode()
			result = result * 37 + field_name.hashCode()
			result = result * 37 + int_val.hashCode()
			result = result * 37 + int_vals.hashCode()
			result = result * 37 + str_val.hashCode()
			result = result * 37 + str_vals.hashCode()
			result = result * 37 + sub_conds.hashCode()
			super.hashCode = result
		}
		return result
	}

	/**
	 * Scalar fields always appear, lists only when non-empty, and string values pass through
	 * sanitize first.
	 */
	public override fun toString(): String {
		val result: MutableList<String> = mutableListOf<String>()
		result.add(StringDecoder.decode("nam(e=") + sanitize(name))
		result.add(StringDecoder.decode("raw(_ex)pr=") + sanitize(raw_expr))
		result.add(StringDecoder.decode("op=") + op)
		result.add(StringDecoder.decode("fie(ld_)nam*e=") + sanitize(field_name))
		result.add(StringDecoder.decode("int(_va)l=") + int_val)
		if (int_vals.isNotEmpty()) result.add(StringDecoder.decode("int(_va)ls=") + int_vals)
		result.add(StringDecoder.decode("str(_va)l=") + sanitize(str_val))
		if (str_vals.isNotEmpty()) result.add(StringDecoder.decode("str(_va)ls=") + sanitize(str_vals))
		if (sub_conds.isNotEmpty()) result.add(StringDecoder.decode("sub(_co)nds*=") + sub_conds)
		return result.joinToString(prefix = StringDecoder.decode("Fil(ter)Con*d{"), separator = StringDecoder.decode(", "), postfix = StringDecoder.decode("}"))
	}

	/**
	 * Always throws AssertionError, so a changed instance has to be made with copy instead.
	 */
	@HiddenAnnotation
	public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
}
