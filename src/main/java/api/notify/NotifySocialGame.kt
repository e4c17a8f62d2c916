/*
 * Holds one protobuf message with two optional nested messages, tag 1 handled by
 * NotifyBraneRelGame.ADAPTER and tag 2 by Record.ADAPTER, plus any unrecognized fields kept as raw
 * bytes. The companion ADAPTER does all the wire work: encodedSize adds up the present fields and
 * the unknown bytes, the two encode overloads emit the same bytes through writers that run in
 * opposite directions, and decode gathers fields tag by tag before calling the constructor.
 * equals, hashCode and toString all cover the same values, and redact rebuilds the message without
 * unknown fields.
 */
package api.notify

import record.Record
import app.branerel.NotifyBraneRelGame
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
 * 社交类游戏通知合集
 */
class NotifySocialGame(
        @field:WireField(tag = 1, adapter = "com.alnera.lib.hiiu.api.gamegreedyking.NotifyBraneRelGame#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "braneRelGame", schemaIndex = 0)
        val braneRelGame: NotifyBraneRelGame?,
        @field:WireField(tag = 2, adapter = "com.alnera.lib.hiiu.api.gamedemo.NotifyDemoGame#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "demoGame", schemaIndex = 1)
        val demoGame: Record?,
        unknownFields: ByteString) : Message<NotifySocialGame, Nothing>(ADAPTER, unknownFields) {
    /**
     * Both fields absent and no unknown bytes, so encodedSize for this instance is 0 + 0 + 0 = 0
     * and encoding writes nothing.
     */
    constructor(): this(null, null, ByteString.EMPTY) {}

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NotifySocialGame) return false
        // Retained unknown bytes take part in equality, so two messages with the same known fields
        // but different unrecognized data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (braneRelGame != other.braneRelGame) return false
        if (demoGame != other.demoGame) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode memoizes the result, with 0 meaning not yet computed, so a message whose
        // hash really is 0 is recomputed on every call; an absent field adds 0, giving (u*37 +
        // a)*37 + b.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (braneRelGame?.hashCode() ?: 0)
            result = result * 37 + (demoGame?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Always throws, since the Message type argument is Nothing; instances are built only through
     * the constructors.
     */
    override fun newBuilder(): Nothing = throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only present fields are listed; with both absent the result is just the decoded prefix
        // and suffix with nothing between.
        if (braneRelGame != null) result += AppHelper.decode("gre(edy)_ki*ng_+gam,e=") + braneRelGame
        if (demoGame != null) result += AppHelper.decode("dem(o_g)ame*=") + demoGame
        return result.joinToString(AppHelper.decode(", "), AppHelper.decode("Not(ify)Soc*ial+Gam,e{"), AppHelper.decode("}"))
    }

    companion object {
        private const val serialVersionUID: Long = 0

        /**
         * Length-delimited proto3 adapter whose type URL and source file are passed as decoded
         * strings.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<NotifySocialGame> = object : ProtoAdapter<NotifySocialGame>(
                FieldEncoding.LENGTH_DELIMITED,
                NotifySocialGame::class,
                AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./soc0ial1gam2e.N3oti4fyS5oci6alG7ame"),
                Syntax.PROTO_3,
                null,
                AppHelper.decode("api(/ga)me_*soc+ial,.pr-oto")
        ) {
            // encodedSizeWithTag counts each present field's tag, length prefix and body; a null
            // field contributes 0.
            override fun encodedSize(value: NotifySocialGame): Int = value.unknownFields.size +
                    (if (value.braneRelGame != null) NotifyBraneRelGame.ADAPTER.encodedSizeWithTag(1, value.braneRelGame) else 0) +
                    (if (value.demoGame != null) Record.ADAPTER.encodedSizeWithTag(2, value.demoGame) else 0)

            // Forward writer order: field 1, then field 2, then the unknown bytes last.
            override fun encode(writer: ProtoWriter, value: NotifySocialGame) {
                if (value.braneRelGame != null) NotifyBraneRelGame.ADAPTER.encodeWithTag(writer, 1, value.braneRelGame)
                if (value.demoGame != null) Record.ADAPTER.encodeWithTag(writer, 2, value.demoGame)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backwards, so these steps run in the
            // reverse of the forward encode to yield the same byte order.
            override fun encode(writer: ReverseProtoWriter, value: NotifySocialGame) {
                writer.writeBytes(value.unknownFields)
                if (value.demoGame != null) Record.ADAPTER.encodeWithTag(writer, 2, value.demoGame)
                if (value.braneRelGame != null) NotifyBraneRelGame.ADAPTER.encodeWithTag(writer, 1, value.braneRelGame)
            }

            // forEachTag returns the bytes that readUnknownField captured; if a tag appears twice,
            // the later value overwrites the earlier, and tags never seen leave their field null.
            override fun decode(reader: ProtoReader): NotifySocialGame {
                var braneRelGame: NotifyBraneRelGame? = null
                var demoGame: Record? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> braneRelGame = NotifyBraneRelGame.ADAPTER.decode(reader)
                        2 -> demoGame = Record.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NotifySocialGame(
                        braneRelGame = braneRelGame,
                        demoGame = demoGame,
                        unknownFields = unknownFields
                )
            }

            // Nested messages go through their own adapters' redact, and unknown bytes are dropped
            // entirely.
            override fun redact(value: NotifySocialGame): NotifySocialGame = NotifySocialGame(
                    braneRelGame = value.braneRelGame?.let { NotifyBraneRelGame.ADAPTER.redact(it) },
                    demoGame = value.demoGame?.let { Record.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
