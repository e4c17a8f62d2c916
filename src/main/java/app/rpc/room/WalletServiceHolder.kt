/*
 * Keeps one RoomService in the companion, fetched through getService4 of the ServiceHolder that
 * Services returns for the application.
 */
package app.rpc.room

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

internal class WalletServiceHolder {

    companion object {
        private val lazyService: Lazy<RoomService> = lazy {
            Services.get(
                RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
                ServiceHolder::class.java
            ).getService4()
        }
        /**
         * JvmStatic adds a static getter on the holder class, so Java callers need no Companion
         * reference.
         */
        @JvmStatic
        val walletService: RoomService by lazyService
    }
}
