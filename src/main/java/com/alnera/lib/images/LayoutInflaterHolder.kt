package com.alnera.lib.images

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/**
 * Hands out the [LayoutInflater] of a context or fragment; an activity's inflater carries the
 * wrapper factories that [LayoutInflaterHooks] installs.
 */
object LayoutInflaterHolder {
    @JvmStatic
    fun from(context: Context?): LayoutInflater = LayoutInflater.from(requireNotNull(context))

    @JvmStatic
    fun from(fragment: Fragment): LayoutInflater = from(fragment.requireContext())

    @JvmStatic
    operator fun get(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun getInflater(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun getInflaterFor(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun inflaterOf(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun inflaterFor(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun inflater(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun layoutInflater(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun compatLayoutInflater(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun ofContext(context: Context?): LayoutInflater = from(context)

    @JvmStatic
    fun ofFragment(fragment: Fragment): LayoutInflater = from(fragment)
}
