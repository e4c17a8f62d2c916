/*
 * Renders a Cocos2dx game on a GL texture view, starting the native engine at most once per
 * renderer when its surface is created. onSurfaceCreated waits a bounded time for an earlier
 * engine still in DESTROYING, then takes the state to PREPARE. It calls nativeInit only from
 * PREPARE, under a class-wide lock, and reports each refusal to initListener with a negative code.
 * onSurfaceChanged and onDrawFrame reach the engine only after engineReady is set. Size, resource
 * path, view, retry count and listener must be set before the surface is created.
 */
package app.game3

import android.util.Log
import app.text.AppHelper
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import com.alnera.lib.game.engine.GLTextureView2
import org.cocos2dx.lib.Cocos2dxLib

class GameRenderer : GLTextureView2.GLRenderer {

    /**
     * Passed to nativeInit at surface creation; later size changes go to the engine directly and
     * do not update these fields.
     */
    var width = 0
    var height = 0
    var resourcePath: String? = null
    var engineReady = false
    /**
     * Compared with the active view instance to decide whether an earlier engine may still be
     * tearing down.
     */
    var glSurfaceView: Cocos2dxGLSurfaceView? = null

    // Remaining 30 ms waits while a previous engine is still being destroyed
    var retryCount = 0
    var initListener: Cocos2dxLib.OnGameEngineStartListener? = null

    /**
     * While true, frames are skipped entirely and nothing is rendered.
     */
    var paused = false

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Integer division gives 16 ms, just over 60 frames per second. It sits in the companion
         * object, so every renderer shares it.
         */
        var frameIntervalMs: Long = 1000L / 60
    }

    override fun onSurfaceChanged(w: Int, h: Int) {
        // Before the engine is ready, size changes are dropped rather than queued.
        if (engineReady) {
            Cocos2dxLib.nativeOnSurfaceChanged(w, h)
        }
    }

    override fun onDrawFrame() {
        if (paused) {
            return
        }
        if (engineReady) {
            // Example: a 10 ms render sleeps 6 ms, so a frame takes about 16 ms in all; a render
            // of 16 ms or more sleeps not at all.
            val st = System.currentTimeMillis()
            Cocos2dxLib.nativeRender()
            val nt = System.currentTimeMillis()
            val et = nt - st
            // Throttle to the target frame interval
            if (et < frameIntervalMs) {
                try {
                    Thread.sleep(frameIntervalMs - et)
                } catch (e: InterruptedException) {
                    // An interruption only cuts the sleep short and is printed; the next frame
                    // continues as normal.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onSurfaceCreated() {
        if (!engineReady) {
            var preState = false
            try {
                // preState is true only when an engine is being destroyed and this renderer's own
                // view is still the active one.
                if (Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.DESTROYING) {
                    preState = glSurfaceView == Cocos2dxGLSurfaceView.ActiveViewHolder.getInstance()
                }

                Log.w(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -ove.rla/p:") + preState + " " + Cocos2dxLib.getEngineState())

                // The view is not active, or it is active while its old engine is being destroyed.
                if (glSurfaceView != Cocos2dxGLSurfaceView.ActiveViewHolder.getInstance() || preState) {
                    // Wait for the engine being destroyed.
                    while (Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.DESTROYING && retryCount-- > 0) {
                        Thread.sleep(30)
                        Log.w(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -sle.ep,/ sl0eep1Cou2nt:") + retryCount)
                    }
                }
            } catch (e: Exception) {
                Log.e(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -sle.ep,/ e:") + e.message, e)
            }

            // If the old engine is still launching after the wait, the start fails with -6.
            // Otherwise this renderer takes over by moving the state to PREPARE.
            if (Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.DESTROYING) {
                if (Cocos2dxLib.nativeIsLaunching()) {
                    Log.w(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -Wai.tin/g f0or 1a t2ime3out4, t5he 6las7t g8ame9 en:gin;e o<bje=ct >is ?sti@ll AbeiBng CdesDtroEyed"))

                    initListener?.onGameEngineInitialized(-6)
                    return
                }
                Cocos2dxLib.setEngineState(Cocos2dxLib.iZ.PREPARE)
            }
            // The class-wide lock lets only one renderer check the state and initialize at a time.
            // From IDLE the start was cancelled and reports -9; any other state means an engine
            // already exists and reports -7.
            synchronized(GameRenderer::class.java) {
                if (Cocos2dxLib.getEngineState() != Cocos2dxLib.iZ.PREPARE) {
                    if (Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.IDLE) {
                        Log.w(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -Pro.act/ive0ly 1can2cel3ed 4the5 ga6me 7ini8tia9liz:ati;on."))
                        initListener?.onGameEngineInitialized(-9)

                    } else {
                        Log.w(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -The.re /alr0ead1y e2xis3ts 4a g5ame6 en7gin8e o9bje:ct"))
                        initListener?.onGameEngineInitialized(-7)
                    }
                    return
                }

                Cocos2dxLib.nativeInit(width, height, resourcePath, initListener)
                // Set only after nativeInit returns, so rendering and resize forwarding start from
                // this point on.
                engineReady = true
            }
            val s = System.nanoTime()
            val e = System.nanoTime()
        } else {
            Log.w(AppHelper.removeMarkers("Coc(os2)dxR*end+ere,r"), AppHelper.removeMarkers("onS(urf)ace*Cre+ate,d, -Rep.eat/ ex0ecu1tio2n"))
        }
    }
}
