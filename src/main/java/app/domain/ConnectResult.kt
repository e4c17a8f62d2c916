/*
 * Wraps a list of ConnectInfo entries; its text lists them through appendListWithSeparator, which
 * ends with a closing parenthesis.
 */
package app.domain

import app.offline.resource.appendListWithSeparator
import app.text.removeMarkers

data class ConnectResult(val results: List<ConnectInfo>) {

    override fun toString(): String {
        return StringBuilder().append(removeMarkers("Dom(ain)Ech*oRe+sul,t(d-oma.inL/ist0="))
            .appendListWithSeparator(results, ')')
    }

}
