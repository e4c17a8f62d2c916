/*
 * A full-width, bottom-anchored dialog with no dim shows the live room's extra controls as a
 * four-column grid of icon and text entries. When its views are set up, it copies the mic and
 * camera-preview state from the activity-scoped call view model's eventLock into its own view
 * model. It then registers a callback there and builds the entries, with a larger set for
 * interviewees. Later mic and preview changes reach that callback, which swaps icons on entries
 * found by their title. Clicks go to MicListItemClickHandler, and the callback is removed when the
 * view is destroyed.
 */
package app.live.menu

import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.chatroom3.RoomSwitches
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.EventBus
import app.live.model.GiftItem
import app.locator.ResourceHelper
import app.privateroom.DeviceStateViewModel
import app.roomlist.IconTextAdapter
import app.rtc2.RtcManager
import app.text.removeMarkers
import app.ui6.BaseDialogFragment
import app.ui6.setItemClickListener
import app.video3.VideoEncoderConfigs
import app.viewmodel.PrivateRoomCallViewModel
import app.live.model.WrappedEvent
import chat.navigation.ChatScreenRouter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback

class MoreMenuFragment : BaseDialogFragment() {

    /**
     * Assigned only in onInitViews, so any earlier read, such as in onBindViews, throws because
     * the property is lateinit.
     */
    private lateinit var recyclerView: RecyclerView
    val menuViewModel by viewModels<DeviceStateViewModel>()
    /**
     * Shared with the hosting activity, so its eventLock holds the live mic and preview state that
     * this menu mirrors.
     */
    private val liveRoomViewModel by activityViewModels<PrivateRoomCallViewModel>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    override val height: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
    override val dimAmount: Float get() {
        return 0f
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override fun getLayoutRes(): Int {
        return R.layout.dc0
    }

    override fun onBindViews() {
        // Routes grid clicks to MicListItemClickHandler, which receives this fragment so it can
        // reach the view models and adapter.
        recyclerView.setItemClickListener(true, MicListItemClickHandler(this))
    }

    val listAdapter: IconTextAdapter by lazy { IconTextAdapter() }

    /** Callback the opener may set; PrivateRoomFragment clears it on each open and the menu does not call it. */
    var listener: (() -> Unit)? = null

    override fun onInitViews() {
        rootView?.let {
    val miniController = it.findViewById<ConstraintLayout>(R.id.n_t)
            recyclerView = it.findViewById(R.id.on6)
        }

        // The state is seeded before the icons are picked below, because microphoneResId and
        // cameraResId read these two flags.
        menuViewModel.micEnabled = liveRoomViewModel.eventLock.micEnabled
        menuViewModel.cameraEnabled = liveRoomViewModel.eventLock.previewing
        // The same callback object is removed in onDestroyView, so a reopened menu does not leave
        // earlier callbacks behind.
        liveRoomViewModel.eventLock.addCallback(liveCallback)

        val microphoneResId = if (menuViewModel.micEnabled) R.mipmap.i9c else R.mipmap.i91
        val cameraResId = if (menuViewModel.cameraEnabled) R.mipmap.sww else R.mipmap.swe
        val items =arrayListOf<GiftItem>()
        // Interviewees get four entries, or six when low encoding is enabled, with those two extra
        // entries first; everyone else gets four. With six entries the four-column grid shows two
        // rows, one of four and one of two.
        if (CommonUtils.isInterviewee()) {
                val preset =  VideoEncoderConfigs.configIndex

            if (VideoEncoderConfigs.isLowEnabled()) {
                items.add(
                    GiftItem(
                        ResourceUtils.getString3(R.string.vpw),
                        2
                    ).apply {
                        setResId(R.mipmap.i0u)
                    })

                items.add(
                    GiftItem(
                        ResourceUtils.getString3(R.string.vah),
                        2
                    ).apply {
                        setResId(R.mipmap.i9g)
                        // The sticker entry shows its "new" badge until RoomSwitches reports that
                        // switch as seen.
                        setNew(!RoomSwitches.openSticker.isSeen())
                    })
            }

            items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.vdj),
                    2
                ).apply {
                    setResId(R.mipmap.i99)
                    // The red dot appears only when the router reports at least one screen, for
                    // example a count of 1 but not 0.
                    setShowRedDot(ResourceHelper.requireService(ChatScreenRouter::class.java).getScreenCount() > 0)
                    setNew(!RoomSwitches.openBottomMessage.isSeen())
                })

             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.vfa),
                    2
                ).apply {
                    setResId(microphoneResId)
                })

             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.v0l),
                    2
                ).apply {
                    setResId(R.mipmap.su0)
                })

             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.f67),
                    2
                ).apply {
                    setResId(cameraResId)
                })

        } else {
             // The non-interviewee set has the same entries as the interviewee base set, but the
             // mic entry comes first.
             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.vfa),
                    2
                ).apply {
                    setResId(microphoneResId)

                })

             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.vdj),
                    2
                ).apply {
                    setShowRedDot(ResourceHelper.requireService(ChatScreenRouter::class.java).getScreenCount() > 0)
                    setResId(R.mipmap.i99)
                    setNew(!RoomSwitches.openBottomMessage.isSeen())
                })

             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.v0l),
                    2
                ).apply {
                    setResId(R.mipmap.su0)
                })

             items.add(
                GiftItem(
                    ResourceUtils.getString3(R.string.f67),
                    2
                ).apply {
                    setResId(cameraResId)
                })
        }

        // The badge and red-dot flags are fixed at this point; only the mic and camera icons
        // change afterwards, through liveCallback.
        listAdapter.setItems(items)

        // Four columns, so each row holds up to four entries.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = listAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        liveRoomViewModel.eventLock.callbacks.remove(liveCallback)
        RtcManager.removeCallBack(liveCallback)
    }

    private val argumentKeyProvider : () -> String = {
        arguments?.getString("key(_li)ve_*id".removeMarkers()) ?: "".removeMarkers()
    }

    // Applies the update to every adapter item whose title matches
    private fun updateItemsWithTitle(title: String, update: (GiftItem) -> Unit) {
        // The match is on the displayed title, so every entry with that title is updated. If the
        // adapter has no items, nothing happens.
        listAdapter.items?.forEach { item ->
            if (item.name == title) {
                update(item)
            }
        }
    }

    /**
     * Only the preview and audio-publish events change the menu; success and failure reports are
     * ignored.
     */
    private val liveCallback = object : ILiveCallback {
        override fun onSuccess(success: Int, extra: Int, action: String) {
        }

        override fun onFailed(code: Int, msg: String) {
        }

        override fun localCameraPreview(open: Boolean) {
            // The flag is kept in step so later reads match the icon; open true shows sww and
            // false shows swe.
            menuViewModel.cameraEnabled = open
             updateItemsWithTitle(ResourceUtils.getString3(R.string.f67)) {
                 it.apply {
                     setResId(if (open) R.mipmap.sww else R.mipmap.swe)
                 }
             }
        }

        override fun onAudioPublishStateChanged(
            channel: String,
            oldState: Int,
            newState: Int,
            elapseSinceLastState: Int
        ) {
            // Mic state is tracked here only while the feature flag is off; otherwise this event
            // leaves the menu unchanged.
            if (!PrivateRoomCallViewModel.isFeatureEnabled()) {
                // Only state 3 counts as enabled: newState 3 gives icon i9c, while any other
                // value, such as 1, gives i91.
                menuViewModel.micEnabled = newState == 3
                updateItemsWithTitle(ResourceUtils.getString3(R.string.vfa)) {
                    it.apply {
                        setResId(if (menuViewModel.micEnabled) R.mipmap.i9c else R.mipmap.i91)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is logged with its request code, whether or not it is handled
        // below.
        Logger.logToSink(
            "Roo(mMo)reT*ool+sDi,alo-g".removeMarkers(),
            "onR(equ)est*Per+mis,sio-nsR.esu/lt 0req1ues2tCo3de=",
            requestCode
        )
        // Only request code 5001 triggers a follow-up, posting a WrappedEvent with no payload; any
        // other code is only logged.
        when (requestCode) {
            5001 -> EventBus.postEvent(
                WrappedEvent(81939, null)
            )
        }
    }

}
