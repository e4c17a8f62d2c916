/*
 * Base fragment that turns lifecycle, hide/show and user-visible-hint events into one pair of
 * onVisible/onInvisible hooks. It also forwards each lifecycle step to an optional Presenter
 * looked up by page name. Subclasses supply the layout and the initView/initData steps, which
 * onViewCreated runs in a fixed order after registering with the EventBus. onVisible runs
 * onLazyLoad once and then notifies the registered Callback2 listeners, and onInvisible notifies
 * them too. Teardown unregisters from the EventBus, tells the Presenter, removes its registry
 * entry and clears pending main-thread messages.
 */
package app.im.filter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.audio2.RalraTiaUtils
import app.audio2.Logger
import app.call3.PageTracker
import app.call3.RecentEvents
import app.core2.CoreApplication
import app.eventbus.EventBus
import app.alnovio.AlnoVioFragment
import app.session3.Presenter
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import java.util.concurrent.CopyOnWriteArraySet
import callback.Callback2
import callback.CallbackRegistrar

abstract class BaseFragment : Fragment(), CallbackRegistrar {
    var isVisibleToUser = false
    var hasLoaded = false
    var containerId = 0

    var rootView: View? = null
    /**
     * Resolved while the object is being constructed, so getPageName runs before any subclass
     * fields are initialized; an override must not rely on its own state.
     */
    val presenter: Presenter? =
        RalraTia.getService(Presenter::class.java, getPageName(), AppHelper.removeMarkers(""))

    val autoRelease: Boolean = true
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A copy-on-write set lets listeners be registered while a notification loop is iterating, and
     * the set ignores duplicate registrations.
     */
    val visibilityListeners = CopyOnWriteArraySet<Callback2>()

    open fun getPageName(): String {
        return AppHelper.removeMarkers("")
    }

    open fun getDefaultPageId(): Int {
        return -1
    }

    val currentCount: Int
        get() {
            return pageState
        }

    private val pageState: Int by lazy {
        ActivityUtils.getPageState(CoreApplication.appInstance)
    }

    open fun onFirstVisible() {}

    // 布局资源ID
    abstract fun getLayoutId(): Int

    open fun onAfterViewCreated() {
    }

    open fun isDialogFragment(): Boolean {
        // Only AlnoVioFragment subclasses count as dialogs here, which makes onVisible record the
        // page id in RecentEvents.
        return this is AlnoVioFragment
    }

    // 懒加载回调
    open fun onLazyLoad() {
        Logger.d(TAG, AppHelper.removeMarkers("laz(yLo)ad ") + this)
    }

    // 初始化视图
    abstract fun initView()

    // 初始化数据
    abstract fun initData()

    open fun onInitListeners() {}

    /**
     * Closes this page the way a dialog's dismissAllowingStateLoss does: the fragment is removed
     * from its manager with a commit that may run after the state was saved.
     */
    fun dismissAllowingStateLoss() {
        // Without the isAdded check, parentFragmentManager would throw for a fragment that is not
        // attached to a manager.
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    // 设置不可见
    open fun onInvisible() {
        isVisibleToUser = false
        Logger.info(TAG, AppHelper.removeMarkers("onI(nvi)sib*le ") + this)
        presenter?.onInvisible()
        if (visibilityListeners.isNotEmpty()) {
            for (listener in visibilityListeners) {
                listener.onInvisible()
            }
        }
    }

    open fun getLayoutDirectionValue(): Int {
        return 0
    }

    open fun onVisible() {
        // 处理可见状态
        isVisibleToUser = true
        Logger.info(TAG, AppHelper.removeMarkers("onV(isi)ble* ") + this)
        if (isDialogFragment()) {
            RecentEvents.record(getDefaultPageId())
        }
        // hasLoaded is never reset, so onLazyLoad runs once per fragment instance even across
        // repeated show/hide cycles.
        if (!hasLoaded) {
            onLazyLoad()
            hasLoaded = true
        }
        if (visibilityListeners.isNotEmpty()) {
            for (listener in visibilityListeners) {
                listener?.onVisible()
            }
        }
    }

    final override fun register(listener: Callback2) {
        visibilityListeners.add(listener)
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter?.attach(context, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.create()
    }


    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (container != null) {
            containerId = container.id
        }
        // A view from the Presenter takes precedence; the layout resource is inflated only when
        // the Presenter is absent or returns null.
        rootView = presenter?.createView()
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }

        rootView?.layoutDirection = getLayoutDirectionValue()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (autoRelease) {
            PageTracker.resetLastPage()
        }
        presenter?.onDestroy()
        RalraTiaUtils.removeEntry(Presenter::class.java, this.getPageName())

        // Passing null removes every pending callback and message posted to mainHandler, so none
        // of them run after destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 注销事件总线
        EventBus.getInstance().unregister(this)
        presenter?.onDestroyView()
    }


    final override fun onDetach() {
        super.onDetach()
        presenter?.detach()
    }


    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            onInvisible()
        } else {
            onVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a page that is both user-visible and not hidden reports a visibility change on
        // pause and resume, which keeps hidden or off-screen pager pages silent.
        if (userVisibleHint && !isHidden) {
            onInvisible()
        }
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint && !isHidden) {
            onVisible()
        }
        presenter?.onResume()
    }


    final override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    final override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    // 视图创建后初始化
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 注册事件总线
        EventBus.getInstance().register(this)
        // Subclass setup runs in this order, and the Presenter's onViewCreated runs only after all
        // of it, just before onAfterViewCreated.
        initView()
        initData()
        onFirstVisible()
        onInitListeners()
        presenter?.onViewCreated()
        onAfterViewCreated()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Compared before super updates userVisibleHint. A repeated value, or a call made before
        // the fragment is resumed, changes the hint but fires no callback, leaving onResume to
        // report it later.
        val util = isVisibleToUser != userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)
        if (!isResumed || !util) {
            return
        }
        if (userVisibleHint) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    companion object {
        val TAG: String = AppHelper.removeMarkers("Bas(eFr)m")
    }
}
