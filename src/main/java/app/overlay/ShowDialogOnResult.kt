package app.overlay

import android.app.Activity
import android.util.Log
import app.text.StringDecoder
import config.FloatingViewConfig
import registry.DialogFactory
import dialog.Dialog2
import app.floating.mode.LaunchSource
import app.empty.AppUtils
import analytics.DeviceUtils

/**
 * Result callback: shows the owner of [request] when the result is true; otherwise, if
 * [downloadOnDeny] is set, switches the owner's config to [LaunchSource.APP] and shows a newly
 * created dialog.
 */
class ShowDialogOnResult(
    val request: FloatingWindowManager,
    val downloadOnDeny: Boolean
) : (Boolean) -> Unit {

    /**
     * Always true, so a true result always shows the owner.
     */
    val showOnAccept: Boolean
        get() = true

    /**
     * Optional listener notified with the result; not set by this class.
     */
    val callback: ((Boolean) -> Unit)? = null

    override fun invoke(granted: Boolean) {
        val config = request.config
        val logger = config.logger
        logger.log(
            StringDecoder.decode("tag(:[") + config.tag +
                StringDecoder.decode("] r(equ)est*Per+mis,sio-n e.nd,/res0ult1:\$[") + granted +
                StringDecoder.decode("]--(-->")
        )
        val owner = request.owner
        if (granted && showOnAccept) {
            owner.show()
        } else if (!granted && downloadOnDeny) {
            // Throws ClassCastException if the owner's config is not a FloatingViewConfig.
            val config = owner.config as FloatingViewConfig
            val logger = config.logger
            val message = StringDecoder.decode("tag(:[") + config.tag +
                "] a(uto) do*wng+rad,e t-o a.pp /act0ivi1ty 2sco3pe!"
            if (logger.enabled) {
                Log.e(logger.tag, message)
            }
            // Both fields are set before DialogFactory.create, so the new dialog is built from the
            // updated config.
            config.launchSource = LaunchSource.APP
            config.enabled = true
            (DialogFactory.create(config) as Dialog2).show()
        }
        // This runs on both outcomes and is skipped when no activity is tracked or its reference
        // is empty.
        val activity = DeviceUtils.contextRef?.get() as Activity?
        if (activity != null) {
            AppUtils.removePermissionFragment(activity, config.logger)
        }
        callback?.invoke(granted)
    }
}
