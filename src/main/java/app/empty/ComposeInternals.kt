// Left out of the build (build-tools/left-out-keep.txt): copies of Jetpack Compose runtime/ui/foundation/animation internals (CompositionLocal.current, derivedStateOf, rememberUpdatedState, collectAsState, SlotReader, TraversableNode visitors, Modifier.shadow, fling defaults, TextFieldValue selection helpers) that nothing calls and that cannot compile against the real libraries.
package app.empty

import androidx.compose.runtime.Composer
import androidx.compose.runtime.a0B
import androidx.compose.runtime.aPv_2
import androidx.compose.runtime.State
import androidx.compose.runtime.eIM
import androidx.compose.runtime.eLp
import androidx.compose.runtime.ePb_2
import androidx.compose.runtime.eba_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.Modifier
import anim.AnimState
import anim.AnimVector
import anim.Converters
import anim.DecayProvider
import anim.DecayWrapper
import checks.Preconditions
import app.text.StringDecoder
import collection.GrowableVector
import compare.TypeCheck
import composition.UiLocals
import ctx.EmptyExecutionContext
import ctx.ExecutionContext
import dimension.ConstraintBits
import dimension.DensityScale
import errors.Errors
import fling.DensityDecay
import fling.FlingDefaults
import kotlin.Function0 as Func0
import kotlin.Function1 as Func1
import kotlin.Function2 as Func2
import input.EditValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import node.DelegateNode
import node.NodeUtils
import node.TraversalDecision
import node.TraversalNode
import node.TreeNode
import paint.Colors
import paint.ShapeSpec
import paint.Shapes
import provided.ProvidedLocals
import provided.ProvidedValue
import scoped.ScopedLocals
import scoped.ScopedValue
import scroll.Axis
import scroll.FlingHandler
import textmodel.RichText
import textmodel.Selections
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import android.view.inputmethod.ExtractedText
import text.TextChecks

object ComposeInternals {
        @JvmStatic
        fun currentProvidedValue(fv: Composer): ProvidedValue {
            fv.aOY(112506503)
            val local = ProvidedLocals.local
            StringDecoder.decode("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
            val value = fv.aUw(local) as ProvidedValue
            fv.aGb()
            return value
        }

        @JvmStatic
        fun derivedState(producer: Func0<Any?>): aPv_2<Any?> {
            eIM.iZ
            return aPv_2<Any?>(null, producer)
        }

        /**
         * 向上查找同类型且同 key 的最近祖先节点
         */
        @JvmStatic
        fun findNearestAncestor(de: TraversalNode): TraversalNode? {
            if (!de.node().anr) {
                Errors.illegalState("visitAncestors called on an unattached node")
            }
            var current: Modifier.Node? = de.node().M9
            var layoutNode: TreeNode? = NodeUtils.layoutNodeOf(de)
            while (layoutNode != null) {
                if ((layoutNode.nodes.head.Kw_3 and 0x40000) != 0) {
                    while (current != null) {
                        if ((current.EY and 0x40000) != 0) {
                            var candidate: Modifier.Node? = current
                            var stack: GrowableVector<Modifier.Node?>? = null
                            while (candidate != null) {
                                if (candidate is TraversalNode) {
                                    val other = candidate as TraversalNode
                                    if (kotlin.jvm.internal.Kw.c1(de.traversalKey(), other.traversalKey()) && TypeCheck.sameType(de, other)) {
                                        return other
                                    }
                                } else if ((candidate.EY and 0x40000) != 0 && candidate is DelegateNode) {
                                    var child: Modifier.Node? = candidate.delegate
                                    var count = 0
                                    while (child != null) {
                                        if ((child.EY and 0x40000) != 0) {
                                            if (++count == 1) {
                                                candidate = child
                                            } else {
                                                if (stack == null) {
                                                    stack = GrowableVector(arrayOfNulls<Modifier.Node>(16))
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.QV
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = NodeUtils.pop(stack)
                            }
                        }
                        current = current.M9
                    }
                }
                layoutNode = layoutNode.parent()
                current = layoutNode?.nodes?.tail
            }
            return null
        }

        @JvmStatic
        fun rememberFlingHandler(fv: Composer): FlingHandler {
            FlingDefaults.defaultFactor
            val scale = fv.aUw(UiLocals.densityLocal) as DensityScale
            val changed = fv.c3(scale.density)
            var o = fv.anr()
            val empty = Composer.iZ.iZ
            if (changed || o === empty) {
                val decay = DensityDecay(scale)
                o = DecayWrapper(decay)
                fv.ab1(o)
            }
            val provider = o as DecayProvider
            val providerChanged = fv.aOW(provider)
            var o1 = fv.anr()
            if (providerChanged || o1 === empty) {
                o1 = FlingHandler(provider)
                fv.ab1(o1)
            }
            return o1 as FlingHandler
        }

        @JvmStatic
        fun checkScrollConstraints(l: Long, axis: Axis) {
            if (axis == Axis.Vertical) {
                if (ConstraintBits.maxHeight(l) == Int.MAX_VALUE) {
                    Preconditions.fail("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            } else if (ConstraintBits.maxWidth(l) == Int.MAX_VALUE) {
                Preconditions.fail("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        }

        @JvmStatic
        fun collectAsStateIn(flow: Flow<*>, initial: Any?, context: ExecutionContext?, fv: Composer, changed: Int, defaults: Int): State<Any?> {
            var executionContext = context
            if ((defaults and 2) != 0) {
                executionContext = EmptyExecutionContext.INSTANCE
            }
            val contextChanged = fv.ayx(executionContext) or fv.ayx(flow)
            var o1 = fv.anr()
            val empty = Composer.iZ.iZ
            if (contextChanged || o1 === empty) {
                o1 = ePb_2(executionContext, flow, null)
                fv.ab1(o1)
            }
            val producer = o1 as Func2<Any?, Any?, Any?>
            var o2 = fv.anr()
            if (o2 === empty) {
                o2 = mutableStateOf(initial, structuralEqualityPolicy())
                fv.ab1(o2)
            }
            @Suppress("UNCHECKED_CAST")
            val state = o2 as State<Any?>
            val producerChanged = fv.ayx(producer)
            var o3 = fv.anr()
            if (producerChanged || o3 === empty) {
                o3 = eLp(producer, state, null)
                fv.ab1(o3)
            }
            LaunchedEffect(flow, executionContext, o3 as Func2<Any?, Any?, Any?>)
            return state
        }

        @JvmStatic
        fun collectStateAsState(flow: StateFlow<*>, fv: Composer): State<Any?> {
            val emptyContext = EmptyExecutionContext.INSTANCE
            return collectAsStateIn(flow, flow.value, emptyContext, fv, 0, 0)
        }

        @JvmStatic
        fun observerVector(): GrowableVector<a0B> {
            val holder = eIM.c1
            var vector = holder.get()
            if (vector == null) {
                vector = GrowableVector(emptyArray<a0B>())
                holder.set(vector)
            }
            return vector
        }

        @JvmStatic
        fun rememberUpdated(o: Any?, fv: Composer): State<Any?> {
            var o1 = fv.anr()
            if (o1 === Composer.iZ.iZ) {
                o1 = mutableStateOf(o, structuralEqualityPolicy())
                fv.ab1(o1)
            }
            @Suppress("UNCHECKED_CAST")
            val state = o1 as State<Any?>
            state.setValue(o)
            return state
        }

        @JvmStatic
        fun textBeforeSelection(value: EditValue, i: Int): RichText {
            val annotated = value.annotated
            val selection = value.selection
            return annotated.subSequence(Math.max(0, Selections.selStart(selection) - i), Selections.selStart(selection))
        }

        @JvmStatic
        fun closeGroupsUntil(reader: eba_2, applier: androidx.compose.runtime.is_2, i: Int) {
            while (true) {
                val ajF = reader.ajF
                if (i > ajF && i < reader.ag2 || ajF == 0 && i == 0) {
                    return
                }
                reader.a2H()
                if (reader.anr(reader.ajF)) {
                    applier.zq()
                }
                reader.Fv()
            }
        }

        @JvmStatic
        fun selectedText(value: EditValue): RichText {
            val annotated = value.annotated
            val selection = value.selection
            return annotated.subSequence(Selections.selStart(selection), Selections.selEnd(selection))
        }

        @JvmStatic
        fun currentScopedValue(fv: Composer): ScopedValue {
            fv.aOY(1740237593)
            val local = ScopedLocals.local
            StringDecoder.decode("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
            val value = fv.aUw(local) as ScopedValue
            fv.aGb()
            return value
        }

        @JvmStatic
        fun textAfterSelection(value: EditValue, i: Int): RichText {
            val annotated = value.annotated
            val selection = value.selection
            return annotated.subSequence(Selections.selEnd(selection), Math.min(Selections.selEnd(selection) + i, value.annotated.text.length))
        }

        @JvmStatic
        fun createAnimState(f: Float, i: Int): AnimState<*> {
            val velocity = if ((i and 2) != 0) 0.0f else f
            val l = if ((i and 4) != 0) Long.MIN_VALUE else 0L
            val l1 = if ((i and 8) != 0) Long.MIN_VALUE else 0L
            return AnimState(Converters.floatConverter, java.lang.Float.valueOf(0.0f), AnimVector(velocity), l, l1, false)
        }

        @JvmStatic
        fun traverseAncestors(de: TraversalNode, block: Func1<Any?, Any?>) {
            if (!de.node().anr) {
                Errors.illegalState("visitAncestors called on an unattached node")
            }
            var current: Modifier.Node? = de.node().M9
            var layoutNode: TreeNode? = NodeUtils.layoutNodeOf(de)
            while (layoutNode != null) {
                if ((layoutNode.nodes.head.Kw_3 and 0x40000) != 0) {
                    while (current != null) {
                        if ((current.EY and 0x40000) != 0) {
                            var candidate: Modifier.Node? = current
                            var stack: GrowableVector<Modifier.Node?>? = null
                            while (candidate != null) {
                                if (candidate is TraversalNode) {
                                    val other = candidate as TraversalNode
                                    if (kotlin.jvm.internal.Kw.c1(de.traversalKey(), other.traversalKey()) && TypeCheck.sameType(de, other)
                                        && !(block.invoke(other) as Boolean)
                                    ) {
                                        return
                                    }
                                } else if ((candidate.EY and 0x40000) != 0 && candidate is DelegateNode) {
                                    var child: Modifier.Node? = candidate.delegate
                                    var count = 0
                                    while (child != null) {
                                        if ((child.EY and 0x40000) != 0) {
                                            if (++count == 1) {
                                                candidate = child
                                            } else {
                                                if (stack == null) {
                                                    stack = GrowableVector(arrayOfNulls<Modifier.Node>(16))
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.QV
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = NodeUtils.pop(stack)
                            }
                        }
                        current = current.M9
                    }
                }
                layoutNode = layoutNode.parent()
                current = layoutNode?.nodes?.tail
            }
        }

        @JvmStatic
        fun traverseSubtreeIf(de: TraversalNode, block: Func1<Any?, Any?>) {
            if (!de.node().anr) {
                Errors.illegalState("visitSubtreeIf called on an unattached node")
            }
            val branches = GrowableVector(arrayOfNulls<Modifier.Node>(16))
            val child = de.node().QV
            if (child == null) {
                NodeUtils.addChildren(branches, de.node())
            } else {
                branches.add(child)
            }
            outer@ while (true) {
                var i = branches.size
                if (i == 0) {
                    return
                }
                i--
                val branch = branches.removeAt(i) as Modifier.Node
                if ((branch.Kw_3 and 0x40000) != 0) {
                    var current: Modifier.Node? = branch
                    while (current != null) {
                        if ((current.EY and 0x40000) != 0) {
                            var candidate: Modifier.Node? = current
                            var stack: GrowableVector<Modifier.Node?>? = null
                            while (candidate != null) {
                                if (candidate is TraversalNode) {
                                    val other = candidate as TraversalNode
                                    val decision: TraversalDecision
                                    if (kotlin.jvm.internal.Kw.c1(de.traversalKey(), other.traversalKey()) && TypeCheck.sameType(de, other)) {
                                        decision = block.invoke(other) as TraversalDecision
                                    } else {
                                        decision = TraversalDecision.ContinueTraversal
                                    }
                                    if (decision == TraversalDecision.CancelTraversal) {
                                        return
                                    }
                                    if (decision == TraversalDecision.SkipSubtreeAndContinueTraversal) {
                                        continue@outer
                                    }
                                } else if ((candidate.EY and 0x40000) != 0 && candidate is DelegateNode) {
                                    var delegateChild: Modifier.Node? = candidate.delegate
                                    var count = 0
                                    while (delegateChild != null) {
                                        if ((delegateChild.EY and 0x40000) != 0) {
                                            if (++count == 1) {
                                                candidate = delegateChild
                                            } else {
                                                if (stack == null) {
                                                    stack = GrowableVector(arrayOfNulls<Modifier.Node>(16))
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegateChild)
                                            }
                                        }
                                        delegateChild = delegateChild.QV
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = NodeUtils.pop(stack)
                            }
                        }
                        current = current.QV
                    }
                }
                NodeUtils.addChildren(branches, branch)
            }
        }

        @JvmStatic
        fun toTextUnit(f: Float, fv: Composer): Long {
            fv.aOY(1110333069)
            val local = UiLocals.densityLocal
            StringDecoder.decode("CC((<ge)t-c*urr+ent,>):-Com.pos/iti0onL1oca2l.k3t#94igj5gp")
            val value = (fv.aUw(local) as DensityScale).toSpUnit(f)
            fv.aGb()
            return value
        }

        @JvmStatic
        fun withShadow(modifier: Modifier, f: Float, shape: ShapeSpec?, defaults: Int): Modifier {
            val shape1 = if ((defaults and 2) != 0) Shapes.rectangle else shape
            val z: Boolean
            if ((defaults and 4) != 0) {
                z = java.lang.Float.compare(f, 0f) > 0
            } else {
                z = false
            }
            val l = if ((defaults and 8) != 0) Colors.defaultShadow else 0L
            val l1 = if ((defaults and 0x10) != 0) Colors.defaultShadow else 0L
            return if (java.lang.Float.compare(f, 0f) > 0 || z) modifier.zX(ShadowGraphicsLayerElement(f, shape1, z, l, l1)) else modifier
        }

        @JvmStatic
        fun withAlpha(modifier: Modifier, f: Float): Modifier {
            return if (f != 1.0f) androidx.compose.ui.graphics.iZ.c1(modifier, 0.0f, 0.0f, f, 0.0f, null, true, 126971) else modifier
        }

        @JvmStatic
        fun withValue(state: AnimState<*>, f: Float): AnimState<*> {
            val velocity = (state.velocity as AnimVector).value
            val lastFrameNanos = state.lastFrameNanos
            val finishedNanos = state.finishedNanos
            val running = state.running
            return AnimState(state.converter, java.lang.Float.valueOf(f), AnimVector(velocity), lastFrameNanos, finishedNanos, running)
        }

        @JvmStatic
        fun toExtractedText(value: EditValue): ExtractedText {
            val text = ExtractedText()
            val content = value.annotated.text
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.selection
            text.selectionStart = Selections.selStart(selection)
            text.selectionEnd = Selections.selEnd(selection)
            text.flags = if (!TextChecks.containsChar(value.annotated.text, '\n')) 1 else 0
            return text
        }
}
