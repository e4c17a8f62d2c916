/*
 * Compose Modifier.Node that forwards two RotaryScrollEvent callbacks to optional Kotlin function
 * fields, returning the handler's result.
 */
package app.input2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.rotary.RotaryScrollEvent;

import kotlin.jvm.functions.Function1;

public final class PointerInputFilterNode extends Modifier.Node implements PointerInputFilter
	{

		/**
		 * Null until assigned; while null, onPointerEnter returns false.
		 */
		public Function1<? super RotaryScrollEvent, Boolean> enterHandler;
		/**
		 * Null until assigned; while null, onPointerExit returns false.
		 */
		public Function1<? super RotaryScrollEvent, Boolean> exitHandler;

		@Override
		public final boolean onPointerEnter(RotaryScrollEvent pointerevent)
			{
				Function1<? super RotaryScrollEvent, Boolean> function1 = enterHandler;
				return function1 != null ? (Boolean) function1.invoke(pointerevent) : false;
			}

		@Override
		public final boolean onPointerExit(RotaryScrollEvent pointerevent)
			{
				Function1<? super RotaryScrollEvent, Boolean> function1 = exitHandler;
				return function1 != null ? (Boolean) function1.invoke(pointerevent) : false;
			}

		// Always fails
		public PointerInputFilterNode()
			{
				throw null;
			}

		/**
		 * The constructor that builds a node; the int is ignored and both handlers start null.
		 */
		public PointerInputFilterNode(int i)
			{
			}

	}
