/*
 * Shows a web page in a dialog anchored at the bottom and half the screen high, hosting a
 * WebViewFragment for url inside a generated container. While that child fragment has a view,
 * reward bullets from ExtendedMappings.userMapping are forwarded to its web view through a
 * BridgeRequestHandler. loadJob holds that subscription and is replaced or cancelled as the child
 * view comes and goes. Destroying this view dismisses the nearest DialogFragment ancestor of the
 * web fragment, or finishes its activity.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.lib_commons.web.notification.model.GameRewardBulletToWeb
import app.delegate.ArgumentDelegate
import app.view.util.ScreenMetrics
import jsbridge.BridgeEvent
import app.jsbridge.BridgeRequestHandler
import app.jsbridge.Invoker
import game.lobby.RoundBulletChats
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.mapping.ExtendedMappings
import app.lifecycle.lifecycleScopeOrNull
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.jsb.WebViewFragment

class WebDialogFragment : BaseDialogFragment() {
    /**
     * Stored in the fragment arguments through ArgumentDelegate. When it is unset, the value is
     * removeMarkers of an empty string.
     */
    var url by ArgumentDelegate(String::class.java) { AppHelper.removeMarkers("") }

    private var webFragment: WebViewFragment? = null
    /**
     * Holds the current bullet subscription; starting a new one cancels the previous job.
     */
    private var loadJob: Job? = null

    override val height: Int
        get() = (0.5F * ScreenMetrics.screenHeight).toInt()

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override val width: Int
        get() = -1

    override val gravity: Int
        get() = Gravity.BOTTOM

    companion object {
        /**
         * Hands one round of reward bullet chats to the page through [invoker] by running
         * [GameRewardBulletCoroutine] in the calling coroutine; a null invoker sends nothing.
         */
        private suspend fun gameRewardBulletCoroutine(invoker: Invoker<GameRewardBulletToWeb, Any?>?, chats: RoundBulletChats) {
            coroutineScope {
                // Runs the GameRewardBulletCoroutine body with this scope and the current
                // continuation, so the call either returns at once or resumes the caller when that
                // body finishes.
                suspendCoroutineUninterceptedOrReturn<Unit> { GameRewardBulletCoroutine(invoker, chats, null).invoke(this, it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val container =
            FrameLayoutWrapper(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                // The generated id lets the child transaction below place the web fragment in this
                // container.
                id = View.generateViewId()
                background = null
            }

        val k =
            WebViewFragment
                .newInstance(url, AppHelper.removeMarkers("#00(000)000"))

        childFragmentManager.beginTransaction()
            .add(container.id, k, AppHelper.removeMarkers("JSB(-We)bFr*agm+ent")).commit()
        webFragment = k
        // The child's view owner is non-null while its view exists and null once it is destroyed,
        // and the subscription follows it.
        k.viewLifecycleOwnerLiveData?.observe(viewLifecycleOwner, Observer { viewLifecycleOwner ->
            if (viewLifecycleOwner != null) {
                val eh =
                    webFragment?.let {
                        BridgeRequestHandler<GameRewardBulletToWeb, Any?>(
                            it.webView,
                            BridgeEvent.GameRewardBullet,
                            AppHelper.removeMarkers("onC(lie)ntN*oti+fyC,all-bac.k")
                        )
                    }

                // Forward every received reward bullet to the web page while the web view is alive
                val job = lifecycleScopeOrNull()?.launch {
                    ExtendedMappings.userMapping.subscribe(this) { gameRewardBullet, _ ->
                        if (gameRewardBullet != null) {
                            // Each non-null bullet is sent in its own coroutine, so the
                            // subscription callback does not wait for the send.
                            lifecycleScopeOrNull()?.launch {
                                gameRewardBulletCoroutine(eh, gameRewardBullet)
                            }
                        }
                    }
                }
                loadJob?.cancel()
                loadJob = job
            } else {
                loadJob?.cancel()
                loadJob = null
            }
        })

        return container
    }


    override fun onDestroyView() {
        super.onDestroyView()
        val k = webFragment
        webFragment = null
        if (k != null) {
            var p: Fragment? = k
            // Climbs from the web fragment through its parents until a DialogFragment is found or
            // the chain ends.
            while (p != null && p !is DialogFragment) p = p.getParentFragment()
            if (p is DialogFragment)
                p.dismiss()
            else
                k.activity?.finish()

            k.dismissSelf()
        }
    }

}
