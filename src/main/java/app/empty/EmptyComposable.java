/*
 * Stateless PageArgs with a shared INSTANCE. Its content emits an empty composable group, and the
 * node it creates draws only the content it wraps. Using it leaves the page visually unchanged.
 */
package app.empty;

import androidx.compose.ui.Modifier;

import page.PageArgs;

import tracking.ActivityStateTracker;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import node.ActionMessage;
import node.DrawNode;
import androidx.compose.runtime.Composer;

public final class EmptyComposable implements PageArgs {
    public static final EmptyComposable INSTANCE = new EmptyComposable();

    /**
     * Equality is by identity. The constant hashCode below keeps equal objects hashing alike.
     */
    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int hashCode() {
        return -1;
    }

    @Override // page.PageArgs
    public void content(ActivityStateTracker destination, Composer $composer) {
        // Opens and closes a group under a fixed key with nothing emitted in between.
        $composer.aOY(1257603829);
        $composer.aGb();
    }

    @Override // page.PageArgs
    public ActionMessage createNode(ActivityStateTracker destination) {
        // A fresh node is returned on every call, and none is shared.
        return new EmptyNode();
    }

    public static final class EmptyNode extends Modifier.Node implements DrawNode {
        @Override // node.DrawNode
        public void draw(DrawScope $this$drawWithContent) {
            // Draws the wrapped content unchanged, adding nothing of its own.
            $this$drawWithContent.drawContent();
        }

        @Override // node.DrawNode
        public void onLayoutChanged() {
        }
    }
}
