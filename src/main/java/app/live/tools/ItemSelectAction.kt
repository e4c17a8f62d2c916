/*
 * Click handler for one MicState: stores the captured item in shared state when it is enabled,
 * else shows a toast.
 */
package app.live.tools

import androidx.compose.runtime.MutableState
import app.audio2.ToastUtils
import com.alnera.video.vibe.R

class ItemSelectAction(
    private val state: MutableState<MicState?>,
    private val item: MicState,
) : (MicState) -> Unit {
    override fun invoke(selected: MicState) {
        if (item.enabled) {
            state.value = item
        } else {
            ToastUtils.showShortToastRes(R.string.vk4)
        }
    }
}
