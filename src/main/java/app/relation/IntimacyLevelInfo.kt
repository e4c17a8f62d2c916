/*
 * Holds one proto3 message made of a nested user record, five 64-bit integers, an IntimacyBonus
 * enum value, three strings and a nested package item, and converts it to and from protobuf bytes
 * through the companion ADAPTER. encodedSize and both encode methods skip every field that still
 * holds its default, so the size sum and the writers must apply identical checks or a parent's
 * length prefix will not match the bytes written. decode reads tags until the end marker, keeps
 * unrecognised tags and unknown enum numbers in unknownFields, and builds an immutable instance.
 * equals and hashCode cover all ten fields plus unknownFields, and redact strips nested data and
 * unknown bytes.
 */
package app.relation

import app.decoration.PackageItem2 as PackageItem
import app.decoration.UserSceneInfo as UserListDetail
import app.text.StringDecoder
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

/**
 * Every constructor parameter has a default, so a decoded message that lacks a tag gets the same
 * value as a constructor call that omits it; unknownFields carries bytes for tags this class does
 * not declare so they survive a decode and re-encode.
 */
class IntimacyLevelInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.UserListDetail#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val user: UserListDetail? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currencyScore",
        schemaIndex = 1
    )
    val currencyScore: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "nextScore",
        schemaIndex = 2
    )
    val nextScore: Long = 0L,
    @field:WireField(
        tag = 4,
        adapter = "com.alnera.lib.hiiu.api.relation.IntimacyBonus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bonusType",
        schemaIndex = 3
    )
    val bonusType: IntimacyBonus = IntimacyBonus.INTIMACY_BONUS_NONE,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bonusValue",
        schemaIndex = 4
    )
    val bonusValue: Long = 0L,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "intimacyLevel",
        schemaIndex = 5
    )
    val intimacyLevel: Long = 0L,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "levelIcon",
        schemaIndex = 6
    )
    val levelIcon: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 8,
        adapter = "com.alnera.lib.api.mcommon.PackageItem#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "packageItem",
        schemaIndex = 7
    )
    val packageItem: PackageItem? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "levelWhiteIcon",
        schemaIndex = 8
    )
    val levelWhiteIcon: String = StringDecoder.decode(""),
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "imDetailIcon",
        schemaIndex = 9
    )
    val imDetailIcon: String = StringDecoder.decode(""),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<IntimacyLevelInfo, Nothing>(ADAPTER, unknownFields) {
    companion object {
        /**
         * Length-delimited proto3 adapter; the two decoded strings passed here identify the type
         * and its source file to Wire and are not used by the methods below.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<IntimacyLevelInfo> = object : ProtoAdapter<IntimacyLevelInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            IntimacyLevelInfo::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Int3ima4cyD5eta6il"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/re)lat*ion+.pr,oto")
        ) {
            // Sums the tag-plus-value size of each non-default field; for example currencyScore =
            // 5 costs 2 bytes (a 1-byte key for tag 2 and a 1-byte varint), while a negative INT64
            // always takes a 10-byte varint.
            override fun encodedSize(`value`: IntimacyLevelInfo): Int {
                // Starting from the preserved unknown bytes keeps the size in step with encode,
                // which writes those bytes as well.
                var size = value.unknownFields.size
                if (value.user != null) size +=
                        UserListDetail.ADAPTER.encodedSizeWithTag(1, value.user)
                if (value.currencyScore != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(2, value.currencyScore)
                if (value.nextScore != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(3, value.nextScore)
                // An enum field counts only when it differs from INTIMACY_BONUS_NONE, matching the
                // check in both encode methods.
                if (value.bonusType != IntimacyBonus.INTIMACY_BONUS_NONE) size +=
                        IntimacyBonus.ADAPTER.encodedSizeWithTag(4, value.bonusType)
                if (value.bonusValue != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(5, value.bonusValue)
                if (value.intimacyLevel != 0L) size +=
                        ProtoAdapter.INT64.encodedSizeWithTag(6, value.intimacyLevel)
                // String fields are compared with the literal empty string, so only a non-empty
                // value adds bytes.
                if (value.levelIcon != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(7, value.levelIcon)
                if (value.packageItem != null) size +=
                        PackageItem.ADAPTER.encodedSizeWithTag(8, value.packageItem)
                if (value.levelWhiteIcon != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(9, value.levelWhiteIcon)
                if (value.imDetailIcon != "") {
                    size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.imDetailIcon)
                }
                return size
            }

            // Writes present fields in ascending tag order from 1 to 10, using the same presence
            // checks as encodedSize.
            override fun encode(writer: ProtoWriter, `value`: IntimacyLevelInfo) {
                if (value.user != null) UserListDetail.ADAPTER.encodeWithTag(writer, 1,
                    value.user)
                if (value.currencyScore != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                    value.currencyScore)
                if (value.nextScore != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                    value.nextScore)
                if (value.bonusType != IntimacyBonus.INTIMACY_BONUS_NONE)
                    IntimacyBonus.ADAPTER.encodeWithTag(writer, 4, value.bonusType)
                if (value.bonusValue != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
                    value.bonusValue)
                if (value.intimacyLevel != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
                    value.intimacyLevel)
                if (value.levelIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                    value.levelIcon)
                if (value.packageItem != null) PackageItem.ADAPTER.encodeWithTag(writer, 8,
                    value.packageItem)
                if (value.levelWhiteIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
                    value.levelWhiteIcon)
                if (value.imDetailIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
                    value.imDetailIcon)
                // Unknown fields go last, after every declared field, so tags this class does not
                // know are re-emitted unchanged.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so writing unknownFields
            // first and then tags from 10 down to 1 produces the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, `value`: IntimacyLevelInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.imDetailIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
                    value.imDetailIcon)
                if (value.levelWhiteIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
                    value.levelWhiteIcon)
                if (value.packageItem != null) PackageItem.ADAPTER.encodeWithTag(writer, 8,
                    value.packageItem)
                if (value.levelIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                    value.levelIcon)
                if (value.intimacyLevel != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
                    value.intimacyLevel)
                if (value.bonusValue != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
                    value.bonusValue)
                if (value.bonusType != IntimacyBonus.INTIMACY_BONUS_NONE)
                    IntimacyBonus.ADAPTER.encodeWithTag(writer, 4, value.bonusType)
                if (value.nextScore != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                    value.nextScore)
                if (value.currencyScore != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                    value.currencyScore)
                if (value.user != null) UserListDetail.ADAPTER.encodeWithTag(writer, 1, value.user)
            }

            // Locals start at the field defaults so any tag missing from the input keeps its
            // default; if a tag appears twice the later value overwrites the earlier one, and
            // nested messages are replaced rather than merged.
            override fun decode(reader: ProtoReader): IntimacyLevelInfo {
                var user: UserListDetail? = null
                var currencyScore: Long = 0L
                var nextScore: Long = 0L
                var bonusType: IntimacyBonus = IntimacyBonus.INTIMACY_BONUS_NONE
                var bonusValue: Long = 0L
                var intimacyLevel: Long = 0L
                var levelIcon: String = StringDecoder.decode("")
                var packageItem: PackageItem? = null
                var levelWhiteIcon: String = StringDecoder.decode("")
                var imDetailIcon: String = StringDecoder.decode("")
                // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
                // once the loop ends, which also returns the unknown bytes gathered during the
                // loop.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the message's bytes are used up, which ends the
                    // loop.
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> user = UserListDetail.ADAPTER.decode(reader)
                        2 -> currencyScore = ProtoAdapter.INT64.decode(reader)
                        3 -> nextScore = ProtoAdapter.INT64.decode(reader)
                        // When the enum number is not a known IntimacyBonus constant, bonusType
                        // keeps whatever it held before (the default or an earlier value) and the
                        // raw number is stored as a varint unknown field instead.
                        4 -> try {
                            bonusType = IntimacyBonus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> bonusValue = ProtoAdapter.INT64.decode(reader)
                        6 -> intimacyLevel = ProtoAdapter.INT64.decode(reader)
                        7 -> levelIcon = ProtoAdapter.STRING.decode(reader)
                        8 -> packageItem = PackageItem.ADAPTER.decode(reader)
                        9 -> levelWhiteIcon = ProtoAdapter.STRING.decode(reader)
                        10 -> imDetailIcon = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Builds the result from the locals plus the unknown bytes collected since
                // beginMessage.
                return IntimacyLevelInfo(
                    user = user,
                    currencyScore = currencyScore,
                    nextScore = nextScore,
                    bonusType = bonusType,
                    bonusValue = bonusValue,
                    intimacyLevel = intimacyLevel,
                    levelIcon = levelIcon,
                    packageItem = packageItem,
                    levelWhiteIcon = levelWhiteIcon,
                    imDetailIcon = imDetailIcon,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redacts both nested messages through their own adapters and drops unknownFields; the
            // numbers, the enum and the three strings are copied unchanged.
            override fun redact(`value`: IntimacyLevelInfo): IntimacyLevelInfo = value.copy(
                user = value.user?.let(UserListDetail.ADAPTER::redact),
                packageItem = value.packageItem?.let(PackageItem.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed serialization version for the Serializable contract inherited from Message.
         */
        private const val serialVersionUID: Long = 0L
    }

    // Only user, packageItem and unknownFields can be replaced here; every other field is copied
    // from this instance, which is all that redact needs.
    fun copy(
        user: UserListDetail? = this.user,
        packageItem: PackageItem? = this.packageItem,
        unknownFields: ByteString = this.unknownFields
    ): IntimacyLevelInfo = IntimacyLevelInfo(
        user = user,
        currencyScore = this.currencyScore,
        nextScore = this.nextScore,
        bonusType = this.bonusType,
        bonusValue = this.bonusValue,
        intimacyLevel = this.intimacyLevel,
        levelIcon = this.levelIcon,
        packageItem = packageItem,
        levelWhiteIcon = this.levelWhiteIcon,
        imDetailIcon = this.imDetailIcon,
        unknownFields = unknownFields
    )

    // Reference equality returns early, then unknownFields and each declared field are compared,
    // so two messages with the same declared values but different preserved bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntimacyLevelInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (user != other.user) return false
        if (currencyScore != other.currencyScore) return false
        if (nextScore != other.nextScore) return false
        if (bonusType != other.bonusType) return false
        if (bonusValue != other.bonusValue) return false
        if (intimacyLevel != other.intimacyLevel) return false
        if (levelIcon != other.levelIcon) return false
        if (packageItem != other.packageItem) return false
        if (levelWhiteIcon != other.levelWhiteIcon) return false
        if (imDetailIcon != other.imDetailIcon) return false
        return true
    }

    // Caches the result in the hashCode field inherited from Message; 0 means "not computed yet",
    // so a message whose hash really is 0 recomputes on every call.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // field order affects the result; a null nested message contributes 0.
            result = result * 37 + (user?.hashCode() ?: 0)
            result = result * 37 + currencyScore.hashCode()
            result = result * 37 + nextScore.hashCode()
            result = result * 37 + bonusType.hashCode()
            result = result * 37 + bonusValue.hashCode()
            result = result * 37 + intimacyLevel.hashCode()
            result = result * 37 + levelIcon.hashCode()
            result = result * 37 + (packageItem?.hashCode() ?: 0)
            result = result * 37 + levelWhiteIcon.hashCode()
            result = result * 37 + imDetailIcon.hashCode()
            hashCode = result
        }
        return result
    }

    // Nested messages are listed only when non-null, numbers and the enum always appear, and the
    // three strings pass through sanitize before being added.
    override fun toString(): String = buildList {
        if (user != null) add(StringDecoder.decode("use(r=") + user)
        add(StringDecoder.decode("cur(ren)cy_*sco+re=") + currencyScore)
        add(StringDecoder.decode("nex(t_s)cor*e=") + nextScore)
        add(StringDecoder.decode("bon(us_)typ*e=") + bonusType)
        add(StringDecoder.decode("bon(us_)val*ue=") + bonusValue)
        add(StringDecoder.decode("int(ima)cy_*lev+el=") + intimacyLevel)
        add(StringDecoder.decode("lev(el_)ico*n=") + sanitize(levelIcon))
        if (packageItem != null) add(StringDecoder.decode("pac(kag)e_i*tem+=") + packageItem)
        add(StringDecoder.decode("lev(el_)whi*te_+ico,n=") + sanitize(levelWhiteIcon))
        add(StringDecoder.decode("im_(det)ail*_ic+on=") + sanitize(imDetailIcon))
    }.joinToString(
        prefix = StringDecoder.decode("Int(ima)cyD*eta+il{"),
        separator = ", ",
        postfix = StringDecoder.decode("}")
    )

    // Always throws AssertionError because this message has no builder; create changed instances
    // with the constructor or copy.
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
}
