/*
 * Sealed set of actions on a relationship token: accept with its event and relation kind, reject
 * with its event, or refresh. Each case overrides toString and builds it from decoded labels.
 */
package app.dialog

import app.model2.RelationStatusCode
import app.text.AppHelper

sealed interface TokenAction {
    /**
     * Accept also carries the relation kind, which Reject does not need.
     */
    data class Accept(
        val token: String,
        val eventType: RelationStatusCode,
        val type: RelationKind
    ) : TokenAction {
        override fun toString(): String =
            AppHelper.decode("Acc(ept)(to*ken+=") + token +
                AppHelper.decode(", e(ven)t=") + eventType +
                AppHelper.decode(", t(ype)=") + type + ')'
    }

    data class Reject(
        val token: String,
        val eventType: RelationStatusCode
    ) : TokenAction {
        override fun toString(): String =
            AppHelper.decode("Rej(ect)(to*ken+=") + token +
                AppHelper.decode(", e(ven)t=") + eventType + ')'
    }

    data object RefreshAction : TokenAction {
        override fun toString(): String = AppHelper.decode("Ref(res)h")
    }
}
