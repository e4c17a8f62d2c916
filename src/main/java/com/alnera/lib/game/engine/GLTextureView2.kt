/*
 * Runs OpenGL ES rendering for a TextureView on its own thread. The first available SurfaceTexture
 * starts a GLThread that sets up EGL and then loops: it runs every queued DeferredAction, and in
 * continuous mode it draws through GLRenderer and swaps buffers, otherwise it waits on a lock
 * until woken. Renderer calls reach the thread as queued tasks, so they run with the EGL context
 * current.
 */
package com.alnera.lib.game.engine

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.os.SystemClock
import android.util.Log
import android.view.TextureView
import kotlin.jvm.internal.Ref
import app.egl2.EglCore
import app.egl2.EglSurfaceBase
import app.egl2.WindowEglSurface
import app.game3.DeferredAction
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class GLTextureView2(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
	private var renderer: GLRenderer? = null
	/**
	 * Read by the GL thread, which draws only while it is true; being lateinit, it must be set
	 * before the first surface callback.
	 */
	lateinit var surfaceAvailable: AtomicBoolean  //surface 是否是available的

	private var renderMode = RENDER_MODE_CONTINUOUSLY

	private var glThread: GLThread? = null

	/**
	 * @param delay 清理队列时是否保留该任务
	 * **/
	fun queueEvent(r: Runnable, delay: Boolean) {
		synchronized(this) {
			if (glThread != null) {
				(glThread!!.taskQueue.element as ConcurrentLinkedQueue<DeferredAction>).add(DeferredAction(r, delay))
				glThread!!.wake()
			} else Log.i(TAG, "GLE(STh)rea*d i+s n,ull")
		}
	}

	override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
		Log.i(TAG, "onS(urf)ace*Tex+tur,eAv-ail.abl/e")
		// setRenderer must come before the surface is ready.
		if (renderer == null) {
			throw RuntimeException("onS(urf)ace*Tex+tur,eAv-ail.abl/e m0Ren1der2 is3 nu4ll")
		}
		surfaceAvailable.set(true)
		val r = renderer
		if (r != null) {
			// The render mode is copied only here, so later setRenderMode calls do not reach a
			// running thread.
			if (glThread == null) {
				val thread = GLThread(surface, r)
				thread.renderMode = renderMode
				thread.startListener = { _: Boolean ->

				}
				thread.start()
				// Set before the queueEvent below, which would otherwise drop onSurfaceChanged.
				glThread = thread
			} else {
				// For a new surface the thread makes the new EGL surface current before destroying
				// the old one, so the context is never bound to a destroyed surface.
				queueEvent({
					glThread?.surfaceTexture = surface
					glThread?.renderer = r
					glThread?.let { t ->
						val old = t.eglSurfaceWrapper
						val windowSurface = WindowEglSurface(t.eglCore, surface)
						windowSurface.makeCurrent()
						t.eglSurfaceWrapper = windowSurface
						if (old != null) EGL14.eglDestroySurface(old.eglCore.display, old.surface)
					}
					r.onSurfaceCreated()
					r.onResume()
				}, false)
			}
			// On first start the thread runs this only after initEgl.
			queueEvent({ r.onSurfaceChanged(width, height) }, false)
		}
	}

	override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
		Log.i(TAG, "onS(urf)ace*Tex+tur,eDe-str.oye/d")
		surfaceAvailable.set(false)
		return false
	}

	override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
		// Skips the view's lock; with no thread yet the new size is ignored.
		val thread = glThread
		if (thread != null) {
			(thread.taskQueue.element as ConcurrentLinkedQueue<DeferredAction>).offer(
				DeferredAction({ thread.renderer?.onSurfaceChanged(width, height) }, false)
			)
			thread.wake()
		}
	}

	override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
	}

	fun setRenderer(r: GLRenderer) {
		renderer = r
	}

	fun setRenderMode(mode: Int) {
		if (mode != RENDER_MODE_CONTINUOUSLY && mode != RENDER_MODE_WHEN_DIRTY) throw IllegalArgumentException(
			"Inv(ali)d r*end+er ,mod-e: $mode"
		)
		renderMode = mode
	}

	internal inner class GLThread(var surfaceTexture: SurfaceTexture?, var renderer: GLRenderer?) : Thread() {
		@JvmField
		val logTag = "GLE(STh)rea*d"
		/**
		 * Frame pacing: a 5 ms frame sleeps 11 ms, a 20 ms frame sleeps 0.
		 */
		val frameDelayMs = 16
		@JvmField
		var running = true
		/**
		 * Held in a Ref so retainPersistentTasks can swap in a new queue; readers always go
		 * through element.
		 */
		val taskQueue = Ref.ObjectRef<Any?>().apply {
			element = ConcurrentLinkedQueue<DeferredAction>()
		}

		var renderMode = RENDER_MODE_WHEN_DIRTY
		@JvmField
		var paused = false
		private val pauseLock = Object()

		var eglCore: EglCore? = null
		var eglSurfaceWrapper: WindowEglSurface? = null
		var startListener: ((Boolean) -> Unit)? = null

		fun releaseResources() {
			surfaceTexture?.release()
			eglCore?.release()
			eglSurfaceWrapper?.surface = EGL14.EGL_NO_SURFACE
			eglSurfaceWrapper = null
			eglCore = null
			surfaceTexture = null
			renderer = null
		}

		private fun initEgl(): Boolean {
			return try {
				if (eglCore == null)
					eglCore = EglCore()
				val windowSurface = WindowEglSurface(eglCore, surfaceTexture)
				windowSurface.makeCurrent()
				eglSurfaceWrapper = windowSurface
				true
			}catch (e:Exception) {
				Log.e(
					logTag,
					"ini(t e)rro*r ${e.localizedMessage}"
				)
				false
			}
		}

		override fun run() {
			Log.i(logTag, "sta(rt )run*.")
			// On EGL failure it releases everything, reports false to startListener and exits
			// before the loop.
			if (!initEgl()) {
				releaseResources()
				Log.e(logTag, "ini(t e)rro*r r+etu,rn")
				startListener?.invoke(false)
				return
			}
			startListener?.invoke(true)
			while (running) {
				while ((taskQueue.element as ConcurrentLinkedQueue<*>).isNotEmpty()) {
					val ra = (taskQueue.element as ConcurrentLinkedQueue<*>).poll() as DeferredAction?
					ra?.action?.run()
				}
				// Only mode 0, when not paused, draws. Otherwise the thread blocks on pauseLock
				// until wake(), which queueEvent calls for each new task.
				if (!paused && renderMode == RENDER_MODE_CONTINUOUSLY) {
					if (surfaceAvailable.get()) {
						val frameStart = System.currentTimeMillis()
						renderer?.onDrawFrame()
						if (eglSurfaceWrapper != null) {
							val surface = eglSurfaceWrapper!!.surface
							if (!EGL14.eglSwapBuffers(eglSurfaceWrapper!!.eglCore.display, surface)) {
								Log.d(EglSurfaceBase.TAG, "WAR(NIN)G: *swa+pBu,ffe-rs(.) f/ail0ed")
							}
						}
						SystemClock.sleep(Math.max(0L, frameDelayMs - (System.currentTimeMillis() - frameStart)))
					}
				} else {
					synchronized(pauseLock) {
						try {
							// The check and the wait share pauseLock with wake, so a task added
							// after the drain either skips this wait or is followed by a notifyAll
							// that ends it.
							if ((taskQueue.element as ConcurrentLinkedQueue<*>).isEmpty()) pauseLock.wait()
						} catch (e: InterruptedException) {
							e.printStackTrace()
						}
					}
				}
			}
			Log.i(logTag, "end( ru)n.")
		}

		fun wake() {
			synchronized(pauseLock) { pauseLock.notifyAll() }
			Log.i(logTag, "rel(eas)eLo*ck")
		}


		/**
		 * Keeps only tasks whose delayed flag is set and drops the rest.
		 */
		fun retainPersistentTasks() {
			synchronized(taskQueue.element as ConcurrentLinkedQueue<*>) {
				val persistent = ConcurrentLinkedQueue<DeferredAction>().apply {
					(taskQueue.element as ConcurrentLinkedQueue<DeferredAction>).forEach {
						if (it.delayed) offer(it)
					}
				}
				taskQueue.element = persistent
			}
		}
	}

	interface GLRenderer {
		fun onSurfaceCreated()

		fun onSurfaceChanged(width: Int, height: Int)

		fun onDrawFrame()

		fun onResume()

		fun onPause()

		fun onDestroy()
	}

	companion object {
		private const val TAG = "GLT(ext)ure*Vie+w2"

		// 0: the GL thread draws on every loop; 1: it runs queued tasks and then waits until woken
		const val RENDER_MODE_CONTINUOUSLY = 0
		const val RENDER_MODE_WHEN_DIRTY = 1
	}
}
