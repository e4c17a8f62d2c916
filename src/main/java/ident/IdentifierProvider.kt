package ident

import android.annotation.SuppressLint
import android.provider.Settings
import core.CoreContext

/**
 * Gives the device identifier used when the app activates itself: the Android id.
 */
class IdentifierProvider private constructor() {

    @SuppressLint("HardwareIds")
    fun getIdentifier(): String? =
        Settings.Secure.getString(CoreContext.application.contentResolver, Settings.Secure.ANDROID_ID)

    companion object {
        private val instance = IdentifierProvider()

        @JvmStatic
        fun get(): IdentifierProvider? = instance
    }
}
