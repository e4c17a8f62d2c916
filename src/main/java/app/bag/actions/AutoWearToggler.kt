package app.bag.actions

import com.alnera.video.vibe.lib_commons.model.bag.UserPackageConfig

/**
 * Success handler of the bag's switch request: the view model takes the switch state the server
 * sent back (auto_wear_switch "on").
 */
class AutoWearToggler(private val viewModel: AutoMatchViewModel) : Function1<UserPackageConfig, Unit> {
    override fun invoke(config: UserPackageConfig) {
        viewModel.autoMatchEnabled = config.isAutoWear()
    }
}
