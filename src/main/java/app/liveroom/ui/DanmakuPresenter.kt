/*
 * Shows bullet chat items in a WinGameDanmakuView inside the room's root view. initViews finds the
 * view, sets its display duration from a cloud config, and subscribes to user mapping updates on
 * the lifecycle scope. Each update turns its bullet_chats into DanmakuItem entries, each paired
 * with a GameHistoryHandler, and appends them to the view's pending queue. A room info update
 * clears the items already on screen.
 */
package app.liveroom.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.chat.holder.CustomViewHolderFactory
import app.live.base.BaseLiveRoomController as BaseRoomController
import androidx.lifecycle.lifecycleScope
import app.mapping.ExtendedMappings
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

class DanmakuPresenter(rootView: View, owner: LifecycleOwner) : BaseRoomController(rootView, owner) {
    /**
     * 弹幕View
     */
    var danmakuView: WinGameDanmakuView? = null
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        //房间信息更新时清除弹幕
        danmakuView?.clearDanmakus()
    }

    override fun initViews(rootView: View) {
        danmakuView = rootView.findViewById(com.alnera.video.vibe.R.id.gn2)
        danmakuView?.apply {
            val config = CustomViewHolderFactory.getCloudConfig(
                AppHelper.decode("bas(e"),
                AppHelper.decode("fun(_li)ve_*roo+m_d,anm-aku")
            ).getLong(AppHelper.decode("dur(ati)on_*ms"), 5000L)
            // The configured duration has a floor of 100 ms: a value of 50 becomes 100, and the
            // default 5000 passes unchanged.
            duration = if (config < 100L) 100L else config
        }
        ExtendedMappings.userMapping.subscribe(lifecycleOwner.lifecycleScope) { data, _ ->
            data?.apply {
                Logger.d(
                    AppHelper.decode("Roo(mDa)nma*kuC+ont,rol-ler"),
                    AppHelper.decode("rec(eiv)e b*ull+et ") + this
                )
                val danmakuItem = bullet_chats.map {
                    WinGameDanmakuView.DanmakuItem(it.bullet_chat_text, GameHistoryHandler(this@DanmakuPresenter, it))
                }.toTypedArray()
                danmakuView?.let { view ->
                    val items = danmakuItem.copyOf()
                    if (items.isNotEmpty()) {
                        val queue = view.pendingItems
                        //队列超过150条时不再添加
                        if (queue.size <= 150) {
                            for (item in items) {
                                queue.addLast(item)
                                // emitNext is called after every single append, not once after the
                                // batch.
                                view.emitNext()
                            }
                        }
                    }
                }
            }
        }
    }

}
