/*
 * A Compose delegatable node that receives each Android KeyEvent in two passes, each returning a
 * boolean.
 */
package app.text;

import android.view.KeyEvent;

import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventListener
	extends DelegatableNode {
	boolean onPreKeyEvent(KeyEvent event);
	boolean onKeyEvent(KeyEvent event);
}
