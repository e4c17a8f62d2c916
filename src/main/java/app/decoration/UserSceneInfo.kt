/*
 * Holds a nested UserInfo3 record, a scene-status enum and a trader flag as an immutable proto3
 * message, with the companion ADAPTER converting it to and from wire bytes. Each field is written
 * only when it differs from its default: null, USER_SCENE_STATUS_NONE or false. Decode starts from
 * those same defaults, so leaving a field out and sending its default read back the same. Unknown
 * tags and unmapped enum numbers are kept in unknownFields. redact clears them and also redacts
 * the nested user.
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
 * Every parameter is optional; only user is nullable, so it alone can tell an absent value from a
 * default one, while sceneStatus and isTrader cannot.
 */
class UserSceneInfo(
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    public val user: UserInfo3? = null,
    @WireField(
        tag = 2,
        adapter = "com.alnera.lib.api.mcommon.UserSceneStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sceneStatus"
    )
    public val sceneStatus: UserSceneStatus = app.decoration.UserSceneStatus.USER_SCENE_STATUS_NONE,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "isTrader"
    )
    public val isTrader: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserSceneInfo, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Calling newBuilder always throws an AssertionError and is hidden from Kotlin, so changed
     * messages are made with copy instead.
     */
    public override fun newBuilder(): Nothing = throw
	    AssertionError(StringDecryptor.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserSceneInfo) return false
        // Equality includes the preserved unknown bytes and defers to UserInfo3's own equals for
        // the nested record.
        if (unknownFields != other.unknownFields) return false
        if (user != other.user) return false
        if (sceneStatus != other.sceneStatus) return false
        if (isTrader != other.isTrader) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null user contributes 0; for example, with unknownFields hash u, no user, status
            // hash s and isTrader false, whose Boolean hash is 1237, the result is ((u*37 + 0)*37
            // + s)*37 + 1237.
            result = result * 37 + (user?.hashCode() ?: 0)
            result = result * 37 + sceneStatus.hashCode()
            result = result * 37 + isTrader.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // user is printed only when present, while sceneStatus and isTrader are always printed,
        // even at their defaults; unknownFields never appears.
        if (user != null) result += StringBuilder().append(StringDecryptor.removeMarkers
			("use(r=")).append(user).toString()
        result += StringDecryptor.removeMarkers("sce(ne_)sta*tus+=") + sceneStatus
        result += StringBuilder().append(StringDecryptor.removeMarkers("is_(tra)der*=")).append(
					isTrader).toString()
        return result.joinToString(prefix =
	        StringDecryptor.removeMarkers("Use(rLi)stD*eta+il{"), separator =
	        ", ", postfix = StringDecryptor.removeMarkers("}"))
    }

    /**
     * Omitted arguments keep the current values, so copy(isTrader = true) keeps the same user
     * instance and the same unknown bytes.
     */
    public fun copy(
        user: UserInfo3? = this.user,
        sceneStatus: UserSceneStatus = this.sceneStatus,
        isTrader: Boolean = this.isTrader,
        unknownFields: ByteString = this.unknownFields,
    ): UserSceneInfo = UserSceneInfo(user, sceneStatus, isTrader, unknownFields)

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<UserSceneInfo> = object :
            ProtoAdapter<UserSceneInfo>(
              FieldEncoding.LENGTH_DELIMITED,
              UserSceneInfo::class,
              StringDecryptor.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.U2ser3Lis4tDe5tai6l"),
              Syntax.PROTO_3,
              null,
              StringDecryptor.removeMarkers("api(/mc)omm*on.+pro,to")
            ) {
            public override fun encodedSize(`value`: UserSceneInfo): Int {
                var size = value.unknownFields.size
                // The nested user is sized by UserInfo3.ADAPTER as a tagged, length-delimited
                // field; a NONE status and a false flag add nothing, so a default message with no
                // unknown bytes has size 0.
                if (value.user != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(1, value.user)
                if (value.sceneStatus != app.decoration.UserSceneStatus.USER_SCENE_STATUS_NONE)
                        size += UserSceneStatus.ADAPTER.encodedSizeWithTag(2, value.sceneStatus)
                if (value.isTrader != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
                        value.isTrader)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: UserSceneInfo): Unit {
                // Fields go out in tag order 1, 2, 3 followed by unknownFields, matching exactly
                // what encodedSize counted.
                if (value.user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user)
                if (value.sceneStatus != app.decoration.UserSceneStatus.USER_SCENE_STATUS_NONE)
                        UserSceneStatus.ADAPTER.encodeWithTag(writer, 2, value.sceneStatus)
                if (value.isTrader != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
                        value.isTrader)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: UserSceneInfo): Unit {
                // Written back to front for the reverse writer, unknownFields, then tag 3, 2 and
                // 1, so the finished bytes come out in the same order as the forward encoder.
                writer.writeBytes(value.unknownFields)
                if (value.isTrader != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
                        value.isTrader)
                if (value.sceneStatus != app.decoration.UserSceneStatus.USER_SCENE_STATUS_NONE)
                        UserSceneStatus.ADAPTER.encodeWithTag(writer, 2, value.sceneStatus)
                if (value.user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user)
            }

            public override fun decode(reader: ProtoReader): UserSceneInfo {
                var user: UserInfo3? = null
                var sceneStatus: UserSceneStatus =
                        app.decoration.UserSceneStatus.USER_SCENE_STATUS_NONE
                var isTrader = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 replaces the earlier user rather than merging the two
                        // records, so only the last occurrence is kept.
                        1 -> user = UserInfo3.ADAPTER.decode(reader)
                        2 -> try {
                          sceneStatus = UserSceneStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                          // An unmapped scene-status number is kept as a varint unknown field
                          // under tag 2 and written back on encode; sceneStatus keeps its prior
                          // value.
                          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Like the other tags, a repeated tag 3 overwrites any earlier flag, so
                        // the last one read wins.
                        3 -> isTrader = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserSceneInfo(
                  user = user,
                  sceneStatus = sceneStatus,
                  isTrader = isTrader,
                  unknownFields = unknownFields
                )
            }

            // Unlike the status-only message, redaction here also reaches into the nested record
            // and swaps in UserInfo3's redacted form; a null user stays null, and sceneStatus and
            // isTrader are unchanged.
            public override fun redact(`value`: UserSceneInfo): UserSceneInfo = value.copy(
          user = value.user?.let { UserInfo3.ADAPTER.redact(it) },
          unknownFields = ByteString.EMPTY
        )
        }
    }
}
