/*
 * Starts five independent collectors in the receiver scope, so each runs until that scope is
 * cancelled. Global config updates the sub-tags, and an image-wall choice rewrites the sort and
 * filter fields and pushes them to photoWallViewModel. Certain profile events drop matching users
 * from the adapter and reload, emitted notices open a recharge dialog, and follow counts are bound
 * onto the random match view. All collectors read and write the same fragment passed as viewModel,
 * so its filter fields hold whatever the latest choice event left there.
 */
package photowall

import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.RandomMatchView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.live.dialog.RechargeDialogFactory
import app.home.PhotoWallViewModel
import app.events3.LiveEventHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import app.session2.FollowCountHolder
import app.text.StringDecoder

fun CoroutineScope.observeFlows(viewModel: PhotoWallFragment) {
    // 监听全局配置变化，动态更新子标签
    launch {
        LiveEventHub.globalConfigFlow.collect { config ->
            val tagList = config.config.tabConfig?.hotSubTagList
            // A null hotSubTagList is skipped entirely, leaving the current sub-tags untouched.
            if (tagList != null) {
                // 只在标签真正变化时才更新（避免不必要的刷新）
                if (tagList == viewModel.subTags) {
                    Logger.info(
                        StringDecoder.decode("Ima(geC)hoo*seF+rag,men-t"),
                        StringDecoder.decode("is (sam)e r*etu+rn ,sub-Tag.Lis/t=") + viewModel.subTags
                    )
                } else {
                    // Logging happens before setSubTags, so the message shows the old list next to
                    // the new one.
                    Logger.info(
                        StringDecoder.decode("Ima(geC)hoo*seF+rag,men-t"),
                        StringDecoder.decode("sub(Tag)Lis*t:") + viewModel.subTags + StringDecoder.decode(",ho(tSu)bTa*gLi+st:") + tagList
                    )
                    viewModel.setSubTags(tagList)
                }
            }
        }
    }

    launch {
        // Null choices are dropped before collecting.
        LiveEventHub.imgWallChooseFlow.filterNotNull().collect { action ->
            when (action.index) {
                // Only these two string resource indices are handled; an action with any other
                // index changes nothing.
                R.string.vdm, R.string.vdg -> {
                    val type = action.type
                    // sortType takes the action type first, but a non-empty title overrides it to
                    // 1 below.
                    viewModel.sortType = type
                    val title = action.title
                    if (title.isNotEmpty()) {
                        viewModel.sexFilter = StringDecoder.decode("")
                        viewModel.regionFilter = StringDecoder.decode("")
                        // A title switches to tag filtering: tagFilter becomes the title, and the
                        // sex and region filters are reset from StringDecoder.
                        viewModel.tagFilter = title
                        viewModel.sortType = 1
                    } else {
                        // Without a title, the type picks which filter receives action.url: 2 sets
                        // regionFilter, 3 sets sexFilter, and 1 resets all three. Any other type
                        // leaves the previous filters as they were. Example: type 3 with url u
                        // gives sexFilter u and sortType 3.
                        when (type) {
                            1 -> {
                                viewModel.sexFilter = StringDecoder.decode("")
                                viewModel.regionFilter = StringDecoder.decode("")
                                viewModel.tagFilter = StringDecoder.decode("")
                            }
                            2 -> {
                                viewModel.sexFilter = StringDecoder.decode("")
                                viewModel.regionFilter = action.url
                                viewModel.tagFilter = StringDecoder.decode("")
                            }
                            3 -> {
                                viewModel.sexFilter = action.url
                                viewModel.regionFilter = StringDecoder.decode("")
                                viewModel.tagFilter = StringDecoder.decode("")
                            }
                        }
                    }
                    Logger.info(
                        StringDecoder.decode("Ima(geC)hoo*seF+rag,men-t"),
                        buildString {
                            append(StringDecoder.decode("han(dle)Cli*ckI+tem, op-tio.n="))
                            append(viewModel.sortType)
                            append(" co(uCo)de=")
                            append(viewModel.sexFilter)
                            append(" la(nCo)de=")
                            append(viewModel.regionFilter)
                            append(" an(cho)rTa*g=")
                            append(viewModel.tagFilter)
                        }
                    )
                    // The match helper is refreshed before the new parameters are sent. The params
                    // are built from the fields just set, in the order tabName, sortType,
                    // sexFilter, regionFilter, tagFilter.
                    viewModel.matchHelper?.refresh()
                    viewModel.photoWallViewModel.onAction(
                        PhotoWallViewModel.PhotoAction.UpdateParams(
                            PhotoWallViewModel.PhotoParams(
                                viewModel.tabName,
                                viewModel.sortType,
                                viewModel.sexFilter,
                                viewModel.regionFilter,
                                viewModel.tagFilter
                            ),
                            true
                        )
                    )
                }
            }
        }
    }
    launch {
        LiveEventHub.profileFlow.collect { eventData ->
            when (eventData.code) {
                // Both codes carry a uid in payload. Matching users are collected first and then
                // removed in one call, so the adapter is refreshed at most once.
                12290, 12291 -> {
                    val dataList = viewModel.photoAdapter.items
                    val removeList = ArrayList<UserInfo>()
                    val blockUid = eventData.payload
                    for (user in dataList.filterIsInstance<UserInfo>()) {
                        if (user.uid == blockUid) {
                            removeList.add(user)
                        }
                    }
                    // 移除本地的图片
                    if (removeList.isNotEmpty()) {
                        // The adapter is notified only when something was actually removed.
                        dataList.removeAll(removeList.toSet())
                        viewModel.photoAdapter.notifyDataSetChanged()
                        Logger.d(
                            StringDecoder.decode("dq-(blo)ck"),
                            StringDecoder.decode("Ima(geF)rag*men+t r,emo-ve ") + blockUid
                        )
                    }
                    // The reload runs for both codes, even when no local item matched.
                    viewModel.loadPhotos(true)
                }
            }
        }
    }
    launch {
        LiveEventHub.emitFlow.collect { notice ->
            if (viewModel.isVisibleToUser) {
                // A dialog is shown only while the fragment is visible. The previous dialog is
                // dismissed first, so an older one does not stay open behind the new one.
                viewModel.fetchSource?.dismiss()
                val dialog = RechargeDialogFactory.createRechargeDialog(
                    viewModel.requireActivity(),
                    notice,
                    BlueDiamondClickAction(viewModel)
                )
                viewModel.fetchSource = dialog
                dialog.show()
            }
        }
    }
    launch {
        FollowCountHolder.countFlow.collect { count ->
            viewModel.randomMatchView?.let {
                RandomMatchView.bindCount(it, count)
            }
        }
    }
}
