/*
 * Singleton factory that returns a new GiftCountAdapter built with 0 on every call.
 */
package chat

import app.gift2.GiftCountAdapter

object GiftListAdapterFactory : Function0<GiftCountAdapter?> {
    override fun invoke(): GiftCountAdapter? {
        return GiftCountAdapter(0)
    }
}
