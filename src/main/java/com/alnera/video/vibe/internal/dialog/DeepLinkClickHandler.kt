/*
 * Handles a click on a monthly card in a dialog: it logs the card's deep link type, opens a
 * destination, then dismisses the dialog. A non-empty deepLinkUrl always wins. Otherwise
 * deepLinkType picks the route: 1 and 2 open a room through RouterInfo, 3 starts MainActivity and
 * posts two EventBus events, and 4 opens VipCardActivity. Any other type navigates nowhere, but
 * the dialog is still dismissed.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.main.MainActivity
import app.eventbus.EventBus
import app.call3.CallStateTracker
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.MonthlyCardList
import com.alnera.video.vibe.lib_commons.model.RouterInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.call2.GemEvent as PlainEvent
import app.call2.StringHolder
import logging.Logger
import app.upload3.DeepLinkNavigator
import app.upload3.navigate
import router.RouterKeys
import app.text.AppHelper
import app.ui6.LtrDialog

class DeepLinkClickHandler(
    val card: MonthlyCardList,
    val activity: FragmentActivity,
    val dialog: LtrDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        Logger.d(
            AppHelper.decode("xhs(-Us)erD*ial+og"),
            AppHelper.decode("vip( ca)rd *lin+k t,ype- ") + card.deepLinkType
        )
        // A null URL and an empty URL both fall through to the type switch.
        if (!card.deepLinkUrl.isNullOrEmpty()) {
            DeepLinkNavigator.navigate(it.context, card.deepLinkUrl)
        } else {
            when (card.deepLinkType) {
                1, 2 -> {
                    val routerInfo = RouterInfo().apply {
                        putParam(RouterKeys.UID, card.deepLinkUid)
                        // The room type comes from the deep link type: type 1 gives "0" and type 2
                        // gives "2".
                        putParam(
                            RouterKeys.RoomType,
                            if (card.deepLinkType == 1) "0" else "2"
                        )
                        putParam(RouterKeys.LiveId, card.deepLinkLiveId)
                    }

                    // Router navigation uses the activity, not the clicked view's context.
                    DeepLinkNavigator.navigate(routerInfo, activity, false)
                }

                3 -> {
                    activity.startActivity(
                        Intent(
                            it.context,
                            MainActivity::class.java
                        )
                    )
                    // Both events are posted after MainActivity is requested, in this order.
                    EventBus.post(StringHolder(AppHelper.decode("ima(ge_)wal*l")))
                    // ImageMainFragment.onSwitchImageMainPageEvent takes it and turns the image
                    // main page to its first page.
                    EventBus.post(PlainEvent())
                }

                4 -> {
                    VipCardActivity.Launcher.open(
                        it.context,
                        AppHelper.decode("1"),
                        EventScene.VIP_REWARD_DIALOG,
                        CallStateTracker.resolveState(AppHelper.decode(""))
                    )
                }
            }
        }
        // Dismissal runs on every path, including unknown types and the URL path.
        dialog.dismiss()
    }
}
