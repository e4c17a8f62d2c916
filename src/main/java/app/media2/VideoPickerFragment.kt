package app.media2

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat2.VideoUploadController2
import app.coroutine.intrinsics.CommonUtils
import app.home.ContentListCoroutine
import app.home.DeleteContentsTask
import app.ui.adapter.ContentListAdapter
import app.ui11.ClickDispatcher
import app.user.UserManager
import callback.Functions
import com.alnera.video.vibe.lib_commons.model.ContentData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.AppUtils as UiAppUtils

/**
 * The anchor's video list on the profile screen, a popup under [view] (ProfileFragment builds it
 * on its anchor view for anchors): a four-column grid of the user's videos ([adapter]; a row's
 * mark flips its selection) and a confirm button (ClickDispatcher kind 1) that asks before the
 * selected videos are deleted. Uploads go through [VideoUploadController2], as for
 * UploadProgressDialog: ProfileFragment hands in the loading dialog, the review model ([task])
 * and the upload model ([viewModel]), calls observeViewModel and then [start].
 */
class VideoPickerFragment(view: View, lifecycleOwner: LifecycleOwner) :
    VideoUploadController2(view, lifecycleOwner) {

    /** Passed videos that must stay after a deletion; ProfileFragment sets it from the config. */
    var minPassLimit: Int = 1

    /** The user's videos, as the review model publishes them. */
    val adapter = ContentListAdapter()

    private var popup: PopupWindow? = null

    /**
     * Readies the transcoder listeners, fills [adapter] from the review model (a fresh page
     * replaces the list, deleted ids leave it), loads the first page of the user's videos and
     * shows the popup under the anchor view. Without a review model nothing is loaded.
     */
    fun start() {
        registerListeners()
        val review = task ?: return
        review.contentListLive.observe(lifecycleOwner) { list ->
            adapter.setNewData(list.orEmpty().toMutableList())
        }
        review.tagsLive.observe(lifecycleOwner) { ids ->
            adapter.data.removeAll { ids?.contains(it.itemId) == true }
            adapter.notifyDataSetChanged()
        }
        review.viewModelScope.launch(
            block = ContentListCoroutine(UserManager.getUid(), 0, 1, 32, review, false, null)
                as suspend CoroutineScope.() -> Unit
        )
        val ctx = context ?: return
        val grid = RecyclerView(ctx)
        grid.layoutManager = GridLayoutManager(ctx, 4)
        grid.adapter = adapter
        val confirm = TextView(ctx)
        confirm.setText(android.R.string.ok)
        confirm.setOnClickListener(ClickDispatcher(this, 1))
        val content = LinearLayout(ctx)
        content.orientation = LinearLayout.VERTICAL
        content.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        content.addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val window = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup = window
        view.post { if (view.isAttachedToWindow) window.showAsDropDown(view) }
    }

    override fun onDetached() {
        super.onDetached()
        popup?.dismiss()
        popup = null
    }

    /**
     * The confirm step of a deletion (ClickDispatcher kind 1 counts the videos). For
     * interviewees, as SelectionLimitCheck does for the profile grid, the selection must leave at
     * least [minPassLimit] popular videos (when there are any) and [minPassLimit] passed ones;
     * otherwise the count dialog tells so (primary for popular videos) and closing it clears the
     * selection. Everyone else, or a selection that passes, deletes [selectedIds].
     */
    class UploadConfirmHandler(
        private val picker: VideoPickerFragment,
        private val items: MutableList<ContentData>,
        private val selectedIds: MutableList<String>,
        private val selectedPopular: Ref.IntRef,
        private val allPopular: Ref.IntRef,
        private val selectedPassed: Ref.IntRef,
        private val allPassed: Ref.IntRef,
    ) : () -> Unit {
        override fun invoke() {
            if (CommonUtils.isInterviewee()) {
                val limit = picker.minPassLimit
                val deselect = object : Functions {
                    override fun invoke() {
                        items.forEach { it.isSelect = false }
                        picker.adapter.notifyDataSetChanged()
                    }
                }
                if (allPopular.element > 0 && allPopular.element - selectedPopular.element < limit) {
                    UiAppUtils.showCountDialog(picker.activity, true, limit, deselect)
                    return
                }
                if (allPassed.element - selectedPassed.element < limit) {
                    UiAppUtils.showCountDialog(picker.activity, false, limit, deselect)
                    return
                }
            }
            val review = picker.task ?: return
            review.viewModelScope.launch(
                block = DeleteContentsTask(ArrayList(selectedIds), review, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
