/*
 * Sends click and callback events from several screens to one object, casting receiver to whatever
 * each callback needs. Row clicks from both adapter kinds go to onRowClick. With handlerType 0 it
 * treats receiver as a DebugMenuFragment and acts on the row's actionType; any other value passes
 * the position to a HotLiveFilterPopup. Child clicks expect a ChannelFragment, onClose a preview
 * activity's inner class, and transform an IMMessage list. A receiver of the wrong type for the
 * callback called throws ClassCastException.
 */
package app.chat6

import app.list.BaseAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import anchor.AudienceInfo2
import app.lazy.MediaUtils as ApiClient
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call3.FollowType
import app.call3.LoginFlags
import app.chat2.HotLiveFilterPopup
import app.chatroom.ui.ChannelFragment
import app.game.ui.debug.DebugMenuFragment
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.text.AppHelper
import app.user.UserManager
import com.nativebridge.jni.Jni
import com.alnera.video.vibe.R
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.netease.nimlib.util.f
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.reliable.ReliableSessionManager
import app.chat6.AddFailureLogger as ErrorHandler
import app.chat6.AddSuccessLogger as SuccessHandler
import gift.GiftTag
import kotlinx.coroutines.runBlocking
import app.setting.DidWhiteListApi as MenuResponse
import app.viewmodel2.StateHolder as ApiCalls
import app.logging.ServiceFactory as RequestBuilder
import app.collections.ListJoiner
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Shared listener used by several screens; [handlerType] selects the item click behaviour.
 */
class ChatClickHandler(
    val receiver: Any,
    val handlerType: Int
) : BaseAdapter.OnItemClickListener, OnItemClickListener, GiftTag.Callback, BaseAdapter.OnItemChildClickListener, f.a {

    /**
     * Both onItemClick overloads lead to onRowClick, so behaviour is the same whichever adapter
     * library raised the click.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) = onRowClick(view, position)

    /** Rows of a BRVAH list (DebugMenuFragment's SettingItemAdapter) are handled the same way. */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = onRowClick(view, position)

    /**
     * position indexes fragment.menuItems directly, so it must be within that list or the lookup
     * throws.
     */
    private fun onRowClick(view: View, position: Int) {
        when (handlerType) {
            0 -> {
                val fragment = receiver as DebugMenuFragment
                val item = fragment.menuItems[position]
                Logger.d(
                    AppHelper.decode("dq-(Dat)ing*UpA+cti,vit-y"),
                    AppHelper.decode("lab(Ite)mBe*an=") + item + AppHelper.decode(",po(sit)ion*=") + position
                )
                when (item.actionType) {
                    3 -> {
                        val viewModel = fragment.viewModel
                        val value = LoginFlags.getUserId()
                        // Builds a white-list request for the current user id. Its data and error
                        // LiveData get the toast handlers, then collectIn runs it in the
                        // fragment's viewModelScope.
                        val call = ApiClient.createBufferedFlow(
                            RequestBuilder.getService(MenuResponse::class.java, true, true).addWhiteList(value)
                        )
                        call.dataLiveData.observe(null, SuccessHandler)
                        call.errorLiveData.observe(null, ErrorHandler)
                        ApiCalls.collectIn(call, viewModel.viewModelScope)
                    }
                    // The text comes from the row's EditText and is empty if that view is missing.
                    // The profile is opened and the toast shown before the empty check, and only
                    // then does empty text throw a RuntimeException with a timestamp in its
                    // message.
                    4 -> {
                        val editText = view.findViewById<EditText>(R.id.n7b)
                        val input = editText?.text?.toString() ?: AppHelper.decode("")
                        ResourceHelper.requireService(LiveRoomController::class.java).openProfile(fragment, input)
                        ToastUtils.showShortToast(AppHelper.decode("ope(n ") + input)
                        if (TextUtils.isEmpty(input)) {
                            val message = AppHelper.decode("no (url),cr*ash+ ") + System.currentTimeMillis()
                            Logger.e(AppHelper.decode("dq-(Dat)ing*UpA+cti,vit-y"), message)
                            throw RuntimeException(message)
                        }
                    }
                    // Needs a logged-in user. Then the profile sheet opens for the typed id with
                    // the Debug follow type; otherwise only a toast appears.
                    5 -> {
                        val editText = view.findViewById<EditText>(R.id.n7b)
                        val input = editText?.text?.toString() ?: AppHelper.decode("")
                        if (!UserManager.isLoggedIn()) {
                            ToastUtils.showShortToast(AppHelper.decode("ple(ase) lo*gin"))
                        } else {
                            ToastUtils.showShortToast(AppHelper.decode("ope(n p)rof*ile+ ") + input)
                            LiveRoomController.LiveRoomDefaults.showSheetWithDefaults(ResourceHelper.requireService(LiveRoomController::class.java),
                                fragment, input, FollowType.Debug)
                        }
                    }
                    // The exception leaves the click handler uncaught here.
                    9 -> throw Exception(AppHelper.decode("Tes(t c)ras*h!"))
                    // runBlocking waits for delayedResumeCoroutine on the thread that delivered
                    // the click, normally the UI thread, which stays blocked until it returns.
                    10 -> runBlocking(EmptyCoroutineContext) { fragment.delayedResumeCoroutine() }
                    11 -> Jni.vw(true)
                    else -> ToastUtils.showShortToast(AppHelper.decode("no (act)ion*,pl+eas,e d-efi.ne /it"))
                }
            }
            else -> (receiver as HotLiveFilterPopup).selectOption(3, position)
        }
    }

    /**
     * Both handled ids treat any row from getOrNull that is not an AudienceInfo2 as no row and do
     * nothing; other view ids are ignored.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        val f = receiver as ChannelFragment

        when (view.id) {
            R.id.gh0 -> {
                var item: AudienceInfo2? = null
                val data = adapter.data
                val obj = ListJoiner.getOrNull(position, data)
                if (obj is AudienceInfo2) {
                    item = obj
                }

                if (item != null) {
                    // The call dialog is shown only when utype is none of the three anchor types.
                    // For example, "c_anchor" gets the toast, while any other value opens the
                    // dialog for that uid.
                    if ("t_anchor" != item.utype && "c_anchor" != item.utype && "l_anchor" != item.utype) {
                        ResourceHelper.requireService(
                            LiveRoomController::class.java
                        ).showCallDialog(
                            f.requireActivity(),
                            item.uid.toString(),
                            AppHelper.decode("Liv(eCa)llE*nd"),
                            AppHelper.decode("Liv(eCa)llE*nd")
                        )
                    } else {
                        ToastUtils.showShortToast(AppHelper.decode("can( no)t c*hat+ wi,th -anc.hor"))
                    }
                }
            }

            // The avatar always opens the profile sheet with AudienceContribute, whatever the
            // utype, and never the call dialog.
            R.id.ivAvatar -> {
                val data = adapter.data
                val obj = ListJoiner.getOrNull(position, data)
                val item: AudienceInfo2? = obj as? AudienceInfo2

                if (item != null) {
                    LiveRoomController.LiveRoomDefaults.showSheetWithDefaults(ResourceHelper.requireService(LiveRoomController::class.java),
                        f.requireActivity(),
                        item.uid.toString(),
                        FollowType.AudienceContribute
                    )
                }
            }
        }
    }

    override fun onClose() {
        // Closes the preview activity that owns the adapter
        (receiver as PictureExternalPreviewActivity.iq).`this$0`.finish()
    }

    /**
     * obj may be null and is passed on as is. The cast of receiver does not check the list's
     * element type.
     */
    override fun transform(obj: Any?): Any? {
        return ReliableSessionManager.collectUnsyncedInternal(receiver as ArrayList<IMMessage>, obj as IMMessage?)
    }
}
