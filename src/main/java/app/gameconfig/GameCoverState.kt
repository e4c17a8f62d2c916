/*
 * Two closed states: an idle singleton, or a ratio string that toString wraps after a decoded
 * prefix.
 */
package app.gameconfig

import app.text.AppHelper

sealed class GameCoverState {
    object Idle : GameCoverState()
    data class Ratio(val ratio: String) : GameCoverState() {
        override fun toString(): String = AppHelper.decode("Cov(er()rat*io=") + ratio + ')'
    }
}
