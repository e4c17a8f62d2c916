/*
 * Immutable event holding a nullable avatar URL; toString appends the URL after a decoded prefix,
 * so a null URL prints as the text null.
 */
package app.events3

import app.text.AppHelper

/**
 * Event carrying a follow avatar URL
 */
data class UpdateFollowAvatarEvent(val avatarUrl: String?) {
    override fun toString(): String =
        StringBuilder().append(AppHelper.decode("Upd(ate)Fol*low+Ava,tar-Eve.nt(/ava0tar1Url2="))
            .append(avatarUrl).append(')').toString()
}
