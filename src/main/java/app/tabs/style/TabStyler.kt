/*
 * Builds custom tab views for a TabLayout and restyles them as tabs are selected and unselected.
 * inflateTabView inflates a layout holding a title (go8), a bottom view (gec) and other child
 * views, then sets it as the tab's customView; setupTab calls it with the fragment's inflater,
 * isPlain false and no divider width. setupTabLayout registers a listener that looks up those same
 * view ids, so it only styles tabs whose views came from inflateTabView. On each change,
 * applyTabFont swaps the font, colour and size, and the tab titled with R.string.fly also
 * recolours every tab. The badge functions toggle a gwd view, and TabStyler exposes several of
 * these functions as static methods.
 */
package app.tabs.style

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.ResourceUtils
import app.audio2.ViewTypeChecker
import app.core2.AppContextHolder
import app.im.filter.BaseFragment
import app.storage.AppUtils
import app.text.removeMarkers
import app.ui.util.ViewUtils
import app.view.setMarginsWithDefaults
import com.google.android.material.tabs.TabLayout
import com.alnera.video.vibe.R
import typeface.CustomTypefaceSpan
import typeface.TypefaceCache

// Tab 样式工具，统一管理 Tab 界面样式

/**
 * 为 TabLayout 中的 Tab 设置自定义视图（非普通样式，文字颜色取自 index 对应的颜色资源）
 */
fun setupTab(
    fragment: BaseFragment,
    tab: TabLayout.Tab,
    titleResId: Int,
    index: Int
) {
    // Because isPlain is false, the title loses its start margin and the g0q view is hidden; a
    // divider width of 0 leaves the gec margins untouched.
    inflateTabView(fragment.layoutInflater, tab, titleResId, false, index, 0)
}

/**
 * Returns cfy whenever isPlain is true or isDebug() is false; atx is returned only when isPlain is
 * false and isDebug() is true.
 */
fun tabTextColor(isPlain: Boolean): Int =
    if (isPlain || !ViewTypeChecker.isDebug()) R.color.cfy else R.color.atx

/**
 * 初始化自定义tab布局
 * @param isPlain 为 false 时去掉标题的起始外边距并隐藏附加视图
 * @param dividerWidthDp 底部视图的间距（dp），>0 时生效
 */
fun inflateTabView(
    inflater: LayoutInflater,
    tab: TabLayout.Tab,
    titleResId: Int,
    isPlain: Boolean,
    index: Int,
    dividerWidthDp: Int,
) {
    // A null parent means the layout root's own layout_* attributes are not applied. If any of the
    // three views is missing, the function returns quietly and the tab keeps its default view.
    val tabView = inflater.inflate(R.layout.scn, null) ?: return
    val txtTabTitle = tabView.findViewById<TextView>(R.id.go8) ?: return
    val tabBottom = tabView.findViewById<View>(R.id.gec) ?: return

    // Zero or a negative width skips the margin change; a positive dp value is converted to pixels
    // first.
    if (dividerWidthDp > 0) {
        tabBottom.setMarginsWithDefaults(width = AppUtils.intDpToPx(dividerWidthDp).toInt())
    }

    try {
        txtTabTitle.text = ResourceUtils.getString(titleResId)
        // index is passed straight to ViewUtils.getColor, so callers must give a colour resource
        // id here, not a tab position.
        txtTabTitle.setTextColor(ViewUtils.getColor(index))

        if (!isPlain) {
            // The cast is nullable; with no layout params the margin is left as it is.
            val layoutParams = txtTabTitle.layoutParams as ConstraintLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.marginStart = 0
                txtTabTitle.layoutParams = layoutParams
            }
            tabView.findViewById<View>(R.id.g0q)?.visibility = View.GONE
        }

        // This is assigned last inside the try, so an exception in any earlier step leaves the tab
        // without the custom view.
        tab.customView = tabView
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 设置TabLayout样式
 */
fun setupTabLayout(tabLayout: TabLayout?, isPlain: Boolean) {
    // A null layout returns without registering any listener or changing the indicator.
    tabLayout ?: return

    val isDebug = ViewTypeChecker.isDebug()
    // Both colours are worked out once, at registration, so later changes to isDebug() do not
    // affect this listener.
    val colorType = if (isDebug && !isPlain) R.color.atj else R.color.cfy
    val nonColorType = tabTextColor(isPlain)

    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val txtTabTitle = tab?.customView?.findViewById<TextView>(R.id.go8) ?: return
            // The result is discarded; this line only makes the handler stop when the tab has no
            // gec view.
            tab?.customView?.findViewById<View>(R.id.gec) ?: return
            val redDotImage = tab?.customView?.findViewById<ImageView>(R.id.oyp)

            val title = txtTabTitle.text.toString()
            txtTabTitle.applyTabFont(false, colorType, nonColorType)
            // When the R.string.fly tab loses selection on a non-plain layout, every tab gets the
            // unselected colour and the sjb background, undoing the highlight set in
            // onTabSelected.
            if (!isPlain && title == ResourceUtils.getString(R.string.fly)) {
                for (i in 0 until tabLayout.tabCount) {
                    val tab = tabLayout.getTabAt(i)
                    val tabTitle = tab?.customView?.findViewById<TextView>(R.id.go8)
                    val bottomLayout = tab?.customView?.findViewById<View>(R.id.gec)

                    try {
                        tabTitle?.setTextColor(ViewUtils.getColor(nonColorType))
                        bottomLayout?.setBackgroundResource(R.mipmap.sjb)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The red dot is hidden on unselect and shown again on select, so only the current tab
            // shows it.
            redDotImage?.let { AppUtils.setVisible(it, false) }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val txtTabTitle = tab?.customView?.findViewById<TextView>(R.id.go8) ?: return
            tab?.customView?.findViewById<View>(R.id.gec) ?: return
            val redDotImage = tab?.customView?.findViewById<ImageView>(R.id.oyp)

            val title = txtTabTitle.text.toString()
            txtTabTitle.applyTabFont(true, colorType, nonColorType)

            // Selecting the fly tab gives the tab with the matching title the sj7 background and
            // atj colour, and gives every other tab atw. For example, with tabs A, fly and B,
            // selecting fly marks fly and sets A and B to atw; their backgrounds stay as they
            // were.
            if (!isPlain && title == ResourceUtils.getString(R.string.fly)) {
                for (i in 0 until tabLayout.tabCount) {
                    val tab = tabLayout.getTabAt(i) ?: continue
                    val tabTitle = tab.customView?.findViewById<TextView>(R.id.go8) ?: continue
                    val bottomLayout = tab.customView?.findViewById<View>(R.id.gec) ?: continue
                    val tabTitleText = tabTitle.text.toString()

                    try {
                        if (tabTitleText == title) {
                            bottomLayout.setBackgroundResource(R.mipmap.sj7)
                            tabTitle.setTextColor(ViewUtils.getColor(R.color.atj))
                        } else {
                            tabTitle.setTextColor(ViewUtils.getColor(R.color.atw))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            redDotImage?.let { AppUtils.setVisible(it, true) }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Tab reselected
        }
    })

    try {
        // The indicator drawable is cleared, and its colour is then set by the same rule used for
        // colorType.
        tabLayout.setSelectedTabIndicator(null)
        tabLayout.setSelectedTabIndicatorColor(
            ViewUtils.getColor(
                if (ViewTypeChecker.isDebug() && !isPlain) R.color.atj else R.color.cfy
            )
        )

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 根据数量设置Tab徽章的可见性
 */
fun TabLayout.setTabBadgeVisible(tabIndex: Int, count: Int) {
    // getTabAt returns null for an index out of range, so a bad index does nothing.
    val tab = getTabAt(tabIndex) ?: return

    // The badge is shown only for a positive count; zero and negative counts hide it.
    tab.customView?.findViewById<View>(R.id.gwd)?.apply {
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}

/**
 * 设置Tab的徽章数量
 */
fun TabLayout.setTabBadgeCount(tabIndex: Int, count: Int) {
    val tab = getTabAt(tabIndex) ?: return

    tab.customView?.findViewById<TextView>(R.id.gwd)?.apply {
        if (count > 0) {
            visibility = View.VISIBLE
            // Any count above 99 shows a fixed cap label instead of the number. For example, 5
            // shows "5", while 150 shows the cap.
            text = if (count > 99) "99".removeMarkers() else count.toString()
        } else {
            visibility = View.GONE
        }
    }
}

/**
 * Tab字体样式
 */
fun TextView.applyTabFont(isSelected: Boolean, colorType: Int, nonColorType: Int) {
    val originalText = this.text.toString()
    // The text is trimmed before the span is applied, so leading and trailing spaces are removed
    // from the displayed title on every call.
    val spannableString = SpannableString(originalText.trim())

    // 根据 isSelected 状态设置字体
    val typeface = if (isSelected) {
        // Each call loads the typeface from assets through TypefaceCache, with a different font
        // file for the selected and unselected states.
        TypefaceCache.loadTypeface(
            AppContextHolder.context.assets,
            "fon(ts/)Fig*tre+e-E,xtr-aBo.ld./ttf".removeMarkers()
        )
    } else {
        TypefaceCache.loadTypeface(
            AppContextHolder.context.assets,
            "fon(ts/)fon*t_n+orm,al.-ttf".removeMarkers()
        )
    }
    val customTypefaceSpan = CustomTypefaceSpan(typeface)
    // The span covers the whole trimmed string, from 0 to its length.
    spannableString.setSpan(
        customTypefaceSpan,
        0,
        spannableString.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    this.text = spannableString

    try {
        if (isSelected) {
            this.setTextColor(ViewUtils.getColor(colorType))
            // The TextView textSize setter uses sp, so the selected tab shows 20sp text and an
            // unselected tab 18sp.
            this.textSize = 20f
        } else {
            this.setTextColor(ViewUtils.getColor(nonColorType))
            this.textSize = 18f
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The tab styling functions above under the TabStyler name that Kotlin and Java callers use.
 */
object TabStyler {

    /**
     * Each method in this object only forwards to the top-level function of the same name, so the
     * behaviour lives in those functions.
     */
    @JvmStatic
    fun setupTab(fragment: BaseFragment, tab: TabLayout.Tab, titleResId: Int, index: Int) =
        app.tabs.style.setupTab(fragment, tab, titleResId, index)

    @JvmStatic
    fun tabTextColor(isPlain: Boolean): Int = app.tabs.style.tabTextColor(isPlain)

    @JvmStatic
    fun inflateTabView(
        inflater: LayoutInflater,
        tab: TabLayout.Tab,
        titleResId: Int,
        isPlain: Boolean,
        index: Int,
        dividerWidthDp: Int,
    ) = app.tabs.style.inflateTabView(inflater, tab, titleResId, isPlain, index, dividerWidthDp)

    @JvmStatic
    fun setupTabLayout(tabLayout: TabLayout?, isPlain: Boolean) =
        app.tabs.style.setupTabLayout(tabLayout, isPlain)

    @JvmStatic
    fun setTabBadgeVisible(tabLayout: TabLayout, tabIndex: Int, count: Int) =
        tabLayout.setTabBadgeVisible(tabIndex, count)
}
