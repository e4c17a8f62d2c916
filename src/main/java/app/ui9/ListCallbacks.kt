/*
 * Adapts a single owner object to many unrelated callback interfaces, with each override casting
 * owner to the one type it serves and forwarding to it. An instance therefore works only for the
 * interface that matches its owner, and any other call throws ClassCastException. The handlers
 * cover a date-time picker, interest selection, a user list, Gson construction, a future
 * completer, a color transfer, a paging refresh and a remote-config continuation. No state is kept
 * beyond owner.
 */
package app.ui9

import analytics.DeviceUtils
import android.content.Context
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.interests.ui.InterestSelectActivity
import colorspace.ColorTransfers
import colorspace.TransferFunction
import colorspace.TransferParameters
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.DateTimePicker
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker.NumberPicker
import kotlin.jvm.internal.EY_2
import app.recycler.BaseAdapter
import photowall.UserListFragment
import app.results.RoomListFragment
import app.text.AppHelper
import app.audio2.ToastUtils
import app.analytics3.EventTracker
import app.user.UserRepository
import androidx.paging.PagingDataAdapter as UserListAdapter
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback holder; each implemented interface casts [owner] to the type it serves.
 */
class ListCallbacks(
    @JvmField val owner: Any,
) : NumberPicker.OnValueChangeListener, BaseAdapter.OnItemClickListener,
    ObjectConstructor<Any>, CallbackToFutureAdapter.Resolver<Any?>, TransferFunction,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>,
    SwipeRefreshLayout.OnRefreshListener, app.category.UserListAdapter.OnItemClickListener {
    /**
     * Copies the picker's new value into selectedValue before recomputing the range and displayed
     * values, so both see the new selection; listeners are notified last.
     */
    override fun onValueChange() {
        (owner as DateTimePicker).apply {
            selectedValue = valuePicker.value
            updatePickerRange()
            updateDisplayedValues()
            notifyValueChanged()
        }
    }

    /** A tap on an item of the interest list; the same as [onTagClick]. */
    override fun onItemClick(position: Int) = onTagClick(position)

    fun onTagClick(i: Int) {
        (owner as InterestSelectActivity).apply {
            // Candidates that are already selected are ignored, so a second tap never adds a
            // duplicate; candidates must be non-null or the !! throws.
            if (!selectedInterests.contains(candidates!![i])) {
                // at most five interests can be selected
                if (selectedInterests.size >= 5) {
                    ToastUtils.showShortToastRes(R.string.f30)
                } else {
                    selectedInterests.add(candidates!![i])
                    bindCandidateTags()
                    bindSelectedTags()
                }
            }
        }
    }

    /**
     * Always throws, using owner as the exception message, so owner must be a String here.
     */
    override fun construct(): Any {
        throw JsonIOException(owner as String)
    }

    override fun onItemClick(baseAdapter: BaseAdapter<*, *>, view: View, i: Int) {
        (owner as UserListFragment).apply {
            val context: Context? = activity
            // A fragment that is not attached to an activity ignores the tap.
            if (context != null) {
                val userInfo = getAdapter().getItem(i) as UserInfo?
                val properties = UserRepository.getCachedUser(userInfo?.uid ?: AppHelper.removeMarkers(""))
                // A cached user marked deleted gets a toast instead of the request and the click
                // log; a user who is not cached proceeds normally.
                if (properties != null && properties.isDeleted()) {
                    ToastUtils.showLongToast(context.getString(R.string.iua))
                } else {
                    DeviceUtils.startRequest(
                        context,
                        userInfo?.uid ?: AppHelper.removeMarkers(""),
                        scene,
                        userInfo?.recoCover?.url,
                        userInfo?.recoCover?.urlLow
                    )
                    EventTracker.logCrushDiscountList(
                        AppHelper.removeMarkers("cli(ck"),
                        userInfo?.uid ?: AppHelper.removeMarkers(""),
                        source ?: AppHelper.removeMarkers("")
                    )
                }
            }
        }
    }

    /**
     * Keeps the completer in the shared AtomicReference so other code can complete the future
     * later; the returned string serves only as the future's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        @Suppress("UNCHECKED_CAST")
        val reference = owner as AtomicReference<Any?>
        reference.set(completer)
        return "startRecording"
    }

    /**
     * Encoding counterpart of PanelCallbacks.apply2, which decodes with the same owner type.
     */
    override fun apply2(d: Double): Double {
        return ColorTransfers.encode(owner as TransferParameters, d)
    }

    override fun onRefresh() {
        // The refresh happens only when the recycler has an adapter of the paging type; otherwise
        // the gesture does nothing.
        val adapter = (owner as RoomListFragment).roomRecyclerView?.adapter
        (adapter as? UserListAdapter<*, *>)?.let { listAdapter ->
            val presenter = listAdapter
            // Only the log line depends on EY_2.aJX(3); the refresh always runs.
            if (EY_2.aJX(3)) {
                EY_2.aUw(3, "Refresh signal received")
            }
            presenter.refresh()
        }
    }

    override fun then(o: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        return ConfigFetchHandler.c1(owner as ConfigFetchHandler.FetchResponse, o)
    }
}
