package app.home

import androidx.lifecycle.MutableLiveData
import app.api3.MeetMatchApi
import app.logging.ServiceFactory
import app.ui6.MainThreadViewModel
import app.net4.EmptyFormBody
import com.alnera.video.vibe.lib_commons.model.MeetMatchAnchorData
import com.alnera.video.vibe.lib_commons.model.MeetMatchData

/**
 * The meet-match screen's view model: asks the server for an anchor matching a tag. A match is
 * posted to anchorLiveData, a refusal's message to anchorErrorMsg.
 */
class MeetMatchViewModel : MainThreadViewModel<Boolean>() {
    val anchorLiveData = MutableLiveData<MeetMatchAnchorData>()
    val anchorErrorMsg = MutableLiveData<String>()

    /** The meet-match tags and call price (meet_match/info) that requestMatchData fetched. */
    val matchData = MutableLiveData<MeetMatchData>()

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

        /**
         * Fetches the meet-match tags and call price (meet_match/info) into matchData; run by
         * NearbyRefreshTask/ReloadContinuation and MatchHistoryFragment. No caller passes fields,
         * so the form body is the shared empty one. A refusal posts its message to anchorErrorMsg
         * and, as in requestAnchorInfo, a request that throws is printed and posts nothing.
         */
        @JvmStatic
        suspend fun requestMatchData(viewModel: MeetMatchViewModel) {
            try {
                val api = ServiceFactory.getService(MeetMatchApi::class.java, true, true)
                val response = api.getMeetMatchInfo(EmptyFormBody.getEmptyFormBody())
                if (response.isSuccess) {
                    viewModel.matchData.postValue(response.data)
                } else {
                    viewModel.anchorErrorMsg.postValue(response.msg ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
