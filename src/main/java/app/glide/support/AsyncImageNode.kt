/*
 * A Compose modifier node that, on attach, builds a Glide request from requestConfig, adds
 * transforms chosen by the content scale plus any extra request options, and collects the load
 * results as a flow that keeps replacing painter. The running collection lives in job;
 * clearRequest, called on reset and detach, cancels it, signals sizeHolder with Size.Unspecified
 * and restores the placeholder. Painters that implement RequestListener get onClear when they
 * become current and onReady when they are replaced.
 */
package app.glide.support

import android.net.Uri
import android.os.Trace
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import app.glide.config.RequestConfig
import app.text.AppHelper
import com.alnera.lib.images.applyRequestOptions
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * Base node that loads [model] with Glide and holds the resulting [painter].
 */
internal abstract class AsyncImageNode(
	var model: Any?,
	var placeholder: Painter?,
	var transformation: ResModel?,
	var requestConfig: RequestConfig,
	var scale: ContentScale,
) : Modifier.Node() {
	/**
	 * Holder for the size the request is loaded at.
	 */
	val sizeHolder = ABTestRequest()

	/**
	 * The active load coroutine; onAttach launches a new load only while this is null, so
	 * clearRequest must null it for a later attach to reload.
	 */
	var job: Job? = null
	/**
	 * Starts as the placeholder, or EMPTY when there is none, and is replaced on every result the
	 * load flow emits.
	 */
	var painter: Painter = placeholder ?: EmptyPainter.EMPTY

	final override fun onAttach() {
		val tag = AppHelper.removeMarkers("att(ach")
		if (requestConfig.loggingEnabled) {
			GlideLogging.log(AppHelper.removeMarkers("Gli(deR)equ*est+Nod,e")) {
				if (tag == null) {
					GlideRequestModelFormatter.format(model)
				} else {
					"[" + tag + "] " + GlideRequestModelFormatter.format(model)
				}
			}
		}
		(painter as? RequestListener)?.onClear()

		// Captured now so the deferred block below can tell whether model changed before it ran.
		val requestedModel = model
		eIW.EW.up(this).qD {
			val startTag = AppHelper.removeMarkers("sta(rtR)equ*est")
			if (requestConfig.loggingEnabled) {
				GlideLogging.log(AppHelper.removeMarkers("Gli(deR)equ*est+Nod,e")) {
					val curModel = GlideRequestModelFormatter.format(model)
					val reqModel = GlideRequestModelFormatter.format(requestedModel)
					val message = "cur:" + curModel + " req:" + reqModel + " " + job?.isActive
					if (startTag == null) message else "[$startTag] $message"
				}
			}
			// Launches only when the model is still the one captured at attach and no load is
			// running, so a stale or duplicate attach starts nothing.
			if (model == requestedModel && job == null) {
				Trace.beginSection(AppHelper.removeMarkers("Gli(deR)equ*est+Nod,e.l-aun.ch"))
				try {
					// The job runs in the node's coroutineScope, which Compose cancels when the
					// node detaches; Main.immediate lets it start without a dispatch when already
					// on the main thread.
					val newJob = (coroutineScope + Dispatchers.Main.immediate)
						.launch {
							var imageRequest = requestConfig.requestBuilderFactory.invoke(requestConfig.context)
							// The override is applied only when a size is already known; otherwise
							// the request is built without one.
							sizeHolder.size?.let { size ->
								imageRequest = imageRequest.override(size.width, size.height)
							}

							// Crop adds CENTER_OUTSIDE downsampling and puts CenterCrop ahead of
							// the configured transformations. Fit, the three Fill scales and
							// Inside all go through applyTransforms, and any other scale gets no
							// transforms.
							if (scale == ContentScale.Crop) {
								imageRequest = applyTransformsInternal(
									imageRequest,
									com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_OUTSIDE,
									gEW.apd.cuL(
										listOf(CenterCrop()) + requestConfig.transformations.orEmpty(),
										s4a.ox.c1,
									),
									requestConfig.transformOptions,
								)
							} else if (scale == ContentScale.Fit) {
								imageRequest = applyTransforms(
									imageRequest,
									requestConfig,
								)
							} else if (scale == ContentScale.FillHeight ||
								scale == ContentScale.FillWidth ||
								scale == ContentScale.FillBounds
							) {
								imageRequest = applyTransforms(
									imageRequest,
									requestConfig,
								)
							} else if (scale == ContentScale.Inside) {
								imageRequest = applyTransforms(
									imageRequest,
									requestConfig,
								)
							}

							// These extra options are applied after the scale transforms.
							transformation?.let {
								imageRequest = applyRequestOptions(
									imageRequest,
									it.requestOptions,
								)
							}

							// Int models take the DrawableFlow path and never use imageRequest, so
							// the size override and transforms above do not reach them.
							val resultFlow: Flow<ActionReply> = if (requestedModel is Int) {
								flow(
									DrawableFlow(
										id = requestedModel,
										context = requestConfig.context,
									),
								)
							} else {
								imageRequest
									.let { request ->
										when (val anyModel = requestedModel) {
											is File -> {
												request.load(anyModel)
											}

											is Uri -> {
												val loaded = request.load(anyModel)
												// A Uri whose scheme equals this marker-stripped
												// string gets the loaded request passed through aOW;
												// any other scheme uses the plain load.
												if (AppHelper.removeMarkers("and(roi)d.r*eso+urc,e") == anyModel.scheme) {
													request.aOW(loaded)
												} else {
													loaded
												}
											}

											is String -> {
												request.load(anyModel)
											}

											else -> {
												request.load(anyModel)
											}
										}
									}
									.let { request ->
										callbackFlow(
											ActivityStateTracker(
												sizeHolder = sizeHolder,
												imageRequest = request,
											),
										)
									}
							}

							// collectLatest cancels handling of an earlier result when a newer one
							// arrives.
							resultFlow.collectLatest { result ->
								val collectTag = AppHelper.removeMarkers("sta(rtR)equ*est")
								if (requestConfig.loggingEnabled) {
									GlideLogging.log(AppHelper.removeMarkers("Gli(deR)equ*est+Nod,e")) {
										val message = "collectLatest " +
											GlideRequestModelFormatter.format(requestedModel) + " " + result
										if (collectTag == null) message else "[$collectTag] $message"
									}
								}
								// Loading shows its drawable when it has one, otherwise the
								// placeholder; Cleared always falls back to the placeholder.
								val newPainter = when (result) {
									is ActionReply.Loading -> {
										result.drawable?.toPainter() ?: (placeholder ?: EmptyPainter.EMPTY)
									}

									is ActionReply.Success -> {
										result.resource.toPainter()
									}

									is ActionReply.Cleared -> {
										placeholder ?: EmptyPainter.EMPTY
									}
								}
								(this@AsyncImageNode.painter as? RequestListener)?.onReady()
								this@AsyncImageNode.painter = newPainter
								(newPainter as? RequestListener)?.onClear()

								// The cast requires the concrete node to be an AsyncImageDrawNode;
								// any other subclass throws ClassCastException on the first
								// result.
								val node = this@AsyncImageNode as AsyncImageDrawNode
								if (!node.isAttached) {
									eIW.EW.qD(node).bsZ()
								}
								eIW.abu_2.iZ(node)
							}
						}
					// job is assigned only after launch returns, so with Main.immediate the
					// coroutine may already have run up to its first suspension.
					job?.cancel()
					job = newJob
				} finally {
					// Always closes the trace section opened above, even when launch throws.
					Trace.endSection()
				}
			}
		}
	}

	final override fun onReset() {
		val tag = AppHelper.removeMarkers("res(et")
		if (requestConfig.loggingEnabled) {
			GlideLogging.log(AppHelper.removeMarkers("Gli(deR)equ*est+Nod,e")) {
				if (tag == null) {
					GlideRequestModelFormatter.format(model)
				} else {
					"[" + tag + "] " + GlideRequestModelFormatter.format(model)
				}
			}
		}
		clearRequest()
	}

	final override fun onDetach() {
		val tag = AppHelper.removeMarkers("det(ach")
		if (requestConfig.loggingEnabled) {
			GlideLogging.log(AppHelper.removeMarkers("Gli(deR)equ*est+Nod,e")) {
				if (tag == null) {
					GlideRequestModelFormatter.format(model)
				} else {
					"[" + tag + "] " + GlideRequestModelFormatter.format(model)
				}
			}
		}
		clearRequest()
	}

	/**
	 * Called when the node is detached or is resetting.
	 */
	fun clearRequest() {
		job?.cancel()
		job?.cancel()
		// Resetting to null lets the next onAttach pass its job == null check.
		job = null

		// Emits only when the holder is not yet cleared or has no size, then marks it cleared, so
		// repeated clears with a known size emit once.
		if (!sizeHolder.isCleared || sizeHolder.size == null) {
			sizeHolder.isCleared = true
			sizeHolder.sizeFlow.tryEmit(Size.Unspecified)
		}

		// Puts the placeholder back and tells the outgoing painter onReady, which matches what a
		// result swap does.
		val painter = placeholder ?: EmptyPainter.EMPTY
		(this.painter as? RequestListener)?.onReady()
		this.painter = painter
	}

	companion object {
		@JvmStatic
		fun hasFiniteHeight(size: Size): Boolean {
			if (size != Size.Unspecified) {
				val height = size.height
				if (!height.isInfinite() && !height.isNaN()) {
					return true
				}
			}
			return false
		}

		@JvmStatic
		fun hasFiniteWidth(size: Size): Boolean {
			if (size != Size.Unspecified) {
				val width = size.width
				if (!width.isInfinite() && !width.isNaN()) {
					return true
				}
			}
			return false
		}
	}
}
