/*
 * Defines an immutable proto3 message with five scalar fields plus any unknown wire fields it was
 * decoded with: an enum identifier, two 32-bit counts, a flag and a 64-bit amount. The companion
 * ADAPTER is its codec. decode reads tags into locals and then builds the instance. encodedSize
 * and both encode overloads skip any field that still holds its default value. redact only drops
 * the unknown bytes. Equality and the cached hash cover every field together with the unknown
 * bytes.
 */
package app.branerel

import app.text.StringDecoder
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
 * The primary constructor takes every field plus the unknown bytes. The base Message keeps
 * unknownFields and the ADAPTER used to serialize the instance.
 */
class BraneRelPrize(id: PrizeId,
                      rewardTimes: Int,
                      hot: Boolean,
                      hotCoins: Int,
                      youBetCoins: Long,
                      unknownFields: ByteString
) : Message<BraneRelPrize, Nothing>(ADAPTER, unknownFields) {
    /**
     * With OMIT_IDENTITY, PrizeId_None is never written. An absent tag 1 and an explicit
     * PrizeId_None therefore decode to the same value.
     */
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.hiiu.api.gamegreedyking.PrizeId#ADAPTER", label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    private val id: PrizeId
    /**
     * No field uses tag 2, so a tag 2 found on the wire falls into readUnknownField and is kept in
     * unknownFields.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY,
        jsonName = "rewardTimes", schemaIndex = 1
    )
    private val rewardTimes: Int
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    private val hot: Boolean
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hotCoins", schemaIndex = 3
    )
    private val hotCoins: Int
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY,
        jsonName = "youBetCoins", schemaIndex = 4
    )
    private val youBetCoins: Long
    /**
     * Each field is assigned exactly once here and never changes afterwards, which is what lets
     * hashCode cache its result.
     */
    init {
         this.id = id
         this.rewardTimes = rewardTimes
         this.hot = hot
         this.hotCoins = hotCoins
         this.youBetCoins = youBetCoins
    }
    
    /**
     * Produces the all-default message, which encodes to zero bytes because every field is
     * skipped.
     */
    constructor() : this(PrizeId.PrizeId_None, 0, false, 0, 0L, ByteString.EMPTY)

    /**
     * Keeps all five fields and replaces only the unknown bytes; redact relies on this.
     */
    fun copy(unknownFields: ByteString): BraneRelPrize =
        BraneRelPrize(id, rewardTimes, hot, hotCoins, youBetCoins, unknownFields)

    /**
     * Always throws, so instances come only from the constructors, copy or ADAPTER.decode.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is BraneRelPrize)
            return false

        // Unknown bytes take part in equality, so two messages with identical fields but different
        // unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (rewardTimes != other.rewardTimes) return false
        if (hot != other.hot) return false
        if (hotCoins != other.hotCoins) return false
        if (youBetCoins != other.youBetCoins) return false

        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode acts as a cache in which 0 means not yet computed. A hash that itself
        // comes out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in as result*37 + field hash, so swapping the values of
            // rewardTimes and hotCoins normally changes the hash.
            result = (result * 37) + id.hashCode()
            result = (result * 37) + rewardTimes.hashCode()
            result = (result * 37) + hot.hashCode()
            result = (result * 37) + hotCoins.hashCode()
            result = (result * 37) + youBetCoins.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists all five fields, defaults included, joined by a comma and a space inside the decoded
     * prefix and postfix.
     */
    public override fun toString(): String {
        val result = ArrayList<String>()
        result.add(StringDecoder.decode("id=") + id)
        result.add(StringDecoder.decode("rew(ard)_ti*mes+=") + rewardTimes)
        result.add(StringDecoder.decode("hot(=") + hot)
        result.add(StringDecoder.decode("hot(_co)ins*=") + hotCoins)
        result.add(StringDecoder.decode("you(_be)t_c*oin+s=") + youBetCoins)
        return result.joinToString(
            separator = ", ",
            prefix = StringDecoder.decode("Pri(ze{"),
            postfix = StringDecoder.decode("}"))
    }

    fun getId() = id
    fun getRewardTimes() = rewardTimes
    fun getHot() = hot
    fun getHotCoins() = hotCoins
    fun getYouBetCoins() = youBetCoins
    companion object {
        /**
         * LENGTH_DELIMITED because this message travels as a length-prefixed field when nested.
         * PROTO_3 matches the implicit-default semantics used throughout the adapter.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<BraneRelPrize> = object : ProtoAdapter<BraneRelPrize>(
            FieldEncoding.LENGTH_DELIMITED,
            BraneRelPrize::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0egr1eed2yki3ng.4Pri5ze"),
            Syntax.PROTO_3,
            null, StringDecoder.decode("api(/ga)me_*gre+edy,_ki-ng..pro/to")
        ) {
            public override fun encodedSize(
                value: BraneRelPrize
            ): Int {
                // Starts from the length of the unknown bytes and adds a key plus a value for each
                // non-default field. For example, rewardTimes=3 adds 2 bytes. youBetCoins=-1 adds
                // 11 bytes, because a negative INT64 varint takes 10 bytes.
                var size = value.unknownFields.size
                if (value.id!= PrizeId.PrizeId_None) size += PrizeId.ADAPTER.encodedSizeWithTag(1, value.id)
                if (value.rewardTimes!= 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.rewardTimes)
                if (value.hot!= false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hot)
                if (value.hotCoins!= 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.hotCoins)
                if (value.youBetCoins!= 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.youBetCoins)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: BraneRelPrize) {
                // The forward writer emits fields in ascending tag order and appends the unknown
                // bytes last.
                if (value.id!= PrizeId.PrizeId_None) PrizeId.ADAPTER.encodeWithTag(writer, 1, value.id)
                if (value.rewardTimes!= 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rewardTimes)
                if (value.hot!= false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hot)
                if (value.hotCoins!= 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.hotCoins)
                if (value.youBetCoins!= 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.youBetCoins)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: BraneRelPrize) {
                // ReverseProtoWriter fills its output from the end, so the calls run backwards:
                // unknown bytes first and tag 1 last. The result has the same byte order as the
                // forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.youBetCoins!= 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.youBetCoins)
                if (value.hotCoins!= 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.hotCoins)
                if (value.hot!= false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hot)
                if (value.rewardTimes!= 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rewardTimes)
                if (value.id!= PrizeId.PrizeId_None) PrizeId.ADAPTER.encodeWithTag(writer, 1, value.id)
            }

            public override fun decode(reader: ProtoReader): BraneRelPrize {
                // Locals start at the proto3 defaults, so tags missing from the input leave
                // defaults. A repeated scalar tag simply overwrites the earlier value.
                var id: PrizeId = PrizeId.PrizeId_None
                var rewardTimes= 0
                var hot= false
                var hotCoins= 0
                var youBetCoins= 0L
                val unknownFields = reader.forEachTag( { tag ->
                    when (tag) {
                        // An enum number with no matching constant does not fail the decode. The
                        // raw number is stored as an unknown VARINT field, so re-encoding keeps it
                        // on the wire.
                        1 -> try {
                            id= PrizeId.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> rewardTimes= ProtoAdapter.INT32.decode(reader)
                        4 -> hot= ProtoAdapter.BOOL.decode(reader)
                        5 -> hotCoins= ProtoAdapter.INT32.decode(reader)
                        6 -> youBetCoins= ProtoAdapter.INT64.decode(reader)
                          else ->reader.readUnknownField(tag)
                    }
                })
                // forEachTag returns the bytes gathered by readUnknownField and addUnknownField,
                // and they become the new instance's unknownFields.
                return BraneRelPrize(id, rewardTimes, hot, hotCoins, youBetCoins, unknownFields)
            }

                    // Every declared field survives redaction, since none is marked redacted; only
                    // the unknown bytes are cleared.
                    public override fun redact(value: BraneRelPrize): BraneRelPrize = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }
                /**
                 * A fixed serialVersionUID of 0 for Java serialization of the message.
                 */
                private const val serialVersionUID: Long = 0L
    }}
