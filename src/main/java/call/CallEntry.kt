package call

/**
 * Where the call that is about to start was entered from, kept for the call's tracking. The call
 * entry points write it just before they start a call: the video tab
 * (app.ui.adapter.VideoRecoAdapter) and the photo wall (photowall.StartVideoCallAction, which
 * reaches this object as CallTracking). Both write it on every tap, with an empty value for a
 * target that is not live, so a value from an earlier call does not carry over.
 */
object CallEntry {
    /** The entry of the last started call; empty when the target was not live. */
    @JvmStatic
    var source: String = ""
}
