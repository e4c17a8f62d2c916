/*
 * Base fragment that takes its host context and activity in onCreate and builds its root view from
 * createView or, failing that, from getLayoutId. Once the view exists, it registers with EventBus
 * and runs the init hooks in a fixed order. It merges onHiddenChanged, setUserVisibleHint and
 * onResume/onPause into one visible flag plus onVisible/onInvisible calls on the registered
 * listeners. Pending mainHandler work and the EventBus registration are both dropped in
 * onDestroyView, so each lasts for one view lifecycle only.
 */
package app.ui6

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callback.CallbackRegistrar
import callback.Callback2 as VisibilityCallback
import app.eventbus.EventBus
import app.text.AppHelper
import java.util.concurrent.CopyOnWriteArraySet

abstract class BaseFragment : Fragment(), CallbackRegistrar {

    /**
     * Set in onCreate, like hostActivity; both are lateinit, so reading either before onCreate
     * throws.
     */
    protected lateinit var hostContext: Context
    lateinit var hostActivity: FragmentActivity
    val mainHandler = Handler(Looper.getMainLooper())

    var visible = false
    lateinit var rootView: View
    var containerId = 0

    /**
     * Being a set, a callback registered twice is notified once; a copy-on-write set iterates over
     * a snapshot, so a listener may register another during dispatch.
     */
    protected val visibilityListeners = CopyOnWriteArraySet<VisibilityCallback>()

    protected open fun createView(): View? = null

    protected open fun onViewReady() {}

    protected open fun dispatchHidden() {
        visible = false
        if (visibilityListeners.isNotEmpty()) {
            for (listener in visibilityListeners) {
                listener.onInvisible()
            }
        }
    }

    protected open fun dispatchShown() {
        visible = true
        if (visibilityListeners.isNotEmpty()) {
            for (listener in visibilityListeners) {
                listener.onVisible()
            }
        }
    }

    protected open fun onInit() {}

    final override fun register(callback: VisibilityCallback) {
        visibilityListeners.add(callback)
    }

    final override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filled before onInit runs, so that hook can already use hostContext and hostActivity.
        hostContext = requireContext()
        hostActivity = requireActivity()
        onInit()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Records the id of the view group the fragment is placed in; containerId stays 0 when
        // there is no container.
        if (container != null) {
            containerId = container.id
        }
        // A non-null createView result wins, and getLayoutId is then never inflated.
        createView()?.let { view ->
            rootView = view
            return view
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(getLayoutId(), container, false)
        this.rootView = rootView
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message, so posted work cannot run
        // against a destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        EventBus.instance.unregister(this)
    }

    final override fun onDetach() {
        super.onDetach()
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchHidden()
        } else {
            dispatchShown()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a fragment that is both user-visible and not hidden reports here, so a hidden
        // fragment or an off-screen pager page stays silent across pause and resume.
        if (userVisibleHint && !isHidden) {
            dispatchHidden()
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint && !isHidden) {
            dispatchShown()
        }
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // EventBus registration.
        EventBus.instance.register(this)
        initViews()
        initData()
        initToolbar()
        initListeners()
        onViewReady()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Computed before super, which overwrites userVisibleHint. Example: while resumed with
        // hint true, a call with false gives changed = true and dispatchHidden, and a second false
        // call does nothing. Before resume, only the hint is stored and onResume dispatches later.
        val changed = isVisibleToUser != userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)
        if (!isResumed || !changed) return
        if (userVisibleHint) {
            dispatchShown()
        } else {
            dispatchHidden()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData()

    abstract fun initListeners()

    abstract fun initToolbar()

    /**
     * Computed once on first access from names passed through AppHelper.removeMarkers; if
     * getIdentifier finds no resource, the result is 0.
     */
    protected val statusBarHeight: Int by lazy {
        val resourceId = resources.getIdentifier(
            AppHelper.removeMarkers("sta(tus)_ba*r_h+eig,ht"),
            AppHelper.removeMarkers("dim(en"),
            AppHelper.removeMarkers("and(roi)d")
        )
        if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

}
