package app.input2;

import androidx.compose.ui.is_2;

import hiw.EY_2;

public final class PointerInputFilterNode extends is_2.iq implements PointerInputFilter
	{

		public EY_2<? super CameraController, Boolean> enterHandler;
		public EY_2<? super CameraController, Boolean> exitHandler;

		@Override
		public final boolean onPointerEnter(CameraController pointerevent)
			{
				EY_2<? super CameraController, Boolean> function1 = enterHandler;
				// If no handler is set, the event yields false.
				return function1 != null ? (Boolean) function1.invoke(pointerevent) : false;
			}

		@Override
		public final boolean onPointerExit(CameraController pointerevent)
			{
				EY_2<? super CameraController, Boolean> function1 = exitHandler;
				return function1 != null ? (Boolean) function1.invoke(pointerevent) : false;
			}

		// Always fails
		public PointerInputFilterNode()
			{
				throw null;
			}

		/**
		 * This is the usable constructor, since the no-argument one always throws. Both handlers
		 * start null.
		 */
		public PointerInputFilterNode(int i)
			{
			}

	}
