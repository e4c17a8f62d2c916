/*
 * Holds the reward dialog's params, read from the SavedStateHandle with a fallback of rank 0,
 * empty strings and no items. It logs them once when the view model is created.
 */
package app.obvoro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.audio2.Logger
import app.delegate.StoredValueWithDefault
import app.text.removeMarkers
import com.alnera.video.vibe.live.dialog.CampaignRewardDialogParams

class CampaignRewardViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Set by the dialog on its first init.
     */
    var loaded: Boolean = false

    val params by StoredValueWithDefault(savedStateHandle, removeMarkers(""), CampaignRewardDialogParams(
        0, removeMarkers(""), emptyList()))

    init {
        Logger.d(removeMarkers("Cam(pai)gnR*ewa+rdD,ial-ogV.iew/Mod0el"), removeMarkers("pra(ms:) ") + params)
    }
}
