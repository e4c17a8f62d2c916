/*
 * Supplies the wrapped fragment's child FragmentManager as a function, reading it again on every
 * invocation.
 */
package app.chat2

import androidx.fragment.app.FragmentManager
import app.im.filter.BaseFragment

/**
 * 提供子 FragmentManager
 */
class ChildFragmentManagerProvider(
    val fragment: BaseFragment
) : () -> FragmentManager {

    override fun invoke(): FragmentManager {
        return fragment.childFragmentManager
    }
}
