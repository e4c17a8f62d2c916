/*
 * A ConstraintLayout core State that converts Compose Dp values to whole pixels using the given
 * Density. It also keeps per-layout bookkeeping: an item list, an insertion-ordered key set, a
 * layout direction, an active flag and packed Constraints.
 */
package flow2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.State;

public final class PendingLayoutKeys extends State {
	public final Density layout;
	public final ArrayList items;
	public boolean active;
	/**
	 * Not set by the constructor, so it starts as null.
	 */
	public LayoutDirection pending;
	/**
	 * A LinkedHashSet keeps keys unique and in the order they were inserted.
	 */
	public final LinkedHashSet keys;
	public long packedSize;
	public PendingLayoutKeys(Density layout) {
		this.layout = layout;
		// Starts from the default constraints (0 to Infinity both ways) until packedSize is reassigned.
		this.packedSize = ConstraintsKt.Constraints(0, Constraints.Infinity, 0, Constraints.Infinity);
		this.items = new ArrayList();
		this.active = true;
		this.keys = new LinkedHashSet();
	}
	@Override
	public final int convertDimension(Object item) {
		// item must be a Dp; any other type throws ClassCastException.
		Dp measurable = (Dp) item;
		// Pixels are density times dp, rounded to the nearest integer: for example, density 2.75
		// and 10 dp give 27.5, which Math.round turns into 28.
		return Math.round(layout.getDensity() * measurable.getValue());
	}
}
