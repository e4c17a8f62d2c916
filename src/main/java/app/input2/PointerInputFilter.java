/*
 * Declares two boolean callbacks on a Compose DelegatableNode, each receiving a RotaryScrollEvent.
 */
package app.input2;

import androidx.compose.ui.input.rotary.RotaryScrollEvent;
import androidx.compose.ui.node.DelegatableNode;

public interface PointerInputFilter extends DelegatableNode
	{

		public boolean onPointerEnter(RotaryScrollEvent pointerevent);

		public boolean onPointerExit(RotaryScrollEvent pointerevent);

	}
