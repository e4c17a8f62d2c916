/*
 * Fetches a cloud config section for two decoded identifiers through CustomViewHolderFactory on
 * every call. Nothing is cached here, so each call goes to the factory again.
 */
package app.audio2

import app.chat.holder.CustomViewHolderFactory
import app.cloudconfig.ConfigValues as CloudConfig
import app.text.StringDecoder

internal object AppUiProvider : () -> CloudConfig {
    override fun invoke(): CloudConfig {
        return CustomViewHolderFactory.getCloudConfig(
            StringDecoder.decode("app(_ui"),
            StringDecoder.decode("fun(_ta)b_s*equ+enc,e")
        )
    }
}
