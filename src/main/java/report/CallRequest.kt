package report

import app.call3.CallStatusReporter
import app.chat.holder.CustomViewHolderFactory
import app.text.AppHelper

/**
 * The request a call page sends once its video engine is set up, before the channel connects
 * (CallVideoFragment2, its one caller): it reports the call on [channelId] to [targetUid] as calling.
 * The companion holds the engine settings read with it from the same "agora function" cloud
 * config that FeatureFlags reads; like those, each is read once, on first access.
 */
class CallRequest(val targetUid: String, val channelId: String?) {

    /** Sends the report (the reporter runs it in the background), then calls [onSent]. */
    fun send(onSent: () -> Unit) {
        CallStatusReporter.reportCalling(channelId.orEmpty(), targetUid, AppHelper.removeMarkers(""))
        onSent()
    }

    companion object {
        /** The lowest bitrate the call's engine probes for, in bps; 500000 unless the config sets it. */
        @JvmField
        val minBitrate = lazy {
            CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
                .getInt("min_bitrate", 500000)
        }

        /** The highest bitrate the call's engine probes for, in bps; 500000 unless the config sets it. */
        @JvmField
        val maxBitrate = lazy {
            CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
                .getInt("max_bitrate", 500000)
        }

        /** Whether the call's engine runs its network probe; off unless the config turns it on. */
        @JvmField
        val dualStreamEnabled = lazy {
            CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("ago(ra_)fun*cti+on"))
                .getBoolean("dual_stream_enabled", false)
        }
    }
}
