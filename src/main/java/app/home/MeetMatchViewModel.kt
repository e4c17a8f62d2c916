package app.home

import androidx.lifecycle.MutableLiveData
import app.api3.MeetMatchApi
import app.logging.ServiceFactory
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.lib_commons.model.MeetMatchAnchorData

/**
 * The meet-match screen's view model: asks the server for an anchor matching a tag. A match is
 * posted to anchorLiveData, a refusal's message to anchorErrorMsg.
 */
class MeetMatchViewModel : MainThreadViewModel<Boolean>() {
    val anchorLiveData = MutableLiveData<MeetMatchAnchorData>()
    val anchorErrorMsg = MutableLiveData<String>()

    companion object {
        /**
         * Requests the anchor for the tag (a null tag is sent empty). As in AnchorLoadJob, a
         * request that throws is printed and posts nothing.
         */
        @JvmStatic
        suspend fun requestAnchorInfo(viewModel: MeetMatchViewModel, tag: String?) {
            try {
                val api = ServiceFactory.getService(MeetMatchApi::class.java, true, true)
                val response = api.getAnchorByTag(tag ?: "")
                if (response.isSuccess) {
                    viewModel.anchorLiveData.postValue(response.data)
                } else {
                    viewModel.anchorErrorMsg.postValue(response.msg ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
