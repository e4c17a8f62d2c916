package app.upload3

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.audio2.DensityUtils
import app.config8.OnlineStatus
import app.coroutine.intrinsics.CommonUtils
import app.text.AppHelper
import com.google.android.material.tabs.TabLayout
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.textview.CustomImgAndTextView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import typeface.CustomTypefaceSpan
import typeface.TypefaceCache

/**
 * Maps online status, gender and selection state onto views. Resources are read through
 * DatingApplication.instance, so every helper here throws if that instance has not been set.
 */
object StatusViews {

    /**
     * Apply the status icon and label onto a CustomImgAndTextView container
     * based on the provided online status.
     *
     * @param statusView the container holding the icon and text
     * @param status the current online status
     */
    @JvmStatic
    fun applyStatusIcon(statusView: CustomImgAndTextView, status: OnlineStatus?) {
        // A null status falls through to the else branch, the same as any status not listed.
        when (status) {
            OnlineStatus.Online -> {
                val icon = loadDrawable(R.mipmap.sxc)
                // If the drawable cannot be loaded, the view is left exactly as it was, with
                // neither icon nor text changed.
                if (icon != null) {
                    statusView.setIconAndText(icon, AppHelper.removeMarkers("").toString())
                }
            }
            OnlineStatus.Busy -> {
                val icon = loadDrawable(R.mipmap.sx_)
                if (icon != null) {
                    statusView.setIconAndText(icon, AppHelper.removeMarkers("").toString())
                }
            }
            OnlineStatus.Live -> {
                // Live clears any earlier icon before switching the view to its primary display.
                statusView.setIconAndText(null, AppHelper.removeMarkers("").toString())
                statusView.showPrimary()
            }

            OnlineStatus.Party -> {
                // The icon is cleared first so that the showSecondary path never keeps a stale
                // icon. The other path then sets the online icon again.
                statusView.setIconAndText(null, AppHelper.removeMarkers("").toString())
                if (CommonUtils.isUnnamedInterviewee()) {
                    val icon = loadDrawable(R.mipmap.sxc)
                    if (icon != null) {
                        statusView.setIconAndText(icon, AppHelper.removeMarkers("").toString())
                    }
                } else {
                    statusView.showSecondary()
                }
            }
            else -> {
                val icon = loadDrawable(R.mipmap.sx1)
                if (icon != null) {
                    statusView.setIconAndText(icon, AppHelper.removeMarkers("").toString())
                }
            }
        }
    }

    /**
     * Apply gender icon, background, and spacing onto a TextView
     * for a given user profile.
     *
     * @param genderView the TextView displaying gender info
     * @param user the UserInfo object containing gender data
     */
    @JvmStatic
    fun applyGenderBadge(genderView: TextView?, user: UserInfo) {
        if (genderView == null) return

        // Spacing
        val padding = DensityUtils.dpToPx(DatingApplication.instance!!, 4f)
        // Adds 4dp of horizontal padding only; vertical padding is forced to zero.
        genderView.setPadding(padding, 0, padding, 0)

        // Layout params
        val params = genderView.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        genderView.layoutParams = params

        // Badge spacing for icon
        genderView.compoundDrawablePadding =
            DensityUtils.dpToPx(DatingApplication.instance!!, 2f)

        // Background based on gender
        setGenderBackground(genderView, user)

        // Icon based on gender
        when {
            user.isMale() -> {
                val icon = loadDrawable(R.mipmap.i0_)
                if (icon != null) {
                    genderView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                }
            }
            user.isFemale() -> {
                val icon = loadDrawable(R.mipmap.i00)
                if (icon != null) {
                    genderView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                }
            }
            else -> {
                // Clears any icon left over from a previous user when this view is reused.
                genderView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * Apply external styling for tab selection.
     * Change tab font (bold/normal).
     *
     * @param tab the TabLayout.Tab instance to update
     * @param selected true if the tab is selected, false otherwise
     */
    @JvmStatic
    fun applyTabFont(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) return

        // Empty labels are left untouched and get no span.
        if (tab.text.isNullOrEmpty()) return

        // toString() drops any spans already on the text, so toggling replaces the earlier font
        // instead of stacking a new one. The label is also trimmed of surrounding whitespace.
        val spannable = SpannableString(tab.text.toString().trim())

        val typeface = if (selected) {
            CustomTypefaceSpan(
                TypefaceCache.loadTypeface(
                    DatingApplication.instance!!.assets,
                    AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f")
                )
            )
        } else {
            CustomTypefaceSpan(
                TypefaceCache.loadTypeface(
                    DatingApplication.instance!!.assets,
                    AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf")
                )
            )
        }

        // The span covers the whole label. With INCLUSIVE_EXCLUSIVE, text inserted at the start
        // takes the font, but text appended at the end does not.
        spannable.setSpan(typeface, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tab.text = spannable
    }

    /**
     * Apply styling for tab selection.
     * Change text style (bold/normal).
     *
     * @param tab the TabLayout.Tab instance to update
     * @param selected true if the tab is selected, false otherwise
     */
    @JvmStatic
    fun applyTabBold(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) return

        if (tab.text.isNullOrEmpty()) return

        // As in applyTabFont, existing spans are discarded, so only the new style remains.
        val spannable = SpannableString(tab.text.toString().trim())

        val typeface = if (selected) {
            StyleSpan(Typeface.BOLD)
        } else {
            StyleSpan(Typeface.NORMAL)
        }

        spannable.setSpan(typeface, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tab.text = spannable
    }

    /**
     * Apply styling for highlight.
     * Change font (bold/normal), color, and size.
     *
     * @param textView the TextView instance to update
     * @param selected true if highlighted, false otherwise
     */
    @JvmStatic
    fun applyTextHighlight(textView: TextView?, selected: Boolean) {
        if (textView == null) return

        if (textView.text.toString().isEmpty()) return

        val spannable = SpannableString(textView.text.toString().trim())

        val typeface = if (selected) {
            CustomTypefaceSpan(
                TypefaceCache.loadTypeface(
                    DatingApplication.instance!!.assets,
                    AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f")
                )
            )
        } else {
            CustomTypefaceSpan(
                TypefaceCache.loadTypeface(
                    DatingApplication.instance!!.assets,
                    AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf")
                )
            )
        }

        spannable.setSpan(typeface, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The text is set before colour and size, which are then applied to the whole view.
        textView.text = spannable

        val color = if (selected) {
            ResourcesCompat.getColor(textView.resources, R.color.cus, null)
        } else {
            ResourcesCompat.getColor(textView.resources, R.color.cut, null)
        }

        textView.setTextColor(color)
        // setTextSize(float) is in sp: 24sp when highlighted, 18sp otherwise.
        textView.textSize = if (selected) 24f else 18f
    }

    /**
     * Returns the drawable resource ID for the given online status.
     *
     * @param status The user's current online status.
     * @return Drawable resource ID representing that status.
     */
    @JvmStatic
    fun getStatusDrawableRes(status: OnlineStatus?): Int {
        // Party and null both map to the default drawable. Live uses a mipmap, unlike the other
        // cases.
        return when (status) {
            OnlineStatus.Online -> R.drawable.k5v
            OnlineStatus.Busy -> R.drawable.k8o
            OnlineStatus.Live -> R.mipmap.squ
            else -> R.drawable.k5m
        }
    }

    /**
     * Returns the human-readable status text for the given status.
     *
     * @param status The user's current online status.
     * @return String label describing that status.
     */
    @JvmStatic
    fun getStatusText(status: OnlineStatus?): String {
        // Party has no label of its own and shows the same text as an unknown status.
        return when (status) {
            OnlineStatus.Online -> getStringRes(R.string.v0y)
            OnlineStatus.Busy -> getStringRes(R.string.fz_)
            OnlineStatus.Live -> getStringRes(R.string.v2m)
            else -> getStringRes(R.string.v0q)
        }
    }


    /**
     * Load a drawable from resources safely.
     *
     * @param resId the resource ID
     * @return the loaded Drawable or null if resource is not found
     */
    @JvmStatic
    fun loadDrawable(resId: Int): Drawable? {
        // Id 0 is rejected without a lookup. A missing resource also yields null, but any other
        // exception still propagates.
        if (resId != 0) {
            try {
                return ResourcesCompat.getDrawable(
                    DatingApplication.instance!!.resources,
                    resId,
                    null
                )
            } catch (ignored: Resources.NotFoundException) {
                // Ignore
            }
        }
        return null
    }

    /**
     * Retrieves a color value from resources.
     *
     * @param resId The color resource ID.
     * @return The resolved color value.
     */
    @JvmStatic
    fun getColorValue(resId: Int): Int {
        // An unknown id throws Resources.NotFoundException here; nothing catches it.
        return ResourcesCompat.getColor(
            DatingApplication.instance!!.resources,
            resId,
            null
        )
    }

    /**
     * Retrieves a string resource.
     *
     * @param resId The string resource ID.
     * @return The string value.
     */
    @JvmStatic
    fun getStringRes(resId: Int): String {
        return DatingApplication.instance!!.getString(resId)
    }

    /**
     * Retrieves a formatted string from resources with arguments.
     *
     * @param resId The string resource ID.
     * @param args  The format arguments.
     * @return The formatted string value.
     */
    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any): String {
        return DatingApplication.instance!!.getString(resId, *args)
    }

    /** The string resource [resId]; the same as [getStringRes]. */
    @JvmStatic
    fun getString(resId: Int): String = getStringRes(resId)

    /** The string resource [resId] formatted with [args]; the same as [getFormattedString]. */
    @JvmStatic
    fun getString(resId: Int, vararg args: Any): String = getFormattedString(resId, *args)

    /**
     * Retrieves a string array resource.
     *
     * @param resId The string array resource ID.
     * @return The array of string values.
     */
    @JvmStatic
    fun getStringArray2(resId: Int): Array<String> {
        // Reads from application resources, so the result follows the application's configuration.
        return DatingApplication.instance!!.resources.getStringArray(resId)
    }

    /**
     * Looks up a value from paired key-value string arrays.
     * The last matching key wins; returns an empty string if no key matches.
     *
     * @param input The key to look up.
     * @return The matching value or empty string.
     */
    fun lookupLocalizedName(input: String): String {
        var result: String? = null

        // The two arrays are paired by index. values must be at least as long as keys, or a match
        // near the end throws.
        val keys = getStringArray2(R.array.kl)
        val values = getStringArray2(R.array.kk)

        // The loop does not stop on a match, which is why the last duplicate key wins.
        for (i in keys.indices) {
            if (input == keys[i]) {
                // The replacement is case-sensitive because ignoreCase is false.
                result = values[i].replace(
                    AppHelper.removeMarkers("`"),
                    AppHelper.removeMarkers("&"),
                    false
                )
            }
        }

        // result stays null until a key matches, so the fallback is used only when nothing
        // matched.
        return result ?: AppHelper.removeMarkers("")
    }

    /**
     * Applies the appropriate background to a gender TextView based on gender.
     *
     * @param genderView The TextView to style.
     * @param user       The user whose gender determines the background.
     */
    @JvmStatic
    fun setGenderBackground(genderView: TextView?, user: UserInfo) {
        if (genderView == null) return

        // Only male users get k8f. Female and unknown genders share k8a.
        if (user.isMale()) {
            genderView.setBackgroundResource(R.drawable.k8f)
        } else {
            genderView.setBackgroundResource(R.drawable.k8a)
        }
    }

    /**
     * Updates the status TextView and its drawable icon.
     *
     * @param statusView The TextView to update.
     * @param status The user's current online status.
     */
    @JvmStatic
    fun applyStatusLabel(statusView: TextView, status: OnlineStatus?) {
        statusView.text = getStatusText(status)

        // If an icon fails to load, the earlier compound drawable is kept while the text is still
        // updated.
        if (status == OnlineStatus.Busy) {
            val icon = loadDrawable(R.drawable.k8o)
            if (icon != null) {
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            }
            return
        }

        // Live shares Online's icon here, although getStatusDrawableRes gives Live a separate
        // mipmap.
        if (status == OnlineStatus.Online || status == OnlineStatus.Live) {
            val icon = loadDrawable(R.drawable.k5v)
            if (icon != null) {
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            }
            return
        }

        val icon = loadDrawable(R.drawable.k5m)
        if (icon != null) {
            statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        }
    }

    
}
