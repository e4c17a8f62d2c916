/*
 * Switches the main screen to the message tab when a push's action extra equals "chat_list".
 * handle delegates to handleChatList, logs the activity and the outcome, and wraps the outcome in
 * an InterceptResult. handleChatList first removes the action extra so later checks of this intent
 * no longer match it. It then waits 100 ms and asks the host from tabHostProvider to switch to the
 * tab index of PageId.Message.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.AppLogger
import app.audio2.PageId
import app.lobby.MainTabsComponent
import app.main.HostProviderGetter
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.AppHelper
import kotlinx.coroutines.delay

/** 聊天列表 */
class ChatListInterceptor(private val tabHostProvider: HostProviderGetter) : NotificationHandler {
    /**
     * Returns false and leaves the intent untouched when the action is missing or differs. Returns
     * true after consuming it, even when tabHostProvider yields no host and no tab switch happens.
     */
    suspend fun handleChatList(intent: Intent): Boolean {
        val fcmKeyAction = intent.getStringExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
        if (fcmKeyAction != "chat_list") return false
        intent.removeExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
        delay(100)

        val host = this.tabHostProvider.invoke()
        host?.switchTab(MainTabsComponent.StoreAccess.tabIndexOf(PageId.Message))
        return true
    }

    override suspend fun handle(
        activity: AppCompatActivity,
        intent: Intent,
        startService: Boolean,
    ): InterceptResult {
        val handled = handleChatList(intent)
        AppLogger.ErrorLogger.d(AppHelper.decode("Cha(tLi)stN*oti+fic,ati-onI.nte/nt"), buildString { append(AppHelper.decode("con(tex)t ")); append(activity); append(AppHelper.decode(" re(sul)t ")); append(handled) })
        return InterceptResult(AppHelper.decode("mai(n_c)hat*_li+st"), handled)
    }
}
