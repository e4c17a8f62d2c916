// Left out of the build (build-tools/left-out-keep.txt): copies of Jetpack Compose (Color.luminance, Color(red, green, blue, alpha, colorSpace), Color.toArgb, Color.compositeOver, Float16 packing, Row/Column weighted-child arrangement, VelocityTracker's polynomial fit and pointer-history update), Glide (the request held in a view's tag), kotlinx-coroutines (startCoroutine on a probe context) and kotlin stdlib (checkRadix) internals, moved verbatim from app/util2/AppUtils.kt; nothing calls them and they cannot compile against the real libraries.
package app.util2

import android.view.View
import builders.MessageBuilder
import app.util.checks.Checks
import collections.ArrayUtils
import collections.EmptyItems
import colorspace.ColorModels
import colorspace.ColorSpace2
import colorspace.ColorSpaces
import colorspace.RgbColorSpace
import com.bumptech.glide.EW
import com.alnera.video.vibe.R
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineStart
import functions.CoroutineBlock
import graphics.ColorLongs
import graphics.GraphicsChecks
import input.ClickCallbackHolder
import app.stream.HistoricalChange
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import job.ContextHolder
import kotlin.jvm.internal.EY_2
import layout.FunGamePlayType
import layout.LayoutScope
import layout.MeasurableItem
import layout.PageFilter
import math.MathChecks
import parentdata.ParentDataUtils
import ranges.IntStepRange
import rowcolumn.ImageOwner
import rowcolumn.LocalTimeInfo
import state.AsyncFailure
import state.JobStates
import tracking.FrameTracker
import java.lang.ref.WeakReference

object LibraryInternals {
        /**
         * [1.0-0.0]の範囲に正規化した数値を返す
         */
        @JvmStatic
        fun luminance(color: Long): Float {
            val colorSpace = ColorLongs.colorSpace(color)
            if (!ColorModels.modelEquals(colorSpace.model, ColorModels.RGB)) {
                GraphicsChecks.throwIllegalArgument(
                    "The specified color must be encoded in an RGB color space. The supplied color space is "
                            + ColorModels.describe(colorSpace.model)
                )
            }
            // This cast relies on the check above having thrown for non-RGB models.
            val rgbSpace = colorSpace as RgbColorSpace
            val red = ColorLongs.red(color).toDouble()
            val eotf = rgbSpace.eotf
            // Channels are linearized with the space's EOTF before the weights are applied.
            val r = eotf.apply2(red)
            val g = eotf.apply2(ColorLongs.green(color).toDouble())
            // sRGBの係数で相対輝度を求める
            var l = (eotf.apply2(ColorLongs.blue(color).toDouble()) * 0.0722 + (g * 0.7152 + r * 0.2126)).toFloat()
            // The sRGB weights sum to 1, but extended-range channels can push the sum outside
            // 0..1, hence the clamp.
            if (l < 0.0f) {
                l = 0.0f
            }
            return if (l > 1.0f) 1.0f else l
        }

        /**
         * ViewのタグからEWを取得する。見つからなければ親Viewをさかのぼって探す
         */
        @JvmStatic
        fun findRequest(view: View): EW? {
            // Only a WeakReference tag still holding an EW counts. A cleared reference or any
            // other tag moves the search to the parent, and the result is null once the parent is
            // not a View.
            val productU = view.getTag(R.id.ono) as? WeakReference<*>
            val request = productU?.get() as? EW
            if (request != null) {
                return request
            }
            val parent = view.parent
            if (parent is View) {
                return findRequest(parent)
            }
            return null
        }

        @JvmStatic
        fun arrangeTail(
            owner: ImageOwner,
            mainAxisMin: Int,
            crossAxisMin: Int,
            mainAxisMax: Int,
            crossAxisMax: Int,
            arrangementSpacing: Int,
            measureScope: LayoutScope,
            measurables: List<*>,
            placeables: Array<PageFilter?>,
            startIndex: Int,
            endIndex: Int,
            crossAxisOffset: IntArray?,
            currentLineIndex: Int
        ): FunGamePlayType {
            // Spacing is widened to Long so that spacing times the weighted-child count cannot
            // overflow Int before it is clamped.
            val spacing = arrangementSpacing.toLong()
            val subSize = endIndex - startIndex
            val childrenMainAxisSize = IntArray(subSize)
            var totalWeight = 0.0f
            var weightChildrenCount = 0
            var fixedSpace = 0
            var spaceAfterLastNoWeight = 0
            var crossAxisSpace = 0
            // 重みのない子を先に測定する
            for (i in startIndex until endIndex) {
                val child = measurables[i] as MeasurableItem
                val weight = ParentDataUtils.weight(ParentDataUtils.parentData(child))
                if (weight > 0.0f) {
                    totalWeight += weight
                    weightChildrenCount++
                } else {
                    // remaining is what the main axis has left after earlier fixed children and
                    // their gaps. It can go negative, so it is floored at 0 for the constraint
                    // unless the axis is unbounded.
                    val remaining = mainAxisMax - fixedSpace
                    var placeable = placeables[i]
                    if (placeable == null) {
                        val maxMain = if (mainAxisMax == Int.MAX_VALUE) {
                            Int.MAX_VALUE
                        } else {
                            if (remaining < 0) 0 else remaining
                        }
                        placeable = child.measure(owner.createConstraints(0, maxMain, crossAxisMax, false))
                    }
                    val mainSize = owner.mainAxisSize(placeable)
                    val crossSize = owner.crossAxisSize(placeable)
                    // childrenMainAxisSize is indexed from startIndex, so its slot 0 is child
                    // startIndex.
                    childrenMainAxisSize[i - startIndex] = mainSize
                    var left = remaining - mainSize
                    if (left < 0) {
                        left = 0
                    }
                    // The gap after a fixed child is cut to the room left, so gaps alone never
                    // push fixedSpace past mainAxisMax.
                    spaceAfterLastNoWeight = Math.min(arrangementSpacing, left)
                    fixedSpace += mainSize + spaceAfterLastNoWeight
                    crossAxisSpace = Math.max(crossAxisSpace, crossSize)
                    placeables[i] = placeable
                }
            }
            val weightedSpace: Int
            if (weightChildrenCount == 0) {
                // With no weighted children the last gap would trail the row, so it is taken back
                // out.
                fixedSpace -= spaceAfterLastNoWeight
                weightedSpace = 0
            } else {
                val totalSpacing = spacing * (weightChildrenCount - 1)
                // Weighted children share mainAxisMax, or mainAxisMin when the axis is unbounded,
                // minus fixed children and the gaps between weighted ones.
                var remainingToTarget = (if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin) - fixedSpace - totalSpacing
                if (remainingToTarget < 0L) {
                    remainingToTarget = 0L
                }
                val weightUnitSpace = remainingToTarget / totalWeight
                // This pass leaves only the rounding remainder, since children with weight 0
                // subtract round(0) = 0. Example: 10 px over weights 1, 1, 1 is 3.33 per unit,
                // three rounds of 3, remainder 1.
                for (i in startIndex until endIndex) {
                    remainingToTarget -= Math.round(
                        ParentDataUtils.weight(ParentDataUtils.parentData(measurables[i] as MeasurableItem)) * weightUnitSpace
                    ).toLong()
                }
                var weightedSize = 0
                // 残りの幅を重みに応じて配分して測定する
                for (i in startIndex until endIndex) {
                    // The first pass filled every unweighted slot, so a slot still empty here must
                    // belong to a child with weight above 0.
                    if (placeables[i] == null) {
                        val child = measurables[i] as MeasurableItem
                        val parentData: LocalTimeInfo? = ParentDataUtils.parentData(child)
                        val weight = ParentDataUtils.weight(parentData)
                        if (!(weight > 0.0f)) {
                            Checks.throwIllegalState("All weights <= 0 should have placeables")
                        }
                        // The remainder is handed out one pixel per weighted child in index order.
                        // In the example above the first child gets 4 and the others 3, totalling
                        // 10.
                        val remainderUnit = java.lang.Long.signum(remainingToTarget)
                        remainingToTarget -= remainderUnit.toLong()
                        val childMainSize = Math.max(0, Math.round(weight * weightUnitSpace) + remainderUnit)
                        // The minimum is childMainSize unless the parent data says not to fill or
                        // the size is Int.MAX_VALUE; the maximum is always childMainSize.
                        val placeable = child.measure(
                            owner.createConstraints(
                                if (parentData != null && !parentData.fill || childMainSize == Int.MAX_VALUE) 0 else childMainSize,
                                childMainSize,
                                crossAxisMax,
                                true
                            )
                        )
                        val mainSize = owner.mainAxisSize(placeable)
                        val crossSize = owner.crossAxisSize(placeable)
                        childrenMainAxisSize[i - startIndex] = mainSize
                        weightedSize += mainSize
                        crossAxisSpace = Math.max(crossAxisSpace, crossSize)
                        placeables[i] = placeable
                    }
                }
                // Weighted sizes plus their gaps are kept between 0 and the room the fixed
                // children left.
                var space = (weightedSize + totalSpacing).toInt()
                val available = mainAxisMax - fixedSpace
                if (space < 0) {
                    space = 0
                }
                if (space > available) {
                    space = available
                }
                weightedSpace = space
            }
            val totalMain = weightedSpace + fixedSpace
            // The layout is never negative or smaller than mainAxisMin. Cross size takes the
            // largest child, but at least crossAxisMin.
            val mainAxisLayoutSize = Math.max(if (totalMain < 0) 0 else totalMain, mainAxisMin)
            val crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0))
            val mainOffsets = IntArray(subSize)
            owner.populateMainAxisPositions(mainAxisLayoutSize, childrenMainAxisSize, mainOffsets, measureScope)
            return owner.placeHelper(
                placeables,
                measureScope,
                mainOffsets,
                mainAxisLayoutSize,
                crossAxisLayoutSize,
                crossAxisOffset,
                currentLineIndex,
                startIndex,
                endIndex
            )
        }

        /**
         * 最小二乗法で多項式の係数を求める(グラム・シュミットによるQR分解)
         */
        @JvmStatic
        fun polyFit(
            xValues: FloatArray,
            yValues: FloatArray,
            polyDegreeModel: Int,
            weightIt: FloatArray
        ) {
            // polyDegreeModel is the number of points read from xValues and yValues, so both need
            // at least that many entries.
            if (polyDegreeModel == 0) {
                MathChecks.throwIllegalArgument("At least one point must be provided")
            }
            // The fit degree is the point count minus one, capped at 2. One point gives a
            // constant, two give a line, and three or more give a quadratic.
            val degree = if (2 >= polyDegreeModel) polyDegreeModel - 1 else 2

            // Row j of A holds x to the power j for every point.
            val A = Array(degree + 1) { FloatArray(polyDegreeModel) }
            for (i in 0 until polyDegreeModel) {
                A[0][i] = 1.0f
                for (j in 1 until degree + 1) {
                    A[j][i] = A[j - 1][i] * xValues[i]
                }
            }
            val variablesA = Array(degree + 1) { FloatArray(polyDegreeModel) }
            val vectorDotA = Array(degree + 1) { FloatArray(degree + 1) }
            // Gram-Schmidt removes from each row its projections on the earlier orthonormal rows,
            // then normalizes it. dots holds the upper-triangular factor, with zeros below the
            // diagonal.
            for (i in 0 until (degree + 1)) {
                val row = variablesA[i]
                System.arraycopy(A[i], 0, row, 0, polyDegreeModel)
                for (j in 0 until i) {
                    val other = variablesA[j]
                    val f = dot(row, other)
                    for (k in 0 until polyDegreeModel) {
                        row[k] -= other[k] * f
                    }
                }
                var norm = Math.sqrt(dot(row, row).toDouble()).toFloat()
                // The norm is floored so that dependent rows, such as repeated x values, do not
                // divide by zero.
                if (norm < 1e-06f) {
                    norm = 1e-06f
                }
                val inverseNorm = 1.0f / norm
                for (k in 0 until polyDegreeModel) {
                    row[k] *= inverseNorm
                }
                val dots = vectorDotA[i]
                for (j in 0 until (degree + 1)) {
                    dots[j] = if (j < i) 0.0f else dot(row, A[j])
                }
            }
            // Back substitution runs from the highest power down. weightIt receives the
            // coefficients, constant first, and needs at least degree + 1 entries. Entries above i
            // were written earlier in this loop.
            for (i in degree downTo 0) {
                var f = dot(variablesA[i], yValues)
                val vList = vectorDotA[i]
                for (j in degree downTo i + 1) {
                    f -= vList[j] * weightIt[j]
                }
                weightIt[i] = f / vList[i]
            }
        }

        @JvmStatic
        fun runCoroutine(probeCoroutineHolder: ContextHolder, parentContext: ContextHolder, block: CoroutineBlock): Any? {
            // A throw while starting the block becomes an AsyncFailure, so it takes the same
            // completion path as a normal result.
            val result: Any? = try {
                if (block !is ContinuationImpl) {
                    CoroutineStart.startWrapped(parentContext, probeCoroutineHolder, block)
                } else {
                    block.invoke(parentContext, probeCoroutineHolder)
                }
            } catch (e: Throwable) {
                AsyncFailure(e, false)
            }

            var outcome: Any? = COROUTINE_SUSPENDED
            // A suspended block returns COROUTINE_SUSPENDED, and so does a job still waiting for
            // children.
            if (result !== outcome) {
                val state = probeCoroutineHolder.`makeCompletingOnce$kotlinx_coroutines_core`(result)
                if (state !== JobStates.COMPLETING_WAITING_CHILDREN) {
                    // A failed completion is rethrown with its cause; any other state is unboxed
                    // to the plain result.
                    if (state is AsyncFailure) {
                        throw state.cause
                    }
                    outcome = JobStates.unboxState(state)
                }
            }
            return outcome
        }

        @JvmStatic
        fun toComponent(color: Long): Int {
            return (ColorLongs.convert(color, ColorSpaces.Srgb) ushr 32).toInt()
        }

        /**
         * RGB系の色空間は8bitのARGBで、それ以外は半精度浮動小数で色を詰める
         */
        @JvmStatic
        fun packColor(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpace2): Long {
            if (colorSpace.isRgb) {
                val r = (if (red < 0.0f) 0.0f else if (red > 1.0f) 1.0f else red)
                val g = (if (green < 0.0f) 0.0f else if (green > 1.0f) 1.0f else green)
                val b = (if (blue < 0.0f) 0.0f else if (blue > 1.0f) 1.0f else blue)
                val a = (if (alpha < 0.0f) 0.0f else if (alpha > 1.0f) 1.0f else alpha)

                // Each channel is rounded to 0..255, so green 0.5 becomes 128. The ARGB int sits
                // in the upper 32 bits and the low 32 bits stay 0. Any sign extension from toLong
                // is shifted out.
                return ((((a * 255.0f + 0.5f).toInt() shl 24) or
                        ((r * 255.0f + 0.5f).toInt() shl 16) or
                        ((g * 255.0f + 0.5f).toInt() shl 8) or
                        (b * 255.0f + 0.5f).toInt()).toLong() shl 32)
            }

            // Only three-component models are accepted; the count is read from the upper half of
            // model.
            if ((colorSpace.model shr 32).toInt() != 3) {
                GraphicsChecks.throwIllegalArgument("Color only works with ColorSpaces with 3 components")
            }
            val modelId = colorSpace.modelId
            if (modelId == -1) {
                GraphicsChecks.throwIllegalArgument("Unknown color space, please use a color space in ColorSpaces")
            }

            // Each channel is clamped to this color space's own range for that component before
            // the half-float conversion.
            val rMin = colorSpace.getMinValue(0)
            val rMax = colorSpace.getMaxValue(0)
            val r = if (red < rMin) rMin else red
            val rr = floatToFloat16(if (r > rMax) rMax else r)

            val gMin = colorSpace.getMinValue(1)
            val gMax = colorSpace.getMaxValue(1)
            val g = if (green < gMin) gMin else green
            val gg = floatToFloat16(if (g > gMax) gMax else g)

            val bMin = colorSpace.getMinValue(2)
            val bMax = colorSpace.getMaxValue(2)
            val b = if (blue < bMin) bMin else blue
            val bb = floatToFloat16(if (b > bMax) bMax else b)

            val a = if (alpha < 0.0f) 0.0f else alpha
            // Alpha is stored in 10 bits: 0.5 becomes 512 and 1.0 becomes 1023.
            val a10 = ((if (a > 1.0f) 1.0f else a) * 1023.0f + 0.5f).toInt()
            // Bit layout is red 48-63, green 32-47, blue 16-31, alpha 6-15 and model id 0-5. The
            // 6-bit mask truncates ids above 63.
            return ((gg.toLong() and 0xffffL) shl 32) or
                    ((rr.toLong() and 0xffffL) shl 48) or
                    ((bb.toLong() and 0xffffL) shl 16) or
                    ((a10.toLong() and 0x3ffL) shl 6) or
                    (modelId.toLong() and 0x3fL)
        }

        @JvmStatic
        fun updateState(
            noWrap: FrameTracker,
            streamOf: ClickCallbackHolder
        ) {
            // When EY_2.c1 holds, both trackers are emptied and lastEventTime is reset before any
            // point is added.
            if (EY_2.c1(streamOf)) {
                val xTracker = noWrap.x
                ArrayUtils.fill(xTracker.samples, null)
                xTracker.index = 0
                val yTracker = noWrap.y
                ArrayUtils.fill(yTracker.samples, null)
                yTracker.index = 0
                noWrap.lastEventTime = LONG_1
            }
            val replay: Boolean = EY_2.qD(streamOf)
            val timestampMillis: Long = streamOf.uptimeMillis
            if (!replay) {
                // Historical samples go in first, each at its own uptime. A null list counts as
                // empty.
                val historical: List<*> = streamOf.historical ?: EmptyItems
                val size = historical.size
                for (i in 0 until size) {
                    val value = historical[i] as HistoricalChange
                    val entryUptime: Long = value.uptimeMillis
                    // position packs x's float bits in its upper 32 bits and y's in the lower 32.
                    val position: Long = value.position
                    // xの座標
                    noWrap.x.addPoint(Float.fromBits((position shr 32).toInt()), entryUptime)
                    //yの座標
                    noWrap.y.addPoint(Float.fromBits((position and 0xffffffffL).toInt()), entryUptime)
                }
                // The current position comes last, stamped with the event's own uptime.
                val latestPosition: Long = streamOf.position
                noWrap.x.addPoint(Float.fromBits((latestPosition shr 32).toInt()), timestampMillis)
                noWrap.y.addPoint(Float.fromBits((latestPosition and 0xffffffffL).toInt()), timestampMillis)
            }
            // When EY_2.qD holds and more than TIME_REPEAT_EVENT_MAX (40) has passed since the
            // previous event, both trackers are cleared.
            if (EY_2.qD(streamOf) && timestampMillis - noWrap.lastEventTime > TIME_REPEAT_EVENT_MAX) {
                val xTracker = noWrap.x
                ArrayUtils.fill(xTracker.samples, null)
                xTracker.index = 0
                val yTracker = noWrap.y
                ArrayUtils.fill(yTracker.samples, null)
                yTracker.index = 0
                noWrap.lastEventTime = LONG_1
            }
            // lastEventTime is recorded on every call, even after a reset, so the next call
            // measures its gap from this event.
            noWrap.lastEventTime = timestampMillis
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepted radices are 2 through 36 inclusive.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    MessageBuilder.start("radix ", radix, " was not in valid range ")
                        .append(IntStepRange(2, 36, 1)).toString()
                )
            }
        }

        /**
         * color2 の上に color をアルファ合成した色を返す
         */
        @JvmStatic
        fun mixColors(color: Long, color2: Long): Long {
            // color is first converted into color2's color space, so the result is in color2's
            // space.
            val co1C = ColorLongs.convert(color, ColorLongs.colorSpace(color2))
            val co2Alpha = ColorLongs.alpha(color2)
            val co1Alpha = ColorLongs.alpha(co1C)
            val inverseAlpha = 1.0f - co1Alpha
            // This is source-over compositing. Example: alpha 0.5 over alpha 0.5 gives 0.5 * 0.5 +
            // 0.5 = 0.75.
            val outA = co2Alpha * inverseAlpha + co1Alpha

            // outA が 0 のときは NaN にならないよう 0 にする
            val red1 = ColorLongs.red(co1C)
            val red2 = ColorLongs.red(color2)
            // Channels are weighted by their alpha and divided by outA, giving non-premultiplied
            // values.
            val outC = if (outA == 0.0f) 0.0f else (red2 * co2Alpha * inverseAlpha + red1 * co1Alpha) / outA
            val green1 = ColorLongs.green(co1C)
            val green2 = ColorLongs.green(color2)
            val outG = if (outA == 0.0f) 0.0f else (green2 * co2Alpha * inverseAlpha + green1 * co1Alpha) / outA
            val blue1 = ColorLongs.blue(co1C)
            val blue2 = ColorLongs.blue(color2)
            val outB = if (outA == 0.0f) 0.0f else (blue2 * co2Alpha * inverseAlpha + blue1 * co1Alpha) / outA

            val colorSpace = ColorLongs.colorSpace(color2)
            return if (colorSpace.isRgb) {
                ((outB * 255.0f + 0.5f).toInt() or
                        (((outA * 255.0f + 0.5f).toInt() shl 24) or
                                ((outC * 255.0f + 0.5f).toInt() shl 16) or
                                ((outG * 255.0f + 0.5f).toInt() shl 8))).toLong() shl 32
            } else {
                val rr = floatToFloat16(outC)
                val gg = floatToFloat16(outG)
                val bb = floatToFloat16(outB)
                ((gg.toLong() and 0xffffL) shl 32) or
                        ((rr.toLong() and 0xffffL) shl 48) or
                        ((bb.toLong() and 0xffffL) shl 16) or
                        (((Math.max(0.0f, Math.min(outA, 1.0f)) * 1023.0f + 0.5f).toInt().toLong() and 0x3ffL) shl 6) or
                        (colorSpace.modelId.toLong() and 0x3fL)
            }
        }

        /**
         * Float を半精度浮動小数のビット列に変換する
         */
        private fun floatToFloat16(value: Float): Short {
            val bits = value.toRawBits()
            val sign = bits ushr 31
            // Single precision has 1 sign bit, 8 exponent bits and 23 mantissa bits; the half
            // result uses 1, 5 and 10.
            var exponent = (bits ushr 23) and 0xff
            val mantissa = bits and 0x7fffff
            val result: Int
            // Exponent 255 is infinity or NaN. NaN keeps a nonzero mantissa so it stays NaN.
            if (exponent == 255) {
                val outMantissa = if (mantissa != 0) 512 else 0
                result = outMantissa or ((sign shl 15) or (31 shl 10))
            } else {
                // This rebiases the exponent from 127 to 15, a difference of 112. Example: 1.0f
                // has exponent 127, which becomes 15, giving 15 shl 10 = 0x3C00.
                exponent -= 112
                if (exponent >= 31) {
                    result = (sign shl 15) or (31 shl 10)
                } else if (exponent <= 0) {
                    // Values too small for a normal half get the implicit leading 1 restored and
                    // are shifted into a subnormal mantissa. Below exponent -10 they flush to a
                    // signed zero.
                    val outMantissa = if (exponent >= -10) {
                        val shifted = (mantissa or 0x800000) shr (1 - exponent)
                        (if ((shifted and 0x1000) != 0) shifted + 8192 else shifted) shr 13
                    } else {
                        0
                    }
                    result = outMantissa or (sign shl 15)
                } else {
                    // The low 13 mantissa bits are dropped. Bit 12, the highest of them, decides
                    // rounding up, and that +1 may carry into the exponent field.
                    val outMantissa = mantissa shr 13
                    result = if ((bits and 0x1000) != 0) {
                        (((exponent shl 10) or outMantissa) + 1) or (sign shl 15)
                    } else {
                        outMantissa or ((sign shl 15) or (exponent shl 10))
                    }
                }
            }
            return result.toShort()
        }
}
