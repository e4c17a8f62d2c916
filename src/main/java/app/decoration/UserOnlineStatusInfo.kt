/*
 * Holds two online-status enum values, a real one and a shown one, as an immutable proto3 message,
 * and converts it to and from wire bytes through the companion ADAPTER. encodedSize, both encode
 * paths and decode all treat USER_ONLINE_STATUS_NONE as the default. A status equal to it is never
 * written, and an absent tag decodes back to it. Bytes for tags this class does not handle, and
 * enum numbers the enum cannot map, are kept in unknownFields and written back out. They survive a
 * decode and re-encode round trip.
 */
package app.decoration

import app.text.StringDecoder as StringDecryptor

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
 * Both status fields default to USER_ONLINE_STATUS_NONE and unknownFields defaults to empty bytes,
 * so UserOnlineStatusInfo() is the proto3 default message; instances are read-only and changed
 * values are made with copy.
 */
class UserOnlineStatusInfo(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.UserOnlineStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "realStatus"
    )
    public val realStatus: UserOnlineStatus = app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.mcommon.UserOnlineStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "showStatus"
    )
    public val showStatus: UserOnlineStatus = app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserOnlineStatusInfo, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Builders are not offered here: calling newBuilder always throws an AssertionError, and the
     * HIDDEN deprecation keeps Kotlin callers from seeing it, so copy is the way to derive a
     * changed message.
     */
    public override fun newBuilder(): Nothing = throw
	    AssertionError(StringDecryptor.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserOnlineStatusInfo) return false
        // unknownFields takes part in equality, so two messages with the same statuses but
        // different preserved bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (realStatus != other.realStatus) return false
        if (showStatus != other.showStatus) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is cached in the base class field, with 0 meaning not yet computed; a message
        // whose real hash happens to be 0 is simply recomputed on every call and still returns the
        // same value.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Fields are folded in declaration order with multiplier 37: with unknownFields hash
            // u, real hash r and shown hash s the result is (u*37 + r)*37 + s, wrapping silently
            // on Int overflow.
            result = result * 37 + realStatus.hashCode()
            result = result * 37 + showStatus.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Both statuses are always printed, even when they are NONE and would be skipped by the
     * encoder; unknownFields is never printed.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecryptor.removeMarkers("rea(l_s)tat*us=") + realStatus
        result += StringDecryptor.removeMarkers("sho(w_s)tat*us=") + showStatus
        return result.joinToString(prefix =
	        StringDecryptor.removeMarkers("Use(rOn)lin*eSt+atu,sIn-fo{"), separator =
	        StringDecryptor.removeMarkers(", "), postfix = StringDecryptor.removeMarkers("}"))
    }

    /**
     * Any argument left out keeps this instance's value, unknownFields included, so
     * copy(showStatus = x) still carries the preserved bytes.
     */
    public fun copy(
        realStatus: UserOnlineStatus = this.realStatus,
        showStatus: UserOnlineStatus = this.showStatus,
        unknownFields: ByteString = this.unknownFields,
    ): UserOnlineStatusInfo = UserOnlineStatusInfo(realStatus, showStatus, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        // The one adapter used by the Message base class and by every encode and decode call; the
        // null argument is Wire's identity value, left unset for this message type.
        @JvmField
        public val ADAPTER: ProtoAdapter<UserOnlineStatusInfo> = object :
            ProtoAdapter<UserOnlineStatusInfo>(
              FieldEncoding.LENGTH_DELIMITED,
              UserOnlineStatusInfo::class,
              StringDecryptor.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.U2ser3Onl4ine5Sta6tus7Inf8o"),
              Syntax.PROTO_3,
              null,
              StringDecryptor.removeMarkers("api(/mc)omm*on.+pro,to")
            ) {
            public override fun encodedSize(`value`: UserOnlineStatusInfo): Int {
                // Size is the preserved unknown bytes plus one tagged varint per non-NONE status;
                // with both statuses at NONE and no unknown bytes the result is 0, meaning an
                // empty message.
                var size = value.unknownFields.size
                if (value.realStatus != app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE)
                        size += UserOnlineStatus.ADAPTER.encodedSizeWithTag(1, value.realStatus)
                if (value.showStatus != app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE)
                        size += UserOnlineStatus.ADAPTER.encodedSizeWithTag(2, value.showStatus)
                return size
            }

            // Writes tag 1 before tag 2 and appends unknownFields last; it must write exactly what
            // encodedSize counted, because an enclosing message's length prefix is taken from that
            // size.
            public override fun encode(writer: ProtoWriter, `value`: UserOnlineStatusInfo): Unit {
                if (value.realStatus != app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE)
                        UserOnlineStatus.ADAPTER.encodeWithTag(writer, 1, value.realStatus)
                if (value.showStatus != app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE)
                        UserOnlineStatus.ADAPTER.encodeWithTag(writer, 2, value.showStatus)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: UserOnlineStatusInfo):
                    Unit {
                // A ReverseProtoWriter fills its buffer from the end, so the steps run backwards,
                // unknownFields first, then tag 2, then tag 1, and the finished bytes match the
                // forward encoder's order.
                writer.writeBytes(value.unknownFields)
                if (value.showStatus != app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE)
                        UserOnlineStatus.ADAPTER.encodeWithTag(writer, 2, value.showStatus)
                if (value.realStatus != app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE)
                        UserOnlineStatus.ADAPTER.encodeWithTag(writer, 1, value.realStatus)
            }

            public override fun decode(reader: ProtoReader): UserOnlineStatusInfo {
                var realStatus: UserOnlineStatus =
                        app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE
                var showStatus: UserOnlineStatus =
                        app.decoration.UserOnlineStatus.USER_ONLINE_STATUS_NONE
                // forEachTag reads tags until the message ends and returns the bytes gathered by
                // addUnknownField and readUnknownField; if a tag repeats, the later value
                // overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                          realStatus = UserOnlineStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                          // An enum number the enum does not define is not dropped: it is stored
                          // under its own tag as a varint so re-encoding writes it back, while the
                          // field keeps whatever value it held before, NONE if none was read.
                          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> try {
                          showStatus = UserOnlineStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserOnlineStatusInfo(
                  realStatus = realStatus,
                  showStatus = showStatus,
                  unknownFields = unknownFields
                )
            }

            // Redaction only discards unknownFields; both status values pass through unchanged.
            public override fun redact(`value`: UserOnlineStatusInfo): UserOnlineStatusInfo =
                    value.copy(
          unknownFields = ByteString.EMPTY
        )
        }
    }
}
