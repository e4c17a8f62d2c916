/*
 * Manages a filter popup for several wall pages and keeps a per-page record of which filter option
 * and child item is chosen. onAttached loads cached hot sub-tags and observes the activity-scoped
 * MainViewModel config. bindViewContent wires the anchor row and starts a coroutine.
 * createPopupWindow builds the popup once, and its item listeners lead to selectOption.
 * selectOption rewrites the current page's selection, calls refreshUi to re-mark the lists, then
 * dismisses the popup, which runs updateLabel to redraw the anchor row. The companion fields hold
 * the last chosen category and trans server, shared by every instance.
 */
package app.chat2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.chat6.ChatClickHandler
import app.core2.CoreApplication
import app.dispatch.CallbackDispatcher
import app.eventbus.EventBus
import app.events3.ImgWallChooseEvent
import app.format.CallbackDispatcher2
import app.home.MainViewModel
import app.image.target.ImageLoader
import app.jsbridge.commands.BridgeLogHelper
import app.audio2.ResourceUtils.getColor as getColorValue
import androidx.lifecycle.lifecycleScope
import app.storage.AppUtils
import app.storage.KvStore
import app.format.LogFormatter
import app.socket.FieldFormatter2
import app.logs.LogAppender
import app.text.StringDecoder
import app.ui.adapter.PhotoWallSelectBinder as OptionAdapter
import app.ui.adapter.PhotoWallIconBinder
import app.ui.adapter.TagAdapter
import app.user.UserManager
import app.ui6.ViewLifecycleComponent
import app.device5.JsonUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.HotAndLiveSubTag
import com.alnera.video.vibe.lib_commons.model.PhotoWallConfigData
import com.alnera.video.vibe.lib_commons.model.PhotoWallConfigDetailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HotLiveFilterPopup(view: View, lifecycleOwner: LifecycleOwner?) : ViewLifecycleComponent(view, lifecycleOwner, true) {

    /**
     * Obtained in onAttached from the activity's ViewModelProvider, so it is shared with other
     * components of the same activity.
     */
    var filterViewModel: MainViewModel? = null
    /**
     * Filter groups; each entry's option value (1 to 4) picks how refreshUi and updateLabel treat
     * it.
     */
    var photoWallConfigs: MutableList<PhotoWallConfigData>? = null

    /** Accumulated popup state per page type */
    val selectionsByPage = LinkedHashMap<Int, HashMap<Int, Int>>()

    var popupWindow: PopupWindow? = null
    var hotTagList: RecyclerView? = null
    var clientAdapter: OptionAdapter? = null
    var featureAdapter: PhotoWallIconBinder? = null
    var hotTagAdapter: TagAdapter? = null
    var anchorView: View? = null
    lateinit var container: LinearLayout
    var filterTextView: TextView? = null
    var titleView: TextView? = null
    lateinit var iconView: ImageView
    lateinit var labelView: TextView
    lateinit var arrowView: ImageView
    var loadJob: Job? = null

    /**
     * Replaced only by a non-empty list parsed in loadHotSubTags, so it stays empty until cached
     * tags exist.
     */
    var hotSubTags = ArrayList<HotAndLiveSubTag>()
    /**
     * Resource id naming the current page; vdm and vdg are treated as the hot pages throughout.
     */
    var pageType = R.string.vdm


    /**
     * Releases the popup and its views. refreshUi returns early while they are null, and the next
     * createPopupWindow call rebuilds them. The lateinit row views set in bindViewContent are
     * kept.
     */
    override fun onDetached() {
        loadJob?.cancel(null)
        loadJob = null
        popupWindow?.dismiss()
        popupWindow = null
        featureAdapter = null
        clientAdapter = null
        hotTagAdapter = null
        titleView = null
        hotTagList = null
        filterTextView = null
    }


    override fun onAttached() {
        // Scoped to the activity, not to lifecycleOwner, so the same MainViewModel instance is
        // returned on every attach.
        filterViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
        loadHotSubTags()
        val filterViewModel2 = filterViewModel
        if (filterViewModel2 != null) {
            val photoWall = filterViewModel2.userConfig
            if (photoWall != null) {
                // Config changes are delivered to PhotoWallConfigHandler for as long as
                // lifecycleOwner is active.
                photoWall.observe(lifecycleOwner, Observer(PhotoWallConfigHandler(this)))
            }
        }
    }

    override fun bindViewContent(view: View) {
        anchorView = view.findViewById<View?>(R.id.g20)
        container = view.findViewById<LinearLayout>(R.id.n6q)
        iconView = view.findViewById<ImageView>(R.id.nx7)
        labelView = view.findViewById<TextView>(R.id.g_p)
        arrowView = view.findViewById<ImageView>(R.id.nxl)
        // Any earlier job is cancelled first so repeated binds never leave two StepRunner
        // coroutines running.
        loadJob?.cancel(null)
        loadJob = lifecycleOwner.lifecycleScope.launch(block = StepRunner(this, null) as suspend CoroutineScope.() -> Unit)
        val ag2 = container
        ag2.setOnClickListener(ShowPhotoWallClickListener(ag2, this))
    }

    fun loadHotSubTags() {
        // An empty stored value means nothing is cached; parsing is skipped and hotSubTags is left
        // as it was.
        val stringOrEmpty = KvStore.getStringOrEmpty(StringDecoder.AppHelper.removeMarkers(
            "hot(_su)b_t*ag_+lis,t"))
        if (stringOrEmpty.length > 0) {
            try {
                val tags = JsonUtils.fromJsonArray(HotAndLiveSubTag::class.java, stringOrEmpty)
                val tagsList = ArrayList(tags as List<HotAndLiveSubTag>)
                // An empty parsed list does not overwrite tags already held.
                if (!tagsList.isEmpty()) {
                    hotSubTags = tagsList
                }
            } catch (th: Throwable) {
                BridgeLogHelper.logError("get(Cac)heS*ubT+abL,ist- ", StringBuilder(), th, Logger, StringDecoder.AppHelper.removeMarkers("Cho(ose)Cou*OrL+anC,ont-rol.ler"))
            }
        }
    }


    /**
     * Creates the map for a page on first use with option 1 mapped to child 0. For example, the
     * first call with pageType vdm stores and returns {1=0}.
     */
    fun getSelectionMap(): HashMap<Int, Int> {
        return selectionsByPage.getOrPut(pageType) {
            hashMapOf<Int, Int>().apply { this[1] = 0 }
        }
    }

    /**
     * Marks only the detail whose index equals selections[option] and copies its transServer into
     * currentTransServer, and into savedTransServer on hot pages. With selections {2=1}, detail 1
     * is selected and details 0 and 2 are cleared. When the map has no key for option, the flags
     * are left untouched.
     */
    fun applySelection(option:Int, entry: PhotoWallConfigData, selections: HashMap<Int, Int>) {
        entry.detail.forEachIndexed { i, detail ->
            val selectedOptionId = selections[option]
            if (selectedOptionId != null) {
                if (selectedOptionId == i) {
                    entry.detail[i].selected = true
                    currentTransServer = entry.detail[i].transServer
                    if (pageType == R.string.vdm || pageType == R.string.vdg) {
                        savedTransServer = currentTransServer
                    }
                } else {
                    entry.detail[i].selected = false
                }
            }
        }

        // Pushes the re-flagged list to the adapter for this option so the highlight shows.
        when (option) {
            4, 3 -> {
                featureAdapter?.setNewData(entry.detail)
            }
            2 -> {
                clientAdapter?.setNewData(entry.detail as MutableList<PhotoWallConfigDetailData>)
            }
        }
    }

    /**
     * Returns without doing anything until createPopupWindow has created all four popup views.
     */
    fun refreshUi() {
        val title = titleView ?: return
        val hotTagList = hotTagList ?: return
        val filterTextView = filterTextView ?: return
        val hotTagAdapter = hotTagAdapter ?: return
        val selections = getSelectionMap()
        val categorySelected = selections[4] != null
        val selectedCategoryIndex = selections[4] ?: -1
        val isHotPage = pageType == R.string.vdm || pageType == R.string.vdg
        val hasFavorite = UserManager.getRepurchase()
        // Hot tags appear only on a hot page, when UserManager.getRepurchase() is true and at
        // least one tag is cached.
        val showHotTags = isHotPage && hasFavorite && !hotSubTags.isEmpty()

        AppUtils.setVisible(title, showHotTags)
        AppUtils.setVisible(hotTagList, showHotTags)
        if (showHotTags) {
            // Highlights a tag only when selections[4] is a valid index. For example, {4=2} with
            // three tags highlights hotSubTags[2]; {4=5} highlights none.
            hotTagAdapter.selectedTagEnum = if (categorySelected && selectedCategoryIndex >= 0 && selectedCategoryIndex < hotSubTags.size) {
                hotSubTags[selectedCategoryIndex].tagEnum
            } else {
                null
            }
            hotTagAdapter.setNewData(hotSubTags)
        }

        // Every selected flag is cleared before the branches below set it again, so only one entry
        // keeps a highlight.
        photoWallConfigs?.forEach { entry ->
            if (entry.detail.isNotEmpty()) {
                entry.detail.forEachIndexed { i, d ->
                    d.selected = false
                }
            }
            when (entry.option) {
                1 -> {
                    if (entry.detail.isNotEmpty()) {
                        // The first item counts as selected only when option 1 is in the map and
                        // option 4 is not.
                        val isSelected = selections[1] != null && !categorySelected
                        val text = if (isHotPage) context.getString(R.string.iy0) else entry.detail[0].showClient
                        filterTextView.text = text
                        filterTextView.isSelected = isSelected
                        if (ViewTypeChecker.isDebug()) {
                            filterTextView.setTextColor(getColorValue(R.color.cmy))
                        } else {
                            // mutate() gives this view its own drawable state, so the alpha change
                            // does not reach other views sharing the background. The value is 40
                            // when selected and fully opaque otherwise.
                            filterTextView.background.mutate().alpha = if (isSelected) 40 else 255
                            filterTextView.setTextColor(getColorValue(if (isSelected) R.color.cuk else R.color.cut))
                        }
                        if (isSelected) {
                            // The first detail supplies the trans server when option 1 is chosen.
                            currentTransServer = entry.detail[0].transServer
                            if (pageType == R.string.vdm || pageType == R.string.vdg) {
                                savedTransServer = currentTransServer
                            }
                        }
                    }

                }
                2 -> applySelection(2,entry, selections)
                3 -> applySelection(3,entry, selections)
                4 -> applySelection(3,entry, selections)
            }
        }
    }

    /**
     * Runs as the popup's dismiss listener. Checks options in order 1, 2, 3, 4 and uses the first
     * one present to pick the icon and label.
     */
    fun updateLabel() {
        val selections = getSelectionMap()
        arrowView.setImageResource(R.mipmap.sxs)
        AppUtils.setVisible(iconView, true)

        if (selections[1] != null) {
            iconView.setImageResource(R.mipmap.sxt)
            labelView.text = StringDecoder.AppHelper.removeMarkers("")
        } else if (selections[2] != null) {
            iconView.setImageResource(R.mipmap.sxj)
            photoWallConfigs?.filter { it.option == 2 }?.forEach { entry ->
                val detail = entry.detail[selections[2]!!]
                labelView.text = detail.showClientShort
            }
        } else if (selections[3] != null) {
            photoWallConfigs?.filter { it.option == 3 }?.forEach { entry ->
                val detail = entry.detail[selections[3]!!]
                // Loads the chosen detail's icon, with R.mipmap.sn9 as the fallback image.
                ImageLoader.loadWithCallback(context, iconView, detail.showIcon, R.mipmap.sn9)
                labelView.text = detail.showClientShort
            }
        } else if (selections[4] != null) {
            // A hot tag has no icon. The label is set only when the index falls within hotSubTags.
            AppUtils.setVisible(iconView, false)
            val subTagIndex = selections[4]!!
            if (subTagIndex in 0 until hotSubTags.size) {
                labelView.text = hotSubTags[subTagIndex].name
            }
        }
    }

    /**
     * Called with the option group and child position. For example, selectOption(2, 3) leaves the
     * page's map as {2=3}. refreshUi then sets currentTransServer from that detail, and dismiss
     * triggers updateLabel.
     */
    fun selectOption(option: Int, childIndex: Int) {
        val selections = getSelectionMap()
        selections.clear()
        selections[option] = childIndex
        refreshUi()
        popupWindow?.dismiss()

        val filterType = when (option) {
            1 -> StringDecoder.AppHelper.removeMarkers("all")
            2 -> StringDecoder.AppHelper.removeMarkers("lan(gua)ge")
            3 -> StringDecoder.AppHelper.removeMarkers("reg(ion")
            4 -> StringDecoder.AppHelper.removeMarkers("tra(its")
            else -> StringDecoder.AppHelper.removeMarkers("all")
        }
        // currentCategory follows every page, while savedCategory is updated only on the hot
        // pages.
        currentCategory = filterType
        if (pageType == R.string.vdm || pageType == R.string.vdg) {
            savedCategory = filterType
        }

        val filterPage = when (pageType) {
            R.string.vdm, R.string.vdg -> StringDecoder.AppHelper.removeMarkers("pho(to_)wal*l")
            R.string.v92 -> StringDecoder.AppHelper.removeMarkers("par(ty_)wal*l")
            R.string.vda -> StringDecoder.AppHelper.removeMarkers("liv(e_w)all")
            else -> StringDecoder.AppHelper.removeMarkers("")
        }


        // A hot-tag choice (option 4) is reported as wall type 1, and the tag's tagEnum is sent
        // both as the trans server and as the value. Any other option is reported under its own
        // number. An out-of-range index falls back to the decoded string.
        val (wallType, transValue) = if (option == 4) {
            val tagEnum = hotSubTags.getOrNull(childIndex)?.tagEnum ?: StringDecoder.AppHelper.removeMarkers("")
            currentTransServer = tagEnum
            1 to tagEnum
        } else {
            option to StringDecoder.AppHelper.removeMarkers("")
        }

        // Runs after refreshUi and the option 4 override, so analytics and the event carry the
        // trans server just chosen.
        Analytics.EventTracker.logFilterPopup(StringDecoder.AppHelper.removeMarkers("cli(ck"), currentCategory, currentTransServer, filterPage)
        EventBus.post(ImgWallChooseEvent(pageType, wallType, currentTransServer, transValue))
        val logTag = StringDecoder.AppHelper.removeMarkers("Cho(ose)Cou*OrL+anC,ont-rol.ler")
        val builder = StringBuilder()
        LogFormatter.appendInt("han(dle)Cli*ckI+tem, ty-pe=", builder, option, " tr(ans)Ser*ver+=")
        FieldFormatter2.appendTexts(builder, currentTransServer, " fi(lte)rTy*pe=")
        LogAppender.appendAndLog(builder, currentCategory, Logger, logTag)
    }


    /**
     * Returns the cached window when one exists, so views and adapters are built once per attach.
     */
    fun createPopupWindow(): PopupWindow {
        popupWindow?.let {
            return it
        }
        val inflate = LayoutInflaterHolder.get(context).inflate(R.layout.s8h, null)
        filterTextView = inflate.findViewById<TextView>(R.id.g_o)
        filterTextView?.setOnClickListener(OptionClickListener(filterTextView!!, this))
        clientAdapter = OptionAdapter()
        inflate.findViewById<RecyclerView>(R.id.oxf).apply {
            adapter = clientAdapter
            layoutManager = createFlexLayoutManager(this@HotLiveFilterPopup.context)
        }
        // Item clicks from each list go through a dispatcher constructed with this popup and a
        // number: 4 for both the client and icon lists, and 7 for the tag list.
        clientAdapter?.setOnItemClickListener(CallbackDispatcher(this, 4))
        featureAdapter = PhotoWallIconBinder()
        inflate.findViewById<RecyclerView>(R.id.oxv).apply {
            adapter = featureAdapter
            layoutManager = createFlexLayoutManager(this@HotLiveFilterPopup.context)
        }
        featureAdapter?.setOnItemClickListener(ChatClickHandler(this, 4))
        titleView = inflate.findViewById<TextView?>(R.id.gox)
        hotTagList = inflate.findViewById(R.id.on4)
        hotTagAdapter = TagAdapter()
        hotTagList?.adapter = hotTagAdapter
        hotTagList?.layoutManager = createFlexLayoutManager(context)
        hotTagAdapter?.setOnItemClickListener(CallbackDispatcher2(this, 7))

        val popup = PopupWindow(inflate)
        // -1 is MATCH_PARENT, so the popup spans the full width. Its height is the screen height
        // minus 85dp.
        popup.width = -1
        popup.height = context.resources.displayMetrics.heightPixels - DensityUtils.dpToPx(CoreApplication.appInstance, 85.0f)
        // Being focusable and touchable outside means a tap outside the popup dismisses it, and
        // updateLabel runs as it closes.
        popup.isFocusable = true
        popup.isOutsideTouchable = true
        popup.animationStyle = R.style.w7g
        val closeButton: ImageView = inflate.findViewById(R.id.nxb)
        closeButton.setOnClickListener(DismissPopupClickListener(closeButton, this))
        popup.setOnDismissListener(this::updateLabel)
        popupWindow = popup
        // The popup views exist only from this point, so refreshUi runs now to show the stored
        // selection.
        refreshUi()
        return popup
    }


    /**
     * A wrapping row layout: items flow left to right and start a new line when the width is full.
     */
    fun createFlexLayoutManager(context: Context): FlexboxLayoutManager {
        return FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
    }

    /**
     * Process-wide values shared by every popup instance and updated by refreshUi, applySelection
     * and selectOption.
     */
    companion object {
        var savedCategory = StringDecoder.AppHelper.removeMarkers("all")
        var savedTransServer = StringDecoder.AppHelper.removeMarkers("")
        var currentCategory = StringDecoder.AppHelper.removeMarkers("all")
        var currentTransServer = StringDecoder.AppHelper.removeMarkers("")
    }
}
