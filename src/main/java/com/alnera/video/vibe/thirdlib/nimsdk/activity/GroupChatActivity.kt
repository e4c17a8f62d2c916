/*
 * Hosts one group chat screen. It makes sure the call UI kit is set up, builds a GroupChatFragment
 * through the ChatScreenRouter service from the account and optional group type in the launch
 * intent, and places that fragment in the layout container. Starter writes those two extras, and
 * onPostInit reads them back both at first start and again from onNewIntent. Back presses go to
 * the fragment's panels first, and NavigationEvents for this same chat close the screen.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.activity

import android.content.Context
import android.content.Intent
import app.eventbus.Subscribe as BindEventBus
import app.chat.events.NavigationEvent
import org.greenrobot.eventbus.Subscribe
import app.locator.ResourceHelper
import app.text.AppHelper
import app.ui6.BaseActivity
import chat.GroupChatFragment
import chat.navigation.ChatScreenRouter
import app.chat.ChatGroupType
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import hWJ.a8f
import app.call12.CallManager
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class GroupChatActivity : BaseActivity() {

    var chatFragment: GroupChatFragment? = null

    override fun usesLightNavigationBar(): Boolean = true

    override fun isTabletLayout(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.gue

    override fun initViews() {
        // Setup is skipped whenever CallManager.uikitInitialized is already true.
        if (!CallManager.uikitInitialized) {
            CallManager.initUiKit(application, a8f.`is`(application))
        }
    }

    override fun onPostInit() {
        // A missing account extra falls back to the decoded default. The type extra defaults to
        // -1, which takeIf turns into a null group type, while 0 or more is used as an index into
        // ChatGroupType.values(), matching the ordinal Starter stored.
        val accountId = intent.getStringExtra(AppHelper.decode("acc(oun)t")) ?: AppHelper.decode("")
        val groupType = intent.getIntExtra(AppHelper.decode("fro(m"), -1).takeIf { it >= 0 }
            ?.let { ChatGroupType.values()[it] }

        // The router returns a pair whose first element is cast to GroupChatFragment; the
        // reference is kept so onBackPressed can reach its panels.
        chatFragment = ResourceHelper.requireService(ChatScreenRouter::class.java)
            .newFragmentWithId(accountId, ChatScreenType.Default, groupType).first as GroupChatFragment
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.o8u, chatFragment!!, null)
            // Allowing state loss keeps the commit from throwing if state has already been saved,
            // a case a call from onNewIntent can reach.
            it.commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        // Each check that returns true consumes the press, so the activity closes only when
        // neither panel handles it.
        if (chatFragment?.inputPanel?.isShown(true) == true) {
            return
        }
        if (chatFragment?.messagePanel?.onBackPressed() == true) {
            return
        }

        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused screen takes the new extras and shows the chat they name.
        setIntent(intent)
        onPostInit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatEvent(event: NavigationEvent) {
        // Only events for the default screen type and for the account this screen shows are acted
        // on; the account is read from the current intent, so after onNewIntent it is the newest
        // one.
        if (event.screenType != ChatScreenType.Default) {
            return
        }
        val accountId = intent.getStringExtra(AppHelper.decode("acc(oun)t")) ?: AppHelper.decode("")
        if (event.sessionId != accountId) {
            return
        }
        if (event is NavigationEvent.BackPressEvent || event is NavigationEvent.BlockUserEvent || event is NavigationEvent.ReportUserEvent) {
            finish()
        }
    }

    object Starter {

        @JvmStatic
        fun start(context: Context, account: String, groupType: ChatGroupType?) {
            val intent = Intent(context, GroupChatActivity::class.java)
            intent.putExtra(AppHelper.decode("acc(oun)t"), account)
            if (groupType != null) {
                intent.putExtra(AppHelper.decode("fro(m"), groupType.ordinal)
            }
            // SINGLE_TOP with CLEAR_TOP routes a launch to an existing instance through
            // onNewIntent instead of stacking a second one, and NEW_TASK lets a non-activity
            // context start it.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            context.startActivity(intent)
        }
    }
}
