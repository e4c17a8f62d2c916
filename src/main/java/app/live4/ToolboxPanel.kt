/*
 * Builds the grid of toolbox items for a live room and keeps it current. rebuildMenu picks the
 * items from the scene, the room type and the user's role, and gives the list to a ToolboxAdapter.
 * Later changes find items by their localized name and patch the icon, new badge or red dot in
 * place. The adapter is null until initViews runs, so every update helper returns early or does
 * nothing before then. initViews also does the first build and starts the flow collectors.
 * EventBus handlers on the main thread patch items or rebuild the whole menu. Fields such as
 * cameraOn, soundOn, hostMode and melraRaSelected are read when icons are chosen, so each must be
 * set before its item is refreshed.
 */
package app.live4

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ToolboxAdapter
import app.analytics2.EventRecord
import app.tracking.EventTracker
import app.audio2.KeyPresenceFlow
import app.audio2.Logger
import app.audio2.RedDotStore
import app.audio2.ResourceUtils as ResourceHelper
import app.mapping.TitleMappings
import sound.SoundEvents as RoomBus
import app.mapping.ExtendedMappings
import analytics2.GarveFenUtils
import app.chatroom3.ControllerRegistry
import app.chatroom3.RoomSwitches
import app.ui11.ListActionHandler as ToolboxItemClickListener
import app.device5.KeyValueStore
import app.config8.ConfigState
import chat.navigation.ChatScreenRouter as LiveRoomController
import app.logging.ServiceFactory
import org.greenrobot.eventbus.Subscribe
import app.eventbus.Subscribe as BindEventBus
import app.event.LiveEventPoster as EventBusUtils
import app.device2.RoomStateUtil as LiveFeatureState
import app.lifecycle.LifecycleScopes
import app.live.api.LiveApi
import app.live.model.GiftItem
import app.live.model.LiveMicInfo
import app.live.room.PartyMicController
import app.live4.LiveUtilButtonHandler as RoomMicController
import app.live.model.WrappedEvent
import app.live.proto.LiveToolboxSwitchType
import app.live.proto.ToolboxSwitchUpdate
import app.locator.Services
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.lazy.MediaUtils
import melrara.MelraRaStatusChange
import app.live.base.BaseLiveRoomController as BaseRoomComponent
import app.analytics3.EventTracker as StatReporter
import app.live.command.EarnTaskListCmd as TaskRefreshEvent
import app.text.StringDecoder
import app.storage.KvStore as CommonUtils
import app.ui.util.ViewUtils
import app.user.UserManager
import app.viewmodel.GameRankViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.liveroom.data.SwitchConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import androidx.appcompat.app.EW
import androidx.appcompat.widget.K3
import app.audio2.ResourceUtils
import app.eventbus.EventBus
import app.live.proto.LiveToolboxSwitchReq
import app.live.remote.SdkServiceHolder
import app.log.LogHelper
import app.result.Success
import app.text.AppHelper
import app.ui6.LtrDialog
import app.tracking.EventReporter
import kotlinx.coroutines.withContext

/**
 * 工具箱业务逻辑 -- 组装工具箱菜单，处理工具项的状态更新
 */
@BindEventBus
class ToolboxPanel(
        rootView: View,
        parent: LifecycleOwner,
        @JvmField val scene: String,
        allowHostActions: Boolean
) : BaseRoomComponent(rootView, parent, allowHostActions) {
    /**
     * Picks the syg (on) or sy3 (off) icon for the R.string.vo7 item. A server switch update sets
     * it directly, while hostModeSwitch flips it only after its request succeeds.
     */
    @JvmField var hostMode = false
    /**
     * rebuildMenu shows this view, together with hintLayout, only when it builds a non-empty list.
     * Nothing in this class hides either view again.
     */
    @JvmField var emptyHintView: TextView? = null
    /**
     * Starts as true. It is refreshed from the mic controller in private rooms and from 0x1400E
     * events, and it picks i9c (on) or i91 (off) for the R.string.vfa item.
     */
    @JvmField var cameraOn: Boolean = true
    /**
     * Reloaded from storage at the start of every rebuildMenu, with a default of true. toggleSound
     * flips and saves it. It picks i_i or i_n for the R.string.fqe item.
     */
    @JvmField var soundOn = true
    /**
     * Replaced by every rebuildMenu call, including one that builds an empty list. Game-entry
     * results insert into the list that rebuildMenu built.
     */
    @JvmField var menuItems: ArrayList<GiftItem> = ArrayList()
    /**
     * Created in initViews. While it is null, updateMessageLabel, updateRewardLabel and
     * updateItemByTitle return at once.
     */
    @JvmField var adapter: ToolboxAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var hintLayout: ConstraintLayout? = null
    /**
     * Assigned in initViews. loadGameEntries reads it, so calling loadGameEntries for a voice room
     * before initViews throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GameRankViewModel
    /**
     * Set by updateItemByTitle whenever any item matches, even if the updater changes nothing.
     * Only the 0x14006 handler clears it, and that handler redraws the whole list once only if the
     * flag was set.
     */
    @JvmField var itemsChanged = false
    /**
     * The party-notice tip dialog (text [pendingLabel], got-it and edit buttons) that the toolbox's
     * notice item builds when it has a label and shows again later; worked out from
     * ListActionHandler's R.string.fgr branch, which stores the dialog here and shows it.
     */
    @JvmField var tipDialog: LtrDialog? = null
    /**
     * Set by the 0x14006 handler and cleared by codes 0x1015 and 0x102F. While it is true, adding
     * the R.string.v9j item on room info or a "manager" event also logs a show event.
     */
    @JvmField var picShowPending = false
    /**
     * Picks ik7 (true) or ik5 (false) for the R.string.v9j item wherever that item is built or
     * refreshed.
     */
    @JvmField var melraRaSelected = false
    /**
     * Replaced by the room profile's announcement and by 0x1043 events. It keeps its last value
     * when a room update has no profile.
     */
    @JvmField var pendingLabel: String? = StringDecoder.decode("")

    /**
     * Delegates to the main constructor with a fixed decoded scene and host actions allowed.
     */
    constructor(rootView: View, parent: LifecycleOwner) : this(rootView, parent, StringDecoder.decode("in_(liv)es"), true)

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * 更新指定项的新标签状态
         * @param text 标签文字
         * @param isSet 是否显示
         */
        @JvmStatic
        fun updateMessageLabel(panel: ToolboxPanel, text: String, isSet: Boolean) {
            Logger.d("EY", StringDecoder.decode("upd(ate)Mes*sag+eNe,wLa-bel. ") + isSet)
            // Returns before the adapter exists.
            val list = panel.adapter?.data ?: return
            // Items are matched by visible name, so only the first item whose name equals text is
            // changed. When nothing matches, nothing changes.
            val index = list.indexOfFirst { it.name == text }.takeIf { it != -1 } ?: return
            val item = panel.adapter?.data?.getOrNull(index) ?: return
            val lastShow = item.isNew
            item.isNew = isSet
            // Redraws just that row, and only when the flag actually changed, so repeated equal
            // emissions cause no redraw.
            if (lastShow != item.isNew) {
                panel.adapter?.notifyItemChanged(index)
            }
        }

        /**
         * 更新奖励项的红点状态
         * @param isSet 是否显示
         */
        @JvmStatic
        fun updateRewardLabel(panel: ToolboxPanel, isSet: Boolean) {
            // Both reward variants, the anchor one (ib6) and the task one (ibh), use the name
            // R.string.vfz. In every branch of rebuildMenu, the isAnchor checks allow at most one
            // of them.
            val rewardLabel = ResourceHelper.getString(R.string.vfz)
            val list = panel.adapter?.data ?: return
            val index = list.indexOfFirst { it.name == rewardLabel }.takeIf { it != -1 } ?: return
            val item = panel.adapter?.data?.getOrNull(index) ?: return
            val lastShow = item.showRedDot
            item.showRedDot = isSet
            Logger.d("EY", StringDecoder.decode("upd(ate)Rew*ard+New,Lab-el ") + isSet + StringDecoder.decode(" la(stS)how*=") + lastShow)
            // The redraw and its log happen only on a real change. For example, lastShow true with
            // isSet true does nothing beyond the first log line.
            if (lastShow != isSet) {
                Logger.d("EY", StringDecoder.decode("upd(ate)Rew*ard+New,Lab-el"))
                panel.adapter?.notifyItemChanged(index)
            }
        }

        /**
         * 是否存在待处理的请求
         */
        @JvmStatic
        fun hasPendingRequests() = Services.get(LiveRoomController::class.java).getScreenCount() > 0

        /**
         * 更新工具箱项目状态并刷新列表
         * @param titleRes 标题资源
         * @param isNew 是否显示新标签
         * @param iconRes 图标资源
         */
        @JvmStatic
        fun updateItemState(panel: ToolboxPanel, titleRes: Int, isNew: Boolean, iconRes: Int) {
            // Every item whose name equals the string for titleRes is passed to
            // ConfigApplier(iconRes, isNew). The full notifyDataSetChanged then runs whether or
            // not anything matched.
            panel.updateItemByTitle(ResourceHelper.getString(titleRes), ConfigApplier(iconRes, isNew))
            panel.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 重建工具箱菜单数据
     * 根据房间类型组装不同的菜单项列表
     * @param config 房间开关配置，可能为 null
     */
    fun rebuildMenu(config: SwitchConfig?) {
        // Re-read on every rebuild so the fqe icon follows the stored value instead of the current
        // field.
        soundOn = CommonUtils.getBoolean(StringDecoder.decode("sl_(sou)nd_*ope+n"), true)
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("ope(n m)IsM*icE+nab,le="))
        builder.append(cameraOn)
        builder.append(StringDecoder.decode(" sc(ene)="))
        builder.append(scene)
        Logger.d("EY", builder.toString())
        val list: ArrayList<GiftItem>
        // There are three top-level branches: the literal "call" scene, private rooms (split
        // further into voice room, following and private call), and all others. Each builds a
        // fresh list, and the list order is the grid order.
        if (scene == "call") {
            list = ArrayList()
            list.add(GiftItem(ResourceHelper.getString(R.string.vah), 2).also {
                it.resId = R.mipmap.i9g
                it.isNew = !RoomSwitches.openSticker.isSeen
            })
            list.add(GiftItem(ResourceHelper.getString(R.string.vfa), 2).also {
                it.resId = if (cameraOn) R.mipmap.i9c else R.mipmap.i91
            })
            // The exotic-anchor check runs only while message translation is on. Either the room's
            // anchor or the current user being an exotic anchor qualifies, and a missing room info
            // or user counts as no.
            val exoticAnchor = if (GarveFenUtils.isExoticMsgTranslationOn()) {
                val info = roomViewModel.roomInfo.value
                info?.anchorInfo?.isExoticAnchor() == true || UserManager.currentUserInfo()?.isExoticAnchor() == true
            } else {
                false
            }
            // The translation item is added when the stored flag is set (default false) or when
            // the exotic-anchor check passed. For example, with the flag false, translation on and
            // the current user an exotic anchor, the list becomes vah, vfa, v10, then fqe.
            if (KeyValueStore.instance.getBoolean(StringDecoder.decode("ope(n_t)ran*sla+tio,n"), false) || exoticAnchor) {
                list.add(GiftItem(ResourceHelper.getString(R.string.v10), 2).also {
                    it.resId = if (GarveFenUtils.isTranslationCallSwitchOn()) R.mipmap.igb else R.mipmap.igl
                    it.isNew = !RoomSwitches.openTranslateTools.isSeen
                })
            }
            list.add(GiftItem(ResourceHelper.getString(R.string.fqe), 2).also {
                it.resId = if (soundOn) R.mipmap.i_i else R.mipmap.i_n
                it.isNew = !RoomSwitches.slideGiftEffect.isSeen
            })
        } else if (isPrivateRoom) {
            // A stored flag that defaults to true. Here it picks i90 or i92 for the R.string.vpm
            // item; later 0x14007 events set that icon from their payload instead.
            val itemSwitchOn = CommonUtils.getBoolean(StringDecoder.decode("key(_ca)ll_*abi+lit,y"), true)
            // Looks up PartyMicController for a private call and RoomMicController otherwise. A
            // null result leaves cameraOn at true.
            val controller = ControllerRegistry.instance.findController(if (isPrivateCall()) PartyMicController::class.java else RoomMicController::class.java) as MicStateController?
            cameraOn = controller?.cameraOn ?: true
            list = ArrayList()
            if (UserManager.isAnchor()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.vbm), 2).also { it.resId = R.mipmap.id8 })
            }
            // Voice-room menu. The vpm item is skipped for exotic anchors, and game entries are
            // requested by loadGameEntries after the list is filled.
            val audioRoom = isVoiceRoom()
            if (audioRoom) {
                list.add(GiftItem(ResourceHelper.getString(R.string.fqe), 2).also {
                    it.resId = if (soundOn) R.mipmap.i_i else R.mipmap.i_n
                    it.isNew = !RoomSwitches.slideGiftEffect.isSeen
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.vpw), 2).also { it.resId = R.mipmap.i0u })
                list.add(GiftItem(ResourceHelper.getString(R.string.vah), 2).also {
                    it.resId = R.mipmap.i9g
                    it.isNew = !RoomSwitches.openSticker.isSeen
                })
                val userProperties = UserManager.currentUserInfo()
                // A missing user counts as not being an exotic anchor, so the vpm item is still
                // added.
                if (userProperties == null || !userProperties.isExoticAnchor()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vpm), 2).also {
                        it.resId = if (itemSwitchOn) R.mipmap.i90 else R.mipmap.i92
                    })
                }
                list.add(GiftItem(ResourceHelper.getString(R.string.vfa), 2).also {
                    it.resId = if (!cameraOn) R.mipmap.i91 else R.mipmap.i9c
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.v0l), 2).also { it.resId = R.mipmap.su0 })
                list.add(GiftItem(ResourceHelper.getString(R.string.vdj), 2).also {
                    it.resId = R.mipmap.i99
                    // The red dot is on when the screen router's screen count is above zero.
                    it.showRedDot = hasPendingRequests()
                    it.isNew = !RoomSwitches.openBottomMessage.isSeen
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                    it.resId = R.mipmap.ib6
                    it.showRedDot = RedDotStore.hasRedDot()
                    it.isNew = !RoomSwitches.openIxteRen.isSeen
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.iyi), 2).also { it.resId = R.mipmap.ibg })
                loadGameEntries(list)
            } else if (isFollowing()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.fqe), 2).also {
                    it.resId = if (soundOn) R.mipmap.i_i else R.mipmap.i_n
                    it.isNew = !RoomSwitches.slideGiftEffect.isSeen
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.vpw), 2).also { it.resId = R.mipmap.i0u })
                list.add(GiftItem(ResourceHelper.getString(R.string.vah), 2).also {
                    it.resId = R.mipmap.i9g
                    it.isNew = !RoomSwitches.openSticker.isSeen
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.vpm), 2).also {
                    it.resId = if (itemSwitchOn) R.mipmap.i90 else R.mipmap.i92
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.vfa), 2).also {
                    it.resId = if (!cameraOn) R.mipmap.i91 else R.mipmap.i9c
                })
                list.add(GiftItem(ResourceHelper.getString(R.string.vdj), 2).also {
                    it.resId = R.mipmap.i99
                    it.showRedDot = hasPendingRequests()
                    it.isNew = !RoomSwitches.openBottomMessage.isSeen
                })
                if (UserManager.isAnchor()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                        it.resId = R.mipmap.ib6
                        it.showRedDot = RedDotStore.hasRedDot()
                        it.isNew = !RoomSwitches.openIxteRen.isSeen
                    })
                } else if (ConfigState.enabledState.value) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                        it.resId = R.mipmap.ibh
                        it.showRedDot = RedDotStore.hasAltRedDot()
                        it.isNew = !RoomSwitches.openBottomTask.isSeen
                    })
                }
                list.add(GiftItem(ResourceHelper.getString(R.string.iyi), 2).also { it.resId = R.mipmap.ibg })
            } else if (isPrivateCall()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.fqe), 2).also {
                    it.resId = if (soundOn) R.mipmap.i_i else R.mipmap.i_n
                    it.isNew = !RoomSwitches.slideGiftEffect.isSeen
                })
                if (isMuted() && UserManager.isAnchor()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vpw), 2).also {
                        it.resId = R.mipmap.i0u
                        it.isNew = !RoomSwitches.openVideoPartyBeauty.isSeen
                    })
                    list.add(GiftItem(ResourceHelper.getString(R.string.vah), 2).also {
                        it.resId = R.mipmap.i9g
                        it.isNew = !RoomSwitches.openSticker.isSeen
                    })
                }
                if (UserManager.isAnchor()) {
                    val userProperties = UserManager.currentUserInfo()
                    if (userProperties == null || !userProperties.isPartyAnchor()) {
                        list.add(GiftItem(ResourceHelper.getString(R.string.vpm), 2).also {
                            it.resId = if (itemSwitchOn) R.mipmap.i90 else R.mipmap.i92
                        })
                    }
                }
                list.add(GiftItem(ResourceHelper.getString(R.string.fru), 2).also { it.resId = R.mipmap.i96 })
                list.add(GiftItem(ResourceHelper.getString(R.string.vhn), 2).also { it.resId = R.mipmap.i93 })
                list.add(GiftItem(ResourceHelper.getString(R.string.v0l), 2).also { it.resId = R.mipmap.su0 })
                list.add(GiftItem(ResourceHelper.getString(R.string.vdj), 2).also {
                    it.resId = R.mipmap.i99
                    it.showRedDot = hasPendingRequests()
                    it.isNew = !RoomSwitches.openBottomMessage.isSeen
                })
                // The background item depends on the config that was passed in, so a null config
                // leaves it out.
                if (config != null && config.isShowObvoRo()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.ivp), 2).also {
                        it.resId = R.mipmap.i0z
                        it.isNew = !RoomSwitches.openBackground.isSeen
                    })
                }
                if (UserManager.isAnchor()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                        it.resId = R.mipmap.ib6
                        it.showRedDot = RedDotStore.hasRedDot()
                        it.isNew = !RoomSwitches.openIxteRen.isSeen
                    })
                } else if (ConfigState.enabledState.value) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                        it.resId = R.mipmap.ibh
                        it.showRedDot = RedDotStore.hasAltRedDot()
                        it.isNew = !RoomSwitches.openBottomTask.isSeen
                    })
                }
                list.add(GiftItem(ResourceHelper.getString(R.string.iyi), 2).also { it.resId = R.mipmap.ibg })
                list.add(GiftItem(ResourceHelper.getString(R.string.fgr), 2).also { it.resId = R.mipmap.ib3 })
            }
            // Runs after every private-room sub-branch, including when none of them matched. It
            // needs the user to be anchor both in the room view model and in UserManager.
            if (roomViewModel.isAnchor && UserManager.isAnchor()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.v2p), 2).also { it.resId = R.mipmap.svs })
            }
            // Starts LoadToolboxItemsTask with this same list on Dispatchers.Default in the
            // owner's scope. The assignment to menuItems and the adapter update below still run
            // right away.
            LifecycleScopes.scopeOf(lifecycleOwner).launch(Dispatchers.Default, block = LoadToolboxItemsTask(this, list, null) as suspend CoroutineScope.() -> Unit)
        } else {
            list = ArrayList()
            // Non-private rooms. Voice rooms, private calls and following rooms get the anchor
            // item, for anchors only, and the sound item.
            if (isVoiceRoom() || isPrivateCall() || isFollowing()) {
                if (UserManager.isAnchor()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.vbm), 2).also { it.resId = R.mipmap.id8 })
                }
                list.add(GiftItem(ResourceHelper.getString(R.string.fqe), 2).also {
                    it.resId = if (soundOn) R.mipmap.i_i else R.mipmap.i_n
                    it.isNew = !RoomSwitches.slideGiftEffect.isSeen
                })
            }
            val featureFlag = LiveFeatureState.routeHandler
            // The small-window item needs the route handler to exist, its smallWindowSwitch to be
            // on, and the room to be a private call.
            if (featureFlag != null && featureFlag.smallWindowSwitch && isPrivateCall()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.vff), 2).also { it.resId = R.mipmap.idh })
            }
            if (!isVoiceRoom()) {
                // Only private calls add items in this block. The beauty and sticker items further
                // need an anchor for whom isMuted is true.
                if (isPrivateCall()) {
                    list.add(GiftItem(ResourceHelper.getString(R.string.v0l), 2).also { it.resId = R.mipmap.su0 })
                    if (UserManager.isAnchor() && isMuted()) {
                        list.add(GiftItem(ResourceHelper.getString(R.string.vpw), 2).also {
                            it.resId = R.mipmap.i0u
                            it.isNew = !RoomSwitches.openVideoPartyBeauty.isSeen
                        })
                        list.add(GiftItem(ResourceHelper.getString(R.string.vah), 2).also {
                            it.resId = R.mipmap.i9g
                            it.isNew = !RoomSwitches.openSticker.isSeen
                        })
                    }
                } else {
                    ArrayList<GiftItem>()
                }
            }
            // Every non-private-room menu gets the vdj item, with its red dot from
            // hasPendingRequests.
            list.add(GiftItem(ResourceHelper.getString(R.string.vdj), 2).also {
                it.resId = R.mipmap.i99
                it.showRedDot = hasPendingRequests()
                it.isNew = !RoomSwitches.openBottomMessage.isSeen
            })
            // This ibh task variant needs a non-anchor, and the ib6 variant below needs an anchor,
            // so at most one vfz item is added.
            if ((isPrivateCall() || isFollowing()) && !UserManager.isAnchor() && ConfigState.enabledState.value) {
                list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                    it.resId = R.mipmap.ibh
                    it.showRedDot = RedDotStore.hasAltRedDot()
                    it.isNew = !RoomSwitches.openBottomTask.isSeen
                })
            }
            if (UserManager.isAnchor()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.vfz), 2).also {
                    it.resId = R.mipmap.ib6
                    it.showRedDot = RedDotStore.hasRedDot()
                    it.isNew = !RoomSwitches.openIxteRen.isSeen
                })
            }
            // Does nothing unless this is a voice room.
            loadGameEntries(list)
            val userProperties = UserManager.currentUserInfo()
            // The admin item is added only for an admin user in a voice or following room. A
            // missing user gets no item.
            if (userProperties != null && userProperties.isAdmin() && (isVoiceRoom() || isFollowing())) {
                list.add(GiftItem(ResourceHelper.getString(R.string.vov), 2).also { it.resId = R.mipmap.i_8 })
            }
            list.add(GiftItem(ResourceHelper.getString(R.string.iyi), 2).also { it.resId = R.mipmap.ibg })
            if (isPrivateCall()) {
                list.add(GiftItem(ResourceHelper.getString(R.string.fgr), 2).also { it.resId = R.mipmap.ib3 })
            }
        }
        // An empty list updates only menuItems. The adapter keeps its current data and the hint
        // views are not touched.
        menuItems = list
        if (!list.isEmpty()) {
            val hintView = emptyHintView
            if (hintView != null) {
                ViewUtils.setVisible(hintView, true)
            }
            val layout = hintLayout
            if (layout != null) {
                ViewUtils.setVisible(layout, true)
            }
            adapter?.setNewData(menuItems)
        }
    }

    /**
     * 根据工具箱项目名称更新对应项的外观状态
     * @param title 项目名称（国际化文本）
     * @param updater 用于修改项目状态的方法
     */
    fun updateItemByTitle(title: String, updater: (GiftItem) -> Unit) {
        // Returns early while the adapter is null.
        val list = adapter?.data ?: return
        // An exception from the list or the updater ends the loop and is only logged. Items
        // already updated keep their changes.
        try {
            // Every item with the given name is updated, not just the first. Redrawing is left to
            // the caller or to the itemsChanged check in the 0x14006 handler.
            for (item in list) {
                if (item.name == title) {
                    itemsChanged = true
                    updater.invoke(item)
                }
            }
        } catch (e: Exception) {
            Logger.d(StringDecoder.decode("xhs(-lo)g"), StringDecoder.decode("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
        }
    }

    /**
     * 请求游戏入口数据（仅语音房），结果交给 GameEntryObserver 处理
     * @param list 当前的菜单列表
     */
    fun loadGameEntries(list: ArrayList<GiftItem>) {
        // Requests are made only for voice rooms.
        if (!isVoiceRoom()) return
        val model = viewModel
        val type = StringDecoder.decode("gam(e")
        val roomId = roomViewModel.roomId
        // The result flow is collected in the GameRankViewModel scope. InsertHeaderItem is
        // registered against the lifecycle owner with this same list, so any header it adds goes
        // to index 0 of the list that rebuildMenu built.
        val task = MediaUtils.createBufferedFlow(ServiceFactory.create(LiveApi::class.java, true, true).getGameList(type, roomId, null))
        task.collectOn(model.viewModelScope, CoroutineStart.DEFAULT)
        task.observeData(lifecycleOwner, InsertHeaderItem(list, this))
    }

    /**
     * 上报工具箱按钮点击事件到埋点系统
     * @param type 按钮类型标识
     */
    fun reportToolboxClick(type: String) {
        // The first value depends on roomParams.isAnchor, where a null roomParams counts as false.
        // The second depends on UserManager.isHostUser, so the two can differ for the same user.
        val state = StringDecoder.decode(if (roomParams?.isAnchor == true) "own(er" else "aud(ien)ce")
        val role = StringDecoder.decode(if (UserManager.isHostUser()) "anc(hor" else "use(r")
        val uid = roomParams?.anchorUid ?: StringDecoder.decode("")
        // The room mode is read from roomViewModel.modeType at report time.
        val mode = roomViewModel.modeType.value.toString()
        val event = EventRecord(StringDecoder.decode("par(ty_)not*ice"))
        event.put(StringDecoder.decode("typ(e"), type)
        event.put(StringDecoder.decode("fro(m"), state)
        event.put(StringDecoder.decode("rol(e"), role)
        event.put(StringDecoder.decode("own(er_)uid"), uid)
        event.put(StringDecoder.decode("mod(e_t)ype"), mode)
        EventTracker.report(event, false, 3)
    }

    /**
     * 切换声音开关
     */
    fun toggleSound() {
        // Flips and stores the value first, because SetupItemLambda reads soundOn to pick the
        // icon. The full redraw follows because updateItemByTitle does not redraw.
        soundOn = !soundOn
        CommonUtils.putBoolean(StringDecoder.decode("sl_(sou)nd_*ope+n"), soundOn)
        updateItemByTitle(ResourceHelper.getString(R.string.fqe), SetupItemLambda(this))
        adapter?.notifyDataSetChanged()
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        val owner = lifecycleOwner
        // melraRaSelected is always updated, but the pick-me item's icon and label refresh only in
        // pick-me rooms.
        TitleMappings.labelMapping.subscribe(LifecycleScopes.scopeOf(owner)) { status: MelraRaStatusChange, _: Boolean ->
            Logger.d("EY", StringDecoder.decode("pic(kMe)Sta*tus+Cha,nge-=") + status)
            melraRaSelected = status.isInProgress()
            if (roomViewModel.hasMelraRaInProgress) {
                updateItemState(this@ToolboxPanel, R.string.v9j, !RoomSwitches.openMelraRa.isSeen,
                        if (melraRaSelected) R.mipmap.ik7 else R.mipmap.ik5)
            }
        }
        // Only host-mode updates are handled. hostMode is set straight from the server value
        // without a request, the vo7 icon and redraw follow, and code 4200 is posted.
        ExtendedMappings.invoiceMapping.subscribe(owner.lifecycle.coroutineScope) { update: ToolboxSwitchUpdate, _: Boolean ->
            when (update.type) {
                LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE -> {
                    val enabled = update.enabled
                    hostMode = enabled
                    updateItemState(this@ToolboxPanel, R.string.vo7, false,
                            if (enabled) R.mipmap.syg else R.mipmap.sy3)
                    EventBusUtils.post(4200, null)
                }
                else -> {}
            }
        }
        val events = RoomBus.soundSwitch
        // Collects the sound-switch bus with ToolboxEventCollectTask for as long as the owner's
        // lifecycle scope lives.
        owner.lifecycle.coroutineScope.launch(block = ToolboxEventCollectTask(events, null, this))
        // The click listener is set here and not in initViews. If the adapter is still null at
        // this point, no listener is attached.
        adapter?.setOnItemChildClickListener(ToolboxItemClickListener(this, 5))
    }

    override fun onShown() {
    }

    override fun onHidden() {
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // Every room info update rebuilds the whole menu first, so the v9j item added below comes
        // after the rebuilt items.
        rebuildMenu(info.switchConfig)
        val detail = info.melraRaInfo
        // A missing melraRaDetail counts as not picked.
        melraRaSelected = detail != null && detail.isActive()
        // The pick-me item is added only in a room with pick-me in progress and while isMuted is
        // true. Its icon uses melraRaSelected as set just above.
        if (roomViewModel.hasMelraRaInProgress && isMuted()) {
            if (picShowPending) {
                // Logged only while picShowPending is set.
                StatReporter.logMelraraBar(
                    StringDecoder.decode("pic(kme)_sh*ow"),
                    roomViewModel.anchorUserId.value.toString(),
                    roomViewModel.roomId,
                    roomViewModel.modeType.value.toString()
                )
            }
            val item = GiftItem(ResourceHelper.getString(R.string.v9j), 2).also {
                it.resId = if (melraRaSelected) R.mipmap.ik7 else R.mipmap.ik5
                it.isNew = !RoomSwitches.openMelraRa.isSeen
            }
            adapter?.addData(item)
        }
        val profile = info.profileInfo
        // A null profile keeps the previous label.
        if (profile != null) {
            pendingLabel = profile.announcement
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            0x1015, 0x102F -> {
                picShowPending = false
            }
            0x1043 -> {
                // With as?, a payload that is not a String sets the label to null.
                pendingLabel = event.payload as? String
            }
            0x1048 -> {
                val message = event.payload as? String
                // Acts only on a String payload, while isMuted is true and the user is not the
                // room anchor. The literal "manager" adds the v9j item, and any other string
                // removes the first item with that name.
                if (message != null && isMuted() && !roomViewModel.isAnchor) {
                    try {
                        if (message == "manager") {
                            if (picShowPending) {
                                StatReporter.logMelraraBar(
                                    StringDecoder.decode("pic(kme)_sh*ow"),
                                    roomViewModel.anchorUserId.value.toString(),
                                    roomViewModel.roomId,
                                    roomViewModel.modeType.value.toString()
                                )
                            }
                            val item = GiftItem(ResourceHelper.getString(R.string.v9j), 2).also {
                                it.resId = if (melraRaSelected) R.mipmap.ik7 else R.mipmap.ik5
                                it.isNew = !RoomSwitches.openMelraRa.isSeen
                            }
                            adapter?.addData(item)
                        } else {
                            val title = ResourceHelper.getString(R.string.v9j)
                            // Gives -1 when the item is absent or the adapter is null. The remove
                            // call is inside the try, so any exception it throws is printed and
                            // ignored.
                            val index = adapter?.data?.indexOfFirst { it.name == title } ?: -1
                            adapter?.remove(index)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(event: WrappedEvent) {
        when (event.code) {
            0x14005 -> {
                // Refreshes only the sticker item's new badge. No redraw happens here, and
                // itemsChanged stays set until the next 0x14006 event.
                updateItemByTitle(ResourceHelper.getString(R.string.vah), ToggleEnabledSetter)
            }
            0x14006 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode("dq-(btn) ne*edR+efr,esh-="))
                builder.append(itemsChanged)
                builder.append(StringDecoder.decode(",mI(sMi)cEn*abl+e="))
                builder.append(cameraOn)
                Logger.d("EY", builder.toString())
                // From here on, adding the v9j item also logs a show event until code 0x1015 or
                // 0x102F clears the flag.
                picShowPending = true
                // Refreshes the camera icon from cameraOn. itemsChanged then decides whether the
                // list is redrawn, once for this and any earlier unredrawn updates.
                updateItemByTitle(ResourceHelper.getString(R.string.vfa), HostModeIconSetter(this))
                if (itemsChanged) {
                    itemsChanged = false
                    adapter?.notifyDataSetChanged()
                }
                // Each check below posts a code or logs an event only when the matching item is in
                // the current adapter data.
                val matched = adapter?.data?.filter { it.name == ResourceHelper.getString(R.string.v0l) }
                if (matched != null && !matched.isEmpty()) {
                    EventBusUtils.post(0x1050, null)
                }
                val requestItem = adapter?.data?.firstOrNull { it.name == ResourceHelper.getString(R.string.vdj) }
                if (requestItem != null) {
                    EventBusUtils.post(0x1053, null)
                }
                val configItem = adapter?.data?.firstOrNull { it.name == ResourceHelper.getString(R.string.ivp) }
                if (configItem != null) {
                    EventBusUtils.post(0x1055, null)
                }
                val melraRaItem = adapter?.data?.firstOrNull { it.name == ResourceHelper.getString(R.string.v9j) }
                if (melraRaItem != null) {
                    StatReporter.logMelraraBar(
                        StringDecoder.decode("pic(kme)_sh*ow"),
                        roomViewModel.anchorUserId.value.toString(),
                        roomViewModel.roomId,
                        roomViewModel.modeType.value.toString()
                    )
                }
            }
            0x14007 -> {
                // ShowIconSetter casts the payload to Boolean. A non-Boolean payload throws inside
                // updateItemByTitle, where it is caught and logged.
                updateItemByTitle(ResourceHelper.getString(R.string.vpm), ShowIconSetter(event))
            }
            0x1400E -> {
                // A payload that is not a Boolean throws from this handler. The value is stored
                // before HostModeIconSetter reads it, and the redraw waits for itemsChanged to be
                // handled.
                cameraOn = event.payload as Boolean
                updateItemByTitle(ResourceHelper.getString(R.string.vfa), HostModeIconSetter(this))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        when (event.code) {
            0x1300B -> {
                // Only following rooms and private calls react to mic updates.
                if (!isFollowing() && !isPrivateCall()) {
                    return
                }
                val data = event.payload
                if (data is LiveMicInfo) {
                    val info = roomViewModel.roomInfo.value
                    // Looks up the current user in the payload's mic list. A user who can manage
                    // gets the vf2 item at index 0, added once; anyone else loses it if it is
                    // there.
                    val micUser = info?.findMicUser(UserManager.currentUid(), data.micList)
                    val item = adapter?.data?.firstOrNull { it.name == ResourceHelper.getString(R.string.vf2) }
                    if (micUser != null && micUser.canManage()) {
                        if (item == null) {
                            adapter?.data?.add(0, GiftItem(ResourceHelper.getString(R.string.vf2), 2).also {
                                it.resId = R.mipmap.idg
                            })
                            adapter?.notifyDataSetChanged()
                        }
                    } else if (item != null) {
                        adapter?.data?.remove(item)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            0x13011 -> {
                Logger.d("EY", StringDecoder.decode("cha(nge) ro*om +the,me ") + ConfigState.enabled)
                val info = roomViewModel.roomInfo.value
                // A theme change rebuilds the whole menu from the current room info. A null room
                // info passes a null config, which leaves out the background item.
                rebuildMenu(info?.switchConfig)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTaskItemEvent(c: TaskRefreshEvent) {
        Logger.d("EY", StringDecoder.decode("ref(res)hTa*skI+tem,Eve-nt ") + ConfigState.enabled)
        val info = roomViewModel.roomInfo.value
        // A task-list refresh rebuilds the whole menu, so the vfz variant and its red dot are
        // chosen again.
        rebuildMenu(info?.switchConfig)
    }

    override fun initViews(view: View) {
        // The view model is scoped to the activity, so other users of GameRankViewModel in the
        // same activity share it.
        viewModel = ViewModelProvider(activity).get(GameRankViewModel::class.java)
        hintLayout = activity.findViewById(R.id.n5k)
        emptyHintView = activity.findViewById(R.id.gpp)
        Logger.d("EY", StringDecoder.decode("ini(tUt)ilB*tnL+ist"))
        val listView: RecyclerView? = activity.findViewById(R.id.on6)
        recyclerView = listView
        // Four items per row.
        listView?.layoutManager = GridLayoutManager(context, 4)
        val toolboxAdapter = ToolboxAdapter()
        adapter = toolboxAdapter
        val target = recyclerView
        // 绑定到 RecyclerView，不允许重复绑定
        if (toolboxAdapter.boundRecyclerView != null) {
            throw RuntimeException(StringDecoder.decode("Don('t )bin*d t+wic,e"))
        }
        toolboxAdapter.boundRecyclerView = target
        // The !! throws when R.id.on6 is not in the activity's layout.
        target!!.adapter = toolboxAdapter
        val info = roomViewModel.roomInfo.value
        // The first build runs only after the adapter is bound, so setNewData reaches a live list.
        rebuildMenu(info?.switchConfig)
        // Logged once per initViews for these room types, using the sound state just loaded by
        // rebuildMenu.
        if (isVoiceRoom() || isPrivateCall() || isFollowing()) {
            val soundType = StringDecoder.decode(if (soundOn) "ope(n" else "clo(se")
            val event = EventRecord(StringDecoder.decode("liv(e_s)l_e*ffe+ct"))
            event.put(StringDecoder.decode("eve(nt_)act*ion"), soundType)
            EventTracker.report(event, false, 3)
        }
        val owner = lifecycleOwner
        LifecycleScopes.scopeOf(owner).launch {
            // hasMicFlow drives the vdj item's red dot through UpdateMessageCollector.
            roomViewModel.hasMicFlow.collect(UpdateMessageCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            // Two red-dot keys both feed updateRewardLabel, so whichever emits last decides the
            // vfz red dot.
            KeyPresenceFlow(RedDotStore.redDotState, StringDecoder.decode("me_(tas)k")).collect(SixthToggleCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            KeyPresenceFlow(RedDotStore.redDotState, StringDecoder.decode("me_(anc)hor*_ta+sk")).collect(ToggleStateCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            // drop(1) skips the first emitted value, so only later changes update badges. The
            // initial badge comes from isSeen inside rebuildMenu.
            RoomSwitches.openBottomMessage.readonlyFlow.drop(1).collect(StringToggleCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            RoomSwitches.openBackground.readonlyFlow.drop(1).collect(SecondToggleCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            // openBottomTask and openIxteRen both target the vfz name, because both vfz variants
            // use it.
            RoomSwitches.openBottomTask.readonlyFlow.drop(1).collect(ThirdToggleCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            RoomSwitches.openIxteRen.readonlyFlow.drop(1).collect(FourthToggleCollector())
        }
        owner.lifecycle.coroutineScope.launch {
            // openVideoPartyBeauty changes update the vpw item's badge.
            RoomSwitches.openVideoPartyBeauty.readonlyFlow.drop(1).collect(FifthToggleCollector())
        }
    }

    /**
     * Asks the server for the opposite of hostMode. The field flips only on Success, after which
     * the change is logged, the vo7 icon is updated and K3.up is called with 4200.
     */
    suspend fun hostModeSwitch() {
        val req =
            LiveToolboxSwitchReq(roomViewModel.roomNo, LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE, !hostMode)
        val result = SdkServiceHolder.sdkService.setHostMode(req)
        if (result is Success) {
            hostMode = !hostMode
            val type = AppHelper.decode(if (hostMode) "ope(n" else "clo(se")
            val liveId = roomViewModel.roomNo
            val modeType = roomViewModel.modeType.value.toString()
            val event = EventRecord(AppHelper.decode("hos(t_m)ode"))
            EW.qD("typ(e", event, type, "liv(e_i)d", liveId)
            event.put(AppHelper.decode("mod(e_t)ype"), modeType)
            EventReporter.report(event, false, 3)
            // The icon update and redraw run on Dispatchers.Main because notifyDataSetChanged
            // touches views.
            withContext(Dispatchers.Main) {
                updateItemState(this@ToolboxPanel, R.string.vo7, false, if (hostMode) R.mipmap.syg else R.mipmap.sy3)
            }
            K3.up(4200, null)
        }
        // handleNetError is called with every result, whether or not it succeeded.
        AppHelper.handleNetError(result)
    }

    /**
     * Payload true gives i90 and false gives i92. Any other payload type throws
     * ClassCastException.
     */
    private class ShowIconSetter(private val event: WrappedEvent) : (GiftItem) -> Unit {
        override fun invoke(item: GiftItem) {
            item.setResId(if (event.payload as Boolean) R.mipmap.i90 else R.mipmap.i92)
        }
    }

    /**
     * Fed by openBottomTask changes. It sets the new badge on the first vfz item.
     */
    inner class ThirdToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vfz)
            updateMessageLabel(this@ToolboxPanel, label, value)
        }
    }

    /**
     * Fed by openIxteRen changes, with the same effect on the vfz badge as ThirdToggleCollector.
     */
    inner class FourthToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vfz)
            updateMessageLabel(this@ToolboxPanel, label, value)
        }
    }

    /**
     * Fed by openVideoPartyBeauty changes. It sets the new badge on the vpw item.
     */
    inner class FifthToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vpw)
            updateMessageLabel(this@ToolboxPanel, label, value)
        }
    }

    /**
     * Fed by one reward red-dot key. ToggleStateCollector feeds the other key into the same vfz
     * red dot.
     */
    inner class SixthToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateRewardLabel(this@ToolboxPanel, value)
        }
    }

    /**
     * Fed by openBackground changes. It sets the new badge on the ivp item.
     */
    private inner class SecondToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.ivp)
            updateMessageLabel(this@ToolboxPanel, label, value)
        }
    }

    /**
     * Fed by openBottomMessage changes. It sets the new badge on the vdj item.
     */
    private inner class StringToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vdj)
            updateMessageLabel(this@ToolboxPanel, label, value)
        }
    }

    /**
     * Fed by the second reward red-dot key, through the same updateRewardLabel path as
     * SixthToggleCollector.
     */
    private inner class ToggleStateCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateRewardLabel(this@ToolboxPanel, value)
        }
    }

    /**
     * Only reports the got-it click through reportToolboxClick. It does not dismiss tipDialog
     * itself.
     */
    inner class GotItHandler : () -> Unit {
        override fun invoke() {
            reportToolboxClick(AppHelper.decode("got(_it"))
        }
    }

    /**
     * Holds no state, so one instance serves every 0x14005 event.
     */
    private object ToggleEnabledSetter : (GiftItem) -> Unit {
        override fun invoke(item: GiftItem) {
            // Shows the new badge while the openSticker tool is not yet seen.
            item.setNew(!RoomSwitches.openSticker.isSeen)
        }
    }

    private suspend fun <T> collectRefreshFlow(flow: kotlinx.coroutines.flow.Flow<T>) {
        flow.collect { toggleSound() }
    }

    /**
     * Uses the same find-by-name and redraw-on-change steps as updateRewardLabel, applied to the
     * vdj item's red dot. A missing adapter or item makes it return.
     */
    private inner class UpdateMessageCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            LogHelper.logValue("upd(ate)Mes*sag+eRe,dDo-t ", StringBuilder(), value, Logger, "EY")
            val label = ResourceUtils.getString3(R.string.vdj)
            val list = adapter?.data ?: return
            val index = list.indexOfFirst { it.getName() == label }
            if (index == -1) return
            val item = adapter?.data?.getOrNull(index)
            if (item != null) {
                val old = item.isShowRedDot
                item.setShowRedDot(value)
                if (old != item.isShowRedDot) {
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Posts WrappedEvent 81929 with no payload, then reports the edit click.
     */
    inner class EditActionHandler : () -> Unit {
        override fun invoke() {
            EventBus.post(WrappedEvent(81929, null))
            reportToolboxClick(AppHelper.decode("edi(t"))
        }
    }
}
