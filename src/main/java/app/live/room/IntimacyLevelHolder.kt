/*
 * Plays a fading banner each time an intimacy level-up command arrives, using an AnimatedViewHost
 * tied to the owner's lifecycle scope. initViews creates the host only if the container view
 * exists. The event handler pushes a BannerItem into the host's event stream, and a tap on the
 * banner opens the gift sheet in Intimacy mode.
 */
package app.live.room

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.anim.AnimatedViewHost
import app.anim.BufferCapacity
import app.anim.Transition
import app.eventbus.Subscribe as EventSubscriber
import app.ui.banner.BannerItem
import app.call3.FollowType
import app.live.base.BaseLiveRoomController as LiveRoomController
import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.lifecycleScope
import app.live.command.InteractionAvatarCmd
import app.live3.LiveRoomController as LiveRoomService
import app.locator.ResourceHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class IntimacyLevelHolder(rootView: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(rootView, lifecycleOwner) {

    /**
     * Stays null when the container is absent; level-up events are then dropped by the safe calls
     * below.
     */
    private var intimacyController: AnimatedViewHost? = null

    override fun initViews(root: View) {
        root.findViewById<ViewGroup>(R.id.n_v)?.let { container ->
            intimacyController = AnimatedViewHost(
                container = container,
                lifecycleScope = lifecycleOwner.lifecycleScope,
                capacity = BufferCapacity.Unlimited.INSTANCE,
                strategy = Transition.Defaults.FADE,
            )
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntimacyLevelUp(event: InteractionAvatarCmd) {
        // tryEmit does not suspend. The self and target avatars and the level icon fill the banner
        // images, and actionUrl carries the target uid.
        intimacyController?.events?.tryEmit(
            BannerItem(
                firstImageUrl = event.selfAvatar,
                secondImageUrl = event.targetAvatar,
                imageUrl = event.levelIcon,
                actionUrl = event.targetUid,
                onClick = { uid ->
                    ResourceHelper.requireService(LiveRoomService::class.java)
                        .showGiftSheet(host, uid, FollowType.Intimacy, null, null, null)
                },
            )
        )
    }
}
