@file:JvmName("FragmentUtilsExt")

package app.storage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// Kotlin form of the fragment helpers in FragmentUtils.

/** Puts [fragment] into container [containerId], tagged with its class name (FragmentUtils.addFragment). */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment): Unit =
    FragmentUtils.addFragment(this, containerId, fragment)
