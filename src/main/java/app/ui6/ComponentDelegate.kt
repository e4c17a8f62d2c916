/*
 * Lifecycle delegate that runs its own hooks for each lifecycle callback, then forwards the same
 * call to a target listener set by createDelegate. Events pass through isHandled first: a handled
 * event stops here unless its category is "all", and otherwise goes on to the target as emitter
 * and to the bound EventLogger. onAttach and onFetchResult supply the activity that onLoad and
 * onBackPressed require, and onViewCreated requires a non-null view. Arguments from applyArguments
 * or onCreateWithArgs are kept in data.
 */
package app.ui6

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.audio2.Logger
import app.call.CallArguments
import component.EventSink as EventDispatcher
import component.EventSinkAware as EventEmitter
import component.EventLogger
import component.LifecycleListener
import component.ViewModelBinder
import app.text.AppHelper

abstract class ComponentDelegate<T> : LifecycleListener<T>, ViewModelBinder<T>, EventDispatcher,
    EventEmitter, EventLogger {

    private val logTag = AppHelper.removeMarkers("Com(pon)ent*Lif+eCy,cle")
    protected var eventListener: EventLogger? = null
    var rootView: View? = null
    var data: T? = null
    protected var lifecycleListener: EventEmitter? = null
    var activity: FragmentActivity? = null
    protected var target: LifecycleListener<T>? = null

    protected var fragment: Fragment? = null

    /**
     * Example: if isHandled is true for a = "play", the call returns without forwarding; for a =
     * "all" the event still goes to both lifecycleListener and eventListener. When isHandled is
     * false, the event is always forwarded.
     */
    final override fun emitEvent(a: String, b: String, c: Any?) {
        if (isHandled(a, b, c)) {
            if (a != "all") return
        }
        lifecycleListener?.emitTrackedEvent(a, b, c)
        eventListener?.logEvent(a, b, c)
    }

    /** Inflates the layout, then binds its views (the inflateContent and bindViews hooks), then tells target. */
    override fun onBeforeCreate() {
        inflateContent()
        bindViews()
        target?.onBeforeCreate()
    }

    /** Hook: inflates this component's content into rootView. */
    open fun inflateContent() {
    }

    /** Hook: finds this component's views in rootView, after inflateContent. */
    open fun bindViews() {
    }

    /** Hook: runs once the component is created, with activity and rootView set. */
    open fun onViewCreated() {
    }

    /** Hook: runs when the component loads, once activity is set. */
    open fun onConnectLeave() {
    }

    abstract fun getLayoutId(): Int

    abstract fun isHandled(a: String, b: String, c: Any?): Boolean

    fun getLifecycleScope(): LifecycleCoroutineScope? {
        // Prefers the fragment's view lifecycle owner, then the fragment itself, then the
        // activity; the result is null when none of them is set.
        val owner: LifecycleOwner? = fragment?.viewLifecycleOwnerLiveData?.value ?: fragment ?: activity
        return owner?.lifecycle?.coroutineScope
    }

    fun logEvent2(eventCat: String, eventName: String, eventValue: Any?) {
        // Builds one line holding the category, key and value and writes it under logTag; for the
        // key payProductList, eventValue is left out and replaced by fixed text.
        val message = StringBuilder()
            .append(AppHelper.removeMarkers("isI(nte)rce*ptC+omm,and- cm.d :/ "))
            .append(eventCat)
            .append(AppHelper.removeMarkers(" , (key) : "))
            .append(eventName)
            .append(AppHelper.removeMarkers(" , (val)ue *: "))
            .append(if (eventName == "payProductList") AppHelper.removeMarkers("") else eventValue)
            .toString()
        Logger.log(logTag, message)
    }

    final override fun onViewCreated(view: View?) {
        // rootView is assigned before the check, so a null view leaves rootView null when the
        // exception is thrown.
        rootView = view
        if (view == null) throw Exception(
            AppHelper.removeMarkers(
                "roo(tVi)ew *is +nul,l ,- pl.eas/e i0nit1 ro2otV3iew"
            )
        )
        target?.onViewCreated(view)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        target?.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun applyArguments(args: CallArguments) {
        // The cast is unchecked because T is erased, so a wrong argument type only fails where
        // data is later read as T.
        this.data = args as T
        target?.applyArguments(args)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>?,
        grantResults: IntArray
    ) {
        target?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateWithArgs(args: CallArguments) {
        this.data = args as T
        target?.onCreateWithArgs(args)
    }

    override fun onLoad() {
        // activity comes from onAttach or onFetchResult, so calling onLoad before either of them
        // throws.
        if (activity == null) throw Exception(
            AppHelper.removeMarkers(
                "act(ivi)ty *is +nul,l ,- pl.eas/e i0nit1 ac2tiv3ity"
            )
        )
        onConnectLeave()
        target?.onLoad()
    }

    override fun onBackPressed() {
        if (activity == null) throw Exception(
            AppHelper.removeMarkers(
                "act(ivi)ty *is +nul,l ,- pl.eas/e i0nit1 ac2tiv3ity"
            )
        )
        target?.onBackPressed()
    }

    final override fun onAttach(fragment: Fragment) {
        // Taken from the fragment at this moment; if it is null, onLoad and onBackPressed will
        // throw.
        activity = fragment.activity
        this.fragment = fragment
        target?.onAttach(fragment)
    }

    final override fun onFetchResult(activity: FragmentActivity) {
        this.activity = activity
        target?.onFetchResult(activity)
    }

    override fun onAfterCreate() {
        // Runs its own hook first and then the target, the same order as onBeforeCreate.
        onViewCreated()
        target?.onAfterCreate()
    }

    final override fun emitTrackedEvent(a: String, b: String, c: Any?) {
        // Applies the same filter as emitEvent but forwards only to lifecycleListener.
        if (isHandled(a, b, c)) {
            if (a != "all") return
        }
        lifecycleListener?.emitTrackedEvent(a, b, c)
    }

    final override fun logEvent(a: String, b: String, c: Any?) {
        // Applies the same filter but forwards only to the bound eventListener.
        if (isHandled(a, b, c)) {
            if (a != "all") return
        }
        eventListener?.logEvent(a, b, c)
    }

    override fun onDetach() {
        target?.onDetach()
    }

    override fun onDestroy() {
        target?.onDestroy()
    }

    override fun onPause() {
        target?.onPause()
    }

    override fun onResume() {
        target?.onResume()
    }

    override fun onStart() {
        target?.onStart()
    }

    override fun onStop() {
        target?.onStop()
    }

    final override fun onNewIntent(intent: Intent) {
        target?.onNewIntent(intent)
    }

    final override fun bind(listener: EventLogger) {
        eventListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    final override fun createDelegate(target: LifecycleListener<*>): ComponentDelegate<T> {
        // A target that is also a ViewModelBinder receives this delegate through bind, and one
        // that is an EventEmitter becomes the receiver of tracked events.
        if (target is ViewModelBinder<*>) {
            target.bind(this)
        }
        if (target is EventEmitter) {
            lifecycleListener = target
        }
        // The star-typed target is cast to a LifecycleListener of T without a runtime check;
        // returning this lets the call be chained.
        this.target = target as LifecycleListener<T>
        return this
    }
}
