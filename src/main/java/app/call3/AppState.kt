/*
 * A zero-argument function object that, on each invoke, fetches the ActivityHandler from the
 * Services locator through requireService.
 */
package app.call3

import app.locator.Services
import app.session3.ActivityHandler

class ConfigServiceProvider : Function0<ActivityHandler> {

    override operator fun invoke(): ActivityHandler {
        return Services.ResourceHelper.requireService(ActivityHandler::class.java)
    }
}
