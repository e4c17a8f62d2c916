/*
 * Holds one proto3 message of eleven fields, eight plain Long or Int values and three repeated
 * message lists, plus any unknown-field bytes kept from decoding. The companion ADAPTER does all
 * wire work: it sizes, encodes with a forward or a reverse writer, decodes and redacts, and it
 * must skip exactly the same zero scalars in every path so that computed sizes match written
 * bytes. Decoding gathers tags into locals and then calls the constructor, which copies each list
 * into an immutable one. equals, hashCode, toString and copy all read the same field set, so a new
 * field has to be added to each of them.
 */
package app.live.proto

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
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * Scalars are constructor properties, while the three lists arrive as plain parameters and become
 * properties below, once they have been copied.
 */
class SuperWinRound(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "targetCoinsCost", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val targetCoinsCost: Long,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "targetJoinNum", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val targetJoinNum: Long,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "coinsCost", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val coinsCost: Long,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "coinsJoin", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val coinsJoin: Long,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "coinsPool", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val coinsPool: Long,
    winnerLogList: List<WinnerInfo>,
    joinUserList: List<SuperWinUser>,
    winnerList: List<WinnerInfo>,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "myCost", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 8)
    val myCost: Long,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 9)
    val status: Int,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "cdDuration", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 10)
    val cdDuration: Int,
    unknownFields: ByteString
) : Message<SuperWinRound, Nothing>(ADAPTER, unknownFields) {
    // Builds the all-default message: zeros, empty lists and no unknown bytes. These are the field
    // values decode produces when no known tag is present.
    constructor() : this(0L, 0L, 0L, 0L, 0L, emptyList(), emptyList(), emptyList(), 0L, 0, 0, ByteString.EMPTY)

    companion object {
        private const val serialVersionUID: Long = 0L

        // LENGTH_DELIMITED is the encoding used when this message is nested inside another, as a
        // length-prefixed blob. The identity argument is null, and the two name strings are built
        // at runtime through AppHelper.removeMarkers.
        @JvmField val ADAPTER: ProtoAdapter<SuperWinRound> = object : ProtoAdapter<SuperWinRound>(FieldEncoding.LENGTH_DELIMITED, SuperWinRound::class, AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.S1upe2rWi3nRo4und"), Syntax.PROTO_3, null, AppHelper.removeMarkers("api(/li)ve.*pro+to")) {
            // Starts from the byte count of the unknown fields and adds a tag-plus-value size for
            // each scalar that encode would write. For example, targetCoinsCost = 300 adds 3
            // bytes: a one-byte key and a two-byte varint. A negative INT64 always takes ten value
            // bytes. The zero checks here must mirror encode, or length prefixes written from this
            // size will not match the bytes.
            override fun encodedSize(value: SuperWinRound): Int {
                var size = value.unknownFields.size
                if (value.targetCoinsCost != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.targetCoinsCost)
                if (value.targetJoinNum != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.targetJoinNum)
                if (value.coinsCost != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.coinsCost)
                if (value.coinsJoin != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.coinsJoin)
                if (value.coinsPool != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.coinsPool)
                // A repeated adapter sizes each element as its own tagged, length-delimited entry.
                // An empty list adds nothing, so no zero check is needed.
                size += WinnerInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.winnerLogList)
                size += SuperWinUser.ADAPTER.asRepeated().encodedSizeWithTag(7, value.joinUserList)
                size += WinnerInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.winnerList)
                if (value.myCost != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.myCost)
                if (value.status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.status)
                if (value.cdDuration != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.cdDuration)
                return size
            }

            // Writes fields in ascending tag order and skips scalars equal to zero, because proto3
            // treats an absent scalar as zero.
            override fun encode(writer: ProtoWriter, value: SuperWinRound) {
                if (value.targetCoinsCost != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.targetCoinsCost)
                if (value.targetJoinNum != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.targetJoinNum)
                if (value.coinsCost != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.coinsCost)
                if (value.coinsJoin != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.coinsJoin)
                if (value.coinsPool != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.coinsPool)
                WinnerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.winnerLogList)
                SuperWinUser.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.joinUserList)
                WinnerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.winnerList)
                if (value.myCost != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.myCost)
                if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.status)
                if (value.cdDuration != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.cdDuration)
                // Unknown bytes come last, so fields this schema does not know are carried through
                // a decode and re-encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end. Calling the steps in descending
            // tag order, with the unknown bytes first, yields the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: SuperWinRound) {
                writer.writeBytes(value.unknownFields)
                if (value.cdDuration != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.cdDuration)
                if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.status)
                if (value.myCost != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.myCost)
                WinnerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.winnerList)
                SuperWinUser.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.joinUserList)
                WinnerInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.winnerLogList)
                if (value.coinsPool != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.coinsPool)
                if (value.coinsJoin != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.coinsJoin)
                if (value.coinsCost != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.coinsCost)
                if (value.targetJoinNum != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.targetJoinNum)
                if (value.targetCoinsCost != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.targetCoinsCost)
            }

            // Each local starts at its proto3 default, so a missing tag leaves zero or an empty
            // list.
            override fun decode(reader: ProtoReader): SuperWinRound {
                var targetCoinsCost: Long = 0L
                var targetJoinNum: Long = 0L
                var coinsCost: Long = 0L
                var coinsJoin: Long = 0L
                var coinsPool: Long = 0L
                var myCost: Long = 0L
                var status = 0
                var cdDuration = 0
                val winnerLogList = mutableListOf<WinnerInfo>()
                val joinUserList = mutableListOf<SuperWinUser>()
                val winnerList = mutableListOf<WinnerInfo>()
                // forEachTag reads until the end of this message and returns the bytes of every
                // field handled by readUnknownField. Those bytes become unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // When a scalar tag appears more than once, the last value read wins.
                        1 -> targetCoinsCost = ProtoAdapter.INT64.decode(reader)
                        2 -> targetJoinNum = ProtoAdapter.INT64.decode(reader)
                        3 -> coinsCost = ProtoAdapter.INT64.decode(reader)
                        4 -> coinsJoin = ProtoAdapter.INT64.decode(reader)
                        5 -> coinsPool = ProtoAdapter.INT64.decode(reader)
                        // Repeated tags append in arrival order, and entries may be interleaved
                        // with other tags.
                        6 -> winnerLogList.add(WinnerInfo.ADAPTER.decode(reader))
                        7 -> joinUserList.add(SuperWinUser.ADAPTER.decode(reader))
                        8 -> winnerList.add(WinnerInfo.ADAPTER.decode(reader))
                        9 -> myCost = ProtoAdapter.INT64.decode(reader)
                        10 -> status = ProtoAdapter.INT32.decode(reader)
                        11 -> cdDuration = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructor copies the mutable lists into immutable ones, so the locals are
                // not shared with the result.
                return SuperWinRound(targetCoinsCost, targetJoinNum, coinsCost, coinsJoin, coinsPool, winnerLogList, joinUserList, winnerList, myCost, status, cdDuration, unknownFields)
            }

            // Scalars pass through unchanged, each list element is redacted by its own adapter,
            // and unknown bytes are dropped.
            override fun redact(value: SuperWinRound): SuperWinRound = value.copy(winnerLogList = value.winnerLogList.redactElements(WinnerInfo.ADAPTER), joinUserList = value.joinUserList.redactElements(SuperWinUser.ADAPTER), winnerList = value.winnerList.redactElements(WinnerInfo.ADAPTER), unknownFields = ByteString.EMPTY)
        }
    }

    // immutableCopyOf rejects a list containing null and names the field in the error. Its copy
    // keeps a caller's later edits to the passed list from changing this message.
    @field:WireField(tag = 6, adapter = "com.alnera.lib.api.live.SuperWinWinner#ADAPTER", jsonName = "winnerLogList", label = WireField.Label.REPEATED, schemaIndex = 5)
    val winnerLogList: List<WinnerInfo> = immutableCopyOf(AppHelper.removeMarkers("win(ner)_lo*g_l+ist"), winnerLogList)
    @field:WireField(tag = 7, adapter = "com.alnera.lib.api.live.SuperWinJoinUser#ADAPTER", jsonName = "joinUserList", label = WireField.Label.REPEATED, schemaIndex = 6)
    val joinUserList: List<SuperWinUser> = immutableCopyOf(AppHelper.removeMarkers("joi(n_u)ser*_li+st"), joinUserList)
    @field:WireField(tag = 8, adapter = "com.alnera.lib.api.live.SuperWinWinner#ADAPTER", jsonName = "winnerList", label = WireField.Label.REPEATED, schemaIndex = 7)
    val winnerList: List<WinnerInfo> = immutableCopyOf(AppHelper.removeMarkers("win(ner)_li*st"), winnerList)

    // Always throws an AssertionError, so this class offers no builder; copy is the way to derive
    // a changed message.
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Only the lists and the unknown bytes can be replaced, and every scalar is carried over. New
    // lists go back through the constructor and are copied again.
    fun copy(winnerLogList: List<WinnerInfo> = this.winnerLogList, joinUserList: List<SuperWinUser> = this.joinUserList, winnerList: List<WinnerInfo> = this.winnerList, unknownFields: ByteString = this.unknownFields): SuperWinRound = SuperWinRound(targetCoinsCost, targetJoinNum, coinsCost, coinsJoin, coinsPool, winnerLogList, joinUserList, winnerList, myCost, status, cdDuration, unknownFields)

    // Two messages are equal only if their unknown bytes match as well as every declared field.
    // Lists compare element by element, in order.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SuperWinRound) return false
        if (unknownFields != other.unknownFields) return false
        if (targetCoinsCost != other.targetCoinsCost) return false
        if (targetJoinNum != other.targetJoinNum) return false
        if (coinsCost != other.coinsCost) return false
        if (coinsJoin != other.coinsJoin) return false
        if (coinsPool != other.coinsPool) return false
        if (winnerLogList != other.winnerLogList) return false
        if (joinUserList != other.joinUserList) return false
        if (winnerList != other.winnerList) return false
        if (myCost != other.myCost) return false
        if (status != other.status) return false
        if (cdDuration != other.cdDuration) return false
        return true
    }

    // The result is cached in the inherited hashCode field, where 0 means "not computed yet". A
    // message whose combined hash is really 0 therefore recomputes it on every call.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, so field order affects
            // the result. The Int fields are added directly, as their own hash.
            result = result * 37 + targetCoinsCost.hashCode()
            result = result * 37 + targetJoinNum.hashCode()
            result = result * 37 + coinsCost.hashCode()
            result = result * 37 + coinsJoin.hashCode()
            result = result * 37 + coinsPool.hashCode()
            result = result * 37 + winnerLogList.hashCode()
            result = result * 37 + joinUserList.hashCode()
            result = result * 37 + winnerList.hashCode()
            result = result * 37 + myCost.hashCode()
            result = result * 37 + status
            result = result * 37 + cdDuration
            hashCode = result
        }
        return result
    }

    // Scalars are always listed, even at zero, while each list appears only when it is non-empty.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("tar(get)_co*ins+_co,st=") + targetCoinsCost
        result += AppHelper.removeMarkers("tar(get)_jo*in_+num,=") + targetJoinNum
        result += AppHelper.removeMarkers("coi(ns_)cos*t=") + coinsCost
        result += AppHelper.removeMarkers("coi(ns_)joi*n=") + coinsJoin
        result += AppHelper.removeMarkers("coi(ns_)poo*l=") + coinsPool
        if (winnerLogList.isNotEmpty()) result += AppHelper.removeMarkers("win(ner)_lo*g_l+ist,=") + winnerLogList
        if (joinUserList.isNotEmpty()) result += AppHelper.removeMarkers("joi(n_u)ser*_li+st=") + joinUserList
        if (winnerList.isNotEmpty()) result += AppHelper.removeMarkers("win(ner)_li*st=") + winnerList
        result += AppHelper.removeMarkers("my_(cos)t=") + myCost
        result += AppHelper.removeMarkers("sta(tus)=") + status
        result += AppHelper.removeMarkers("cd_(dur)ati*on=") + cdDuration
        // Entries are joined with a separator and wrapped in a prefix and suffix, all built
        // through AppHelper.removeMarkers.
        return result.joinToString(AppHelper.removeMarkers(", "), AppHelper.removeMarkers("Sup(erW)inR*oun+d{"), AppHelper.removeMarkers("}"))
    }
}
