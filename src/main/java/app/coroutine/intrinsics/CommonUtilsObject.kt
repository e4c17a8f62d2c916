package app.coroutine.intrinsics

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.group.model.BizGroupInfo as GroupInfoWithSession
import app.session5.GroupSessionInfo
import chat.model.ContactItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The helpers of CommonUtils.kt under the class name CommonUtils that their Kotlin and Java
 * callers name; each member hands over to the top-level function of the same package.
 */
object CommonUtils {

    @JvmStatic
    fun isInterviewee(): Boolean = app.coroutine.intrinsics.isInterviewee()

    @JvmStatic
    fun isInterviewee2(): Boolean = app.coroutine.intrinsics.isInterviewee2()

    @JvmStatic
    fun isUnnamedInterviewee(): Boolean = app.coroutine.intrinsics.isUnnamedInterviewee()

    @JvmStatic
    fun isNamedUser(): Boolean = app.coroutine.intrinsics.isNamedUser()

    @JvmStatic
    fun appendQueryParam(url: String, param: String, value: String): String =
        app.coroutine.intrinsics.appendQueryParam(url, param, value)

    /** Same as [appendQueryParam]: appends param=value (URL-encoded) to url. */
    @JvmStatic
    fun appendQueryParameter(url: String, param: String, value: String): String =
        app.coroutine.intrinsics.appendQueryParam(url, param, value)

    @JvmStatic
    fun getIntercepted(continuation: Continuation<Any?>): Continuation<Any?> =
        app.coroutine.intrinsics.getIntercepted(continuation)

    /** The continuation through its context's dispatcher. */
    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    @JvmStatic
    fun showDialog(ctx: Context, cancelCallback: (String) -> Unit, submitCallback: () -> Unit) =
        app.coroutine.intrinsics.showDialog(ctx, cancelCallback, submitCallback)

    @JvmStatic
    fun loadAvatar(avatarView: ImageView, user: ContactItem) = app.coroutine.intrinsics.loadAvatar(avatarView, user)

    @JvmStatic
    fun encryptAes(param: String?): String? = app.coroutine.intrinsics.encryptAes(param)

    @JvmStatic
    fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int =
        app.coroutine.intrinsics.interpolateColor(fraction, startColor, endColor)

    @JvmStatic
    fun createUserState(
        sessionInfo: GroupSessionInfo,
        ts: Long,
        user: com.alnera.video.vibe.data.model.user.UserInfo
    ): GroupInfoWithSession = app.coroutine.intrinsics.createUserState(sessionInfo, ts, user)

    /** The DER element at the reader's position (a sequence holds its children). */
    @JvmStatic
    fun parseDer(reader: DerReader): Asn1Element = app.coroutine.intrinsics.parseAsn1Element(reader)

    @JvmStatic
    fun composeContent(modifier: Modifier, composer: Composer) = app.coroutine.intrinsics.composeContent(modifier, composer)

    /** The owner's lifecycle-bound coroutine scope. */
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun toLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** Launches block in scope on the given context. */
    @JvmStatic
    fun runCoroutine(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = kotlin.collections.listOf(*elements)

    /**
     * Whether the recent-session sync skips its first cloud query and reads only the local store
     * (RecentSessionSyncCoroutine). Nothing asks to skip it: false, so the first sync queries the
     * cloud as the stored first-time flag directs.
     */
    @JvmStatic
    fun shouldSkipCloudQuery(): Boolean = false

    /**
     * Whether an incoming server call may be shown while the user is in a room or busy
     * (CallPollingLoop). Nothing allows that: false, so the room and busy checks apply.
     */
    @JvmStatic
    fun canIgnoreBusyState(): Boolean = false
}
