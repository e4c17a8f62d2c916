/*
 * Lets the user pick which of the app's launcher aliases is active, by listing the package's
 * activity aliases, giving each an icon, and changing their enabled states through PackageManager.
 * initViews builds the label-to-icon and icon-order tables, then reads the package's activities on
 * an IO coroutine and publishes a sorted list and an initial pick into two Compose states.
 * renderContent reads those states and passes select, confirm and back callbacks to
 * SelectionScreen. Confirm can show a dialog first, then calls applySelectedIcon, which needs a
 * LoadedState list, calls applyComponentStates, logs and toasts the result, and on success
 * schedules the activity to finish.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import app.home.FetchCoroutine
import app.home.PageViewModel
import app.home.FlowResultCollector

import app.ui6.ComposeActivity
import app.ui11.FinishAfterDelayCoroutine
import app.ui11.PageOrderComparator
import app.analytics3.Analytics

import app.audio2.AppLogger
import app.audio2.ToastUtils as ErrorReporter

import app.text.StringDecoder.AppHelper

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope

import app.dialog5.MessageDialogs

import app.viewmodel2.StateHolder
import app.lazy.MediaUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import app.textedit.PickerState
import app.textedit.ShortcutItem

import app.popup.PopupType

import app.selection.ui.SelectionScreen

import com.alnera.video.vibe.R

/**
 * 启动图标切换
 */
class LauncherIconActivity : ComposeActivity() {

    /** key: label, value: iconRes */
    lateinit var iconResByLabel: Map<String, Int>

    /** key: iconRes, value: display order */
    var iconMap: LinkedHashMap<Int, Int>? = null

    /**
     * Assigned in initViews; onResume reaches it through a null check, so the popup fetch is
     * skipped while it is still null.
     */
    var viewModel: PageViewModel? = null

    /**
     * Starts as LoadingState. The IO coroutine in initViews replaces it with LoadedState or
     * EmptyState, and applySelectedIcon replaces it again after a successful switch. renderContent
     * reads it, so each assignment drives recomposition.
     */
    val uiState: MutableState<PickerState> = mutableStateOf<PickerState>(PickerState.LoadingState)
    /**
     * The pick that has not been applied yet. While it is null, applySelectedIcon returns without
     * doing anything.
     */
    val selectedIcon: MutableState<ShortcutItem?> = mutableStateOf<ShortcutItem?>(null)

    override fun initViews() {
        viewModel = ViewModelProvider(this)[PageViewModel::class.java]
        // Aliases are matched to these keys by exact label at the lookup below. An alias whose
        // label is not one of these eight keys, and is not the app label, is left out of the list.
        iconResByLabel = mapOf(
            getString(R.string.ijl) to R.mipmap.sqc,
            getString(R.string.ijb) to R.mipmap.sqd,
            getString(R.string.ij7) to R.mipmap.sq6,
            getString(R.string.ijo) to R.mipmap.sq3,
            getString(R.string.ijp) to R.mipmap.sqg,
            getString(R.string.ijf) to R.mipmap.sqh,
            getString(R.string.ija) to R.mipmap.sqa,
            getString(R.string.ijs) to R.mipmap.sqs,
        )
        // Nine icons are mapped to their positions 0 to 8. LinkedHashMap keeps the insertion
        // order, so R.mipmap.sq1 comes first.
        iconMap = listOf(
            R.mipmap.sq1,
            R.mipmap.sqc,
            R.mipmap.sqg,
            R.mipmap.sqh,
            R.mipmap.sq3,
            R.mipmap.sqs,
            R.mipmap.sqa,
            R.mipmap.sq6,
            R.mipmap.sqd
        ).withIndex().associateTo(LinkedHashMap<Int, Int>()) { it.value to it.index }

        // The package query runs on Dispatchers.IO inside the lifecycle scope, so it is cancelled
        // along with the activity's lifecycle.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val pm = packageManager
            val packageName = getPackageName()
            // MATCH_DISABLED_COMPONENTS also returns aliases that an earlier switch turned off. A
            // failure is logged and becomes null, which leads to EmptyState.
            val packageInfo = runCatching {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS
                )
            }.onFailure {
                AppLogger.e(
                    AppHelper.removeMarkers("Cha(nge)Ico*nAc+tiv,ity"),
                    AppHelper.removeMarkers("ini(tAv)ail*abl+eLa,unc-her.() /err0or:"),
                    it
                )
            }.getOrNull()

            // A null activities array is treated the same as an empty one.
            val activitiesSafe: Array<ActivityInfo> = packageInfo?.activities ?: emptyArray()
            var list: List<ShortcutItem> = if (activitiesSafe.isEmpty()) emptyList() else {
                // The application label, read through the first activity's applicationInfo. An
                // alias carrying this label is treated as the original entry and always gets
                // R.mipmap.sq1.
                val defName = activitiesSafe[0].applicationInfo.loadLabel(pm)
                val set = ArrayList<ShortcutItem>()
                activitiesSafe.forEach {
                    // only activity aliases are switchable launcher entries
                    if (it.targetActivity == null) return@forEach
                    val name = it.name ?: return@forEach
                    val label = it.loadLabel(pm).toString()
                    if (label == defName) {
                        set += ShortcutItem(
                            componentName = ComponentName(packageName, name),
                            label = label,
                            iconRes = R.mipmap.sq1,
                            enabled = it.enabled,
                        )
                    } else {
                        val iconRes = iconResByLabel[label] ?: return@forEach
                        set += ShortcutItem(
                            componentName = ComponentName(packageName, name),
                            label = label,
                            iconRes = iconRes,
                            enabled = it.enabled,
                        )
                    }
                }
                set
            }
            // Sorts by position in iconMap (PageOrderComparator). For example, R.mipmap.sq1 sorts
            // first at 0 and R.mipmap.sqd sorts last at 8. Every icon that can reach the list has
            // an entry there; one without would sort last.
            list = list.sortedWith(PageOrderComparator<ShortcutItem>(this@LauncherIconActivity))
            if (list.isNotEmpty()) {
                // Picks the first alias that is on right now: either its runtime setting is
                // ENABLED, or it is DEFAULT and the manifest enables it. For example, an alias
                // declared enabled=false but set to ENABLED is picked, while one declared
                // enabled=true but set to DISABLED is skipped. If none is on, the original entry
                // is used.
                val initialItem = list.firstOrNull { item ->
                    val state = pm.getComponentEnabledSetting(item.componentName)
                    state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                            (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && item.enabled)
                }
                    ?: list.firstOrNull { it.iconRes == R.mipmap.sq1 }
                uiState.value = PickerState.LoadedState(initialItem, list)
                // Preselects the active entry only when it is not the original. Otherwise it
                // preselects the R.mipmap.sqs alias, which is null if that alias is not in the
                // list.
                selectedIcon.value = if (initialItem != null && initialItem.iconRes != R.mipmap.sq1) initialItem
                else list.firstOrNull { it.iconRes == R.mipmap.sqs }
            } else {
                // Reached when the query failed or no alias matched a known label.
                uiState.value = PickerState.EmptyState
                selectedIcon.value = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first.
        Analytics.EventTracker.logActionRecommend(AppHelper.removeMarkers("sho(w"))
        // The flag is written before the fetch starts, so later resumes skip this block once the
        // flag reads true.
        if (!app.storage.KvStore.readBooleanOrFalse(AppHelper.removeMarkers("key(_ch)ang*e_i+con,_op-ene.d"))) {
            app.storage.KvStore.putValue(true, AppHelper.removeMarkers("key(_ch)ang*e_i+con,_op-ene.d"))
            viewModel?.let { vm ->
                val fetch = FetchCoroutine(PopupType.POPUP_TYPE_CHANGE_APP_ICON_NOTICE, null)
                // Collection runs in viewModelScope, so it is cancelled when the view model is
                // cleared rather than when this activity pauses.
                StateHolder.collectIn(
                    MediaUtils.createBufferedFlow(flow(FlowResultCollector(fetch, null) as suspend FlowCollector<Any?>.() -> Unit)),
                    vm.viewModelScope
                )
            }
        }
    }

    @Composable
    override fun renderContent() {
        val currentState = uiState.value
        val selected = selectedIcon.value

        // remember(this) keeps one lambda instance across recompositions, so SelectionScreen
        // receives a stable callback.
        val onSelect: (ShortcutItem) -> Unit = remember(this) {
            {
                Analytics.EventTracker.logActionRecommend(
                    AppHelper.removeMarkers("cho(ose"),
                    format = if (it.iconRes == R.mipmap.sq1) AppHelper.removeMarkers("ori(gin") else it.label
                )
                selectedIcon.value = it
            }
        }

        val onConfirm: () -> Unit = remember(this) {
            {
                // The flag defaults to true, so the first confirm shows the dialog. The lambda
                // given to the dialog stores false and then applies the change, so once it has
                // run, later confirms apply directly.
                if (app.storage.KvStore.readBoolean(
                        AppHelper.removeMarkers("key(_ch)ang*e_i+con,_sh-ow_.ale/rt"),
                        true
                    )
                ) {
                    MessageDialogs.showMessageDialog(
                        this,
                        getString(R.string.ime),
                        getString(R.string.imj),
                        {
                            app.storage.KvStore.putValue(
                                false,
                                AppHelper.removeMarkers("key(_ch)ang*e_i+con,_sh-ow_.ale/rt")
                            )
                            applySelectedIcon()
                        }
                    )

                } else {
                    applySelectedIcon()
                }
            }
        }

        val onBack: () -> Unit = remember(this) {
            {
                // Goes through the dispatcher so any registered back callbacks run before the
                // default handling.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        SelectionScreen.withBackground(
            state = currentState,
            current = selected,
            onSelect = onSelect,
            onConfirm = onConfirm,
            onBack = onBack
        )
    }

    fun applySelectedIcon() {
        // With no pick, or with a list that is not loaded, there is nothing to apply and no event
        // or toast is produced.
        val selected = selectedIcon.value ?: return
        val state = uiState.value
        if (state !is PickerState.LoadedState) return
        val items = state.items
        // Exceptions thrown by PackageManager are caught here. They become a logged error, a "0"
        // result and the failure toast.
        runCatching {
            applyComponentStates(selected, items)
        }.onFailure {
            AppLogger.e(
                AppHelper.removeMarkers("Cha(nge)Ico*nAc+tiv,ity"),
                AppHelper.removeMarkers("can(not) ch*ang+e l,aun-che.r, /e:"),
                it
            )
        }.exceptionOrNull().let { error ->
            val succ = error == null
            Analytics.EventTracker.logActionRecommend(
                AppHelper.removeMarkers("cha(nge"),
                if (selected.iconRes == R.mipmap.sq1) AppHelper.removeMarkers("ori(gin")
                else selected.label,
                result = AppHelper.removeMarkers(if (succ) "1" else "0")
            )
            ErrorReporter.toastRes(
                if (succ) R.string.imn else R.string.f0f
            )
            if (succ) {
                // Marks the applied item as the current one while keeping the same list.
                uiState.value = PickerState.LoadedState(selected, items)
                // FinishAfterDelayCoroutine is this launch's body: it waits 300 ms, then finishes.
                lifecycle.coroutineScope.launch(block = FinishAfterDelayCoroutine(this@LauncherIconActivity, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }


    /**
     * Enables the selected launcher entry and resets every other one,
     * disabling those that are enabled in the manifest.
     */
    fun applyComponentStates(
        selected: ShortcutItem,
        items: List<ShortcutItem>
    ) {
        // If the selected alias is enabled in the manifest, DEFAULT turns it back on. If not,
        // ENABLED forces it on. For example, an alias declared enabled=false is set to ENABLED.
        packageManager.setComponentEnabledSetting(
            selected.componentName,
            if (selected.enabled) PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            else PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        val selectedLabel = selected.label
        // API 33 and later send every change in one batch call, while older versions apply them
        // one at a time. The states are the same on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.setComponentEnabledSettings(
                items.mapNotNull {
                    // Items are skipped by label, not by component name, so any item that shares
                    // the selected label is also left untouched.
                    if (it.label == selectedLabel) null
                    else PackageManager.ComponentEnabledSetting(
                        it.componentName,
                        if (!it.enabled) PackageManager.COMPONENT_ENABLED_STATE_DEFAULT else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            )
        } else {
            items.forEach {
                if (it.label == selectedLabel) return@forEach
                packageManager.setComponentEnabledSetting(
                    it.componentName,
                    if (!it.enabled) PackageManager.COMPONENT_ENABLED_STATE_DEFAULT else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }
}
