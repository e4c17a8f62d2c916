/*
 * Immutable event holding one tab name; toString joins a decoded prefix, the name and a closing
 * parenthesis.
 */
package app.events3

import app.text.AppHelper

/**
 * Event carrying a tab name
 */
data class TabEvent(val tabName: String) {
    override fun toString(): String =
        StringBuilder().append(AppHelper.decode("Mai(nCh)ang*eTh+ird,Tab-Eve.nt(/tab0Nam1e="))
            .append(tabName).append(')').toString()
}
