/*
 * Sealed item model with a summary variant that holds a title and a detail variant that holds a
 * title, content and game id; each variant overrides toString to build a labeled text from its
 * fields.
 */
package model2

import app.text.AppHelper

sealed class Item {
    data class Summary(val title: String) : Item() {
        override fun toString(): String {
            return AppHelper.removeMarkers("Rec(omm)end*Liv+e(a,nch-orI.d=") + title + ')'
        }
    }

    data class Detail(
        val title: String,
        val content: String,
        val gameId: String
    ) : Item() {
        override fun toString(): String {
            return AppHelper.removeMarkers("Rec(omm)end*Gam+e(c,ove-rUr.l=") + title +
                ", c(ont)ent*=" + content +
                ", g(ame)Id=" + gameId + ')'
        }
    }
}
