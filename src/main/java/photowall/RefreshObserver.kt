/*
 * A shared LiveData observer whose kind selects the behaviour. Kind 0 treats the target as a user
 * list fragment and the value as refresh info. Any other kind treats the target as the profile
 * fragment and the value as a toast message. Each branch casts without checking, so a kind paired
 * with the wrong target or value type throws ClassCastException.
 */
package photowall

import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import app.audio2.ToastUtils
import app.im.filter.BaseFragment
import app.profile.MeFragment
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class RefreshObserver(@JvmField val target: BaseFragment, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as UserListFragment
                val refreshInfo = obj as RefreshInfo<UserInfo>
                fragment.swipeRefresh.isRefreshing = false
                if (fragment.defaultTag == "all") {
                    val list = refreshInfo.list
                    // A refresh result replaces the list. While the fragment is hidden, the users
                    // are kept in pendingUsers and the adapter is left untouched.
                    if (refreshInfo.isRefreshing) {
                        if (list != null) {
                            if (fragment.isVisibleToUser) {
                                fragment.pendingUsers = null
                                fragment.getAdapter().setNewData(list)
                            } else {
                                fragment.pendingUsers = list
                            }
                        }
                        // This is launched after every refresh result, even when the list is null.
                        // It runs on the fragment's lifecycle scope, so it is cancelled when that
                        // lifecycle is destroyed.
                        fragment.lifecycle.coroutineScope.launch(block = DelayedClearCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
                        return
                    } else if (list != null) {
                        fragment.getAdapter().addData(list)
                        return
                    } else {
                        return
                    }
                } else {
                    return
                }
            }
            else -> {
                val meFragment = target as MeFragment
                val message = obj as String
                // The message is shown first, then the loading dialog is dismissed if one exists.
                ToastUtils.showShortToast(message)
                meFragment.getLoadingDialog()?.dismiss()
                return
            }
        }
    }
}
