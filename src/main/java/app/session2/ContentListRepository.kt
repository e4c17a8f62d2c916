package app.session2

import android.util.Log
import app.api3.ContentApi
import app.logging.ServiceFactory
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.ContentData

/**
 * Repository for fetching content items with their review status.
 */
object ContentListRepository {

    /**
     * Fetches the content list by type.
     *
     * @param dataType Content type identifier.
     * @param loadExtras When true, returns only items whose review status is "1".
     * @return The matching content, or null for an empty [dataType] or on failure.
     */
    suspend fun fetchContentList(dataType: String, loadExtras: Boolean): List<ContentData>? {
        // An empty type returns null before any service is created, so no request is sent.
        if (dataType.isEmpty()) return null

        return try {
            val api = ServiceFactory.getService(
                ContentApi::class.java, true, true
            )

            // The last three arguments are fixed at 0, 1 and 10. No caller value changes them.
            val response = api.getContentList(dataType, 0, 1, 10)

            if (response.isSuccess) {
                // A successful response with null data throws here. The catch below turns that
                // into a null result.
                val contentList = response.data!!.list

                if (loadExtras) {
                    // A null list stays null in both branches.
                    contentList?.filter { it.reviewStatus == "1" }
                } else {
                    contentList
                }
            } else {
                Log.e(
                    AppHelper.decode("Alb(umR)epo*sit+ory"),
                    AppHelper.decode("req(ues)tUs*erC+ont,ent- fa.ile/d: ") + response
                )
                null
            }
        } catch (exception: Exception) {
            Log.e(
                AppHelper.decode("Alb(umR)epo*sit+ory"),
                AppHelper.decode("req(ues)tUs*erC+ont,ent- er.ror/: ") + exception
            )
            null
        }
    }
}
