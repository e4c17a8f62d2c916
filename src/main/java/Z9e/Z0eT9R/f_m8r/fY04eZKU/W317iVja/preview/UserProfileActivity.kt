package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview

import androidx.lifecycle.Observer
import app.call.ChannelGroups
import app.profile.ui.UserProfileFragment
import app.text.StringDecoder
import app.ui.adapter.ContentAvatarAdapter
import app.ui.adapter.VideoThumbAdapter
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.UserInfo
import hB3.wb
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Re-requests the channel info of the currently loaded user on every emission. */
class UserInfoCollector(private val activity: UserProfileActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val info: UserInfo? = activity.userInfo
        // A null userInfo means no user is loaded yet, so that emission is dropped rather than
        // queued.
        if (info != null) {
            activity.requestChannelInfo(info)
        }
    }
}

/** Coroutine body that collects [flow] with a [UserInfoCollector]. */
class UserInfoFlowCollection(
    private val flow: Flow<Unit>,
    private val activity: UserProfileActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for the flow's lifetime; each emission re-requests channel info for whichever
        // user is loaded at that moment.
        flow.collect(UserInfoCollector(activity))
    }
}

/** Forwards each received value to [UserProfileActivity.onChannelGroups]. */
class ChannelGroupsHandler(private val activity: UserProfileActivity) : suspend (ChannelGroups) -> Unit {
    override suspend fun invoke(groups: ChannelGroups) {
        activity.onChannelGroups(groups)
    }
}

/** Bound mutable reference to [UserProfileActivity.targetUid]. */
class UserIdReference(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    UserProfileActivity::class.java,
    StringDecoder.decode("use(rId"),
    StringDecoder.decode("get(Use)rId*()L+jav,a/l-ang./St/rin0g;"),
    0
) {
    override fun get(): Any? = (receiver as UserProfileActivity).targetUid

    /**
     * A null or non-String value makes this cast throw.
     */
    override fun set(value: Any?) {
        (receiver as UserProfileActivity).targetUid = value as String
    }
}

/** Function reference to the getter of a [UserIdReference]. */
class UserIdGetterReference(reference: UserIdReference) : FunctionReferenceImpl(
    0,
    reference,
    wb::class.java,
    StringDecoder.decode("get"),
    StringDecoder.decode("get(()L)jav*a/l+ang,/Ob-jec.t;"),
    0
), () -> Any? {
    /**
     * Throws if the receiver is not a wb or its value is not a String.
     */
    override fun invoke(): Any? = (receiver as wb<*>).get() as String
}

/** Adapts a function to [Observer]; equal to any other observer adapting the same function. */
class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        var result = false
        // Equality follows the wrapped function, so a new adapter around the same function matches
        // one already held in an equality-based collection.
        if (other is Observer<*> && other is FunctionAdapter) {
            result = function == other.functionDelegate
        }
        return result
    }

    /**
     * Hashes the same function that equals compares, so equal adapters share a hash.
     */
    override fun hashCode(): Int = function.hashCode()
}

object UserManagerSupplier : () -> Any? {
    override fun invoke(): Any? = UserManager.getInstance()
}

/**
 * These suppliers build a new object on every call.
 */
object ProfileFragmentSupplier : () -> Any? {
    override fun invoke(): Any? = UserProfileFragment()
}

object VideoThumbAdapterSupplier : () -> Any? {
    override fun invoke(): Any? = VideoThumbAdapter()
}

object ContentAvatarAdapterSupplier : () -> Any? {
    override fun invoke(): Any? = ContentAvatarAdapter()
}
