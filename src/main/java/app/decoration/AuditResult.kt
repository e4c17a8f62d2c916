package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for an admin's audit verdict on a live room (AuditLiveRequest.auditResult).
 * NONE is 0, the proto3 default the messages omit; PASS and REJECT follow in the order the code
 * names them: the real server's numbers are not in the tree, so these are this project's own.
 */
public enum class AuditResult(
  override val `value`: Int,
) : WireEnum {
  AUDIT_RESULT_NONE(0),
  AUDIT_RESULT_PASS(1),
  AUDIT_RESULT_REJECT(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AuditResult> = object : EnumAdapter<AuditResult>(
      AuditResult::class,
      Syntax.PROTO_3,
      AUDIT_RESULT_NONE
    ) {
      override fun fromValue(`value`: Int): AuditResult? = AuditResult.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): AuditResult? = when (`value`) {
      0 -> AUDIT_RESULT_NONE
      1 -> AUDIT_RESULT_PASS
      2 -> AUDIT_RESULT_REJECT
      else -> null
    }
  }
}
