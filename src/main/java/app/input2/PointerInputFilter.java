package app.input2;

import modifier.InputModifier;

/**
 * Pointer enter and exit hooks, each returning a boolean result.
 */
public interface PointerInputFilter extends InputModifier
	{

		public boolean onPointerEnter(CameraController pointerevent);

		public boolean onPointerExit(CameraController pointerevent);

	}
