@file:JvmName("FragmentUtilsExt")

package app.storage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// Kotlin form of the FragmentUtils helpers.

/** Puts [fragment] into the container [containerId], as FragmentUtils.addFragment does. */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment): Unit =
    FragmentUtils.addFragment(this, containerId, fragment)
