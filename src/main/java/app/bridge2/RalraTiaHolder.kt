package app.bridge2

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object RalraTiaHolder {

    /**
     * Built on first access, which needs RalraTia's application provider ready by then.
     */
    val ralraTia = lazy {
        Services.injectFrom(
            RalraTia.get(ApplicationProvider::class.java).application,
            DataRpcSource::class.java
        ).dataRpcApi
    }
}
